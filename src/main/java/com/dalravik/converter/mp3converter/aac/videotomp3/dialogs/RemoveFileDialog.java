/*
 * A yes/no confirmation for removing a file, built on the dialog_remove layout with its message
 * taken from a string resource. The caller supplies a listener when constructing it, and each of
 * the two buttons closes the dialog before telling that listener which one was pressed.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalravik.converter.mp3converter.aac.videotomp3.R;

/**
 * Unlike the progress and ringtone dialogs, this one stays cancellable, so back or an outside
 * touch closes it without calling either listener method.
 */
public class RemoveFileDialog extends Dialog {


    private TextView remove;
    private TextView cancle;
    private TextView content;

    private OnListenerClickEventDialog onListener;

    public RemoveFileDialog(@NonNull Context context, OnListenerClickEventDialog lis) {
        super(context);
        this.onListener = lis;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_remove);
        remove = findViewById(R.id.text_remove);
        cancle = findViewById(R.id.text_cancel);
        content = findViewById(R.id.content);
        content.setText(getContext().getString(R.string.content_remove));
        // Dismissing first means the dialog is already going away when the listener runs, so the
        // listener can open another dialog or change the list.
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onListener.onRemoveClick();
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

    /**
     * Both methods are called on the UI thread from the click handlers, each after dismiss().
     */
    public interface OnListenerClickEventDialog {
        public void onRemoveClick();

        public void onCancle();
    }
}
