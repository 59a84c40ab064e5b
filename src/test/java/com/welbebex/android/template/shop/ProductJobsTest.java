package com.welbebex.android.template.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.welbebex.android.R;
import com.welbebex.android.template.product.activity.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs P1-P6: the product screen, as opened with an item code, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest extends ShopJobTest {

    private ProductDetailActivity product(String itemCode) throws Exception {
        return open(ProductDetailActivity.class, new Intent().putExtra("EXTRA_ITEM_CODE", itemCode));
    }

    @Test
    public void p1DetailShowsTitlePriceAndStock() throws Exception {
        loggedIn();
        ProductDetailActivity p = product("2001");
        untilShown(p, "有机米粉");
        untilShown(p, "45.5");
        assertTrue(p.findViewById(R.id.haveLL).isShown());
        assertFalse(p.findViewById(R.id.noneLL).isShown());
    }
}
