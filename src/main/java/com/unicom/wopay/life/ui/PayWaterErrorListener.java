package com.unicom.wopay.life.ui;

class PayWaterErrorListener implements com.a.a.w {

    final PayWaterActivity activity;

    PayWaterErrorListener(PayWaterActivity activity) {
        this.activity = activity;
    }

    /**
     * Any request error shows the error page. Loading is not dismissed here.
     */
    @Override
    public void onErrorResponse(com.a.a.ac error) {
        activity.showErrorPage();
    }
}
