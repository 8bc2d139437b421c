// Stand-in for NewbieGuide 2.4.x's RelativeGuide: a tip layout placed beside a highlight, on the
// side that gravity names, padding away from it; subclasses may move it in offsetMargin.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RelativeGuide {

    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;
    }

    protected final int layout;
    protected final int gravity;
    protected final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Inflates the tip and places it for the given highlight area inside the guide layer. */
    public View getGuideLayout(ViewGroup parent, RectF rect) {
        View tip = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        tip.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST));
        MarginInfo info = new MarginInfo();
        info.gravity = Gravity.LEFT | Gravity.TOP;
        int w = tip.getMeasuredWidth(), h = tip.getMeasuredHeight();
        switch (gravity) {
            case Gravity.LEFT:
                info.leftMargin = (int) (rect.left - w - padding);
                info.topMargin = (int) rect.top;
                break;
            case Gravity.RIGHT:
                info.leftMargin = (int) (rect.right + padding);
                info.topMargin = (int) rect.top;
                break;
            case Gravity.TOP:
                info.leftMargin = (int) rect.left;
                info.topMargin = (int) (rect.top - h - padding);
                break;
            case Gravity.BOTTOM:
                info.leftMargin = (int) rect.left;
                info.topMargin = (int) (rect.bottom + padding);
                break;
            default:
                info.leftMargin = (int) (rect.centerX() - w / 2f);
                info.topMargin = (int) (rect.centerY() - h / 2f + padding);
                break;
        }
        offsetMargin(info, parent, tip);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = info.gravity;
        lp.leftMargin = info.leftMargin;
        lp.topMargin = info.topMargin;
        lp.rightMargin = info.rightMargin;
        lp.bottomMargin = info.bottomMargin;
        tip.setLayoutParams(lp);
        return tip;
    }

    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
    }
}
