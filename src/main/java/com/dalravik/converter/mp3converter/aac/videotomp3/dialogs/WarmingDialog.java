/*
 * Asks whether to leave the current page, reusing the dialog_remove layout with its text replaced
 * from string resources. The layout's remove button becomes "don't leave" and its cancel button
 * becomes "leave". Either button closes the dialog, then calls the matching listener method.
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

public class WarmingDialog extends Dialog {

    private TextView dontLeave;
    private TextView leave;
    private TextView content;
    private int type;

    private OnListenerClickEventDialog onListener;

    public WarmingDialog(@NonNull Context context, OnListenerClickEventDialog lis) {
        super(context);
        this.onListener = lis;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Same layout as RemoveFileDialog, so the view ids keep their remove and cancel names even
        // though the labels change.
        setContentView(R.layout.dialog_remove);
        dontLeave = findViewById(R.id.text_remove);
        leave = findViewById(R.id.text_cancel);
        content = findViewById(R.id.content);
        content.setText(getContext().getString(R.string.content_leave_page));
        // Labels are set after the layout is loaded, replacing whatever text the shared layout
        // shows by default.
        dontLeave.setText(getContext().getString(R.string.dont_leave));
        leave.setText(getContext().getString(R.string.leave));

        // Each button dismisses before its callback, so the caller can finish the page from
        // onLeave with the dialog already closing.
        dontLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onListener.onDontLeaveClick();
            }
        });
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onListener.onLeave();
            }
        });
    }

    /**
     * The dialog stays cancellable, so back or an outside touch closes it without calling either
     * method.
     */
    public interface OnListenerClickEventDialog {
        public void onDontLeaveClick();

        public void onLeave();
    }
}
