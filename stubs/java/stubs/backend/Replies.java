/*
 * Stand-in for the app's backend: the small pieces every area's answers share (the token-invalid
 * answer, paging, amounts, times, the PayMent and red-packet fields, distances). No state.
 */
package stubs.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

final class Replies {

	static final int PAGE_SIZE = 10;

	private Replies() {
	}

	/** errno 10050: the token (or sessionid) is unknown or ended; the app's managers log in again. */
	static Map<String, Object> tokenInvalid() {
		return BackendServer.answer(Account.TOKEN_INVALID, "登录已失效，请重新登录");
	}

	/** Page pageNum (from 1) of pageSize items ("" or not a whole number: 1 and PAGE_SIZE). */
	static <T> List<T> page(List<T> all, String pageNum, String pageSize) {
		int num = Math.max(parseInt(pageNum, 1), 1);
		int size = parseInt(pageSize, PAGE_SIZE);
		if (size < 1) {
			size = PAGE_SIZE;
		}
		long from = (long) (num - 1) * size;
		if (from >= all.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
	}

	static int parseInt(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	/** The number s holds, or NaN. */
	static double number(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}

	/** NaN (no distance) sorts last. */
	static double orLast(double d) {
		return Double.isNaN(d) ? Double.MAX_VALUE : d;
	}

	/** Great-circle distance in km; NaN when either point is missing. */
	static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		if (Double.isNaN(lat1) || Double.isNaN(lng1) || Double.isNaN(lat2) || Double.isNaN(lng2)) {
			return Double.NaN;
		}
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** "12.5" -> 12.50; null when not a number. */
	static BigDecimal money(String s) {
		try {
			return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** An amount as "0.00" text. */
	static String plain(BigDecimal d) {
		return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** Epoch seconds. */
	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** yyyy-MM-dd HH:mm:ss of epoch seconds. */
	static String time(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
	}

	/** Today as yyyy-MM-dd (what coupon expireTime is compared with). */
	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** The PayMent fields the Alipay / WeChat / balance screens read; merchant fields from homeConfig.payMerchant. */
	static Map<String, Object> payFields(RefData ref, String subject, String body, String detail, String totalFee,
			String tradeNo) {
		JsonObject merchant = ref.homeConfig("payMerchant");
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("partner", RefData.text(merchant, "partner"));
		m.put("seller_id", RefData.text(merchant, "seller_id"));
		m.put("mch_id", RefData.text(merchant, "mch_id"));
		m.put("notify_url", RefData.text(merchant, "notify_url"));
		m.put("subject", subject);
		m.put("body", body);
		m.put("detail", detail);
		m.put("total_fee", totalFee);
		m.put("out_trade_no", tradeNo);
		return m;
	}

	/** ok("成功") with the PayMent fields at the top. */
	static Map<String, Object> payment(RefData ref, String subject, String body, String detail, String totalFee,
			String tradeNo) {
		Map<String, Object> m = BackendServer.ok("成功");
		m.putAll(payFields(ref, subject, body, detail, totalFee, tradeNo));
		return m;
	}

	/** A red packet of backend.json "coupons" as FavourableListResponse lists it. */
	static Map<String, Object> couponItem(JsonObject c) {
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		for (String k : new String[] {"fid", "fname", "ftype", "ftypeName", "amount", "expireTime"}) {
			d.put(k, RefData.text(c, k));
		}
		d.put("rcStatus", "0");
		return d;
	}
}
