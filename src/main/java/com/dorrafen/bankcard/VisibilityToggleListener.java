/*
 * Switches the owner's hintView and container as the button changes: checked hides the hint and
 * shows the container, unchecked does the reverse, so exactly one is visible.
 */
package com.dorrafen.bankcard;

import android.view.View;
import android.widget.CompoundButton;

final class VisibilityToggleListener implements CompoundButton.OnCheckedChangeListener {
  private BindCardPasswordPage owner;
  
  VisibilityToggleListener(BindCardPasswordPage owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    this.owner.hintView.setVisibility(isChecked ? View.GONE: View.VISIBLE);
    this.owner.container.setVisibility(!isChecked ? View.GONE: View.VISIBLE);
  }
}
