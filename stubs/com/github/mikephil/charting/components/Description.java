// Stand-in for MPAndroidChart 3.0.x's Description: the text drawn at the chart's lower right.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Description {
    private String text = "Description Label";
    private int textColor = Color.BLACK;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
