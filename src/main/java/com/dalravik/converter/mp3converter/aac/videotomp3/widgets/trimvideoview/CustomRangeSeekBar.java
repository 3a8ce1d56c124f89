package com.dalravik.converter.mp3converter.aac.videotomp3.widgets.trimvideoview;

import android.content.Context;
import android.util.AttributeSet;

import com.dalravik.converter.mp3converter.aac.videotomp3.widgets.rangeseekbar.RangeSeekBar;

/**
 * The range bar under the video's frames on the convert screen.
 */
public class CustomRangeSeekBar extends RangeSeekBar {

    public CustomRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
