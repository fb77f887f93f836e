/*
 * Shows the entry screen for changing the barcode payment password, with a back button, a
 * security-question button and a call button. Each button gets its own listener built with this
 * activity. The bottom-anchored Call400Dialog is created on the first onOpen call and reused
 * afterwards.
 */
package com.unicom.wopay.pay.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.dialog.Call400Dialog;

/*****************************************************
 * 功能：修改条码支付密码入口Activity
 *****************************************************/
public class ModifyBarpayPassPrevActivity extends BaseTitleActivity {

    Button backBtn;
    Button securityQuestionBtn;
    Button call400Btn;

    Call400Dialog dimDialog = null;
    /*****************************************************
     * 功能：显示拨打电话对话框
     *****************************************************/
    final void onOpen() {
        // Creating the dialog only when it is null keeps one instance across repeated calls.
        if(dimDialog == null){
            dimDialog = new Call400Dialog(this,R.style.myCommonDimDialog,
                    R.style.dialog_bottom_anim, Gravity.BOTTOM,true);
        }
        // Any showing dialog is dismissed first, so show always starts from a closed dialog.
        onClose();
        dimDialog.show();
    }
    private void onClose(){
        if( dimDialog != null ){
            dimDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the base class sees the layout. No
        // header title is set on this screen.
        setContentView(R.layout.wopay_modify_barpay_pass);
        super.onCreate(savedInstanceState);


        backBtn = (Button) findViewById(R.id.pass_back_btn);
        backBtn.setOnClickListener(new ModifyPrevCloseClickListener(this));

        securityQuestionBtn = (Button) findViewById(R.id.accountSecurityQuestionBtn);
        securityQuestionBtn.setOnClickListener(new ModifyPrevResetClickListener(this));

        call400Btn = (Button) findViewById(R.id.call400Btn);
        call400Btn.setOnClickListener(new ModifyPrevModeClickListener(this));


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
