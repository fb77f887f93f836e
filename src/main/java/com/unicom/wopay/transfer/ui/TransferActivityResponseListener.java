/*
 * Handles the XML reply to TransferActivity's transfer request. After the progress indicator is
 * dismissed, result code "0" counts as success. In that case, when saveTarget is set, the target
 * account is saved for the current user in the contact store before the success result is shown.
 * Any other code builds an error message, and the result page field decides whether it is shown
 * inline or as the failure result.
 */
package com.unicom.wopay.transfer.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.transfer.model.TransferUser;
import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Handles the responses from server
 * 
 */
class TransferActivityResponseListener implements Listener {

    final TransferActivity activity;

    TransferActivityResponseListener(TransferActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        this.activity.dismissProgress();
        ResponseResult result = null;
        result = XmlResponseParser.parseFullResults(response);
        if (result == null) {
            this.activity.showToast(this.activity.getString(R.string.wopay_comm_server_not_responding));
            return;
        }

        if (result.getResultCode().equals("0")) {
            if (this.activity.saveTarget) {
                ContentDao dao = new ContentDao(this.activity.getContentResolver());
                // The saved contact holds the current user's id as its name and the target account
                // as its info.
                TransferUser user = new TransferUser();
                user.setName(this.activity.userManager.getUserId());
                user.setInfo(this.activity.targetAccount);
                // Looking up by user and account keeps one contact per pair: a new pair is
                // inserted, and a known one is updated using the number of its first match.
                ArrayList<TransferUser> existed = dao.findContactsByUserAndName(this.activity.userManager.getUserId(),
                        this.activity.targetAccount);
                if (existed.size() == 0) {
                    dao.insertContact(user);
                } else {
                    user.setNumber(existed.get(0).getNumber());
                    dao.updateContact(user);
                }
            }

            // "1" asks showResult for the success result; the failure branch passes "0".
            this.activity.showResult("1");
        } else {
            this.activity.errorMessage = this.activity.getString(R.string.wopay_comm_server_request_error);
            if (!TextUtils.isEmpty(result.getReason())) {
                this.activity.errorMessage = result.getReason();
            }
            // A result page of "0" keeps the user on this screen with an inline error; any other
            // value, null included, leads to the failure result.
            if ("0".equals(result.getResultPage())) {
                this.activity.showError(this.activity.errorMessage);
            } else {
                this.activity.showResult("0");
            }
        }

    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }

}
