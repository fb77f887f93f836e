/*
 * A grid whose items can be reordered by long-press dragging, which also reports short taps
 * through OnGridItemClickListener. A long press copies the pressed item into a floating ImageView
 * added to the window. While dragging, move events reposition that image and ask the MenuAdapter
 * to move the item under the finger; release removes the image. The dragView tag serves as a flag,
 * 1 when the image is attached to the window and 0 otherwise, and every removal checks it first.
 * The adapter must be a MenuAdapter, because every drag path casts to it.
 */
package com.unicom.wopay.wallet.view.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.unicom.wopay.wallet.model.adapter.MenuAdapter;

public class DragableGridView extends GridView implements AdapterView.OnItemLongClickListener {
    /**
     * 按下X
     */
    private int downRawX;
    /**
     * 按下Y
     */
    private int downRawY;
    /**
     * 按下时间
     */
    private long downTime;
    /**
     * 当前物体位于网格中的位置
     */
    private int dragPosition = -1;
    /**
     * 当前是否移动中
     */
    private boolean isDragging;
    /**
     * 网格点击事件监听
     */
    private OnGridItemClickListener listener;
    /**
     * 最后位置X
     */
    private int lastX;
    /**
     * 最后位置Y
     */
    private int lastY;
    /**
     * 抬起时间
     */
    private long upTime;
    /**
     * 拖动位置视图
     */
    private ImageView dragView;

    /**
     * 拖动视图的窗口参数
     */
    private WindowManager.LayoutParams dragParams;

    /**
     * 窗口管理器
     */
    private WindowManager windowManager;

    public DragableGridView(Context context) {
        super(context);
        initDrag();
    }

    public DragableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrag();
    }

    public DragableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrag();
    }

    /**
     * 初始化拖动
     */
    public void initDrag() {
        setOnItemLongClickListener(this);
        dragView = new ImageView(getContext());
        // Tag 0 means the drag image is not attached to the window.
        dragView.setTag(0);
        dragParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 执行最后点击的Item
     */
    public void performLastItemClick(View view) {
        // Reports the item under the last release point. The last argument is the index divided by
        // 4, so index 9 gives 2.
        if (listener != null) {
            if (getLastIndex() != -1) {
                listener.onGridItemClick(null, getChildAt(getLastIndex()),
                        getLastIndex(), getLastIndex() / 4);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are kept so that a later long press can center the drag
                // image under the finger.
                downRawX = (int) ev.getRawX();
                downRawY = (int) ev.getRawY();
                // Compared with upTime on release to tell a tap from a long press.
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    dragView.setTag(1);
                    // The drag window is placed in screen space, so raw coordinates minus half the
                    // image size center it on the finger.
                    dragParams.x = (int) (ev.getRawX() - dragView.getWidth() / 2);
                    dragParams.y = (int) (ev.getRawY() - dragView.getHeight() / 2);
                    windowManager.updateViewLayout(dragView, dragParams);
                    // 此处相互调换位置
                    int itemIndex = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // Updating dragPosition after each move makes the next move start from the
                    // item's new index: dragging item 2 over 3 and then over 4 moves 2 to 3, then
                    // 3 to 4.
                    if (itemIndex != -1 && itemIndex != dragPosition) {
                        ((MenuAdapter) getAdapter()).moveItem(
                                getChildAt(itemIndex),
                                dragPosition, itemIndex);
                        dragPosition = itemIndex;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                /**记录抬起时间*/
                upTime = System.currentTimeMillis();

                lastX = (int) ev.getX();
                lastY = (int) ev.getY();

                ((MenuAdapter) getAdapter()).clearSelection();
                if ((Integer) dragView.getTag() == 1) {
                    windowManager.removeView(dragView);
                    dragView.setTag(0);
                }
                // Lets ancestors intercept touches again; onItemLongClick had disallowed this.
                getParent().requestDisallowInterceptTouchEvent(false);
                isDragging = false;
                // A tap is an ACTION_UP within 200 ms of the press; a cancel never counts as a
                // click.
                if (ev.getAction() == MotionEvent.ACTION_UP && (upTime - downTime) < 200) {
                    performLastItemClick(this);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获得最后点击索引
     */
    public int getLastIndex() {
        return pointToPosition(lastX, lastY);
    }

    /**
     * 项Item长按事件，初始化拖动项
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the dragged item's index; each later move is made relative to it.
        dragPosition = position;
        // Rebuilds the drawing cache and copies it into a new Bitmap, so the floating image is a
        // snapshot and does not change when the item redraws.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());

        dragParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The image window is 1.2 times the item's size, so a 100 by 80 pixel item gives a 120 by
        // 96 window.
        dragParams.width = (int) (1.2f * bitmap.getWidth());
        dragParams.height = (int) (1.2f * bitmap.getHeight());
        // Centers the window on the press point recorded in dispatchTouchEvent.
        dragParams.x = downRawX - dragParams.width / 2;
        dragParams.y = downRawY - dragParams.height / 2;
        // The window is neither touchable nor focusable, so touches keep reaching the grid
        // underneath it.
        dragParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        dragParams.format = PixelFormat.TRANSLUCENT;
        dragParams.windowAnimations = 0;


        // Removes an image still attached from an earlier drag, because the window manager will
        // not add a view that is already added.
        if ((Integer) dragView.getTag() == 1) {
            windowManager.removeView(dragView);
            dragView.setTag(0);
        }

        dragView.setImageBitmap(bitmap);
        windowManager.addView(dragView, dragParams);
        ((MenuAdapter) getAdapter()).setSelectedPosition(dragPosition);// 拖动开始
        dragView.setTag(1);
        isDragging = true;
        // Stops ancestors from intercepting the move events that drive the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * 此处改变值,取消GridView滚动
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a measure spec; AT_MOST with it
        // lets the grid grow to the full height of all its rows.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes a drag image that is still attached, so it does not stay in the window after the
        // grid is detached.
        if ((Integer) dragView.getTag() == 1) {
            windowManager.removeView(dragView);
            dragView.setTag(0);
        }
        isDragging = false;
        super.onDetachedFromWindow();
    }

    /**
     * 设置GridItem点击事件
     */
    public void setOnGridItemClickListener(OnGridItemClickListener listener) {
        this.listener = listener;
    }
}
