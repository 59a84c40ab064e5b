/*
 * Handles a tap on the bind-card list page by sending the owner's activity to page 26 and closing
 * the alert dialog shown through LoadingDialogs.
 */
package com.dorrafen.bankcard;

import android.view.View;

import com.dorrafen.base.PageFactory;
import com.dorrafen.micropay.util.LoadingDialogs;

final class AddCardAndDismissListener implements View.OnClickListener {
  private BindCardListPage owner;
  
  AddCardAndDismissListener(BindCardListPage owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View view) {
    // Page 26 is opened first, and the dialog is dismissed afterwards.
    PageFactory.startPage(this.owner.activity, 26);
    LoadingDialogs.dismissAlertDialog();
  }
}
