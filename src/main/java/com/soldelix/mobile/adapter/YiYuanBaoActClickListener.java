/*
 * Forwards a tap to the record adapter's callback with the bean's actId and the row position
 * captured at construction, leaving the reaction to whatever implements that callback.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.mobile.model.bean.YiYuanBaoActDetailsBean;

class YiYuanBaoActClickListener implements View.OnClickListener {
    final YiYuanBaoRecordAdapter         adapter;
    private final YiYuanBaoActDetailsBean bean;
    private final int                     position;

    YiYuanBaoActClickListener(YiYuanBaoRecordAdapter adapter,
            YiYuanBaoActDetailsBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onItemChosen(bean.getActId(), position);

    }
}
