/*
 * Builds and queues the credit-pay XML requests, with every method following one pattern. Each
 * gets a URL from UrlBuilder and a body from XmlRequests, wraps them in an XmlRequest sent by
 * POST, and adds it to the application-wide queue. Replies go to CreditResponseListener and
 * HttpErrorListener with a CreditCallback, except in requestCreditLineWithCallback, which uses the
 * list listeners with a CreditDataCallback. The only state is the context given at construction.
 * Every request is tagged "getCreditLine" except the sign-status one.
 */
package com.unicom.wopay.creditpay.ui;

import android.content.Context;

import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.crypto.CryptoUtils;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequests;
import com.android.volley.Request;

public class CreditRequestHelper
{
    /**
     * Set by the constructor and used by every method except requestCreditLineByContext.
     */
    private Context context = null;
    
    public CreditRequestHelper(Context context)
    {
        this.context = context;
    }
    
    /**
     * Uses its own context parameter, which shadows the field, so the constructor's context plays
     * no part here.
     */
    public void requestCreditLineByContext(Context context, String userNo, String mobilePhone,
        String type, CreditCallback callback)
    {
        String urlString = UrlBuilder.getAccountXy06Url(context);
        String requestXML =
            XmlRequests.buildXy06Request(context, userNo, mobilePhone, type);
        XmlRequest request =
            new XmlRequest(context,
                Request.Method.POST,
                urlString,
                requestXML,
                new CreditResponseListener(callback),
                new HttpErrorListener(callback));
        MyApplication.getInstance().addToRequestQueue(request, "getCreditLine");
        
    }
    
    // 信用支付签约状态查询
    public void requestSignStatus(String custNo, String userNo, String mobilePhone,
        CreditCallback callback)
    {
        // Passes custNo, userNo and mobilePhone to the builder in that order. This is the only
        // request tagged "getSignStatus".
        String urlString = UrlBuilder.getAccountXy01Url(context);
        String requestXML =
            XmlRequests.buildXy01Request(context, custNo, userNo, mobilePhone);
        XmlRequest request =
            new XmlRequest(context,
                Request.Method.POST,
                urlString,
                requestXML,
                new CreditResponseListener(callback),
                new HttpErrorListener(callback));

        // 启动请求
        MyApplication.getInstance().addToRequestQueue(request, "getSignStatus");
    }
    
    /**
     * All four values go to buildXy02Request unchanged and in parameter order.
     */
    public void requestCreditLineWithCode(String cardId, String custNo, String bindCardId,
        String authCode, CreditCallback callback)
    {
        String urlString = UrlBuilder.getAccountXy02Url(context);
        String requestXML =
            XmlRequests.buildXy02Request(context, cardId, custNo, bindCardId, authCode);
        XmlRequest request =
            new XmlRequest(context,
                Request.Method.POST,
                urlString,
                requestXML,
                new CreditResponseListener(callback),
                new HttpErrorListener(callback));

        // 启动请求
        MyApplication.getInstance().addToRequestQueue(request, "getCreditLine");
    }

    /**
     * The only method whose replies go to the list listeners. start and stop are passed through
     * last, after the date range and identifiers.
     */
    public void requestCreditLineWithCallback(String custNo, String startDate, String endDate,
        String userNo, String mobilePhone,String start,String stop,CreditDataCallback callback)
    {
        String urlString = UrlBuilder.getAccountXy07Url(context);
        // buildXy07Request receives mobilePhone before userNo, which is the reverse of this
        // method's parameter order. Keep that order when editing either side.
        String requestXML =
            XmlRequests.buildXy07Request(context,
                custNo,
                startDate,
                endDate,
                mobilePhone,
                userNo,
                start,
                stop);
        CreditListResponseListener responseListener =
            new CreditListResponseListener(callback);
        ListErrorListener errorListener = new ListErrorListener(callback);

        XmlRequest request =
            new XmlRequest(context,
                Request.Method.POST,
                urlString,
                requestXML,
                responseListener,
                errorListener);
        // 启动请求
        MyApplication.getInstance().addToRequestQueue(request, "getCreditLine");
    }
    
    public void requestCreditLineWithDetails(String cardId, String custNo, String phone,	String startDate, String endDate, 
        String status, String merType, String usePoint, String bankAccId, String orderNo, String backUrl,
        CreditCallback callback)
    {
        String urlString = UrlBuilder.getAccountXy09Url(context);
        // Only cardId is encrypted with CryptoUtils before the body is built; the other arguments
        // go in as given, in parameter order.
        String requestXML =
            XmlRequests.buildXy09Request(context,
                CryptoUtils.encrypt(cardId),
                custNo,
                phone,
                startDate,
                endDate,
                status,
                merType,
				usePoint,
                bankAccId,
                orderNo,
                backUrl);
        XmlRequest request =
            new XmlRequest(context,
                Request.Method.POST,
                urlString,
                requestXML,
                new CreditResponseListener(callback),
                new HttpErrorListener(callback));
        // 启动请求
        MyApplication.getInstance().addToRequestQueue(request, "getCreditLine");
    }
    
    /**
     * The arguments go to buildXy11Request unchanged and in parameter order. Replies reach
     * callback through the same listener pair as most other methods.
     */
    public void requestCreditStatus(String cardId, String userNo, String mobilePhone,
        CreditCallback callback)
    {
        String urlString = UrlBuilder.getAccountXy11Url(context);
        String requestXML =
            XmlRequests.buildXy11Request(context, cardId, userNo, mobilePhone);
        XmlRequest request =
            new XmlRequest(context,
                Request.Method.POST,
                urlString,
                requestXML,
                new CreditResponseListener(callback),
                new HttpErrorListener(callback));
        // 启动请求
        MyApplication.getInstance().addToRequestQueue(request, "getCreditLine");
    }
    
    /**
     * custNo comes before cardId here, as buildXy03Request receives them; keep the two orders in
     * step when editing.
     */
    public void requestCreditSignature(String custNo, String cardId, String mobilePhone, String amount,
        CreditCallback callback)
    {
        String urlString = UrlBuilder.getAccountXy03Url(context);
        String requestXML =
            XmlRequests.buildXy03Request(context,  custNo,cardId, mobilePhone,amount);
        XmlRequest request =
            new XmlRequest(context,
                Request.Method.POST,
                urlString,
                requestXML,
                new CreditResponseListener(callback),
                new HttpErrorListener(callback));
        // 启动请求
        MyApplication.getInstance().addToRequestQueue(request, "getCreditLine");
    }
	
	//xy03-2接口
	public void requestCreditSignatureDebug(String custNo, String cardId, String billId, String amount,
	    CreditCallback callback)
	{
	    // Same URL as requestCreditSignature, but the body comes from buildXy03RequestVariant, with
	    // billId where that method sends mobilePhone.
	    String urlString = UrlBuilder.getAccountXy03Url(context);
	    Logger.error("xy03-2", urlString);
	    String requestXML =
	        XmlRequests.buildXy03RequestVariant(context, custNo, cardId, billId, amount);

	    XmlRequest request =
	        new XmlRequest(context,
	            Request.Method.POST,
	            urlString,
	            requestXML,
	            new CreditResponseListener(callback),
	            new HttpErrorListener(callback));
	    MyApplication.getInstance().addToRequestQueue(request, "getCreditLine");
	}
    
    /**
     * orderId, userNo, mobilePhone and authCode go to buildXy04Request in that order.
     */
    public void requestCreditXy04(String orderId, String userNo, String mobilePhone, String authCode,
        CreditCallback callback)
    {
        String urlString = UrlBuilder.getAccountXy04Url(context);
        String requestXML =
            XmlRequests.buildXy04Request(context, orderId, userNo, mobilePhone, authCode);

        XmlRequest request =
            new XmlRequest(context,
                Request.Method.POST,
                urlString,
                requestXML,
                new CreditResponseListener(callback),
                new HttpErrorListener(callback));

        // 启动请求
        MyApplication.getInstance().addToRequestQueue(request, "getCreditLine");
    }

}
