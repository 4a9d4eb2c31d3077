/*
 * Passes a saved photo's path and Uri on to the single ImageBitmapListener last registered with
 * setLoadBitmap. It works through one lazily created, process-wide instance.
 */
package com.drarerix.app.image;

import android.net.Uri;

public class BitmapLoaderManager {

    private static BitmapLoaderManager instance;

    private ImageBitmapListener listener;

    public static BitmapLoaderManager getInstance(){

        if(instance!=null){
            return instance;
        }else{
            instance=new BitmapLoaderManager();
            return instance;
        }
    }

    public static boolean crop;

    /**
     * setLoadBitmap must have been called first, because listener is dereferenced without a check.
     * A later registration replaces the earlier one.
     */
    public void notifyLoadBibmap(String photoPath,Uri photoUri){

        listener.getImageBitMap(photoPath,photoUri);
    }

    public void setLoadBitmap(ImageBitmapListener listener){
            this.listener=listener;
    }
}
