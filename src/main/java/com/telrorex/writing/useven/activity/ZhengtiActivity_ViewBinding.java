package com.telrorex.writing.useven.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.a;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrorex.writing.useven.R;

/**
 * list1 is bound to R.id.list, not R.id.list1. Renaming either side must keep this pairing.
 */
public class ZhengtiActivity_ViewBinding implements Unbinder {
  public ZhengtiActivity_ViewBinding(ZhengtiActivity activity, View view) {
    activity.topBar = a.c(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    activity.list1 = a.c(view, R.id.list, "field 'list1'", RecyclerView.class);
    activity.list2 = a.c(view, R.id.list2, "field 'list2'", RecyclerView.class);
    activity.bannerView = a.c(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }
}
