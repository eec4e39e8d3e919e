/*
 * Jumps the bank list to the first bank under the letter picked on the side bar.
 */
package com.soldelix.mobile.activity.my;

import com.soldelix.mobile.widget.TextSelectListener;

class BankSideBarListener implements TextSelectListener {
   final SelectBankUI ui;

   BankSideBarListener(SelectBankUI ui) {
      this.ui = ui;
   }

   @Override
   public void onTextSelected(String letter) {
      // Only the letter's first character is used; -1 means no bank has that section, and the list
      // is left where it is.
      int position = ui.bankAdapter.getPositionForSection(letter.charAt(0));
      if (position != -1) {
         ui.listView.setSelection(position);
      }

   }
}
