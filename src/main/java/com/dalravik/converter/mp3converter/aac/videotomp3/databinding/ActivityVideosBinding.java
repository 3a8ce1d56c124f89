/*
 * Holds the back arrow, the video RecyclerView and the TextViewCustom title of activity_videos as
 * final non-null fields.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import com.dalravik.converter.mp3converter.aac.videotomp3.widgets.textviews.TextViewCustom;

/**
 * Binding for activity_videos exposing its id'd views as fields; instances are built by
 * ActivityVideosBindingImpl through the mapper.
 */
public abstract class ActivityVideosBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final RecyclerView recyclerVideo;

  @NonNull
  public final TextViewCustom title;

  /**
   * Parameters come in the order imageBack, recyclerVideo, title. This differs from binding slots
   * 1, 3, 2, which ActivityVideosBindingImpl reads them from.
   */
  protected ActivityVideosBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imageBack, RecyclerView recyclerVideo, TextViewCustom title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBack = imageBack;
    this.recyclerVideo = recyclerVideo;
    this.title = title;
  }
}
