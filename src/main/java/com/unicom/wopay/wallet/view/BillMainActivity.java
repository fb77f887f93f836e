/*
 * Shows one bill list at a time inside the billContainer view and lets the user switch lists from
 * a popup under the title bar. onCreate sets the layout, wires the title views through onOpen,
 * then reads the "type" extra to pick the first list with showTab. showTab builds a new fragment
 * for the chosen index, swaps it into the container and records the index in currentTab. showPopup
 * hands that index to the popup when it first builds it. The back key finishes the page, and every
 * key press is consumed.
 */
package com.unicom.wopay.wallet.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.callback.OnIndexSelectedListener;
import com.unicom.wopay.dialog.BillMenuPopup;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.UserSession;

public class BillMainActivity extends BaseActivity {
    private static final String logTag = BillMainActivity.class.getSimpleName() ;
    UserSession userSession;
    LinearLayout titleLayout ;
    private BillListFragment accountBillFragment ;
    private BillFragment cashFragment ;
    private AltBillListFragment transferFragment ;
    private BillListFragment2 rechargeFragment ;
    private TransactionFragment agentAccountFragment ;
    private CardBillListFragment withdrawFragment;
    Button backButton ,titleButton ;
    TextView titleText ;
    BillMenuPopup billTypePopup ;
    /**
     * Index of the list last passed to showTab. It is read only when showPopup first builds the
     * popup, so a popup built earlier does not get later values.
     */
    private int currentTab = 0 ;

    View.OnClickListener clickListener = new BillMainClickListener(this);

    OnIndexSelectedListener popupListener = new BillMainPositionListener(this);

    private android.support.v4.app.FragmentManager fragmentManager ;
    /**
     * Each call creates a new fragment, so a list is rebuilt every time it is chosen. The title is
     * first reset to the default and then overwritten by the matching case. For example, location
     * 3 sets the title to "转账" and puts a new AltBillListFragment into billContainer. An index
     * outside 0 to 5 keeps the default title and commits a transaction that only hides fragments.
     */
    void showTab(int location){
        ClickDebounce.reset();
        setDefaultTitle();
        android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
        // Hides only the account and cash fragments, and only if they were created before.
        // Whatever else is in the container is taken out by the replace call below.
        hideFragments(ft);
        currentTab = location ;
        switch (location) {
            case 0:
                titleText.setText("沃账户交易");
                accountBillFragment = new BillListFragment();
                ft.replace(R.id.billContainer, accountBillFragment);
                break;
            case 1:
                titleText.setText("提现");
                withdrawFragment = new CardBillListFragment();
                ft.replace(R.id.billContainer, withdrawFragment);
                break;
            case 2:
                titleText.setText("充值");
                rechargeFragment = new BillListFragment2();
                ft.replace(R.id.billContainer, rechargeFragment);
                break ;
            case 3:
                titleText.setText("转账");
                transferFragment = new AltBillListFragment();
                ft.replace(R.id.billContainer, transferFragment);
                break ;
            case 4:
                titleText.setText("代发沃账户");
                agentAccountFragment = new TransactionFragment();
                ft.replace(R.id.billContainer, agentAccountFragment);
                break ;
            case 5:
                titleText.setText("电子现金");
                cashFragment = new BillFragment();
                ft.replace(R.id.billContainer, cashFragment);
                break ;
            default:
                break ;
        }
        // The commit is queued on the fragment manager and does not run at once.
        ft.commit();
    }
    private void hideFragments(android.support.v4.app.FragmentTransaction ft) {
        if (accountBillFragment != null) {
            ft.hide(accountBillFragment);
        }
        if (cashFragment != null){
            ft.hide(cashFragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_money_bill);
        super.onCreate(savedInstanceState);
        userSession = new UserSession(this);
        fragmentManager = this.getSupportFragmentManager() ;
        // Must run before showTab, because showTab writes to titleText, which onOpen looks up.
        onOpen();
        // A missing extra or an unknown value opens index 0, "transfer" opens index 3 and
        // "withdraw" opens index 1.
        String type = getIntent().getStringExtra("type");
        if (type ==null ){
            showTab(0);
        }else if (type.equals("transfer")){
            showTab(3);
        }else if (type.equals("withdraw")){
            showTab(1);
        }else{
            showTab(0);
        }
    }
    private void onOpen(){
        titleLayout = (LinearLayout)findViewById(R.id.titleLay);
        backButton = (Button)findViewById(R.id.backBtn) ;
        titleText = (TextView)findViewById(R.id.billTitleTv) ;
        titleButton = (Button)findViewById(R.id.billTitleBtn) ;
        backButton.setOnClickListener(clickListener);
        titleButton.setOnClickListener(clickListener);
    }
    final void onClose(){
        // Called from onKeyDown when the back key is pressed.
        finish() ;
    }
    private void setDefaultTitle(){
        titleText.setText("沃的账单");
    }
    /**
     * The popup is built once and then reused. Its width is set to the title bar's width at that
     * first call, and popupListener receives the index the user picks.
     */
    final void showPopup(){
        if (null == billTypePopup){
            billTypePopup = new BillMenuPopup(this ,currentTab) ;
            billTypePopup.setWidth(titleLayout.getWidth());
            billTypePopup.setCallback(popupListener);
        }
        billTypePopup.showAsDropDown(titleLayout ,0 ,0);
    }

    @Override
    protected void onDestroy() {
        // The lifecycle overrides only log at error level and then call the superclass.
        Logger.error(logTag, "onDestroy");
        super.onDestroy();
    }
    // 所有按键都被消费，返回键关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            onClose();
        }
        return true ;
    }
    @Override
    protected void onPause() {
        Logger.error(logTag, "onPause");
        super.onPause();
    }
    @Override
    protected void onResume() {
        Logger.error(logTag, "onResume");
        super.onResume();
    }
    @Override
    public void onStart() {
        Logger.error(logTag, "onStart");
        super.onStart();
    }
    @Override
    public void onStop() {
        Logger.error(logTag, "onStop");
        super.onStop();
    }
}
