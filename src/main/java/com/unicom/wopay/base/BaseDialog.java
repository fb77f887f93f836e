/*
 * Base for the app's dialogs. A subclass supplies its view through createContentView, and onCreate
 * hands it to setupWindow. That sets it as content, makes taps on its wopay_main_layout view hide
 * the keyboard, and applies the cancelable flag to back presses and outside touches. The window
 * gets the given animation unless it is -1, plus the given gravity and vertical offset, a 0.5 dim
 * and the full display width. Cancelling dismisses the dialog through DialogCloseListener.
 */
package com.unicom.wopay.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.UserSession;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * Public because HideKeyboardClickListener reads it to reach the input method service.
     */
    public Context context;
    private LinearLayout layout;

    /**
     * -1 keeps the theme's window animation.
     */
    private int windowAnimations;
    private int gravity;
    /**
     * Left at 0 by the constructor that takes no offset.
     */
    private int yOffset;
    private boolean cancelable = true;

    public UserSession prefs;
    
    public BaseDialog(Context context, int theme, int windowAnimations, int gravity, int yOffset, boolean cancelable) {
        super(context,theme);
        this.context = context;
        this.windowAnimations = windowAnimations;
        this.gravity = gravity;
        this.cancelable = cancelable;
        this.yOffset = yOffset;
        // Each dialog builds its own UserSession from the given context.
        this.prefs = new UserSession(context);
    }

    /**
     * Omits the offset, so yOffset stays 0 and the dialog sits exactly at its gravity edge.
     */
    public BaseDialog(Context context, int theme, int windowAnimations, int gravity,
                      boolean cancelable) {
        super(context,theme);
        this.context = context;
        this.windowAnimations = windowAnimations;
        this.gravity = gravity;
        this.cancelable = cancelable;
        this.prefs = new UserSession(context);
    }

    private void setupWindow(View view) {
        setContentView(view);

        bindLayoutClick(view);

        // One flag governs both outside touches and the back key.
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        
        Window window = getWindow();
        if (-1 != windowAnimations) {
            window.setWindowAnimations(windowAnimations);
        }

        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(gravity);
        if (!TextUtils.isEmpty(yOffset + "")) {
            params.y = yOffset;
        }
        
        params.dimAmount = 0.5f;
        // Width in pixels of the default display, so the dialog spans the screen horizontally.
        params.width =  getWindow().getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);

        setOnCancelListener(new DialogCloseListener(this));
    }

    private void bindLayoutClick(View view) {
    	this.layout = (LinearLayout) view.findViewById(R.id.wopay_main_layout);
    	if (layout != null)
    		this.layout.setOnClickListener(new HideKeyboardClickListener(this));
    }

    /**
     * Called once from onCreate; the returned root becomes the content view.
     */
    protected abstract View createContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(createContentView());
    }

}
