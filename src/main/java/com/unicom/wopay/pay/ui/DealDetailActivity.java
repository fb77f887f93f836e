/*
 * Shows one transaction's details in one of two entry modes, chosen by which intent extra is
 * present. The "dealOK" mode reads flat string extras, maps short codes to Chinese labels and
 * formats money with two decimals. The "beanbundle" mode reads a parcelled DealBean, does similar
 * mapping and also renders a CODE_128 barcode. If both extras were present, both blocks would run,
 * and the second would overwrite the views. onCreate records the screen width before either block
 * runs, because createBarcode sizes the barcode from it.
 */
package com.unicom.wopay.pay.ui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.pay.bean.DealBean;
import com.unicom.wopay.utils.DateUtils;
import com.unicom.wopay.utils.Logger;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/*****************************************************
 * 功能：交易详情Activity
 *****************************************************/
public class DealDetailActivity extends BaseTitleActivity {

    TextView typeView;
    TextView balanceView;
    TextView streamView;
    TextView dateTimeView;
    TextView shopNameView;
    TextView sumView;
    TextView stateView;
    TextView discountView;
    TextView totalSumView;
    TextView realPayView;
    TextView barcodeText;

    LinearLayout okBarLayout;
    LinearLayout discountLayout;
    LinearLayout barcodeLayout;

    ImageView barcodeImage;

    /**
     * These are filled from the display metrics in onCreate and stay 0 until then, so
     * createBarcode must not run earlier.
     */
    int screenWidth = 0;
    int screenHeight = 0;

    /*****************************************************
     * 功能：格式化日期1
     *****************************************************/
    @Override
    public String formatDate(String datetime) {
        // Takes fourteen digits in the form yyyyMMddHHmmss and shows yyyy-MM-dd HH:mm, dropping
        // the seconds. Empty input returns DateUtils.getCurrentDate().
        if (TextUtils.isEmpty(datetime))
            return DateUtils.getCurrentDate();
        return DateUtils.formatDate("yyyy-MM-dd HH:mm",
                DateUtils.parseDate("yyyyMMddHHmmss", datetime));
    }

    /*****************************************************
     * 功能：格式化日期2
     *****************************************************/
    public String formatTime(String time) {
        // Parses six digits as HHmmss and keeps hours and minutes, so "143005" becomes "14:30".
        // Empty input returns DateUtils.getCurrentDate(), not a time.
        if (TextUtils.isEmpty(time))
            return DateUtils.getCurrentDate();
        return DateUtils.formatDate("HH:mm",
                DateUtils.parseDate("HHmmss", time));
    }

    /*****************************************************
     * 功能：生成条形码
     *****************************************************/
    public Bitmap createBarcode(String text) throws WriterException {
        // 生成条形码
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        // The requested size is 80% of the screen width by 20% of it, so a 1080-pixel-wide screen
        // asks for 864 by 216.
        BitMatrix matrix = multiFormatWriter.encode(text, BarcodeFormat.CODE_128,
                (int) (screenWidth * 0.8f), (int) (screenWidth * 0.2f));

        // The loop and the bitmap use the matrix's own dimensions rather than the requested ones.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // 二维矩阵转为一维像素数组
        int[] pixels = new int[width * height];
        // The matrix is flattened row by row at index y * width + x. Set modules become opaque
        // black, and all other pixels stay 0, which in ARGB is fully transparent.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        // ARGB_8888 keeps the alpha channel, so the unset pixels stay transparent over the
        // layout's background.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /*****************************************************
     * 功能：创建时调用
     *****************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This uses the same layout as DealActivity. The ok bar is hidden and the barcode area is
        // shown by default, and the dealOK branch shows the ok bar again.
        setContentView(R.layout.wopay_pay_deal);
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        okBarLayout = (LinearLayout) findViewById(R.id.okbar_ll);
        okBarLayout.setVisibility(View.GONE);
        barcodeLayout = (LinearLayout) findViewById(R.id.barcode_ll);
        barcodeLayout.setVisibility(View.VISIBLE);
        discountLayout = (LinearLayout) findViewById(R.id.wopay_deal_discount_ll);

        typeView = (TextView) findViewById(R.id.typaval_tv);
        balanceView = (TextView) findViewById(R.id.balanceval_tv);
        streamView = (TextView) findViewById(R.id.streamval_tv);
        dateTimeView = (TextView) findViewById(R.id.datetimeval_tv);
        stateView = (TextView) findViewById(R.id.stateval_tv);
        shopNameView = (TextView) findViewById(R.id.shopnameval_tv);
        sumView = (TextView) findViewById(R.id.sumval_tv);
        barcodeImage = (ImageView) findViewById(R.id.barcode_iv);

        discountView = (TextView) findViewById(R.id.discountval_tv);
        totalSumView = (TextView) findViewById(R.id.totalsum_tv);
        realPayView = (TextView) findViewById(R.id.realpay_val_tv);
        barcodeText = (TextView)findViewById(R.id.barcode_tv);


        // 判断点击跳轉是哪个界面
        if (getIntent().hasExtra("dealOK")) {
            setHeaderTitle("交易详情");
            okBarLayout.setVisibility(View.VISIBLE);

            Bundle extras = getIntent().getExtras();

            // The names cross the extras. realsumval reads "sumval", realpayval reads
            // "discountsumval" (zero when empty), and sumval reads "realsumval". Both sumval and
            // realsumval must hold decimal strings, because the BigDecimal constructor rejects
            // anything else.
            BigDecimal realsumval = new BigDecimal(
                    extras.getString("sumval"));
            BigDecimal realpayval = TextUtils.isEmpty(extras.getString("discountsumval"))
                    ? BigDecimal.ZERO : new BigDecimal(extras.getString("discountsumval"));
            BigDecimal sumval = new BigDecimal(
                    extras.getString("realsumval"));
            realsumval.setScale(2, BigDecimal.ROUND_HALF_UP);

            // The pattern "0.00" always prints two decimals, so 12.5 becomes "12.50" and 3 becomes
            // "3.00".
            DecimalFormat df = new DecimalFormat("0.00");

            // Each line keeps the previous result unless its code matches, so "02" yields 消费撤销 and
            // an unknown code leaves an empty label. The typaval extra must be present, because
            // equals is called on it.
            String type = "";
            type = extras.getString("typaval").equals("01") ? "消费" : type;
            type = extras.getString("typaval").equals("02") ? "消费撤销" : type;
            type = extras.getString("typaval").equals("03") ? "退款" : type;
            typeView.setText(type);

            String payType = "";
            payType = extras.getString("paytyeval").equals("01") ? "余额支付"
                    : payType;
            payType = extras.getString("paytyeval").equals("02") ? "银行卡支付"
                    : payType;
            balanceView.setText(payType);

            streamView.setText(extras.getString("streamval"));
            // Only the time comes from the extras. The date part is always today's date, joined to
            // formatTime's HH:mm.
            String date = DateUtils.getCurrentDate();

            dateTimeView.setText(date + " " + formatTime(extras.getString("datetimeval")));
            stateView.setText(extras.getString("stateval"));
            shopNameView.setText(extras.getString("shopval"));

            sumView.setText(df.format(sumval) + "元");

            // This replaces the raw stateval text set a few lines above with a label mapped from
            // "stateval2": F, S and R map to failure, success and refund, and anything else gives
            // an empty label.
            String state = "";
            state = extras.getString("stateval2").equals("F") ? "交易失败"
                    : state;
            state = extras.getString("stateval2").equals("S") ? "交易成功"
                    : state;
            state = extras.getString("stateval2").equals("R") ? "有退款"
                    : state;
            stateView.setText(state);

            // The real payment line and sumView both show the "realsumval" extra.
            String rpay = "￥ " + df.format(sumval);
            realPayView.setText(rpay);

            // 如果没discountsum字段，则金额字段与实付相等
            if (TextUtils.isEmpty(extras.getString("discountsumval"))
                    || df.format(realpayval).equals("0.00")) {
                discountLayout.setVisibility(View.GONE);
                totalSumView.setVisibility(View.GONE);
            } else {

                // For example, sumval "10" and discountsumval "1.5" show "￥10.00" struck through
                // and "扫码支付立减1.50元". A discount that formats as "0.00" never reaches this branch.
                BigDecimal sum = new BigDecimal(extras.getString("sumval"));

                totalSumView.setText("￥" + df.format(sum));
                totalSumView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                discountView.setText("扫码支付立减" + df.format(realpayval) + "元");
            }

        }

        // 判断点击跳转是哪个界面
        if (getIntent().hasExtra("beanbundle")) {
            setHeaderTitle("交易记录");
            Bundle bundle = getIntent().getBundleExtra("beanbundle");
            // The bean's getters are used as the code reads them. getPayType feeds the struck
            // original price, getPayStatus the paid amount, getProductName the discount, getAmount
            // the type code, getBalance the pay method, and getOrderTime the state code.
            DealBean bean = bundle.getParcelable("paybean");
            if(bean != null){
                BigDecimal sumval = new BigDecimal(bean.getPayType());
                BigDecimal realsumval = new BigDecimal(bean.getPayStatus());
                sumval.setScale(2, BigDecimal.ROUND_HALF_UP);
                realsumval.setScale(2, BigDecimal.ROUND_HALF_UP);

                DecimalFormat df = new DecimalFormat("0.00");

                String rpay = "￥" + df.format(realsumval);
                realPayView.setText(rpay);
                // 无立减金额时隐藏原价和立减信息
                if (!TextUtils.isEmpty(bean.getProductName())) {
                    discountView.setText("扫码支付立减" + bean.getProductName() + "元");
                    totalSumView.setText("￥" + df.format(sumval));
                    totalSumView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // Only the exact string "0" hides the discount after the text is set. A value
                    // such as "0.00" stays visible.
                    if (bean.getProductName().equals("0")) {
                        totalSumView.setVisibility(View.GONE);
                        discountLayout.setVisibility(View.GONE);
                    }
                } else {
                    totalSumView.setVisibility(View.GONE);
                    discountLayout.setVisibility(View.GONE);
                }

                String type = "";
                type = bean.getAmount().equals("01") ? "消费" : type;
                type = bean.getAmount().equals("02") ? "消费撤销" : type;
                type = bean.getAmount().equals("03") ? "退款" : type;
                typeView.setText(type);

                String payType = "";
                payType = bean.getBalance().equals("01") ? "余额支付" : payType;
                payType = bean.getBalance().equals("02") ? "银行卡支付" : payType;
                balanceView.setText(payType);

                streamView.setText(bean.getOrderId());

                // getMerchantName and getTradeNo are joined and then parsed as yyyyMMddHHmmss, so
                // together they must form those fourteen digits.
                dateTimeView.setText(formatDate(bean.getMerchantName() + bean.getTradeNo()));
                shopNameView.setText(bean.getFee());

                sumView.setText(df.format(realsumval) + "元");

                String state = "";
                state = bean.getOrderTime().equals("F") ? "交易失败" : state;
                state = bean.getOrderTime().equals("S") ? "交易成功" : state;
                state = bean.getOrderTime().equals("R") ? "有退款" : state;
                stateView.setText(state);
                // If encoding throws WriterException, neither the image nor the barcode text is
                // set. The stack trace is printed and the rest of the screen stays filled.
                try {
                    barcodeImage.setImageBitmap(createBarcode(bean.getMemo()));
                    barcodeText.setText(bean.getMemo());
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }else{
                // Without a bean, the title is still "交易记录", but every view keeps its layout
                // default.
                Logger.error("bean","null......................");
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
