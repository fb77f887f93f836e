package com.unicom.wopay.finance.diy;

import com.github.mikephil.charting.d.l;
import com.github.mikephil.charting.e.h;

class YAxisFormatter implements h {
    final RevenueChart chart;
    
    YAxisFormatter(RevenueChart chart) {
        this.chart = chart;
    }

    /**
     * Three decimals in the default locale: 0.25 becomes 0.250.
     */
    @Override
    public String a( float value, l yAxis) {
        return String.format("%.3f",value);
    }
}
