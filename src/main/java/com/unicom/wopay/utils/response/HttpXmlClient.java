/*
 * Posts an XML request body over HTTP and returns the reply text, or a fixed error marker string.
 * sendXmlRequest first stores its context and a new UserSession in static fields, because the
 * get...Xml helpers read those fields instead of taking parameters, so those helpers depend on a
 * prior sendXmlRequest call. It then splices the device description into the body, checks
 * connectivity, sets the signature and session headers, writes the body in GB2312 and reads the
 * reply line by line in the same charset.
 */
package com.unicom.wopay.utils.response;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.DeviceInfo;
import com.unicom.wopay.utils.crypto.CryptoUtils2;
import com.unicom.wopay.utils.crypto.HashUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpXmlClient {
    /**
     * Replaced on every sendXmlRequest call; getLocationXml reads the coordinates from whichever
     * session was stored last.
     */
    static UserSession deviceInfo;
    /**
     * Replaced on every sendXmlRequest call; getMacXml and getSimInfoXml call getSystemService on
     * it, so they throw NullPointerException if run before any request has set it.
     */
    static Context appContext;

    public HttpXmlClient() {
        super();
    }

    /**
     * Returns the reply with "\n" after each line, "error_no_network" when isNetworkAvailable is
     * false, or the text read so far followed by "error_conn_timeout" when any exception is thrown
     * while connecting, writing or reading.
     */
    public static String sendXmlRequest(Context context, String urlStr, String xmlstr) {
        BufferedReader reader = null;
        BufferedWriter writer = null;
        HttpXmlClient.appContext = context;
        UserSession deviceInfo = new UserSession(context);
        HttpXmlClient.deviceInfo = deviceInfo;
        // Insert the device description right after the opening <controlinfo> tag
        if(xmlstr.indexOf("<controlinfo>") != -1) {
            // Example: "<a><controlinfo><ver>" becomes "<a><controlinfo>" + device XML + "<ver>",
            // so the device fields come before the caller's control fields; a body without that
            // exact tag is sent unchanged.
            xmlstr = xmlstr.split("<controlinfo>")[0] + "<controlinfo>" + HttpXmlClient.getDeviceInfoXml() + xmlstr
                    .split("<controlinfo>")[1];
        }

        Logger.info("CustomerHttpClient", xmlstr);
        StringBuffer stringBuffer = new StringBuffer();
        // The network check runs after splicing and logging, so both still happen when nothing is
        // sent.
        if(!HttpXmlClient.isNetworkAvailable(context)) {
            stringBuffer.append("error_no_network");
            String msg = stringBuffer.toString();
            return msg;
        }

        try {
            URL url = new URL(urlStr);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("content-type", "text/xml");
            connection.setRequestProperty("Accept-Charset", "GB2312");
            connection.setRequestProperty("contentType", "GB2312");
            // The value is hash(hash("2" + app version) + trimmed body); trimming drops the
            // leading space the XmlRequests builders put before the declaration, while the
            // untrimmed body is what gets written, and any later change to the body would stop it
            // matching this header.
            connection.setRequestProperty("SignatureCharacter", HashUtils.hash(HashUtils.hash("2" + DeviceInfo.getAppVersion(context)) + xmlstr.trim
                    ()));
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            // All request headers are set before connect(), because HttpURLConnection rejects
            // request properties once connected.
            connection.setRequestProperty("CookieSafeStr", CryptoUtils2.encode(deviceInfo.getSessionId(), true));
            connection.connect();
            writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "GB2312"));
            writer.write(xmlstr);
            writer.flush();
            // getInputStream throws for an HTTP error status such as 500, so that case also ends
            // in the catch below.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "GB2312"));
            String line = null;
            while((line = reader.readLine())!=null) {
                stringBuffer.append(line + "\n");
            } 
        } catch(Exception e) {
            Logger.error("exception", "Exception  :" + e.toString());
            e.printStackTrace();
            // Appended rather than replacing, so a failure partway through reading returns the
            // lines already read followed by the marker.
            stringBuffer.append("error_conn_timeout");
        } finally {
            // Each stream is closed in its own try, so a failure closing the reader still lets the
            // writer be closed.
            if(reader != null) {
                try {
                    reader.close();
                } catch(IOException e) {
                    Logger.error("ioexception", "input stream exception");
                    e.printStackTrace();
                }
            }

            if(writer != null) {
                try {
                    writer.close();
                } catch(IOException e) {
                    Logger.error("ioexception", "output stream exception");
                    e.printStackTrace();
                }
            }
        }

        return stringBuffer.toString();
    }

    /**
     * False for a null context or when there is no active network; otherwise
     * NetworkInfo.isAvailable decides.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        if(context != null) {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if(info != null) {
                result = info.isAvailable();
            }
        }

        return result;
    }

    public static String getChannelXml() {
        return "<ch>" + DeviceInfo.getChannelId(appContext) + "</ch>";
    }

    /**
     * Fields appear in this fixed order, osver, mac, imei, imsi, po, pm, pf, lng, lat, ch, with no
     * wrapping element, since the result is inserted directly after <controlinfo>.
     */
    public static String getDeviceInfoXml() {
        return "" + getOsVersionXml() + getMacXml() + getSimInfoXml() + getDeviceModelXml() + getLocationXml() 
                + getChannelXml();
    }

    public static String getDeviceModelXml() {
        return "<pm>" + Build.MODEL + "" + "</pm><pf>" + Build.MANUFACTURER + "" + "</pf>";
    }

    public static String getLocationXml() {
        return "<lng>" + deviceInfo.getLongitude() + "" + "</lng><lat>" + deviceInfo.getLatitude() + "" + "</lat>";
    }

    public static String getMacXml() {
        // A null address is concatenated as the text "null".
        return "<mac>" + ((WifiManager) appContext.getSystemService("wifi")).getConnectionInfo()
                .getMacAddress() + "</mac>";
    }

    public static String getOsVersionXml() {
        return "<osver>" + Build.VERSION.RELEASE + "" + "</osver>";
    }

    /**
     * Both telephony lookups go through the context stored by sendXmlRequest.
     */
    public static String getSimInfoXml() {
        TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService("phone");
        String imsi = telephonyManager.getSubscriberId();
        String po = "";
        if(imsi != null) {
            // The IMSI prefix selects a fixed operator label for <po>; two prefixes share one
            // label, any other prefix puts the raw IMSI in <po>, and a null IMSI gets a fixed
            // unknown-operator label.
            if(!imsi.startsWith("46000") && !imsi.startsWith("46002")) {
                if(imsi.startsWith("46001")) {
                    po = "<po>中国联通</po>";
                } else if(imsi.startsWith("46003")) {
                    po = "<po>中国电信</po>";
                } else {
                    po = "<po>" + imsi + "</po>";
                }
            } else {
                po = "<po>中国移动</po>";
            }
        } else {
            po = "<po>未知运营商</po>";
        }

        String imei = ((TelephonyManager) appContext.getSystemService("phone")).getDeviceId();
        // IMEI and IMSI are written as-is, so a null value becomes the text "null".
        return "<imei>" + imei + "</imei>" + "<imsi>" + imsi + "</imsi>" + po;
    }
}
