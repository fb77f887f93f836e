package com.unicom.wopay.account.ui;

class IgnoreErrorListener implements com.a.a.w {
    final GesturePassUnlockActivity activity;

    IgnoreErrorListener(GesturePassUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.a.a.ac error) {

    }
}
