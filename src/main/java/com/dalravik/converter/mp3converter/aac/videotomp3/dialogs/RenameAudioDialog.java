/*
 * Asks for a new audio name in a text field shown in a font loaded from the app's assets, and
 * passes the typed text to a listener when the save-as label is tapped. An empty field only raises
 * a toast and keeps the dialog open, so the listener only ever gets a non-empty name.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravik.converter.mp3converter.aac.videotomp3.R;

public class RenameAudioDialog extends Dialog {

    private EditText inputName;
    private TextView saveAs;
    private OnListenerClickEventDialog onListener;
    /**
     * Path is relative to the assets folder and is read each time onCreate runs.
     */
    private String font = "fonts/SFUINSIGNIAREGULAR.TTF";

    public RenameAudioDialog(@NonNull Context context, OnListenerClickEventDialog lis) {
        super(context);
        this.onListener = lis;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_rename);
        inputName = findViewById(R.id.edit_input);
        // A new Typeface is built from the asset file on each creation; it is then set only on the
        // input field.
        Typeface mTypeface = Typeface.createFromAsset(getContext().getAssets(), font);
        inputName.setTypeface(mTypeface);
        saveAs = findViewById(R.id.text_save_as);
        saveAs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact empty string is refused; a name made of spaces passes, and is
                // sent unchanged to onRename.
                if (inputName.getText().toString().equals("")) {
                    Toast.makeText(getContext(), getContext().getString(R.string.warning_input_name), Toast.LENGTH_SHORT).show();
                } else {
                    // Here the listener runs before dismiss, the reverse of the other dialogs, so
                    // the field still holds the text while onRename works.
                    onListener.onRename(inputName.getText().toString());
                    dismiss();
                }
            }
        });

    }

    public interface OnListenerClickEventDialog {
        public void onRename(String name);
    }

}
