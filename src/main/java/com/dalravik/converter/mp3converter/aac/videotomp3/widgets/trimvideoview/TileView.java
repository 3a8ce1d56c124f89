/*
 * setVideo and any change of width reload the frames synchronously through loadFrames. loadFrames
 * works out the tile count from the view's size and samples evenly spaced times with
 * MediaMetadataRetriever. It scales each frame to a square as tall as the view. onDraw then lays
 * the list out from left to right.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.widgets.trimvideoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows frames of a video side by side across its width, one square tile per frame; a frame the
 * phone can't give leaves its tile empty.
 */
public class TileView extends View {
    private String pathVideo;
    private final List<Bitmap> frames = new ArrayList<>();
    private final Rect tile = new Rect();

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideo(String path) {
        pathVideo = path;
        loadFrames();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) loadFrames();
    }

    private void loadFrames() {
        // Cleared first, so a reload that is skipped or throws never shows frames from the
        // previous video.
        frames.clear();
        int height = getHeight();
        if (pathVideo == null || getWidth() == 0 || height == 0) return;
        // Enough tiles to cover the width, with the last one possibly cut off. Width 1000 and
        // height 120 give ceil(8.33) = 9 tiles.
        int count = (int) Math.ceil(getWidth() / (float) height);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(pathVideo);
            // The duration metadata is in milliseconds, while getFrameAtTime takes microseconds.
            // Missing metadata makes parseLong throw, which lands in the catch.
            long durationUs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
            for (int i = 0; i < count; i++) {
                // Tile i shows the point i/count of the way through the video, so 9 tiles over 9
                // seconds start at 0, 1, … 8 seconds. CLOSEST_SYNC takes the nearest sync frame
                // instead of decoding to the exact time.
                Bitmap frame = retriever.getFrameAtTime(durationUs * i / count, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                frames.add(frame == null ? null : Bitmap.createScaledBitmap(frame, height, height, false));
            }
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        for (int i = 0; i < frames.size(); i++) {
            if (frames.get(i) == null) continue;
            // Tile i spans x from i·height to (i+1)·height, matching the square frames.
            tile.set(i * height, 0, (i + 1) * height, height);
            canvas.drawBitmap(frames.get(i), null, tile, null);
        }
    }
}
