/*
 * Stands in for LineChart of MPAndroidChart 2.x (com.github.mikephil.charting), which no package
 * registry serves. Only the members the app calls are here.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * A view that keeps its LineData and draws each data set as a polyline with its points, values,
 * optional fill, the axes' labels and grid, and the legend. A tap selects the nearest point and
 * shows the marker view over it.
 */
public class LineChart extends View {

    private LineData data;
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String description = "Description";
    private String noDataTextDescription;
    private boolean drawBorders;
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean touchEnabled = true;
    /**
     * Drag, scale and pinch-zoom flags are stored but never read, so this stub cannot be dragged
     * or zoomed, unlike MPAndroidChart, where these settings enable those gestures.
     */
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private MarkerView markerView;
    private Highlight highlight;
    private float phaseX = 1f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setMarkerView(MarkerView v) {
        markerView = v;
    }

    /** Draws the lines growing from left to right over the given time. */
    public void animateX(int durationMillis) {
        final long start = System.currentTimeMillis();
        final long duration = Math.max(1, durationMillis);
        phaseX = 0f;
        post(new Runnable() {
            @Override
            public void run() {
                phaseX = Math.min(1f, (System.currentTimeMillis() - start) / (float) duration);
                invalidate();
                if (phaseX < 1f) {
                    postOnAnimation(this);
                }
            }
        });
    }

    private RectF content() {
        float labelSpace = Math.max(axisLeft.getTextSize(), xAxis.getTextSize()) * getResources().getDisplayMetrics().scaledDensity;
        RectF rect = viewPortHandler.getContentRect();
        rect.set(getPaddingLeft() + (axisLeft.isEnabled() ? labelSpace * 4 : labelSpace),
                getPaddingTop() + labelSpace * 2,
                getWidth() - getPaddingRight() - (axisRight.isEnabled() ? labelSpace * 4 : labelSpace),
                getHeight() - getPaddingBottom() - labelSpace * 3);
        return rect;
    }

    private float[] yRange() {
        float[] range = data.getYRange();
        float min = axisLeft.getAxisMinimum(range[0]);
        float max = axisLeft.getAxisMaximum(range[1]);
        if (max <= min) {
            max = min + 1f;
        }
        return new float[] {min, max};
    }

    private float xPos(RectF rect, int index) {
        int count = Math.max(1, data.getXVals().size() - 1);
        return rect.left + rect.width() * index / count;
    }

    private float yPos(RectF rect, float[] range, float value) {
        return rect.bottom - rect.height() * (value - range[0]) / (range[1] - range[0]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().scaledDensity;
        if (data == null || data.getXVals().isEmpty()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12f * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            if (noDataTextDescription != null) {
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + 16f * density, paint);
            }
            return;
        }
        RectF rect = content();
        float[] range = yRange();

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(rect, paint);
        }
        // Only the left axis gets labels and grid lines, and the right axis only reserves space in
        // content(), unlike MPAndroidChart, which also draws the right axis when it is enabled.
        drawYAxis(canvas, rect, range, density);
        drawXAxis(canvas, rect, density);

        List<LineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            drawDataSet(canvas, rect, range, sets.get(s), s, density);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawRect(rect, paint);
        }
        drawLegend(canvas, rect, sets, density);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(Color.BLACK);
        paint.setTextSize(9f * density);
        canvas.drawText(description, getWidth() - getPaddingRight() - 4f, getHeight() - getPaddingBottom() - 4f, paint);
        drawMarker(canvas, rect, range);
    }

    private void drawYAxis(Canvas canvas, RectF rect, float[] range, float density) {
        if (!axisLeft.isEnabled()) {
            return;
        }
        int labels = 6;
        paint.setTextSize(axisLeft.getTextSize() * density);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int n = 0; n < labels; n++) {
            float value = range[0] + (range[1] - range[0]) * n / (labels - 1);
            float y = yPos(rect, range, value);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.GRAY);
                paint.setPathEffect(axisLeft.getGridDashPathEffect());
                Path grid = new Path();
                grid.moveTo(rect.left, y);
                grid.lineTo(rect.right, y);
                canvas.drawPath(grid, paint);
                paint.setPathEffect(null);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            String label = axisLeft.getValueFormatter() != null
                    ? axisLeft.getValueFormatter().getFormattedValue(value, axisLeft) : String.valueOf(value);
            canvas.drawText(label, rect.left - 4f, y + paint.getTextSize() / 3f, paint);
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, RectF rect, float density) {
        if (!xAxis.isEnabled()) {
            return;
        }
        List<String> labels = data.getXVals();
        paint.setTextSize(xAxis.getTextSize() * density);
        float labelY = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? rect.top - 4f : rect.bottom + paint.getTextSize() + 4f;
        int step = xAxis.getSpaceBetweenLabels() + 1;
        for (int n = 0; n < labels.size(); n += step) {
            float x = xPos(rect, n);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, rect.top, x, rect.bottom, paint);
            }
            paint.setColor(Color.BLACK);
            paint.setTextAlign(xAxis.isAvoidFirstLastClippingEnabled() && n == 0 ? Paint.Align.LEFT
                    : xAxis.isAvoidFirstLastClippingEnabled() && n + step >= labels.size() ? Paint.Align.RIGHT : Paint.Align.CENTER);
            canvas.drawText(labels.get(n), x, labelY, paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);
        }
    }

    private void drawDataSet(Canvas canvas, RectF rect, float[] range, LineDataSet set, int index, float density) {
        List<Entry> entries = set.getYVals();
        int shown = (int) Math.ceil(entries.size() * phaseX);
        if (shown == 0) {
            return;
        }
        Path line = new Path();
        for (int n = 0; n < shown; n++) {
            Entry e = entries.get(n);
            float x = xPos(rect, e.getXIndex());
            float y = yPos(rect, range, e.getVal());
            if (n == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(xPos(rect, entries.get(shown - 1).getXIndex()), rect.bottom);
            fill.lineTo(xPos(rect, entries.get(0).getXIndex()), rect.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * density);
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);
        paint.setStrokeWidth(0f);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(set.getValueTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int n = 0; n < shown; n++) {
            Entry e = entries.get(n);
            float x = xPos(rect, e.getXIndex());
            float y = yPos(rect, range, e.getVal());
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, set.getCircleSize() * density, paint);
            paint.setColor(set.getColor());
            String label = set.getValueFormatter() != null
                    ? set.getValueFormatter().getFormattedValue(e.getVal(), e, index, viewPortHandler) : String.valueOf(e.getVal());
            canvas.drawText(label, x, y - set.getCircleSize() * density - 4f, paint);
        }
    }

    private void drawLegend(Canvas canvas, RectF rect, List<LineDataSet> sets, float density) {
        float size = legend.getFormSize() * density;
        float x = rect.left;
        float y = getHeight() - getPaddingBottom() - size;
        paint.setTextSize(size * 1.5f);
        paint.setTextAlign(Paint.Align.LEFT);
        for (LineDataSet set : sets) {
            paint.setColor(set.getColor());
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + size / 2f, y, size / 2f, paint);
            } else if (legend.getForm() == Legend.LegendForm.LINE) {
                canvas.drawLine(x, y, x + size, y, paint);
            } else {
                canvas.drawRect(x, y - size / 2f, x + size, y + size / 2f, paint);
            }
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x + size * 1.5f, y + size / 2f, paint);
            x += size * 2f + paint.measureText(set.getLabel()) + size;
        }
    }

    private void drawMarker(Canvas canvas, RectF rect, float[] range) {
        if (markerView == null || highlight == null) {
            return;
        }
        List<LineDataSet> sets = data.getDataSets();
        if (highlight.getDataSetIndex() >= sets.size()) {
            return;
        }
        for (Entry e : sets.get(highlight.getDataSetIndex()).getYVals()) {
            if (e.getXIndex() == highlight.getXIndex()) {
                markerView.refreshContent(e, highlight);
                markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
                markerView.draw(canvas, xPos(rect, e.getXIndex()), yPos(rect, range, e.getVal()));
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getXVals().isEmpty() || data.getDataSets().isEmpty()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            RectF rect = content();
            int count = Math.max(1, data.getXVals().size() - 1);
            int index = Math.round((event.getX() - rect.left) / rect.width() * count);
            index = Math.max(0, Math.min(data.getXVals().size() - 1, index));
            // A tap always highlights data set 0 at the nearest x index, whereas MPAndroidChart
            // picks the data set whose value lies closest to the touch. Tapping the same index
            // again clears the highlight, as in the library.
            highlight = highlight != null && highlight.getXIndex() == index ? null : new Highlight(index, 0);
            invalidate();
        }
        return true;
    }
}
