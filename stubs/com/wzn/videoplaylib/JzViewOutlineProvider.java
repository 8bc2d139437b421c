// Stand-in for the player library's JzViewOutlineProvider (com.wzn.videoplaylib): rounds a view's
// corners (with setClipToOutline) by the given radius in px.
package com.wzn.videoplaylib;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class JzViewOutlineProvider extends ViewOutlineProvider {
    private final float radius;

    public JzViewOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
