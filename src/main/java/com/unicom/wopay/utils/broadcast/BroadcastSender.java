/*
 * Sends broadcasts inside the app so one screen can tell others about events such as login,
 * logout, exit, menu refresh, tab switches and bank, question or province picks. Each public
 * method builds an Intent with a fixed action string, adds any extras, and passes it to
 * sendAppBroadcast, which limits delivery to this app's own package. Receivers must register for
 * these exact action strings and read these exact extra keys. The question and province methods
 * also send a separate text-change broadcast after their own.
 */
package com.unicom.wopay.utils.broadcast;

import android.content.Context;
import android.content.Intent;

import com.unicom.wopay.utils.Logger;

public class BroadcastSender {

    /**
     * Log tag is the simple class name, so log lines from every sender share one tag.
     */
    private static final String TAG = BroadcastSender.class.getSimpleName();

    /**
     * Every public sender goes through here. Setting the package limits delivery to receivers in
     * this app's package instead of any app that registers the same action. The context must be
     * non-null because its package name is read.
     */
    private static void sendAppBroadcast(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
    /**
     * 退出程序的广播
     */
    public static void sendProgramExitBroadcast(Context context) {
        Logger.error(TAG, "sendProgramExitBroadcast");
        // Receivers must match this action string exactly as it is spelled here.
        Intent intent = new Intent("com.unicom.wopay.utils.broadcast.closegestrue");
        sendAppBroadcast(context, intent);
    }

    /**
     * 身份认证银行列表选择的广播
     */
    public static void sendIdentificationBankListChoiceBroadcast(Context context, int index) {
        Intent intent = new Intent("com.unicom.wopay.utils.broadcast.identificationBankListChoice");
        // The index is passed unchanged, with no range check. For example, index 2 arrives as
        // extra value 2, and the receiver decides which list row that means.
        intent.putExtra("identification_wopay_bank_position", index);
        sendAppBroadcast(context, intent);
    }

    /**
     * 提示问题答案的广播，通知界面修改文本显示内容
     */
    public static void sendQuestionChoiceBroadcast(Context context, String questionNum, String question) {
        Logger.error(TAG, "sendQuestionChoiceBroadcast");
        Intent intent = new Intent("com.unicom.wopay.utils.broadcast.questionChoice");
        intent.putExtra("questionNum", questionNum);
        intent.putExtra("question", question);
        sendAppBroadcast(context, intent);
        // Sent only after the question broadcast, so listeners that refresh displayed text run
        // after the choice has been announced. Callers therefore need not send the text-change
        // broadcast themselves.
        sendTextChangeBroadcast(context);
    }

    /**
     * 修改界面文本显示内容的广播
     */
    public static void sendTextChangeBroadcast(Context context) {
        Logger.error(TAG, "sendTextChangeBroadcast");
        Intent intent = new Intent("com.unicom.wopay.utils.broadcast.textChange");
        sendAppBroadcast(context, intent);
    }

    /**
     * 管理银行列表选择的广播
     */
    public static void sendManagerBankListChoiceBroadcast(Context context, int index) {
        Intent intent = new Intent("com.unicom.wopay.utils.broadcast.managerBankListChoice");
        // The extra key differs from the other bank-list senders, so a receiver must read the key
        // that belongs to this action.
        intent.putExtra("manager_wopay_bank_position", index);
        sendAppBroadcast(context, intent);
    }

    /**
     * 选择省份的广播，并通知界面修改文本显示内容
     */
    public static void sendGpsChoiceBroadcast(Context context, String provinceCode, String provinceName) {
        Logger.error(TAG, "sendGPSChoiceBroadcast");
        Intent intent = new Intent("com.unicom.wopay.utils.broadcast.gpsChoice");
        intent.putExtra("provinceCode", provinceCode);
        intent.putExtra("provinceName", provinceName);
        sendAppBroadcast(context, intent);
        // Uses the same pairing as the question choice: the province data goes out first, then the
        // generic text-change signal.
        sendTextChangeBroadcast(context);
    }

    /**
     * 菜单刷新的广播
     */
    public static void sendMenuRefreshBroadcast(Context context) {
        Logger.error(TAG, "sendMenuRefeshBroadcast");
        Intent intent = new Intent("com.unicom.wopay.utils.broadcast.menuRefesh");
        sendAppBroadcast(context, intent);
    }

    /**
     * 银行列表选择的广播
     */
    public static void sendBankListChoiceBroadcast(Context context, int index) {
        Intent intent = new Intent("com.unicom.wopay.utils.broadcast.bankListChoice");
        // Uses the same extra key as bankListChoice2, so receivers can tell the two apart only by
        // their action.
        intent.putExtra("wopay_bank_position", index);
        sendAppBroadcast(context, intent);
    }

    /**
     * 登录成功的广播
     */
    public static void sendLoginSuccessBroadcast(Context context) {
        Logger.error(TAG, "sendLoginSuccessBroadcast");
        Intent intent = new Intent("com.unicom.wopay.utils.broadcast.loginSuccess");
        sendAppBroadcast(context, intent);
    }

    /**
     * 银行列表选择的广播（bankListChoice2）
     */
    public static void sendBankListChoice2Broadcast(Context context, int index) {
        Intent intent = new Intent("com.unicom.wopay.utils.broadcast.bankListChoice2");
        // Uses the same key as bankListChoice, so a receiver registered for both actions must
        // check which action it got.
        intent.putExtra("wopay_bank_position", index);
        sendAppBroadcast(context, intent);
    }

    /**
     * 退出登录的广播
     */
    public static void sendLoginOutBroadcast(Context context) {
        Logger.error(TAG, "sendLoginOutBroadcast");
        Intent intent = new Intent("com.unicom.wopay.utils.broadcast.loginOut");
        sendAppBroadcast(context, intent);
    }

    /**
     * 充值银行列表选择的广播
     */
    public static void sendRechargeBankListChoiceBroadcast(Context context, int index) {
        Intent intent = new Intent("com.unicom.wopay.utils.broadcast.rechargeBankListChoice");
        intent.putExtra("recharge_wopay_bank_position", index);
        sendAppBroadcast(context, intent);
    }

    /**
     * 登录验证的广播
     */
    public static void sendLoginVerifyBroadcast(Context context) {
        Logger.error(TAG, "sendLoginVerifyBroadcast");
        Intent intent = new Intent("com.unicom.wopay.utils.broadcast.loginVerify");
        sendAppBroadcast(context, intent);
    }

    /**
     * 主界面切换标签页的广播
     */
    public static void sendMainBroadcast(Context context, int index) {
        Intent intent = new Intent("com.unicom.wopay.utils.broadcast.main");
        // The tab index is passed as-is; the receiving screen maps it to a tab.
        intent.putExtra("wopay_main_tab_selection", index);
        sendAppBroadcast(context, intent);
    }

    /**
     * 重新登陆的广播
     */
    public static void sendReLoginBroadcast(Context context) {
        Logger.error(TAG, "sendReLoginBroadcast");
        Intent intent = new Intent("com.unicom.wopay.utils.broadcast.relogin");
        sendAppBroadcast(context, intent);
    }

    /**
     * 密码验证成功的广播
     */
    public static void sendPassVerifySuccessBroadcast(Context context) {
        Logger.error(TAG, "sendPassVerifySuccessBroadcast");
        Intent intent = new Intent("com.unicom.wopay.utils.broadcast.passVerifySuccess");
        sendAppBroadcast(context, intent);
    }

    /**
     * 安全认证成功的广播
     */
    public static void sendSecurityPassSuccessBroadcast(Context context) {
        Logger.error(TAG, "sendSecurityPassSuccessBroadcast");
        Intent intent = new Intent("com.unicom.wopay.utils.broadcast.securityPassSuccess");
        sendAppBroadcast(context, intent);
    }

    /**
     * 密码验证关闭的广播
     */
    public static void sendPassVerifyCloseBroadcast(Context context) {
        Logger.error(TAG, "sendPassVerifyCloseBroadcast");
        Intent intent = new Intent("com.unicom.wopay.utils.broadcast.passVerifyClose");
        sendAppBroadcast(context, intent);
    }

}
