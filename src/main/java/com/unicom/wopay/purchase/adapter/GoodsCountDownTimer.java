/*
 * Counts down one goods row's remaining time on its label, once a second, either to the sale's
 * start or to its end as isBuyNow chooses. Each tick formats the remaining whole seconds as
 * highlighted days, hours, minutes and seconds. At zero it writes a final text and tells the
 * owning adapter's listener which kind of countdown ended.
 */
package com.unicom.wopay.purchase.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

import com.unicom.wopay.utils.DateUtils;

class GoodsCountDownTimer extends CountDownTimer {

    final GoodsAdapter adapter;
    Context context;
    TextView textView;
    boolean isBuyNow = false; // true: counting down to the start, false: counting down to the end
    long totalMillis;

    public GoodsCountDownTimer(GoodsAdapter adapter, Context context,
            TextView textView, long totalMillis, long countDownInterval,
            boolean isBuyNow) {
        // totalMillis is the span computed by GoodsAdapter. CountDownTimer runs it down and calls
        // onTick once per countDownInterval, which GoodsAdapter sets to 1000 ms.
        super(totalMillis, countDownInterval);
        this.adapter = adapter;
        this.context = context;
        this.textView = textView;
        this.isBuyNow = isBuyNow;
        this.totalMillis = totalMillis;
    }

    @Override
    public void onFinish() {
        if (isBuyNow) {
            textView.setText("立即抢购");
            if(adapter.listener!=null) {
                adapter.listener.onCountdownFinished(CountdownListener.ACTION_BUY_NOW);
            }
        } else {
            textView.setText("已经结束");
            if(adapter.listener!=null) {
                adapter.listener.onCountdownFinished(CountdownListener.ACTION_FINISH);
            }
        }
        super.cancel();
    }

    /**
     * Integer division drops any part of a second, so 2999 ms shows as 2 seconds. clocks[0] to
     * clocks[3] are shown as days, hours, minutes and seconds.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // tick per second
        String[] clocks = DateUtils
                .splitDuration(millisUntilFinished / 1000);
        String text = "";
        // The two texts differ only in their last word, which marks a wait for the start or for
        // the end.
        if (isBuyNow) {
            text = "还剩" + "<font color=\"#ff4e00\">"
                    + clocks[0] + "</font>天"
                    + "<font color=\"#ff4e00\">"
                    + clocks[1] + "</font>小时"
                    + "<font color=\"#ff4e00\">"
                    + clocks[2] + "</font>分钟"
                    + "<font color=\"#ff4e00\">"
                    + clocks[3] + "</font>秒开始";
        } else {
            text = "还剩" + "<font color=\"#ff4e00\">"
                    + clocks[0] + "</font>天"
                    + "<font color=\"#ff4e00\">"
                    + clocks[1] + "</font>小时"
                    + "<font color=\"#ff4e00\">"
                    + clocks[2] + "</font>分钟"
                    + "<font color=\"#ff4e00\">"
                    + clocks[3] + "</font>秒结束";
        }
        textView.setText(Html.fromHtml(text));
    }
}
