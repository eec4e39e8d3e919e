/*
 * Stand-in for the app's backend: the paths of the home tab (SoldeLixMainActivity, WashCarUI),
 * the violation search (MyAddNewCity, MyWzCityActivity, MyViolationSreachActivity, MyCarHisActivity),
 * the fine-payment orders (soldelix.illegal), the web pages' shop status check (soldelix.webview)
 * and, for the WeChat screen's PrepayTask, WeChat Pay's unified-order endpoint.
 * The update check (update.php) and the violation service (city.php, query.php) are other hosts
 * in the code; the app's host setting sends them here by path. The violation service answers
 * errno "200" for success and "20108" when a captcha is needed, its captcha image sets the
 * PHPSESSID cookie the app sends back as wzsessionid. Reference data comes from backend.json:
 * homeConfig, ads, regionCodes, wzProvinces, wzViolations, customerService (and the shared
 * coupons); shops come from Store. Fine orders are kept in memory; they are settled through markPaid
 * (the payment paths: the wallet, the pay stand-ins' notices), which hands each paid order to an
 * agent shop: the first shop marked "illegalAgent" in the city of the plate's prefix (wzProvinces),
 * else the first marked one anywhere; the order is then taken ("2") and listed to that shop's
 * owner among the merchant's orders (isHyc "2"), who finishes it ("3") or gives it back ("1").
 * /ciorder/queryPayMent.do prices insurance orders through Insurance.paymentDue.
 */
package stubs.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubs.backend.BackendServer.Raw;
import stubs.backend.BackendServer.Request;
import stubs.backend.Store.User;

import static stubs.backend.RefData.text;
import static stubs.backend.Replies.distanceKm;
import static stubs.backend.Replies.money;
import static stubs.backend.Replies.now;
import static stubs.backend.Replies.number;
import static stubs.backend.Replies.orLast;
import static stubs.backend.Replies.payFields;
import static stubs.backend.Replies.payment;
import static stubs.backend.Replies.plain;
import static stubs.backend.Replies.time;
import static stubs.backend.Replies.today;
import static stubs.backend.Replies.tokenInvalid;

class Home {

	// violation service errno values
	static final String WZ_OK = "200";
	static final String WZ_BAD_CITY = "20101";
	static final String WZ_BAD_CAR = "20102";
	static final String WZ_CAPTCHA = "20108";

	static final String WASH_SERVICE_TYPE = "1"; // CarServiceActivity: serviceTypeId "1" = 洗车

	/** One fine-payment order. Money is kept as BigDecimal, answered as "0.00" text. */
	static class Order {
		String orderNo;
		String uid;
		String plateNumber;
		String vin;
		String engineNo;
		BigDecimal fine;
		BigDecimal proFee;
		BigDecimal discount = BigDecimal.ZERO;
		String itime;
		String status = "0";   // 0 unpaid, 1 paid, 2 taken by an agent, 3 done, 4 refunded
		String shopCode = "";  // the agent shop it was handed to
		long createTime;       // epoch seconds
		String payType = "";
		String fid = "";
		String licenseId = "";
		JsonArray illegalInfo;
	}

	private final Store store;
	private final RefData ref;
	private final Uploads uploads;
	private final Insurance insurance;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();  // orderNo -> order
	private final Map<String, String> captchas = new HashMap<String, String>();   // wz session -> code
	private final Map<String, String> prepaid = new HashMap<String, String>();    // WeChat prepay_id -> out_trade_no
	private final Map<Integer, String> adImages = new HashMap<Integer, String>(); // ad index -> file id
	private String lastCaptcha;
	private int nextOrder = 1;

	Home(Store store, RefData ref, Uploads uploads, Insurance insurance) {
		this.store = store;
		this.ref = ref;
		this.uploads = uploads;
		this.insurance = insurance;
	}

	void register(BackendServer s) {
		s.route("/update/update.php", this::checkUpdate);
		s.route("/common/initConfigInfo.do", this::initConfig);
		s.route("/open/static/getRegionCode", this::regionCode);
		s.route("/common/query/adlist.do", this::adList);
		s.route("/common/chexian/switch.do", this::insuranceSwitch);
		s.route("/shop/query/xiCheShop.do", this::washShops);
		s.route("/shop/query/regstatus.do", this::shopRegStatus);
		s.route("/customer/getCus", this::customerService);
		s.route("/city.php", this::violationCities);
		s.route("/query.php", this::violationQuery);
		s.route("/common/query/cwz/point.do", this::plateCheck);
		s.route("/userbatch/queryCvipInfo.do", this::cvipInfo);
		s.route("/illegal/illegalPayment.do", this::createOrder);
		s.route("/illegal/illegalOrderList.do", this::orderList);
		s.route("/illegal/illegalOrderDetail.do", this::orderDetail);
		s.route("/illegal/selectPayType.do", this::selectPayType);
		s.route("/illegal/cancelOrder.do", this::cancelOrder);
		s.route("/illegal/finishOrder.do", this::finishOrder);
		s.route("/illegal/delete.do", this::deleteOrder);
		s.route("/ciorder/queryPayMent.do", this::insurancePayment);
		s.route("/pay/unifiedorder", this::unifiedOrder);
	}

	/** The code on the last captcha image served (what the user reads off it), or null. */
	synchronized String lastCaptchaCode() {
		return lastCaptcha;
	}

	// ---- home tab ----

	/** GET (no params) -> CheckVersionResponse: the current release, homeConfig.version. */
	Object checkUpdate(Request req) {
		Map<String, Object> m = BackendServer.ok("成功");
		copy(ref.homeConfig("version"), m);
		return m;
	}

	/** GET -> CheckVersionResponse: payLimit {alipayDay, alipayOrder, wechatDay, wechatOrder, CiCsTel, CdAboutTel}, hycServiceName. */
	Object initConfig(Request req) {
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("payLimit", ref.homeConfig("payLimit"));
		m.put("hycServiceName", text(ref.homeConfig("service"), "hycServiceName"));
		return m;
	}

	/** GET phoneCode (AMap city code) -> CheckVersionResponse.regionCode. */
	Object regionCode(Request req) {
		for (JsonElement e : ref.list("regionCodes")) {
			JsonObject r = e.getAsJsonObject();
			if (text(r, "phoneCode").equals(req.get("phoneCode"))) {
				Map<String, Object> m = BackendServer.ok("成功");
				m.put("regionCode", text(r, "regionCode"));
				return m;
			}
		}
		return BackendServer.answer(Account.BAD_PARAM, "未知的城市编码");
	}

	/** GET slotId, phoneCode, [token] -> AdvertisResponse: the slot's ads for all cities or this one. */
	Object adList(Request req) {
		List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
		JsonArray all = ref.list("ads");
		for (int i = 0; i < all.size(); i++) {
			JsonObject a = all.get(i).getAsJsonObject();
			String city = text(a, "phoneCode");
			if (!text(a, "slotId").equals(req.get("slotId")) || !(city.isEmpty() || city.equals(req.get("phoneCode")))) {
				continue;
			}
			Map<String, Object> ad = new LinkedHashMap<String, Object>();
			ad.put("slotId", text(a, "slotId"));
			ad.put("actUrl", text(a, "actUrl"));
			ad.put("addTime", text(a, "addTime"));
			ad.put("imgPath", Uploads.url(req, adImage(i, text(a, "color"))));
			ads.add(ad);
		}
		User u = store.userForToken(req.get("token"));
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("adList", ads);
		m.put("isSupportCvip", u == null ? "0" : u.isSupportCvip);
		return m;
	}

	/** GET -> CommonResponse switchFlag ("1" = the in-app insurance screens) and webUrl. */
	Object insuranceSwitch(Request req) {
		Map<String, Object> m = BackendServer.ok("成功");
		copy(ref.homeConfig("insuranceSwitch"), m);
		return m;
	}

	/**
	 * GET shopName, seqFlag, lngGaode, latGaode, currentPage, pageSize -> ShopListResponse.shopList:
	 * the shops (Store's) with a wash service (only those services listed), whose name holds
	 * shopName, graded from their reviews (Local.shopFields); nearest first when a position is given
	 * ("1" = best rated first).
	 */
	Object washShops(Request req) {
		final double lat = number(req.get("latGaode"));
		final double lng = number(req.get("lngGaode"));
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject shop : store.shops(ref)) {
			if (!text(shop, "shopName").contains(req.get("shopName"))) {
				continue;
			}
			JsonArray washes = new JsonArray();
			JsonArray services = shop.has("shopSerList") ? shop.getAsJsonArray("shopSerList") : new JsonArray();
			for (JsonElement s : services) {
				if (WASH_SERVICE_TYPE.equals(text(s.getAsJsonObject(), "serviceType"))) {
					washes.add(s);
				}
			}
			if (washes.size() == 0) {
				continue;
			}
			JsonObject copy = shop.deepCopy();
			copy.add("shopSerList", washes);
			Map<String, Object> graded = Local.shopFields(shop);
			copy.addProperty("avgGrade", (String) graded.get("avgGrade"));
			copy.addProperty("reviewCount", (String) graded.get("reviewCount"));
			if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
				double km = distanceKm(lat, lng, number(text(shop, "latGaode")), number(text(shop, "lngGaode")));
				copy.addProperty("distanceKM", String.format("%.2f", km));
			} else {
				copy.addProperty("distanceKM", "");
			}
			found.add(copy);
		}
		final boolean byGrade = "1".equals(req.get("seqFlag"));
		Collections.sort(found, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				if (byGrade) {
					return Double.compare(number(text(b, "avgGrade")), number(text(a, "avgGrade")));
				}
				return Double.compare(orLast(number(text(a, "distanceKM"))), orLast(number(text(b, "distanceKM"))));
			}
		});
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("shopList", page(found, req.get("currentPage"), req.get("pageSize")));
		return m;
	}

	/** GET token -> CommonResponse.id = the user's shop registration status (0 none .. 3 refused). */
	Object shopRegStatus(Request req) {
		User u = store.userForToken(req.get("token"));
		if (u == null) {
			return tokenInvalid();
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("id", u.shopRegisterStatus);
		return m;
	}

	/**
	 * POST token, kfType -> LoginResponse.data: the customer-service account for that type
	 * (backend.json "customerService"; kfType "2" = violations). The accounts are real users, so
	 * the chat stand-in can carry messages to them; made on first use.
	 */
	Object customerService(Request req) {
		if (store.userForToken(req.get("token")) == null) {
			return tokenInvalid();
		}
		JsonObject kf = null;
		for (JsonElement e : ref.list("customerService")) {
			if (text(e.getAsJsonObject(), "kfType").equals(req.get("kfType"))) {
				kf = e.getAsJsonObject();
			}
		}
		if (kf == null) {
			return BackendServer.answer(Account.BAD_PARAM, "暂无该类客服");
		}
		User agent;
		synchronized (this) {
			agent = store.userByAccount(text(kf, "mobile"));
			if (agent == null) {
				// nobody signs in as an agent from the app: an unusable password hash
				agent = store.addUser(text(kf, "mobile"), Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
				agent.nickname = text(kf, "nickname");
			}
		}
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("uid", agent.uid);
		d.put("user_id", agent.uid);
		d.put("user_code", agent.userCode);
		d.put("user_nickname", agent.nickname);
		d.put("user_avatar", agent.avatar);
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("data", d);
		return m;
	}

	// ---- violation service (city.php, query.php) ----

	/** GET sign -> CityListResponse.data: provinces with their cities and what each city asks for. */
	Object violationCities(Request req) {
		Map<String, Object> m = BackendServer.answer(WZ_OK, "成功");
		m.put("data", ref.list("wzProvinces"));
		return m;
	}

	/**
	 * do=verify, city_code -> a captcha PNG (Set-Cookie PHPSESSID). Otherwise the query: city_code,
	 * plate_number, engine_no / vin / reg_no / owner_name as the city's flags ask (N = the last N
	 * characters, 99 = all), v_code + wzsessionid for captcha cities (vFlag "1") -> CarViolationResponse
	 * with the plate's violations in that city (backend.json "wzViolations").
	 */
	Object violationQuery(Request req) {
		if ("verify".equals(req.get("do"))) {
			return captcha();
		}
		JsonObject city = wzCity(req.get("city_code"));
		if (city == null) {
			return BackendServer.answer(WZ_BAD_CITY, "暂不支持该城市的违章查询");
		}
		String plate = req.get("plate_number").trim().toUpperCase();
		if (plate.length() < 7 || plate.length() > 8) {
			return BackendServer.answer(WZ_BAD_CAR, "车牌号码有误");
		}
		if ("1".equals(text(city, "vFlag"))) {
			String code;
			synchronized (this) {
				code = captchas.remove(req.get("wzsessionid"));
			}
			if (code == null || !code.equalsIgnoreCase(req.get("v_code").trim())) {
				return BackendServer.answer(WZ_CAPTCHA, req.get("v_code").isEmpty() ? "请输入验证码" : "验证码错误，请重新输入");
			}
		}
		JsonObject car = null;
		for (JsonElement e : ref.list("wzViolations")) {
			if (text(e.getAsJsonObject(), "plateNumber").equals(plate)) {
				car = e.getAsJsonObject();
			}
		}
		String bad = checkPart(city, "engineFlag", "发动机号", req.get("engine_no"), car == null ? "" : text(car, "engineNo"))
				+ checkPart(city, "frameFlag", "车架号", req.get("vin"), car == null ? "" : text(car, "vin"))
				+ checkPart(city, "regFlag", "登记证书编号", req.get("reg_no"), car == null ? "" : text(car, "regNo"));
		if ("99".equals(text(city, "ownerFlag")) && req.get("owner_name").trim().isEmpty()) {
			bad += "请填写车主姓名；";
		}
		if (!bad.isEmpty()) {
			return BackendServer.answer(WZ_BAD_CAR, bad);
		}
		JsonArray found = new JsonArray();
		if (car != null) {
			for (JsonElement e : car.getAsJsonArray("records")) {
				if (text(e.getAsJsonObject(), "cityCode").equals(text(city, "cityCode"))) {
					JsonObject v = e.getAsJsonObject().deepCopy();
					v.remove("cityCode");
					found.add(v);
				}
			}
		}
		Map<String, Object> m = BackendServer.answer(WZ_OK, "查询成功");
		m.put("data", found);
		return m;
	}

	/** "" when value fits the city's flag for that part and matches the car's record, else the complaint. */
	private static String checkPart(JsonObject city, String flag, String label, String value, String known) {
		double flagValue = number(text(city, flag));
		if (Double.isNaN(flagValue) || flagValue <= 0) {
			return "";
		}
		int n = (int) flagValue;
		value = value.trim().toUpperCase();
		if (n == 99 ? value.isEmpty() : value.length() != n) {
			return n == 99 ? "请填写完整" + label + "；" : "请填写" + label + "后" + n + "位；";
		}
		if (!known.isEmpty() && !(n == 99 ? known.equalsIgnoreCase(value) : known.toUpperCase().endsWith(value))) {
			return label + "与车牌不符；";
		}
		return "";
	}

	/** A new 4-digit captcha as a PNG, remembered under a new session id given as the PHPSESSID cookie. */
	private Raw captcha() {
		String code = String.format("%04d", random.nextInt(10000));
		String session = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		synchronized (this) {
			captchas.put(session, code);
			lastCaptcha = code;
		}
		return new Raw(200, "image/png", digitsPng(code)).header("Set-Cookie", "PHPSESSID=" + session);
	}

	/** POST plateNumber, token -> CommonResponse.id = the user's gold (usablePointAmount). */
	Object plateCheck(Request req) {
		User u = store.userForToken(req.get("token"));
		if (u == null) {
			return tokenInvalid();
		}
		if (req.get("plateNumber").isEmpty()) {
			return BackendServer.answer(Account.BAD_PARAM, "车牌号码不能为空");
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("id", u.usablePointAmount);
		return m;
	}

	/**
	 * POST sessionid -> LoginItem: isCvip, isSupportCvip and cvip, the member cars (plateNo, endTime of
	 * the membership, free maintenanceTimes left, and mvip's carWashredPacketNum, manHourCost,
	 * hycManHourCost, engineOilList).
	 */
	Object cvipInfo(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		List<Map<String, Object>> cars = new ArrayList<Map<String, Object>>();
		JsonObject mvip = ref.object("mvip");
		for (Store.Vehicle v : store.vehicles(u.uid)) {
			if ("1".equals(v.isMvip)) {
				Map<String, Object> c = new LinkedHashMap<String, Object>();
				c.put("id", v.vehicleId);
				c.put("uid", u.uid);
				c.put("userCode", u.userCode);
				c.put("plateNo", v.plateNumber);
				c.put("cvipStatus", "1");
				c.put("endTime", v.mvipEndTime);
				c.put("carWashredPacketNum", text(mvip, "carWashRedPackets"));
				c.put("maintenanceTimes", String.valueOf(My.freeMaintenancesLeft(store, ref, u, v)));
				c.put("manHourCost", text(mvip, "manHourCost"));
				c.put("hycManHourCost", text(mvip, "hycManHourCost"));
				c.put("engineOilList", mvip.get("engineOils"));
				cars.add(c);
			}
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("isCvip", cars.isEmpty() ? u.isCvip : "1");
		m.put("isSupportCvip", u.isSupportCvip);
		m.put("cvip", cars);
		return m;
	}

	// ---- fine-payment orders ----

	/**
	 * POST sessionid, plateNumber, fine (sum of the fines), proFee (the service fee shown),
	 * illegalInfo (JSON list of the chosen CarViolation), vin, engineNo -> IllegalOrderListItem
	 * of the new unpaid order.
	 */
	Object createOrder(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		JsonArray chosen;
		try {
			chosen = JsonParser.parseString(req.get("illegalInfo")).getAsJsonArray();
		} catch (RuntimeException e) {
			chosen = new JsonArray();
		}
		if (chosen.size() == 0 || req.get("plateNumber").isEmpty()) {
			return BackendServer.answer(Account.BAD_PARAM, "请选择需要代缴的违章记录");
		}
		BigDecimal fine = BigDecimal.ZERO;
		for (JsonElement e : chosen) {
			JsonObject v = e.getAsJsonObject();
			String agency = text(v, "agency");
			if (agency.equals("-1") || agency.equals("-2")) {
				return BackendServer.answer(Account.BAD_PARAM, "所选违章不支持代缴");
			}
			String digits = text(v, "fine").replaceAll("[^0-9]", "");
			fine = fine.add(new BigDecimal(digits.isEmpty() ? "0" : digits));
		}
		BigDecimal proFee = money(req.get("proFee"));
		if (proFee == null || proFee.signum() < 0 || money(req.get("fine")) == null
				|| money(req.get("fine")).compareTo(fine) != 0) {
			return BackendServer.answer(Account.BAD_PARAM, "代缴金额有误，请重新查询");
		}
		Order o = new Order();
		o.uid = u.uid;
		o.plateNumber = req.get("plateNumber");
		o.vin = req.get("vin");
		o.engineNo = req.get("engineNo");
		o.fine = fine;
		o.proFee = proFee;
		o.illegalInfo = chosen;
		o.createTime = now();
		o.itime = time(o.createTime);
		synchronized (this) {
			o.orderNo = "WZ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", nextOrder++);
			orders.put(o.orderNo, o);
		}
		Map<String, Object> m = BackendServer.ok("下单成功");
		m.putAll(orderItem(o));
		return m;
	}

	/** POST sessionid, orderStatus ("" all, "2" unfinished, "3" finished), pageSize, pageNum -> IllegalResponse.datas, newest first. */
	Object orderList(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		String filter = req.get("orderStatus");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		synchronized (this) {
			List<Order> all = new ArrayList<Order>(orders.values());
			Collections.reverse(all);
			for (Order o : all) {
				boolean finished = o.status.equals("3") || o.status.equals("4");
				if (o.uid.equals(u.uid) && (filter.isEmpty() || (filter.equals("3") == finished))) {
					list.add(orderItem(o));
				}
			}
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", page(list, req.get("pageNum"), req.get("pageSize")));
		return m;
	}

	/** POST sessionid, orderNo -> IllegalOrderListItem: the user's order, or one handed to the user's shop. */
	Object orderDetail(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		Order o = order(u, req.get("orderNo"));
		if (o == null) {
			o = agentOrder(u, req.get("orderNo"));
		}
		if (o == null) {
			return BackendServer.answer(Account.BAD_PARAM, "订单不存在");
		}
		Map<String, Object> m = BackendServer.ok("成功");
		synchronized (this) {
			m.putAll(orderItem(o));
		}
		return m;
	}

	/**
	 * POST sessionid, payType (1 Alipay, 2 WeChat, 3 balance), orderNo, fid (coupon), licenseId ->
	 * PayMent: what the chosen pay screen needs. A coupon takes at most the service fee off and is
	 * used up (Store) by the order it is bound to.
	 */
	Object selectPayType(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		String payType = req.get("payType");
		if (!payType.equals("1") && !payType.equals("2") && !payType.equals("3")) {
			return BackendServer.answer(Account.BAD_PARAM, "请选择支付方式");
		}
		Order o = order(u, req.get("orderNo"));
		if (o == null) {
			return BackendServer.answer(Account.BAD_PARAM, "订单不存在");
		}
		String fid = req.get("fid");
		BigDecimal total;
		synchronized (this) {
			if (!o.status.equals("0")) {
				return BackendServer.answer(Account.BAD_PARAM, "订单已支付或已关闭");
			}
			if (!fid.isEmpty() && !fid.equals(o.fid)) {
				BigDecimal amount = couponAmount(u.uid, o, fid);
				if (amount == null) {
					return BackendServer.answer(Account.BAD_PARAM, "优惠券不可用");
				}
				store.useCoupon(u.uid, fid);
				o.fid = fid;
				o.discount = amount.min(o.proFee);
			}
			o.payType = payType;
			o.licenseId = req.get("licenseId");
			total = due(o);
		}
		String subject = "违章代缴 " + o.plateNumber;
		return payment(ref, subject, subject, subject + "，罚款" + plain(o.fine) + "元，服务费" + plain(o.proFee) + "元",
				plain(total), o.orderNo);
	}

	/** POST sessionid, orderNo -> CommonResponse: the agent shop's owner gives a taken order ("2") back ("1"). */
	Object cancelOrder(Request req) {
		return agentMove(req, "1", "订单当前状态不能取消接单", "已取消接单");
	}

	/** POST sessionid, orderNo -> CommonResponse: the agent shop's owner has paid the fines ("2" -> "3"). */
	Object finishOrder(Request req) {
		return agentMove(req, "3", "订单当前状态不能完成代缴", "代缴完成");
	}

	/** Moves an order taken by one of the caller's agent shops ("2") to "to". */
	private Object agentMove(Request req, String to, String refused, String done) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		Order o = agentOrder(u, req.get("orderNo"));
		if (o == null) {
			return BackendServer.answer(Account.BAD_PARAM, "订单不存在");
		}
		synchronized (this) {
			if (!o.status.equals("2")) {
				return BackendServer.answer(Account.BAD_PARAM, refused);
			}
			o.status = to;
		}
		return BackendServer.ok(done);
	}

	/**
	 * The orders handed to the shops whose owner is u, as the merchant's order list shows them
	 * (ShopSerItem, isHyc "2"); finished: "" / "5" all, "0" the one waiting ("2"), "2" the others.
	 */
	synchronized List<Map<String, Object>> agentOrders(User u, String finished) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Order o : orders.values()) {
			JsonObject shop = store.shop(ref, o.shopCode);
			boolean done = !o.status.equals("2");
			if (shop == null || !u.userCode.equals(text(shop, "userOwner"))
					|| (finished.equals("0") && done) || (finished.equals("2") && !done)) {
				continue;
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("orderCode", o.orderNo);
			m.put("orderStatus", o.status);
			m.put("isHyc", "2");
			m.put("shopCode", o.shopCode);
			m.put("shopName", text(shop, "shopName"));
			m.put("serviceName", "违章代缴 " + o.plateNumber);
			m.put("plateNumber", o.plateNumber);
			m.put("fine", plain(o.fine));
			m.put("proFee", plain(o.proFee));
			m.put("orderCountPrice", plain(o.fine.add(o.proFee)));
			m.put("orderCount", "1");
			m.put("createDate", String.valueOf(o.createTime));
			list.add(m);
		}
		return list;
	}

	/** POST sessionid, orderNo -> CommonResponse: removes an unpaid order. */
	Object deleteOrder(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		Order o = order(u, req.get("orderNo"));
		if (o == null) {
			return BackendServer.answer(Account.BAD_PARAM, "订单不存在");
		}
		synchronized (this) {
			if (!o.status.equals("0")) {
				return BackendServer.answer(Account.BAD_PARAM, "订单已支付，不能删除");
			}
			orders.remove(o.orderNo);
		}
		return BackendServer.ok("订单已删除");
	}

	/** The order's IllegalOrderListItem fields. Call holding this object's lock or on a new order. */
	private Map<String, Object> orderItem(Order o) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("orderNo", o.orderNo);
		m.put("uid", o.uid);
		m.put("plateNumber", o.plateNumber);
		m.put("vin", o.vin);
		m.put("engineNo", o.engineNo);
		m.put("itime", o.itime);
		m.put("fine", plain(o.fine));
		m.put("proFee", plain(o.proFee));
		m.put("fPrice", plain(o.discount));
		m.put("amount", plain(o.fine.add(o.proFee)));
		m.put("fNum", String.valueOf(o.status.equals("0") && o.fid.isEmpty() ? usableCoupons(o.uid, o).size() : 0));
		m.put("orderStatus", o.status);
		m.put("orderStatusName", statusName(o.status));
		JsonObject shop = store.shop(ref, o.shopCode);
		m.put("shopName", shop == null ? "" : text(shop, "shopName"));
		m.put("receiptImage", "");
		m.put("licensePath", "");
		m.put("illegalInfo", o.illegalInfo);
		return m;
	}

	private static String statusName(String status) {
		switch (status) {
		case "0": return "待支付";
		case "1": return "已支付";
		case "2": return "处理中";
		case "3": return "已完成";
		default: return "已退款";
		}
	}

	/** What is left to pay: fine + fee - coupon, at least 0.01 (a payment cannot be 0). */
	private static BigDecimal due(Order o) {
		BigDecimal d = o.fine.add(o.proFee).subtract(o.discount);
		return d.compareTo(new BigDecimal("0.01")) < 0 ? new BigDecimal("0.01") : d;
	}

	private synchronized Order order(User u, String orderNo) {
		Order o = orders.get(orderNo);
		return o != null && o.uid.equals(u.uid) ? o : null;
	}

	/** The order if it was handed to a shop of u's, else null. */
	private synchronized Order agentOrder(User u, String orderNo) {
		Order o = orders.get(orderNo);
		JsonObject shop = o == null ? null : store.shop(ref, o.shopCode);
		return shop != null && u.userCode.equals(text(shop, "userOwner")) ? o : null;
	}

	/** The user's unused, unexpired fine-payment coupons (csType "3") the order's amount reaches. */
	private List<JsonObject> usableCoupons(String uid, Order o) {
		String today = today();
		BigDecimal amount = o.fine.add(o.proFee);
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : ref.list("coupons")) {
			JsonObject c = e.getAsJsonObject();
			BigDecimal min = money(text(c, "minAmount"));
			if ("3".equals(text(c, "csType")) && !store.couponUsed(uid, text(c, "fid"))
					&& text(c, "expireTime").compareTo(today) >= 0 && (min == null || amount.compareTo(min) >= 0)) {
				list.add(c);
			}
		}
		return list;
	}

	/** The amount of coupon fid if the user can use it on the order, or null. */
	private BigDecimal couponAmount(String uid, Order o, String fid) {
		for (JsonObject c : usableCoupons(uid, o)) {
			if (text(c, "fid").equals(fid)) {
				return money(text(c, "amount"));
			}
		}
		return null;
	}

	/**
	 * Records the payment of an unpaid fine order (status "1") and hands it to an agent shop (taken,
	 * "2"; it stays "1" while no shop is marked); for the payment paths of other areas (the wallet's
	 * balance pay, the pay stand-ins' notices). False when not payable.
	 */
	synchronized boolean markPaid(String orderNo) {
		Order o = orders.get(orderNo);
		if (o == null || !o.status.equals("0")) {
			return false;
		}
		o.status = "1";
		System.out.println("[backend] fine order " + orderNo + " paid " + plain(due(o)));
		JsonObject shop = agentShop(o.plateNumber);
		if (shop != null) {
			o.shopCode = text(shop, "shopCode");
			o.status = "2";
		}
		return true;
	}

	/** The first shop marked "illegalAgent" in the city of the plate's prefix, else the first marked one, or null. */
	private JsonObject agentShop(String plate) {
		String city = "";
		String prefix = "";
		for (JsonElement p : ref.list("wzProvinces")) {
			for (JsonElement c : p.getAsJsonObject().getAsJsonArray("city")) {
				String each = text(c.getAsJsonObject(), "platePrefix");
				if (!each.isEmpty() && plate.startsWith(each) && each.length() > prefix.length()) {
					prefix = each;
					city = text(c.getAsJsonObject(), "cityName");
				}
			}
		}
		JsonObject any = null;
		for (JsonObject shop : store.shops(ref)) {
			if ("1".equals(text(shop, "illegalAgent"))) {
				if (!city.isEmpty() && text(shop, "cityName").startsWith(city)) {
					return shop;
				}
				any = any == null ? shop : any;
			}
		}
		return any;
	}

	// ---- insurance payment (WXinPayActivity, ZhiFuBaoPayActivity, MoneyPayActivity) ----

	/**
	 * GET orderCode, payPlatform (weixin, alipay, 3 = balance), fid, issueCode -> PayMentResponse.data:
	 * what paying the insurance order costs (Insurance.paymentDue) and the merchant fields.
	 */
	Object insurancePayment(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		String platform = req.get("payPlatform");
		if (!platform.equals("weixin") && !platform.equals("alipay") && !platform.equals("3")) {
			return BackendServer.answer(Account.BAD_PARAM, "不支持的支付方式");
		}
		Map<String, Object> due = insurance.paymentDue(u.uid, req.get("orderCode"), req.get("fid"), req.get("issueCode"));
		if (!"10000".equals(due.get("errno"))) {
			return due;
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("data", payFields(ref, (String) due.get("subject"), (String) due.get("body"),
				due.get("subject") + " " + due.get("body"), (String) due.get("amount"), req.get("orderCode")));
		return m;
	}

	// ---- WeChat Pay unified order (PrepayTask) ----

	// a leaf element: <name>text</name> or <name><![CDATA[text]]></name>
	private static final Pattern XML_FIELD = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)\\]\\]>|([^<]*))</\\1>", Pattern.DOTALL);

	/**
	 * POST text/xml: appid, mch_id, nonce_str, sign, body, out_trade_no, total_fee (fen), notify_url,
	 * trade_type ... -> XML return_code / result_code / prepay_id (a new one per call, remembered
	 * with its out_trade_no for the WeChat stand-in's notice). The sign is not checked (the app's key
	 * is scrubbed).
	 */
	Object unifiedOrder(Request req) {
		Map<String, String> in = new HashMap<String, String>();
		Matcher m = XML_FIELD.matcher(new String(req.body, StandardCharsets.UTF_8));
		while (m.find()) {
			in.put(m.group(1), (m.group(2) != null ? m.group(2) : m.group(3)).trim());
		}
		Map<String, String> out = new LinkedHashMap<String, String>();
		out.put("return_code", "SUCCESS");
		out.put("return_msg", "OK");
		out.put("appid", value(in, "appid"));
		out.put("mch_id", value(in, "mch_id"));
		out.put("nonce_str", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
		String missing = "";
		// WeChat Pay's unified order also requires spbill_create_ip and rejects an appid that does
		// not belong to the mch_id; this stub asks for neither and echoes back whatever appid and
		// mch_id it is sent.
		for (String k : new String[] {"appid", "mch_id", "nonce_str", "sign", "body", "out_trade_no", "total_fee",
				"notify_url", "trade_type"}) {
			if (value(in, k).isEmpty()) {
				missing += (missing.isEmpty() ? "" : ",") + k;
			}
		}
		if (!missing.isEmpty()) {
			out.put("return_code", "FAIL");
			out.put("return_msg", "缺少参数: " + missing);
		} else if (!value(in, "total_fee").matches("[1-9][0-9]*")) {
			out.put("result_code", "FAIL");
			out.put("err_code", "PARAM_ERROR");
			out.put("err_code_des", "total_fee 须为正整数（分）");
		} else {
			out.put("result_code", "SUCCESS");
			out.put("trade_type", value(in, "trade_type"));
			out.put("prepay_id", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
					+ Long.toHexString(random.nextLong() & Long.MAX_VALUE));
			synchronized (this) {
				prepaid.put(out.get("prepay_id"), value(in, "out_trade_no"));
			}
		}
		out.put("sign", sign(out));
		StringBuilder xml = new StringBuilder("<xml>");
		for (Map.Entry<String, String> e : out.entrySet()) {
			xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></")
					.append(e.getKey()).append('>');
		}
		xml.append("</xml>");
		return new Raw(200, "text/xml;charset=UTF-8", xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** The out_trade_no of the unified order answered with this prepay_id, or "". */
	synchronized String tradeNo(String prepayId) {
		return value(prepaid, prepayId);
	}

	private static String value(Map<String, String> m, String k) {
		String v = m.get(k);
		return v == null ? "" : v;
	}

	/** An MD5 signature over the sorted fields, as WeChat signs its answers (this stand-in's own key). */
	private static String sign(Map<String, String> fields) {
		List<String> keys = new ArrayList<String>(fields.keySet());
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String k : keys) {
			sb.append(k).append('=').append(fields.get(k)).append('&');
		}
		sb.append("key=stand-in");
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : d) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- helpers ----

	private JsonObject wzCity(String cityCode) {
		for (JsonElement p : ref.list("wzProvinces")) {
			for (JsonElement c : p.getAsJsonObject().getAsJsonArray("city")) {
				if (text(c.getAsJsonObject(), "cityCode").equals(cityCode)) {
					return c.getAsJsonObject();
				}
			}
		}
		return null;
	}

	private static void copy(JsonObject from, Map<String, Object> to) {
		for (Map.Entry<String, JsonElement> e : from.entrySet()) {
			to.put(e.getKey(), e.getValue());
		}
	}

	/** Page pageNum (from 1) of pageSize items (10 when not given). */
	private static <T> List<T> page(List<T> all, String pageNum, String pageSize) {
		int num = (int) orDefault(number(pageNum), 1);
		int size = (int) orDefault(number(pageSize), 10);
		int from = Math.max(num - 1, 0) * Math.max(size, 1);
		if (from >= all.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + Math.max(size, 1))));
	}

	private static double orDefault(double d, double def) {
		return Double.isNaN(d) || d <= 0 ? def : d;
	}

	// ---- images: banner placeholders and captcha digits, as PNG ----

	/** The stored banner image of ad index i (a solid colour, "#rrggbb"), made on first use. */
	private synchronized String adImage(int i, String color) {
		String id = adImages.get(i);
		if (id == null) {
			int w = 320, h = 120;
			int rgb = color.matches("#[0-9a-fA-F]{6}") ? Integer.parseInt(color.substring(1), 16) : 0x4a90d9;
			int[] px = new int[w * h];
			java.util.Arrays.fill(px, rgb);
			id = uploads.put(png(w, h, px), "image/png");
			adImages.put(i, id);
		}
		return id;
	}

	// seven segments a..g of each digit, as bits 0..6
	private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

	/** The digits drawn as dark seven-segment figures on a light ground. */
	private static byte[] digitsPng(String digits) {
		int cw = 20, w = cw * digits.length() + 8, h = 36;
		int[] px = new int[w * h];
		java.util.Arrays.fill(px, 0xeeeeee);
		for (int i = 0; i < digits.length(); i++) {
			int seg = SEGMENTS[digits.charAt(i) - '0'];
			int x = 6 + i * cw, y = 4, sw = 12, sh = 13, t = 3;
			int[][] rects = { // x, y, width, height of segments a..g
					{x, y, sw, t}, {x + sw - t, y, t, sh}, {x + sw - t, y + sh, t, sh}, {x, y + 2 * sh - t, sw, t},
					{x, y + sh, t, sh}, {x, y, t, sh}, {x, y + sh - 1, sw, t}};
			for (int s = 0; s < 7; s++) {
				if ((seg & (1 << s)) != 0) {
					for (int yy = rects[s][1]; yy < rects[s][1] + rects[s][3]; yy++) {
						for (int xx = rects[s][0]; xx < rects[s][0] + rects[s][2]; xx++) {
							px[yy * w + xx] = 0x223355;
						}
					}
				}
			}
		}
		return png(w, h, px);
	}

	/** A plain 8-bit RGB PNG of the pixels (0xRRGGBB, row by row). */
	private static byte[] png(int w, int h, int[] px) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			DeflaterOutputStream z = new DeflaterOutputStream(raw);
			for (int y = 0; y < h; y++) {
				z.write(0); // filter: none
				for (int x = 0; x < w; x++) {
					int c = px[y * w + x];
					z.write(c >> 16 & 0xff);
					z.write(c >> 8 & 0xff);
					z.write(c & 0xff);
				}
			}
			z.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(out);
			d.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream hd = new DataOutputStream(ihdr);
			hd.writeInt(w);
			hd.writeInt(h);
			hd.write(new byte[] {8, 2, 0, 0, 0}); // 8 bits, RGB, deflate, no filter, no interlace
			chunk(d, "IHDR", ihdr.toByteArray());
			chunk(d, "IDAT", raw.toByteArray());
			chunk(d, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}
}
