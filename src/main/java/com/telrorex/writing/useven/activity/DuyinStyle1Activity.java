/*
 * Shows three horizontal lists for pinyin practice: initials, finals, and four tone syllables
 * built from the selected initial plus the selected final's row in the syllable table. Clicking an
 * initial or a final records a pending kind and index. Item 0 goes straight to onAdClosed, while
 * other items call showInterstitialAd first and leave the pending state for a later onAdClosed.
 * onAdClosed posts playPendingPinyin, which applies the selection, rebuilds the syllables and
 * plays the sound. A single MediaPlayer field is shared: each playback releases the previous
 * player, and onDestroy releases the last one.
 */
package com.telrorex.writing.useven.activity;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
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
public class DuyinStyle1Activity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView shengmuView;
    @BindView(R.id.list2)
    RecyclerView yunmuView;
    @BindView(R.id.list3)
    RecyclerView list3;
    private FirstListAdapter initialsAdapter;
    private FirstListAdapter finalsAdapter;
    private SecondListAdapter syllableAdapter;

    /**
     * Holds one syllable per tone. init fills this array in place, while refreshSyllables builds a
     * new array and hands it to the adapter.
     */
    private String[] syllables = new String[4];

    private final String[] initials = PinyinData.getInitials();

    private final String[] finals = PinyinData.getFinals();

    /**
     * Indexed first by final position and then by tone 0 to 3, so every row the finals list can
     * select needs at least four entries.
     */
    private final String[][] syllableTable = PinyinData.getSyllableTable();
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private MediaPlayer mediaPlayer = null;

    // 待播放的拼音类型：1=声母, 2=韵母
    private int pendingKind = -1;
    // 待播放的选项索引
    private int pendingIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_duyin_style1;
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // 仅在处于“待播放拼音”状态时，才进行 post 执行
        if (pendingKind != -1 && pendingIndex != -1) {
            // Posting runs playback after the current work on the main thread finishes, rather
            // than inside onAdClosed. The guard stops ad closes that follow no click from
            // replaying anything.
            topBar.post(this::playPendingPinyin);
        }
    }

    @Override
    protected void init() {
        topBar.getTopBar().setTitle("拼音拼读");
        topBar.addLeftImageButton(R.mipmap.back_icon,
                R.id.top_bar_left_image).setOnClickListener(this::onBackClick);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 设置为横向滚动
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shengmuView.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        // 设置为横向滚动
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        yunmuView.setLayoutManager(linearLayoutManager2);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        // 设置为横向滚动
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        list3.setLayoutManager(linearLayoutManager3);

        initialsAdapter = new FirstListAdapter(initials);
        initialsAdapter.setOnItemClickListener(this::onInitialSelected);
        disableChangeAnimation(shengmuView);
        shengmuView.setAdapter(initialsAdapter);

        finalsAdapter = new FirstListAdapter(finals);
        finalsAdapter.setOnItemClickListener(this::onFinalSelected);
        disableChangeAnimation(yunmuView);
        yunmuView.setAdapter(finalsAdapter);


        // Each slot is the initial at the adapter's starting selection joined to the table entry
        // for that tone. For example, initial "b" and entry "a" give "ba".
        syllables[0] = initials[initialsAdapter.getSelectedPosition()] + syllableTable[finalsAdapter.getSelectedPosition()][0];
        syllables[1] = initials[initialsAdapter.getSelectedPosition()] + syllableTable[finalsAdapter.getSelectedPosition()][1];
        syllables[2] = initials[initialsAdapter.getSelectedPosition()] + syllableTable[finalsAdapter.getSelectedPosition()][2];
        syllables[3] = initials[initialsAdapter.getSelectedPosition()] + syllableTable[finalsAdapter.getSelectedPosition()][3];

        syllableAdapter = new SecondListAdapter(syllables);
        syllableAdapter.setOnItemClickListener(this::onSyllableSelected);
        disableChangeAnimation(list3);
        list3.setAdapter(syllableAdapter);

        // 显示横幅广告
        showBannerAd(bannerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放媒体播放器占用的资源
        if (mediaPlayer != null) {
            mediaPlayer.stop();     // 停止播放
            mediaPlayer.release();  // 释放资源
            mediaPlayer = null;     // 重置变量
        }
    }

    private AssetFileDescriptor openPinyinFd(String originalName) {
        String realName = originalName;

        // The asset name uses v in place of ü. For example, "pinyin/lü1" becomes "pinyin/lv1",
        // which is then opened as "pinyin/lv1.MP3".
        if (originalName.contains("ü")) {
            realName = originalName.replace("ü", "v");
        }

        AssetFileDescriptor afd;
        try {
            afd = getAssets().openFd(realName + ".MP3");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset returns null after logging. Callers treat null as "no
            // such sound".
            return null;
        }
        return afd;
    }

    /**
     * Applies the click stored by onInitialSelected or onFinalSelected. An initial plays on its
     * own, with no tone suffix. A final plays its tone-1 file. Both pending fields are reset
     * afterwards, so a later onAdClosed call does not play the same sound again.
     */
    private void playPendingPinyin() {
        if (pendingKind == 1) {
            // 触发声母
            initialsAdapter.setSelectedPosition(pendingIndex);
            // The syllables are refreshed before playback so the third list already matches the
            // new initial.
            refreshSyllables();
            playPinyinAudio(initials[initialsAdapter.getSelectedPosition()]);
        } else if (pendingKind == 2) {
            // 触发韵母
            finalsAdapter.setSelectedPosition(pendingIndex);
            refreshSyllables();
            // 从 finals 数组中获取对应的韵母字符串
            playPinyinAudio(finals[finalsAdapter.getSelectedPosition()] + "1");
        }
        // 处理完毕后重置
        pendingKind = -1;
        pendingIndex = -1;
    }

    /**
     * Animators that are not a SimpleItemAnimator are left unchanged.
     */
    private void disableChangeAnimation(RecyclerView recyclerView) {
        // 先获取当前 itemAnimator
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // 支持时关闭 changeAnimation
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The pending state is stored before branching. Item 0 plays at once through onAdClosed; any
     * other item shows an interstitial first.
     */
    private void onInitialSelected(int position) {
        // 点击声母
        pendingKind = 1;
        pendingIndex = position;
        // 第一项直接处理
        if (position == 0) {
            // Calling onAdClosed directly also runs the base-class onAdClosed through super. The
            // click then takes the same posted path that an ad close takes.
            onAdClosed();
        } else {
            showInterstitialAd();
        }
    }

    private void onFinalSelected(int position) {
        // 点击韵母
        pendingKind = 2;
        // The pending state must be set before the branch, because both onAdClosed and the later
        // ad close read it.
        pendingIndex = position;
        if (position == 0) {
            onAdClosed();
        } else {
            showInterstitialAd();
        }
    }

    private void onSyllableSelected(int position) {
        // 更新第三列
        syllableAdapter.setSelectedPosition(position);
        // Rebinds all four entries so the previously selected syllable updates along with the new
        // one. Change animations were turned off in init.
        syllableAdapter.notifyItemRangeChanged(0, syllables.length);

        playPinyinAudio(
                initialsAdapter.getSelectedText() + finalsAdapter.getSelectedText() + (position + 1));
    }

    private void playPinyinAudio(String name) {
        // 释放之前的资源（如果有）
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // 创建新的 MediaPlayer
        mediaPlayer = new MediaPlayer();

        try {
            AssetFileDescriptor fd =
                    openPinyinFd("pinyin/" + name);

            if (fd == null) {
                showErrorTip(topBar, "获取读音失败");
                // The new player was never given a source, so it is released and the field
                // cleared. onDestroy then has nothing to stop.
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }

            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // MediaPlayer allows the caller to close the descriptor once setDataSource returns.
            fd.close();
            mediaPlayer.setLooping(false);
            // prepare blocks until the player is ready. If it throws, the player stays in the
            // field and is released on the next playback or in onDestroy.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            showErrorTip(topBar, "播放异常");
            e.printStackTrace();
        }
    }

    private void refreshSyllables() {
        // Opens the tone-1 file for this initial and final only to test that it exists. If it is
        // missing, the pair gets no syllables and the third list is emptied.
        AssetFileDescriptor fd =
                openPinyinFd("pinyin/" +
                        initials[initialsAdapter.getSelectedPosition()] + finals[finalsAdapter.getSelectedPosition()] + "1");

        if (fd == null) {
            syllableAdapter.setItems(null);
        } else {
            try {
                // The probe descriptor is not used for playback, so it is closed at once.
                fd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            syllables = new String[4];
            syllables[0] = initials[initialsAdapter.getSelectedPosition()] + syllableTable[finalsAdapter.getSelectedPosition()][0];
            syllables[1] = initials[initialsAdapter.getSelectedPosition()] + syllableTable[finalsAdapter.getSelectedPosition()][1];
            syllables[2] = initials[initialsAdapter.getSelectedPosition()] + syllableTable[finalsAdapter.getSelectedPosition()][2];
            syllables[3] = initials[initialsAdapter.getSelectedPosition()] + syllableTable[finalsAdapter.getSelectedPosition()][3];
            syllableAdapter.setItems(syllables);
        }
    }
}
