/*
 * Turns drags over a square 3x3 grid into an ordered list of cells and draws that list. onMeasure
 * keeps the view square, and onSizeChanged splits the padded area into cells whose centres drive
 * both hit-testing and drawing. Each touch point goes through handlePoint, which hit-tests it,
 * fills in a passed-over middle cell and appends through addCell. pattern and drawn hold the same
 * cells and change together only there and in resetPattern; onDraw repaints from both in the
 * current display colour.
 */
package com.unicom.wopay.utils.diy.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 gesture grid. A finger dragged over the points joins them into a pattern; the
 * PatternListener hears the start, each joined cell and, on release, the whole pattern. The
 * pattern stays drawn (coloured by the DisplayMode) until clearPattern() or the next touch.
 */
public class LockPatternView extends View {
	static final int COLOR_CELL = 0xFFB0BEC5;
	static final int COLOR_CORRECT = 0xFF2E86DE;
	static final int COLOR_WRONG = 0xFFE53935;

	/** Part of a cell's size, from its centre, in which a touch joins it. */
	static final float HIT_FACTOR = 0.35f;

	/**
	 * Styles and stroke widths are set once in the constructor; onDraw only changes their colours.
	 */
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Each cell can be joined once, so nine is the most it ever holds.
	 */
	private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
	/**
	 * Mirrors pattern for a constant-time "already joined" check: drawn[r][c] is true exactly when
	 * cell (r,c) is in pattern.
	 */
	private final boolean[][] drawn = new boolean[3][3];

	private PatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	private boolean tactileFeedbackEnabled = false;
	/**
	 * True from the first joined cell until release or cancel; it gates onPatternStart,
	 * onPatternDetected and the live line to the finger.
	 */
	private boolean patternInProgress = false;

	/**
	 * Last finger position, used by onDraw for the segment from the last cell to the finger.
	 */
	private float touchX = -1;
	private float touchY = -1;
	/**
	 * Set in onSizeChanged; until then they are zero, so the hit radius is zero and no cell can be
	 * joined.
	 */
	private float cellWidth;
	private float cellHeight;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stroke widths scale with density: at density 2 the circles are 4 px wide and the path 8
		// px.
		float density = context.getResources().getDisplayMetrics().density;
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(2 * density);
		dotPaint.setStyle(Paint.Style.FILL);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeWidth(4 * density);
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
		pathPaint.setStrokeJoin(Paint.Join.ROUND);
		setClickable(true);
	}

	public void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	public void setTactileFeedbackEnabled(boolean enabled) {
		tactileFeedbackEnabled = enabled;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	/** Drops the drawn cells and tells the listener. */
	public void clearPattern() {
		resetPattern();
		if (listener != null) {
			listener.onPatternCleared();
		}
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
	}

	/**
	 * Does not call the listener; only clearPattern and a cancelled drag report the drop.
	 */
	private void resetPattern() {
		pattern.clear();
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				drawn[r][c] = false;
			}
		}
		patternInProgress = false;
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The result is always square: with width EXACTLY 600 and height UNSPECIFIED, h becomes
		// 600; with both unspecified, the side is 300 dp.
		int defaultSize = (int) (300 * getResources().getDisplayMetrics().density);
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		boolean freeW = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		boolean freeH = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
		if (freeW) {
			w = freeH ? defaultSize : h;
		}
		if (freeH) {
			h = w;
		}
		int side = Math.min(w, h);
		setMeasuredDimension(side, side);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// With width 600 and 30 px of padding on each side, every cell is 180 px wide.
		cellWidth = (w - getPaddingLeft() - getPaddingRight()) / 3f;
		cellHeight = (h - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		// With padding 30 and cellWidth 180, column 1 is centred at 30 + 180 + 90 = 300.
		return getPaddingLeft() + column * cellWidth + cellWidth / 2f;
	}

	private float centerY(int row) {
		return getPaddingTop() + row * cellHeight + cellHeight / 2f;
	}

	/** The cell whose hit circle holds the point, or null. */
	private Cell cellAt(float x, float y) {
		// Squared distances avoid a square root; with a 180 px cell the hit radius is 63 px, so
		// touches between the circles join nothing.
		float radius = Math.min(cellWidth, cellHeight) * HIT_FACTOR;
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				float dx = x - centerX(c);
				float dy = y - centerY(r);
				if (dx * dx + dy * dy <= radius * radius) {
					return new Cell(r, c);
				}
			}
		}
		return null;
	}

	private void addCell(Cell cell) {
		// The listener receives a copy, so later additions do not change a list it keeps.
		drawn[cell.row][cell.column] = true;
		pattern.add(cell);
		if (tactileFeedbackEnabled) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
					HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
		}
		if (listener != null) {
			listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
		}
	}

	/** Joins the cell under the point (and a cell passed over on the way to it). */
	private void handlePoint(float x, float y) {
		Cell hit = cellAt(x, y);
		// Skipping joined cells keeps each cell at most once in the pattern.
		if (hit == null || drawn[hit.row][hit.column]) {
			return;
		}
		if (!patternInProgress) {
			patternInProgress = true;
			displayMode = DisplayMode.Correct;
			if (listener != null) {
				listener.onPatternStart();
			}
		}
		if (!pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			int dRow = hit.row - last.row;
			int dCol = hit.column - last.column;
			// The midpoint is a grid cell only when both steps are even: (0,0) to (2,2) fills in
			// (1,1), (2,2) to (0,0) also gives (1,1), and (0,0) to (2,1) fills in nothing.
			if (dRow % 2 == 0 && dCol % 2 == 0) {
				int midRow = last.row + dRow / 2;
				int midCol = last.column + dCol / 2;
				if (!drawn[midRow][midCol]) {
					addCell(new Cell(midRow, midCol));
				}
			}
		}
		addCell(hit);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets the touch pass to other views while input is off.
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch drops the old pattern, which is why a finished pattern stays shown only
			// until the next touch.
			resetPattern();
			touchX = event.getX();
			touchY = event.getY();
			handlePoint(touchX, touchY);
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			// A MOVE event batches several points; handling each one keeps a fast swipe from
			// skipping over cells.
			for (int i = 0; i < event.getHistorySize(); i++) {
				handlePoint(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			touchX = event.getX();
			touchY = event.getY();
			handlePoint(touchX, touchY);
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			// A touch that never hit a cell reports nothing on release, and the drawn cells stay
			// on screen.
			if (patternInProgress) {
				patternInProgress = false;
				if (listener != null) {
					listener.onPatternDetected(new ArrayList<Cell>(pattern));
				}
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (patternInProgress) {
				resetPattern();
				if (listener != null) {
					listener.onPatternCleared();
				}
			}
			return true;
		default:
			// Other actions, such as a second pointer, are not consumed.
			return false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int color = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
		// The drawn ring (0.3) is smaller than the hit circle (0.35): for 180 px cells that is 54
		// px against 63 px.
		float radius = Math.min(cellWidth, cellHeight) * 0.3f;
		pathPaint.setColor(color);
		List<Cell> cells = pattern;
		// Lines are drawn first, so the circles are painted over their ends.
		for (int i = 1; i < cells.size(); i++) {
			Cell a = cells.get(i - 1);
			Cell b = cells.get(i);
			canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column),
					centerY(b.row), pathPaint);
		}
		if (patternInProgress && !cells.isEmpty()) {
			Cell last = cells.get(cells.size() - 1);
			canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, pathPaint);
		}
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				boolean on = drawn[r][c];
				circlePaint.setColor(on ? color : COLOR_CELL);
				canvas.drawCircle(centerX(c), centerY(r), radius, circlePaint);
				dotPaint.setColor(on ? color : COLOR_CELL);
				// Joined cells get a dot of 0.35 of the ring radius and others 0.15, so 18.9 px
				// and 8.1 px for a 54 px ring.
				canvas.drawCircle(centerX(c), centerY(r), radius * (on ? 0.35f : 0.15f), dotPaint);
			}
		}
	}
}
