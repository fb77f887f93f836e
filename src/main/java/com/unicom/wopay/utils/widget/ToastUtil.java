/*
 * Shows a centred custom toast from the wopay_toast layout and cancels it after the given number
 * of milliseconds through a shared Handler. Only one toast reference is kept, so each show
 * replaces it.
 */
package com.unicom.wopay.utils.widget;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.wopay.R;

public class ToastUtil {
    
    static Toast toast;
    /**
     * Created when the class loads, so it binds to the looper of the thread that first uses
     * ToastUtil.
     */
    private static Handler handler = new Handler();
    private static Runnable hideTask = new ToastCanceler(); 
    
    public static void show(Context context, String message,int time) {
        // Dropping the pending cancel first stops an earlier timer from hiding the new toast
        // early.
        handler.removeCallbacks(hideTask);
        createToast(context,message, time);
        handler.postDelayed(hideTask, time);
        toast.show();
    }
    /**
     * 创建一个Toast  
     * @param context
     * @param message
     * @param time
     */
    public static void createToast(Context context, String message,int time){
    	LayoutInflater inflater = LayoutInflater.from(context);
		View layout =inflater.inflate(R.layout.wopay_toast, null);
		toast = new Toast(context.getApplicationContext());
		TextView text = (TextView) layout.findViewById(R.id.myToastText);
		text.setText(message);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(time);
    }
}
