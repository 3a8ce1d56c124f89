/*
 * The selection is stored as two fractions, and every setter and touch keeps min no greater than
 * max. Getters turn the fractions back into range values through valueOf. Touch x positions become
 * fractions through toNormalized, the inverse of the toScreenX used for drawing. The listener
 * hears only of changes in the values the getters return.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.widgets.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalravik.converter.mp3converter.aac.videotomp3.R;

/**
 * Two thumbs over a line picking a range between two values; a drag moves the nearer thumb, and
 * the selected values keep the type of the range values (Integer stays Integer).
 */
public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel size of dp_12. It is also the inset at each end of the track, and a third of it gives
     * the line width.
     */
    private final float thumbRadius;
    private Number absoluteMinValue = 0;
    private Number absoluteMaxValue = 100;
    // selected values as fractions of the range, 0..1
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    /**
     * Set on ACTION_DOWN and kept for every later event of the same gesture.
     */
    private boolean draggingMin;
    private OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = getResources().getDimension(R.dimen.dp_12);
    }

    /**
     * The fractions are left as they are, so after a new range the same fractions stand for new
     * values.
     */
    public void setRangeValues(Number min, Number max) {
        absoluteMinValue = min;
        absoluteMaxValue = max;
        invalidate();
    }

    public Number getSelectedMinValue() {
        return valueOf(normalizedMinValue);
    }

    public Number getSelectedMaxValue() {
        return valueOf(normalizedMaxValue);
    }

    public void setSelectedMinValue(Number value) {
        // Clamped so that min never passes max. With max at 0.6, asking for 0.8 leaves min at 0.6.
        normalizedMinValue = Math.min(normalize(value), normalizedMaxValue);
        invalidate();
    }

    public void setSelectedMaxValue(Number value) {
        normalizedMaxValue = Math.max(normalize(value), normalizedMinValue);
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Maps a value into 0..1 and clamps values outside the range. In 0..40, the value 10 gives
     * 0.25 and 50 gives 1. An empty or reversed range gives 0.
     */
    private double normalize(Number value) {
        double min = absoluteMinValue.doubleValue();
        double span = absoluteMaxValue.doubleValue() - min;
        if (span <= 0) return 0d;
        return Math.max(0d, Math.min(1d, (value.doubleValue() - min) / span));
    }

    /**
     * The result type follows absoluteMinValue. In an Integer range 0..40, the fraction 0.26 gives
     * 10.4, which is returned as the int 10. Long is rounded the same way, and any other type
     * comes back as a Double.
     */
    private Number valueOf(double normalized) {
        double min = absoluteMinValue.doubleValue();
        double value = min + normalized * (absoluteMaxValue.doubleValue() - min);
        if (absoluteMinValue instanceof Integer) return (int) Math.round(value);
        if (absoluteMinValue instanceof Long) return Math.round(value);
        return value;
    }

    /**
     * With width 200 and radius 12, fraction 0 maps to 12, fraction 1 to 188 and fraction 0.5 to
     * 100.
     */
    private float toScreenX(double normalized) {
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    /**
     * A touch beyond either end counts as that end. A view too narrow for the two thumbs gives 0.
     */
    private double toNormalized(float x) {
        float width = getWidth() - 2 * thumbRadius;
        if (width <= 0) return 0d;
        return Math.max(0d, Math.min(1d, (x - thumbRadius) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for one thumb plus the vertical padding. resolveSize lets the parent's
        // height spec limit or replace this value.
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        float minX = toScreenX(normalizedMinValue);
        float maxX = toScreenX(normalizedMaxValue);
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorFormat));
        // The full track is drawn in colorFormat first. The selected part and both thumbs are then
        // drawn in colorAccent on top of it.
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        canvas.drawLine(minX, y, maxX, y, paint);
        canvas.drawCircle(minX, y, thumbRadius, paint);
        canvas.drawCircle(maxX, y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled leaves the touch to other views.
        if (!isEnabled()) return false;
        double touched = toNormalized(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On a tie, such as both thumbs at one spot, a touch left of min takes min so it
                // can move left. Any other tie takes max.
                draggingMin = Math.abs(touched - normalizedMinValue) < Math.abs(touched - normalizedMaxValue)
                        || (touched < normalizedMinValue);
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: a tap moves the nearer thumb too
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                Number oldMin = getSelectedMinValue();
                Number oldMax = getSelectedMaxValue();
                if (draggingMin) {
                    // A thumb stops at the other one instead of crossing it.
                    normalizedMinValue = Math.min(touched, normalizedMaxValue);
                } else {
                    normalizedMaxValue = Math.max(touched, normalizedMinValue);
                }
                invalidate();
                // Compares the getter values, which are rounded for an Integer range. A move from
                // 10.2 to 10.4 therefore calls no listener.
                if (listener != null && (!oldMin.equals(getSelectedMinValue()) || !oldMax.equals(getSelectedMaxValue()))) {
                    listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }
                return true;
            default:
                // Other actions, such as a cancel, are consumed without changing the selection.
                return true;
        }
    }

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue);
    }
}
