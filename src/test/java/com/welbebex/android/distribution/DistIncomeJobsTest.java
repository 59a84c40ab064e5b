/*
 * Follows the money from a shared product to the screens that report it. sharedAndBought records
 * the share through the same API call the share screen uses and waits until the ledger holds it.
 * It then books a finished order of two items of product 1001 by another user. That order gives
 * the rebate user a commission of 2 × 4.72 = 9.44. The tests read this figure back from income
 * details, my commission, order notices, and my promotions. The last test picks products by
 * category and by keyword search.
 */
package com.welbebex.android.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.android.distribution.home.activity.DistAddProductNewActivity;
import com.welbebex.android.distribution.home.activity.DistAddProductResultActivity;
import com.welbebex.android.distribution.home.activity.DistIncomeDetailednessActivity;
import com.welbebex.android.distribution.home.activity.DistMyCommissionActivity;
import com.welbebex.android.distribution.home.activity.DistMyGeneralizeActivity;
import com.welbebex.android.distribution.home.activity.DistSearchProductActivity;
import com.welbebex.android.distribution.message.activity.DistMessageOrderListActivity;
import com.welbebex.android.router.UrlRouter;
import com.welbebex.lib.distribution.edit.api.EssayApi;
import com.welbebex.lib.distribution.find.bean.DistMyProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.RebateJspHandlers;
import stub.server.Store;

/** Pick products by category or search, my promotions, income details, my commission, order notices. */
@RunWith(RobolectricTestRunner.class)
public class DistIncomeJobsTest extends DistJobTest {

    private DistributionActivity hub() throws Exception {
        TWebActivity web = open(TWebActivity.class, new Intent(app, TWebActivity.class).putExtra("url", "http://m.mall.example/help.html"));
        assertTrue(UrlRouter.route(web, "http://m.mall.example/rebate.html?appJson={\"type\":140}"));
        return next(DistributionActivity.class);
    }

    /** The user shares product 1001 as the share screen reports it; then another user buys two and receives them. */
    private Store.User sharedAndBought() throws Exception {
        Store.User u = rebateUser();
        // The ledger is polled until the share shows up under "P1001", and only then is the order
        // booked.
        EssayApi.getInstance(app).shareProduct("1001", "9");
        until(() -> RebateJspHandlers.ledger(u).shared.containsKey("P1001"));
        earned(u, 2);
        return u;
    }

    @Test
    public void incomeDetailsAndMyCommissionFromABoughtShare() throws Exception {
        sharedAndBought();
        DistributionActivity hub = hub();
        // The bargain area on the hub opens the income details list.
        tap(hub, R.id.ll_bargain);
        DistIncomeDetailednessActivity income = next(DistIncomeDetailednessActivity.class);
        ListView rows = (ListView) income.findViewById(R.id.distIncomeLV);
        until(() -> rows.getCount() > rows.getFooterViewsCount());
        View row = rows.getAdapter().getView(0, null, rows);
        // The first income row names the product that was bought.
        assertEquals("婴儿纸尿裤 S码", ((android.widget.TextView) row.findViewById(R.id.contentNameTV)).getText().toString());

        tap(hub, R.id.myBtn);
        // The annual income area on the My tab opens my commission.
        tap(hub, R.id.myAnnualIncomeView);
        DistMyCommissionActivity commission = next(DistMyCommissionActivity.class);
        assertEquals("￥9.44", text(commission, R.id.commissionTV));
        assertEquals("￥9.44", text(commission, R.id.incomeTV));
        // All of the 9.44 comes from products, so that share is 100.00%.
        assertEquals("占比100.00%", text(commission, R.id.percentProductTV));
    }

    @Test
    public void orderNoticeOfTheCommission() throws Exception {
        Store.User u = sharedAndBought();
        DistributionActivity hub = hub();
        // The count badge must show before the messages are opened.
        until(() -> hub.findViewById(R.id.countTV).getVisibility() == View.VISIBLE);
        tap(hub, R.id.cartBtn);
        tap(hub, R.id.message_order);
        DistMessageOrderListActivity notices = next(DistMessageOrderListActivity.class);
        GridView grid = (GridView) notices.findViewById(R.id.productGV);
        // The single order booked by earned gives exactly one notice cell.
        until(() -> grid.getAdapter().getCount() == 1);
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("￥9.44", ((android.widget.TextView) row.findViewById(R.id.tv_dist_message_order_commission)).getText().toString());
        // Opening the order notices marks that one order read in the ledger.
        assertEquals(1, RebateJspHandlers.ledger(u).readOrders.size());
    }

    @Test
    public void myPromotionsListTheSharedProduct() throws Exception {
        sharedAndBought();
        DistMyGeneralizeActivity mine = open(DistMyGeneralizeActivity.class, null);
        ListView list = (ListView) mine.findViewById(R.id.lv);
        until(() -> list.getCount() > list.getFooterViewsCount());
        DistMyProduct.MyProductListInfo shared = (DistMyProduct.MyProductListInfo) list.getAdapter().getItem(0);
        assertEquals("1001", shared.pid);
        // owner_commission holds the 9.44 commission written as 944, without a decimal point.
        assertEquals("944", shared.owner_commission);
    }

    @Test
    public void pickAProductByCategoryAndBySearch() throws Exception {
        rebateUser();
        DistributionActivity hub = hub();
        tap(hub, R.id.cateAndSearchBtn);
        DistAddProductNewActivity categories = next(DistAddProductNewActivity.class);
        ListView big = (ListView) categories.findViewById(R.id.bigLV);
        until(() -> big.getCount() > 0);
        big.performItemClick(null, 0, 0);
        idle();
        RecyclerView small = (RecyclerView) categories.findViewById(R.id.smallLV);
        // The holder is created and bound by hand because the small list gets no layout pass here.
        RecyclerView.ViewHolder cell = small.getAdapter().createViewHolder(small, 0);
        small.getAdapter().bindViewHolder(cell, 0);
        assertTrue(cell.itemView.findViewById(R.id.typeName).performClick());
        DistAddProductResultActivity result = next(DistAddProductResultActivity.class);
        ListView products = (ListView) result.findViewById(R.id.dataLV);
        until(() -> products.getCount() > products.getFooterViewsCount());

        tap(hub, R.id.searchBtn);
        DistSearchProductActivity search = next(DistSearchProductActivity.class);
        type(search, R.id.searchET, "纸尿裤");
        tap(search, R.id.searchBtn);
        ListView found = (ListView) search.findViewById(R.id.listLV);
        until(() -> found.getCount() > found.getFooterViewsCount());
        // The expected count is every catalog product whose title contains the keyword; the search
        // must return exactly that many rows, footers excluded.
        long matching = store.catalog.products.values().stream().filter(p -> p.itemTitle.contains("纸尿裤")).count();
        assertEquals(matching, found.getCount() - found.getFooterViewsCount());
        // The search history is saved as the single keyword, since this is the only search made.
        assertEquals("纸尿裤", app.getSharedPreferences("search_history", 0).getString("search_history", ""));
    }
}
