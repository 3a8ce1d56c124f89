/*
 * Holds four views of the activity_main layout as final non-null fields for screen code to use
 * directly: the ads container, the icon, and the audio and video LinearLayouts.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Binding for activity_main exposing its id'd views as fields; instances are built by
 * ActivityMainBindingImpl through the mapper.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout ads;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout linearAudio;

  @NonNull
  public final LinearLayout linearVideo;

  /**
   * Arguments are assigned by position. The two LinearLayouts share a type, so a subclass that
   * swapped linearAudio and linearVideo would still compile.
   */
  protected ActivityMainBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout ads, ImageView icon, LinearLayout linearAudio, LinearLayout linearVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ads = ads;
    this.icon = icon;
    this.linearAudio = linearAudio;
    this.linearVideo = linearVideo;
  }
}
