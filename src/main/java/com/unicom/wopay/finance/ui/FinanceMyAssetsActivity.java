/*
 * Shows total assets and a list of per-product assets inside a pull-to-refresh scroll view. Each
 * onResume calls loadAssets, which clears the list and sends the asset query. The response, error,
 * pull-event, item-click and scroll runnable helpers all receive this activity. Three areas
 * (loading, error and data) are switched by showInitView, showErrorView and updateAssetsView.
 * updateAssetsView also sizes the detail area so the list inside the ScrollView is shown at full
 * height. Both the header back button and the hardware back key go to FinanceProductMainActivity
 * with FLAG_ACTIVITY_CLEAR_TOP and finish this page.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.adapter.AssetAdapter;
import com.unicom.wopay.finance.model.AssetItem;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import com.android.volley.Request;

/**
 * 我的资产查询
 */
public class FinanceMyAssetsActivity extends FinanceBaseActivity {
    static final String TAG = FinanceMyAssetsActivity.class.getSimpleName();
    // 下拉刷新
    PullToRefreshScrollView pullRefreshScrollView;
    // 控件布局
    // 总体数据显示区域（包含收益数据）
    LinearLayout mainLayout;
    // 初始化区域与失败区域
    LinearLayout initLayout, errorLayout;
    // 收益显示区域
    RelativeLayout detailLayout;
    TextView totalAssetsView;
    // 显示当用户已经购买的基金列表及相应的资产信息。
    FinanceListViewEx assetsListView;
    // 总金额显示区域
    RelativeLayout assetsLayout;

    // 实例化adapter
    AssetAdapter assetsAdapter;
    /**
     * This list is passed to AssetAdapter in onCreate and cleared at the start of each loadAssets.
     */
    ArrayList<AssetItem> assetsList = new ArrayList<AssetItem>();
    String totalAssetsText = "--.--";
    // 是否已加载过
    boolean loaded = false;

    /**
     * Clearing and notifying before the request removes old rows while the new query is in flight.
     */
    final void loadAssets() {
        // 清除上一次的记录
        assetsList.clear();
        assetsAdapter.notifyDataSetChanged();

        onOpen();

        String url = UrlBuilder.getTestCxa02Url(this);
        String request = XmlRequestBuilder.buildCxa02Request(this, helper.getUserId());
        XmlRequest stringRequest = new XmlRequest(this, Request.Method.POST, url, request, new AssetsResponseListener(this),
                new AssetsErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);

    }

    /**
     * 计算ListView总高度
     */
    public int measureListHeight(ListView lv) {
        ListAdapter listAdapter = lv.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                View listItem = listAdapter.getView(i, null, lv);
                listItem.measure(0, 0);
                // 累加子项高度
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = lv.getLayoutParams();
            params.height = totalHeight + (lv.getDividerHeight() * (listAdapter.getCount() - 1));
            return params.height;
        } else {
            return 0;
        }
    }

    /**
     * Shows only the error area and turns off pull-to-refresh until showInitView turns it back on.
     */
    public void showErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        initLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        // 禁用下拉刷新
        this.pullRefreshScrollView.setMode(Mode.DISABLED);
    }

    /**
     * Shows the loading area, hides the error area and allows pulling down from the top to
     * refresh; the data area's visibility is left as it was.
     */
    public void showInitView() {
        errorLayout.setVisibility(View.GONE);
        initLayout.setVisibility(View.VISIBLE);
        // 允许下拉刷新
        this.pullRefreshScrollView.setMode(Mode.PULL_FROM_START);
    }

    /**
     * Call after assetsList is filled: it shows the data area and sizes the detail area to the
     * larger of the list's full height and the screen space left below the header and summary.
     */
    public void updateAssetsView() {
        Logger.error(TAG, "assets List updateProductView,assetsList size=" + Integer.toString(assetsList.size()));

        mainLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);

        // 通知刷新数据
        assetsAdapter.notifyDataSetChanged();

        // 计算考虑listView高度
        // 获取当前屏幕的高度
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        int screenHeight = dm.heightPixels;
        // 列表头高度总和
        int headHeight = screenHeight * 96 / 800;
        // 获取列表项的总高度
        int detailHeight = measureListHeight(assetsListView);

        // 总览区域
        int assetsHeight = ((LinearLayout.LayoutParams) assetsLayout.getLayoutParams()).height;

        // 如果列表项中只有一项，计算出来的高度依然小于screenHeight - headHeight - assetsHeight
        // 因此单独计算剩余区域高度
        int detailHeight2 = screenHeight - headHeight - assetsHeight;
        // 取两者中较大值作为明细区域的高度。
        int finalHeight = detailHeight > detailHeight2 ? detailHeight : detailHeight2;

        // 为了修正ScrollView视图：当列表数据少，getMeasuredHeight不准确的问题
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailLayout.getLayoutParams();
        params.height = finalHeight;
        detailLayout.setLayoutParams(params);

        // Posted so the scroll to the top runs after the new height is laid out.
        pullRefreshScrollView.post(new ScrollToTopRunnable(this));
    }

    @Override
    public void onClick(View v) {

        // 头部返回键：直接跳转到产品主页面
        if (v.getId() == R.id.wopay_header_backBtn) {
            Intent toProductIntent = new Intent(this, FinanceProductMainActivity.class);
            toProductIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(toProductIntent);
            this.finish();
            return;
        } else if (!SystemUtils.isNetworkAvailable(this)) {
            showErrorView();
        } else if (v.getId() == R.id.wopay_finance_errorLl) {
            loadAssets();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_finance_my_assets);
        super.onCreate(savedInstanceState);

        initHeader(R.string.wopay_finance_title_my_assets);

        pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        this.pullRefreshScrollView.setOnPullEventListener(new AssetsPullEventListener(this));

        initLayout = (LinearLayout) findViewById(R.id.wopay_finance_initLl);
        errorLayout = (LinearLayout) findViewById(R.id.wopay_finance_errorLl);
        errorLayout.setOnClickListener(this);

        // 数据显示区域
        mainLayout = (LinearLayout) findViewById(R.id.wopay_finance_mainLl);
        assetsLayout = (RelativeLayout) findViewById(R.id.wopay_finance_assetsRl);
        detailLayout = (RelativeLayout) findViewById(R.id.wopay_finance_assets_detailRl);
        totalAssetsView = (TextView) findViewById(R.id.wopay_finance_total_assetsTv);
        assetsListView = (FinanceListViewEx) findViewById(R.id.wopay_finance_total_product_assetsLv);

        assetsAdapter = new AssetAdapter(this, assetsList);
        assetsListView.setAdapter(assetsAdapter);
        assetsListView.setOnItemClickListener(new AssetsItemClickListener(this));

        // The view starts in its loading state; data is requested in onResume, not here.
        showInitView();
    }

    // 点击back的处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (returns true) after going to the product main page; other keys
        // go to the base class.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, FinanceProductMainActivity.class);
            // 如果栈中无该实例，则建立并放入栈顶
            // 如果发现栈中已经有该实例，则把它移动到栈顶
            // 故使用FLAG_ACTIVITY_CLEAR_TOP
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            this.finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        Logger.error(TAG, "onDestroy");
        // 解绑定
        onClose();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Logger.error(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.error(TAG, "onResume");
        // 调用我的总资产查询接口
        loadAssets();
        super.onResume();
    }

    @Override
    public void onStart() {
        Logger.error(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.error(TAG, "onStop");
        super.onStop();
    }
}
