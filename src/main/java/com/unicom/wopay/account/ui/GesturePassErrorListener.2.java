package com.unicom.wopay.account.ui;

class GesturePassErrorListener implements com.a.a.w {
final GesturePassCreateActivity activity;

GesturePassErrorListener(GesturePassCreateActivity activity) {
	this.activity = activity;
}

@Override
public void onErrorResponse(com.a.a.ac error) {
}
}
