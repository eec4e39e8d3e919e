/*
 * Returns the tapped bank as a serialized BankModel extra to the screen that opened SelectBankUI,
 * then closes the picker.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class BankItemClickListener implements AdapterView.OnItemClickListener {
   final SelectBankUI ui;

   BankItemClickListener(SelectBankUI ui) {
      this.ui = ui;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      // The adapter index is the list position minus one, so list row 1 maps to adapter item 0.
      bundle.putSerializable("BankModel", (Serializable)ui.bankAdapter.getItem(position - 1));
      intent.putExtras(bundle);
      // The result code is the same constant BindingBankCardUI uses as its request code.
      ui.setResult(BindingBankCardUI.SELECT_BANK_REQUEST, intent);
      ui.finish();
   }
}
