/*
 * Fills the activity's five view fields by finding each id in the source view and casting it to
 * the field's type, and clears them all in unbind.
 */
package com.telrorex.writing.useven.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrorex.writing.useven.R;

public class DuyinStyle1Activity_ViewBinding implements Unbinder {
  private DuyinStyle1Activity target;

  public DuyinStyle1Activity_ViewBinding(DuyinStyle1Activity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.shengmuView = Utils.findRequiredViewAsType(source, R.id.list, "field 'shengmuView'", RecyclerView.class);
    target.yunmuView = Utils.findRequiredViewAsType(source, R.id.list2, "field 'yunmuView'", RecyclerView.class);
    target.list3 = Utils.findRequiredViewAsType(source, R.id.list3, "field 'list3'", RecyclerView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DuyinStyle1Activity target = this.target;
    // unbind works only once. A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding no longer
    // refers to the activity.
    this.target = null;
    target.topBar = null;
    target.shengmuView = null;
    target.yunmuView = null;
    target.list3 = null;
    target.bannerView = null;
  }
}
