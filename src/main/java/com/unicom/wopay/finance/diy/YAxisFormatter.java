/*
 * Formats RevenueChart's left-axis labels to three decimals in the default locale, so 0.05 shows
 * as 0.050.
 */
package com.unicom.wopay.finance.diy;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

class YAxisFormatter implements YAxisValueFormatter {
    final RevenueChart chart;
    
    YAxisFormatter(RevenueChart chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue( float value, YAxis yAxis) {
        return String.format("%.3f",value);
    }
}
