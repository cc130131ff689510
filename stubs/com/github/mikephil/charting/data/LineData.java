// Stand-in for MPAndroidChart's LineData: the data sets of a line chart.
package com.github.mikephil.charting.data;

public class LineData {
    private final LineDataSet[] sets;

    public LineData(LineDataSet... sets) {
        this.sets = sets;
    }
}
