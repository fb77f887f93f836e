/*
 * Parses the XML account list for WochangeAcountActivity, rebuilds the transferFlags and
 * cachedData maps from its rows, and then calls refreshBalance. The activity changes only for a
 * non-null result whose code is "0" and that has at least one row. Every other reply leaves both
 * maps and the balance untouched. Each row is read through keys 201108, 201109 and 201116 into
 * accountName, status and accountCount.
 */
package com.unicom.wopay.wallet.view;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.InputValidator;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

class AccountMapResponseListener implements Listener {
    final WochangeAcountActivity activity;

    AccountMapResponseListener(WochangeAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        parseAccountList((XmlPullParser) obj);
    }

    public void parseAccountList(XmlPullParser xml) {
        ResponseResult results = XmlResponseParser.parseFullResults(xml);
        if (results != null) {
            if (!TextUtils.isEmpty(results.getResultCode()) && results.getResultCode().equals("0")) {
                if (results.getRows() != null && results.getRows().size() > 0) {
                    String status = "";
                    String accountCount = "";
                    String accountName = "";
                    // Both maps are replaced rather than cleared, so no entry from an earlier
                    // reply survives a successful one.
                    activity.transferFlags = new HashMap();
                    activity.cachedData = new HashMap();
                    Iterator it = results.getRows().iterator();
                    while (it.hasNext()) {
                        HashMap<String, String> row = (HashMap) it.next();
                        // A missing key resets the value to "", so no field carries over from the
                        // previous row.
                        if (row.containsKey("201108")) {
                            accountName = row.get("201108");
                        } else {
                            accountName = "";
                        }
                        if (row.containsKey("201109")) {
                            status = row.get("201109");
                        } else {
                            status = "";
                        }
                        if (row.containsKey("201116")) {
                            accountCount = row.get("201116");
                        } else {
                            accountCount = "";
                        }
                        // Online modules are sorted into one of two maps by their kind
                        if (status.equals("online") && accountCount.equals("1")) {
                            // A name that passes isTopModule and is not yet in transferFlags is
                            // added there. Any other name is tried against isChildModule for
                            // cachedData. Values are always "", so each map works as a set of
                            // names. Example: status "online", count "1" and a name passing
                            // isTopModule add name -> "" to transferFlags.
                            if (InputValidator.isTopModule(accountName) && !activity.transferFlags.containsKey(accountName)) {
                                activity.transferFlags.put(accountName, "");
                            } else if (InputValidator.isChildModule(accountName) && !activity.cachedData.containsKey(accountName)) {
                                activity.cachedData.put(accountName, "");
                            }
                        }
                    }
                    // refreshBalance runs once, after every row has been sorted, so it sees the
                    // complete maps.
                    activity.refreshBalance();
                } else if (!TextUtils.isEmpty(results.getReason())) {
                    results.getReason();
                }
            } else if (!TextUtils.isEmpty(results.getReason())) {
                results.getReason();
            }
        }
    }
}
