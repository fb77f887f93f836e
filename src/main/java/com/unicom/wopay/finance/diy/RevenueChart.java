/*
 * Line chart built once in its constructor from a list of FundYield points. createLineData turns
 * dates into x labels and, depending on type, turns yieldRate or revenue into entries while
 * tracking the smallest and largest value. setupChart then applies styling, the marker, the axes
 * and a padded y range taken from those bounds. createLineData must run first because setupChart
 * reads minValue and maxValue.
 */
package com.unicom.wopay.finance.diy;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.FundYield;
import com.unicom.wopay.utils.Logger;

import java.util.ArrayList;

public class RevenueChart extends LineChart {
    
    private Context context = null;
    /**
     * Bounds of the plotted values, written by createLineData and read by setupChart to pad the y
     * axis.
     */
    private float minValue;
    private float maxValue;

    public RevenueChart(Context context, ArrayList<FundYield> yields, String type) {
        super(context);
        this.context = context;
        
        LineData data = createLineData(yields, type);
        setupChart(this, data, Color.rgb(114, 188, 223));
    }
    
	/**
	 * creates a line data object with a single dataset
	 */
	private LineData createLineData(ArrayList<FundYield> yields, String type) {

		// One x label per yield, in list order; entry index i below ties each value to its label.
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < yields.size(); i++) {
			Logger.debug("==============", yields.get(i).yieldRate + "");
			xVals.add(yields.get(i).date);
		}

		ArrayList<Entry> values = new ArrayList<Entry>();
		minValue = 0;
		maxValue = 0;
		
		for (int i = 0; i < yields.size(); i++) {
			float value = 0;
			// type must be exactly "yeild" or "revenue"; any other string plots every point at 0.
			if ("yeild".equals(type)) {
				value = (float)yields.get(i).yieldRate;
			} else if ("revenue".equals(type)) {
				value = (float)yields.get(i).revenue;
			}
			
			// The first value seeds both bounds, so all-positive data does not keep a minimum of
			// 0; an empty list leaves both at 0.
			if (i == 0) {
				maxValue = value;
				minValue = value;
			}
			if (value > maxValue) {
				maxValue = value;
			}
			if (value < minValue) {
				minValue = value;
			}
			
			values.add(new Entry(value, i));
		}

		// create a dataset
		LineDataSet set2 = new LineDataSet(values, "折线图");
	    set2.setLineWidth(1.75f);
        set2.setCircleSize(3f);
        set2.setColor(Color.BLACK);
        set2.setCircleColor(Color.BLACK);
        set2.setHighLightColor(Color.BLACK);
        set2.setDrawFilled(true);
        set2.setFillColor(Color.parseColor("#8045bbf0"));
        set2.setValueTextSize(10f);
        // Point labels use three decimals, matching the marker and the y axis.
        set2.setValueFormatter(new EntryValueFormatter(this));
		
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set2);

		return new LineData(xVals, dataSets);
	}
    
    private void setupChart(LineChart chart, LineData data, int color) {
        chart.setDrawBorders(false);
        // no description text
        chart.setDescription("");
        chart.setNoDataTextDescription("You need to provide data for the chart.");

        chart.setDrawGridBackground(false);
        chart.setGridBackgroundColor(0x70ffffff);
        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);
        /* set a MarkerView */
        ChartMarkerView mv = new ChartMarkerView(context, R.layout.wopay_mark_view);
        // Highlighting a point shows ChartMarkerView with that point's value.
        chart.setMarkerView(mv);

        // add data
        chart.setData(data);

        // get the legend
        Legend l = chart.getLegend();

        // modify the legend ...
       l.setForm(LegendForm.CIRCLE);
        l.setFormSize(6f);
        l.setTextColor(Color.WHITE);
        // The line is revealed left to right over 2500 ms.
        chart.animateX(2500);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setTextSize(12f);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        // Half the data range is added above and below. For example, min 2 and max 4 give an axis
        // from 1 to 5. When the range is zero, because all values are equal or the list is empty,
        // the chart's default limits are kept.
        if ((maxValue - minValue) != 0) {
        	leftAxis.setAxisMaxValue(maxValue + (maxValue - minValue)/2);
        	leftAxis.setAxisMinValue(minValue - (maxValue - minValue)/2);
        }

        // Without this the axis would stretch to zero and flatten small changes.
        leftAxis.setStartAtZero(false);
        leftAxis.setTextSize(12f);
        leftAxis.setValueFormatter(new YAxisFormatter(this));
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = chart.getAxisRight();
        // Only the left axis is drawn.
        rightAxis.setEnabled(false);

    }

}
