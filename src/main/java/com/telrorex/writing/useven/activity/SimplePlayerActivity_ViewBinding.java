package com.telrorex.writing.useven.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.a;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrorex.writing.useven.R;

/**
 * The custom controls reuse exo_ prefixed ids (exo_play1, exo_duration1, exo_position1,
 * exo_progress1). Fields and layout ids must be renamed together.
 */
public class SimplePlayerActivity_ViewBinding implements Unbinder {
  public SimplePlayerActivity_ViewBinding(SimplePlayerActivity activity, View view) {
    activity.topBar = a.c(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    activity.bannerView = a.c(view, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    activity.playBtn = a.c(view, R.id.exo_play1, "field 'playBtn'", ImageButton.class);
    activity.durationTv = a.c(view, R.id.exo_duration1, "field 'durationTv'", TextView.class);
    activity.positionTv = a.c(view, R.id.exo_position1, "field 'positionTv'", TextView.class);
    activity.mSeekBar = a.c(view, R.id.exo_progress1, "field 'mSeekBar'", SeekBar.class);
    activity.footerLayout = a.c(view, R.id.ll_footer, "field 'footerLayout'", LinearLayout.class);
  }
}
