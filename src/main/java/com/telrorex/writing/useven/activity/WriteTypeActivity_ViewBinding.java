package com.telrorex.writing.useven.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.a;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrorex.writing.useven.R;

/**
 * topBarLayout binds R.id.topBar (capital B), while the player screen binds R.id.topbar. Each must
 * match its own layout.
 */
public class WriteTypeActivity_ViewBinding implements Unbinder {
  public WriteTypeActivity_ViewBinding(WriteTypeActivity activity, View view) {
    activity.tv_content = a.c(view, R.id.content, "field 'tv_content'", TextView.class);
    activity.topBarLayout = a.c(view, R.id.topBar, "field 'topBarLayout'", QMUITopBarLayout.class);
    activity.edittext = a.c(view, R.id.edittext, "field 'edittext'", EditText.class);
    activity.commit = a.c(view, R.id.commit, "field 'commit'", ImageView.class);
    activity.bannerView = a.c(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }
}
