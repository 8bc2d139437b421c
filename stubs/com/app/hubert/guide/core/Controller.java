// Stand-in for NewbieGuide 2.4.x's Controller: puts the guide's pages one after the other over the
// activity (a tap moves to the next page, the last tap removes the guide) and remembers that the
// label was shown.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private final Builder builder;
    private ViewGroup decor;
    private GuideLayout current;
    private int index = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        Activity activity = builder.fragment.getActivity();
        if (activity == null || builder.pages.isEmpty()) return;
        final SharedPreferences sp = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        if (!builder.alwaysShow && sp.getBoolean(String.valueOf(builder.label), false)) return;
        decor = (ViewGroup) activity.getWindow().getDecorView();
        // Waits for the layout pass, so the highlighted views have their places.
        decor.post(new Runnable() {
            @Override
            public void run() {
                sp.edit().putBoolean(String.valueOf(builder.label), true).apply();
                if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onShowed(Controller.this);
                showPage(0);
            }
        });
    }

    public void showPage(int position) {
        if (position < 0 || position >= builder.pages.size()) return;
        removeCurrent();
        index = position;
        GuidePage page = builder.pages.get(position);
        current = new GuideLayout(decor.getContext(), page, this);
        decor.addView(current, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.enterAnimation != null) current.startAnimation(page.enterAnimation);
        if (builder.onPageChangedListener != null) builder.onPageChangedListener.onPageChanged(position);
    }

    void next() {
        if (index < builder.pages.size() - 1) {
            showPage(index + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        if (current == null) return;
        removeCurrent();
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onRemoved(this);
    }

    private void removeCurrent() {
        if (current == null) return;
        final View old = current;
        current = null;
        Animation exit = builder.pages.get(index).exitAnimation;
        if (exit != null) {
            // Kept on screen for the exit animation, then taken away.
            old.startAnimation(exit);
            old.postDelayed(new Runnable() {
                @Override
                public void run() {
                    decor.removeView(old);
                }
            }, exit.getDuration());
        } else {
            decor.removeView(old);
        }
    }
}
