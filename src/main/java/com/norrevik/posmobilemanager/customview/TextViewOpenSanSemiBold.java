package com.norrevik.posmobilemanager.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for the semi-bold Open Sans style. No font file ships with the app, so it draws in the
 * default font.
 */
public class TextViewOpenSanSemiBold extends TextView {

    /**
     * The constructor layout inflation calls, so this view can be declared in XML.
     */
    public TextViewOpenSanSemiBold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
