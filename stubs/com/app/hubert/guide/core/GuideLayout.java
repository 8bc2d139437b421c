// Part of the NewbieGuide 2.4.x stand-in: the layer of one guide page, a dark background with the
// highlights cut out, the page layout and the tips placed beside the highlights.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

class GuideLayout extends FrameLayout {
    private final GuidePage page;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean tipsAdded;

    GuideLayout(Context context, GuidePage page, final Controller controller) {
        super(context);
        this.page = page;
        setWillNotDraw(false);
        setClickable(true);
        OnClickListener next = new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.next();
            }
        };
        setOnClickListener(next);
        if (page.layoutRes != 0) {
            View layout = LayoutInflater.from(context).inflate(page.layoutRes, this, false);
            addView(layout);
            for (int id : page.clickToDismissIds) {
                View v = layout.findViewById(id);
                if (v != null) v.setOnClickListener(next);
            }
            if (page.onLayoutInflatedListener != null) page.onLayoutInflatedListener.onLayoutInflated(layout, controller);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!tipsAdded && getWidth() > 0) {
            // The tips need this layer's size, so they are placed after its first layout.
            tipsAdded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    for (HighLight h : page.highLights) {
                        if (h.relativeGuide != null) addView(h.relativeGuide.getGuideLayout(GuideLayout.this, h.getRectF(GuideLayout.this)));
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // Highlights carry no HighlightOptions in this stub, so no OnHighlightDrewListener is ever
        // called after a cut-out is drawn, unlike NewbieGuide, which calls it with the canvas and
        // the highlight's area.
        for (HighLight h : page.highLights) {
            RectF r = h.getRectF(this);
            switch (h.shape) {
                case CIRCLE:
                    path.addCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, Path.Direction.CW);
                    break;
                case OVAL:
                    path.addOval(r, Path.Direction.CW);
                    break;
                case ROUND_RECTANGLE:
                    path.addRoundRect(r, h.round, h.round, Path.Direction.CW);
                    break;
                default:
                    path.addRect(r, Path.Direction.CW);
                    break;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(page.backgroundColor);
        canvas.drawPath(path, paint);
    }
}
