/*
 * Caches one order row's four TextViews and pay Button, and keeps a reference to the owning
 * IllegalOrderAdapter.
 */
package com.soldelix.mobile.adapter;

import android.widget.Button;
import android.widget.TextView;

class IllegalOrderHolder {
	final IllegalOrderAdapter adapter;

    TextView orderNoView ;
	
    TextView plateView;
    	
    TextView timeView;
    	
    TextView amountView;
    
    Button payButton;

	IllegalOrderHolder(IllegalOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
