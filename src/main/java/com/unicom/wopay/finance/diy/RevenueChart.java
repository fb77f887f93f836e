package com.unicom.wopay.finance.diy;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.c.f;
import com.github.mikephil.charting.d.c;
import com.github.mikephil.charting.d.e;
import com.github.mikephil.charting.d.j;
import com.github.mikephil.charting.d.k;
import com.github.mikephil.charting.d.l;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.h;
import com.github.mikephil.charting.data.i;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.FundYield;
import com.unicom.wopay.utils.Logger;

import java.util.ArrayList;

/**
 * Line chart of FundYield values, one point per yield in list order.
 */
public class RevenueChart extends f {
    
    private Context context = null;
    private float minValue;
    private float maxValue;

    public RevenueChart(Context context, ArrayList<FundYield> yields, String type) {
        super(context);
        this.context = context;
        
        // createLineData must run first: it sets minValue and maxValue, which setupChart reads.
        h data = createLineData(yields, type);
        setupChart(this, data, Color.rgb(114, 188, 223));
    }
    
	/**
	 * creates a line data object with a single dataset
	 */
	private h createLineData(ArrayList<FundYield> yields, String type) {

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
			// type must be exactly "yeild" or "revenue"; any other value plots every point as 0.
			if ("yeild".equals(type)) {
				value = (float)yields.get(i).yieldRate;
			} else if ("revenue".equals(type)) {
				value = (float)yields.get(i).revenue;
			}
			
			// The first value seeds both bounds; with an empty list both stay 0.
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
			
			// The entry index i matches the label's position in xVals.
			values.add(new Entry(value, i));
		}

		// create a dataset
		i set2 = new i(values, "折线图");
	    set2.c(1.75f);
        set2.b(3f);
        set2.e(Color.BLACK);
        set2.h(Color.BLACK);
        set2.a(Color.BLACK);
        set2.a(true);
        set2.i(Color.parseColor("#8045bbf0"));
        set2.a(10f);
        set2.a(new EntryValueFormatter(this));
		
        ArrayList<i> dataSets = new ArrayList<i>();
        dataSets.add(set2);

		return new h(xVals, dataSets);
	}
    
    private void setupChart(f chart, h data, int color) {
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
        chart.setMarkerView(mv);

        // add data
        chart.setData(data);

        // get the legend
        c l = chart.getLegend();

        // modify the legend ...
       l.a(e.CIRCLE);
        l.b(6f);
        l.a(Color.WHITE);
        chart.a(2500);

        j xAxis = chart.getXAxis();
        xAxis.a(k.BOTTOM);
        xAxis.e(true);
        xAxis.a(false);
        xAxis.e(true);
        xAxis.b(true);
        xAxis.b(0);
        xAxis.a(12f);

        l leftAxis = chart.getAxisLeft();
        leftAxis.h();
        // Pads by half the spread each side: values 2 to 4 give 5 and 1. Skipped when the spread
        // is 0, meaning all values are equal or the list is empty.
        if ((maxValue - minValue) != 0) {
        	leftAxis.c(maxValue + (maxValue - minValue)/2);
        	leftAxis.b(minValue - (maxValue - minValue)/2);
        }

        leftAxis.e(false);
        leftAxis.a(12f);
        leftAxis.a(new YAxisFormatter(this));
        leftAxis.a(10f, 10f, 0f);
        leftAxis.c(true);

        l rightAxis = chart.getAxisRight();
        rightAxis.d(false);

    }

}
