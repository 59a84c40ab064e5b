/*
 * Lists the host BindCardListPage's bankCards, one row per card, and marks with a check the card
 * that is the same object as the app entry current_bindBank. Each row carries its card as a tag
 * and a CardItemClickListener that selects it.
 */
package com.dorrafen.bankcard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;

final class CardListAdapter extends BaseAdapter {
  final BindCardListPage host;
  
  CardListAdapter(BindCardListPage host) {
    this.host = host;
  }
  
  @Override
  public final int getCount() {
    // A null list shows as empty.
    return this.host.bankCards == null ? 0: this.host.bankCards.size();
  }
  
  @Override
  public final Object getItem(int position) {
    return position;
  }
  
  @Override
  public final long getItemId(int position) {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    Object layout = ResLoader.getLayout(R.mipmap.bg_dist_commission_middle_normal);
    View itemView;
    // ResLoader.getLayout may give either a layout id to inflate or a ready view, and both cases
    // are handled.
    if(layout instanceof Integer) {
      itemView = LayoutInflater.from(this.host.activity).inflate(((Integer)layout).intValue(), null);
    } else {
      itemView = (View)layout;
    }
    
    CardBindInfo card = this.host.bankCards.get(position);
    ImageView checkView = (ImageView)itemView.findViewById(R.id.paysdk_item_check);
    checkView.setVisibility(View.GONE);
    // An identity comparison, so only the exact object stored as current_bindBank is checked.
    if(card == this.host.app.get("current_bindBank")) {
      checkView.setVisibility(View.VISIBLE);
    }
    
    TextView typeText = (TextView)itemView.findViewById(R.id.paysdk_item_card_type);
    // cardType wins when present: DEBIT_CARD shows the savings label and any other value shows the
    // credit label. Only when cardType is null does a bankCardType of DEBIT decide.
    if(card.cardType != null) {
      if("DEBIT_CARD".equals(card.cardType)) {
        typeText.setText("储蓄卡");
      } else {
        typeText.setText("信用卡");
      }
    } else if("DEBIT".equals(card.bankCardType)) {
      typeText.setText("储蓄卡");
    } else {
      typeText.setText("信用卡");
    }

    TextView nameText = (TextView)itemView.findViewById(R.id.paysdk_bank_name);
    TextView tailText = (TextView)itemView.findViewById(R.id.paysdk_card_tail);
    nameText.setText(card.bankName);
    // The tail shows the last four characters in parentheses, e.g. (1234), taken from
    // bankAccountNo or, when that is null, from bankCardNo.
    if(card.bankAccountNo != null) {
      tailText.setText("(" + card.bankAccountNo.substring(card.bankAccountNo.length() - 4) + ")");
    } else {
      tailText.setText("(" + card.bankCardNo.substring(card.bankCardNo.length() - 4) + ")");
    }
    
    itemView.setClickable(true);
    itemView.setFocusable(true);
    itemView.setOnClickListener(new CardItemClickListener(this));
    itemView.setTag(card);
    return itemView;
  }
}
