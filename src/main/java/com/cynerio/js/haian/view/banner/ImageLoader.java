package com.cynerio.js.haian.view.banner;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner image (of type T: a resource id, a URL...) into its ImageView.
 */
public interface ImageLoader<T> {
    void displayImage(Context context, T path, ImageView imageView);
}
