/*
 * Message-centre tests. setUp logs in through the me tab, opens MessageActivity and waits until
 * its four messages are loaded. Each test clicks list rows by adapter position and then checks one
 * of three results: the content page and the host's read flag from MeOps.messagesOf, the goods
 * message's text, or a deletion that shows in both the host and the page.
 */
package com.unicom.wopay.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.WalletSteps;
import com.unicom.wopay.wallet.model.bean.TS02Bean;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.MeOps;

/** The message centre: list, open (marks read, a goods message with its goods), select and delete. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private MessageActivity page;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        MeMainActivity me = Robolectric.buildActivity(MeMainActivity.class).setup().get();
        WalletSteps.login(me, "13800000000", "a12345");
        page = Robolectric.buildActivity(MessageActivity.class).setup().get();
        list = page.findViewById(R.id.message_yListView);
        // Idling 600 ms lets the posted load run, and waitFor then confirms all four messages
        // arrived.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        WalletSteps.waitFor(() -> page.messages.size() == 4);
    }

    @Test
    public void openingAMessageShowsItAndMarksItRead() throws Exception {
        // Row 1 opens the billing message, and the host's first record is the one marked read
        // below, so list positions run one ahead of the host's order in this data.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent next = WalletSteps.nextStarted();
        assertEquals(MessageContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("账单通知", ((TS02Bean) next.getSerializableExtra("bean")).get_201103());
        MessageContentActivity content = Robolectric.buildActivity(MessageContentActivity.class, next).setup().get();
        String shown = TestHost.screenText(content.getWindow().getDecorView());
        assertTrue(shown, shown.contains("您本月账单已出"));
        // Field 15 of the host's message record becomes "Y" once the content page reports the
        // message as read.
        WalletSteps.waitFor(() -> "Y".equals(MeOps.messagesOf("13800000000").get(0)[15]));
    }

    @Test
    public void goodsMessageShowsItsTitleTimeAndGoods() throws Exception {
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 0);
        MessageContentActivity content = Robolectric.buildActivity(MessageContentActivity.class, WalletSteps.nextStarted()).setup().get();
        String shown = TestHost.screenText(content.getWindow().getDecorView());
        // The shown text from the goods title onward is compared whole: title, subtitle, date,
        // then the goods code, name and two prices, each on its own line.
        assertEquals("活动促销\n商品推荐\n2026-12-04\nG1001\n充值卡\n100.00\n95.00\n", shown.substring(shown.indexOf("活动促销")));
    }

    @Test
    public void selectedMessagesAreDeleted() throws Exception {
        // The first operateBtn tap enters selection, row 2 is selected, and the second tap asks to
        // delete it.
        WalletSteps.click(page.findViewById(R.id.operateBtn));
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        WalletSteps.click(page.findViewById(R.id.operateBtn));
        Dialog confirm = WalletSteps.latestDialog();
        WalletSteps.click(confirm.findViewById(R.id.positiveButton));
        // Deletion is confirmed only when both the host's records and the page's list drop to
        // three, with the other messages kept in their order.
        WalletSteps.waitFor(() -> MeOps.messagesOf("13800000000").size() == 3 && page.messages.size() == 3);
        assertEquals("账单通知", page.messages.get(0).get_201103());
        assertEquals("活动促销", page.messages.get(1).get_201103());
    }
}
