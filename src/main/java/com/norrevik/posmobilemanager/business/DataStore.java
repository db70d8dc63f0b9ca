package com.norrevik.posmobilemanager.business;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Shared look-and-feel values for the screens: the typeface that every chart axis draws its
 * labels with.
 */
public class DataStore {
    /**
     * Built once, so every chart using this store shares one Typeface object.
     */
    private final Typeface typeface;

    public DataStore(Context context) {
        // When the system has no such family, Typeface.create falls back to the default.
        this.typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    /**
     * One typeface for the X and Y axes of every chart.
     */
    public Typeface getTypeface() {
        return typeface;
    }
}
