package com.unicom.wopay.pay.ui;

import static com.unicom.wopay.WalletSteps.*;

import android.app.Dialog;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTmpTest {
    @Test
    public void probe() throws Exception {
        TestHost.setUp(); standin.PayOpsProbe.trace(TestHost.server()); standin.PayOpsProbe.md5Login(TestHost.server());
        ChooseResetQrCodePassModeActivity host = Robolectric.buildActivity(ChooseResetQrCodePassModeActivity.class).setup().get();
        com.unicom.wopay.dialog.LoginDialog dialog = new com.unicom.wopay.dialog.LoginDialog(host, R.style.myCommonDimDialog,
                R.style.dialog_top_anim, android.view.Gravity.TOP, true, null);
        dialog.show();
        typeLogin(dialog, "13800000000", "a12345");
        settle(3000);
        System.out.println("PROBE tokens=" + standin.PayOpsProbe.tokens() + " sessions=" + TestHost.server().state().sessions + " showing=" + dialog.isShowing());
        System.out.println("PROBE screen=" + TestHost.screenText(dialog.getWindow().getDecorView()));
    }
}
