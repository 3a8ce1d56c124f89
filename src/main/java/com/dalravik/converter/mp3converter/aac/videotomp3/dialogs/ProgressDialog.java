/*
 * Shows a titleless dialog that cannot be cancelled, on a transparent window, whose one text label
 * callers rewrite while work runs, either with a whole-number percentage or with any message. The
 * label is looked up in onCreate, so updates only show once the dialog has been shown.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.TextView;

import com.dalravik.converter.mp3converter.aac.videotomp3.R;

public class ProgressDialog extends Dialog {

    private TextView tv_content;

    public ProgressDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_progress);
        // With cancelling off, the back key and outside touches leave it open, so only the code
        // holding it can close it.
        setCancelable(false);

        tv_content = findViewById(R.id.content);

    }

    /**
     * Puts a space before the sign, so 42 shows as "42 %". Before onCreate the label is still
     * null, and the exception is only printed.
     */
    public void uploadDiag(int per) {
        try {
            tv_content.setText(per + " %");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadDiag(String text) {
        try {
            tv_content.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
