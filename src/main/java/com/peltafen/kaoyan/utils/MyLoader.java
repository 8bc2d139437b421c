/*
 * Supplies the banner widget's ImageLoader by passing each item to Picasso, which shows one
 * drawable while loading and on error.
 */
package com.peltafen.kaoyan.utils;

import android.content.Context;
import android.widget.ImageView;

import com.peltafen.kaoyan.R;
import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

public class MyLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner's path object must be a String for this cast.
        Picasso.get().load((String)path)
                .placeholder(R.drawable.ic_launcher_background)
                .error(R.drawable.ic_launcher_background)
                .into(imageView);
    }
}
