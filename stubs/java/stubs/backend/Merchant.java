/*
 * Stand-in for the app's backend: the merchant side (activity.my.merchant: applying to be a merchant,
 * the dashboard, shops and their services, the income report) and the service orders both sides
 * see (ServiceOrderMainActivity and its fragments, MyMrechantOrderDetailActivity, the refund and
 * review screens, MyMrechantServicePayActivity buying a service, the "my red packets" list).
 *
 * Shops and orders are kept in Store, where the customer side (Local: shop lists and details,
 * member bookings, paying an order) reads them. A merchant is a user whose shopRegisterStatus is
 * "2"; applying sets "1" and the staff's review (Store.reviewShopRegistration) decides. New shops
 * are open at once (shopStatus "2"). An order bought here stays unpaid ("0") until a payment path
 * reports it (Store.payShopOrder); the shop owner confirms a paid order when the user comes in
 * (hycOrderConfirm: "1" -> "2"), which is what the income counts.
 * Reference data from backend.json: "shops" (through Store), "serviceTypes" (shop and service
 * types, ids 1..n), "regionList" (city names), "coupons", "merchant" (the merchant hotline),
 * "homeConfig".payMerchant (the pay screens' merchant fields).
 * errno: 10000 ok, 10050 token unknown, 10001 any refusal (the app shows msg).
 */
package stubs.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.BackendServer.Request;
import stubs.backend.BackendServer.Upload;
import stubs.backend.Store.ShopOrder;
import stubs.backend.Store.User;

import static stubs.backend.RefData.array;
import static stubs.backend.RefData.text;
import static stubs.backend.Replies.couponItem;
import static stubs.backend.Replies.now;
import static stubs.backend.Replies.payment;
import static stubs.backend.Replies.time;
import static stubs.backend.Replies.today;
import static stubs.backend.Replies.tokenInvalid;

class Merchant {

	static final String REFUSED = "10001";

	static final String APPROVED = "2";          // shopRegisterStatus / shopStatus
	static final String HYC_SERVICE_TYPE = "5";  // 惠养车 services are booked (Local), not bought
	static final int PAGE_SIZE = 10;

	private final Store store;
	private final RefData ref;
	private final Uploads uploads;
	private final Home home;
	private final Map<String, Map<String, String>> applications = new HashMap<String, Map<String, String>>(); // uid ->
	private int nextShop = 30001;
	private int nextService = 30001;
	private int nextOrder = 1;

	Merchant(Store store, RefData ref, Uploads uploads, Home home) {
		this.store = store;
		this.ref = ref;
		this.uploads = uploads;
		this.home = home;
	}

	void register(BackendServer s) {
		s.route("/shop/register.do", this::apply);
		s.route("/shop/shopManagement.do", this::dashboard);
		s.route("/shop/query/my/shoplist.do", this::myShops);
		s.route("/shop/shopServiceTypeList.do", this::shopTypes);
		s.route("/shop/save.do", this::saveShop);
		s.route("/shop/update.do", this::updateShop);
		s.route("/shop/query/my/serlist.do", this::myServices);
		s.route("/shop/service/save.do", this::saveService);
		s.route("/shop/service/update.do", this::updateService);
		s.route("/shop/service/delete.do", this::deleteService);
		s.route("/shoporder/save.do", this::buy);
		s.route("/shoporder/queryorderlist.do", this::orderList);
		s.route("/shoporder/query/myorder/detail.do", this::myOrderDetail);
		s.route("/shoporder/query/order/detail.do", this::shopOrderDetail);
		s.route("/shoporder/hycOrderTaking.do", this::take);
		s.route("/shoporder/hycOrderConfirm.do", this::confirm);
		s.route("/shoporder/hycOrderCancel.do", this::cancel);
		s.route("/shoporder/delete.do", this::deleteOrder);
		s.route("/shoporder/applyRefund.do", this::applyRefund);
		s.route("/shoporder/orderRefund.do", this::refund);
		s.route("/shop/review/save.do", this::review);
		s.route("/merchantVol/incomeReports.do", this::income);
		s.route("/wallet/myFavourableList.do", this::myCoupons);
	}

	// ---- becoming a merchant ----

	/** POST shopName, contacts, contractMobile, remark, token -> CommonResponse; status "1" (in review). */
	Object apply(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		if (req.get("shopName").trim().isEmpty() || req.get("contacts").trim().isEmpty()
				|| req.get("contractMobile").trim().isEmpty()) {
			return BackendServer.answer(REFUSED, "商家名称、联系人和联系电话不能为空");
		}
		synchronized (store) {
			if ("1".equals(u.shopRegisterStatus)) {
				return BackendServer.answer(REFUSED, "您的申请正在审核中");
			}
			if (APPROVED.equals(u.shopRegisterStatus)) {
				return BackendServer.answer(REFUSED, "您已经是商家了");
			}
			Map<String, String> a = new LinkedHashMap<String, String>();
			for (String k : new String[] {"shopName", "contacts", "contractMobile", "remark"}) {
				a.put(k, req.get(k).trim());
			}
			a.put("time", time(now()));
			applications.put(u.uid, a);
			u.shopRegisterStatus = "1";
		}
		System.out.println("[backend] merchant application of " + u.mobile + ": " + req.get("shopName"));
		return BackendServer.ok("申请已提交");
	}

	/**
	 * POST sessionid -> ManagementShopItem: this month's and last month's income and completed orders,
	 * and the merchant hotline.
	 */
	Object dashboard(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		if (!merchant(u)) {
			return notMerchant();
		}
		Calendar c = Calendar.getInstance();
		long now = c.getTimeInMillis() / 1000;
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long thisMonth = c.getTimeInMillis() / 1000;
		c.add(Calendar.MONTH, -1);
		long lastMonth = c.getTimeInMillis() / 1000;
		List<Map<String, Object>> current = incomeRows(u, thisMonth, now + 1);
		List<Map<String, Object>> previous = incomeRows(u, lastMonth, thisMonth);
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("thisMonthSum", sum(current));
		m.put("thisMonthCount", String.valueOf(completed(current)));
		m.put("preMonthSum", sum(previous));
		m.put("preMonthCount", String.valueOf(completed(previous)));
		m.put("official_tel", text(ref.object("merchant"), "officialTel"));
		return m;
	}

	/**
	 * POST sessionid, startDate, endDate (yyyy-MM-dd, both days included), pageNum, pageSize ("" = 10)
	 * -> ManagementShopItem: tradingVolume (net income) and orderVolume (orders completed) of the range,
	 * and a page of its entries (datas: accName, orderCode, accDate, accAmount; refunds negative).
	 */
	Object income(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		if (!merchant(u)) {
			return notMerchant();
		}
		long from = day(req.get("startDate"));
		long to = day(req.get("endDate"));
		if (from < 0 || to < 0) {
			return BackendServer.answer(REFUSED, "请选择起止日期");
		}
		if (to < from) {
			return BackendServer.answer(REFUSED, "起始日期不能大于结束日期");
		}
		List<Map<String, Object>> rows = incomeRows(u, from, to + 24 * 3600);
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("tradingVolume", sum(rows));
		m.put("orderVolume", String.valueOf(completed(rows)));
		m.put("datas", page(rows, req.get("pageNum"), req.get("pageSize")));
		return m;
	}

	// ---- shops ----

	/** POST sessionid -> ShopServiceTypeListResponse.datas: the shop types to choose from. */
	Object shopTypes(Request req) {
		if (user(req) == null) {
			return tokenInvalid();
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", ref.list("serviceTypes"));
		return m;
	}

	/** GET currentPage, pageSize ("" = 10) -> ShopListResponse.shopList: the merchant's shops, oldest first. */
	Object myShops(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (JsonObject shop : myShopList(u)) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			for (String k : new String[] {"shopCode", "shopName", "shopType", "shopStatus", "shopAddress", "lngGaode",
					"latGaode", "remark", "shopImage", "shopRegion", "cityName", "shopMobile", "tradeTime", "userOwner",
					"supportHyc", "createDate", "updateDate"}) {
				row.put(k, text(shop, k));
			}
			row.put("avgGrade", averageGrade(shop));
			row.put("reviewCount", String.valueOf(array(shop, "shopReviewList").size()));
			list.add(row);
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("shopList", page(list, req.get("currentPage"), req.get("pageSize")));
		return m;
	}

	/**
	 * POST shopName, shopAddress, lngGaode, latGaode, remark, shopImage, shopMobile, tradeTime, shopRegion
	 * (a city id), shopType, shopEnv ("1,3"), [file: the shop photo] -> CommonResponse.
	 */
	Object saveShop(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		if (!merchant(u)) {
			return notMerchant();
		}
		String refusal = checkShop(req);
		if (refusal != null) {
			return BackendServer.answer(REFUSED, refusal);
		}
		JsonObject shop = new JsonObject();
		synchronized (this) {
			shop.addProperty("shopCode", "S" + nextShop++);
		}
		shop.addProperty("shopStatus", APPROVED);
		shop.addProperty("userOwner", u.userCode);
		shop.addProperty("supportHyc", "0");
		shop.addProperty("createDate", time(now()));
		fillShop(req, shop, "");
		shop.add("shopSerList", new JsonArray());
		shop.add("shopReviewList", new JsonArray());
		store.putShop(ref, shop);
		return BackendServer.ok("店铺已添加");
	}

	/**
	 * POST shopCode, the saveShop fields, [file], joinFlag -> CommonResponse. joinFlag "2" takes the shop
	 * off the platform (the shop page's delete; the other fields come empty then).
	 */
	Object updateShop(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		if (!merchant(u)) {
			return notMerchant();
		}
		JsonObject old = myShop(u, req.get("shopCode"));
		if (old == null) {
			return BackendServer.answer(REFUSED, "店铺不存在");
		}
		if ("2".equals(req.get("joinFlag"))) {
			store.removeShop(ref, text(old, "shopCode"));
			return BackendServer.ok("店铺已删除");
		}
		String refusal = checkShop(req);
		if (refusal != null) {
			return BackendServer.answer(REFUSED, refusal);
		}
		JsonObject shop = old.deepCopy();
		fillShop(req, shop, text(old, "shopImage"));
		store.putShop(ref, shop);
		return BackendServer.ok("店铺已保存");
	}

	private String checkShop(Request req) {
		if (req.get("shopName").trim().isEmpty()) {
			return "请输入店铺名称";
		}
		if (req.get("tradeTime").trim().isEmpty()) {
			return "请输入营业时间";
		}
		if (req.get("shopMobile").trim().isEmpty()) {
			return "请输入联系电话";
		}
		if (!knownType(req.get("shopType"))) {
			return "请选择店铺类型";
		}
		for (String env : req.get("shopEnv").split(",")) {
			if (!env.isEmpty() && !env.matches("[123]")) {
				return "店铺环境有误";
			}
		}
		return null;
	}

	/** Copies the posted fields onto the shop; the photo is the uploaded file, else the posted URL, else keep. */
	private void fillShop(Request req, JsonObject shop, String oldImage) {
		for (String k : new String[] {"shopName", "shopAddress", "lngGaode", "latGaode", "remark", "shopMobile",
				"tradeTime", "shopType", "shopEnv"}) {
			shop.addProperty(k, req.get(k).trim());
		}
		shop.addProperty("shopRegion", req.get("shopRegion"));
		shop.addProperty("cityName", ref.regionName(req.get("shopRegion")));
		String image = upload(req);
		if (image == null) {
			image = req.get("shopImage").isEmpty() ? oldImage : req.get("shopImage");
		}
		shop.addProperty("shopImage", image);
		shop.addProperty("updateDate", time(now()));
	}

	// ---- services ----

	/**
	 * GET currentPage -> ShopServiceResponse.shopSerList: the services of the merchant's shops (10 a
	 * page), each with its shop's name and address.
	 */
	Object myServices(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (JsonObject shop : myShopList(u)) {
			for (JsonElement e : array(shop, "shopSerList")) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
					row.put(f.getKey(), f.getValue());
				}
				row.put("shopCode", text(shop, "shopCode"));
				row.put("shopName", text(shop, "shopName"));
				row.put("shopAddress", text(shop, "shopAddress"));
				row.put("shopMobile", text(shop, "shopMobile"));
				list.add(row);
			}
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("shopSerList", page(list, req.get("currentPage"), ""));
		return m;
	}

	/**
	 * POST shopCode, serviceType, serviceName, serviceIntroduct, currentPrice, formerPrice, validDate
	 * (yyyy-MM-dd or ""), [file] -> CommonResponse.
	 */
	Object saveService(Request req) {
		return putService(req, false);
	}

	/** POST shopCode (may move the service to another of the merchant's shops), serviceCode, the saveService fields. */
	Object updateService(Request req) {
		return putService(req, true);
	}

	private Object putService(Request req, boolean update) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		if (!merchant(u)) {
			return notMerchant();
		}
		JsonObject shop = myShop(u, req.get("shopCode"));
		if (shop == null) {
			return BackendServer.answer(REFUSED, "请选择所属店铺");
		}
		if (req.get("serviceName").trim().isEmpty()) {
			return BackendServer.answer(REFUSED, "请输入服务名称");
		}
		if (!knownType(req.get("serviceType"))) {
			return BackendServer.answer(REFUSED, "请选择服务分类");
		}
		BigDecimal current = money(req.get("currentPrice"));
		BigDecimal former = money(req.get("formerPrice"));
		if (current == null || former == null || current.signum() <= 0) {
			return BackendServer.answer(REFUSED, "请输入正确的价格");
		}
		if (current.compareTo(former) > 0) {
			return BackendServer.answer(REFUSED, "车多价不能大于市场价");
		}
		String valid = "";
		if (!req.get("validDate").trim().isEmpty()) {
			long day = day(req.get("validDate"));
			if (day < 0) {
				return BackendServer.answer(REFUSED, "有效期有误");
			}
			valid = String.valueOf(day);
		}
		JsonObject service;
		if (update) {
			JsonObject holder = shopOfService(u, req.get("serviceCode"));
			if (holder == null) {
				return BackendServer.answer(REFUSED, "服务不存在");
			}
			service = service(holder, req.get("serviceCode")).deepCopy();
		} else {
			service = new JsonObject();
			synchronized (this) {
				service.addProperty("serviceCode", "SV" + nextService++);
			}
			service.addProperty("createDate", String.valueOf(System.currentTimeMillis() / 1000));
			service.addProperty("serviceImage", "");
		}
		service.addProperty("shopCode", text(shop, "shopCode"));
		service.addProperty("serviceType", req.get("serviceType"));
		service.addProperty("serviceName", req.get("serviceName").trim());
		service.addProperty("serviceIntroduct", req.get("serviceIntroduct").trim());
		service.addProperty("currentPrice", current.setScale(2, RoundingMode.HALF_UP).toPlainString());
		service.addProperty("formerPrice", former.setScale(2, RoundingMode.HALF_UP).toPlainString());
		service.addProperty("validDate", valid);
		service.addProperty("isHyc", HYC_SERVICE_TYPE.equals(req.get("serviceType")) ? "1" : "0");
		service.addProperty("updateDate", String.valueOf(System.currentTimeMillis() / 1000));
		String image = upload(req);
		if (image != null) {
			service.addProperty("serviceImage", image);
		}
		synchronized (store) {
			JsonObject holder = update ? shopOfService(u, text(service, "serviceCode")) : null;
			if (holder != null && !text(holder, "shopCode").equals(text(shop, "shopCode"))) {
				store.putShop(ref, withoutService(holder, text(service, "serviceCode"))); // moved to another shop
			}
			shop = myShop(u, text(shop, "shopCode"));
			if (shop == null) {
				return BackendServer.answer(REFUSED, "请选择所属店铺");
			}
			JsonObject changed = withoutService(shop, text(service, "serviceCode"));
			array(changed, "shopSerList").add(service);
			changed.addProperty("supportHyc", supportsHyc(changed) ? "1" : "0");
			store.putShop(ref, changed);
		}
		return BackendServer.ok(update ? "服务已保存" : "服务已添加");
	}

	/** POST serviceCode -> CommonResponse: the merchant's service is removed from its shop. */
	Object deleteService(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		synchronized (store) {
			JsonObject shop = shopOfService(u, req.get("serviceCode"));
			if (shop == null) {
				return BackendServer.answer(REFUSED, "服务不存在");
			}
			JsonObject changed = withoutService(shop, req.get("serviceCode"));
			changed.addProperty("supportHyc", supportsHyc(changed) ? "1" : "0");
			store.putShop(ref, changed);
		}
		return BackendServer.ok("服务已删除");
	}

	// ---- orders ----

	/**
	 * POST serviceCode, shopCode, payMethod (1 Alipay, 2 WeChat, 3 balance), fid (a "2" coupon or empty)
	 * -> PayMent with out_trade_no: a new unpaid order of the service; the coupon is used up by it.
	 */
	Object buy(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		String method = req.get("payMethod");
		if (!method.equals("1") && !method.equals("2") && !method.equals("3")) {
			return BackendServer.answer(REFUSED, "请选择支付方式");
		}
		JsonObject shop = store.shop(ref, req.get("shopCode"));
		JsonObject service = shop == null ? null : service(shop, req.get("serviceCode"));
		if (service == null) {
			return BackendServer.answer(REFUSED, "该服务不存在");
		}
		if (u.userCode.equals(text(shop, "userOwner"))) {
			return BackendServer.answer(REFUSED, "不能购买自己店铺的服务");
		}
		if (HYC_SERVICE_TYPE.equals(text(service, "serviceType"))) {
			return BackendServer.answer(REFUSED, "惠养车服务请预约");
		}
		String valid = text(service, "validDate");
		if (!valid.isEmpty() && Long.parseLong(valid) + 24 * 3600 <= System.currentTimeMillis() / 1000) {
			return BackendServer.answer(REFUSED, "该服务已过期");
		}
		BigDecimal price = money(text(service, "currentPrice"));
		if (price == null) {
			return BackendServer.answer(REFUSED, "该服务暂不能购买");
		}
		ShopOrder o = new ShopOrder();
		synchronized (store) {
			String fid = req.get("fid");
			if (!fid.isEmpty()) {
				JsonObject coupon = coupon(u, fid, price);
				if (coupon == null) {
					return BackendServer.answer(REFUSED, "优惠券不可用");
				}
				store.useCoupon(u.uid, fid);
				price = price.subtract(money(text(coupon, "amount")));
				if (price.compareTo(new BigDecimal("0.01")) < 0) {
					price = new BigDecimal("0.01");
				}
			}
			synchronized (this) {
				o.orderCode = "SO" + new SimpleDateFormat("yyyyMMdd").format(new Date())
						+ String.format("%04d", nextOrder++);
			}
			o.uid = u.uid;
			o.shopCode = text(shop, "shopCode");
			o.shopName = text(shop, "shopName");
			o.serviceCode = text(service, "serviceCode");
			o.serviceName = text(service, "serviceName");
			o.payMethod = method;
			o.price = price.setScale(2, RoundingMode.HALF_UP);
			o.status = "0";
			o.createTime = System.currentTimeMillis() / 1000;
			store.addShopOrder(o);
		}
		return payment(ref, o.serviceName, o.shopName + " " + o.serviceName,
				o.shopName + " " + o.serviceName + "，" + o.price.toPlainString() + "元", o.price.toPlainString(),
				o.orderCode);
	}

	/**
	 * GET whoId (SHOP_OWNER: orders at the caller's shops, with the fine orders handed to them (Home),
	 * ORDER_OWNER: the caller's own), actionFlag ("5" all, "0" not finished, "2" finished), currentPage
	 * -> ServiceOrderResponse.shopOrderList, newest first, 10 a page.
	 */
	Object orderList(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		boolean shopSide = "SHOP_OWNER".equals(req.get("whoId"));
		if (!shopSide && !"ORDER_OWNER".equals(req.get("whoId"))) {
			return BackendServer.answer(REFUSED, "参数有误");
		}
		if (shopSide && !merchant(u)) {
			return notMerchant();
		}
		String flag = req.get("actionFlag");
		List<ShopOrder> mine = new ArrayList<ShopOrder>();
		for (ShopOrder o : store.shopOrders()) {
			synchronized (store) {
				boolean visible = shopSide ? o.shopOwner.equals(u.userCode) && !o.shopDeleted
						: o.uid.equals(u.uid) && !o.ownerDeleted;
				boolean finished = isFinished(o.status);
				if (visible && ("5".equals(flag) || flag.isEmpty() || ("0".equals(flag) && !finished)
						|| ("2".equals(flag) && finished))) {
					mine.add(o);
				}
			}
		}
		Collections.reverse(mine);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (ShopOrder o : mine) {
			list.add(orderItem(o, shopSide));
		}
		if (shopSide) {
			list.addAll(home.agentOrders(u, flag));
			Collections.sort(list, new Comparator<Map<String, Object>>() {
				@Override
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					return Long.compare(Long.parseLong((String) b.get("createDate")),
							Long.parseLong((String) a.get("createDate")));
				}
			});
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("shopOrderList", page(list, req.get("currentPage"), ""));
		return m;
	}

	/** GET orderCode -> ShopSerItem: one of the caller's own orders. */
	Object myOrderDetail(Request req) {
		return detail(req, false);
	}

	/** GET orderCode -> ShopSerItem: an order at one of the caller's shops (with the buyer's mobile). */
	Object shopOrderDetail(Request req) {
		return detail(req, true);
	}

	private Object detail(Request req, boolean shopSide) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		ShopOrder o = store.shopOrder(req.get("orderCode"));
		boolean visible;
		synchronized (store) {
			visible = o != null && (shopSide ? o.shopOwner.equals(u.userCode) && !o.shopDeleted
					: o.uid.equals(u.uid) && !o.ownerDeleted);
		}
		if (!visible) {
			return BackendServer.answer(REFUSED, "订单不存在");
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.putAll(orderItem(o, shopSide));
		return m;
	}

	/** POST sessionid, orderCode -> CommonResponse: the shop takes a booking ("01" -> "11"); the buyer is told (106). */
	Object take(Request req) {
		return move(req, true, "01", "11", null, "已接单");
	}

	/**
	 * POST sessionid, orderCode -> CommonResponse. The shop confirms the user came: a bought service is
	 * used ("1" -> "2"), a booking is serviced ("11" -> "20"); the user confirms a serviced booking
	 * ("20" -> "21"). The shop's confirmation is told to the buyer (106).
	 */
	Object confirm(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		ShopOrder o = store.shopOrder(req.get("orderCode"));
		synchronized (store) {
			if (o != null && o.uid.equals(u.uid) && "20".equals(o.status)) {
				o.status = "21";
				return BackendServer.ok("已确认服务");
			}
			if (o != null && o.shopOwner.equals(u.userCode) && ("1".equals(o.status) || "11".equals(o.status))) {
				o.status = "1".equals(o.status) ? "2" : "20";
				o.finishTime = System.currentTimeMillis() / 1000;
				store.notices.order(store.userById(o.uid), "106", o.orderCode, "商家已确认服务：" + o.serviceName);
				return BackendServer.ok("服务已完成");
			}
			if (o == null || !(o.uid.equals(u.uid) || o.shopOwner.equals(u.userCode))) {
				return BackendServer.answer(REFUSED, "订单不存在");
			}
		}
		return BackendServer.answer(REFUSED, "订单当前状态不能确认");
	}

	/**
	 * POST sessionid, orderCode, userType ("1" the user, "2" the shop) -> CommonResponse: a booking is
	 * cancelled ("31"); the user only before the shop took it ("01"), the shop also after ("11").
	 */
	Object cancel(Request req) {
		if ("2".equals(req.get("userType"))) {
			return move(req, true, "01", "31", "11", "预约已取消");
		}
		if ("1".equals(req.get("userType"))) {
			return move(req, false, "01", "31", null, "预约已取消");
		}
		return BackendServer.answer(REFUSED, "参数有误");
	}

	/** POST sessionid, orderCode -> CommonResponse: the user asks for a refund of a paid, unused order ("1" -> "4"). */
	Object applyRefund(Request req) {
		return move(req, false, "1", "4", null, "退款申请已提交");
	}

	/** POST sessionid, orderCode -> CommonResponse: the shop refunds a used order or a refund request (-> "3"). */
	Object refund(Request req) {
		return move(req, true, "2", "3", "4", "已退款");
	}

	/** Moves the caller's order (as shop owner or as buyer) from "from" (or "from2") to "to". */
	private Object move(Request req, boolean shopSide, String from, String to, String from2, String done) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		if (shopSide && !merchant(u)) {
			return notMerchant();
		}
		ShopOrder o = store.shopOrder(req.get("orderCode"));
		synchronized (store) {
			if (o == null || !(shopSide ? o.shopOwner.equals(u.userCode) : o.uid.equals(u.uid))) {
				return BackendServer.answer(REFUSED, "订单不存在");
			}
			if (!o.status.equals(from) && !o.status.equals(from2)) {
				return BackendServer.answer(REFUSED, "订单当前状态不能进行此操作");
			}
			o.status = to;
			if ("11".equals(to)) {
				store.notices.order(store.userById(o.uid), "106", o.orderCode, "商家已接单：" + o.serviceName);
			}
			if ("3".equals(to)) {
				o.refundTime = System.currentTimeMillis() / 1000;
			}
		}
		return BackendServer.ok(done);
	}

	/**
	 * POST orderCode, shopView ("SHOP_ORDER_DEL" or ""), ownerView ("ORDER_OWNER_DEL" or "") ->
	 * CommonResponse: the order leaves that side's lists (unpaid, finished, refunded or cancelled ones).
	 */
	Object deleteOrder(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		boolean shopSide = "SHOP_ORDER_DEL".equals(req.get("shopView"));
		boolean ownerSide = "ORDER_OWNER_DEL".equals(req.get("ownerView"));
		ShopOrder o = store.shopOrder(req.get("orderCode"));
		synchronized (store) {
			if (o == null || !(shopSide || ownerSide) || (shopSide && !o.shopOwner.equals(u.userCode))
					|| (ownerSide && !o.uid.equals(u.uid))) {
				return BackendServer.answer(REFUSED, "订单不存在");
			}
			if (!o.status.matches("0|2|3|21|31")) {
				return BackendServer.answer(REFUSED, "订单进行中，不能删除");
			}
			o.shopDeleted |= shopSide;
			o.ownerDeleted |= ownerSide;
		}
		return BackendServer.ok("订单已删除");
	}

	/**
	 * POST serviceCode, content, orderCode, grade (0-5, e.g. "4.0") -> CommonResponse: the review of the
	 * caller's finished order joins the shop's shopReviewList; the order shows reviewed.
	 */
	Object review(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		if (req.get("content").trim().isEmpty()) {
			return BackendServer.answer(REFUSED, "请输入评论内容");
		}
		float grade;
		try {
			grade = Float.parseFloat(req.get("grade"));
		} catch (NumberFormatException e) {
			grade = -1;
		}
		if (grade < 0 || grade > 5) {
			return BackendServer.answer(REFUSED, "请为该服务评分");
		}
		ShopOrder o = store.shopOrder(req.get("orderCode"));
		synchronized (store) {
			if (o == null || !o.uid.equals(u.uid)
					|| (!req.get("serviceCode").isEmpty() && !req.get("serviceCode").equals(o.serviceCode))) {
				return BackendServer.answer(REFUSED, "订单不存在");
			}
			if (!"2".equals(o.status) && !"21".equals(o.status)) {
				return BackendServer.answer(REFUSED, "服务完成后才能评论");
			}
			if ("1".equals(o.reviewStatus)) {
				return BackendServer.answer(REFUSED, "该订单已评论");
			}
			JsonObject shop = store.shop(ref, o.shopCode);
			if (shop == null) {
				return BackendServer.answer(REFUSED, "该商家已不存在");
			}
			JsonObject r = new JsonObject();
			r.addProperty("serviceCode", o.serviceCode);
			r.addProperty("grade", Math.round(grade));
			r.addProperty("content", req.get("content").trim());
			r.addProperty("createDate", time(now()));
			r.addProperty("orderCode", o.orderCode);
			r.addProperty("userImg", u.avatar);
			r.addProperty("userNickName", u.nickname.isEmpty() ? masked(u.mobile) : u.nickname);
			JsonObject changed = shop.deepCopy();
			if (!changed.has("shopReviewList")) {
				changed.add("shopReviewList", new JsonArray());
			}
			changed.getAsJsonArray("shopReviewList").add(r);
			store.putShop(ref, changed);
			o.reviewStatus = "1";
		}
		return BackendServer.ok("评论成功");
	}

	// ---- coupons ----

	/** POST sessionid, pageSize, pageNum -> FavourableListResponse.datas: the user's unused, unexpired coupons. */
	Object myCoupons(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		String today = today();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (JsonElement e : ref.list("coupons")) {
			JsonObject c = e.getAsJsonObject();
			if (store.couponUsed(u.uid, text(c, "fid")) || text(c, "expireTime").compareTo(today) < 0) {
				continue;
			}
			list.add(couponItem(c));
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", page(list, req.get("pageNum"), req.get("pageSize")));
		return m;
	}

	/** The user's coupon fid if it can pay for a service of this price (csType "2"), or null. */
	private JsonObject coupon(User u, String fid, BigDecimal price) {
		String today = today();
		for (JsonElement e : ref.list("coupons")) {
			JsonObject c = e.getAsJsonObject();
			BigDecimal min = money(text(c, "minAmount"));
			if (text(c, "fid").equals(fid) && "2".equals(text(c, "csType")) && !store.couponUsed(u.uid, fid)
					&& text(c, "expireTime").compareTo(today) >= 0 && (min == null || price.compareTo(min) >= 0)) {
				return c;
			}
		}
		return null;
	}

	// ---- helpers ----

	/** The ShopSerItem fields of an order as the lists and the detail screen read them. */
	private Map<String, Object> orderItem(ShopOrder o, boolean shopSide) {
		JsonObject shop = store.shop(ref, o.shopCode);
		JsonObject service = shop == null ? null : service(shop, o.serviceCode);
		JsonObject s = service != null ? service : new JsonObject();
		JsonObject sh = shop != null ? shop : new JsonObject();
		User buyer = store.userById(o.uid);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		synchronized (store) {
			m.put("orderCode", o.orderCode);
			m.put("orderStatus", o.status);
			m.put("reviewStatus", o.reviewStatus);
			m.put("isHyc", o.isHyc);
			m.put("shopCode", o.shopCode);
			m.put("shopName", o.shopName);
			m.put("serviceCode", o.serviceCode);
			m.put("serviceName", o.serviceName);
			m.put("orderCountPrice", o.price.toPlainString());
			m.put("orderCount", "1");
			m.put("createDate", String.valueOf(o.createTime));
			m.put("plateNumber", o.plateNumber);
			m.put("appointment", o.appointment);
			m.put("machineOil", o.machineOil);
			m.put("userMobile", shopSide && buyer != null ? buyer.mobile : "");
			// the QR code the user shows at the shop for a paid order (the merchant's scanner reads the code)
			m.put("orderImage", !shopSide && "1".equals(o.status) ? o.orderCode : "");
		}
		m.put("serviceType", text(s, "serviceType"));
		m.put("serviceImage", text(s, "serviceImage"));
		m.put("serviceIntroduct", text(s, "serviceIntroduct"));
		m.put("currentPrice", text(s, "currentPrice"));
		m.put("formerPrice", text(s, "formerPrice"));
		m.put("validDate", text(s, "validDate"));
		m.put("shopMobile", text(sh, "shopMobile"));
		m.put("shopAddress", text(sh, "shopAddress"));
		m.put("shopImg", text(sh, "shopImage"));
		m.put("latGaode", text(sh, "latGaode"));
		m.put("lngGaode", text(sh, "lngGaode"));
		return m;
	}

	/** A booking or purchase counts as finished once done, refunded or cancelled. */
	private static boolean isFinished(String status) {
		return status.matches("2|3|20|21|31");
	}

	/**
	 * The income entries of the merchant's shops in [from, to) (epoch seconds), newest first: the price
	 * of each order completed then, and minus it for each completed order refunded then.
	 */
	private List<Map<String, Object>> incomeRows(User u, long from, long to) {
		final List<Object[]> entries = new ArrayList<Object[]>(); // time, amount, order
		synchronized (store) {
			for (ShopOrder o : store.shopOrders()) {
				if (!o.shopOwner.equals(u.userCode) || o.finishTime == 0) {
					continue;
				}
				if (o.finishTime >= from && o.finishTime < to) {
					entries.add(new Object[] {o.finishTime, o.price, o});
				}
				if (o.refundTime >= from && o.refundTime < to) {
					entries.add(new Object[] {o.refundTime, o.price.negate(), o});
				}
			}
		}
		Collections.sort(entries, new Comparator<Object[]>() {
			@Override
			public int compare(Object[] a, Object[] b) {
				return Long.compare((Long) b[0], (Long) a[0]);
			}
		});
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Object[] e : entries) {
			ShopOrder o = (ShopOrder) e[2];
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("accName", o.shopName + " " + o.serviceName);
			r.put("orderCode", o.orderCode);
			r.put("accDate", f.format(new Date((Long) e[0] * 1000)));
			r.put("accAmount", ((BigDecimal) e[1]).toPlainString());
			rows.add(r);
		}
		return rows;
	}

	private static String sum(List<Map<String, Object>> rows) {
		BigDecimal total = BigDecimal.ZERO.setScale(2);
		for (Map<String, Object> r : rows) {
			total = total.add(new BigDecimal((String) r.get("accAmount")));
		}
		return total.toPlainString();
	}

	private static int completed(List<Map<String, Object>> rows) {
		int n = 0;
		for (Map<String, Object> r : rows) {
			n += ((String) r.get("accAmount")).startsWith("-") ? 0 : 1;
		}
		return n;
	}

	/** The user behind token, else behind sessionid (Store.userFor tries sessionid first). */
	private User user(Request req) {
		User u = store.userForToken(req.get("token"));
		return u != null ? u : store.userForToken(req.get("sessionid"));
	}

	private boolean merchant(User u) {
		synchronized (store) {
			return APPROVED.equals(u.shopRegisterStatus);
		}
	}

	private List<JsonObject> myShopList(User u) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject shop : store.shops(ref)) {
			if (u.userCode.equals(text(shop, "userOwner"))) {
				list.add(shop);
			}
		}
		return list;
	}

	private JsonObject myShop(User u, String shopCode) {
		JsonObject shop = store.shop(ref, shopCode);
		return shop != null && u.userCode.equals(text(shop, "userOwner")) ? shop : null;
	}

	/** The merchant's shop that holds the service, or null. */
	private JsonObject shopOfService(User u, String serviceCode) {
		for (JsonObject shop : myShopList(u)) {
			if (service(shop, serviceCode) != null) {
				return shop;
			}
		}
		return null;
	}

	private static JsonObject service(JsonObject shop, String serviceCode) {
		for (JsonElement e : array(shop, "shopSerList")) {
			if (text(e.getAsJsonObject(), "serviceCode").equals(serviceCode)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A copy of the shop without that service. */
	private static JsonObject withoutService(JsonObject shop, String serviceCode) {
		JsonObject copy = shop.deepCopy();
		JsonArray kept = new JsonArray();
		for (JsonElement e : array(copy, "shopSerList")) {
			if (!text(e.getAsJsonObject(), "serviceCode").equals(serviceCode)) {
				kept.add(e);
			}
		}
		copy.add("shopSerList", kept);
		return copy;
	}

	private static boolean supportsHyc(JsonObject shop) {
		for (JsonElement e : array(shop, "shopSerList")) {
			if (HYC_SERVICE_TYPE.equals(text(e.getAsJsonObject(), "serviceType"))) {
				return true;
			}
		}
		return false;
	}

	/** True when id is one of backend.json "serviceTypes" (any id while that list is empty). */
	private boolean knownType(String id) {
		JsonArray types = ref.list("serviceTypes");
		if (types.size() == 0) {
			return true;
		}
		for (JsonElement e : types) {
			if (text(e.getAsJsonObject(), "sstId").equals(id)) {
				return true;
			}
		}
		return false;
	}

	private static String averageGrade(JsonObject shop) {
		JsonArray reviews = array(shop, "shopReviewList");
		double sum = 0;
		for (JsonElement e : reviews) {
			JsonElement g = e.getAsJsonObject().get("grade");
			sum += g == null ? 0 : g.getAsDouble();
		}
		return String.format(java.util.Locale.US, "%.1f", reviews.size() == 0 ? 0 : sum / reviews.size());
	}

	/** The URL of the request's uploaded "file" part, kept by Uploads, or null when there is none. */
	private String upload(Request req) {
		for (Upload f : req.files) {
			if ("file".equals(f.field) && f.data.length > 0) {
				return Uploads.url(req, uploads.put(f.data, f.type));
			}
		}
		return null;
	}

	/** Page page (from 1; "" = 1) of size entries ("" = 10). */
	private static <T> List<T> page(List<T> all, String page, String size) {
		int p = page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
		int n = size.matches("\\d+") && Integer.parseInt(size) > 0 ? Integer.parseInt(size) : PAGE_SIZE;
		int from = Math.min(all.size(), (p - 1) * n);
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + n)));
	}

	/** The epoch seconds of local midnight of a yyyy-MM-dd day, or -1. */
	private static long day(String text) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setLenient(false);
		try {
			return f.parse(text.trim()).getTime() / 1000;
		} catch (ParseException e) {
			return -1;
		}
	}

	private static BigDecimal money(String text) {
		try {
			return new BigDecimal(text.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String masked(String mobile) {
		return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
	}

	private static Map<String, Object> notMerchant() {
		return BackendServer.answer(REFUSED, "您还不是认证商家");
	}
}
