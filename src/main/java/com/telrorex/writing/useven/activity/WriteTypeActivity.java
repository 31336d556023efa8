/*
 * A typing exercise. init picks a random HomeModel entry, shows its title2 text and splits that
 * text into single-character strings. Pressing the commit image splits the typed text the same
 * way, counts the positions where both arrays hold the same character, and shows that count in a
 * dialog.
 */
package com.telrorex.writing.useven.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.telrorex.writing.useven.R;
import com.telrorex.writing.useven.base.BaseActivity;
import com.telrorex.writing.useven.entity.HomeModel;

import java.util.List;
import java.util.Random;

public class WriteTypeActivity extends BaseActivity {
    @BindView(R.id.content)
    TextView tv_content;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBarLayout;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.commit)
    ImageView commit;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    /**
     * One element per UTF-16 char of the shown text, filled once in init.
     */
    private String[] targetChars;
    /**
     * Written by countCorrectChars and read by the dialog; it is reset at each submit.
     */
    private int correctCount = 0;

    /**
     * Compares index by index up to the shorter length and adds to correctCount without resetting
     * it. Target "abc" with input "abxd": the input is longer, so k runs 0 to 2, with matches at 0
     * and 1, which adds 2. Because matching goes by index, one missing character shifts every
     * later one out of place.
     */
    private void countCorrectChars(String[] inputChars) {
        if (inputChars.length > targetChars.length) {
            for (int k = 0; k < targetChars.length; k++) {
                if (inputChars[k].equals(targetChars[k])) {
                    correctCount++; // 正确字数加1
                }
            }
            return;
        }

        for (int k = 0; k < inputChars.length; k++) {
            if (inputChars[k].equals(targetChars[k])) {
                correctCount++; // 正确字数加1
            }
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_writing_type;
    }

    @Override
    protected void init() {
        List<HomeModel> datas = HomeModel.getDatas();
        // nextInt throws when the list is empty, so getDatas must return at least one entry.
        int rand = new Random().nextInt(datas.size());
        HomeModel homeModel = datas.get(rand);
        String text = homeModel.title2;
        topBarLayout.setTitle("打字练习").setTextColor(Color.WHITE);
        topBarLayout.addLeftImageButton(R.mipmap.icon_back_white, R.id.top_bar_left_image).setOnClickListener(this::onBackClick);
        // With a regex that matches the empty string, split yields no leading empty element, so
        // "abc" becomes ["a","b","c"].
        targetChars = text.split("");
        tv_content.setText(text);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userInput = edittext.getText().toString();
                // Empty input splits to [""], which matches no non-empty target character, so the
                // count stays 0.
                String[] inputChars = userInput.split("");

                // correctCount starts from 0 at each submit, however the last dialog was closed.
                correctCount = 0;
                countCorrectChars(inputChars);
                QMUIDialog.MessageDialogBuilder dialog=new QMUIDialog.MessageDialogBuilder(context);
                dialog.setTitle("正确字数");
                dialog.setMessage(String.valueOf(correctCount));
                dialog.addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        correctCount = 0;
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        showBannerAd(bannerView);


    }
}
