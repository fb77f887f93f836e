/*
 * Labels each point on RevenueChart with its value to three decimals in the default locale, so 2.5
 * shows as 2.500. Only the value argument affects the result.
 */
package com.unicom.wopay.finance.diy;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

class EntryValueFormatter implements ValueFormatter {
    final RevenueChart chart;
    
    EntryValueFormatter(RevenueChart chart) {
        this.chart = chart;
    }
    

    @Override
    public String getFormattedValue( float value, Entry entry, int dataSetIndex,ViewPortHandler viewPortHandler) {
        return String.format("%.3f",value);
    }
}
