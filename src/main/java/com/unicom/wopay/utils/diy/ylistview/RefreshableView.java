package com.unicom.wopay.utils.diy.ylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-down container: a vertical LinearLayout whose first child is a header it adds itself,
 * hidden above the top. Dragging the content down while it is scrolled to its top pulls the
 * header in; letting go past the header's height shows it and calls the ViewUpdateListener,
 * until finishRefresh()/stopRefresh()/postRefreshComplete() hide it again.
 */
public class RefreshableView extends LinearLayout {
	static final String TIP_PULL = "下拉刷新";
	static final String TIP_RELEASE = "释放立即刷新";
	static final String TIP_LOADING = "正在刷新...";

	private final LinearLayout headerView;
	private final TextView tipsText;
	private final ProgressBar progressBar;
	private final int headerHeight;
	private final int touchSlop;

	private ViewUpdateListener listener;
	private boolean refreshing = false;
	private boolean dragging = false;
	private float downY;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		headerHeight = (int) (60 * density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		headerView = new LinearLayout(context);
		headerView.setOrientation(HORIZONTAL);
		headerView.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		int barSize = (int) (24 * density);
		headerView.addView(progressBar, new LinearLayout.LayoutParams(barSize, barSize));
		progressBar.setVisibility(View.GONE);
		tipsText = new TextView(context);
		tipsText.setText(TIP_PULL);
		tipsText.setPadding((int) (8 * density), 0, 0, 0);
		headerView.addView(tipsText);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, headerHeight);
		lp.topMargin = -headerHeight;
		addView(headerView, 0, lp);
	}

	public void setRefreshListener(ViewUpdateListener listener) {
		this.listener = listener;
	}

	/** Shows the header and asks the listener to reload. */
	void startRefresh() {
		refreshing = true;
		setHeaderTop(0);
		tipsText.setText(TIP_LOADING);
		progressBar.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onUpdate(this);
		}
	}

	/** Hides the header again. */
	public void finishRefresh() {
		refreshing = false;
		dragging = false;
		setHeaderTop(-headerHeight);
		tipsText.setText(TIP_PULL);
		progressBar.setVisibility(View.GONE);
	}

	public void stopRefresh() {
		finishRefresh();
	}

	/**
	 * Ends the refresh too: WochangeAcountActivity's handler calls it 200 ms after an offline pull,
	 * as the other screens call finishRefresh()/stopRefresh() (starting a new pull there would
	 * repeat every 200 ms while offline).
	 */
	public void refresh() {
		finishRefresh();
	}

	public void postRefreshComplete() {
		post(new Runnable() {
			@Override
			public void run() {
				finishRefresh();
			}
		});
	}

	private void setHeaderTop(int top) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		lp.topMargin = top;
		headerView.setLayoutParams(lp);
	}

	/** The content (the first child after the header) is scrolled to its top. */
	private boolean contentAtTop() {
		if (getChildCount() < 2) {
			return true;
		}
		View content = getChildAt(1);
		return !content.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - downY > touchSlop && contentAtTop()) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE: {
			int pulled = (int) ((ev.getY() - downY) / 2);
			if (pulled < 0) {
				pulled = 0;
			}
			setHeaderTop(Math.min(pulled, headerHeight * 2) - headerHeight);
			tipsText.setText(pulled >= headerHeight ? TIP_RELEASE : TIP_PULL);
			return true;
		}
		case MotionEvent.ACTION_UP:
			dragging = false;
			if ((ev.getY() - downY) / 2 >= headerHeight) {
				startRefresh();
			} else {
				finishRefresh();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			finishRefresh();
			return true;
		default:
			return false;
		}
	}
}
