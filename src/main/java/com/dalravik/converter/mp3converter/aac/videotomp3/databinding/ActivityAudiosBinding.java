/*
 * Declares typed view handles for the activity_audios layout and the static entry points that
 * create them. Each inflate or bind overload ends in DataBindingUtil or the inherited bind with
 * R.layout.activity_audios. It fills in DataBindingUtil.getDefaultComponent() when no component is
 * passed and casts the result to this type. The concrete object is the ActivityAudiosBindingImpl
 * that DataBinderMapperImpl builds for this layout.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalravik.converter.mp3converter.aac.videotomp3.R;
import com.dalravik.converter.mp3converter.aac.videotomp3.widgets.textviews.TextViewCustom;

public abstract class ActivityAudiosBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout ads;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TextViewCustom title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ViewPager viewpager;

  /**
   * The six views are stored once here and never reassigned; _localFieldCount goes straight to
   * ViewDataBinding, and ActivityAudiosBindingImpl passes 0.
   */
  protected ActivityAudiosBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout ads, ImageView imageBack, TabLayout tablayout,
      TextViewCustom title, RelativeLayout toolbar, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ads = ads;
    this.imageBack = imageBack;
    this.tablayout = tablayout;
    this.title = title;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityAudiosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAudiosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated layout is also added to root; root is still used for the
    // root element's layout parameters when attachToRoot is false.
    return (ActivityAudiosBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_audios, root, attachToRoot, bindingComponent);
  }

  @Nullable
  public static ActivityAudiosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAudiosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Always inflates detached, with a null root and attachToRoot false, so the caller must add
    // the returned root view itself.
    return (ActivityAudiosBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_audios, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityAudiosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAudiosBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must carry the tag "layout/activity_audios_0"; DataBinderMapperImpl throws for a
    // null or different tag.
    return (ActivityAudiosBinding)bind(bindingComponent, view, R.layout.activity_audios);
  }
}
