package com.unicom.wopay.creditpay.ui;

class BillErrorListener implements com.a.a.w {

    final CreditRepayListFragment fragment;

    BillErrorListener(CreditRepayListFragment f) {
        fragment = f;
    }

    @Override
    public void onErrorResponse(com.a.a.ac error) {
        fragment.dismissLoading();
        fragment.showError(error.getMessage());
    }

}
