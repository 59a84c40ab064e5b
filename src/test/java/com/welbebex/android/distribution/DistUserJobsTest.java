/*
 * Drives the rebate user's own screens on a stub server. Sharing a product credits coins, which
 * are shown with their record. The business card, personal home page and invite screens each copy
 * a link to the clipboard that carries the user's uin as g_chan. The card and home page shares are
 * also checked on the server side, in the ledger's shared map under one key per kind. Each test
 * starts from rebateUser, and data the server should hold is written to store under its lock
 * before a screen opens.
 */
package com.welbebex.android.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.welbebex.android.R;
import com.welbebex.android.distribution.user.activity.DistBusinessCardActivity;
import com.welbebex.android.distribution.user.activity.DistInviteFriendActivity;
import com.welbebex.android.distribution.user.activity.DistMyPointActivity;
import com.welbebex.android.distribution.user.activity.DistPersonalHomePageActivity;
import com.welbebex.lib.distribution.edit.api.EssayApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Rebate;
import stub.server.RebateJspHandlers;
import stub.server.Store;

/** Coin records, business card and personal home page shared by copying their links, invite friends. */
@RunWith(RobolectricTestRunner.class)
public class DistUserJobsTest extends DistJobTest {

    @Test
    public void sharingAProductEarnsCoins() throws Exception {
        Store.User u = rebateUser();
        EssayApi.getInstance(app).shareProduct("1001", "9");
        // One product share should raise the member's coins to 5, the figure the balance header
        // then shows.
        until(() -> member(u).coin == 5);
        DistMyPointActivity coins = open(DistMyPointActivity.class, null);
        assertEquals("金币余额：5", text(coins, R.id.headTV));
        ListView list = (ListView) coins.findViewById(R.id.listLV);
        // Footer views are left out of the count, so exactly one coin record is listed.
        assertEquals(1, list.getCount() - list.getFooterViewsCount());
    }

    @Test
    public void shareTheBusinessCardByItsLink() throws Exception {
        Store.User u = rebateUser();
        // The store is also read by the stub server, so changes to it are made under its lock.
        synchronized (store) {
            u.nickName = "小明";
        }
        DistBusinessCardActivity card = open(DistBusinessCardActivity.class, null);
        assertEquals("小明", text(card, R.id.userNameTV));
        tap(card, R.id.shareBtnTV);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // performClick returns true only when a click listener ran, so this also asserts that the
        // copy-link entry is wired.
        assertTrue(menu.findViewById(R.id.share_fuzhilj).performClick());
        assertTrue(clipboard().contains("g_chan=" + u.uin));
        // The server records the card share under key S, and that may come after the clipboard is
        // filled, hence the wait.
        until(() -> RebateJspHandlers.ledger(u).shared.containsKey("S"));
    }

    /**
     * Text now on the system clipboard, or null when it holds none.
     */
    private String clipboard() {
        android.content.ClipboardManager cm = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        return cm.getText() == null ? null : cm.getText().toString();
    }

    @Test
    public void shareMyPersonalHomePage() throws Exception {
        Store.User u = rebateUser();
        synchronized (store) {
            // An essay by this user with 3 reads, put straight into the server's store so that the
            // home page lists it.
            Rebate.Essay e = new Rebate.Essay();
            e.eid = store.rebate.nextId("E");
            e.author = u;
            e.plist = "1001";
            e.title = "我的第一篇文案";
            e.titleImg = "";
            e.content = "[]";
            e.canQuote = "1";
            e.status = "2";
            e.readCount = 3;
            store.rebate.essays.put(e.eid, e);
        }
        DistPersonalHomePageActivity home = open(DistPersonalHomePageActivity.class, null);
        // The read count 3 comes from the seeded essay; the share count is still 0.
        assertEquals("分享 0  阅读 3", text(home, R.id.headTV));
        ListView list = (ListView) home.findViewById(R.id.listLV);
        assertEquals(1, list.getCount() - list.getFooterViewsCount());
        tap(home, R.id.rightTV);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.share_fuzhilj).performClick());
        assertTrue(clipboard().endsWith("?g_chan=" + u.uin));
        // Unlike the card share, the home page share under key H is asserted at once, without
        // waiting.
        assertTrue(RebateJspHandlers.ledger(u).shared.containsKey("H"));
    }

    @Test
    public void inviteFriendsShowsTheCountAndTheLink() throws Exception {
        Store.User u = rebateUser();
        // The inviting user's uin and nickname are passed in as extras.
        DistInviteFriendActivity invite = open(DistInviteFriendActivity.class, new Intent(app, DistInviteFriendActivity.class)
                .putExtra("g_chan", String.valueOf(u.uin)).putExtra("nickname", "小明"));
        assertTrue(text(invite, R.id.headTV).startsWith("已邀请 0 人"));
        tap(invite, R.id.rightTV);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.share_fuzhilj).performClick());
        // The whole copied link is compared: the invitation page with the uin as g_chan.
        assertEquals("http://m.shop.example/rebate/invitation.html?g_chan=" + u.uin, clipboard());
    }
}
