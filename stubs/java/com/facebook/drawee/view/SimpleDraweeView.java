// Stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView: a plain ImageView, so it shows
// what ImageView.setImageURI(Uri) loads.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that layouts inflate.
 */
public class SimpleDraweeView extends ImageView {

    /**
     * Built from a layout.
     */
    public SimpleDraweeView(Context context, AttributeSet attrs) {
        // Unlike Fresco, this stub cannot load remote http images.
        super(context, attrs);
    }
}
