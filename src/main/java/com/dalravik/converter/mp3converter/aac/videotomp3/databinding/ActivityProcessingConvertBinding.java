package com.dalravik.converter.mp3converter.aac.videotomp3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Binding for activity_processing_convert, its root only; instances are built by
 * ActivityProcessingConvertBindingImpl through the mapper.
 */
public abstract class ActivityProcessingConvertBinding extends ViewDataBinding {
  protected ActivityProcessingConvertBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
