/*
 * Opens TransactionDetailsUI for one record. The TransactionRecordModel goes into a Bundle under
 * "RECORDMODEL" as a Serializable, and the activity is started from the adapter's context. The
 * model is captured when the row is bound, so the click opens the record that row showed at that
 * time.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldelix.mobile.activity.my.TransactionDetailsUI;
import com.soldelix.mobile.model.bean.TransactionRecordModel;

class TransactionDetailsClickListener implements View.OnClickListener {

    final TransactionRecordAdapter owner;
    private final TransactionRecordModel model;

    TransactionDetailsClickListener(TransactionRecordAdapter owner, TransactionRecordModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, TransactionDetailsUI.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("RECORDMODEL", model);
        intent.putExtras(bundle);
        if (intent != null) {
            owner.context.startActivity(intent);
        }
    }
}
