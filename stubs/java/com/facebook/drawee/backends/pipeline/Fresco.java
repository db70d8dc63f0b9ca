// Stand-in for Fresco's com.facebook.drawee.backends.pipeline.Fresco, whose native pipeline cannot
// run here: initialize does nothing.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

/**
 * Fresco's entry point.
 */
public class Fresco {

    private Fresco() {
    }

    /**
     * Starts the image pipeline; the stand-in needs none.
     */
    public static void initialize(Context context) {
    }
}
