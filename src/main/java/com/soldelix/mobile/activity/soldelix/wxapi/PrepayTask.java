/*
 * Posts the signed prepay order XML that WXinPayActivity builds to the unified-order endpoint on a
 * background thread, parses the XML reply through the same activity, and on the main thread hands
 * a reply holding prepay_id to activity.buildPayReq. Every failure, from a null XML to a bad HTTP
 * status or an exception, becomes a null map, which onPostExecute reports with one toast.
 */
package com.soldelix.mobile.activity.soldelix.wxapi;

import android.os.AsyncTask;

import com.soldelix.core.async.http.HttpClient;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.TU;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 微信统一下单：把签好名的订单 XML 发给微信支付接口，取回 prepay_id 后生成 PayReq
 */
class PrepayTask extends AsyncTask<Void, Void, Map<String, String>> {

    /** 微信支付统一下单接口 (the "host" setting, as for every server the app calls, can point it elsewhere) */
    private static final String UNIFIED_ORDER_URL = "https://api.wxpay.example/pay/unifiedorder";

    final WXinPayActivity activity;

    PrepayTask(WXinPayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        LoadingDialogUtils.show(activity.mContext);
        LoadingDialogUtils.setMessage("正在获取预支付订单...");
    }

    @Override
    protected Map<String, String> doInBackground(Void... params) {
        // A null XML means there is nothing to send; returning null leads to the failure toast.
        String xml = activity.buildPrepayXml();
        if (xml == null) {
            return null;
        }
        // The endpoint's host is replaced by the saved "host" setting through
        // HttpClient.applyHost.
        String url = HttpClient.applyHost(UNIFIED_ORDER_URL, SettingsPrefs.getInstance(activity.mContext).getString("host"));
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            // buildPrepayXml keeps the UTF-8 bytes in an ISO8859-1 string
            byte[] body = xml.getBytes("ISO8859-1");
            // Sends a Content-Length of the exact byte count instead of buffering or chunking the
            // body.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            // Any status other than 200 gives up with null; the code is only logged.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.d("info", " prepay http " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            in.close();
            // The reply is decoded as UTF-8 and turned into a key-value map by the activity's
            // parser.
            String content = new String(bytes.toByteArray(), "UTF-8");
            LogUtils.d("info", " prepay content = " + content);
            return activity.parseXml(content);
        } catch (Exception e) {
            LogUtils.d("info", " prepay failed " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {
        LoadingDialogUtils.dismiss(activity.mContext);
        // A reply without prepay_id counts as a failure, like a null map, so buildPayReq only ever
        // receives a map that holds prepay_id.
        if (result == null || result.get("prepay_id") == null) {
            TU.show(activity.mContext, "获取预支付订单失败");
            return;
        }
        activity.buildPayReq(result);
    }
}
