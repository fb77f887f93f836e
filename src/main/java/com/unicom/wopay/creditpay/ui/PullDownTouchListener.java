/*
 * Turns a downward drag into a pull-to-refresh gesture for AccountInfoFragment. It records the Y
 * position on press. While moving, a drag of more than 35 pixels scrolls the view and shows
 * refreshLayout; a smaller drag resets the scroll and hides it. Releasing past the threshold also
 * sends message 100 to the fragment's handler.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.MotionEvent;
import android.view.View;

import com.unicom.wopay.utils.Logger;

class PullDownTouchListener implements View.OnTouchListener
{
	int touchStartY;
	final AccountInfoFragment fragment;

	PullDownTouchListener(AccountInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{

		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			Logger.verbose("now", event.getX() + "");
			touchStartY = (int) event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			// Example: pressing at 100 and moving to 150 gives 50, which is over 35, so scrollY 0
			// becomes -50. A later move to 160 subtracts the full 60 from -50, giving -110,
			// because each step uses the total distance from the press.
			if (event.getY() - touchStartY > 35)
			{
				v.scrollTo(0, v.getScrollY()
						- (int) (event.getY() - touchStartY));
				fragment.refreshLayout.setVisibility(v.VISIBLE);
			}

			else
			{
				v.scrollTo(0, 0);
				fragment.refreshLayout.setVisibility(View.GONE);
			}

		}
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (event.getY() - touchStartY > 35)
			{
				v.scrollTo(0, v.getScrollY()
						- (int) (event.getY() - touchStartY));
				fragment.refreshLayout.setVisibility(v.VISIBLE);
				fragment.handler.sendEmptyMessage(100);
			}

		}
		// Returning false leaves the events for the view's own handling.
		return false;
	}

}
