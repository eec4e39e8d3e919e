/*
 * Orders WeChat Pay parameters by name with String.compareTo, so uppercase names sort before
 * lowercase ones.
 */
package com.soldelix.mobile.activity.soldelix.wxapi;

import java.util.Comparator;

import org.apache.http.NameValuePair;

/**
 * 微信支付签名参数排序：按参数名的 ASCII 顺序
 */
class NameValueComparator implements Comparator<NameValuePair> {

    @Override
    public int compare(NameValuePair lhs, NameValuePair rhs) {
        return lhs.getName().compareTo(rhs.getName());
    }
}
