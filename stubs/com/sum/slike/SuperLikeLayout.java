// Stand-in for the SuperLike library's SuperLikeLayout (com.sum.slike): the layer over a screen
// that a "super like" animation is drawn on, with the pictures from its provider. The app only
// gives it a provider; it starts no animation, so the layer stays empty.
package com.sum.slike;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SuperLikeLayout extends View {
    private BitmapProvider.Provider provider;

    public SuperLikeLayout(Context context) {
        this(context, null);
    }

    public SuperLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProvider(BitmapProvider.Provider provider) {
        this.provider = provider;
    }
}
