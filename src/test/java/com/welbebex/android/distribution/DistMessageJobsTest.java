/*
 * Checks the message flow against a stub server: the unread notice count arrives as an event
 * passed to onEvent, the system notice list shows the notices and clears that count, and tapping a
 * notice opens its detail.
 */
package com.welbebex.android.distribution;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.welbebex.android.R;
import com.welbebex.android.distribution.message.activity.DistMessageDetailActivity;
import com.welbebex.android.distribution.message.activity.DistMessageSystemListActivity;
import com.welbebex.lib.distribution.message.api.DistMessageApi;
import com.welbebex.lib.distribution.message.bean.DistMessageCount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Messages: unread count, system notices and a notice's detail. */
@RunWith(RobolectricTestRunner.class)
public class DistMessageJobsTest extends DistJobTest {
    /**
     * The last count delivered to onEvent; unread() resets it to null first, so an earlier value
     * cannot end its wait.
     */
    private DistMessageCount count;

    public void onEvent(DistMessageCount bean) {
        count = bean;
    }

    /**
     * Fetches the count anew and returns its notify figure once the reply has been delivered.
     */
    private int unread() throws Exception {
        count = null;
        DistMessageApi.getInstance(app).fetchNoticeCount();
        until(() -> count != null);
        return count.obj.notify;
    }

    @Test
    public void readTheSystemNotices() throws Exception {
        rebateUser();
        assertEquals(2, unread());
        DistMessageSystemListActivity list = open(DistMessageSystemListActivity.class, null);
        GridView grid = (GridView) list.findViewById(R.id.productGV);
        assertEquals(2, grid.getAdapter().getCount());
        // Opening the list reads the notices, so the count that was 2 before is now 0.
        assertEquals(0, unread());

        // Position 1 is the second of the two notices, whose title and text the detail screen must
        // show.
        grid.performItemClick(null, 1, 1);
        DistMessageDetailActivity detail = next(DistMessageDetailActivity.class);
        assertEquals("返利规则更新", text(detail, R.id.detailMessageNameTV));
        assertEquals("分享商品成交后按售价的8%计佣金", text(detail, R.id.detailMessageContentTV));
    }
}
