/*
 * Handles a tap on a card row: it records the row's tagged card as current_bindBank, redraws the
 * list to move the check mark, and closes the dialog 300 ms later.
 */
package com.dorrafen.bankcard;

import android.view.View;

final class CardItemClickListener implements View.OnClickListener {
  private CardListAdapter owner;
  
  CardItemClickListener(CardListAdapter owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View view) {
    this.owner.host.app.put("current_bindBank", view.getTag());
    this.owner.notifyDataSetChanged();
    this.owner.host.postDelayed(new DismissRunnable(this), 300L);
  }
}
