/*
 * Handles an XML response whose rows describe modules for LifeMainActivity and turns them into the
 * two lists the screen shows. handleResponse hides the progress dialog and parses the result,
 * setting grid mode 2 on failure. On success with rows it saves the rows through ContentDao and
 * rebuilds the activity's gridItems and lotteryItems from the online rows. It then sorts each list
 * by rank with TopModuleComparator and ChildModuleComparator and sets grid mode 0.
 */
package com.unicom.wopay.life.ui;

import android.text.TextUtils;

import com.unicom.wopay.utils.InputValidator;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.database.model.ServerConfig;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class LotteryResponseListener implements com.android.volley.Response.Listener {

    final LifeMainActivity activity;

    LotteryResponseListener(LifeMainActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        activity.dismissProgressDialog();
        ResponseResult responseResult = XmlResponseParser.parseFullResults(response);

        if (responseResult == null) {
            // A null parse result, and a missing or non-"0" result code, both end in grid mode 2.
            activity.setGridMode(2);
        } else if (TextUtils.isEmpty(responseResult.getResultCode()) || !responseResult.getResultCode().equals("0")) {
            if (!TextUtils.isEmpty(responseResult.getReason())) {
                responseResult.getReason();
            }
            activity.setGridMode(2);

        } else {
            // A success result with a null or empty row list leaves both lists and the grid mode
            // as they were.
            if (responseResult.getRows() != null && responseResult.getRows().size() > 0) {
                // Rows are saved before filtering, so rows that are not online are stored too.
                new ContentDao(activity.getContentResolver()).saveVersions(responseResult.getRows());

                // The lists are cleared only after a successful non-empty response, so a failed
                // refresh keeps the previous items.
                activity.gridItems.clear();
                activity.lotteryItems.clear();
                for (HashMap<String, String> row : responseResult.getRows()) {

                    // Absent keys leave these as empty strings, so the checks below compare
                    // against "" rather than null.
                    String query = "";
                    String token = "";
                    String status = "";
                    if (row.containsKey("201108")) {
                        query = row.get("201108");
                    }

                    if (row.containsKey("201109")) {
                        token = row.get("201109");
                    }

                    if (row.containsKey("201116")) {
                        status = row.get("201116");
                    }

                    // Only rows whose token is "online" and whose status is "1" become entries.
                    // For example, status "0" drops the row.
                    if (token.equals("online") && status.equals("1")) {
                        // 在线的
                        ServerConfig cfg = new ServerConfig();
                        // Each absent key becomes an empty field rather than null.
                        cfg.setTitle(row.containsKey("201101") ? row.get("201101") : "");
                        cfg.setDesc(row.containsKey("201102") ? row.get("201102") : "");
                        cfg.setCode(row.containsKey("201103") ? row.get("201103") : "");
                        cfg.setVersion(row.containsKey("201104") ? row.get("201104") : "");
                        cfg.setHost(row.containsKey("201105") ? row.get("201105") : "");
                        cfg.setPort(row.containsKey("201106") ? row.get("201106") : "");
                        cfg.setPath(row.containsKey("201107") ? row.get("201107") : "");
                        cfg.setQuery(row.containsKey("201108") ? query : "");
                        cfg.setToken(row.containsKey("201109") ? token : "");
                        cfg.setUserName(row.containsKey("201110") ? row.get("201110") : "");
                        cfg.setRegion(row.containsKey("201111") ? row.get("201111") : "");
                        cfg.setScheme(row.containsKey("201112") ? row.get("201112") : "");
                        cfg.setLang(row.containsKey("201113") ? row.get("201113") : "");
                        cfg.setChannel(row.containsKey("201114") ? row.get("201114") : "");
                        cfg.setDeviceId(row.containsKey("201115") ? row.get("201115") : "");
                        // The sign field receives the same value that was read into status above.
                        cfg.setSign(row.containsKey("201116") ? row.get("201116") : "");
                        cfg.setNonce(row.containsKey("201117") ? row.get("201117") : "");
                        cfg.setTimestamp(row.containsKey("201118") ? row.get("201118") : "");
                        Logger.error("lottery", "grid module name " + query);
                        // A query that matches isTopModule goes to gridItems. Otherwise, one that
                        // matches isChildModule goes to lotteryItems, and a row matching neither
                        // is dropped. indexOf and contains use ServerConfig's equals, so an entry
                        // equal to one already in the list is skipped.
                        if (InputValidator.isTopModule(query) && activity.gridItems.indexOf(cfg) == -1) {
                            Logger.error("lottery", "top modulename is " + query);
                            activity.gridItems.add(cfg);
                        } else if (InputValidator.isChildModule(query) && !activity.lotteryItems.contains(cfg)) {
                            Logger.error("lottery", "modulename is " + query);
                            activity.lotteryItems.add(cfg);
                        }

                    }

                }
                Logger.error("lottery", "topModeleDatas size is ===" + activity.gridItems.size());
                Logger.error("lottery", "chirldModeleDatas size is ===" + activity.lotteryItems.size());

                // Collections.sort is stable, so entries of equal rank keep their response order.
                // Ranks 5, 1 and 3 end up in the order 1, 3, 5.
                if (activity.gridItems != null && activity.gridItems.size() > 0) {
                    Collections.sort(activity.gridItems, new TopModuleComparator(this));
                }

                if (activity.lotteryItems != null && activity.lotteryItems.size() > 0) {
                    Collections.sort(activity.lotteryItems, new ChildModuleComparator(this));
                }

                // Mode 0 is set even when every row was filtered out and both lists are empty.
                activity.setGridMode(0);
            } else {
                if (!TextUtils.isEmpty(responseResult.getReason())) {
                    responseResult.getReason();
                }
            }
        }

    }

    @Override
    public void onResponse(Object object) {
        // The unchecked cast assumes the request delivers an XmlPullParser.
        handleResponse((XmlPullParser) object);
    }

}
