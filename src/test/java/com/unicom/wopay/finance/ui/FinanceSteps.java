package com.unicom.wopay.finance.ui;

import com.unicom.wopay.TestHost;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.utils.UserSession;

import org.robolectric.RuntimeEnvironment;

import standin.State;

/** The finance tests' precondition: a user signed in, as the login leaves the session and the backend. */
final class FinanceSteps {
    private FinanceSteps() {
    }

    static void signIn(String mobile) {
        State st = TestHost.server().state();
        State.User u = st.users.get(mobile);
        st.lastLogin = mobile;
        UserSession session = new UserSession(RuntimeEnvironment.getApplication());
        session.setUserId(u.userId);
        session.setUserNo(u.userId);
        session.setMobile(u.mobile);
        session.setAccountNo(u.accountNo);
        AccountInfo info = new AccountInfo();
        info.setRealName(u.name);
        info.setIdNumber(u.idNo);
        info.setRealNameState(u.realNameState);
        session.setAccountInfo(info);
        session.setLoginState(1);
    }
}
