/*
 * Shows two guide images in a ViewPager as a first-run walkthrough. onCreate registers the
 * activity with MyApplication, builds one ImageView per image, each with its own click listener,
 * then creates GuidePagerAdapter and attaches it to the pager. openMainActivity moves on to
 * MainActivity and closes the guide. Pressing Back finishes the guide directly.
 */
package com.unicom.wopay.main.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.unicom.wopay.R;
import com.unicom.wopay.main.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {

	private static final String TAG = GuideActivity.class.getSimpleName();

	List<View> pageViews;

	ViewPager viewPager;

	private GuidePagerAdapter pagerAdapter;

	/**
	 * addGuidePages reads exactly indices 0 and 1 of this array.
	 */
	private static final int[] guideImages = {R.drawable.wopay_guide1, R.drawable.wopay_guide2};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.wopay_guide);
		
		MyApplication.instance.trackActivity(this);
		
		pageViews = new ArrayList<View>();
		// The pages are added before the adapter is built and set, so the pager has its views from
		// the first layout.
		addGuidePages();
		
		pagerAdapter = new GuidePagerAdapter(this);
		
		viewPager = (ViewPager)findViewById(R.id.guideVp);
		viewPager.setAdapter(pagerAdapter);
	}

	private void addGuidePages() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		ImageView image1 = new ImageView(this);
		image1.setLayoutParams(params);
		image1.setImageResource(guideImages[0]);
		image1.setOnClickListener(new GuideFirstClickListener(this));
		pageViews.add(image1);
		
		ImageView image2 = new ImageView(this);
		image2.setLayoutParams(params);
		image2.setImageResource(guideImages[1]);
		image2.setOnClickListener(new GuideSecondClickListener(this));
		pageViews.add(image2);
		
	}

	final void openMainActivity() {
		// The guide finishes right after launching MainActivity, so Back from MainActivity does
		// not return here.
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = true;

        // Only the first Back ACTION_DOWN, with repeat count 0, finishes here and returns true.
        // Repeats, ACTION_UP and all other keys go to the default dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
        	finish();
        } else {
        	flag = super.dispatchKeyEvent(event);
        }

		return flag;
	}
}
