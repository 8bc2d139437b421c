// Stand-in for NewbieGuide 2.4.x's OnHighlightDrewListener: draws extra decoration on a highlight.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
