/*
 * Menu of four external links plus a back button. One click handler serves all five buttons, and
 * it first runs a debounce check. The back button finishes the screen. Each link button puts its
 * title and URL, both from string resources, on an intent and opens MoreLinkWebActivity for a
 * result.
 */
package com.unicom.wopay.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.Logger;

public class MoreLinksActivity extends BaseActivity {

    private static final String logTag = MoreLinksActivity.class.getSimpleName();
    private Button backButton;
    private Button link1Button;
    private Button link2Button;
    private Button link3Button;
    private Button link4Button;

    @Override
    public void onClick(View v) {

        // Clicks repeated within the debounce window are dropped, so a double tap cannot open two
        // web screens.
        if (!ClickDebounce.isRepeatedClick()) {
            // getIntent() returns the intent that started this screen, and it is reused as the
            // launch intent. The extras and target class are written onto it, and any extras it
            // already held travel along to MoreLinkWebActivity.
            Intent i = getIntent();
            // The ids are distinct, so at most one branch matches even though the checks are
            // separate ifs rather than else-if.
            if (v.getId() == R.id.wopay_me_more_links_backBtn) {
                finish();
            }
            if (v.getId() == R.id.wopay_me_more_links_link1Btn) {
                String url = getString(R.string.wopay_me_more_links_linkUrl1);
                // Example: link 1 sends "title" = the wopay_me_more_links_link1 string and
                // "homeUrl" = wopay_me_more_links_linkUrl1, the keys MoreLinkWebActivity reads in
                // onCreate.
                i.putExtra("title", getString(R.string.wopay_me_more_links_link1));
                i.putExtra("homeUrl", url);
                i.setClass(MoreLinksActivity.this, MoreLinkWebActivity.class);
                // Every link uses request code 0, and no result handling appears in this class.
                startActivityForResult(i, 0);
            }
            if (v.getId() == R.id.wopay_me_more_links_link2Btn) {
                String url = getString(R.string.wopay_me_more_links_linkUrl2);
                i.putExtra("title", getString(R.string.wopay_me_more_links_link2));
                i.putExtra("homeUrl", url);
                i.setClass(MoreLinksActivity.this, MoreLinkWebActivity.class);
                startActivityForResult(i, 0);
            }
            if (v.getId() == R.id.wopay_me_more_links_link3Btn) {
                String url = getString(R.string.wopay_me_more_links_linkUrl3);
                i.putExtra("title", getString(R.string.wopay_me_more_links_link3));
                i.putExtra("homeUrl", url);
                i.setClass(MoreLinksActivity.this, MoreLinkWebActivity.class);
                startActivityForResult(i, 0);
            }
            if (v.getId() == R.id.wopay_me_more_links_link4Btn) {
                String url = getString(R.string.wopay_me_more_links_linkUrl4);
                i.putExtra("title", getString(R.string.wopay_me_more_links_link4));
                i.putExtra("homeUrl", url);
                i.setClass(MoreLinksActivity.this, MoreLinkWebActivity.class);
                startActivityForResult(i, 0);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_me_more_links);
        super.onCreate(savedInstanceState);

        backButton = (Button) findViewById(R.id.wopay_me_more_links_backBtn);
        link1Button = (Button) findViewById(R.id.wopay_me_more_links_link1Btn);
        link2Button = (Button) findViewById(R.id.wopay_me_more_links_link2Btn);
        link3Button = (Button) findViewById(R.id.wopay_me_more_links_link3Btn);
        link4Button = (Button) findViewById(R.id.wopay_me_more_links_link4Btn);

        // All five buttons share this activity's onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        link1Button.setOnClickListener(this);
        link2Button.setOnClickListener(this);
        link3Button.setOnClickListener(this);
        link4Button.setOnClickListener(this);

    }

    /**
     * The lifecycle overrides only log through Logger.error before delegating to the base class.
     */
    @Override
    protected void onDestroy() {
        Logger.error(logTag, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Logger.error(logTag, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.error(logTag, "onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        Logger.error(logTag, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.error(logTag, "onStop");
        super.onStop();
    }

}
