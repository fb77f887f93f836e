package com.unicom.wopay.dialog;

class IgnoredErrorListener implements com.a.a.w {
    final LoginDialog owner;

    IgnoredErrorListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.a.a.ac error) {

    }
}
