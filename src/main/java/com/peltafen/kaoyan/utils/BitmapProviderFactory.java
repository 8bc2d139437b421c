/*
 * Supplies the images for the like animation, built from six emoji drawables.
 */
package com.peltafen.kaoyan.utils;

import android.content.Context;

import com.peltafen.kaoyan.R;
import com.sum.slike.BitmapProvider;

/**
 * 点赞动画(SuperLikeLayout)飘出的图片
 */
public class BitmapProviderFactory {

    /**
     * 用表情图片作为点赞动画的图片
     */
    public static BitmapProvider.Provider getHDProvider(Context context) {
        // A new provider is built on every call, so callers that want to share one must keep the
        // returned instance.
        return new BitmapProvider.Builder(context)
                .setDrawableArray(new int[]{R.drawable.e1, R.drawable.e2, R.drawable.e3,
                        R.drawable.e4, R.drawable.e5, R.drawable.e6})
                .build();
    }
}
