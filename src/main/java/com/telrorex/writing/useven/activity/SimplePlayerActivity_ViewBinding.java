/*
 * Fills SimplePlayerActivity's seven bound view fields by looking up their ids in a root view, and
 * sets them back to null on unbind.
 */
package com.telrorex.writing.useven.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrorex.writing.useven.R;

public class SimplePlayerActivity_ViewBinding implements Unbinder {
  private SimplePlayerActivity target;

  /**
   * Each lookup fails with an exception naming the quoted field if the id is absent or the view
   * has another type, so a layout lacking any of these ids cannot open the screen.
   */
  public SimplePlayerActivity_ViewBinding(SimplePlayerActivity activity, View view) {
    this.target = activity;
    activity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    activity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    activity.playBtn = Utils.findRequiredViewAsType(view, R.id.exo_play1, "field 'playBtn'", ImageButton.class);
    activity.durationTv = Utils.findRequiredViewAsType(view, R.id.exo_duration1, "field 'durationTv'", TextView.class);
    activity.positionTv = Utils.findRequiredViewAsType(view, R.id.exo_position1, "field 'positionTv'", TextView.class);
    activity.mSeekBar = Utils.findRequiredViewAsType(view, R.id.exo_progress1, "field 'mSeekBar'", SeekBar.class);
    activity.footerLayout = Utils.findRequiredViewAsType(view, R.id.ll_footer, "field 'footerLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SimplePlayerActivity target = this.target;
    // target is cleared before the fields, so a second call finds null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.topBar = null;
    target.bannerView = null;
    target.playBtn = null;
    target.durationTv = null;
    target.positionTv = null;
    target.mSeekBar = null;
    target.footerLayout = null;
  }
}
