/*
 * Stand-in for the app's backend: the local car-service paths (CarServiceActivity, MerchantDetailsActivity,
 * ServiceDetailsActivity, MemberSubscribeUI, MemberSubscribePayActivity) and the one-yuan lottery with its
 * gold (YiYuanBaoMainActivity, PrizeDetailsUI, YybPayOrderActivity, PayResultsUI, GoldRechargeActivity,
 * AllWinningUI, BuyRecordUI, MyWinningUI, and MyAddressActivity confirming a prize address). The map
 * screens (RouteActivity) call no backend path.
 *
 * Reference data from backend.json: "shops" (shared with the home tab's wash list: shops with their
 * services, and here also their environment codes and reviews; a shop's grade and review count are worked
 * out from its reviews), "serviceTypes", "errorTypes", "hycRules" (free maintenances of a member car),
 * "mvip" (the member man-hour cost a paid booking costs),
 * "lottery" (the gold a user starts with, the activities and their goods). Shops (with those merchants
 * save) and service orders (maintenance bookings, and services bought through Merchant) are kept in Store.
 * Kept here in memory: error reports, each user's gold, gold recharges, lottery purchases and draws.
 *
 * Lottery: one copy costs one gold; ticket numbers 10000001.. are handed out in random order; when the last
 * copy of an activity is sold the winning number is drawn at random among them, and the next period of the
 * same goods opens. A recharge adds gold only once its payment is reported paid (markGoldPaid, for the
 * payment paths); a booking that must be paid stays "0" until markOrderPaid.
 * Booking status as the order screens read it: "0" unpaid, "01" booked.
 * errno: 10000 ok, 10050 token unknown, 10001 any refusal (the app shows msg).
 */
package stubs.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.BackendServer.Request;
import stubs.backend.Store.ShopOrder;
import stubs.backend.Store.User;
import stubs.backend.Store.Vehicle;

import static stubs.backend.RefData.text;
import static stubs.backend.Replies.distanceKm;
import static stubs.backend.Replies.money;
import static stubs.backend.Replies.now;
import static stubs.backend.Replies.number;
import static stubs.backend.Replies.orLast;
import static stubs.backend.Replies.payment;
import static stubs.backend.Replies.time;
import static stubs.backend.Replies.tokenInvalid;

class Local {

	static final String REFUSED = "10001";

	static final String HYC_SERVICE_TYPE = "5"; // 惠养车服务: booked by members, not bought
	static final double NEAR_KM = 50; // smart sort: shops this close count as around the user
	static final String UNPAID = "0";
	static final String BOOKED = "01";

	/** A gold recharge waiting for (or settled by) its payment. */
	private static class GoldOrder {
		String code, uid;
		int gold;
		boolean paid;
	}

	/** One period of a lottery activity. */
	private static class Act {
		String actId, goodsId, goodsName, color, addTime;
		int goodsSn, total;
		List<Integer> pool = new ArrayList<Integer>(); // ticket numbers in the order they are handed out
		List<Purchase> purchases = new ArrayList<Purchase>();
		int sold;
		String status = "1"; // 1 on sale, 2 drawn
		Purchase winner;
		String lotteryNo = "", lotteryTime = "";
		long drawSeq;
		String prizeState = "1"; // 1 address not confirmed, 2 address given (to be sent)
		Map<String, String> address;
	}

	private static class Purchase {
		String uid, addTime;
		long seq;
		List<String> tickets = new ArrayList<String>();
	}

	private final Store store;
	private final RefData ref;
	private final Uploads uploads;
	private final SecureRandom random = new SecureRandom();

	private final List<Map<String, String>> errorReports = new ArrayList<Map<String, String>>();
	private final Map<String, Integer> gold = new HashMap<String, Integer>(); // uid -> gold
	private final Map<String, GoldOrder> goldOrders = new HashMap<String, GoldOrder>();
	private final List<Act> acts = new ArrayList<Act>();
	private final Map<String, String> goodsImages = new HashMap<String, String>(); // goodsId -> upload id
	private int nextOrder = 1;
	private int nextActId = 1;
	private long seq = 1;

	Local(Store store, RefData ref, Uploads uploads) {
		this.store = store;
		this.ref = ref;
		this.uploads = uploads;
		for (JsonElement e : activities()) {
			JsonObject a = e.getAsJsonObject();
			Act act = newAct(text(a, "actId"), a, (int) number(text(a, "goodsSn")));
			act.addTime = text(a, "addTime");
			nextActId = Math.max(nextActId, Integer.parseInt(act.actId) + 1);
		}
	}

	void register(BackendServer s) {
		s.route("/shop/query/shoplist.do", this::shopList);
		s.route("/shop/sstList.do", this::serviceTypes);
		s.route("/shop/query/shopdetail.do", this::shopDetail);
		s.route("/shop/query/serdetail.do", this::serviceDetail);
		s.route("/common/error/itemlist.do", this::errorTypes);
		s.route("/common/error/save.do", this::saveError);
		s.route("/shoporder/hycOrder.do", this::hycOrder);
		s.route("/shoporder/update.do", this::updateOrder);
		s.route("/yyb/listAct.do", this::actList);
		s.route("/gold/refreshGold.do", this::refreshGold);
		s.route("/yyb/actDetail.do", this::actDetail);
		s.route("/yyb/listActOrder.do", this::actOrders);
		s.route("/yyb/actDealCopy.do", this::actDealCopy);
		s.route("/yyb/pTicket.do", this::buyTicket);
		s.route("/gold/goldRecharge.do", this::goldRecharge);
		s.route("/yyb/listHisAct.do", this::drawnActs);
		s.route("/yyb/listHisBuy.do", this::myBuys);
		s.route("/yyb/listMyActOrderDetail.do", this::myActPurchases);
		s.route("/yyb/listMyLottery.do", this::myWins);
		s.route("/yyb/confirmLotteryAddress.do", this::confirmAddress);
	}

	// ---- shops ----

	/**
	 * GET serviceType, shopRegion, shopName, seqFlag (2 smart: best rated first among the shops within
	 * NEAR_KM, then the rest nearest first; 1 nearest first),
	 * currentPage, pageSize, latGaode, lngGaode -> ShopListResponse.shopList: the shops offering that
	 * service type, in that region, whose name holds shopName, with distanceKM from the given point.
	 */
	Object shopList(Request req) {
		String type = req.get("serviceType");
		String region = req.get("shopRegion");
		final double lat = number(req.get("latGaode"));
		final double lng = number(req.get("lngGaode"));
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (JsonElement e : store.shops(ref)) {
			JsonObject shop = e.getAsJsonObject();
			if (!text(shop, "shopName").contains(req.get("shopName")) || !inRegion(text(shop, "shopRegion"), region)) {
				continue;
			}
			List<Map<String, Object>> services = new ArrayList<Map<String, Object>>();
			BigDecimal lowest = null;
			for (JsonElement s : services(shop)) {
				JsonObject ser = s.getAsJsonObject();
				String serType = text(ser, "serviceType");
				if (!type.isEmpty() && !type.equals(serType)) {
					continue;
				}
				services.add(serviceItem(shop, ser));
				if (type.equals(serType) || !HYC_SERVICE_TYPE.equals(serType)) {
					BigDecimal price = money(text(ser, "currentPrice"));
					if (price != null && (lowest == null || price.compareTo(lowest) < 0)) {
						lowest = price;
					}
				}
			}
			if (services.isEmpty()) {
				continue;
			}
			Map<String, Object> row = shopFields(shop);
			double km = distanceKm(lat, lng, number(text(shop, "latGaode")), number(text(shop, "lngGaode")));
			if (!Double.isNaN(km)) {
				row.put("distanceKM", String.format(Locale.US, "%.2f", km));
			}
			if (lowest != null) {
				row.put("lowestPrice", lowest.setScale(2).toPlainString());
			}
			row.put("shopSerList", services);
			found.add(row);
		}
		final boolean nearestFirst = "1".equals(req.get("seqFlag"));
		Collections.sort(found, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				double da = orLast(number((String) a.get("distanceKM")));
				double db = orLast(number((String) b.get("distanceKM")));
				int byDistance = Double.compare(da, db);
				if (nearestFirst) {
					return byDistance;
				}
				// smart: the shops around the user (or all, without a position) best rated first, then the far ones
				boolean nearA = da <= NEAR_KM || da == Double.MAX_VALUE;
				boolean nearB = db <= NEAR_KM || db == Double.MAX_VALUE;
				if (nearA != nearB) {
					return nearA ? -1 : 1;
				}
				int byGrade = Double.compare(number((String) b.get("avgGrade")), number((String) a.get("avgGrade")));
				return nearA && byGrade != 0 ? byGrade : byDistance;
			}
		});
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("shopList", page(found, req.get("currentPage"), req.get("pageSize")));
		return m;
	}

	/** POST sessionid -> ShopServiceTypeListResponse.datas: the service types (open to everyone). */
	Object serviceTypes(Request req) {
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", ref.list("serviceTypes"));
		return m;
	}

	/**
	 * GET shopCode, currentPage, seqFlag -> ShopResponse.shopVO: the shop, all its services and page
	 * currentPage of its reviews (10 a page, newest first).
	 */
	Object shopDetail(Request req) {
		JsonObject shop = store.shop(ref, req.get("shopCode"));
		if (shop == null) {
			return BackendServer.answer(REFUSED, "该商家不存在");
		}
		Map<String, Object> vo = shopFields(shop);
		vo.put("shopEnv", text(shop, "shopEnv"));
		List<Map<String, Object>> services = new ArrayList<Map<String, Object>>();
		for (JsonElement s : services(shop)) {
			services.add(serviceItem(shop, s.getAsJsonObject()));
		}
		vo.put("shopSerList", services);
		vo.put("shopReviewList", page(reviews(shop, null), req.get("currentPage"), "10"));
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("shopVO", vo);
		return m;
	}

	/**
	 * GET serviceCode, shopCode, currentPage, pageSize, latGaode, lngGaode -> ShopSerResponse.shopSerVO:
	 * the service with its shop (interLockVO), a page of its reviews and the shop's other services.
	 */
	Object serviceDetail(Request req) {
		String code = req.get("serviceCode");
		JsonObject shop = null;
		JsonObject service = null;
		for (JsonElement e : store.shops(ref)) {
			for (JsonElement s : services(e.getAsJsonObject())) {
				if (text(s.getAsJsonObject(), "serviceCode").equals(code)) {
					shop = e.getAsJsonObject();
					service = s.getAsJsonObject();
				}
			}
		}
		if (service == null || (!req.get("shopCode").isEmpty() && !req.get("shopCode").equals(text(shop, "shopCode")))) {
			return BackendServer.answer(REFUSED, "该服务不存在");
		}
		Map<String, Object> vo = serviceItem(shop, service);
		vo.put("shopImg", text(shop, "shopImage"));
		vo.put("shopMobile", text(shop, "shopMobile"));
		vo.put("shopAddress", text(shop, "shopAddress"));
		vo.put("latGaode", text(shop, "latGaode"));
		vo.put("lngGaode", text(shop, "lngGaode"));
		vo.put("interLockVO", shopFields(shop));
		vo.put("shopReviewList", page(reviews(shop, code), req.get("currentPage"), req.get("pageSize")));
		List<Map<String, Object>> others = new ArrayList<Map<String, Object>>();
		for (JsonElement s : services(shop)) {
			if (!text(s.getAsJsonObject(), "serviceCode").equals(code)) {
				others.add(serviceItem(shop, s.getAsJsonObject()));
			}
		}
		vo.put("shopSerList", others);
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("shopSerVO", vo);
		return m;
	}

	/** GET platform -> ErrorCorrectionBean.itemList: the error types a report can name. */
	Object errorTypes(Request req) {
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("itemList", ref.list("errorTypes"));
		return m;
	}

	/** POST shopCode (a shop's or a service's code), errorType, remark, [token] -> CommonResponse; kept. */
	Object saveError(Request req) {
		String code = req.get("shopCode");
		boolean known = store.shop(ref, code) != null;
		for (JsonElement e : store.shops(ref)) {
			for (JsonElement s : services(e.getAsJsonObject())) {
				known |= text(s.getAsJsonObject(), "serviceCode").equals(code);
			}
		}
		if (!known) {
			return BackendServer.answer(REFUSED, "该商家不存在");
		}
		JsonObject type = null;
		for (JsonElement e : ref.list("errorTypes")) {
			if (text(e.getAsJsonObject(), "errorType").equals(req.get("errorType"))) {
				type = e.getAsJsonObject();
			}
		}
		if (type == null) {
			return BackendServer.answer(REFUSED, "请选择报错类型");
		}
		User u = store.userFor(req);
		Map<String, String> report = new LinkedHashMap<String, String>();
		report.put("shopCode", code);
		report.put("errorType", req.get("errorType"));
		report.put("remark", req.get("remark").isEmpty() ? text(type, "remark") : req.get("remark"));
		report.put("uid", u == null ? "" : u.uid);
		report.put("time", time(now()));
		synchronized (this) {
			errorReports.add(report);
		}
		return BackendServer.ok("感谢您的报错，我们会尽快核实处理");
	}

	// ---- member maintenance bookings ----

	/**
	 * POST sessionid, shopCode, serviceCode (the shop's 惠养车 service), plateNumber (a member car of the
	 * user), appointment, machineOil, regionCode -> CommonResponse needPay, orderPrice, orderCode. A car's
	 * first hycRules.freeMaintenances bookings are free ("0", booked at once); later ones cost the
	 * member man-hour cost (mvip.hycManHourCost, as Home's cvipInfo quotes it) and wait for payment.
	 */
	Object hycOrder(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		JsonObject shop = store.shop(ref, req.get("shopCode"));
		if (shop == null) {
			return BackendServer.answer(REFUSED, "该商家不存在");
		}
		JsonObject service = null;
		for (JsonElement s : services(shop)) {
			JsonObject ser = s.getAsJsonObject();
			if (text(ser, "serviceCode").equals(req.get("serviceCode")) && HYC_SERVICE_TYPE.equals(text(ser, "serviceType"))) {
				service = ser;
			}
		}
		if (service == null) {
			return BackendServer.answer(REFUSED, "该商家暂不提供惠养车保养服务");
		}
		String plate = req.get("plateNumber").trim();
		boolean member = false;
		for (Vehicle v : store.vehicles(u.uid)) {
			member |= v.plateNumber.equalsIgnoreCase(plate) && "1".equals(v.isMvip);
		}
		if (!member) {
			return BackendServer.answer(REFUSED, "该车辆还未开通惠养车会员");
		}
		if (req.get("appointment").trim().isEmpty()) {
			return BackendServer.answer(REFUSED, "请选择预约时间");
		}
		if (req.get("machineOil").trim().isEmpty()) {
			return BackendServer.answer(REFUSED, "请选择机油");
		}
		int free = (int) number(text(ref.root().getAsJsonObject("hycRules"), "freeMaintenances"));
		ShopOrder o = new ShopOrder();
		synchronized (this) {
			int used = 0;
			for (ShopOrder each : store.shopOrders()) { // service orders are kept in Store (Merchant's too)
				if (each.uid.equals(u.uid) && each.plateNumber.equalsIgnoreCase(plate)) {
					used++;
				}
			}
			boolean pay = used >= free;
			o.orderCode = "HYC" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", nextOrder++);
			o.uid = u.uid;
			o.shopCode = text(shop, "shopCode");
			o.shopName = text(shop, "shopName");
			o.serviceCode = text(service, "serviceCode");
			o.serviceName = text(service, "serviceName");
			o.plateNumber = plate;
			o.appointment = req.get("appointment").trim();
			o.machineOil = req.get("machineOil").trim();
			o.regionCode = req.get("regionCode");
			o.price = pay ? money(text(ref.object("mvip"), "hycManHourCost")) : BigDecimal.ZERO.setScale(2);
			o.status = pay ? UNPAID : BOOKED;
			o.createTime = System.currentTimeMillis() / 1000;
			o.isHyc = "1";
			store.addShopOrder(o);
		}
		Map<String, Object> m = BackendServer.ok(UNPAID.equals(o.status) ? "请支付保养费用" : "预约成功");
		m.put("needPay", UNPAID.equals(o.status) ? "1" : "0");
		m.put("orderPrice", o.price.toPlainString());
		m.put("orderCode", o.orderCode);
		return m;
	}

	/**
	 * POST serviceCode, payMethod (1 Alipay, 2 WeChat, 3 balance), orderCode, whoId, fid, token -> PayMent
	 * for an unpaid booking of the user. The order stays unpaid until a payment is reported.
	 */
	Object updateOrder(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		String method = req.get("payMethod");
		if (!method.equals("1") && !method.equals("2") && !method.equals("3")) {
			return BackendServer.answer(REFUSED, "请选择支付方式");
		}
		ShopOrder o;
		synchronized (this) {
			o = store.shopOrder(req.get("orderCode"));
			if (o == null || !o.uid.equals(u.uid)) {
				return BackendServer.answer(REFUSED, "订单不存在");
			}
			if (!req.get("serviceCode").isEmpty() && !req.get("serviceCode").equals(o.serviceCode)) {
				return BackendServer.answer(REFUSED, "订单与服务不符");
			}
			if (!UNPAID.equals(o.status)) {
				return BackendServer.answer(REFUSED, "该订单无需支付");
			}
			o.payMethod = method;
		}
		String subject = "惠养车保养预约";
		return payment(ref, subject, o.shopName + " " + o.serviceName, subject + " " + o.plateNumber + " " + o.appointment,
				o.price.toPlainString(), o.orderCode);
	}

	/** For the payment paths: what an unpaid booking or gold recharge costs ("0.00" text), or null. */
	synchronized String amountDue(String code) {
		GoldOrder g = goldOrders.get(code);
		if (g != null) {
			return g.paid ? null : new BigDecimal(g.gold).setScale(2).toPlainString();
		}
		ShopOrder o = store.shopOrder(code);
		return o != null && UNPAID.equals(o.status) ? o.price.toPlainString() : null;
	}

	/** For the payment paths: an unpaid booking is paid and becomes booked. False when not payable. */
	synchronized boolean markOrderPaid(String orderCode) {
		return store.payShopOrder(orderCode); // a booking becomes "01", a bought service "1"
	}

	// ---- gold ----

	/** POST sessionid -> CommonResponse.currentGold. */
	Object refreshGold(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("currentGold", String.valueOf(gold(u)));
		return m;
	}

	/**
	 * POST sessionid, rechargeType (1 Alipay, 2 WeChat, 3 balance), amount (yuan; one yuan buys one gold)
	 * -> PayMent with out_trade_no. The gold is added when the payment is reported (markGoldPaid).
	 */
	Object goldRecharge(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		String type = req.get("rechargeType");
		if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
			return BackendServer.answer(REFUSED, "请选择支付方式");
		}
		BigDecimal amount = money(req.get("amount"));
		if (amount == null || amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 0
				|| amount.compareTo(new BigDecimal(100000)) > 0) {
			return BackendServer.answer(REFUSED, "请输入正确的充值金额（整数元）");
		}
		GoldOrder g = new GoldOrder();
		synchronized (this) {
			g.code = "GR" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", nextOrder++);
			g.uid = u.uid;
			g.gold = amount.intValue();
			goldOrders.put(g.code, g);
		}
		return payment(ref, "金币充值", "充值" + g.gold + "金币", "一元宝金币充值" + g.gold + "个",
				new BigDecimal(g.gold).setScale(2).toPlainString(), g.code);
	}

	/** For the payment paths: a recharge is paid, its gold is added once. False when unknown or already paid. */
	synchronized boolean markGoldPaid(String outTradeNo) {
		GoldOrder g = goldOrders.get(outTradeNo);
		if (g == null || g.paid) {
			return false;
		}
		g.paid = true;
		User u = store.userById(g.uid);
		setGold(g.uid, gold(u) + g.gold);
		return true;
	}

	/** The user's gold, starting at lottery.startGold. */
	private synchronized int gold(User u) {
		Integer g = gold.get(u.uid);
		if (g == null) {
			g = (int) number(text(ref.object("lottery"), "startGold"));
			setGold(u.uid, g);
		}
		return g;
	}

	/** Keeps the user's gold, mirrored in the login data (usablePointAmount). */
	private synchronized void setGold(String uid, int g) {
		gold.put(uid, g);
		User u = store.userById(uid);
		if (u != null) {
			u.usablePointAmount = String.valueOf(g);
		}
	}

	// ---- lottery ----

	/** POST pageNum, pageSize ("" = 10) -> YiYuanBaoActListResponse.datas: the activities on sale. */
	synchronized Object actList(Request req) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Act a : acts) {
			if ("1".equals(a.status)) {
				list.add(actFields(req, a));
			}
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", page(list, req.get("pageNum"), req.get("pageSize")));
		return m;
	}

	/** POST actId, [token] -> YiYuanBaoActDetailsBean: the activity, the caller's tickets, the winner once drawn. */
	synchronized Object actDetail(Request req) {
		Act a = act(req.get("actId"));
		if (a == null) {
			return BackendServer.answer(REFUSED, "活动不存在");
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.putAll(actFields(req, a));
		User u = store.userFor(req);
		List<String> mine = new ArrayList<String>();
		if (u != null) {
			for (Purchase p : a.purchases) {
				if (p.uid.equals(u.uid)) {
					mine.addAll(p.tickets);
				}
			}
		}
		m.put("myTicketNo", join(mine));
		m.put("myTicketTimes", String.valueOf(mine.size()));
		return m;
	}

	/** POST actId, pageNum, pageSize -> YiYuanBaoActDetailsResponse.datas: the purchases, newest first. */
	synchronized Object actOrders(Request req) {
		Act a = act(req.get("actId"));
		if (a == null) {
			return BackendServer.answer(REFUSED, "活动不存在");
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = a.purchases.size() - 1; i >= 0; i--) {
			Purchase p = a.purchases.get(i);
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("actId", a.actId);
			putUser(row, store.userById(p.uid));
			row.put("addTime", p.addTime);
			row.put("ticketNo", join(p.tickets));
			row.put("tTimes", String.valueOf(p.tickets.size()));
			list.add(row);
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", page(list, req.get("pageNum"), req.get("pageSize")));
		return m;
	}

	/** POST sessionid, actId -> CommonResponse.actDealCopy: the copies sold so far. */
	synchronized Object actDealCopy(Request req) {
		if (store.userFor(req) == null) {
			return tokenInvalid();
		}
		Act a = act(req.get("actId"));
		if (a == null) {
			return BackendServer.answer(REFUSED, "活动不存在");
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("actDealCopy", String.valueOf(a.sold));
		return m;
	}

	/**
	 * POST sessionid, actId, buyCopy -> YiYuanBaoActDetailsBean with this purchase's ticket numbers
	 * (myTicketNo) and copies (myTicketTimes). Costs buyCopy gold; the last copy sold draws the winner.
	 */
	synchronized Object buyTicket(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		Act a = act(req.get("actId"));
		if (a == null) {
			return BackendServer.answer(REFUSED, "活动不存在");
		}
		if (!"1".equals(a.status) || a.sold >= a.total) {
			return BackendServer.answer(REFUSED, "该活动参加人数已满，请参加其他活动");
		}
		int copies = (int) number(req.get("buyCopy"));
		if (copies < 1 || !String.valueOf(copies).equals(req.get("buyCopy").trim())) {
			return BackendServer.answer(REFUSED, "请输入正确的购买份数");
		}
		if (copies > a.total - a.sold) {
			return BackendServer.answer(REFUSED, "购买份数超过剩余份数（剩余" + (a.total - a.sold) + "份）");
		}
		int have = gold(u);
		if (copies > have) {
			return BackendServer.answer(REFUSED, "您的金币不足，请先充值");
		}
		setGold(u.uid, have - copies);
		Purchase p = new Purchase();
		p.uid = u.uid;
		p.addTime = time(now());
		p.seq = seq++;
		for (int i = 0; i < copies; i++) {
			p.tickets.add(ticket(a.pool.get(a.sold++)));
		}
		a.purchases.add(p);
		if (a.sold == a.total) {
			draw(a);
		}
		Map<String, Object> m = BackendServer.ok("参与成功");
		m.putAll(actFields(req, a));
		m.put("myTicketNo", join(p.tickets));
		m.put("myTicketTimes", String.valueOf(copies));
		return m;
	}

	/**
	 * POST actId, goodsId, pageNum, pageSize -> YiYuanBaoActDetailsResponse.datas: drawn activities, latest
	 * draw first, only those of goodsId when given (actId is not a filter: AllWinningUI sends the last
	 * activity tapped there).
	 */
	synchronized Object drawnActs(Request req) {
		String goodsId = req.get("goodsId");
		List<Act> drawn = new ArrayList<Act>();
		for (Act a : acts) {
			if ("2".equals(a.status) && (goodsId.isEmpty() || goodsId.equals(a.goodsId))) {
				drawn.add(a);
			}
		}
		Collections.sort(drawn, new Comparator<Act>() {
			@Override
			public int compare(Act x, Act y) {
				return Long.compare(y.drawSeq, x.drawSeq);
			}
		});
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Act a : drawn) {
			Map<String, Object> row = actFields(req, a);
			row.put("myTicketTimes", row.get("tTimes")); // the winner's copies, as AllWinningAdapter shows
			list.add(row);
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", page(list, req.get("pageNum"), req.get("pageSize")));
		return m;
	}

	/** POST sessionid, pageNum, pageSize -> datas: the activities the user bought in, latest purchase first. */
	synchronized Object myBuys(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		final Map<Act, Long> last = new HashMap<Act, Long>();
		final Map<Act, Integer> times = new HashMap<Act, Integer>();
		for (Act a : acts) {
			for (Purchase p : a.purchases) {
				if (p.uid.equals(u.uid)) {
					last.put(a, p.seq);
					times.put(a, (times.containsKey(a) ? times.get(a) : 0) + p.tickets.size());
				}
			}
		}
		List<Act> mine = new ArrayList<Act>(last.keySet());
		Collections.sort(mine, new Comparator<Act>() {
			@Override
			public int compare(Act x, Act y) {
				return Long.compare(last.get(y), last.get(x));
			}
		});
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Act a : mine) {
			Map<String, Object> row = actFields(req, a);
			row.put("myTicketTimes", String.valueOf(times.get(a)));
			list.add(row);
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", page(list, req.get("pageNum"), req.get("pageSize")));
		return m;
	}

	/** POST sessionid, actId -> datas: the user's purchases in the activity (ticketNo, tTimes, addTime), newest first. */
	synchronized Object myActPurchases(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		Act a = act(req.get("actId"));
		if (a == null) {
			return BackendServer.answer(REFUSED, "活动不存在");
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = a.purchases.size() - 1; i >= 0; i--) {
			Purchase p = a.purchases.get(i);
			if (p.uid.equals(u.uid)) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("actId", a.actId);
				row.put("ticketNo", join(p.tickets));
				row.put("tTimes", String.valueOf(p.tickets.size()));
				row.put("addTime", p.addTime);
				list.add(row);
			}
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", list);
		return m;
	}

	/**
	 * POST sessionid, pageNum, pageSize -> datas: the activities the user won, latest first; lotteryStatus
	 * 1 address not confirmed yet, 2 to be sent.
	 */
	synchronized Object myWins(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		List<Act> won = new ArrayList<Act>();
		for (Act a : acts) {
			if (a.winner != null && a.winner.uid.equals(u.uid)) {
				won.add(a);
			}
		}
		Collections.sort(won, new Comparator<Act>() {
			@Override
			public int compare(Act x, Act y) {
				return Long.compare(y.drawSeq, x.drawSeq);
			}
		});
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Act a : won) {
			Map<String, Object> row = actFields(req, a);
			row.put("lotteryStatus", a.prizeState);
			row.put("myTicketTimes", row.get("tTimes"));
			list.add(row);
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", page(list, req.get("pageNum"), req.get("pageSize")));
		return m;
	}

	/**
	 * POST sessionid, actId, addId, contactName, contactMobile, contactAddress, is_default, zip ->
	 * CommonResponse: the winner's shipping address is kept and the prize moves to "to be sent".
	 */
	synchronized Object confirmAddress(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		Act a = act(req.get("actId"));
		if (a == null || a.winner == null || !a.winner.uid.equals(u.uid)) {
			return BackendServer.answer(REFUSED, "没有找到您的中奖记录");
		}
		if (!"1".equals(a.prizeState)) {
			return BackendServer.answer(REFUSED, "收货地址已确认，奖品正在发放");
		}
		if (req.get("contactName").trim().isEmpty() || req.get("contactMobile").trim().isEmpty()
				|| req.get("contactAddress").trim().isEmpty()) {
			return BackendServer.answer(REFUSED, "请选择完整的收货地址");
		}
		Map<String, String> address = new LinkedHashMap<String, String>();
		for (String k : new String[] {"addId", "contactName", "contactMobile", "contactAddress", "is_default", "zip"}) {
			address.put(k, req.get(k));
		}
		a.address = address;
		a.prizeState = "2";
		return BackendServer.ok("收货地址已确认，奖品将尽快发放");
	}

	// ---- lottery helpers ----

	/** A new period on sale; its ticket numbers 1..total shuffled. */
	private Act newAct(String actId, JsonObject goods, int goodsSn) {
		Act a = new Act();
		a.actId = actId;
		a.goodsId = text(goods, "goodsId");
		a.goodsName = text(goods, "goodsName");
		a.color = text(goods, "color");
		a.goodsSn = goodsSn;
		a.total = (int) number(text(goods, "actTotalCopy"));
		a.addTime = time(now());
		for (int i = 1; i <= a.total; i++) {
			a.pool.add(i);
		}
		Collections.shuffle(a.pool, random);
		acts.add(a);
		return a;
	}

	/** Draws one of the sold numbers at random, tells the winner; the next period of the goods opens. */
	private void draw(Act a) {
		String no = ticket(1 + random.nextInt(a.total));
		for (Purchase p : a.purchases) {
			if (p.tickets.contains(no)) {
				a.winner = p;
			}
		}
		a.lotteryNo = no;
		a.lotteryTime = time(now());
		store.notices.win(store.userById(a.winner.uid), a.actId, "您参与的" + a.goodsName + "已开奖，中奖号码" + no);
		a.drawSeq = seq++;
		a.status = "2";
		for (JsonElement e : activities()) {
			if (text(e.getAsJsonObject(), "goodsId").equals(a.goodsId)) {
				newAct(String.valueOf(nextActId++), e.getAsJsonObject(), a.goodsSn + 1);
				break;
			}
		}
	}

	/** The fields of YiYuanBaoBean / YiYuanBaoActDetailsBean every list shares, with the winner once drawn. */
	private Map<String, Object> actFields(Request req, Act a) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		String image = goodsImage(req, a);
		m.put("actId", a.actId);
		m.put("goodsId", a.goodsId);
		m.put("goodsName", a.goodsName);
		m.put("goodsSn", String.valueOf(a.goodsSn));
		m.put("goodsImage", image);
		List<String> show = new ArrayList<String>();
		show.add(image);
		m.put("goodsShowImage", show);
		m.put("actDealCopy", String.valueOf(a.sold));
		m.put("actTotalCopy", String.valueOf(a.total));
		m.put("pct", String.format(Locale.US, "%.2f", a.sold / (double) a.total));
		m.put("addTime", a.addTime);
		m.put("actStatus", a.status);
		m.put("lotteryStatus", "2".equals(a.status) ? "1" : "0");
		if (a.winner != null) {
			int times = 0;
			for (Purchase p : a.purchases) {
				if (p.uid.equals(a.winner.uid)) {
					times += p.tickets.size();
				}
			}
			putUser(m, store.userById(a.winner.uid));
			m.put("lotteryNo", a.lotteryNo);
			m.put("lotteryTime", a.lotteryTime);
			m.put("tTimes", String.valueOf(times));
		}
		return m;
	}

	/** The goods' picture: a plain square of its colour, stored on the file host on first use. */
	private String goodsImage(Request req, Act a) {
		String id = goodsImages.get(a.goodsId);
		if (id == null) {
			int rgb = a.color.matches("#[0-9a-fA-F]{6}") ? Integer.parseInt(a.color.substring(1), 16) : 0xf08c2e;
			BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < 200; y++) {
				for (int x = 0; x < 200; x++) {
					img.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(img, "png", out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			id = uploads.put(out.toByteArray(), "image/png");
			goodsImages.put(a.goodsId, id);
		}
		return Uploads.url(req, id);
	}

	private Act act(String actId) {
		for (Act a : acts) {
			if (a.actId.equals(actId)) {
				return a;
			}
		}
		return null;
	}

	private static String ticket(int n) {
		return String.valueOf(10000000 + n);
	}

	private void putUser(Map<String, Object> m, User u) {
		m.put("userCode", u == null ? "" : u.userCode);
		m.put("userNickname", displayName(u));
		m.put("userAvatar", u == null ? "" : u.avatar);
	}

	/** The nickname, or the mobile with its middle hidden. */
	private static String displayName(User u) {
		if (u == null) {
			return "";
		}
		if (!u.nickname.isEmpty()) {
			return u.nickname;
		}
		String mob = u.mobile;
		return mob.length() >= 7 ? mob.substring(0, 3) + "****" + mob.substring(mob.length() - 4) : mob;
	}

	private JsonArray activities() {
		JsonObject lottery = ref.object("lottery");
		return lottery.has("activities") ? lottery.getAsJsonArray("activities") : new JsonArray();
	}

	// ---- shop helpers ----

	private static JsonArray services(JsonObject shop) {
		return shop.has("shopSerList") ? shop.getAsJsonArray("shopSerList") : new JsonArray();
	}

	/** The shop's fields of ShopListBean / ShopItem, with avgGrade and reviewCount from its reviews. */
	static Map<String, Object> shopFields(JsonObject shop) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String k : new String[] {"shopCode", "shopName", "shopType", "shopStatus", "shopAddress", "latGaode",
				"lngGaode", "remark", "shopImage", "shopRegion", "cityName", "shopMobile", "tradeTime", "userOwner"}) {
			m.put(k, text(shop, k));
		}
		List<Map<String, Object>> reviews = reviews(shop, null);
		m.put("avgGrade", average(reviews));
		m.put("reviewCount", String.valueOf(reviews.size()));
		boolean hyc = false;
		for (JsonElement s : services(shop)) {
			hyc |= HYC_SERVICE_TYPE.equals(text(s.getAsJsonObject(), "serviceType"));
		}
		m.put("supportHyc", hyc ? "1" : "0"); // whether members can book maintenance here
		return m;
	}

	/** A service as ShopSerItem, with its shop's code and name and its own grade and review count. */
	private static Map<String, Object> serviceItem(JsonObject shop, JsonObject ser) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, JsonElement> e : ser.entrySet()) {
			m.put(e.getKey(), e.getValue());
		}
		m.put("shopCode", text(shop, "shopCode"));
		m.put("shopName", text(shop, "shopName"));
		List<Map<String, Object>> reviews = reviews(shop, text(ser, "serviceCode"));
		m.put("avgGrade", average(reviews));
		m.put("reviewCount", String.valueOf(reviews.size()));
		return m;
	}

	/** The shop's reviews (of one service when serviceCode is given), newest first, as shopReviewBean. */
	private static List<Map<String, Object>> reviews(JsonObject shop, String serviceCode) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		JsonArray all = shop.has("shopReviewList") ? shop.getAsJsonArray("shopReviewList") : new JsonArray();
		for (JsonElement e : all) {
			JsonObject r = e.getAsJsonObject();
			if (serviceCode == null || serviceCode.equals(text(r, "serviceCode"))) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				for (Map.Entry<String, JsonElement> f : r.entrySet()) {
					m.put(f.getKey(), f.getValue());
				}
				list.add(m);
			}
		}
		Collections.sort(list, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return String.valueOf(b.get("createDate")).compareTo(String.valueOf(a.get("createDate")));
			}
		});
		return list;
	}

	/** The mean review grade, one decimal; "0.0" without reviews. */
	private static String average(List<Map<String, Object>> reviews) {
		double sum = 0;
		for (Map<String, Object> r : reviews) {
			sum += ((JsonElement) r.get("grade")).getAsDouble();
		}
		return String.format(Locale.US, "%.1f", reviews.isEmpty() ? 0 : sum / reviews.size());
	}

	// ---- common helpers ----

	/** Page pageNum (from 1) of pageSize items (10 when not given or below 1); unlike Replies.page, "2.0" reads as 2. */
	private static <T> List<T> page(List<T> all, String pageNum, String pageSize) {
		double n = number(pageNum);
		double s = number(pageSize);
		int num = Double.isNaN(n) || n < 1 ? 1 : (int) n;
		int size = Double.isNaN(s) || s < 1 ? 10 : (int) s;
		int from = (num - 1) * size;
		if (from >= all.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	/** True when region is empty or names the shop's district, its city or its province (110105, 110100, 110000). */
	private static boolean inRegion(String shopRegion, String region) {
		String prefix = region;
		while (prefix.length() > 2 && prefix.endsWith("00")) {
			prefix = prefix.substring(0, prefix.length() - 2);
		}
		return region.isEmpty() || shopRegion.equals(region) || shopRegion.startsWith(prefix);
	}

	private static String join(List<String> items) {
		StringBuilder b = new StringBuilder();
		for (String s : items) {
			b.append(b.length() == 0 ? "" : ",").append(s);
		}
		return b.toString();
	}
}
