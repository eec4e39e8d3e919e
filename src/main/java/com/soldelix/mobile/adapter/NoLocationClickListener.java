/*
 * Finishes the adapter's Activity with result code 2 and an Intent that has no extras.
 * LocationItemClickListener, by contrast, adds location extras.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

class NoLocationClickListener implements View.OnClickListener 
{
    final ItemAdapter adapter;

    NoLocationClickListener(ItemAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        Intent data = new Intent();
        adapter.activity.setResult(2, data);
        adapter.activity.finish();
    }
}
