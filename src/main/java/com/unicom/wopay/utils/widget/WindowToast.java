/*
 * Shows a message by adding the wopay_toast layout straight to the WindowManager as a
 * non-focusable, non-touchable toast-type window, then removes it after a delay. makeText stores
 * the delay through setGravity and the text through setMessage. show adds the view, marks it
 * showing and posts hideRunnable, which calls cancel to remove the view.
 */
package com.unicom.wopay.utils.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.wopay.R;

public class WindowToast {
    
    private static Handler handler = new Handler();
    private static Runnable hideTask = new WindowToastCanceler();
    static Toast toast;
    private String           message   = "";
    private int              gravity   = 0;
    private int              animation = android.R.style.Animation_Toast;
    private Context context;
    private View            view;
    private WindowManager   windowManager;
    private WindowManager.LayoutParams params;
    boolean showing = false;

    private final Runnable  hideRunnable   = new WindowToastHider(this);

    public static WindowToast makeText(Context context, String msg, int duration) {
    	WindowToast result = new WindowToast(context);
        result.setGravity(duration);
        result.setMessage(msg);
        
        return result;
    }
    
    private WindowToast(Context context) {
        Context appContext = context.getApplicationContext();
        // Prefers the application context. The given context is used only when that is null.
        this.context = appContext != null ? appContext : context;
        windowManager = (WindowManager) this.context
            .getSystemService(Context.WINDOW_SERVICE);
        initParams();
    }
    private void initParams() {

        params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                       | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                       | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.alpha = 1.0f;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.setTitle("MyToastHelper");
        params.packageName = context.getPackageName();
        params.windowAnimations = animation;
        final Resources resources = context.getResources();
        // Offset is a fifth of the screen width; a 1080 px wide screen gives 216. show later
        // replaces the gravity with centre, so the offset then applies from the middle.
        params.y = resources.getDisplayMetrics().widthPixels / 5;
    }
 
	private View createView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.wopay_toast, null);
		TextView text = (TextView) layout.findViewById(R.id.myToastText);
		text.setText(message);
		return layout;

	}

	/**
	 * The value is used as the hide delay, in milliseconds, by postDelayed in show.
	 */
	public WindowToast setGravity(int duration) {
		this.gravity = duration;
		return this;
	}

	public WindowToast setMessage(String msg) {
		this.message = msg;
		return this;
	}

	public void show() {
		// The earlier view is removed before it is added again, because adding a view already
		// attached to the window manager throws.
		if (showing || view != null) {
			cancel();
		}
		if (view == null) {
			view = createView();
			view.setVisibility(View.VISIBLE);
		}
		// Resolves centre gravity for the view's layout direction, replacing the bottom gravity
		// set in initParams.
		params.gravity = GravityCompat.getAbsoluteGravity(Gravity.CENTER,
				ViewCompat.getLayoutDirection(view));
		windowManager.addView(view, params);
		showing = true;
		handler.postDelayed(hideRunnable, gravity);

	}

	public WindowToast setAnimation(int animation) {
		this.animation = animation;
		// Also writes straight into params, since initParams has already copied the previous
		// value.
		params.windowAnimations = this.animation;
		return this;
	}

	public void cancel() {
		// Removes the view synchronously; show must have created it first.
		windowManager.removeViewImmediate(view);
	}
}
