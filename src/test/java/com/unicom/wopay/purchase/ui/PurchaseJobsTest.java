/*
 * Exercises the flash-sale screens under Robolectric: the goods list tabs, the goods detail, the
 * order and its pay page, receiver addresses kept through ContentDao, and the invoice options.
 * Each test logs in on a bare Activity and drains the intents that login queued. It then builds
 * each screen with start, passing the Serializable beans (goods, receiver, invoice) that the real
 * flow hands over. Orders reaching the server are read back from LifeOps.orders, and returned
 * results from the activity shadow's result code and result intent. The local waitFor moves the
 * main looper's clock forward, so the screens' delayed tasks run during a wait.
 */
package com.unicom.wopay.purchase.ui;

import static com.unicom.wopay.WalletSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.purchase.model.FlashSaleGoods;
import com.unicom.wopay.purchase.model.GoodsDetail;
import com.unicom.wopay.purchase.model.ReceiverAddress;
import com.unicom.wopay.purchase.model.SelectableOption;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.database.ContentDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.LifeOps;

/** The flash-sale jobs: list, detail, order and pay, addresses, invoice. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {
    /**
     * Plain activity used as the login host and as the source of the ContentResolver that
     * ContentDao needs.
     */
    Activity host;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        login(host, "13800000000", "a12345");
        // Drains the intents login queued, so each test's nextStarted sees only its own starts.
        while (nextStarted() != null) { }
    }


    /** As WalletSteps.waitFor, letting the app's delayed tasks (list refreshes, timers) come due meanwhile. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Declared here, this waitFor takes precedence over the statically imported
        // WalletSteps.waitFor for every call in this class.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Advancing the looper by 100 ms each round lets tasks posted with a delay come due;
            // the condition is checked after the advance, so a result posted with a delay is seen
            // in the same round.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reached only once the 10 s wall-clock deadline passes without the condition holding.
        throw new AssertionError("timed out");
    }

    /**
     * setup runs create, start and resume, so the returned activity has loaded its views and
     * started its first requests.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Builds a fully filled receiver; its default flag is the logged-in user's id, so it can only
     * be built after setUp has logged in.
     */
    static ReceiverAddress receiver() {
        ReceiverAddress r = new ReceiverAddress();
        r.setReceiverName("李四");
        r.setReceiverPhone("13900000000");
        r.setProvince("北京市");
        r.setCity("北京市");
        r.setCityCode("110105");
        r.setDistrict("朝阳区");
        r.setAddress("建国路1号");
        r.setDefaultFlag(UserSession.getInstance().getAccountInfo().getUserId());
        return r;
    }

    @Test
    public void listSortsGoodsIntoTabsAndOpensDetail() throws Exception {
        PurchaseActivity a = start(PurchaseActivity.class, new Intent());
        // The current tab is expected to hold a single item, G1001.
        waitFor(() -> a.adapter.getCount() == 1);
        assertEquals("G1001", a.adapter.getGoodsAt(0).getGoodsNo());
        click(a.futureTab);
        // Switching to the future tab reloads the list with its own single item, G1003.
        waitFor(() -> a.adapter.getCount() == 1 && "G1003".equals(a.adapter.getGoodsAt(0).getGoodsNo()));
        a.listView.performItemClick(null, 1, 1);
        Intent next = nextStarted();
        assertEquals(PurchaseGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // Opening from the future tab passes purchaseType 2 to the detail.
        assertEquals(2, next.getIntExtra("purchaseType", -1));
    }

    @Test
    public void detailLoadsThePageAndOffersTheRunningSale() throws Exception {
        FlashSaleGoods goods = new FlashSaleGoods();
        goods.setGoodsNo("G1001");
        Intent in = new Intent();
        in.putExtra("bean", goods);
        // purchaseType 1 marks the running sale, for which the buy button is expected to become
        // enabled with its buy label.
        in.putExtra("purchaseType", 1);
        PurchaseGoodsDetailActivity a = start(PurchaseGoodsDetailActivity.class, in);
        Button buy = a.findViewById(R.id.buyBtn);
        waitFor(() -> buy.isEnabled() && "抢购".equals(buy.getText().toString()));
        WebView web = a.findViewById(R.id.webView);
        // The web view is expected to load a page whose URL ends with the goods number.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null && shadowOf(web).getLastLoadedUrl().endsWith("&goodsNo=G1001"));
        click(buy);
        // Buying hands the detail bean returned for G1001 on to the next screen.
        GoodsDetail detail = (GoodsDetail) nextStarted().getSerializableExtra("bean");
        assertEquals("9900", detail.getShopName());
    }

    @Test
    public void orderIsSubmittedOnceAndItsPayPageLoaded() throws Exception {
        // The receiver is saved before the order screen loads, so the screen can fill the receiver
        // name from it.
        new ContentDao(host.getContentResolver()).insertRecipient(receiver());
        GoodsDetail goods = new GoodsDetail();
        goods.setCode("G1001");
        goods.setTitle("蓝牙耳机");
        goods.setShopName("9900");
        goods.setStatus("1000");
        PurchaseOrderActivity order = start(PurchaseOrderActivity.class, new Intent().putExtra("bean", goods));
        TextView name = order.findViewById(R.id.receiptNameTv);
        waitFor(() -> "李四".equals(name.getText().toString()));
        assertEquals("109元", ((TextView) order.findViewById(R.id.transPriceTv)).getText().toString());
        click(order.findViewById(R.id.buyBtn));
        // Submitting starts the pay page, which the test builds from the captured intent.
        Intent pay = nextStarted();
        ActivityController<PurchaseOrderPayActivity> c = Robolectric.buildActivity(PurchaseOrderPayActivity.class, pay).setup();
        WebView web = c.get().findViewById(R.id.webview);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null && shadowOf(web).getLastLoadedUrl().contains("cashier.action"));
        assertEquals(1, LifeOps.orders.size());
        // The order reaching the server holds the price at index 3 and the receiver name at index
        // 4.
        assertEquals("10900", LifeOps.orders.get(0)[3]);
        assertEquals("李四", LifeOps.orders.get(0)[4]);
        // A pause and resume, followed by settle, must leave the order count at 1, so a resumed
        // pay page does not submit the order again.
        c.pause().resume();
        settle(500);
        assertEquals(1, LifeOps.orders.size());
    }

    @Test
    public void orderForAnEndedSaleIsRefused() throws Exception {
        GoodsDetail goods = new GoodsDetail();
        goods.setCode("G1002");
        goods.setShopName("3900");
        // A goods status of "0" with G1002 is the ended-sale case; the pay page gets goods,
        // receiver and invoice as extras directly.
        goods.setStatus("0");
        Intent in = new Intent();
        in.putExtra("goods", goods);
        in.putExtra("receiver", receiver());
        in.putExtra("invoice", new SelectableOption());
        PurchaseOrderPayActivity a = start(PurchaseOrderPayActivity.class, in);
        WebView web = a.findViewById(R.id.webview);
        // The refused order ends on the local error page, and no order is recorded.
        waitFor(() -> "file:///android_asset/webloaderror.html".equals(shadowOf(web).getLastLoadedUrl()));
        assertTrue(LifeOps.orders.isEmpty());
    }

    @Test
    public void savedReceiverIsListedAndPicked() throws Exception {
        new ContentDao(host.getContentResolver()).insertRecipient(receiver());
        ActivityController<PurchaseReceiverActivity> c = Robolectric.buildActivity(PurchaseReceiverActivity.class).setup();
        PurchaseReceiverActivity a = c.get();
        waitFor(() -> a.adapter.getCount() == 1);
        a.listView.performItemClick(null, 0, 0);
        // Picking a receiver returns result code 100 with the chosen receiver in the result
        // intent.
        assertEquals(100, shadowOf(a).getResultCode());
        assertEquals("建国路1号", ((ReceiverAddress) shadowOf(a).getResultIntent().getSerializableExtra("receiver")).getAddress());
    }

    /**
     * Clicks the row whose area name matches name and fails the test with that name if no row has
     * it.
     */
    static void pick(com.unicom.wopay.dialog.ReceiverAddressPopup popup, String name) throws InterruptedException {
        android.widget.ListView list = popup.getContentView().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(popup.getAddress(i).getAreaName())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail(name);
    }

    @Test
    public void newReceiverWithItsAreaIsSaved() throws Exception {
        // Fills the area table that the province, city and area popups list.
        new ContentDao(host.getContentResolver()).initAreaTable(host);
        PurchaseReceiverInfoActivity a = start(PurchaseReceiverInfoActivity.class, new Intent());
        ((TextView) a.findViewById(R.id.nameEdt)).setText("王五");
        ((TextView) a.findViewById(R.id.mobileEdt)).setText("13911112222");
        ((TextView) a.findViewById(R.id.addressEdt)).setText("人民路2号");
        click(a.findViewById(R.id.submitBtn));
        // With name, mobile and address typed but no province chosen, submit shows the province
        // error first.
        assertEquals("请选择省份.", ((TextView) a.findViewById(R.id.errorTipsTV)).getText().toString());
        click(a.findViewById(R.id.provinceBtn));
        // Each popup is created only after its button is clicked, so the test waits for the field
        // to become non-null before picking from it.
        waitFor(() -> a.provinceDropDown != null);
        pick(a.provinceDropDown, "北京市");
        click(a.findViewById(R.id.cityBtn));
        waitFor(() -> a.cityDropDown != null);
        pick(a.cityDropDown, "北京市");
        click(a.findViewById(R.id.areaBtn));
        waitFor(() -> a.areaDropDown != null);
        pick(a.areaDropDown, "东城区");
        click(a.findViewById(R.id.submitBtn));
        assertTrue(a.isFinishing());
        // Reads the saved receivers back by the logged-in user's id and takes the first one.
        ReceiverAddress saved = new ContentDao(host.getContentResolver())
                .queryRecipientsByUser(UserSession.getInstance().getAccountInfo().getUserId()).get(0);
        assertEquals("王五", saved.getReceiverName());
        assertEquals("东城区", saved.getDistrict());
    }

    @Test
    public void invoiceForACompanyReturnsItsTitleAndContent() {
        SelectableOption invoice = new SelectableOption();
        // The invoice starts empty, so every field the result holds comes from the test's clicks
        // and typing.
        invoice.setTitle("");
        invoice.setValue("");
        invoice.setRemark("");
        PurchaseInvoiceActivity a = start(PurchaseInvoiceActivity.class, new Intent().putExtra("invoice", invoice));
        View slip = a.findViewById(R.id.needSlip);
        long t = SystemClock.uptimeMillis();
        // A drag from x=1 to x=1000 within 10 ms turns the needSlip switch on, which shows
        // hasInvoiceLay.
        slip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        slip.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1000, 1, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.hasInvoiceLay).getVisibility());
        click(a.findViewById(R.id.companyTv));
        click(a.findViewById(R.id.submitBtn));
        // Choosing the company type with an empty company name is refused with an error tip.
        assertEquals("请填写单位名称.", ((TextView) a.findViewById(R.id.errorTipsTV)).getText().toString());
        ((TextView) a.findViewById(R.id.companyEdt)).setText("某某公司");
        click(a.findViewById(R.id.detailTv));
        click(a.findViewById(R.id.submitBtn));
        // A valid company invoice returns result code 100, the same code the receiver picker uses.
        assertEquals(100, shadowOf(a).getResultCode());
        SelectableOption back = (SelectableOption) shadowOf(a).getResultIntent().getSerializableExtra("invoice");
        assertTrue(back.isSelected());
        assertEquals("单位", back.getTitle());
        assertEquals("某某公司", back.getValue());
        assertEquals("明细", back.getRemark());
    }
}
