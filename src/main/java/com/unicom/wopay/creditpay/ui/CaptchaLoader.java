/*
 * Fetches the image captcha for the current phone number on its own thread and hands the decoded
 * picture to the UI thread. run builds the URL from the fragment's context and phone number, opens
 * it with an HTTP GET, decodes the stream into a Drawable and closes it. It then posts a
 * CaptchaShowRunnable only when both a picture and an attached activity exist. Each load needs a
 * new instance, because a Thread can be started only once.
 */
package com.unicom.wopay.creditpay.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.unicom.wopay.utils.response.UrlBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图形验证码加载线程
 * 
 */
class CaptchaLoader extends Thread {
    
    final CreditLoginFragment fragment;

    /**
     * 构造函数
     */
    CaptchaLoader(CreditLoginFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    /**
     * 打开图形验证码的输入流
     * @param urlPath
     * @return InputStream，响应码不为200时返回null
     * @throws IOException
     */
    private InputStream openStream(String urlPath) throws IOException {
        URL url = new URL(urlPath);
        HttpURLConnection conn = (HttpURLConnection) url
                .openConnection();
        conn.setConnectTimeout(15000);
        conn.setRequestMethod("GET");
        // On any answer other than 200 the connection is dropped and null is returned; a 200
        // stream is handed back still open, and run closes it.
        if (conn.getResponseCode() == 200) {
            InputStream inStream = conn.getInputStream();
            return inStream;
        }
        conn.disconnect();
        return null;
    }
    
    @Override
    public void run() {
        final String imageUrl = UrlBuilder.getVerifyCodeUrl(fragment.context, fragment.phoneNumber);
        InputStream inputStream = null;
        try {
            inputStream = openStream(imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null stream, from a failed connect or a non-200 answer, produces no drawable, so a
        // failed load ends without showing anything.
        Drawable drawable = Drawable.createFromStream(inputStream, "YZM.png");
        if (null != inputStream) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Activity activity = fragment.getActivity();
        // getActivity returns null if the fragment was detached while the download ran; nothing is
        // posted in that case.
        if(null != drawable && null != activity) {
            activity.runOnUiThread(
                    new CaptchaShowRunnable(this, drawable));
        }
    }
}
