package com.telrorex.writing.useven.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.a;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrorex.writing.useven.R;

public class DuyinStyle1Activity_ViewBinding implements Unbinder {
  public DuyinStyle1Activity_ViewBinding(DuyinStyle1Activity target, View source) {
    target.topBar = a.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.rshengmuView = a.c(source, R.id.list, "field 'rshengmuView'", RecyclerView.class);
    target.yunmuView = a.c(source, R.id.list2, "field 'yunmuView'", RecyclerView.class);
    target.list3 = a.c(source, R.id.list3, "field 'list3'", RecyclerView.class);
    target.bannerView = a.c(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }
}
