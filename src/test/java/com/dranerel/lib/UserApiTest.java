package com.dranerel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranerel.lib.core.business.api.OrderApi;
import com.dranerel.lib.module.user.api.CardApi;
import com.dranerel.lib.net.api.manager.PrepayCardApi;
import com.dranerel.lib.network.business.api.CollectApi;
import com.welbebex.android.template.bean.BeanImageCode;
import com.welbebex.android.template.bean.BeanOrderCancel;
import com.welbebex.android.template.bean.BeanPayInfo;
import com.welbebex.android.template.bean.BeanPreCardBind;
import com.welbebex.android.template.bean.BeanPreCardInfo;
import com.welbebex.android.template.bean.BeanSign;
import com.welbebex.android.template.bean.BeanSignPage;
import com.welbebex.android.template.bean.BeanSignSwappingCoupon;
import com.welbebex.android.template.bean.BeanUserSetPayPw;
import com.welbebex.android.template.bean.BeanUserSetPayPwVCode;
import com.welbebex.android.template.bean.BeanVerifyVCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stub.server.Store;

/** The rules of sign-in points and prepay cards, through the API classes against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest extends ApiTestBase {

    /** The SMS stand-in: the code the server sent to the user's phone. */
    private String sms(String purpose) {
        // Codes are keyed by the phone and the purpose joined with a slash, read under the store
        // object's own lock.
        synchronized (Store.get()) {
            return Store.get().codes.get(user.phone + "/" + purpose);
        }
    }

    @Test
    public void signInOnceADayAndPointsBuyCoupons() throws Exception {
        // The first sign-in earns 10 points; a second one is refused.
        assertEquals(10, await(() -> CollectApi.getInstance().sign(), BeanSign.class).data.coin);
        assertFalse(await(() -> CollectApi.getInstance().sign(), BeanSign.class).isSuccessCode());
        // The sign page then reports Y and a balance of 10 points, which is not enough for the
        // coupon exchanged with 2, so that exchange is refused with the shortage text.
        BeanSignPage page = await(() -> CollectApi.getInstance().getSignPage(), BeanSignPage.class);
        assertEquals("Y", page.data.sign);
        assertEquals(10, page.data.point);
        assertEquals("积分不足", await(() -> CollectApi.getInstance().exchangeCoupon(2), BeanSignSwappingCoupon.class).desc);
    }

    @Test
    public void prepayCardPaysPartBehindThePayPassword() throws Exception {
        // A wrong card password is refused, the right one binds the card, and binding it again is
        // refused as already bound.
        assertFalse(await(() -> PrepayCardApi.getInstance().bindCard("P0002", "000000"), BeanPreCardBind.class).isSuccessCode());
        assertTrue(await(() -> PrepayCardApi.getInstance().bindCard("P0002", "654321"), BeanPreCardBind.class).data.status);
        assertEquals("该卡已被绑定", await(() -> PrepayCardApi.getInstance().bindCard("P0002", "654321"), BeanPreCardBind.class).desc);

        // The image code's answer is looked up in the store by its id, in place of reading the
        // image.
        String imageCodeId = await(() -> CollectApi.getInstance().fetchImageCode(), BeanImageCode.class).data.imageCodeId;
        String imageCode;
        synchronized (Store.get()) {
            imageCode = Store.get().members.imageCodes.get(imageCodeId);
        }
        // Sending the SMS code needs the matching image code; that SMS code is then verified for
        // PAYPASSWORD and used to set the pay password.
        assertTrue(await(() -> CardApi.getInstance().sendVCode(user.phone, imageCodeId, imageCode), BeanUserSetPayPwVCode.class).isSuccessCode());
        String code = sms("PAYPASSWORD");
        assertTrue(await(() -> CardApi.getInstance().verifyVCode(user.phone, code, "PAYPASSWORD"), BeanVerifyVCode.class).data.result);
        assertTrue(await(() -> CardApi.getInstance().setPayPassword(code, user.phone, "135790"), BeanUserSetPayPw.class).data);

        // Two of 3001, with 20 to be taken from prepay cards; the JSON ends at the payPassword key
        // so each submission appends its own password.
        String order = "{\"aid\":" + aid(user) + ",\"items\":[{\"itemCode\":\"3001\",\"buyNum\":2}],\"prepayAmount\":\"20\",\"payPassword\":";
        // A wrong pay password is refused with code 80006, and nothing is charged, as the balance
        // below shows.
        assertEquals(80006, await(() -> OrderApi.getInstance().submitOrder(order + "\"000000\"}"), BeanPayInfo.class).code);
        // With the right password the cards cover 20 and 10.00 is left to pay, so the order totals
        // 30.00 and the card balance drops from 50.00 to 30.00.
        BeanPayInfo pay = await(() -> OrderApi.getInstance().submitOrder(order + "\"135790\"}"), BeanPayInfo.class);
        assertEquals(new BigDecimal("10.00"), pay.data.needPay);
        assertEquals("30.00", await(() -> CardApi.getInstance().getPreCardList(0, 10), BeanPreCardInfo.class).data.sumBalance);
        // Only the cancel reply is awaited; the check is that the 20 goes back to the cards,
        // giving 50.00.
        await(() -> OrderApi.getInstance().cancelOrder(pay.data.orderNo), BeanOrderCancel.class);
        assertEquals("50.00", await(() -> CardApi.getInstance().getPreCardList(0, 10), BeanPreCardInfo.class).data.sumBalance);
    }
}
