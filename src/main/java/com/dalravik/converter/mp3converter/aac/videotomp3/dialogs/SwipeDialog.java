/*
 * A one-button notice that can't be cancelled, shown from the dialog_swipe layout. Tapping OK is
 * the only way out; it closes the dialog and then calls the listener's onOkClick, so the caller
 * can carry on once the user has read the notice.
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

public class SwipeDialog extends Dialog {

    private TextView ok;
    private OnListenerClickEventDialog onListener;

    public SwipeDialog(@NonNull Context context, OnListenerClickEventDialog lis) {
        super(context);
        this.onListener = lis;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_swipe);
        // Without this, back or an outside touch could close the notice without onOkClick ever
        // being called.
        setCancelable(false);
        ok = findViewById(R.id.text_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the callback lets onOkClick show another dialog without this
                // one still on top.
                dismiss();
                onListener.onOkClick();
            }
        });
    }

    public interface OnListenerClickEventDialog {
        public void onOkClick();
    }
}
