/*
 * Shows a screen with two buttons that offer ways to reset the scan-to-pay password, and owns a
 * bottom-anchored Call400Dialog. Each button gets its own listener object built with this
 * activity. The dialog is created on the first onOpen call and reused on later calls.
 */
package com.unicom.wopay.pay.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.dialog.Call400Dialog;

/*****************************************************
 * 功能：选择重置扫码支付密码模式Activity
 *****************************************************/
public class ChooseResetQrCodePassModeActivity extends BaseTitleActivity {

    Button securityQuestionBtn;
    Button call400Btn;

    Call400Dialog dimDialog = null;
    /*****************************************************
     * 功能：显示拨打电话对话框
     *****************************************************/
    final void onOpen() {
        // The dialog is built once and kept in dimDialog, so later calls reuse the same instance.
        if(dimDialog == null){
            dimDialog = new Call400Dialog(this,R.style.myCommonDimDialog,
                    R.style.dialog_bottom_anim, Gravity.BOTTOM,true);
        }
        // Dismissing before show makes a repeated onOpen re-show the one dialog instead of leaving
        // it showing twice.
        onClose();
        dimDialog.show();
    }
    private void onClose(){
        if( dimDialog != null ){
            dimDialog.dismiss();
        }
    }

    /*****************************************************
     * 功能：创建时调用
     *****************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so BaseTitleActivity's onCreate runs with the
        // content view already in place; the header title is set only after it.
        setContentView(R.layout.wopay_account_reset_qrcodepay_pass);
        super.onCreate(savedInstanceState);

        this.setHeaderTitleRes(R.string.wopay_reset_qrcode_pass);

        securityQuestionBtn = (Button) findViewById(R.id.accountSecurityQuestionBtn);
        securityQuestionBtn.setOnClickListener(new ChooseModeClickListener(this));
        call400Btn = (Button) findViewById(R.id.call400Btn);
        call400Btn.setOnClickListener(new ChooseResetModeClickListener(this));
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
