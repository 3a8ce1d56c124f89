/*
 * Builds the filled part of a progress bar as a bitmap. drawProgress scales the fill layout's
 * width from the progress values and applies it. bitmapProgress then makes a rounded,
 * background-coloured image of that width with a square drawable tiled across it, and drawProgress
 * sets that image as the layout's background. The other overridden hooks do nothing.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.widgets.progressbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalravik.converter.mp3converter.aac.videotomp3.R;

public class RoundCornerProgressBar extends BaseRoundCornerProgressBar {


    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int initLayout() {
        return R.layout.layout_round_corner_progress_bar;
    }

    @Override
    protected void initStyleable(Context context, AttributeSet attrs) {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onViewDraw() {
    }

    @Override
    protected void drawProgress(
            LinearLayout layoutProgress,
            float realWidth, float scaleProgress, float maxProgressWidth, int heightView, int padding, int radius,
            boolean isChangeColorProgress
    ) {
        int rectWH = getResources().getDimensionPixelSize(R.dimen.dp_20);
        // The fill width is the padded track width divided by realWidth/scaleProgress, truncated
        // to int. For example, maxProgressWidth 300, padding 10, realWidth 100 and scaleProgress
        // 50 give 280/2 = 140. A scaleProgress of 0 makes the divisor infinite or NaN, so the
        // width becomes 0.
        int realProgress = (int) ((maxProgressWidth - (padding * 2)) / (realWidth / scaleProgress));

        ViewGroup.LayoutParams layoutParams = layoutProgress.getLayoutParams();
        layoutParams.width = realProgress;
        layoutProgress.setLayoutParams(layoutParams);
        // The width is applied before this check, so zero progress still collapses the layout, and
        // no bitmap of width 0 is created, which would throw.
        if (realProgress == 0) {
            return;
        }

        // Tiles are dp_20 squares, and the view height is passed in as the corner radius.
        Bitmap progressBitmap = bitmapProgress(realProgress, rectWH, heightView);
        layoutProgress.setBackground(new BitmapDrawable(progressBitmap));
    }

    public Bitmap bitmapProgress(int width, int widhtHeight, int radius) {
        Bitmap drawBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rect);
        drawBitmap = Bitmap.createScaledBitmap(drawBitmap, widhtHeight, widhtHeight, true);
        Bitmap roundCorner = Bitmap.createBitmap(width, widhtHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundCorner);
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, widhtHeight), radius, radius, Path.Direction.CW);
        // Clipping first keeps both the background fill and the tiles inside the rounded outline.
        canvas.clipPath(path);
        canvas.drawColor(getResources().getColor(R.color.colorProgressBackground));

        // Tile the square bitmap across the width, leaving a 4px gap after the first tile
        float fl = 0;
        // The tile count is width / widhtHeight rounded down, but each tile is placed at
        // i*(widhtHeight+4). For example, width 100 and side 20 give 5 tiles at x = 0, 24, 48, 72
        // and 96, and the last is cut off by the bitmap edge.
        for (int i = 0, length = width / widhtHeight; i < length; i++) {
            if (i == 0) {
                fl = i * widhtHeight;
                canvas.drawBitmap(drawBitmap, fl, 0, new Paint());
            } else {
                fl = i * (4.0F + widhtHeight);
                canvas.drawBitmap(drawBitmap, fl, 0, new Paint());
            }
        }
        return roundCorner;
    }
}
