/*
 * Declares typed view handles for the activity_convert layout and the static factories that
 * produce them. The handles are a VideoView, a TileView, a CustomRangeSeekBar, start and end text,
 * text views named for wav, mp3, aac, m4a and flac, back and convert images, a title and an ads
 * container. Each inflate or bind overload passes R.layout.activity_convert to DataBindingUtil or
 * the inherited bind. It supplies DataBindingUtil.getDefaultComponent() when no component is given
 * and casts the result. ActivityConvertBindingImpl supplies the actual object.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.dalravik.converter.mp3converter.aac.videotomp3.R;
import com.dalravik.converter.mp3converter.aac.videotomp3.widgets.textviews.TextViewCustom;
import com.dalravik.converter.mp3converter.aac.videotomp3.widgets.trimvideoview.CustomRangeSeekBar;
import com.dalravik.converter.mp3converter.aac.videotomp3.widgets.trimvideoview.TileView;

public abstract class ActivityConvertBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout ads;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageConvert;

  @NonNull
  public final CustomRangeSeekBar rangebarTrimvideo;

  @NonNull
  public final TextViewCustom textAac;

  @NonNull
  public final TextViewCustom textConvert;

  @NonNull
  public final TextViewCustom textEnd;

  @NonNull
  public final TextViewCustom textFlac;

  @NonNull
  public final TextViewCustom textM4a;

  @NonNull
  public final TextViewCustom textMp3;

  @NonNull
  public final TextViewCustom textStart;

  @NonNull
  public final TextViewCustom textWav;

  @NonNull
  public final TileView thumbnailsVideo;

  @NonNull
  public final TextViewCustom title;

  @NonNull
  public final VideoView videoView;

  /**
   * Parameters run in alphabetical field order, not layout order. A subclass must pass each view
   * in the matching position: nine parameters share the type TextViewCustom, so swapping two of
   * them still compiles and silently misassigns the fields.
   */
  protected ActivityConvertBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout ads, ImageView imageBack, ImageView imageConvert,
      CustomRangeSeekBar rangebarTrimvideo, TextViewCustom textAac, TextViewCustom textConvert,
      TextViewCustom textEnd, TextViewCustom textFlac, TextViewCustom textM4a,
      TextViewCustom textMp3, TextViewCustom textStart, TextViewCustom textWav,
      TileView thumbnailsVideo, TextViewCustom title, VideoView videoView) {
    // _localFieldCount goes straight to ViewDataBinding; ActivityConvertBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ads = ads;
    this.imageBack = imageBack;
    this.imageConvert = imageConvert;
    this.rangebarTrimvideo = rangebarTrimvideo;
    this.textAac = textAac;
    this.textConvert = textConvert;
    this.textEnd = textEnd;
    this.textFlac = textFlac;
    this.textM4a = textM4a;
    this.textMp3 = textMp3;
    this.textStart = textStart;
    this.textWav = textWav;
    this.thumbnailsVideo = thumbnailsVideo;
    this.title = title;
    this.videoView = videoView;
  }

  @NonNull
  public static ActivityConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the layout is also added to root; otherwise root only supplies layout
    // parameters.
    return (ActivityConvertBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_convert, root, attachToRoot, bindingComponent);
  }

  @Nullable
  public static ActivityConvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached, with a null root and attachToRoot false, so the caller adds the returned
    // root view itself.
    return (ActivityConvertBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_convert, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityConvertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityConvertBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view's tag must be "layout/activity_convert_0", otherwise DataBinderMapperImpl throws.
    return (ActivityConvertBinding)bind(bindingComponent, view, R.layout.activity_convert);
  }
}
