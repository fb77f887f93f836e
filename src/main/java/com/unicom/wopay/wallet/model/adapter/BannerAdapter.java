/*
 * Feeds a ViewPager with one ImageView per CX10Bean, loads each bean's image URL into it, and
 * turns a tap on it into navigation. A tap goes through BannerClickListener into route, which
 * reads the bean's category and instruction fields. It then starts an in-app screen, asks for
 * login, opens a link, or queues one of three POST requests: coupon balance, recharge cards or
 * withdraw account. The replies land in the listener classes of this package, which use this
 * adapter's context and showToast to open the next screen or report an error. setBanners has to
 * run before the pager first calls getCount.
 */
package com.unicom.wopay.wallet.model.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.unicom.wopay.R;
import com.unicom.wopay.creditpay.ui.CreditPayActivity;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.finance.ui.FinanceProductMainActivity;
import com.unicom.wopay.life.ui.AgentsRechargeActivity;
import com.unicom.wopay.life.ui.BannerWebViewActivity;
import com.unicom.wopay.life.ui.GameActivity;
import com.unicom.wopay.life.ui.GroupsActivity;
import com.unicom.wopay.life.ui.InsureActivity;
import com.unicom.wopay.life.ui.LotteryTXWActivity;
import com.unicom.wopay.life.ui.LotteryWZLActivity;
import com.unicom.wopay.life.ui.MarketActivity;
import com.unicom.wopay.life.ui.MovieActivity;
import com.unicom.wopay.life.ui.PayWaterActivity;
import com.unicom.wopay.life.ui.QbiActivity;
import com.unicom.wopay.life.ui.WangShopActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.purchase.ui.PurchaseActivity;
import com.unicom.wopay.recharge.ui.RechargeCardActivity;
import com.unicom.wopay.transfer.ui.TransferCheckActivity;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.InputValidator;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.wallet.model.bean.CX10Bean;

import java.util.ArrayList;
import com.android.volley.Request;

/**
 * Banner
 */
public class BannerAdapter extends PagerAdapter {
    /**
     * Log tag, and also the tag that each Volley request from this adapter is queued under.
     */
    private static final String LOG_TAG = BannerAdapter.class.getSimpleName();
    /**
     * Shared with the listener classes, which start activities and read strings through it, so it
     * stays package-visible.
     */
    Context context;
    LayoutInflater inflater;
    AQuery imageLoader;
    /**
     * Null until setBanners runs; it is stored as given, not copied.
     */
    ArrayList<CX10Bean> banners;
    /**
     * Queried on every tap, so login and real-name state are read when the banner is clicked
     * rather than when the adapter is built.
     */
    UserSession session;

    /**
     * Every startActivity in this package uses this context without FLAG_ACTIVITY_NEW_TASK. The
     * platform requires that flag when starting from a non-Activity context, so an Activity
     * context is expected here.
     */
    public BannerAdapter(Context context ) {
        this.context   = context;
        this.inflater  = LayoutInflater.from(this.context);
        this.imageLoader = new AQuery(this.context);
        this.session = new UserSession(this.context);
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if the pager asks before setBanners has supplied a list.
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so reference equality
        // identifies it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container,int position){
        // Each page gets a new view. FIT_XY stretches the image to the view's bounds whatever its
        // own aspect.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        CX10Bean bean = banners.get(position);
        Logger.error("banner a", "position is " + position + ",url is " + bean.get_201104());
        // The AQuery arguments in order are: URL, memory cache off, file cache on, target width 0,
        // fallback id -1, no preset bitmap, WRAP_CONTENT passed as the animation id, and a
        // height-to-width ratio of 0.2857143 (2/7). With that ratio, a page 720 px wide is about
        // 206 px tall.
        imageLoader.id(imageView).image(bean.get_201104(),false,true,0,-1,null,
                ViewGroup.LayoutParams.WRAP_CONTENT,0.2857143f);
        // Each page's listener captures its own bean, so a tap routes the banner that page shows
        // rather than whatever the pager's current position is.
        imageView.setOnClickListener(new BannerClickListener(this, bean));
        Logger.error("banner a","exist is " + imageLoader.id(imageView).isExist());
        ((ViewPager) container).addView(imageView, 0);
        return imageView;
    }

    /**
     * object is the ImageView from instantiateItem, so it can be removed from the pager as it is.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller has to
     * refresh the pager.
     */
    public void setBanners(ArrayList<CX10Bean> banners){
        this.banners = banners;
    }

    /**
     * Decides where a tapped banner leads. Field 102 picks the category, field 103 carries
     * '|'-separated key=value instructions or a module name, and field 108 is the link handed to
     * web pages and to several in-app screens; field 101 is only logged. A category other than
     * app, wap or other leads nowhere.
     */
    void route(CX10Bean bannerMsg){
       String moduleType = bannerMsg.get_201101();
        String moduleCat = bannerMsg.get_201102();
        String moduleUrl = bannerMsg.get_201103();
        String url = bannerMsg.get_201108(); // 链接
        // Empty defaults, so the later equals checks still work when field 103 lacks a segment.
        String moduleName = "";
        String _wap = "";
        String assem = "";
        String require_login = "";
        String title = "";
        Logger.error(LOG_TAG, "101 " + moduleType);
        Logger.error(LOG_TAG, "102 " + moduleCat);
        Logger.error(LOG_TAG, "103 " + moduleUrl);
        Logger.error(LOG_TAG,"108 " + url);
        Logger.error(LOG_TAG,"url is " + url );
        // 解析103字段中的指令
        String[] cmd = moduleUrl.split("\\|");
        // The pipe is escaped because split takes a regular expression. A value with no '|' yields
        // one segment holding the whole string.
        if(cmd != null && cmd.length > 0){
            // Segments are matched by substring in the order type, wap, login, assem, title, and
            // the first match wins; the value is the text after the first '=' up to any next '='.
            // For example, 'type=lottery|login=Y|title=Hi' sets moduleName to lottery,
            // require_login to Y and title to Hi. A segment that holds a keyword but no '=' throws
            // ArrayIndexOutOfBoundsException, and a later segment with the same key overwrites an
            // earlier one.
            for(String v : cmd){
                Logger.error(LOG_TAG,"array val is " + v);
                if(v.indexOf("type")!= -1){
                    moduleName = v.split("=")[1];
                }else if(v.indexOf("wap") != -1){
                    _wap = v.split("=")[1];
                }else if(v.indexOf("login") != -1){
                    require_login = v.split("=")[1];
                }else if(v.indexOf("assem") != -1){
                    assem = v.split("=")[1];
                }else if(v.indexOf("title") != -1){
                    title = v.split("=")[1];
                }
            }
        }

        // 模块类型转换
        if(moduleCat.equals("other")){
            // Only category 'other' keeps the parsed type value. If InputValidator accepts it as
            // an app module name or code, the banner is routed in-app under that name; otherwise
            // it becomes a web link and the raw 103 string replaces the name.
            if(InputValidator.isAppModule(moduleName) || InputValidator.isAppModuleCode(moduleName)){
                moduleCat = "app";
            }else {
                moduleCat = "wap";
                moduleName = moduleUrl;
            }
        }else{
            // For any other category the raw 103 string itself is the module name, so an 'app'
            // banner needs exactly, say, 'lottery' in field 103. The wap, login and title segments
            // parsed above still steer 'wap' banners.
            moduleName = moduleUrl;
        }


        Logger.error(LOG_TAG,"modelCat is " + moduleCat);

        Logger.error(LOG_TAG,"modelName is " + moduleName);

        // Most modules below follow one pattern. When logged out, the login-verify broadcast is
        // sent and the target Intent is parked with MyApplication.setPendingIntent instead of
        // being started. When logged in, the activity starts, with the 108 link as an extra where
        // the screen takes one. A name that matches no branch does nothing.
        if(moduleCat.equals("app")){ // APP内嵌
            if( moduleName.equals("Bill_Recharge")){ // 1、充话费

                if( !session.isLoggedIn()){
                    BroadcastSender.sendLoginVerifyBroadcast(context);

                    Intent intent = new Intent(context, RechargeCardActivity.class);
                    MyApplication.getInstance().setPendingIntent(intent);

                }else{
                    Intent intent = new Intent(context,
                            RechargeCardActivity.class);


                    context.startActivity(intent);
                }


            }else if( moduleName.equals("Quick_Recharge")){ // 2、一键充值

                // Quick recharge needs a server check first, so a logged-out user gets only the
                // login broadcast and nothing is parked.
                if( !session.isLoggedIn()){

                    BroadcastSender.sendLoginVerifyBroadcast(context);



                }else{
                    // The result is asynchronous: RechargeBindListener picks the next screen once
                    // the bound-card list arrives.
                    checkRechargeBinding();

                }
            }else if(moduleName.equals("lottery")){ // 3、彩票
                if( !session.isLoggedIn()){
                    BroadcastSender.sendLoginVerifyBroadcast(context);

                    Intent intent = new Intent(context, LotteryWZLActivity.class);
                    MyApplication.getInstance().setPendingIntent(intent);

                }else{
                    Intent intent = new Intent(context,
                            LotteryWZLActivity.class);
                    // The 108 link travels under the extra key 'rounteUrl', spelled this way in
                    // every branch.
                    intent.putExtra("rounteUrl", url);
                    context.startActivity(intent);
                }

            }else if(moduleName.equals("TXWlottery")){ // TXW彩票
                if( !session.isLoggedIn()){
                    BroadcastSender.sendLoginVerifyBroadcast(context);

                    Intent intent = new Intent(context, LotteryTXWActivity.class);
                    MyApplication.getInstance().setPendingIntent(intent);

                }else{
                    Intent intent = new Intent(context,
                            LotteryTXWActivity.class);
                    intent.putExtra("rounteUrl", url);
                    context.startActivity(intent);
                }
            }else if(moduleName.equals("limitSale")){ // 4、限时抢购
                if( !session.isLoggedIn()){
                    BroadcastSender.sendLoginVerifyBroadcast(context);

                    Intent intent = new Intent(context, PurchaseActivity.class);
                    MyApplication.getInstance().setPendingIntent(intent);

                }else{
                    Intent intent = new Intent(context,
                            PurchaseActivity.class);
                    context.startActivity(intent);
                }
            }else if(moduleName.equals("Zhuanzhang")){ // 5、转账
                if( !session.isLoggedIn()){
                    BroadcastSender.sendLoginVerifyBroadcast(context);

                    Intent intent = new Intent(context, TransferCheckActivity.class);
                    MyApplication.getInstance().setPendingIntent(intent);

                }else{
                    Intent intent = new Intent(context,
                            TransferCheckActivity.class);
                    context.startActivity(intent);
                }
            }else if(moduleName.equals("Credit")){ // 8、信用支付
                if( !session.isLoggedIn()){
                    BroadcastSender.sendLoginVerifyBroadcast(context);

                    Intent intent = new Intent(context, CreditPayActivity.class);
                    MyApplication.getInstance().setPendingIntent(intent);

                }else{
                    Intent intent = new Intent(context,
                            CreditPayActivity.class);
                    context.startActivity(intent);
                }
            }else if(moduleName.equals("Withdrawals")){ // 9、提现
                if( !session.isLoggedIn()){
                    BroadcastSender.sendLoginVerifyBroadcast(context);

                }else{
                   // Real-name state is checked before any withdraw request is sent.
                   checkWithdrawIdentity();
                }
            }else if(moduleName.equals("agentsRecharge")){ // 直充话费
                // agentsRecharge and Fund open with no login check at all.
                Intent intent = new Intent(context, AgentsRechargeActivity.class);
                intent.putExtra("rounteUrl", url);
                context.startActivity(intent);
            }else if(moduleName.equals("Fund")){  // 5、基金
                Intent intent = new Intent(context,
                        FinanceProductMainActivity.class);
                context.startActivity(intent);
            }else if(moduleName.equals("handpayGame")){ // 闪付游戏
                if( !session.isLoggedIn()){
                    BroadcastSender.sendLoginVerifyBroadcast(context);
                    Intent intent = new Intent(context, GameActivity.class);
                    intent.putExtra("rounteUrl", url);
                    MyApplication.getInstance().setPendingIntent(intent);
                }else{
                    Intent intent = new Intent(context,
                            GameActivity.class);
                    intent.putExtra("rounteUrl", url);
                    context.startActivity(intent);
                }
            }else if(moduleName.equals("handpayMarket")){ // 闪付商城
                if( !session.isLoggedIn()){
                    BroadcastSender.sendLoginVerifyBroadcast(context);
                    Intent intent = new Intent(context, MarketActivity.class);
                    intent.putExtra("rounteUrl", url);
                    MyApplication.getInstance().setPendingIntent(intent);
                }else{
                    Intent intent = new Intent(context,
                            MarketActivity.class);
                    intent.putExtra("rounteUrl", url);
                    context.startActivity(intent);
                }
            }else if(moduleName.equals("qBi")){ // Q币
                if( !session.isLoggedIn()){
                    BroadcastSender.sendLoginVerifyBroadcast(context);
                    Intent intent = new Intent(context, QbiActivity.class);
                    intent.putExtra("rounteUrl", url);
                    MyApplication.getInstance().setPendingIntent(intent);
                }else{
                    Intent intent = new Intent(context,
                            QbiActivity.class);
                    intent.putExtra("rounteUrl", url);
                    context.startActivity(intent);
                }
            }else if(moduleName.equals("DYP")){ // 电影票
                if( !session.isLoggedIn()){
                    BroadcastSender.sendLoginVerifyBroadcast(context);
                    Intent intent = new Intent(context, MovieActivity.class);
                    intent.putExtra("rounteUrl", url);
                    MyApplication.getInstance().setPendingIntent(intent);
                }else{
                    Intent intent = new Intent(context,
                            MovieActivity.class);
                    intent.putExtra("rounteUrl", url);
                    context.startActivity(intent);
                }
            }else if(moduleName.equals("Tuangou")){ // 团购
                if( !session.isLoggedIn()){
                    BroadcastSender.sendLoginVerifyBroadcast(context);
                    Intent intent = new Intent(context, GroupsActivity.class);
                    intent.putExtra("rounteUrl", url);
                    MyApplication.getInstance().setPendingIntent(intent);
                }else{
                    Intent intent = new Intent(context,
                            GroupsActivity.class);
                    intent.putExtra("rounteUrl", url);
                    context.startActivity(intent);
                }
            }else if(moduleName.equals("payWater")){ // 交水费
                if( !session.isLoggedIn()){
                    BroadcastSender.sendLoginVerifyBroadcast(context);
                    Intent intent = new Intent(context, PayWaterActivity.class);
                    intent.putExtra("rounteUrl", url);
                    MyApplication.getInstance().setPendingIntent(intent);
                }else{
                    Intent intent = new Intent(context,
                            PayWaterActivity.class);
                    intent.putExtra("rounteUrl", url);
                    context.startActivity(intent);
                }
            }else if(moduleName.equals("TBURL")){ // 保险
                if( !session.isLoggedIn()){
                    BroadcastSender.sendLoginVerifyBroadcast(context);
                    Intent intent = new Intent(context, InsureActivity.class);
                    intent.putExtra("rounteUrl", url);
                    MyApplication.getInstance().setPendingIntent(intent);
                }else{
                    Intent intent = new Intent(context,
                            InsureActivity.class);
                    intent.putExtra("rounteUrl", url);
                    context.startActivity(intent);
                }
            }else if(moduleName.equals("WANGSHOP")){ // 沃店
                if( !session.isLoggedIn()){
                    BroadcastSender.sendLoginVerifyBroadcast(context);
                    Intent intent = new Intent(context, WangShopActivity.class);
                    intent.putExtra("rounteUrl", url);
                    MyApplication.getInstance().setPendingIntent(intent);
                }else{
                    Intent intent = new Intent(context,
                            WangShopActivity.class);
                    intent.putExtra("rounteUrl", url);
                    context.startActivity(intent);
                }
            }else if(moduleName.equals("DZJTOP")){ // 点赞金
                if( !session.isLoggedIn()){
                    BroadcastSender.sendLoginVerifyBroadcast(context);
                }else{
                    // The coupon balance is fetched first; CouponBalanceListener opens the coupon
                    // screen when the reply arrives.
                    loadCoupons();
                }
            }

        }else if(moduleCat.equals("wap")) { // 跳转外链

            // Web links need field 108; an empty one ends the tap without any feedback.
            if(url.equals("")){
                return;
            }

            // Only the exact value 'Y' from a login= segment makes login mandatory. A logged-out
            // user then gets the broadcast, and no page is opened or parked.
            if( require_login.equals("Y")){ // 需要登陆

                if( !session.isLoggedIn()){
                    BroadcastSender.sendLoginVerifyBroadcast(context);
                    return;
                }
            }

            Logger.error(LOG_TAG,"_wap is " + _wap);
            // 'Y' from a wap= segment hands the link to whichever app handles ACTION_VIEW for that
            // URI, usually the browser. Any other value, including none, opens the link in
            // BannerWebViewActivity with the parsed title, which is empty when there is no title=
            // segment.
            if(_wap.equals("Y")){

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);

            }else{

                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("url", url);
                Intent intent = new Intent(context,
                        BannerWebViewActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }

        }

    }

    /**
     * Shared by the adapter and by every response and error listener in this package. 4000 is
     * passed as WindowToast's duration and toast_anim as its animation style.
     */
    void showToast(String msg){
        WindowToast.makeText(context, msg, 4000)
                .setAnimation(R.style.toast_anim)
                .show();
    }

    //  加载卡券
    private void loadCoupons(){
        // Checked first, so an offline tap queues nothing and only shows the not-connected toast.
        if (!SystemUtils.isNetworkAvailable(context.getApplicationContext())) {
            showToast(context.getString(R.string.wopay_comm_network_not_connected));
            return;
        }

        // Reads phone and account through getAccountInfo(), whereas checkRechargeBinding and
        // queryWithdrawAccount read session.getMobile() and getAccountNo() directly.
        String phone = session.getAccountInfo().getMobile();
        String account = session.getAccountInfo().getAccountNo();

        String url = UrlBuilder.getCouponBalanceUrl(context);
        String body = XmlRequestBuilder.buildCouponBalanceBody(context, phone, account);
        // Success goes to CouponBalanceListener, which opens the coupon screen. Transport failures
        // go to CouponErrorListener, which only shows a toast.
        XmlRequest stringRequest = new XmlRequest(context,
                Request.Method.POST, url, body, new CouponBalanceListener(this),
                new CouponErrorListener(this));

        MyApplication.getInstance().addToRequestQueue(stringRequest, LOG_TAG);
    }



    // 快捷充值
    private void checkRechargeBinding() {

        // No network check comes before this request, so an offline failure shows up through
        // RechargeErrorListener's toast.
        String phone = session.getMobile();
        String account = session.getAccountNo();

        String benefitCard = "0";

        String url = UrlBuilder.getRechargeBankCardsUrl(context);
        // The fixed '2' and benefitCard '0' are passed through unchanged; RechargeBindListener
        // looks only at how many rows come back.
        String body = XmlRequestBuilder.buildRechargeBankCardsBody(context, phone, account, "2", benefitCard);

        XmlRequest stringRequest = new XmlRequest(context,
                Request.Method.POST, url, body, new RechargeBindListener(this),
                new RechargeErrorListener(this));

        MyApplication.getInstance().addToRequestQueue(stringRequest, LOG_TAG);
    }

    // check提现认证
    private void checkWithdrawIdentity() {

        // "1".equals sends a null real-name state to the dialog branch, along with every value
        // other than '1'.
        if ("1".equals(session.getAccountInfo().getRealNameState())) {
            // 已实名认证
            queryWithdrawAccount();
        } else {
            // 未实名认证
            new AlertDialogBuilder(context)
                    .setTitle(context.getString(R.string.wopay_comm_warm_remind))
                    .setMessage(context.getString(R.string.wopay_money_wochange_remind_identification))
                    .setPositiveButton(context.getString(R.string.wopay_money_wochange_indentification), new IdentificationDialogListener(this))
                    .setNegativeButton("取消", new DismissDialogListener(this))
                    .buildDialog()
                    .show();
        }
    }

    // 查询提现账户
    private void queryWithdrawAccount() {

        // Reached only for real-name-verified accounts. The ID number from the account info goes
        // into the body along with fixed arguments.
        String phone = session.getMobile();
        String account = session.getAccountNo();
        String idNum = session.getAccountInfo().getIdNumber();

        String url = UrlBuilder.getWithdrawAccountUrl(context);
        String body = XmlRequestBuilder.buildWithdrawAccountBody(context, phone,
                "2",
                account, idNum,
                "7","FfX3pl2SuPdFwBxQg6QAPA=="
        );

        // This reply is parsed with parseFullResults.
        XmlRequest stringRequest = new XmlRequest(context, Request.Method.POST, url, body,
                new WithdrawResponseListener(this),
                new WithdrawErrorListener(this));

        // Replies go to WithdrawResponseListener and transport failures to WithdrawErrorListener,
        // both under the LOG_TAG request tag.
        MyApplication.getInstance().addToRequestQueue(stringRequest, LOG_TAG);
    }
}
