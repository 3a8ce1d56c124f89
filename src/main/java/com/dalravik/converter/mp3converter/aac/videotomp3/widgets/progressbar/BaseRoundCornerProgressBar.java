/*
 * The constructors inflate the subclass's layout, keep its layout_progress child and call the
 * subclass hooks. After that, each setProgress call and each size change passes max, progress, the
 * current size, radius and padding to drawProgress, then calls onViewDraw.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.widgets.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalravik.converter.mp3converter.aac.videotomp3.R;

/**
 * A progress bar built from a layout: it holds max and progress and lets the subclass draw the
 * progress part at the view's size.
 */
public abstract class BaseRoundCornerProgressBar extends LinearLayout {
    private LinearLayout layoutProgress;
    private float max = 100;
    private float progress;
    private int radius;
    private int padding;

    public BaseRoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public BaseRoundCornerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    /**
     * Runs inside the constructor, so initLayout, initStyleable and initView execute before the
     * subclass's own field initializers. The layout from initLayout must contain
     * R.id.layout_progress.
     */
    private void setup(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(initLayout(), this);
        layoutProgress = findViewById(R.id.layout_progress);
        // Half of dp_12, passed to drawProgress as the corner radius.
        radius = getResources().getDimensionPixelSize(R.dimen.dp_12) / 2;
        initStyleable(context, attrs);
        initView();
    }

    public abstract int initLayout();

    protected abstract void initStyleable(Context context, AttributeSet attrs);

    protected abstract void initView();

    protected abstract void onViewDraw();

    protected abstract void drawProgress(LinearLayout layoutProgress, float max, float progress,
            float totalWidth, int height, int padding, int radius, boolean isChangeColorProgress);

    public void setProgress(float progress) {
        // Clamped into 0..max. With the default max of 100, a value of 150 is kept as 100 and -5
        // is kept as 0.
        this.progress = Math.max(0, Math.min(progress, max));
        drawAll();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawAll();
    }

    private void drawAll() {
        // The width is 0 before the first layout, so nothing is drawn then. onSizeChanged calls
        // drawAll again once the view has a size, so progress set early still shows.
        if (getWidth() == 0) return;
        drawProgress(layoutProgress, max, progress, getWidth(), getHeight(), padding, radius, false);
        onViewDraw();
    }
}
