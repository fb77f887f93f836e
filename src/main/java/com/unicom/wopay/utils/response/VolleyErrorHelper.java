package com.unicom.wopay.utils.response;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * The app's own helper that names the kind of a Volley error; the name is the key of
 * {@link com.unicom.wopay.utils.response.ErrorMessages}.
 */
public class VolleyErrorHelper {

    public static String getErrorType(VolleyError error) {
        if (error instanceof TimeoutError) {
            return "TimeoutError";
        }
        // NoConnectionError is a NetworkError: no connection at all counts as a network error
        if (error instanceof NetworkError) {
            return "NetworkError";
        }
        if (error instanceof AuthFailureError) {
            return "AuthFailureError";
        }
        if (error instanceof ServerError) {
            return "ServerError";
        }
        if (error instanceof ParseError) {
            return "ParseError";
        }
        return "GenericError";
    }
}
