/*
 * Plays an audio file and lets the user pick a start and end, in whole seconds, on a range seek
 * bar, looping playback inside that range. setPathAudio must be called before the dialog is shown,
 * because onStart builds the player from that path. Once the player is prepared,
 * initRangeTrimAudio sets the bar to the full length, and each bar change seeks to the new start
 * and re-arms a one-second handler check that jumps back to the start once playback passes the
 * end. The ringtone button hands start, end and total length to the listener, and onStop stops the
 * player and clears that check.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalravik.converter.mp3converter.aac.videotomp3.R;
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.ConvertData;
import com.dalravik.converter.mp3converter.aac.videotomp3.widgets.rangeseekbar.RangeSeekBar;

public class RingtoneDialog extends Dialog {
    /**
     * Milliseconds per second: the bar and the start, end and time fields are in seconds, while
     * MediaPlayer positions are in milliseconds.
     */
    public static int VALUE_MS = 1000;

    private TextView text_end;
    private TextView text_start;
    private RangeSeekBar rangeSeekBar;
    private OnListenerClickEventDialog onListener;
    private String pathAudio;
    private MediaPlayer mediaPlayer;
    /**
     * Selected end in seconds, reported as the second value to onRingToneClick.
     */
    private int end;
    private int start;
    /**
     * Whole length in seconds, with the remainder cut off by integer division; 95400 ms gives 95.
     */
    private int time;

    private Handler handler;
    private TextView ringTone;
    private TextView cancle;

    public RingtoneDialog(@NonNull Context context, OnListenerClickEventDialog onListener) {
        super(context);
        this.onListener = onListener;
    }

    /**
     * Playback starts each time the dialog becomes visible, using whatever path was last set.
     */
    @Override
    protected void onStart() {
        super.onStart();
        playAudio();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopAudio();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setPathAudio(String pathAudio) {
        this.pathAudio = pathAudio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_ringtone);
        setCancelable(false);
        initView();
    }

    private void initView() {
        text_end = findViewById(R.id.text_end);
        text_start = findViewById(R.id.text_start);
        rangeSeekBar = findViewById(R.id.rangebar);
        ringTone = findViewById(R.id.text_ringtone);
        cancle = findViewById(R.id.text_cancel);
        // The values sent are the ones last written by the bar listener, or 0 and the full length
        // if the bar was never moved.
        ringTone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onListener.onRingToneClick(start, end, time);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onListener.onCancle();
            }
        });

    }


    private void initRangeTrimAudio(int time) {
        this.time = time;
        // Creates a second player for the same file; the first is released before this one
        // replaces the field.
        mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(getContext(), Uri.parse(pathAudio));
        start = 0;
        end = time;
        text_start.setText(ConvertData.Companion.getTimeHhMmSs(start, false));
        text_end.setText(ConvertData.Companion.getTimeHhMmSs(end, false));

        // Bar ranges from 0 to the whole length in seconds, with both thumbs starting at the ends,
        // so a 95-second file starts fully selected as 0 to 95.
        rangeSeekBar.setRangeValues(0, time);
        rangeSeekBar.setSelectedMinValue(start);
        rangeSeekBar.setSelectedMaxValue(end);
        rangeSeekBar.setEnabled(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
                start = (int) bar.getSelectedMinValue();
                // Moving either thumb seeks to the start, so dragging the end thumb also restarts
                // playback from the selected start; 12 seconds seeks to 12000 ms.
                mediaPlayer.seekTo(start * VALUE_MS);
                end = (int) bar.getSelectedMaxValue();
                text_start.setText(ConvertData.Companion.getTimeHhMmSs(start, false));
                text_end.setText(ConvertData.Companion.getTimeHhMmSs(end, false));
                // Each change of the bar restarts the one repeating check, which onStop clears.
                if (handler == null) handler = new Handler();
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The end is re-read from the bar on each tick, so a change made since
                            // the last tick is seen; with end 30, any position at or past 30000 ms
                            // jumps back to the start.
                            if (mediaPlayer.getCurrentPosition() >= rangeSeekBar.getSelectedMaxValue().intValue() * VALUE_MS) {
                                mediaPlayer.seekTo(rangeSeekBar.getSelectedMinValue().intValue() * VALUE_MS);
                            }
                            // Reposts itself every second, so the loop lasts until the callbacks
                            // are removed by a later bar change or by onStop.
                            handler.postDelayed(this, VALUE_MS);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }

                    }
                }, RingtoneDialog.VALUE_MS);
            }
        });

    }

    private void stopAudio() {
        // A player that could not be created is null; a paused or finished one is released too.
        if (mediaPlayer == null) return;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
    }

    private void playAudio() {
        mediaPlayer = MediaPlayer.create(getContext(), Uri.parse(pathAudio));
        // A file that cannot be opened gives no player.
        if (mediaPlayer == null) return;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                // getDuration is in milliseconds, and dividing by VALUE_MS gives the seconds used
                // by the bar.
                int duration = p.getDuration();
                initRangeTrimAudio(duration / VALUE_MS);
                mediaPlayer.start();
            }
        });
    }

    /**
     * Both methods are called after dismiss(), and dismissing leads to onStop, which stops
     * playback.
     */
    public interface OnListenerClickEventDialog {
        public void onRingToneClick(int start, int end, int time);

        public void onCancle();
    }
}
