/*
 * Click listener that closes the alert dialog shown through LoadingDialogs.
 */
package com.dorrafen.bankcard;

import android.view.View;

import com.dorrafen.micropay.util.LoadingDialogs;

final class DismissClickListener implements View.OnClickListener {
  DismissClickListener(BindCardListPage page) {
  }
  
  @Override
  public final void onClick(View view) {
    LoadingDialogs.dismissAlertDialog();
  }
}
