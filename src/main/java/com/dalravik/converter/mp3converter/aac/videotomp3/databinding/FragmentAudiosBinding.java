package com.dalravik.converter.mp3converter.aac.videotomp3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Binding for fragment_audios exposing its id'd views as fields; instances are built by
 * FragmentAudiosBindingImpl through the mapper.
 */
public abstract class FragmentAudiosBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerAudio;

  protected FragmentAudiosBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerAudio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerAudio = recyclerAudio;
  }
}
