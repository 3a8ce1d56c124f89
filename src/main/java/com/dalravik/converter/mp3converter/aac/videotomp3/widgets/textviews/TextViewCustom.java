/*
 * Subclasses AppCompatTextView with the three standard View constructors, each passing straight to
 * super. The AttributeSet constructors let it be inflated from XML like any AppCompatTextView.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.widgets.textviews;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's text view.
 */
public class TextViewCustom extends AppCompatTextView {

    public TextViewCustom(Context context) {
        super(context);
    }

    public TextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
