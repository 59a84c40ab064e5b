/*
 * Shows the user's bound cards in a list and lets them close the page or start adding a card.
 * initViews reads the card list kept in the shared app object under "bindBank" and builds a
 * CardListAdapter with this page, and the close and add buttons get listeners that also receive
 * the page. goBack dismisses the alert dialog before the base class unwinds the page stack.
 */
package com.dorrafen.bankcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.welbebex.android.R;
import com.dorrafen.base.BasePage;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.util.LoadingDialogs;

import java.util.List;

public class BindCardListPage extends BasePage {

    private ListView bankCardList;
    private View addCardView;
    List<CardBindInfo> bankCards;

    public BindCardListPage(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected final Object createLayout() {
        return ResLoader
                .getLayout(R.mipmap.bg_dist_commission_left_normal);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        bankCardList = (ListView) findViewById(R.id.bind_card_list_view);
        ((ImageView) findViewById(R.id.bind_card_list_close)).setOnClickListener(new DismissClickListener(this));
        bankCardList.setDividerHeight(1);
        // Filled before the adapter that receives this page is created.
        bankCards = (List<CardBindInfo>) app.get("bindBank");
        bankCardList.setAdapter(new CardListAdapter(this));
        addCardView = findViewById(R.id.bind_card_list_add_btn);
        addCardView.setOnClickListener(new AddCardAndDismissListener(this));
    }

    @Override
    public final void goBack() {
        LoadingDialogs.dismissAlertDialog();
        super.goBack();
    }
}
