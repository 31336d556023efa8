/*
 * A pinyin listening screen with two horizontal lists: the upper one picks a group, the lower one
 * shows that group's syllables, and clicks play MP3 assets. The "type" extra, kept in mode,
 * chooses between PinyinData's Zhengti and Yunmu data. Picking a group stores pendingIndex. Index
 * 0 is applied at once through onAdClosed, and other indexes after an interstitial ad closes, when
 * playPendingAudio swaps the lower list and plays the group's first sound. At most one MediaPlayer
 * is held in player, and it is released on destroy.
 */
package com.telrorex.writing.useven.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrorex.writing.useven.R;
import com.telrorex.writing.useven.adapter.FirstListAdapter;
import com.telrorex.writing.useven.adapter.SecondListAdapter;
import com.telrorex.writing.useven.base.BaseActivity;
import com.telrorex.writing.useven.util.PinyinData;

import java.io.IOException;

@SuppressLint("NonConstantResourceId")
public class ZhengtiActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.list)
    RecyclerView list1;
    @BindView(R.id.list2)
    RecyclerView list2;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private FirstListAdapter firstAdapter;
    private SecondListAdapter secondAdapter;
    /**
     * Null whenever no sound is loaded; playAudio replaces it and onDestroy releases it.
     */
    private MediaPlayer player = null;
    /**
     * 0 selects the Zhengti data; any other value selects Yunmu.
     */
    private int mode = 0;

    /**
     * Replaces ü with v and appends ".MP3", so "pinyin/lü2" opens "pinyin/lv2.MP3"; an IOException
     * is printed and turned into a null return, which playAudio treats as a missing sound.
     */
    private AssetFileDescriptor openAssetFd(String name) {
        AssetManager assetManager = getAssets();
        if (name.contains("ü")) {
            name = name.replace("ü", "v");
        }
        try {
            return assetManager.openFd(name + ".MP3");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhengti_ui;
    }

    /**
     * -1 means no group is waiting; onFirstListItemSelected sets it, and playPendingAudio clears
     * it after use.
     */
    private int pendingIndex = -1;

    /**
     * Returns early on -1, so an ad closing with no group waiting changes nothing; post defers the
     * list update to the UI thread's queue.
     */
    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        if (pendingIndex == -1) return;
        topBar.post(this::playPendingAudio);
    }

    /**
     * pendingIndex indexes both the upper selection and the matching item array, so it is reset
     * only after both reads; the first sound is the selected text with suffix "1".
     */
    private void playPendingAudio() {
        firstAdapter.setSelectedPosition(pendingIndex);

        if (mode == 0) {
            secondAdapter.setItems(PinyinData.getZhengtiItems()[pendingIndex]);
        } else {
            secondAdapter.setItems(PinyinData.getYunmuItems()[pendingIndex]);
        }
        playAudio(firstAdapter.getSelectedText() + "1");
        pendingIndex = -1;
    }

    @Override
    protected void init() {
        String[] pinyin;
        // Missing extras default to 0, the Zhengti data.
        mode = getIntent().getIntExtra("type", 0);
        if (mode == 0) {
            topBar.getTopBar().setTitle("整体认读");
            firstAdapter = new FirstListAdapter(PinyinData.getZhengtiTitles());
            // The lower list starts with group 0's items, matching the upper list's first entry.
            pinyin = PinyinData.getZhengtiItems()[0];
        } else {
            topBar.getTopBar().setTitle("韵母");
            firstAdapter = new FirstListAdapter(PinyinData.getYunmuTitles());
            pinyin = PinyinData.getYunmuItems()[0];
        }
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.top_bar_left_image).setOnClickListener(this::onBackClick);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ZhengtiActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        list1.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(ZhengtiActivity.this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        list2.setLayoutManager(layoutManager2);

        firstAdapter.setOnItemClickListener(this::onFirstListItemSelected);
        // Runs before the adapter is set, so the refreshes after a selection change redraw without
        // change animations.
        disableItemAnimation(list1);
        list1.setAdapter(firstAdapter);
        secondAdapter = new SecondListAdapter(pinyin);
        secondAdapter.setOnItemClickListener(this::onSecondListItemSelected);
        disableItemAnimation(list2);
        list2.setAdapter(secondAdapter);
        showBannerAd(bannerView);

    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Index 0 goes through onAdClosed at once; every other index goes through showInterstitialAd.
     */
    private void onFirstListItemSelected(int index) {
        pendingIndex = index;
        if (index == 0) {
            onAdClosed();
        } else {
            showInterstitialAd();
        }
    }

    /**
     * The refresh counts the items the lower list shows now, which playPendingAudio may have
     * replaced since init.
     */
    private void onSecondListItemSelected(int i) {
        secondAdapter.setSelectedPosition(i);
        secondAdapter.notifyItemRangeChanged(0, secondAdapter.getItemCount());
        // The suffix is 1-based: item 0 plays "<group>1", the same name playPendingAudio uses for
        // the first item.
        playAudio(firstAdapter.getSelectedText() + (i + 1));
    }

    /**
     * The earlier player is stopped and released first, so at most one exists. If the asset is
     * missing, the new player is released unprepared and nothing plays.
     */
    private void playAudio(String name) {
        if (null != player) {
            player.stop();
            player.release();
            player = null;
        }
        player = new MediaPlayer();
        try {
            AssetFileDescriptor fileDescriptor = openAssetFd("pinyin/" + name);
            if (fileDescriptor == null) {
                player.release();
                player = null;
                return;
            }
            player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            player.setLooping(false);
            // prepare is synchronous and blocks the calling thread until the asset is ready.
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls setSupportsChangeAnimations(false) only when the animator is a SimpleItemAnimator; any other animator is left unchanged.
     */
    private void disableItemAnimation(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            SimpleItemAnimator animator = (SimpleItemAnimator) itemAnimator;
            animator.setSupportsChangeAnimations(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * type 0 opens the Zhengti data, and any other value opens Yunmu.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ZhengtiActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
