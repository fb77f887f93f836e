/*
 * Builds a paging banner with one indicator dot per banner entry and advances it automatically
 * every intervalMillis milliseconds. initView inflates the layout, builds the dots and the
 * adapter, selects page 0 and starts auto-play. BannerHandler then advances the pages, and
 * BannerPageChangeListener keeps the dots in step with the pager. The running and userTouching
 * flags are shared with BannerHandler: a touch stops the timer, and releasing it restarts the
 * timer after a short delay.
 */
package com.unicom.wopay.wallet.view.diy;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.wallet.model.adapter.BannerAdapter;
import com.unicom.wopay.wallet.model.bean.CX10Bean;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends LinearLayout {

    /**
     * Read by BannerHandler, which wraps the page index at its size; it must be non-null when the
     * constructor calls initView.
     */
    ArrayList<CX10Bean> banners;
    private static final String TAG = BannerView.class.getSimpleName();
    /**
     * Delay in milliseconds between automatic page advances.
     */
    int intervalMillis = 3000;
    /**
     * BannerHandler reads this flag and userTouching before it queues another advance.
     */
    public boolean running = false;
    public boolean userTouching = false;
    private LinearLayout pointLayout;
    private List<ImageView> dots = new ArrayList<ImageView>();
    /**
     * Index of the last dot that was changed; setFaceCurPage resets that dot before it records the
     * new index.
     */
    private int currentPosition = 0;
    ViewPager viewPager;
    private BannerAdapter adapter;
    Context context;

    private BannerPageChangeListener pageChangeListener;


    /**
     * Created during field initialization, so it already exists when the constructor reaches
     * initView and startAutoPlay.
     */
    private Handler handler = new BannerHandler(this);

    public BannerView(Context context, ArrayList<CX10Bean> banners) {
        super(context);
        Logger.error(TAG, "BannerView");
        this.context = context;
        dots.clear();
        this.banners = banners;
        initView();
    }


    public void initView() {
        Logger.error(TAG, "initView");
        LayoutInflater.from(getContext()).inflate(R.layout.wopay_money_banner,
                this);
        viewPager = (ViewPager) findViewById(R.id.banner_vwp);
        pointLayout = (LinearLayout) findViewById(R.id.layout_point);

        // Removes any existing children before the dots and the adapter are rebuilt.
        viewPager.removeAllViews();
        pointLayout.removeAllViews();

        // One dot is made per banner, so the dots and the pages share indices; setFaceCurPage
        // depends on this when it looks up a dot by page index.
        for (int i = 0; i < banners.size(); i++) {
            /*展示点*/
            ImageView dot = new ImageView(context);
            dot.setBackgroundResource(R.drawable.banner_dot_focused);//设置点的样式
            LinearLayout.LayoutParams paramsDot = new LinearLayout.LayoutParams(15, 15); //设置展示点的大小
            paramsDot.setMargins(5, 5, 5, 5);//设置点的位置
            dot.setLayoutParams(paramsDot);

            dots.add(dot);
            pointLayout.addView(dot);
        }
        adapter = new BannerAdapter(context);
        adapter.setBanners(banners);
        viewPager.setAdapter(adapter);
        pageChangeListener = new BannerPageChangeListener(this);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Reads dots.get(0), so the list needs at least one banner.
        setFaceCurPage(0);
        startAutoPlay();
    }


    public void startAutoPlay() {
        Logger.error(TAG, "onStart");
        running = true;
        // Queues only the first advance; BannerHandler queues the ones after it.
        handler.sendEmptyMessageDelayed(0, intervalMillis);
    }

    public void stopAutoPlay() {
        Logger.error(TAG, "onStop");
        running = false;
        // A null token removes every pending message, which cancels both the advance cycle and any
        // pending restart.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            // Any press or drag cancels pending advances, so the page does not change under the
            // finger.
            case MotionEvent.ACTION_DOWN:
                running = false;
                userTouching = true;
                handler.removeCallbacksAndMessages(null);
                break;
            case MotionEvent.ACTION_MOVE:
                userTouching = true;
                running = false;
                handler.removeCallbacksAndMessages(null);
                break;
            case MotionEvent.ACTION_CANCEL:
            // On release or cancel, pending messages are cleared and message 1 is posted after 500
            // ms; the next page change then follows a full intervalMillis later.
            case MotionEvent.ACTION_UP:
                running = true;
                userTouching = false;
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(1, 500);
                break;
            default:
                break;
        }

        // The event still goes through normal dispatch, so the ViewPager receives the swipe.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            System.out
                    .println("InfiniteLoopViewPager onInterceptTouchEvent =====>>> ACTION_DOWN");
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            System.out
                    .println("InfiniteLoopViewPager onInterceptTouchEvent =====>>> ACTION_MOVE");
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            System.out
                    .println("InfiniteLoopViewPager onInterceptTouchEvent =====>>> ACTION_UP");
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            System.out
                    .println("InfiniteLoopViewPager onTouchEvent =====>>> ACTION_DOWN");
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            System.out
                    .println("InfiniteLoopViewPager onTouchEvent =====>>> ACTION_UP");
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Changes the previous dot's background and then the new dot's, records the index and moves
     * the pager; i must be a valid dot index.
     */
    public void setFaceCurPage(int i) {
        dots.get(currentPosition).setBackgroundResource(
                R.drawable.banner_dot_focused);
        dots.get(i)
                .setBackgroundResource(R.drawable.banner_dot_normal);
        currentPosition = i;
        viewPager.setCurrentItem(i);
    }
}
