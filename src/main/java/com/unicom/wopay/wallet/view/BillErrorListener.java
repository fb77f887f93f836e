package com.unicom.wopay.wallet.view;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ErrorMessages;

class BillErrorListener implements com.a.a.w {
	final AltBillListFragment fragment;

	BillErrorListener(final AltBillListFragment bills) {
		fragment = bills;
	}

	@Override
	public void onErrorResponse(com.a.a.ac error) {
		String kind = com.a.a.a.o.a(error);
		// NetworkError and GenericError show the pull-to-refresh network message instead of the
		// mapped text.
		String message = (String) ErrorMessages.getErrorMap().get(kind);
		if ("NetworkError".equals(kind)
				|| "GenericError".equals(kind))
			message = fragment.a(R.string.wopay_comm_network_not_power_pull);

		fragment.showToast(message);
		fragment.refreshBills();
		// Moves back the page number that was advanced in BillLoadMoreListener, so the next load
		// asks for the same page.
		--fragment.pageNo;
	}
}
