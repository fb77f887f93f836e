package com.unicom.wopay.dialog;

class SessionErrorListener implements com.a.a.w {
    final LoginDialog owner;

    SessionErrorListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.a.a.ac error) {
    }
}
