/*
 * Draws a two-state slide switch from an open track, a closed track and a thumb bitmap, and
 * updates its checked state from touch. onTouch stores the thumb position and drag flag, then
 * invalidates so onDraw repaints from that state. A release on the right half of the track sets
 * checked. The listener hears only real changes made by touch. setCheck sets the state and
 * notifies the listener if one is set, even when the state is unchanged.
 */
package com.unicom.wopay.utils.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.Logger;

/**
 * 自定义按钮
 */
public class SlipButton extends View implements View.OnTouchListener {

    private static final String TAG = SlipButton.class.getSimpleName();
    private Bitmap bitmapOpen, bitmapClose, bitmapThumb;
    /**
     * Last touch x in view pixels. onDraw reads it while dragging, or when it lies left of the
     * track middle.
     */
    private float thumbX;
    private Rect leftRect, rightRect;
    private boolean checked= false, dragging = false;
    private float downX;
    /**
     * Set once a listener is given. Touch handling checks this flag, while setCheck checks the
     * listener for null instead.
     */
    private boolean hasListener = false;
    private OnCheckChangeListener listener;

    public SlipButton(Context context) {
        super(context);
        initBitmaps();
    }

    public SlipButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBitmaps();
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmaps();
    }

    private void initBitmaps() {
        bitmapOpen = BitmapFactory.decodeResource(getResources(), R.drawable.wopay_split_open);
        bitmapClose = BitmapFactory.decodeResource(getResources(), R.drawable.wopay_split_close);
        bitmapThumb = BitmapFactory.decodeResource(getResources(), R.drawable.wopay_split_point);

        // Mark the thumb's resting spots at each end of the track, and only their left edges are
        // read. A 100 px track and 40 px thumb give rightRect.left 60.
        leftRect = new Rect(0, 0, bitmapThumb.getWidth(), bitmapThumb.getHeight());
        rightRect = new Rect(bitmapClose.getWidth() - bitmapThumb.getWidth(), 0, bitmapClose.getWidth(),
                             bitmapThumb.getHeight());
        setOnTouchListener(this);
    }

    /**
     * 为控件添加监听器
     */
    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        hasListener = true;
        this.listener = listener;
    }

    /**
     * @return boolean 返回按钮的状态
     */
    public boolean getCheck() {
        return checked;
    }

    @Override
    /*
     * 绘制按钮
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.error(TAG, "onDraw");
        /*
         * 根据控件的宽度和图片的宽度绘制按钮动画
         */
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        float x;

        // Picks the track by position. Left of the middle draws the closed track with the thumb
        // centred on thumbX. Otherwise it draws the open track with the thumb centred on the right
        // end.
        if (thumbX < (bitmapOpen.getWidth() / 2)) {
            x = thumbX - (bitmapThumb.getWidth() / 2);
            canvas.drawBitmap(bitmapClose, matrix, paint);
        } else {
            x = bitmapOpen.getWidth() - (bitmapThumb.getWidth() / 2);
            canvas.drawBitmap(bitmapOpen, matrix, paint);
        }

        // While dragging, the thumb follows the finger, centred on thumbX. At rest it snaps to
        // leftRect or rightRect, and the track is redrawn to match checked.
        if (dragging) {
            if (thumbX >= bitmapOpen.getWidth()) {
                x = bitmapOpen.getWidth() - bitmapThumb.getWidth() / 2;
            } else if (thumbX < 0) {
                x = 0;
            } else {
                x = thumbX - bitmapThumb.getWidth() / 2;
            }

        } else {
            if (checked) {
                x = rightRect.left;
                canvas.drawBitmap(bitmapOpen, matrix, paint);
            } else {
                x = leftRect.left;
                canvas.drawBitmap(bitmapClose, matrix, paint);
            }
        }
        // A checked switch ends on the open track with the thumb at the right, so the checked
        // state overrides the drag position.
        if (checked) {
            canvas.drawBitmap(bitmapOpen, matrix, paint);
            x = rightRect.left;
        }
        // Keeps the thumb inside the track: with a 100 px track and 40 px thumb, x runs from 0 to
        // 60.
        if (x < 0) {
            x = 0;
        } else if (x > bitmapOpen.getWidth() - bitmapThumb.getWidth()) {
            x = bitmapOpen.getWidth() - bitmapThumb.getWidth();
        }

        canvas.drawBitmap(bitmapThumb, x, 0, paint);
    }

    @Override
    /*
     * 处理按钮动画问题
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Presses beyond the track bitmap's right or bottom edge are declined and start no
                // drag.
                if ((event.getX() > bitmapOpen.getWidth()) || (event.getY() > bitmapOpen.getHeight())) {
                    return false;
                }
                dragging = true;
                downX = event.getX();
                thumbX = downX;
                break;
            case MotionEvent.ACTION_MOVE:
                thumbX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Release decides by finger position: x at or past half the track width checks.
                // For a 100 px track, x 50 checks and x 49 unchecks.
                boolean flag = checked;
                dragging = false;

                if (event.getX() >= (bitmapOpen.getWidth() / 2)) {
                    thumbX = bitmapOpen.getWidth() - bitmapThumb.getWidth() / 2;
                    checked = true;
                } else {
                    thumbX = thumbX - (bitmapThumb.getWidth() / 2);
                    checked = false;
                }

                if (hasListener && (flag != checked)) {
                    listener.onCheckChanged(checked);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                boolean wasChecked = checked;
                dragging = false;

                // Cancel decides from the last stored thumbX rather than the event's x.
                if (thumbX >= (bitmapOpen.getWidth() / 2)) {
                    thumbX = bitmapOpen.getWidth() - bitmapThumb.getWidth() / 2;
                    checked = true;
                } else {
                    thumbX = thumbX - (bitmapThumb.getWidth() / 2);
                    checked = false;
                }
                if (hasListener && (wasChecked != checked)) {
                    listener.onCheckChanged(checked);
                }
                break;
            default:
                break;
        }

        // Every handled event redraws, including the release that snaps the thumb into place.
        invalidate();

        // Consuming the event keeps MOVE and UP events coming to this listener.
        return true;
    }

    /**
     * 设置按钮状态
     * 
     * @param flag
     */
    public void setCheck(boolean flag) {
        checked = flag;
        if (listener != null) listener.onCheckChanged(checked);
    }

}
