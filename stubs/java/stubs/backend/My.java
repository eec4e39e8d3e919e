/*
 * Stand-in for the app's backend: the paths of the "my" tab (activity.my outside merchant and map):
 * car brands and models for the garage pickers (MySelectCarActivity1/2), the profile's city list and
 * driving licence (MySelectCityActivity, MyInformationActivity), account security (current password
 * check and change, user name, binding a mobile), the privacy switch (MyProFileSetActivity), the
 * blacklist (MyBlackListkActivity), daily sign-in and points (MyMainActivity, MyIntegralGold*),
 * invite types, feedback, shipping addresses (MyAddressActivity, EditAddressActivity), the CVIP
 * membership (MyMemberUI1, MyMemberPayCvipUI), the "my" counters (/moment/query/updcount.do) and
 * the wallet (MyMoneyUI, MyPaymentPasswordUI, SafetyVerificationUI, bank cards, withdrawals,
 * recharges, transactions, and MoneyPayActivity paying an order of any area from the balance).
 *
 * Reference data from backend.json: "carBrands" (brands with their series and models), "provinces"
 * (the profile city picker; codes as in "regionList"), "regionList" (address regions), "banks",
 * "wallet" (withdrawal and recharge limits), "pointTasks", "inviteTypes", "mvip" (price, weekly wash
 * red packets, privileges, promotion codes; man-hour costs and engine oils, answered by Home's
 * cvipInfo); shared: "coupons", "hycRules", "homeConfig".payMerchant.
 * Kept in Store: the balance (User.walletBalance, starts at 0), licence, privacy switch, blacklists
 * (filled by the chat's 1042), feedback, CVIP cars (Vehicle.isMvip / mvipEndTime). Kept here: pay
 * passwords (as the app sends them, md5), bank cards, wallet transactions, point records, addresses,
 * recharge and CVIP orders.
 *
 * Money moves only through payments: a recharge or CVIP order paid by Alipay / WeChat waits until
 * the pay stand-in's notice (/pay/notify.do, which settles an order of any area in its own area).
 * walletPay pays from the balance, by the orderType the pay screens send: 1 service order or member
 * booking (Store / Local), 2 insurance (Insurance, with the coupon its pay screen quoted: walletPay
 * carries none), 3 fine (Home), 4 gold recharge (Local), 5 CVIP (here); the order is marked paid in
 * its area, then the balance goes down.
 * errno: 10000 ok, 10050 token unknown, 10001 bad params, 10002 wrong code or password, 10003 taken /
 * already done, 10004 not found; wallet: 11004 no pay password yet, 11005 wrong pay password,
 * 11009 balance too low.
 */
package stubs.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubs.backend.BackendServer.Request;
import stubs.backend.BackendServer.Upload;
import stubs.backend.Store.ShopOrder;
import stubs.backend.Store.User;
import stubs.backend.Store.Vehicle;

import static stubs.backend.RefData.text;
import static stubs.backend.Replies.money;
import static stubs.backend.Replies.now;
import static stubs.backend.Replies.page;
import static stubs.backend.Replies.parseInt;
import static stubs.backend.Replies.payment;
import static stubs.backend.Replies.plain;
import static stubs.backend.Replies.time;
import static stubs.backend.Replies.today;
import static stubs.backend.Replies.tokenInvalid;

class My {

	static final String BAD_PARAM = "10001";
	static final String BAD_CODE = "10002";
	static final String TAKEN = "10003";
	static final String NOT_FOUND = "10004";
	static final String NO_PAY_PASSWORD = "11004";
	static final String WRONG_PAY_PASSWORD = "11005";
	static final String BALANCE_LOW = "11009";

	static final String SIGN_TASK = "every_day_sgin";            // the app's actCode for the daily sign-in
	static final String EMPTY_MD5 = "d41d8cd98f00b204e9800998ecf8427e"; // md5("") = nothing typed

	/** A bound bank card. */
	private static class Card {
		int id, bankId;
		String uid, account, number, bankName, bankIcon, isDefault;
		long time;
	}

	/** A wallet transaction: tsType 00 recharge, 01 withdrawal, 02 payment; tsStatus -1 pending, 0 done (as the app reads it). */
	private static class Txn {
		int id;
		String uid, type, name, desc, status;
		BigDecimal amount, balance; // amount signed: out of the wallet is negative
		long time, updated;         // epoch seconds
		Card card;                  // withdrawals
	}

	/** Points earned (or spent) by a task. */
	private static class PointRecord {
		String uid, actCode, pointType, remark;
		int amount;
		long time;
	}

	/** A shipping address. */
	private static class Address {
		String id, uid, name, mobile, provinceCode, cityCode, pcName, address, zip, isDefault;
	}

	/** A wallet recharge or a CVIP membership waiting for its payment. */
	private static class PayOrder {
		String code, uid, vehicleId;
		boolean cvip, paid;
		BigDecimal amount;
	}

	private final Store store;
	private final RefData ref;
	private final Home home;
	private final Insurance insurance;
	private final Local local;
	private final Moment moment;

	private final Map<String, String> payPasswords = new HashMap<String, String>(); // uid -> md5
	private final List<Card> cards = new ArrayList<Card>();
	private final List<Txn> txns = new ArrayList<Txn>();
	private final List<PointRecord> points = new ArrayList<PointRecord>();
	private final List<Address> addresses = new ArrayList<Address>();
	private final Map<String, PayOrder> payOrders = new HashMap<String, PayOrder>();
	private int nextCard = 1, nextTxn = 1, nextAddress = 1, nextOrder = 1;

	My(Store store, RefData ref, Home home, Insurance insurance, Local local, Moment moment) {
		this.store = store;
		this.ref = ref;
		this.home = home;
		this.insurance = insurance;
		this.local = local;
		this.moment = moment;
	}

	void register(BackendServer s) {
		s.route("/vehicle/queryVehicleBrand.do", this::carBrands);
		s.route("/vehicle/queryVehicleModel.do", this::carModels);
		s.route("/province/queryAll.do", this::provinces);
		s.route("/userbatch/licenseCud.do", this::license);
		s.route("/userbatch/queryOpenPolicy.do", this::openPolicy);
		s.route("/userbatch/updateOpenPolicy.do", this::updateOpenPolicy);
		s.route("/userbatch/checkPwdEqual.do", this::checkPassword);
		s.route("/userbatch/updatePassword.do", this::updatePassword);
		s.route("/userbatch/updateUserName.do", this::updateUserName);
		s.route("/userbatch/bindMobilePhone.do", this::bindMobile);
		s.route("/userbatch/query/blacklist.do", this::blacklist);
		s.route("/userbatch/deleteBlackUser.do", this::deleteBlackUser);
		s.route("/common/sign.do", this::sign);
		s.route("/moment/query/updcount.do", this::summary);
		s.route("/common/query/point/list.do", this::pointTasks);
		s.route("/common/query/pointdetail/list.do", this::pointDetails);
		s.route("/userbatch/inviteTypeList.do", this::inviteTypes);
		s.route("/advice/pf", this::feedback);
		s.route("/user/address/list", this::addressList);
		s.route("/user/address/save", this::saveAddress);
		s.route("/user/address/del", this::deleteAddress);
		s.route("/open/static/privileges", this::privileges);
		s.route("/mvip/getCarMvipInfo", this::carMvipInfo);
		s.route("/userbatch/payCvip.do", this::payCvip);
		s.route("/wallet/initWallet.do", this::initWallet);
		s.route("/wallet/setTsPwd.do", this::setPayPassword);
		s.route("/wallet/bankList.do", this::bankList);
		s.route("/wallet/bankCardList.do", this::bankCardList);
		s.route("/wallet/addBankCard.do", this::addBankCard);
		s.route("/wallet/delBankCard.do", this::deleteBankCard);
		s.route("/wallet/applyFor.do", this::withdraw);
		s.route("/wallet/walletRecharge.do", this::recharge);
		s.route("/wallet/tsRecordsList.do", this::records);
		s.route("/wallet/recordsDetail.do", this::recordDetail);
		s.route("/wallet/walletPay.do", this::walletPay);
		s.route("/pay/notify.do", this::notice);
	}

	// ---- garage pickers ----

	/** GET -> CarResponse.data: the brands (modelId = brand id, name, letterSort, logo). */
	Object carBrands(Request req) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (JsonElement e : ref.list("carBrands")) {
			JsonObject b = e.getAsJsonObject();
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("modelId", text(b, "modelId"));
			m.put("name", text(b, "name"));
			m.put("letterSort", text(b, "letterSort"));
			m.put("logo", text(b, "logo"));
			list.add(m);
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("data", list);
		return m;
	}

	/** GET modelId (a brand id) -> CarModelResponse.data: its series (rangeName, name) with their models (chexing). */
	Object carModels(Request req) {
		for (JsonElement e : ref.list("carBrands")) {
			JsonObject b = e.getAsJsonObject();
			if (text(b, "modelId").equals(req.get("modelId"))) {
				Map<String, Object> m = BackendServer.ok("成功");
				m.put("data", b.get("series"));
				return m;
			}
		}
		return BackendServer.answer(NOT_FOUND, "该品牌不存在");
	}

	// ---- profile ----

	/** GET -> GetCityResponse.data: provinces (region_* fields) with their cities; municipalities have none. */
	Object provinces(Request req) {
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("data", ref.list("provinces"));
		return m;
	}

	/**
	 * POST sessionid, flag ("0" no licence cached on the phone, "7" replacing licenseId), licenseId,
	 * licensePath (an uploaded image URL) -> CommonResponse licenseId, licensePath. One licence a user.
	 */
	Object license(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		String flag = req.get("flag");
		String path = req.get("licensePath").trim();
		if (!flag.equals("0") && !flag.equals("7")) {
			return BackendServer.answer(BAD_PARAM, "操作类型有误");
		}
		if (path.isEmpty()) {
			return BackendServer.answer(BAD_PARAM, "请上传驾驶证照片");
		}
		Map<String, Object> m = BackendServer.ok("驾驶证已保存");
		synchronized (store) {
			if (flag.equals("7") && !u.licenseId.isEmpty() && !u.licenseId.equals(req.get("licenseId"))) {
				return BackendServer.answer(NOT_FOUND, "驾驶证不存在");
			}
			if (u.licenseId.isEmpty()) {
				u.licenseId = "L" + u.uid;
			}
			u.licensePath = path;
			m.put("licenseId", u.licenseId);
			m.put("licensePath", u.licensePath);
		}
		return m;
	}

	/** GET token -> CommonResponse.data: who sees the profile ("2" everyone, "0" friends, "1" nobody). */
	Object openPolicy(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		Map<String, Object> m = BackendServer.ok("成功");
		synchronized (store) {
			m.put("data", u.openPolicy);
		}
		return m;
	}

	/** GET token, policyType ("2", "0", "1") -> CommonResponse. */
	Object updateOpenPolicy(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		String type = req.get("policyType");
		if (!type.matches("[012]")) {
			return BackendServer.answer(BAD_PARAM, "公开范围有误");
		}
		synchronized (store) {
			u.openPolicy = type;
		}
		Map<String, Object> m = BackendServer.ok("设置成功");
		m.put("data", type);
		return m;
	}

	// ---- account security ----

	/** GET token, pwd (hashed as the app hashes it) -> CommonResponse: ok when it is the login password. */
	Object checkPassword(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		boolean same;
		synchronized (store) {
			same = u.password.equals(req.get("pwd"));
		}
		return same ? BackendServer.ok("密码正确") : BackendServer.answer(BAD_CODE, "当前密码不正确");
	}

	/** POST token, newPassword (hashed) -> CommonResponse; the next login uses it. */
	Object updatePassword(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		if (req.get("newPassword").isEmpty()) {
			return BackendServer.answer(BAD_PARAM, "新密码不能为空");
		}
		synchronized (store) {
			u.password = req.get("newPassword");
		}
		return BackendServer.ok("密码修改成功，请重新登录");
	}

	/** GET token, userName -> CommonResponse: the login name (4-19 wide, not all digits, unused). */
	Object updateUserName(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		String name = req.get("userName").trim();
		int width = 0;
		for (int i = 0; i < name.length(); i++) {
			width += name.charAt(i) < 0x80 ? 1 : 2;
		}
		if (width < 4 || width > 19) {
			return BackendServer.answer(BAD_PARAM, "用户名长度须为4-19位");
		}
		if (name.matches("[0-9]+")) {
			return BackendServer.answer(BAD_PARAM, "用户名不能全为数字");
		}
		synchronized (store) {
			User other = store.userByAccount(name);
			if (other != null && other != u) {
				return BackendServer.answer(TAKEN, "该用户名已被使用");
			}
			u.username = name;
		}
		return BackendServer.ok("用户名修改成功");
	}

	/**
	 * POST token, oldMobilePhone, mobilePhone, code (the SMS code sent to mobilePhone), step ("1",
	 * the only step the app sends) -> CommonResponse: the account's mobile becomes mobilePhone (the
	 * login name too while it was the old mobile).
	 */
	Object bindMobile(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		if (!req.get("step").equals("1")) {
			return BackendServer.answer(BAD_PARAM, "操作步骤有误");
		}
		String mobile = req.get("mobilePhone").trim();
		if (!mobile.matches("1[0-9]{10}")) {
			return BackendServer.answer(BAD_PARAM, "手机号码错误");
		}
		String old = req.get("oldMobilePhone").trim();
		synchronized (store) {
			if (!old.isEmpty() && !old.equals(u.mobile)) {
				return BackendServer.answer(BAD_PARAM, "原手机号码不符");
			}
			if (mobile.equals(u.mobile)) {
				return BackendServer.answer(TAKEN, "已绑定该手机号码");
			}
			User other = store.userByAccount(mobile);
			if (other != null && other != u) {
				return BackendServer.answer(TAKEN, "该手机号码已被其他账号使用");
			}
			if (!store.useSmsCode(mobile, req.get("code"))) {
				return BackendServer.answer(BAD_CODE, "验证码错误");
			}
			if (u.username.equals(u.mobile)) {
				u.username = mobile;
			}
			u.mobile = mobile;
		}
		return BackendServer.ok("手机号码绑定成功");
	}

	// ---- blacklist ----

	/** GET token -> BlackListResponse.blackList: the users the caller blocked, oldest first. */
	Object blacklist(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, Long> e : store.blacklist(u.uid).entrySet()) {
			User b = store.userById(e.getKey());
			if (b == null) {
				continue;
			}
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("blacklistId", u.uid + "-" + b.uid);
			d.put("uid", b.uid);
			d.put("blackUserCode", b.userCode);
			d.put("userCode", u.userCode);
			d.put("userName", b.username);
			d.put("userNickName", b.nickname.isEmpty() ? b.username : b.nickname);
			d.put("userImg", b.avatar);
			d.put("logo", "");
			d.put("addTime", time(e.getValue()));
			list.add(d);
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("blackList", list);
		return m;
	}

	/** GET token, blackUserCode -> CommonResponse; not being on the list is no error (the chat's 1043 may have removed it). */
	Object deleteBlackUser(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		User b = store.userByCode(req.get("blackUserCode"));
		if (b == null) {
			return BackendServer.answer(NOT_FOUND, "用户不存在");
		}
		store.unblock(u.uid, b.uid);
		return BackendServer.ok("已移出黑名单");
	}

	// ---- sign-in, points, counters ----

	/** POST token -> CommonResponse with the amounts: once a day, adds the sign-in task's points. */
	Object sign(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		JsonObject task = task(SIGN_TASK);
		int gain = task == null ? 0 : parseInt(text(task, "actPoint"), 0);
		synchronized (this) {
			if (doneToday(u.uid, SIGN_TASK) > 0) {
				return BackendServer.answer(TAKEN, "今天已经签到过了");
			}
			PointRecord r = new PointRecord();
			r.uid = u.uid;
			r.actCode = SIGN_TASK;
			r.pointType = task == null ? "2" : text(task, "actType");
			r.remark = task == null ? "每日签到" : text(task, "remark");
			r.amount = gain;
			r.time = now();
			points.add(r);
			addPoints(u, r.pointType, gain);
		}
		Map<String, Object> m = BackendServer.ok("签到成功，获得" + gain + "积分");
		amounts(m, u);
		m.put("signStatus", "1");
		return m;
	}

	/**
	 * GET token -> CommonResponse for the "my" page: id = the moment count, the amounts,
	 * vehicle_count, signStatus ("1" signed today), hbNum (usable red packets), isCvip.
	 */
	Object summary(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("id", String.valueOf(moment.count(u.uid)));
		amounts(m, u);
		m.put("vehicle_count", String.valueOf(store.vehicles(u.uid).size()));
		synchronized (this) {
			m.put("signStatus", doneToday(u.uid, SIGN_TASK) > 0 ? "1" : "0");
		}
		m.put("hbNum", String.valueOf(couponCount(u)));
		m.put("isCvip", isCvip(u) ? "1" : "0");
		return m;
	}

	/** GET token, actType ("ALL" or 1 gold, 2 points, 3 experience) -> PointResponse.pointList: tasks with today's count. */
	Object pointTasks(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		String type = req.get("actType");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		synchronized (this) {
			for (JsonElement e : ref.list("pointTasks")) {
				JsonObject t = e.getAsJsonObject();
				if (!type.isEmpty() && !type.equalsIgnoreCase("ALL") && !type.equals(text(t, "actType"))) {
					continue;
				}
				Map<String, Object> d = new LinkedHashMap<String, Object>();
				for (String k : new String[] {"actCode", "actName", "actType", "actPoint", "actCount", "actIcon", "remark"}) {
					d.put(k, text(t, k));
				}
				d.put("count", String.valueOf(doneToday(u.uid, text(t, "actCode"))));
				list.add(d);
			}
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("pointList", list);
		return m;
	}

	/** GET token, currentPage -> PointDetailResponse.pointDetailList: the user's point records, newest first, 10 a page. */
	Object pointDetails(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		synchronized (this) {
			List<PointRecord> mine = new ArrayList<PointRecord>();
			for (int i = points.size() - 1; i >= 0; i--) {
				if (points.get(i).uid.equals(u.uid)) {
					mine.add(points.get(i));
				}
			}
			for (PointRecord r : page(mine, req.get("currentPage"), "")) {
				Map<String, Object> d = new LinkedHashMap<String, Object>();
				d.put("actCode", r.actCode);
				d.put("pointType", r.pointType);
				d.put("remark", r.remark);
				d.put("addTime", String.valueOf(r.time));
				d.put("actAmount", String.valueOf(r.amount));
				list.add(d);
			}
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("pointDetailList", list);
		return m;
	}

	/** POST sessionid, cityCode -> InviteListResponse.inviteDatas; each share URL carries the inviter's code. */
	Object inviteTypes(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (JsonElement e : ref.list("inviteTypes")) {
			JsonObject t = e.getAsJsonObject();
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("inviteName", text(t, "inviteName"));
			d.put("inviteNote", text(t, "inviteNote"));
			d.put("shareTitle", text(t, "shareTitle"));
			d.put("shareContent", text(t, "shareContent"));
			d.put("inviteBaseUrl", text(t, "inviteBaseUrl") + "&inviter=" + u.userCode);
			list.add(d);
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("inviteDatas", list);
		return m;
	}

	// ---- feedback ----

	/**
	 * POST token (may be empty), mobile, content, pfImages (JSON list of uploaded image URLs), lng, lat,
	 * addressName, appVersion, sysType, systemVersion, deviceModel, NetworkType -> CommonResponse;
	 * kept in Store.feedback().
	 */
	Object feedback(Request req) {
		String token = req.get("token");
		User u = store.userForToken(token);
		if (u == null && !token.isEmpty()) {
			return tokenInvalid();
		}
		String content = req.get("content").trim();
		if (content.isEmpty()) {
			return BackendServer.answer(BAD_PARAM, "请输入反馈内容");
		}
		List<String> images = new ArrayList<String>();
		if (!req.get("pfImages").trim().isEmpty()) {
			try {
				for (JsonElement e : JsonParser.parseString(req.get("pfImages")).getAsJsonArray()) {
					images.add(e.getAsString());
				}
			} catch (RuntimeException e) {
				return BackendServer.answer(BAD_PARAM, "图片列表有误");
			}
		}
		Map<String, Object> entry = new LinkedHashMap<String, Object>();
		entry.put("uid", u == null ? "" : u.uid);
		entry.put("content", content);
		entry.put("images", images);
		for (String k : new String[] {"mobile", "lng", "lat", "addressName", "appVersion", "sysType", "systemVersion",
				"deviceModel", "NetworkType"}) {
			entry.put(k, req.get(k));
		}
		entry.put("addTime", time(now()));
		store.addFeedback(entry);
		return BackendServer.ok("感谢您的反馈，我们会尽快处理");
	}

	// ---- shipping addresses ----

	/** GET token -> ExchangeAddressResponse.datas: the user's addresses, the default first. */
	Object addressList(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", addresses(u));
		return m;
	}

	/**
	 * POST token, addressId ("" = new), contactName, contactMobile, contactProvinceCode, contactCityCode
	 * (backend.json regionList codes), contactAddress, zip, isDefault ("1") -> ExchangeAddressResponse.
	 * A user's first address is the default.
	 */
	Object saveAddress(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		String name = req.get("contactName").trim();
		String mobile = req.get("contactMobile").trim();
		String street = req.get("contactAddress").trim();
		if (name.isEmpty() || mobile.isEmpty() || street.isEmpty()) {
			return BackendServer.answer(BAD_PARAM, "请填写收货人、手机号码和详细地址");
		}
		String pcName = ref.provinceCityName(req.get("contactProvinceCode"), req.get("contactCityCode"));
		if (pcName == null) {
			return BackendServer.answer(BAD_PARAM, "请选择所在地区");
		}
		synchronized (this) {
			Address a;
			if (req.get("addressId").isEmpty()) {
				a = new Address();
				a.id = String.valueOf(nextAddress++);
				a.uid = u.uid;
				addresses.add(a);
			} else {
				a = address(u, req.get("addressId"));
				if (a == null) {
					return BackendServer.answer(NOT_FOUND, "地址不存在");
				}
			}
			a.name = name;
			a.mobile = mobile;
			a.provinceCode = req.get("contactProvinceCode");
			a.cityCode = req.get("contactCityCode");
			a.pcName = pcName;
			a.address = street;
			a.zip = req.get("zip").trim();
			boolean otherDefault = false;
			for (Address other : addresses) {
				if (other != a && other.uid.equals(u.uid) && "1".equals(other.isDefault)) {
					otherDefault = true;
				}
			}
			a.isDefault = "1".equals(req.get("isDefault")) || !otherDefault ? "1" : "0";
			if (a.isDefault.equals("1")) {
				for (Address other : addresses) {
					if (other != a && other.uid.equals(u.uid)) {
						other.isDefault = "0";
					}
				}
			}
		}
		Map<String, Object> m = BackendServer.ok("保存成功");
		m.put("datas", addresses(u));
		return m;
	}

	/** POST token, addressId -> ExchangeAddressResponse; the next address becomes the default if needed. */
	Object deleteAddress(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		synchronized (this) {
			Address a = address(u, req.get("addressId"));
			if (a == null) {
				return BackendServer.answer(NOT_FOUND, "地址不存在");
			}
			addresses.remove(a);
			if ("1".equals(a.isDefault)) {
				for (Address other : addresses) {
					if (other.uid.equals(u.uid)) {
						other.isDefault = "1";
						break;
					}
				}
			}
		}
		Map<String, Object> m = BackendServer.ok("删除成功");
		m.put("datas", addresses(u));
		return m;
	}

	// ---- CVIP membership ----

	/** POST -> CommonResponse.datas: the member privileges (MvipItem type, cname, desc, icon). */
	Object privileges(Request req) {
		Map<String, Object> m = BackendServer.ok("成功");
		JsonObject mvip = ref.object("mvip");
		m.put("datas", mvip.has("privileges") ? mvip.get("privileges") : new ArrayList<Object>());
		return m;
	}

	/**
	 * POST token, vehicleId -> CommonResponse for that car: price (a year), endTime (what a payment now
	 * runs to), carWashredPacketNum (weekly), maintenanceTimes (free maintenances left).
	 */
	Object carMvipInfo(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		Vehicle v = store.vehicle(u.uid, req.get("vehicleId"));
		if (v == null) {
			return BackendServer.answer(NOT_FOUND, "车辆不存在");
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("price", plain(mvipPrice()));
		m.put("endTime", newEnd(v));
		m.put("carWashredPacketNum", text(ref.object("mvip"), "carWashRedPackets"));
		m.put("maintenanceTimes", String.valueOf(freeMaintenancesLeft(store, ref, u, v)));
		return m;
	}

	/**
	 * POST sessionid, payType (1 Alipay, 2 WeChat, 3 balance), plateNumber, vehicleId, hycPromotionCode
	 * -> PayMent: a new CVIP order for the car; the membership starts once it is paid (walletPay
	 * orderType 5, or settle for the other ways).
	 */
	Object payCvip(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		if (!req.get("payType").matches("[123]")) {
			return BackendServer.answer(BAD_PARAM, "请选择支付方式");
		}
		Vehicle v = store.vehicle(u.uid, req.get("vehicleId"));
		if (v == null) {
			return BackendServer.answer(NOT_FOUND, "请选择车辆");
		}
		String plate = req.get("plateNumber").trim();
		if (!plate.isEmpty() && !plate.equalsIgnoreCase(v.plateNumber)) {
			return BackendServer.answer(BAD_PARAM, "车牌号码与车辆不符");
		}
		BigDecimal price = mvipPrice();
		String promotion = req.get("hycPromotionCode").trim();
		if (!promotion.isEmpty()) {
			BigDecimal off = null;
			if (ref.object("mvip").has("promotionCodes")) {
				for (JsonElement e : ref.object("mvip").getAsJsonArray("promotionCodes")) {
					if (text(e.getAsJsonObject(), "code").equalsIgnoreCase(promotion)) {
						off = money(text(e.getAsJsonObject(), "amount"));
					}
				}
			}
			if (off == null) {
				return BackendServer.answer(BAD_PARAM, "优惠码无效");
			}
			price = price.subtract(off).max(new BigDecimal("0.01"));
		}
		PayOrder o = new PayOrder();
		o.uid = u.uid;
		o.vehicleId = v.vehicleId;
		o.cvip = true;
		o.amount = price;
		synchronized (this) {
			o.code = "CV" + day(new Date(), "yyyyMMdd") + String.format("%04d", nextOrder++);
			payOrders.put(o.code, o);
		}
		return payment(ref, "惠养车会员", v.plateNumber + " 会员一年", "惠养车会员 " + v.plateNumber + " 一年", plain(price),
				o.code);
	}

	// ---- wallet ----

	/** POST sessionid -> WalletInfoModel balance, redPacket, maxCash, minCash; errno 11004 while no pay password is set. */
	Object initWallet(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		Map<String, Object> m;
		synchronized (this) {
			m = payPasswords.containsKey(u.uid) ? BackendServer.ok("成功")
					: BackendServer.answer(NO_PAY_PASSWORD, "请先设置支付密码");
			m.put("balance", plain(balance(u)));
			m.put("redPacket", String.valueOf(couponCount(u)));
			m.put("maxCash", plain(maxCash(u)));
			m.put("minCash", text(ref.object("wallet"), "minCash"));
		}
		return m;
	}

	/**
	 * POST sessionid, step, oldPassword, newPassword, rePassword (each md5 of what was typed),
	 * validateCode -> SetOrBackWalletInfoModel. step 1: check oldPassword; 2: set newPassword
	 * (= rePassword) – the first time freely, later with oldPassword or with the SMS code of step 3;
	 * 3: send an SMS code to the bound mobile; 4: check that code.
	 */
	Object setPayPassword(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		String step = req.get("step");
		String old = req.get("oldPassword");
		String neu = req.get("newPassword");
		String code = req.get("validateCode").trim();
		Map<String, Object> m;
		synchronized (this) {
			String kept = payPasswords.get(u.uid);
			if (step.equals("1")) {
				if (kept == null) {
					m = BackendServer.answer(NO_PAY_PASSWORD, "请先设置支付密码");
				} else if (!kept.equals(old)) {
					m = BackendServer.answer(WRONG_PAY_PASSWORD, "支付密码不正确");
				} else {
					m = BackendServer.ok("支付密码正确");
				}
			} else if (step.equals("2")) {
				if (neu.isEmpty() || neu.equals(EMPTY_MD5)) {
					m = BackendServer.answer(BAD_PARAM, "请输入支付密码");
				} else if (!neu.equals(req.get("rePassword"))) {
					m = BackendServer.answer(BAD_PARAM, "两次输入的密码不一致");
				} else if (!code.isEmpty() && !store.useSmsCode(mobile(u), code)) {
					m = BackendServer.answer(BAD_CODE, "验证码错误");
				} else if (code.isEmpty() && kept != null && !kept.equals(old)) {
					m = BackendServer.answer(WRONG_PAY_PASSWORD, "原支付密码不正确");
				} else {
					payPasswords.put(u.uid, neu);
					m = BackendServer.ok("支付密码设置成功");
				}
			} else if (step.equals("3")) {
				String mobile = mobile(u);
				if (mobile.isEmpty()) {
					m = BackendServer.answer(BAD_PARAM, "请先绑定手机号码");
				} else {
					System.out.println("[backend] SMS to " + mobile + ": pay password code " + store.newSmsCode(mobile));
					m = BackendServer.ok("验证码已发送");
				}
			} else if (step.equals("4")) {
				String sent = store.smsCode(mobile(u));
				m = sent != null && sent.equals(code) ? BackendServer.ok("验证成功")
						: BackendServer.answer(BAD_CODE, "验证码错误");
			} else {
				m = BackendServer.answer(BAD_PARAM, "操作步骤有误");
			}
		}
		m.put("step", step);
		return m;
	}

	/** GET sessionid -> BankListResponse.datas: the banks a card can be bound at. */
	Object bankList(Request req) {
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", ref.list("banks"));
		return m;
	}

	/** POST sessionid -> BandBankListResponse.datas: the user's cards, the default first. */
	Object bankCardList(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", cards(u));
		return m;
	}

	/** POST sessionid, bankId, account (holder), bankCard (digits), isDefault -> BandBankStateModel. */
	Object addBankCard(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		JsonObject bank = null;
		for (JsonElement e : ref.list("banks")) {
			if (text(e.getAsJsonObject(), "bankId").equals(req.get("bankId"))) {
				bank = e.getAsJsonObject();
			}
		}
		if (bank == null) {
			return BackendServer.answer(BAD_PARAM, "请选择银行");
		}
		String account = req.get("account").trim();
		String number = req.get("bankCard").replace(" ", "");
		if (account.isEmpty()) {
			return BackendServer.answer(BAD_PARAM, "请输入持卡人姓名");
		}
		if (!number.matches("[0-9]{12,19}")) {
			return BackendServer.answer(BAD_PARAM, "银行卡号有误");
		}
		synchronized (this) {
			boolean first = true;
			for (Card c : cards) {
				if (c.uid.equals(u.uid)) {
					first = false;
					if (c.number.equals(number)) {
						return BackendServer.answer(TAKEN, "该银行卡已绑定");
					}
				}
			}
			Card c = new Card();
			c.id = nextCard++;
			c.uid = u.uid;
			c.bankId = Integer.parseInt(text(bank, "bankId"));
			c.bankName = text(bank, "bankName");
			c.bankIcon = text(bank, "bankIcon");
			c.account = account;
			c.number = number;
			c.isDefault = first || "1".equals(req.get("isDefault")) ? "1" : "0";
			c.time = now();
			if (c.isDefault.equals("1")) {
				for (Card other : cards) {
					if (other.uid.equals(u.uid)) {
						other.isDefault = "0";
					}
				}
			}
			cards.add(c);
		}
		return BackendServer.ok("银行卡绑定成功");
	}

	/** POST sessionid, bankCardId -> BandBankListResponse: the remaining cards. */
	Object deleteBankCard(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		synchronized (this) {
			Card c = card(u, req.get("bankCardId"));
			if (c == null) {
				return BackendServer.answer(NOT_FOUND, "银行卡不存在");
			}
			cards.remove(c);
			if (c.isDefault.equals("1")) {
				for (Card other : cards) {
					if (other.uid.equals(u.uid)) {
						other.isDefault = "1";
						break;
					}
				}
			}
		}
		Map<String, Object> m = BackendServer.ok("银行卡已解绑");
		m.put("datas", cards(u));
		return m;
	}

	/**
	 * POST sessionid, payPassword (md5), bankCardId, cash -> WithdrawalModel balance, maxCash: the cash
	 * leaves the balance at once and a pending withdrawal (tsType 01, tsStatus 0) is recorded.
	 */
	Object withdraw(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		BigDecimal cash = amount(req.get("cash"));
		if (cash == null) {
			return BackendServer.answer(BAD_PARAM, "请输入正确的提现金额");
		}
		Map<String, Object> m;
		synchronized (this) {
			Map<String, Object> refusal = checkPayPassword(u, req.get("payPassword"));
			if (refusal != null) {
				return refusal;
			}
			Card c = card(u, req.get("bankCardId"));
			if (c == null) {
				return BackendServer.answer(NOT_FOUND, "请选择提现银行卡");
			}
			BigDecimal min = money(text(ref.object("wallet"), "minCash"));
			if (min != null && cash.compareTo(min) < 0) {
				return BackendServer.answer(BAD_PARAM, "单笔提现金额不能少于" + plain(min) + "元");
			}
			BigDecimal left;
			synchronized (store) {
				if (cash.compareTo(balance(u)) > 0) {
					return BackendServer.answer(BALANCE_LOW, "钱包余额不足");
				}
				if (cash.compareTo(maxCash(u)) > 0) {
					return BackendServer.answer(BAD_PARAM, "超出今日可提现额度");
				}
				left = balance(u).subtract(cash);
				u.walletBalance = plain(left);
			}
			String tail = c.number.substring(c.number.length() - 4);
			Txn t = txn(u, "01", "提现", "提现到" + c.bankName + "(尾号" + tail + ")", cash.negate(), "-1", left);
			t.card = c;
			m = BackendServer.ok("提现申请已提交");
			m.put("balance", plain(left));
			m.put("maxCash", plain(maxCash(u)));
		}
		return m;
	}

	/** POST sessionid, rechargeType (1 Alipay, 2 WeChat), amount -> PayMent; the balance grows once it is paid (settle). */
	Object recharge(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		if (!req.get("rechargeType").matches("[12]")) {
			return BackendServer.answer(BAD_PARAM, "请选择充值方式");
		}
		BigDecimal amount = amount(req.get("amount"));
		BigDecimal max = money(text(ref.object("wallet"), "maxRecharge"));
		if (amount == null || (max != null && amount.compareTo(max) > 0)) {
			return BackendServer.answer(BAD_PARAM, "请输入正确的充值金额");
		}
		PayOrder o = new PayOrder();
		o.uid = u.uid;
		o.amount = amount;
		synchronized (this) {
			o.code = "WR" + day(new Date(), "yyyyMMdd") + String.format("%04d", nextOrder++);
			payOrders.put(o.code, o);
		}
		return payment(ref, "钱包充值", "钱包充值" + plain(amount) + "元", "钱包余额充值" + plain(amount) + "元",
				plain(amount), o.code);
	}

	/**
	 * POST sessionid, tsType ("" all, 00 recharge, 01 withdrawal, 02 payment), startDate, endDate
	 * (yyyy-MM-dd, "" = open), pageNum, pageSize -> TransactionRecordListResponse: one page (pending
	 * first, then newest first) split into datasForIng (pending) and datasForEnd.
	 */
	Object records(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		String type = req.get("tsType");
		String from = req.get("startDate").trim();
		String to = req.get("endDate").trim();
		List<Map<String, Object>> ing = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> end = new ArrayList<Map<String, Object>>();
		synchronized (this) {
			List<Txn> pending = new ArrayList<Txn>();
			List<Txn> done = new ArrayList<Txn>();
			for (int i = txns.size() - 1; i >= 0; i--) {
				Txn t = txns.get(i);
				String d = day(new Date(t.time * 1000), "yyyy-MM-dd");
				if (t.uid.equals(u.uid) && (type.isEmpty() || type.equals(t.type))
						&& (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0)) {
					(t.status.equals("-1") ? pending : done).add(t);
				}
			}
			pending.addAll(done);
			for (Txn t : page(pending, req.get("pageNum"), req.get("pageSize"))) {
				(t.status.equals("-1") ? ing : end).add(txnItem(t));
			}
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datasForIng", ing);
		m.put("datasForEnd", end);
		return m;
	}

	/** POST sessionid, tsType, tsRid -> RecordDetailModel: amount, the card, tsStatus, startTime, endTime. */
	Object recordDetail(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		Map<String, Object> m = BackendServer.ok("成功");
		synchronized (this) {
			Txn t = null;
			for (Txn each : txns) {
				if (each.uid.equals(u.uid) && String.valueOf(each.id).equals(req.get("tsRid"))) {
					t = each;
				}
			}
			if (t == null) {
				return BackendServer.answer(NOT_FOUND, "交易记录不存在");
			}
			m.put("amount", signed(t.amount));
			m.put("bankIcon", t.card == null ? "" : t.card.bankIcon);
			m.put("bankName", t.card == null ? "" : t.card.bankName);
			m.put("bankcard", t.card == null ? "" : masked(t.card.number));
			m.put("tsDesc", t.desc);
			m.put("tsStatus", t.status);
			m.put("startTime", time(t.time));
			m.put("endTime", t.status.equals("-1") ? "" : time(t.updated));
		}
		return m;
	}

	/**
	 * POST sessionid, payPassword (md5), orderType (1 service order, 2 insurance, 3 fine, 4 gold
	 * recharge, 5 CVIP), orderNo -> WithdrawalModel balance, maxCash: the order is marked paid in its
	 * area and its price leaves the balance.
	 */
	Object walletPay(Request req) {
		User u = store.userFor(req);
		if (u == null) {
			return tokenInvalid();
		}
		String type = req.get("orderType");
		String no = req.get("orderNo").trim();
		String session = req.get("sessionid").isEmpty() ? req.get("token") : req.get("sessionid");
		Map<String, Object> m;
		synchronized (this) {
			Map<String, Object> refusal = checkPayPassword(u, req.get("payPassword"));
			if (refusal != null) {
				return refusal;
			}
			BigDecimal due;
			String name;
			PayOrder cvip = null;
			if (type.equals("1")) {
				ShopOrder o = store.shopOrder(no);
				if (o == null || !o.uid.equals(u.uid) || !"0".equals(o.status)) {
					return BackendServer.answer(NOT_FOUND, "订单不存在或无需支付");
				}
				due = o.price;
				name = "服务订单";
			} else if (type.equals("2")) {
				Map<String, Object> view = call(insurance::queryOrder, "sessionid", session, "token", session, "orderCode", no);
				if (!"10000".equals(view.get("errno"))) {
					return view;
				}
				Map<?, ?> order = (Map<?, ?>) view.get("data");
				// the issue code was checked when the pay screen asked for the price (queryPayMent)
				String issue = "1".equals(order.get("pvcFlag")) ? store.smsCode(String.valueOf(order.get("insuredMobile"))) : "";
				Map<String, Object> quote = insurance.paymentDue(u.uid, no, null, issue);
				if (!"10000".equals(quote.get("errno"))) {
					return quote;
				}
				due = money(String.valueOf(quote.get("amount")));
				name = "车险";
			} else if (type.equals("3")) {
				Map<String, Object> order = call(home::orderDetail, "sessionid", session, "orderNo", no);
				if (!"10000".equals(order.get("errno"))) {
					return order;
				}
				if (!"0".equals(order.get("orderStatus"))) {
					return BackendServer.answer(BAD_PARAM, "订单已支付或已关闭");
				}
				due = money(String.valueOf(order.get("amount"))).subtract(money(String.valueOf(order.get("fPrice"))))
						.max(new BigDecimal("0.01"));
				name = "违章代缴";
			} else if (type.equals("4")) {
				String amount = store.shopOrder(no) == null ? local.amountDue(no) : null;
				if (amount == null) {
					return BackendServer.answer(NOT_FOUND, "订单不存在或无需支付");
				}
				due = money(amount);
				name = "金币充值";
			} else if (type.equals("5")) {
				cvip = payOrders.get(no);
				if (cvip == null || !cvip.cvip || !cvip.uid.equals(u.uid) || cvip.paid) {
					return BackendServer.answer(NOT_FOUND, "订单不存在或无需支付");
				}
				due = cvip.amount;
				name = "惠养车会员";
			} else {
				return BackendServer.answer(BAD_PARAM, "订单类型有误");
			}
			if (due.compareTo(balance(u)) > 0) {
				return BackendServer.answer(BALANCE_LOW, "钱包余额不足");
			}
			boolean paid;
			if (type.equals("1")) {
				paid = local.markOrderPaid(no);
			} else if (type.equals("2")) {
				paid = insurance.markPaid(no, null, "3");
			} else if (type.equals("3")) {
				paid = home.markPaid(no);
			} else if (type.equals("4")) {
				paid = local.markGoldPaid(no);
			} else {
				paid = grantCvip(cvip);
			}
			if (!paid) {
				return BackendServer.answer(BAD_PARAM, "订单当前不能支付");
			}
			BigDecimal left;
			synchronized (store) {
				left = balance(u).subtract(due);
				u.walletBalance = plain(left);
			}
			txn(u, "02", name, name + " 订单" + no, due.negate(), "0", left);
			m = BackendServer.ok("支付成功");
			m.put("balance", plain(left));
			m.put("maxCash", plain(maxCash(u)));
		}
		return m;
	}

	/**
	 * POST out_trade_no (the Alipay stand-in's notice to the order's notify_url) or prepay_id (the
	 * WeChat stand-in's: the unified order it was answered for names the order) -> "success": the
	 * order is paid in the area that owns it (a recharge or CVIP here, insurance with the coupon its
	 * pay screen quoted, a fine, a service order or booking, a gold recharge), "fail" when none can.
	 */
	Object notice(Request req) {
		String no = req.get("prepay_id").isEmpty() ? req.get("out_trade_no") : home.tradeNo(req.get("prepay_id"));
		String by = req.get("prepay_id").isEmpty() ? "alipay" : "weixin";
		boolean paid = settle(no) || insurance.markPaid(no, null, by) || home.markPaid(no) || local.markOrderPaid(no)
				|| local.markGoldPaid(no);
		return new BackendServer.Raw(200, "text/plain;charset=UTF-8", (paid ? "success" : "fail").getBytes());
	}

	/**
	 * A payment of one of this area's orders (wallet recharge "WR...", CVIP "CV...") went through
	 * another way than the balance: the recharge reaches the balance, the membership starts. For the
	 * pay stand-ins' notices. False when the order is unknown or already paid.
	 */
	synchronized boolean settle(String orderNo) {
		PayOrder o = payOrders.get(orderNo);
		User u = o == null ? null : store.userById(o.uid);
		if (u == null || o.paid) {
			return false;
		}
		if (o.cvip) {
			return grantCvip(o);
		}
		o.paid = true;
		BigDecimal left;
		synchronized (store) {
			left = balance(u).add(o.amount);
			u.walletBalance = plain(left);
		}
		txn(u, "00", "充值", "钱包充值", o.amount, "0", left);
		return true;
	}

	// ---- helpers: wallet ----

	/** Null when the user's pay password is set and equals payPassword, else the refusal. Holding this lock. */
	private Map<String, Object> checkPayPassword(User u, String payPassword) {
		String kept = payPasswords.get(u.uid);
		if (kept == null) {
			return BackendServer.answer(NO_PAY_PASSWORD, "请先设置支付密码");
		}
		if (!kept.equals(payPassword)) {
			return BackendServer.answer(WRONG_PAY_PASSWORD, "支付密码不正确");
		}
		return null;
	}

	/** Starts or extends the CVIP membership of the order's car (a year). Holding this lock. */
	private boolean grantCvip(PayOrder o) {
		Vehicle v = store.vehicle(o.uid, o.vehicleId);
		User u = store.userById(o.uid);
		if (v == null || u == null || o.paid) {
			return false;
		}
		o.paid = true;
		synchronized (store) {
			v.mvipEndTime = newEnd(v);
			v.isMvip = "1";
			u.isCvip = "1";
		}
		System.out.println("[backend] CVIP " + v.plateNumber + " until " + v.mvipEndTime);
		return true;
	}

	private BigDecimal balance(User u) {
		synchronized (store) {
			BigDecimal b = money(u.walletBalance);
			return b == null ? BigDecimal.ZERO.setScale(2) : b;
		}
	}

	/** What the user may still withdraw today: the balance, at most the daily limit less today's withdrawals. */
	private BigDecimal maxCash(User u) {
		BigDecimal limit = money(text(ref.object("wallet"), "dailyCashLimit"));
		BigDecimal left = balance(u);
		if (limit != null) {
			String today = today();
			for (Txn t : txns) {
				if (t.uid.equals(u.uid) && t.type.equals("01") && day(new Date(t.time * 1000), "yyyy-MM-dd").equals(today)) {
					limit = limit.add(t.amount); // amounts of withdrawals are negative
				}
			}
			left = left.min(limit);
		}
		return left.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
	}

	/** Records a transaction. Holding this lock. */
	private Txn txn(User u, String type, String name, String desc, BigDecimal amount, String status, BigDecimal balance) {
		Txn t = new Txn();
		t.id = nextTxn++;
		t.uid = u.uid;
		t.type = type;
		t.name = name;
		t.desc = desc;
		t.amount = amount;
		t.status = status;
		t.balance = balance;
		t.time = now();
		t.updated = t.time;
		txns.add(t);
		return t;
	}

	/** TransactionRecordModel fields. */
	private static Map<String, Object> txnItem(Txn t) {
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("tsRid", t.id);
		d.put("amount", signed(t.amount));
		d.put("balance", plain(t.balance));
		d.put("tsDesc", t.desc);
		d.put("tsType", t.type);
		d.put("tsStatus", t.status);
		d.put("tsName", t.name);
		d.put("createDate", time(t.time));
		d.put("lastUpdateTime", time(t.updated));
		return d;
	}

	private synchronized List<Map<String, Object>> cards(User u) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Card c : cards) {
			if (!c.uid.equals(u.uid)) {
				continue;
			}
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("bankCardId", c.id);
			d.put("bankId", c.bankId);
			d.put("account", c.account);
			d.put("bankCard", c.number);
			d.put("isDefault", c.isDefault);
			d.put("createDate", time(c.time));
			d.put("bankName", c.bankName);
			d.put("bankIcon", c.bankIcon);
			if (c.isDefault.equals("1")) {
				list.add(0, d);
			} else {
				list.add(d);
			}
		}
		return list;
	}

	private Card card(User u, String id) {
		for (Card c : cards) {
			if (c.uid.equals(u.uid) && String.valueOf(c.id).equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** Another area's handler called as the app would (for an order's figures), its answer map. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> call(BackendServer.Handler handler, String... keysAndValues) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return (Map<String, Object>) handler.handle(
				new Request("POST", "", params, new ArrayList<Upload>(), new byte[0], "127.0.0.1"));
	}

	// ---- helpers: points, membership, addresses ----

	/** How many times the user did the task today. Holding this lock. */
	private int doneToday(String uid, String actCode) {
		String today = today();
		int n = 0;
		for (PointRecord r : points) {
			if (r.uid.equals(uid) && r.actCode.equals(actCode) && day(new Date(r.time * 1000), "yyyy-MM-dd").equals(today)) {
				n++;
			}
		}
		return n;
	}

	private JsonObject task(String actCode) {
		for (JsonElement e : ref.list("pointTasks")) {
			if (text(e.getAsJsonObject(), "actCode").equals(actCode)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Adds to the user's points ("2"; "1" gold and "3" experience are not kept here). */
	private void addPoints(User u, String pointType, int amount) {
		if (!"2".equals(pointType)) {
			return;
		}
		synchronized (store) {
			u.usableIntegralAmount = String.valueOf(parseInt(u.usableIntegralAmount, 0) + amount);
		}
	}

	private void amounts(Map<String, Object> m, User u) {
		synchronized (store) {
			m.put("usableAmount", u.usableAmount);
			m.put("usablePointAmount", u.usablePointAmount);
			m.put("usableIntegralAmount", u.usableIntegralAmount);
		}
	}

	/** The user's red packets not used and not expired (backend.json "coupons"). */
	private int couponCount(User u) {
		String today = today();
		int n = 0;
		for (JsonElement e : ref.list("coupons")) {
			JsonObject c = e.getAsJsonObject();
			if (!store.couponUsed(u.uid, text(c, "fid")) && text(c, "expireTime").compareTo(today) >= 0) {
				n++;
			}
		}
		return n;
	}

	private boolean isCvip(User u) {
		synchronized (store) {
			if ("1".equals(u.isCvip)) {
				return true;
			}
			for (Vehicle v : store.vehicles(u.uid)) {
				if ("1".equals(v.isMvip)) {
					return true;
				}
			}
			return false;
		}
	}

	private BigDecimal mvipPrice() {
		BigDecimal p = money(text(ref.object("mvip"), "price"));
		return p == null ? BigDecimal.ZERO.setScale(2) : p;
	}

	/** yyyy-MM-dd a year after the car's running membership ends, or a year from today. */
	private String newEnd(Vehicle v) {
		String today = today();
		String from;
		synchronized (store) {
			from = "1".equals(v.isMvip) && v.mvipEndTime.compareTo(today) > 0 ? v.mvipEndTime : today;
		}
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(from));
			c.add(Calendar.YEAR, 1);
			return day(c.getTime(), "yyyy-MM-dd");
		} catch (java.text.ParseException e) {
			throw new IllegalStateException(e);
		}
	}

	/** hycRules.freeMaintenances less the car's maintenance bookings (as Local counts them). */
	static int freeMaintenancesLeft(Store store, RefData ref, User u, Vehicle v) {
		JsonObject rules = ref.root().getAsJsonObject("hycRules");
		int left = rules == null ? 0 : parseInt(text(rules, "freeMaintenances"), 0);
		for (ShopOrder o : store.shopOrders()) {
			if (o.uid.equals(u.uid) && o.plateNumber.equalsIgnoreCase(v.plateNumber)) {
				left--;
			}
		}
		return Math.max(left, 0);
	}

	private synchronized List<Map<String, Object>> addresses(User u) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Address a : addresses) {
			if (!a.uid.equals(u.uid)) {
				continue;
			}
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("addressId", a.id);
			d.put("contactName", a.name);
			d.put("contactMobile", a.mobile);
			d.put("contactProvinceCode", a.provinceCode);
			d.put("contactCityCode", a.cityCode);
			d.put("pcName", a.pcName);
			d.put("completeAddress", a.pcName); // the region; the screens add contactAddress to it
			d.put("contactAddress", a.address);
			d.put("zip", a.zip);
			d.put("isDefault", a.isDefault);
			if (a.isDefault.equals("1")) {
				list.add(0, d);
			} else {
				list.add(d);
			}
		}
		return list;
	}

	private Address address(User u, String id) {
		for (Address a : addresses) {
			if (a.uid.equals(u.uid) && a.id.equals(id)) {
				return a;
			}
		}
		return null;
	}

	// ---- helpers: plain ----

	private static String mobile(User u) {
		return u.mobile == null ? "" : u.mobile;
	}

	/** A positive amount of yuan with at most 2 decimals, or null. */
	private static BigDecimal amount(String s) {
		try {
			BigDecimal d = new BigDecimal(s.trim());
			return d.signum() > 0 && d.stripTrailingZeros().scale() <= 2 ? d.setScale(2) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** "-10.00" out of the wallet, "10.00" into it (the list adds the "+"). */
	private static String signed(BigDecimal d) {
		return plain(d);
	}

	/** "6222 **** 1234". */
	private static String masked(String number) {
		return number.substring(0, 4) + " **** " + number.substring(number.length() - 4);
	}

	private static String day(Date d, String pattern) {
		return new SimpleDateFormat(pattern).format(d);
	}
}
