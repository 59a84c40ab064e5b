/*
 * Runnable that closes the LoadingDialogs alert dialog; CardItemClickListener posts it after a
 * delay.
 */
package com.dorrafen.bankcard;

import com.dorrafen.micropay.util.LoadingDialogs;

final class DismissRunnable implements Runnable {
  DismissRunnable(CardItemClickListener listener) {
  }
  
  @Override
  public final void run() {
    LoadingDialogs.dismissAlertDialog();
  }
}
