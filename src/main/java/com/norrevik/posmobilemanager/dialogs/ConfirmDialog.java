package com.norrevik.posmobilemanager.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;

/**
 * A dialog with a title, a message and OK / Cancel buttons. Subclasses give the texts and what
 * each button does.
 */
public abstract class ConfirmDialog extends Dialog {
    /**
     * Stops show() from wiring the views a second time after the caller ran setupButtons.
     */
    private boolean buttonsReady = false;

    public ConfirmDialog(Context context) {
        super(context);
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
    }

    public abstract void onPositiveClick();

    public abstract void onNegativeClick();

    public abstract String getMessage();

    /**
     * A null title hides the title row.
     */
    public abstract String getTitle();

    /**
     * Fills the title and message and wires both buttons; show() does it when the caller has not.
     */
    public void setupButtons() {
        TextView title = (TextView) findViewById(R.id.dialog_title);
        title.setText(getTitle());
        // getTitle is called twice here, so it must give the same value each time.
        title.setVisibility(getTitle() == null ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.dialog_message)).setText(getMessage());
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPositiveClick();
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNegativeClick();
            }
        });
        // From here on, show() skips setup.
        buttonsReady = true;
    }

    @Override
    public void show() {
        // Dialogs shown without calling setupButtons still get their texts and buttons.
        if (!buttonsReady) {
            setupButtons();
        }
        super.show();
    }
}
