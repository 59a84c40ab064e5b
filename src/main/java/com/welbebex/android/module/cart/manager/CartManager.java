/*
 * Keeps one shared cart counter that reports the cart's item count to a single listener. The first
 * getInstance call creates the instance and registers it on EventBus, and init must supply a
 * Context before requestCartInfo is used, since CartClient is looked up with that context. Each
 * successful cart list or cart change reply triggers a new total count request, whose reply is
 * parsed as an integer and passed to the listener when one is set.
 */
package com.welbebex.android.module.cart.manager;

import android.content.Context;

import com.welbebex.lib.module.cart.api.CartClient;
import com.welbebex.lib.module.cart.bean.CartGetCartList;
import com.welbebex.lib.module.cart.bean.CartGetTotalCount;
import com.welbebex.lib.module.cart.bean.CartInfo;
import com.welbebex.lib.module.cart.bean.CartSet;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CartManager {
    private List<CartInfo> cartInfos = new ArrayList<CartInfo>();
    private Context context;
    private static CartManager instance;

    public static synchronized CartManager getInstance() {
        if (instance == null) {
            instance = new CartManager();
        }
        return instance;
    }

    public void init(Context context) {
        instance.setContext(context);
    }

    CartManager() {
        EventBus.getDefault().register(this);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void requestCartInfo() {
        CartClient.getInstance(context).getTotalCount();
    }

    public void onEvent(CartGetTotalCount bean) {
        // 购物车商品数
        if (bean != null && bean.obj != null && bean.errCode == 0) {
            if (listener != null) {
                listener.onCountChanged(Integer.parseInt(bean.obj));
            }
        }
    }

    public void onEvent(CartGetCartList bean) {
        if (bean != null && bean.obj != null && bean.errCode == 0) {
            requestCartInfo();
        }
    }

    public void onEvent(CartSet bean) {
        if (bean != null && bean.obj != null && bean.errCode == 0) {
            requestCartInfo();
        }
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops count updates.
     */
    private CartCountListener listener;

    public void setListener(CartCountListener listener) {
        this.listener = listener;
    }

    public interface CartCountListener {
        void onCountChanged(int count);
    }
}
