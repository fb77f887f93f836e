/*
 * Marker popup drawn over a highlighted chart point, showing the point's value to three decimals.
 * The offsets place it horizontally centred on the point and just above it.
 */
package com.unicom.wopay.finance.diy;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.unicom.wopay.R;

/**
 * Custom implementation of the MarkerView.
 * 
 */
public class ChartMarkerView extends MarkerView{
    private TextView contentText;
    public ChartMarkerView(Context context, int layoutResource) {
        super(context,layoutResource);
        // The layout passed in must contain a TextView with id tvContent.
        contentText=(TextView)findViewById(R.id.tvContent);
    }

    @Override
    public int getXOffset(float xpos) {
        // A negative half width centres the marker on the point; a 200 px wide marker is shifted
        // 100 px left.
        return -(getWidth()/2);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // CandleEntry reads getHigh(), others getVal(); both print three decimals in the default locale, 1.5
        // as 1.500.
        if(e instanceof CandleEntry){
            CandleEntry candleEntry =(CandleEntry)e;
            contentText.setText(String.format("%.3f",candleEntry.getHigh()));
        }else{
            contentText.setText(String.format("%.3f",e.getVal()));
        }
    }

    @Override
    public int getYOffset(float ypos) {
        // Shifting up by the full height puts the marker's bottom edge on the point, so it sits
        // above it.
        return -(getHeight());
    }
}
