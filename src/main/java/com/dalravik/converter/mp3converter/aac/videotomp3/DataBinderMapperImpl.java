/*
 * Translates between layout resources, view tags and binding classes for seven layouts.
 * getDataBinder turns a layout resource id into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching *BindingImpl. getLayoutId runs the reverse path
 * from tag to layout resource through InnerLayoutIdLookup, and convertBrIdToString names variable
 * ids through InnerBrLookup. The three static tables are filled independently, so adding a layout
 * means updating each of them and the switch.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.dalravik.converter.mp3converter.aac.videotomp3.databinding.ActivityAudiosBindingImpl;
import com.dalravik.converter.mp3converter.aac.videotomp3.databinding.ActivityConvertBindingImpl;
import com.dalravik.converter.mp3converter.aac.videotomp3.databinding.ActivityMainBindingImpl;
import com.dalravik.converter.mp3converter.aac.videotomp3.databinding.ActivityProcessingConvertBindingImpl;
import com.dalravik.converter.mp3converter.aac.videotomp3.databinding.ActivityVideosBindingImpl;
import com.dalravik.converter.mp3converter.aac.videotomp3.databinding.FragmentAudiosBindingImpl;
import com.dalravik.converter.mp3converter.aac.videotomp3.databinding.FragmentProcessingBindingImpl;

import java.util.HashMap;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 is kept to
   * mean "not a known layout".
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYVIDEOS = 2;

  private static final int LAYOUT_ACTIVITYAUDIOS = 3;

  private static final int LAYOUT_ACTIVITYPROCESSINGCONVERT = 4;

  private static final int LAYOUT_FRAGMENTAUDIOS = 5;

  private static final int LAYOUT_FRAGMENTPROCESSING = 6;

  private static final int LAYOUT_ACTIVITYCONVERT = 7;

  /**
   * Capacity 7 matches the seven entries put below; each key is an R.layout id and each value one
   * of the LAYOUT_ constants.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_videos, LAYOUT_ACTIVITYVIDEOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audios, LAYOUT_ACTIVITYAUDIOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_processing_convert, LAYOUT_ACTIVITYPROCESSINGCONVERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audios, LAYOUT_FRAGMENTAUDIOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_processing, LAYOUT_FRAGMENTPROCESSING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_convert, LAYOUT_ACTIVITYCONVERT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id missing from the table gives 0, the check below fails and the method
    // returns null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views from other layouts never reach
      // the null-tag exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own tag with suffix _0; e.g. activity_videos needs
      // "layout/activity_videos_0", and any other tag, even one belonging to another listed
      // layout, raises IllegalArgumentException rather than returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOS: {
          if ("layout/activity_videos_0".equals(tag)) {
            return new ActivityVideosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_videos is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUDIOS: {
          if ("layout/activity_audios_0".equals(tag)) {
            return new ActivityAudiosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audios is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROCESSINGCONVERT: {
          if ("layout/activity_processing_convert_0".equals(tag)) {
            return new ActivityProcessingConvertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_processing_convert is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUDIOS: {
          if ("layout/fragment_audios_0".equals(tag)) {
            return new FragmentAudiosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audios is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROCESSING: {
          if ("layout/fragment_processing_0".equals(tag)) {
            return new FragmentProcessingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_processing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONVERT: {
          if ("layout/activity_convert_0".equals(tag)) {
            return new ActivityConvertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_convert is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown layout ids, since every known code has a case that either returns
    // or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so for a known layout the method still returns null once the
      // first view's tag is non-null; only a null tag changes the outcome, by throwing.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse of getDataBinder: a tag such as "layout/activity_main_0" yields
    // R.layout.activity_main, while null or unrecognised tags give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only key 0 is stored, so 0 yields "_all" and every other id yields null from
    // SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Nested holder class: its static block runs on first use of sKeys, so the table is built only
   * when an id is first named.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keyed by the same tag strings that getDataBinder compares against; changing a tag in one place
   * but not the other makes getLayoutId and getDataBinder disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/fragment_audios_0", com.dalravik.converter.mp3converter.aac.videotomp3.R.layout.fragment_audios);
      sKeys.put("layout/activity_processing_convert_0", com.dalravik.converter.mp3converter.aac.videotomp3.R.layout.activity_processing_convert);
      sKeys.put("layout/activity_audios_0", com.dalravik.converter.mp3converter.aac.videotomp3.R.layout.activity_audios);
      sKeys.put("layout/activity_videos_0", com.dalravik.converter.mp3converter.aac.videotomp3.R.layout.activity_videos);
      sKeys.put("layout/activity_main_0", com.dalravik.converter.mp3converter.aac.videotomp3.R.layout.activity_main);
      sKeys.put("layout/activity_convert_0", com.dalravik.converter.mp3converter.aac.videotomp3.R.layout.activity_convert);
      sKeys.put("layout/fragment_processing_0", com.dalravik.converter.mp3converter.aac.videotomp3.R.layout.fragment_processing);
    }
  }
}
