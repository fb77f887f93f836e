package com.unicom.wopay.finance.diy;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.e.f;
import com.github.mikephil.charting.j.g;

class EntryValueFormatter implements f {
    final RevenueChart chart;
    
    EntryValueFormatter(RevenueChart chart) {
        this.chart = chart;
    }
    

    /**
     * Each point prints three decimals in the default locale: 2 becomes 2.000.
     */
    @Override
    public String a( float value, Entry entry, int dataSetIndex,g viewPortHandler) {
        return String.format("%.3f",value);
    }
}
