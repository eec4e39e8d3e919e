/*
 * Stand-in for the app's backend: its in-memory store (users, login tokens, SMS codes). Later
 * paths add their own lists here. All access goes through the synchronized methods.
 */
package stubs.backend;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Store {

	/** One account. Text fields the user has not set are "". */
	public static class User {
		public String uid;           // LoginItem.uid / user_id, the chat id
		public String userCode;      // LoginItem.user_code
		public String mobile;
		public String username;      // login name; the mobile until changed
		public String password;      // exactly as the app sends it (md5(pwd + "soldelix"))
		public String nickname = "";
		public String avatar = "";   // URL
		public String gender = "0";  // 0 not given, 1 male, 2 female
		public String birthday = "";
		public String email = "";
		public String driverDate = "";
		public String regionId = "";
		public String regionName = "";
		public String regTime;
		public String regSource = "";
		public String deviceToken = "";            // the push token of the last login
		public String usableAmount = "0";          // car coins
		public String usablePointAmount = "0";     // gold
		public String usableIntegralAmount = "0";  // points
		public String isCvip = "0";
		public String isSupportCvip = "0";
		public String shopRegisterStatus = "0";    // 0 none, 1 in review, 2 passed, 3 refused
		public String walletBalance = "0.00";      // wallet money in yuan (starts empty; My's paths change it)
		public String licenseId = "";              // driving licence photo (/userbatch/licenseCud.do), "" = none
		public String licensePath = "";
		public String openPolicy = "2";            // profile shown to: 2 everyone, 0 friends only, 1 nobody
	}

	private final SecureRandom random = new SecureRandom();
	private final Map<String, User> users = new LinkedHashMap<String, User>(); // uid -> user
	private final Map<String, String> tokens = new HashMap<String, String>();  // token -> uid
	private final Map<String, String> smsCodes = new HashMap<String, String>(); // phone -> code
	private int nextUid = 10001;

	// ---- SMS codes ----

	/** Makes and keeps a new 6-digit code for the phone (replacing an unused one). */
	public synchronized String newSmsCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		return code;
	}

	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** True when code is the phone's current code; the code is then used up. */
	public synchronized boolean useSmsCode(String phone, String code) {
		String kept = smsCodes.get(phone);
		if (kept == null || !kept.equals(code)) {
			return false;
		}
		smsCodes.remove(phone);
		return true;
	}

	// ---- users ----

	public synchronized User addUser(String mobile, String password) {
		User u = new User();
		u.uid = String.valueOf(nextUid++);
		u.userCode = "U" + u.uid;
		u.mobile = mobile;
		u.username = mobile;
		u.password = password;
		u.regTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		users.put(u.uid, u);
		return u;
	}

	public synchronized User userById(String uid) {
		return uid == null ? null : users.get(uid);
	}

	/** The user with this user code (LoginItem.user_code), or null. */
	public synchronized User userByCode(String userCode) {
		for (User u : users.values()) {
			if (u.userCode.equals(userCode)) {
				return u;
			}
		}
		return null;
	}

	/** The user whose mobile or username is name, or null. */
	public synchronized User userByAccount(String name) {
		for (User u : users.values()) {
			if (name.equals(u.mobile) || name.equals(u.username)) {
				return u;
			}
		}
		return null;
	}

	// ---- tokens ----

	/** Issues a new login token for the user (earlier tokens stay valid until logout). */
	public synchronized String newToken(String uid) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, uid);
		return token;
	}

	public synchronized String userIdForToken(String token) {
		return token == null ? null : tokens.get(token);
	}

	public synchronized User userForToken(String token) {
		return userById(userIdForToken(token));
	}

	/** The user behind the request's sessionid (the wallet-style calls) or else its token, or null. */
	public User userFor(BackendServer.Request req) {
		User u = userForToken(req.get("sessionid"));
		return u != null ? u : userForToken(req.get("token"));
	}

	/** Ends a login: the token no longer resolves (the app then gets 10050). */
	public synchronized void dropToken(String token) {
		tokens.remove(token);
	}

	// ---- vehicles (the garage: "my cars" screens and insurance read the same list) ----

	/** One car of a user. Text fields not given are "". Certified once a licence image is on it. */
	public static class Vehicle {
		public String vehicleId;
		public String uid;
		public String plateNumber = "";
		public String brandId = "";
		public String modelId = "";
		public String modelName = "";
		public String vin = "";
		public String engineNo = "";
		public String registerDate = "";
		public String registerNo = "";
		public String note = "";
		public String licenceImg = "";   // driving licence image; set = certified
		public String photo = "";
		public String recommend = "N";
		public String isMvip = "0";
		public String mvipEndTime = "";  // yyyy-MM-dd the CVIP membership runs to ("" = never a member)

		public boolean certified() {
			return !licenceImg.isEmpty();
		}
	}

	private final java.util.List<Vehicle> vehicles = new java.util.ArrayList<Vehicle>();
	private int nextVehicleId = 501;

	/** Adds an empty car for the user (callers fill the fields). */
	public synchronized Vehicle addVehicle(String uid) {
		Vehicle v = new Vehicle();
		v.vehicleId = String.valueOf(nextVehicleId++);
		v.uid = uid;
		vehicles.add(v);
		return v;
	}

	/** The user's cars, oldest first. */
	public synchronized java.util.List<Vehicle> vehicles(String uid) {
		java.util.List<Vehicle> list = new java.util.ArrayList<Vehicle>();
		for (Vehicle v : vehicles) {
			if (v.uid.equals(uid)) {
				list.add(v);
			}
		}
		return list;
	}

	/** The user's car with this id, or null. */
	public synchronized Vehicle vehicle(String uid, String vehicleId) {
		for (Vehicle v : vehicles) {
			if (v.uid.equals(uid) && v.vehicleId.equals(vehicleId)) {
				return v;
			}
		}
		return null;
	}

	public synchronized boolean removeVehicle(String uid, String vehicleId) {
		return vehicles.remove(vehicle(uid, vehicleId));
	}

	// ---- coupons (red packets): every user holds backend.json "coupons" until a payment uses one ----

	private final Map<String, java.util.Set<String>> usedCoupons = new HashMap<String, java.util.Set<String>>();

	public synchronized void useCoupon(String uid, String fid) {
		java.util.Set<String> used = usedCoupons.get(uid);
		if (used == null) {
			used = new java.util.HashSet<String>();
			usedCoupons.put(uid, used);
		}
		used.add(fid);
	}

	public synchronized boolean couponUsed(String uid, String fid) {
		java.util.Set<String> used = usedCoupons.get(uid);
		return used != null && used.contains(fid);
	}

	// ---- follows: who follows whom (forum member lists, /contact/* and the messages contacts read it) ----

	private final Map<String, java.util.Set<String>> follows = new HashMap<String, java.util.Set<String>>(); // uid -> followed uids

	/** uid starts following toUid; false when it already did. */
	public synchronized boolean follow(String uid, String toUid) {
		java.util.Set<String> set = follows.get(uid);
		if (set == null) {
			set = new java.util.LinkedHashSet<String>();
			follows.put(uid, set);
		}
		return set.add(toUid);
	}

	/** uid stops following toUid; false when it did not follow. */
	public synchronized boolean unfollow(String uid, String toUid) {
		java.util.Set<String> set = follows.get(uid);
		return set != null && set.remove(toUid);
	}

	public synchronized boolean follows(String uid, String toUid) {
		java.util.Set<String> set = follows.get(uid);
		return set != null && set.contains(toUid);
	}

	/** The uids uid follows, in the order followed. */
	public synchronized java.util.List<String> following(String uid) {
		java.util.Set<String> set = follows.get(uid);
		return set == null ? new java.util.ArrayList<String>() : new java.util.ArrayList<String>(set);
	}

	/**
	 * The pair fields of uid's view of otherUid (Moment's homepage, Contacts' lists): one relation per
	 * pair, followId "<a>-<b>" with a the lower uid; followFlag uid's side ("0" a, "1" b); followTag =
	 * a follows b, followerTag = b follows a.
	 */
	public synchronized Map<String, Object> followFields(String uid, String otherUid) {
		int c = uid.length() != otherUid.length() ? uid.length() - otherUid.length() : uid.compareTo(otherUid);
		String a = c <= 0 ? uid : otherUid;
		String b = c <= 0 ? otherUid : uid;
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("followId", a + "-" + b);
		m.put("followFlag", a.equals(uid) ? "0" : "1");
		m.put("followTag", follows(a, b) ? "1" : "0");
		m.put("followerTag", follows(b, a) ? "1" : "0");
		return m;
	}

	/** The uids following uid (in user order). */
	public synchronized java.util.List<String> followers(String uid) {
		java.util.List<String> list = new java.util.ArrayList<String>();
		for (String other : users.keySet()) {
			if (follows(other, uid)) {
				list.add(other);
			}
		}
		return list;
	}

	// ---- shops and service orders: Local and Home list shops, Merchant edits them; both sides keep orders ----

	private java.util.List<com.google.gson.JsonObject> shops; // null until first use
	private final java.util.List<ShopOrder> shopOrders = new java.util.ArrayList<ShopOrder>();

	/** The server's own notices (pushes, chat system messages) on order and lottery events. */
	final Notices notices = new Notices();

	/**
	 * All shops, oldest first, as ShopItem-shaped objects (with shopSerList and shopReviewList):
	 * backend.json "shops" (copied in on first use) and those merchants saved. Treat them as read-only:
	 * a change puts a changed copy back (putShop), so a reader never sees half an edit.
	 */
	public synchronized java.util.List<com.google.gson.JsonObject> shops(RefData ref) {
		if (shops == null) {
			shops = new java.util.ArrayList<com.google.gson.JsonObject>();
			for (com.google.gson.JsonElement e : ref.list("shops")) {
				shops.add(e.getAsJsonObject().deepCopy());
			}
		}
		return new java.util.ArrayList<com.google.gson.JsonObject>(shops);
	}

	/** The shop with this shopCode, or null. */
	public synchronized com.google.gson.JsonObject shop(RefData ref, String shopCode) {
		for (com.google.gson.JsonObject shop : shops(ref)) {
			if (RefData.text(shop, "shopCode").equals(shopCode)) {
				return shop;
			}
		}
		return null;
	}

	/** Adds the shop, or replaces the one with the same shopCode. */
	public synchronized void putShop(RefData ref, com.google.gson.JsonObject shop) {
		shops(ref);
		String code = shop.get("shopCode").getAsString();
		for (int i = 0; i < shops.size(); i++) {
			if (shops.get(i).get("shopCode").getAsString().equals(code)) {
				shops.set(i, shop);
				return;
			}
		}
		shops.add(shop);
	}

	public synchronized void removeShop(RefData ref, String shopCode) {
		shops(ref);
		for (int i = 0; i < shops.size(); i++) {
			if (shops.get(i).get("shopCode").getAsString().equals(shopCode)) {
				shops.remove(i);
				return;
			}
		}
	}

	/**
	 * One service order: a service bought at a shop (Merchant) or a member's maintenance booking
	 * (isHyc "1", Local). status as the order screens show it: "0" unpaid, "1" paid not used,
	 * "2" done, "3" refunded, "4" refund asked; bookings "01" booked, "11" taken by the shop,
	 * "20" serviced, "21" confirmed by the user, "31" cancelled.
	 */
	public static class ShopOrder {
		public String orderCode, uid, shopCode, shopName, serviceCode, serviceName, status;
		public String plateNumber = "", appointment = "", machineOil = "", regionCode = "", payMethod = "";
		public String isHyc = "0";
		public String shopOwner = "";      // the shop owner's userCode (addShopOrder fills it in)
		public String reviewStatus = "0";  // "1" once the user reviewed it
		public boolean shopDeleted, ownerDeleted; // hidden from that side's lists
		public java.math.BigDecimal price;  // what the user pays
		public long createTime, finishTime, refundTime; // epoch seconds, 0 = not (yet)
	}

	/** Keeps a new order; its shopOwner comes from the shop's userOwner, who is told of it (301). */
	public synchronized void addShopOrder(ShopOrder o) {
		if (shops != null) {
			for (com.google.gson.JsonObject s : shops) {
				if (s.get("shopCode").getAsString().equals(o.shopCode) && s.has("userOwner")) {
					o.shopOwner = s.get("userOwner").getAsString();
				}
			}
		}
		shopOrders.add(o);
		notices.order(userByCode(o.shopOwner), "301", o.orderCode, "您有新的订单：" + o.serviceName);
	}

	/** All orders, oldest first (the objects are live: change them holding the store's lock). */
	public synchronized java.util.List<ShopOrder> shopOrders() {
		return new java.util.ArrayList<ShopOrder>(shopOrders);
	}

	public synchronized ShopOrder shopOrder(String orderCode) {
		for (ShopOrder o : shopOrders) {
			if (o.orderCode.equals(orderCode)) {
				return o;
			}
		}
		return null;
	}

	/** For the payment paths: an unpaid order is paid ("1"; a booking "01"). False when not payable. */
	public synchronized boolean payShopOrder(String orderCode) {
		ShopOrder o = shopOrder(orderCode);
		if (o == null || !"0".equals(o.status)) {
			return false;
		}
		o.status = "1".equals(o.isHyc) ? "01" : "1";
		return true;
	}

	/** The staff's review of a waiting merchant application (status "1"): "2" passed, "3" refused. */
	public synchronized boolean reviewShopRegistration(String uid, boolean passed) {
		User u = userById(uid);
		if (u == null || !"1".equals(u.shopRegisterStatus)) {
			return false;
		}
		u.shopRegisterStatus = passed ? "2" : "3";
		return true;
	}

	// ---- blacklists: whom a user blocked (the chat's 1042 adds, its 1043 and /userbatch/deleteBlackUser.do remove) ----

	private final Map<String, LinkedHashMap<String, Long>> blacklists = new HashMap<String, LinkedHashMap<String, Long>>(); // uid -> blocked uid -> epoch s

	/** uid blocks blockedUid (now); false when it already did. */
	public synchronized boolean block(String uid, String blockedUid) {
		LinkedHashMap<String, Long> list = blacklists.get(uid);
		if (list == null) {
			list = new LinkedHashMap<String, Long>();
			blacklists.put(uid, list);
		}
		if (list.containsKey(blockedUid)) {
			return false;
		}
		list.put(blockedUid, System.currentTimeMillis() / 1000);
		return true;
	}

	/** uid unblocks blockedUid; false when it was not blocked. */
	public synchronized boolean unblock(String uid, String blockedUid) {
		LinkedHashMap<String, Long> list = blacklists.get(uid);
		return list != null && list.remove(blockedUid) != null;
	}

	public synchronized boolean blocks(String uid, String otherUid) {
		LinkedHashMap<String, Long> list = blacklists.get(uid);
		return list != null && list.containsKey(otherUid);
	}

	/** A copy of uid's blacklist: blocked uid -> when (epoch seconds), oldest first. */
	public synchronized LinkedHashMap<String, Long> blacklist(String uid) {
		LinkedHashMap<String, Long> list = blacklists.get(uid);
		return list == null ? new LinkedHashMap<String, Long>() : new LinkedHashMap<String, Long>(list);
	}

	// ---- feedback the app posts (/advice/pf), oldest first ----

	private final java.util.List<Map<String, Object>> feedback = new java.util.ArrayList<Map<String, Object>>();

	public synchronized void addFeedback(Map<String, Object> entry) {
		feedback.add(entry);
	}

	public synchronized java.util.List<Map<String, Object>> feedback() {
		return new java.util.ArrayList<Map<String, Object>>(feedback);
	}
}
