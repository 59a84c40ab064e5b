/*
 * Covers quoting another promoter's published essay. othersEssay seeds the essay into the shared
 * store, and the hub's find tab lists it. It is opened in the preview, where the quote action
 * carries it into the editor. Each test then publishes the quote, shares it, retitles it, or saves
 * it as a draft. newestOf picks the essay to check by scanning the store for the test's fresh
 * user, so each test relies on that user owning only the essays it made. Every read and write of
 * the store happens under its lock.
 */
package com.welbebex.android.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.android.distribution.edit.activity.DistEditActivity;
import com.welbebex.android.distribution.edit.activity.DistPreviewActivity;
import com.welbebex.android.distribution.home.activity.DistMyGeneralizeActivity;
import com.welbebex.android.distribution.user.activity.DistDraftActivity;
import com.welbebex.android.router.UrlRouter;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Rebate;
import stub.server.RebateJspHandlers;
import stub.server.Store;

/** Quote and edit an essay, preview, publish; share it; my promotions; drafts. */
@RunWith(RobolectricTestRunner.class)
public class DistEssayJobsTest extends DistJobTest {

    /** Another promoter's published essay that may be quoted. */
    private Rebate.Essay othersEssay() {
        synchronized (store) {
            // Each call makes a new author whose phone number is 137 followed by the last eight
            // digits of nanoTime, zero padded; for example, a nanoTime ending in 00012345 gives
            // 13700012345.
            Store.User author = store.addUser("137" + String.format("%08d", System.nanoTime() % 100000000L), "pw");
            Rebate.Essay e = new Rebate.Essay();
            e.eid = store.rebate.nextId("E");
            e.author = author;
            e.plist = "1001";
            e.title = "宝宝纸尿裤怎么选";
            e.titleImg = "http://cdn.example/e/1.jpg";
            // The content holds one text block of type "1" and one product block of type "3" for
            // product 1001.
            e.content = "[{\"type\":\"1\",\"text\":\"轻薄透气的纸尿裤，宝宝一整晚都干爽\"},"
                    + "{\"type\":\"3\",\"pid\":\"1001\",\"name\":\"婴儿纸尿裤 S码\",\"price\":\"5900\",\"rate\":\"0.08\"}]";
            e.canQuote = "1";
            e.status = "2";
            e.changeTime = "2026-01-01 10:00:00";
            store.rebate.essays.put(e.eid, e);
            return e;
        }
    }

    private DistributionActivity hub() throws Exception {
        TWebActivity web = open(TWebActivity.class, new Intent(app, TWebActivity.class).putExtra("url", "http://m.mall.example/help.html"));
        assertTrue(UrlRouter.route(web, "http://m.mall.example/rebate.html?appJson={\"type\":140}"));
        return next(DistributionActivity.class);
    }

    /** From the hub's find tab: the essay opened in the preview, then "我要引用" into the editor. */
    private DistEditActivity quoteFromFind(Rebate.Essay e) throws Exception {
        DistributionActivity hub = hub();
        tap(hub, R.id.findBtn);
        ListView found = (ListView) hub.findViewById(R.id.listLV);
        // The list can hold footer views, so the wait is for a real essay row.
        until(() -> found.getCount() > found.getFooterViewsCount());
        // Position 0 is taken to be the seeded essay; the title checks later depend on it.
        found.performItemClick(null, 0, 0);
        DistPreviewActivity detail = next(DistPreviewActivity.class);
        // The right button must read 我要引用 before it is tapped, or the quote path is not the one
        // being exercised.
        assertEquals("我要引用", text(detail, R.id.rightTV));
        tap(detail, R.id.rightTV);
        return next(DistEditActivity.class);
    }

    /**
     * Returns u's essay that comes last in the map's iteration order, or null when u has none; the
     * draft test relies on the null to see the deletion.
     */
    private Rebate.Essay newestOf(Store.User u) {
        synchronized (store) {
            Rebate.Essay last = null;
            for (Rebate.Essay x : store.rebate.essays.values()) {
                // Authors are compared by identity, so only essays holding this exact User object
                // count.
                last = x.author == u ? x : last;
            }
            return last;
        }
    }

    @Test
    public void quoteAnEssayPublishAndShareIt() throws Exception {
        Store.User u = rebateUser();
        Rebate.Essay original = othersEssay();
        DistEditActivity editor = quoteFromFind(original);
        tap(editor, R.id.previewBtn);
        DistPreviewActivity preview = next(DistPreviewActivity.class);
        tap(preview, R.id.shareBtn);
        Rebate.Essay quoted = newestOf(u);
        assertNotNull(quoted);
        // quotedFrom must point to the original essay's id, and the title must be carried over
        // unchanged.
        assertEquals(original.eid, quoted.quotedFrom);
        assertEquals("2", quoted.status);
        assertEquals(original.title, quoted.title);

        // After the essay is published, the preview shows the fragment tagged shareDialog.
        DialogFragment done = (DialogFragment) preview.getSupportFragmentManager().findFragmentByTag("shareDialog");
        assertTrue(done.getView().findViewById(R.id.shareBtn).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.share_fuzhilj).performClick());
        // Essay shares are keyed "E" plus the essay id in the ledger, just as product shares are
        // keyed "P" plus the product id.
        until(() -> RebateJspHandlers.ledger(u).shared.containsKey("E" + quoted.eid));
        assertEquals(1, quoted.shareCount);
        // One essay share gives 10 coins, whereas the product share in the hub tests gives 5.
        assertEquals(10, member(u).coin);
    }

    @Test
    public void publishingAQuoteFromTheEditorKeepsItAQuote() throws Exception {
        Store.User u = rebateUser();
        Rebate.Essay original = othersEssay();
        DistEditActivity editor = quoteFromFind(original);
        // Publishing straight from the editor, without the preview, must still record the essay as
        // a quote.
        tap(editor, R.id.publishBtn);
        Rebate.Essay quoted = newestOf(u);
        assertEquals(original.eid, quoted.quotedFrom);
        assertEquals("2", quoted.status);
    }

    @Test
    public void aTitleTypedLastIsPublished() throws Exception {
        Store.User u = rebateUser();
        DistEditActivity editor = quoteFromFind(othersEssay());
        EditText title = (EditText) editor.findViewById(R.id.titleET);
        // The title is typed while its field holds the focus, and publish is tapped without
        // leaving the field first, so the editor has to take the title from the focused field.
        assertTrue(title.requestFocus());
        title.setText("我的纸尿裤心得");
        tap(editor, R.id.publishBtn);
        assertEquals("我的纸尿裤心得", newestOf(u).title);
    }

    @Test
    public void saveADraftThenDeleteItFromTheDrafts() throws Exception {
        Store.User u = rebateUser();
        DistEditActivity editor = quoteFromFind(othersEssay());
        tap(editor, R.id.saveBtn);
        // Saving asks for confirmation first; the positive button confirms it.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Rebate.Essay draft = newestOf(u);
        // Status "1" is the draft state, as opposed to "2" for a published essay.
        assertEquals("1", draft.status);

        DistMyGeneralizeActivity mine = open(DistMyGeneralizeActivity.class, null);
        tap(mine, R.id.sevenDayRB);
        tap(mine, R.id.tv_draft);
        DistDraftActivity drafts = next(DistDraftActivity.class);
        ListView list = (ListView) drafts.findViewById(R.id.listLV);
        // Exactly one draft is expected, with footer views left out of the count.
        assertEquals(1, list.getCount() - list.getFooterViewsCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertTrue(row.findViewById(R.id.itemBtn).performClick());
        // The deletion is confirmed once u has no essay at all, which works only because the draft
        // was u's only essay.
        until(() -> newestOf(u) == null);
    }
}
