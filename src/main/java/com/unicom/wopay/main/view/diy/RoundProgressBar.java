/*
 * Draws a ring-shaped progress view. setMax and setProgress clamp their values under the object's
 * lock and ask for a redraw with postInvalidate. onDraw reads both values under the same lock and
 * turns them into a whole percentage that sets the arc's sweep.
 */
package com.unicom.wopay.main.view.diy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress: a grey ring with an arc for the part done and the percentage in the middle.
 * setProgress may be called from any thread.
 */
public class RoundProgressBar extends View {
	static final int COLOR_RING = 0xFFDDDDDD;
	static final int COLOR_PROGRESS = 0xFFE8453C;
	static final int COLOR_TEXT = 0xFF333333;

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final float ringWidth;
	private int max = 100;
	private int progress = 0;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// The ring width is 6 dp in pixels, so a density of 2 gives a 12 px stroke.
		ringWidth = 6 * density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(ringWidth);
		textPaint.setColor(COLOR_TEXT);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(16 * density);
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized void setMax(int max) {
		// A negative max becomes 0, and the progress is lowered so it never exceeds the new max.
		this.max = max < 0 ? 0 : max;
		if (progress > this.max) {
			progress = this.max;
		}
		postInvalidate();
	}

	public synchronized int getProgress() {
		return progress;
	}

	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			progress = 0;
		}
		this.progress = progress > max ? max : progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int size = Math.min(getWidth(), getHeight());
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The stroke is centred on the path, so insetting by the full width keeps it inside the
		// view. For example, a 200 px view with a 12 px ring gives a radius of 88.
		float radius = size / 2f - ringWidth;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		ringPaint.setColor(COLOR_RING);
		canvas.drawCircle(cx, cy, radius, ringPaint);
		int percent;
		synchronized (this) {
			// The long multiply keeps large progress values from overflowing int. With 37 of 50
			// the result is 74, and a max of 0 gives 0 instead of a division by zero.
			percent = max > 0 ? (int) (progress * 100L / max) : 0;
		}
		ringPaint.setColor(COLOR_PROGRESS);
		// The arc starts at the top (-90 degrees), so 74% sweeps 266.4 degrees clockwise.
		canvas.drawArc(oval, -90, 360f * percent / 100f, false, ringPaint);
		// This offset centres the text's glyphs vertically on cy, not its baseline.
		float textY = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
		canvas.drawText(percent + "%", cx, textY, textPaint);
	}
}
