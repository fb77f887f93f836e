/*
 * ListView that adds a pull-down refresh header and a load-more footer. Touch events move the
 * header through NORMAL, RELEASE and PULL by drag distance, and lifting the finger in PULL
 * switches to LOADING and calls the refresh listener. The caller must then call onRefreshComplete
 * or postRefreshComplete, which hides the header and picks the footer by comparing the item count
 * with the count saved at the previous completion. A load-more starts from a footer click in
 * manual mode, or when scrolling stops at the bottom in auto mode. Package-private state fields
 * are read and written directly by the helper runnables and the click listener.
 */
package com.unicom.wopay.utils.diy.ylistview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Used to instead of ListView
 * 
 */
public class YListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Log tag, also used by FooterClickListener.
	 */
	final static String TAG = YListView.class.getSimpleName();
	
	/**
	 * Header states: NORMAL hides the header, RELEASE is a short downward drag, PULL is a drag of
	 * at least three times headerHeight where lifting starts a refresh, and LOADING keeps the
	 * header fully shown.
	 */
	final static int REFRESH_STATE_PULL = 0;
	final static int REFRESH_STATE_RELEASE = 1;
	final static int REFRESH_STATE_LOADING = 2;
	final static int REFRESH_STATE_NORMAL = 3;

	// Footer states
	final static int FOOT_STATE_LOADING = 1;
	final static int FOOT_STATE_NORMAL = 2;

	/**
	 * Arrow rotation length in milliseconds, used when initAnimation gets a non-positive duration.
	 */
	final static int ROTATE_ANIM_DURATION = 250;
	
	/**
	 * Becomes true only through setOnRefreshListener, and onTouchEvent skips all pull handling
	 * while it is false.
	 */
	boolean mCanRefresh = false;
	/**
	 * Set true whenever a load listener exists (setOnLoadListener, initFooterView,
	 * triggerRefresh), and cleared by onRefreshComplete once it decides no more data remains.
	 */
	boolean mCanLoadMore = false;
	/**
	 * When true, reaching the bottom loads automatically and footer clicks are ignored.
	 */
	boolean mIsAutoLoadMore = false;

	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;

	// Header
	private LinearLayout headerView;
	private ImageView headArrowImageView;
	private ProgressBar headProgressBar;
	private TextView headTipsTextView;
	private TextView headLastUpdatedTextView;
	private int headerWidth;
	/**
	 * Measured before layout by measureView. It is used as the negative top padding that hides the
	 * header and as the unit for the drag thresholds.
	 */
	private int headerHeight;
	/**
	 * Package-private so DelayedRefreshTask can set it to LOADING.
	 */
	int mHeadCurrentState;
	/**
	 * True once a gesture has started while the first item is visible. startY holds the finger
	 * position at that moment, and every drag distance is measured from it.
	 */
	private boolean pulling;
	private int startY;
	// Anim
	private RotateAnimation rotateUpAnim;
	/**
	 * Set when a drag crosses into PULL. The next RELEASE render reads it to play rotateDownAnim
	 * once and then clears it, and ACTION_UP and ACTION_CANCEL also clear it.
	 */
	private boolean isBack;
	private RotateAnimation rotateDownAnim;

	// Footer
	private View footerView;
	int mFootCurrentState;
	private ProgressBar footLoadingProgressBar;
	private TextView footTipsTextView;

	private LayoutInflater inflater;

	// Tips for empty data or all page data load completed
	private String mNoDataTips = "暂无数据,请下拉刷新";
	/**
	 * Footer text for when a refresh finds no further items. An empty value removes the footer
	 * instead.
	 */
	private String mLoadCompletedTips = "数据已经加载完毕";
	
	/**
	 * Item count, without header and footer rows, saved at the end of the last onRefreshComplete.
	 * triggerRefresh resets it to 0, and an equal count at the next completion means the load
	 * added nothing.
	 */
	private int mLengthCount = 0;

	/**
	 * Every constructor runs init, so the header, animations and scroll listener exist before
	 * first layout.
	 */
	public YListView(Context context) {
		super(context);
		init(context);
	}

	public YListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public YListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Anim
	 * @param anim_duration
	 */
	private void initAnimation(int anim_duration) {
		
		// A non-positive duration, such as the 0 that init passes, falls back to 250 ms.
		if ( anim_duration <= 0 )
		{
			anim_duration = ROTATE_ANIM_DURATION;
		}
		
		// Pivot at half the arrow's own width and height, so it spins around its centre.
		final float centerCoefficient = 0.5f;
		final int startAngle = 0;
		final int endAngle = -180;
		final int reverseStartAngle = -180;
		final int reverseEndAngle = 0;
		
		LinearInterpolator mLinInterpolator = new LinearInterpolator();
		
		// Turns the arrow from 0 to -180 degrees; fillAfter keeps it flipped after the animation
		// ends.
		rotateUpAnim = new RotateAnimation(startAngle, endAngle, 
				Animation.RELATIVE_TO_SELF, centerCoefficient, 
				Animation.RELATIVE_TO_SELF, centerCoefficient);
		rotateUpAnim.setInterpolator(mLinInterpolator);
		rotateUpAnim.setDuration(anim_duration);
		rotateUpAnim.setFillAfter(true);
		// Turns the arrow back from -180 to 0 when the drag returns from PULL to RELEASE.
		rotateDownAnim = new RotateAnimation(reverseStartAngle, reverseEndAngle, 
				Animation.RELATIVE_TO_SELF, centerCoefficient,
				Animation.RELATIVE_TO_SELF, centerCoefficient);
		rotateDownAnim.setInterpolator(mLinInterpolator);
		rotateDownAnim.setDuration(anim_duration);
		rotateDownAnim.setFillAfter(true);
		
	}

	private void init(Context context) {
		
		setCacheColorHint(context.getResources().getColor(R.color.transparent));
		// Set Layout Inflater
		inflater = LayoutInflater.from(context);
		// Must follow the inflater assignment because initHeaderView inflates the header with it.
		initHeaderView();
		// The list listens to its own scrolling to add the load-more footer at the bottom;
		// replacing this listener from outside stops that.
		this.setOnScrollListener(this);
		// Initialize anim
		initAnimation(0);
	}

	/**
	 * Measures a view that is not yet attached, so its height is known before any layout pass.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		// Missing params, as on a view inflated with a null root, default to full width and
		// wrap-content height.
		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED with size 0, so only an exact params.width yields a
		// fixed width.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
				0 + 0, params.width);
		int lpHeight = params.height;
		int childHeightSpec;
		// Only a positive pixel height is exact. WRAP_CONTENT, MATCH_PARENT and 0 are all measured
		// unspecified, so the view reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Whether it is possible to load more
	 */
	private boolean isCanLoadMore() {
		boolean isCanLoadMore = mCanLoadMore;
		return isCanLoadMore;
	}

	/**
	 * Header View of Init
	 */
	private void initHeaderView() {
		
		// Inflated with a null root, so the view has no layout params and measureView uses its
		// defaults.
		headerView = (LinearLayout) inflater.inflate(
				R.layout.ylistview_header, null);
		
		// Find Header View Component 
		headArrowImageView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		// Minimum size in pixels.
		headArrowImageView.setMinimumWidth(70);
		headArrowImageView.setMinimumHeight(50);
		headProgressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		headTipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		headLastUpdatedTextView = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
		
		// Set the last refresh time
		headLastUpdatedTextView.setText("最近更新"
				+ new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA)
						.format(new Date()));

		// Get and set the width of the measurement layout 
		measureView(headerView);
		// Height must be read right after measureView; a zero value would leave the header visible
		// and make every drag count as past the threshold.
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();
		// Negative top padding equal to the height pushes the header above the list top; for
		// example, an 80 px header gets -80.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		Logger.d(TAG, "width:" + headerWidth + " height:" + headerHeight);

		// Added as an unselectable header row, so it takes adapter position 0 and is counted by
		// getHeaderViewsCount.
		addHeaderView(headerView, null, false);

		mHeadCurrentState = REFRESH_STATE_NORMAL;
	}

	/**
	 * Header View
	 */
	final void updateHeaderView() {
		
		// Draws the header for mHeadCurrentState; callers always set the state first.
		switch (mHeadCurrentState) {
		case REFRESH_STATE_PULL:
			headArrowImageView.setVisibility(View.VISIBLE);
			headTipsTextView.setVisibility(View.VISIBLE);
			headLastUpdatedTextView.setVisibility(View.VISIBLE);
			headProgressBar.setVisibility(View.GONE);
			headArrowImageView.clearAnimation();
			// PULL flips the arrow up and shows the release-to-refresh text.
			headArrowImageView.startAnimation(rotateUpAnim);
			headTipsTextView.setText("松开刷新");
			break;

		case REFRESH_STATE_RELEASE:
			headArrowImageView.setVisibility(View.VISIBLE);
			headTipsTextView.setVisibility(View.VISIBLE);
			headLastUpdatedTextView.setVisibility(View.VISIBLE);
			headProgressBar.setVisibility(View.GONE);
			headArrowImageView.clearAnimation();
			headArrowImageView.setVisibility(View.VISIBLE);
			// The reverse rotation plays only on the way back from PULL; a first entry from NORMAL
			// just shows the text.
			if (isBack) {
				isBack = false;
				headArrowImageView.clearAnimation();
				headArrowImageView.startAnimation(rotateDownAnim);
				headTipsTextView.setText("下拉刷新");
			} else {
				headTipsTextView.setText("下拉刷新");
			}
			break;

		case REFRESH_STATE_LOADING:
			// Zero padding shows the full header and keeps it fixed while the refresh runs.
			headerView.setPadding(0, 0, 0, 0);
			headProgressBar.setVisibility(View.VISIBLE);
			headArrowImageView.clearAnimation();
			headArrowImageView.setVisibility(View.GONE);
			headTipsTextView.setText("正在刷新");
			headLastUpdatedTextView.setVisibility(View.VISIBLE);
			break;

		case REFRESH_STATE_NORMAL:

			// Hides the header again and resets the arrow image after clearing its flipped
			// animation.
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			headProgressBar.setVisibility(View.GONE);
			headArrowImageView.clearAnimation();
			headArrowImageView.setImageResource(R.drawable.ylistview_arrow_down);
			headTipsTextView.setText("下拉刷新");
			headLastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		}
	}

	// ======= Footer =======

	/**
	 * Add Footer View
	 */
	private void initFooterView() {
		// Removes the previous footer first, so the list never holds more than one footer.
		if (getFooterViewsCount() > 0) {
			Logger.d(TAG, "000000.....remove");
			removeFooterView(footerView);
		}
		// A new footer is inflated on each call, and the progress bar and text fields are rebound
		// to it.
		footerView = inflater.inflate(R.layout.ylistview_footer, null);
		footerView.setVisibility(View.VISIBLE);
		footLoadingProgressBar = (ProgressBar) footerView
				.findViewById(R.id.pull_to_refresh_progress);
		footTipsTextView = (TextView) footerView
				.findViewById(R.id.load_more);
		footerView.setOnClickListener(new FooterClickListener(this));
		addFooterView(footerView);
		mFootCurrentState = FOOT_STATE_NORMAL;

		// Re-enables load-more whenever a listener exists. Callers that show end-of-data text
		// clear it again afterwards.
		if (onLoadListener != null) {
			setmCanLoadMore(true);
		}
	}

	/**
	 * Footer View
	 */
	final void updateFooterView() {
		// Does nothing while load-more is disabled, so callers that want fixed text write it to
		// the footer directly.
		if (mCanLoadMore) {
			switch (mFootCurrentState) {
			case FOOT_STATE_LOADING:
				footTipsTextView.setText("加载中...");
				footTipsTextView.setVisibility(View.VISIBLE);
				footLoadingProgressBar.setVisibility(View.VISIBLE);
				break;
			case FOOT_STATE_NORMAL:
				// In auto mode the idle footer shows no text because scrolling, not clicking,
				// starts the load.
				footTipsTextView.setText(mIsAutoLoadMore ? "" : "点击加载更多");
				footTipsTextView.setVisibility(View.VISIBLE);
				footLoadingProgressBar.setVisibility(View.GONE);
				break;
			}
		}
	}

	/**
	 * Confirming Scroll goes to First Visible Item
	 * determine whether the scroll to the first visible item 
	 */
	private boolean isFirstItemVisible() {
		// A missing or empty adapter counts as being at the top, so a pull can still begin.
		final Adapter adapter = super.getAdapter();
		if (null == adapter || adapter.isEmpty()) {
			return true;
		} else {
			int firstVisibleTop = 0;
			if (super.getChildCount() > 0) {
				final View firstVisibleChild = super.getChildAt(0);
				firstVisibleTop = firstVisibleChild.getTop();
			}
			// Needs both the first row at position 0 (the header row) and its top not above the
			// list top; a first child at top -5 is scrolled and gives false.
			return getFirstVisiblePosition() <= 0 && firstVisibleTop >= 0;
		}
	}

	/**
	 * Confirm the scroll to the last visible item 
	 * determine whether the scroll to the last visible item
	 * @return is visible => true\no visible =>false
	 */
	private boolean isLastItemVisible() {

		if (getAdapter() != null && !getAdapter().isEmpty()) {
			
			// The count includes header and footer rows; for example, 1 header and 18 items give
			// 19 rows and lastItemPosition 18.
			int lastItemPosition = getAdapter().getCount() - 1;
			Logger.d(TAG, "lastItemPosition is ="
					+ lastItemPosition);
			// First position plus child count is one past the last visible index, so 11 + 8 gives
			// 19.
			int lastVisiblePosition = getFirstVisiblePosition() + getChildCount();
			Logger.d(TAG,"getFirstVisiblePosition is ="+ getFirstVisiblePosition());
			Logger.d(TAG,"getChildCount is ="+ getChildCount());
			Logger.d(TAG,"lastVisiblePosition is ="+ lastVisiblePosition);
			// With lastItemPosition 18, any value from 17 up passes, so the check is loose; the
			// bottom-edge test decides.
			if ( lastVisiblePosition >= lastItemPosition - 1) 
			{
				// The subtraction equals getChildCount(), so this always picks the last child.
				// With no children the index is -1, getChildAt returns null and the method returns
				// false.
				final int childIndex = Math.min(lastVisiblePosition
						- super.getFirstVisiblePosition(),
						super.getChildCount() - 1);
				final View lastVisibleChild = super.getChildAt(childIndex);
				if (lastVisibleChild != null) {
					return lastVisibleChild.getBottom() <= super.getHeight();
				}
			}
			return false;
		}
		// A missing or empty adapter reports true.
		return true;
	}

	/**
	 * Triggers Refresh
	 */
	final void triggerRefresh() {
		// Zeroing the saved count means the next completion treats any non-zero count as new data
		// rather than as "no more".
		mLengthCount = 0;

		// The footer is hidden during a refresh; onRefreshComplete adds it back when needed.
		if (getFooterViewsCount() > 0) {
			mFootCurrentState = FOOT_STATE_NORMAL;
			Logger.d(TAG, "44444.....remove");
			removeFooterView(footerView);
		}
		if (onLoadListener != null) {
			setmCanLoadMore(true);
		}
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}

	}

	/**
	 * Triggers Load More
	 */
	final void triggerLoadMore() {
		// Only calls the listener. Callers set and draw the footer loading state before this.
		if (onLoadListener != null) {
			onLoadListener.onLoad();
		}
	}

	private void setmCanLoadMore(boolean mCanLoadMore) {
		this.mCanLoadMore = mCanLoadMore;
	}

	/**
	 * Settings can refresh
	 * @param mCanRefresh
	 */
	private void setmCanRefresh(boolean mCanRefresh) {
		this.mCanRefresh = mCanRefresh;
	}

	/**
	 * Posting runs onRefreshComplete on the UI thread, so this can be called from a background
	 * thread.
	 */
	public void postRefreshComplete() {
		post(new CompleteRefreshTask(this));
	}

	/**
	 * After delayDuration ms the header switches to loading and the refresh listener fires, as if
	 * the user had pulled.
	 */
	public void refreshDelayed(boolean isAutoRefresh, long delayDuration) {
		// For Handler to use runnable
		postDelayed(new DelayedRefreshTask(this), delayDuration);
	}

	/**
	 * Callback when press complete refresh
	 */
	public void onRefreshComplete() {

		Logger.d(TAG, "complete============");

		// Hides the header and updates the last-updated time before the footer is decided.
		mHeadCurrentState = REFRESH_STATE_NORMAL;
		headLastUpdatedTextView.setText("最近更新:"
				+ new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA)
						.format(new Date()));
		updateHeaderView();

		// Adapter rows minus header and footer rows give the item count; for example, 1 header, 10
		// items and 1 footer give 12 - 1 - 1 = 10.
		int currentCount = 0;
		if (getAdapter() != null && getAdapter().getCount() > 0) {
			currentCount = getAdapter().getCount() - getHeaderViewsCount()
					- getFooterViewsCount();
		}
		Logger.d(TAG, "onRefreshComplete.currentCount=" + currentCount);
		Logger.d(TAG, "onRefreshComplete.adapterCount=" + mLengthCount);

		if (getAdapter() != null) {
			// No items: the footer shows the no-data text, or is removed when that text is empty,
			// and load-more is disabled either way.
			if (currentCount == 0) {
				if (!TextUtils.isEmpty(getNoDataTips())) {
					// initFooterView re-enables load-more so updateFooterView can draw, then the
					// text and flag are overwritten below.
					initFooterView();
					mFootCurrentState = FOOT_STATE_NORMAL;
					updateFooterView();
					footTipsTextView.setText(getNoDataTips());
					footTipsTextView.setVisibility(View.VISIBLE);
					footLoadingProgressBar.setVisibility(View.GONE);
					setmCanLoadMore(false);
				} else {
					if (getFooterViewsCount() > 0) {
						Logger.d(TAG, "44444.....44444.....remove");
						removeFooterView(footerView);
					}
					mFootCurrentState = FOOT_STATE_NORMAL;
					setmCanLoadMore(false);
				}
			} else {
				Logger.d(TAG, "super.getFirstVisiblePosition()="
						+ super.getFirstVisiblePosition());
				// Selecting the current first row keeps the scroll position after the data change.
				setSelection(super.getFirstVisiblePosition());
				Logger.d(TAG, "onRefreshComplete.isFirstItemVisible()="
						+ isFirstItemVisible());
				Logger.d(TAG, "onRefreshComplete.isLastItemVisible()="
						+ isLastItemVisible());
				// When every item fits on screen there is no further page to scroll to, so this is
				// treated as the end of the data.
				if (isFirstItemVisible() && isLastItemVisible()) {
					if (!TextUtils.isEmpty(getNoMoreDataTips())) {
						initFooterView();
						mFootCurrentState = FOOT_STATE_NORMAL;
						updateFooterView();
						// Whitespace-only tips pass the isEmpty test but are skipped here, which
						// leaves the normal click-to-load footer with load-more enabled.
						if (!getNoMoreDataTips().trim().equals("")) {
							footTipsTextView.setText(getNoMoreDataTips());
							footTipsTextView.setVisibility(View.VISIBLE);
							footLoadingProgressBar.setVisibility(View.GONE);
							setmCanLoadMore(false);
						}
					} else {
						if (getFooterViewsCount() > 0) {
							Logger.d(TAG, "1111111111.....remove");
							removeFooterView(footerView);
						}
						mFootCurrentState = FOOT_STATE_NORMAL;
						setmCanLoadMore(false);
					}
				} else {
					// Same count as the last completion means the last load added nothing; for
					// example, 20 before and 20 now ends loading.
					if (currentCount == mLengthCount) {
						if (!TextUtils.isEmpty(getNoMoreDataTips())) {
							initFooterView();
							mFootCurrentState = FOOT_STATE_NORMAL;
							updateFooterView();
							if (!getNoMoreDataTips().trim().equals("")) {
								footTipsTextView.setText(getNoMoreDataTips());
								footTipsTextView.setVisibility(View.VISIBLE);
								footLoadingProgressBar.setVisibility(View.GONE);
								setmCanLoadMore(false);
							}
						} else {
							if (getFooterViewsCount() > 0) {
								Logger.d(TAG, "22222.....remove");
								removeFooterView(footerView);
							}
							mFootCurrentState = FOOT_STATE_NORMAL;
							setmCanLoadMore(false);
						}
					} else {
						// Auto mode removes the footer; onScrollStateChanged adds it back and
						// loads when the user reaches the bottom.
						if (mIsAutoLoadMore) {
							if (getFooterViewsCount() > 0) {
								Logger.d(TAG, "55555555.....remove");
								mFootCurrentState = FOOT_STATE_NORMAL;
								removeFooterView(footerView);
							}
						} else {
							// Manual mode with more data shows the click-to-load footer.
							if (isCanLoadMore()) {
								initFooterView();
								mFootCurrentState = FOOT_STATE_NORMAL;
								updateFooterView();
							} else {
								if (!TextUtils.isEmpty(getNoMoreDataTips())) {
									initFooterView();
									mFootCurrentState = FOOT_STATE_NORMAL;
									updateFooterView();
									if (!getNoMoreDataTips().trim().equals("")) {
										footTipsTextView
												.setText(getNoMoreDataTips());
										footTipsTextView.setVisibility(View.VISIBLE);
										footLoadingProgressBar.setVisibility(View.GONE);
										setmCanLoadMore(false);
									}
								} else {
									if (getFooterViewsCount() > 0) {
										Logger.d(TAG, "333333.....remove");
										removeFooterView(footerView);
									}
								}
							}
						}
					}
				}
			}
		}
		// Saved for the next completion's comparison.
		mLengthCount = currentCount;
	}

	public String getNoDataTips() {
		return mNoDataTips;
	}

	public String getNoMoreDataTips() {
		return mLoadCompletedTips;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acts only when scrolling has stopped with the last row fully on screen.
		if (isLastItemVisible() && scrollState == OnScrollListener.SCROLL_STATE_IDLE) 
		{
			Logger.d(TAG, "mCanLoadMore=" + mCanLoadMore);
			if (mCanLoadMore) {
				Logger.d(TAG,
						"getFooterViewsCount()=" + getFooterViewsCount());
				// A footer is added only when none is present, so repeated idle events while a
				// footer shows start nothing.
				if (getFooterViewsCount() <= 0) {
					Logger.d(TAG, "mCanRefresh=" + mCanRefresh
							+ ";mHeadCurrentState=" + mHeadCurrentState);
					// No footer is added while a refresh is loading.
					if (mCanRefresh
							&& mHeadCurrentState == REFRESH_STATE_LOADING) {

					} else {
						if (mIsAutoLoadMore) {
							initFooterView();
							mFootCurrentState = FOOT_STATE_LOADING;
							updateFooterView();
							triggerLoadMore();
						} else {
							initFooterView();
							mFootCurrentState = FOOT_STATE_NORMAL;
							updateFooterView();
						}
						// Scrolls past the last row so the new footer comes into view.
						setSelection(getAdapter().getCount());
					}
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a refresh listener, all touches go straight to the ListView.
		if (mCanRefresh) {
			// Pulling is blocked while the footer is loading.
			if (mCanLoadMore && mFootCurrentState == FOOT_STATE_LOADING) {
				return super.onTouchEvent(ev);
			}

			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				
				if (isFirstItemVisible() && !pulling) {
					
					pulling = true;
					startY = (int) ev.getY();
					
				}
				break;
			}

			case MotionEvent.ACTION_UP: {
				
				// Lifting in RELEASE (a short drag) cancels and hides the header; lifting in PULL
				// starts the refresh.
				if (mHeadCurrentState != REFRESH_STATE_LOADING) {
					
					if (mHeadCurrentState == REFRESH_STATE_NORMAL) {
						
					}
					
					if (mHeadCurrentState == REFRESH_STATE_RELEASE) {
						mHeadCurrentState = REFRESH_STATE_NORMAL;
						updateHeaderView();
					}
					if (mHeadCurrentState == REFRESH_STATE_PULL) {
						mHeadCurrentState = REFRESH_STATE_LOADING;
						updateHeaderView();
						triggerRefresh();
					}
					
				}
				
				pulling = false;
				isBack = false;
				break;
			}

			case MotionEvent.ACTION_CANCEL: {
				if (mHeadCurrentState != REFRESH_STATE_LOADING) {
					mHeadCurrentState = REFRESH_STATE_NORMAL;
					updateHeaderView();
				}
				pulling = false;
				isBack = false;
				break;
			}

			case MotionEvent.ACTION_MOVE:
				
				final int currentY = (int) ev.getY();
				
				// Tracking can also start during a move, once the list has scrolled back to the
				// top.
				if (isFirstItemVisible() && !pulling) {
					pulling = true;
					startY = currentY;
				}
				
				// The state checks below run in sequence within one event, so NORMAL can move to
				// RELEASE and get its padding in the same move.
				if (mHeadCurrentState != REFRESH_STATE_LOADING && pulling
						&& isFirstItemVisible()) 
				{
					
					if (mHeadCurrentState == REFRESH_STATE_PULL) {
						
						// Keeps the list pinned at the top while the header is dragged.
						this.setSelection(0);
						
						// The drag is divided by 3 for resistance; with an 80 px header, a 200 px
						// drag gives 66, which drops back to RELEASE.
						if (((currentY - startY) / 3 < headerHeight)
								&& (currentY - startY) > 0) 
						{

							mHeadCurrentState = REFRESH_STATE_RELEASE;
							updateHeaderView();
							
						} else if (currentY - startY <= 0) {
							
							mHeadCurrentState = REFRESH_STATE_NORMAL;
							updateHeaderView();
						}
						
					}
					
					if (mHeadCurrentState == REFRESH_STATE_RELEASE) {
					
						this.setSelection(0);
						
						// With an 80 px header, a 240 px drag gives 80, which reaches PULL.
						if ((currentY - startY) / 3 >= headerHeight) {
							
							mHeadCurrentState = REFRESH_STATE_PULL;
							isBack = true;
							updateHeaderView();
							
						} else if (currentY - startY <= 0) {
							
							mHeadCurrentState = REFRESH_STATE_NORMAL;
							updateHeaderView();
							
						}
					}
					
					// Any downward movement from NORMAL enters RELEASE; moving up or back to the
					// start point returns to NORMAL.
					if (mHeadCurrentState == REFRESH_STATE_NORMAL) {
						
						if (currentY - startY > 0) {
							mHeadCurrentState = REFRESH_STATE_RELEASE;
							updateHeaderView();
						}
					}
					
					// Padding grows with the drag; an 80 px header and a 120 px drag give -80 + 40
					// = -40, so half the header shows.
					if (mHeadCurrentState == REFRESH_STATE_RELEASE) {
						headerView.setPadding(0, -1 * headerHeight
								+ (currentY - startY) / 3, 0, 0);
					}
					// Past the threshold the padding becomes positive; a 300 px drag gives 100 -
					// 80 = 20 px of space above the header.
					if (mHeadCurrentState == REFRESH_STATE_PULL) {
						headerView.setPadding(0, (currentY - startY) / 3
								- headerHeight, 0, 0);
					}
				}

				break;
			}
		}

		// Touches always reach the ListView as well, so normal scrolling keeps working during
		// pulls.
		return super.onTouchEvent(ev);
	}

	public void setAutoLoadMore(boolean isAuto) {
		this.mIsAutoLoadMore = isAuto;
	}

	/**
	 * An empty value removes the footer when a refresh finds no items.
	 */
	public void setNoDataTips(String tips) {
		this.mNoDataTips = tips;
	}

	public void setNoMoreDataTips(String tips) {
		this.mLoadCompletedTips = tips;
	}

	/**
	 * A null listener is ignored, so a listener, once set, cannot be cleared.
	 */
	public void setOnLoadListener(OnLoadListener onLoadListener) {
		if (onLoadListener != null) {
			this.onLoadListener = onLoadListener;
			setmCanLoadMore(true);
		}
	}

	/**
	 * Setting a listener turns on pull handling; no path turns it off again.
	 */
	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		if (onRefreshListener != null) {
			this.onRefreshListener = onRefreshListener;
			setmCanRefresh(true);
		}
	}
}
