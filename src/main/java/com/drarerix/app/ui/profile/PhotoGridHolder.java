/*
 * Caches a cell's CornerImageView so recycled grid cells skip findViewById.
 */
package com.drarerix.app.ui.profile;

import com.drarerix.app.widget.CornerImageView;

class PhotoGridHolder {
    final PhotoGridAdapter adapter;
    CornerImageView image;

    PhotoGridHolder(PhotoGridAdapter adapter){
        this.adapter = adapter;
    }

}
