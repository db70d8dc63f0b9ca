/*
 * Wraps Fresco image display: the constructor initializes Fresco with the given context, and
 * displayImage sets a view's URI only for paths containing the HTTP prefix, clearing the image
 * otherwise.
 */
package com.norrevik.posmobilemanager.business;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norrevik.posmobilemanager.app.AppConstants;
import com.norrevik.posmobilemanager.util.DebugLog;

public class ImageLoader {

    public ImageLoader(Context context){
        Fresco.initialize(context);
    }

    public void displayImage(String imagePath, SimpleDraweeView imageView){
        try{
            DebugLog.logDebug("ImageLoaderBussiness","Image Bussiness 1" + imagePath );

            // Uses contains rather than startsWith, so the prefix may appear anywhere in the path;
            // a null path also falls through to clearing the image.
            if (imagePath != null && imagePath.contains(AppConstants.HTTP_PREFIX)){
                Uri imageUri = Uri.parse(imagePath);
                DebugLog.logDebug("ImageLoaderBussiness","Image Bussiness 2" + imagePath);

                imageView.setImageURI(imageUri);
            }else{
                imageView.setImageURI(null);
            }
        }catch (Exception e){
            e.printStackTrace();
            imageView.setImageURI(null);
        }
    }

}
