/*
 * Turns a chart axis value into the label at that index in a fixed list.
 */
package com.peltafen.kaoyan.view;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class StringAxisValueFormatter implements IAxisValueFormatter {

    List<String> labels;

    public StringAxisValueFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Fractional values truncate, so 2.7 shows label 2; anything outside 0 to size-1,
        // including every value for an empty list, gives an empty string.
        if (value < 0 || value > labels.size() - 1) {
            return "";
        }
        return labels.get((int) value);
    }

}
