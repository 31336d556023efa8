/*
 * Fills ZhengtiActivity's four bound view fields from a root view by id, and clears them on
 * unbind.
 */
package com.telrorex.writing.useven.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrorex.writing.useven.R;

public class ZhengtiActivity_ViewBinding implements Unbinder {
  private ZhengtiActivity target;

  /**
   * A missing id or a view of the wrong type makes the lookup throw, naming the quoted field.
   */
  public ZhengtiActivity_ViewBinding(ZhengtiActivity activity, View view) {
    this.target = activity;
    activity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    activity.list1 = Utils.findRequiredViewAsType(view, R.id.list, "field 'list1'", RecyclerView.class);
    activity.list2 = Utils.findRequiredViewAsType(view, R.id.list2, "field 'list2'", RecyclerView.class);
    activity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ZhengtiActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.topBar = null;
    target.list1 = null;
    target.list2 = null;
    target.bannerView = null;
  }
}
