/*
 * Fills WriteTypeActivity's five bound view fields from a root view by resource id, and clears
 * them again on unbind.
 */
package com.telrorex.writing.useven.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrorex.writing.useven.R;

public class WriteTypeActivity_ViewBinding implements Unbinder {
  private WriteTypeActivity target;

  /**
   * Each lookup throws, naming the quoted field, when the id is missing or the view has a
   * different type.
   */
  public WriteTypeActivity_ViewBinding(WriteTypeActivity activity, View view) {
    this.target = activity;
    activity.tv_content = Utils.findRequiredViewAsType(view, R.id.content, "field 'tv_content'", TextView.class);
    activity.topBarLayout = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBarLayout'", QMUITopBarLayout.class);
    activity.edittext = Utils.findRequiredViewAsType(view, R.id.edittext, "field 'edittext'", EditText.class);
    activity.commit = Utils.findRequiredViewAsType(view, R.id.commit, "field 'commit'", ImageView.class);
    activity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WriteTypeActivity target = this.target;
    // A repeated unbind throws, because target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tv_content = null;
    target.topBarLayout = null;
    target.edittext = null;
    target.commit = null;
    target.bannerView = null;
  }
}
