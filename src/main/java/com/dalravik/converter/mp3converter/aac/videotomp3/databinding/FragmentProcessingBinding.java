package com.dalravik.converter.mp3converter.aac.videotomp3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Binding for fragment_processing exposing its id'd views as fields; instances are built by
 * FragmentProcessingBindingImpl through the mapper.
 */
public abstract class FragmentProcessingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerProcessing;

  protected FragmentProcessingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerProcessing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerProcessing = recyclerProcessing;
  }
}
