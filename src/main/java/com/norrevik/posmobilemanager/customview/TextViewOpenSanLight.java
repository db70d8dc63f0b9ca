package com.norrevik.posmobilemanager.customview;

import android.content.Context;
import android.widget.TextView;

/**
 * TextView for the light Open Sans style. No font file ships with the app, so it draws in the
 * default font.
 */
public class TextViewOpenSanLight extends TextView {

    /**
     * Only code can create it; inflating from XML needs a constructor taking an AttributeSet.
     */
    public TextViewOpenSanLight(Context context) {
        super(context);
    }
}
