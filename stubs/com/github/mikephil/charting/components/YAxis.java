// Stand-in for MPAndroidChart 3.0.x's YAxis (left or right value axis).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    boolean drawZeroLine = false;

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
