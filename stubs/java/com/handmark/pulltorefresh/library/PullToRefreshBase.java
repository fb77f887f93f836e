/*
 * Stands in for PullToRefreshBase of the Android-PullToRefresh library
 * (com.handmark.pulltorefresh.library), which no package registry serves. Only the members the app
 * calls are here.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout holding the refreshable view. Children declared inside it in a layout go into
 * the refreshable view. Dragging the content down from its top (or up from its end) reports
 * PULL_TO_REFRESH to the pull listener, and letting go reports RESET.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, OVERSCROLLING
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentDirection = Mode.PULL_FROM_START;
	private State state = State.RESET;
	private OnPullEventListener<T> pullEventListener;
	private final int touchSlop;
	private float initialY;
	private boolean beingDragged;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshableView = createRefreshableView(context, attrs);
		super.addView(refreshableView, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the content shows its first row/top edge, so a downward drag is a pull. */
	protected abstract boolean isReadyForPullStart();

	/** True when the content shows its last row/bottom edge, so an upward drag is a pull. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnPullEventListener(OnPullEventListener<T> listener) {
		pullEventListener = listener;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			initialY = event.getY();
			beingDragged = false;
		} else if (action == MotionEvent.ACTION_MOVE && !beingDragged) {
			startDragIfPull(event.getY() - initialY);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			beingDragged = false;
		}
		return beingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			beingDragged = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged) {
				startDragIfPull(event.getY() - initialY);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (beingDragged) {
				beingDragged = false;
				setState(State.RESET);
			}
			return true;
		default:
			return false;
		}
	}

	private void startDragIfPull(float dy) {
		if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
			currentDirection = Mode.PULL_FROM_START;
		} else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
			currentDirection = Mode.PULL_FROM_END;
		} else {
			return;
		}
		beingDragged = true;
		setState(State.PULL_TO_REFRESH);
	}

	private void setState(State newState) {
		state = newState;
		if (pullEventListener != null) {
			pullEventListener.onPullEvent(this, state, currentDirection);
		}
	}
}
