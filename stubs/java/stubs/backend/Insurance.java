/*
 * Stand-in for the app's backend: the car-insurance paths (SoldelixAction's /ciorder/* calls, the
 * garage paths of MyAction the flow needs, /common/regionList.do, /wallet/favourableList.do).
 * Reference data from backend.json: "insuranceAreas" (cities with their insurers, plate prefixes,
 * vehicle tax, whether paying needs an SMS issue code), "insuranceCompanies" (rate factor and
 * discount of each insurer), "insuranceCoverages" (coverages with their values and premiums, the
 * waiver rate, the default and hot sets, the compulsory premium), "regionList" (provinces and
 * cities for addresses), "coupons" (the red packets every user holds until a payment uses one),
 * "carBrands" (a garage car's brand and model name). Cars live in Store (shared with the "my cars"
 * screens); orders live here.
 *
 * Order status, as the screens read it: 1 coverages saved, no insurer yet (step 3); 4 quoted, owner
 * details needed (step 4 -> 5); 5 owner details saved, awaiting payment (step 6); 7 paid (detail).
 * The quote is worked out at once when an insurer is chosen, so 3 (quoting) is never left waiting.
 * The payment paths (another area) settle an order through paymentDue and markPaid.
 * errno: 10000 ok, 10050 token unknown, 10001 any refusal (the app shows msg).
 */
package stubs.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubs.backend.BackendServer.Request;
import stubs.backend.Store.User;
import stubs.backend.Store.Vehicle;

import static stubs.backend.RefData.text;
import static stubs.backend.Replies.couponItem;
import static stubs.backend.Replies.now;
import static stubs.backend.Replies.plain;
import static stubs.backend.Replies.today;
import static stubs.backend.Replies.tokenInvalid;

class Insurance {

	static final String REFUSED = "10001";

	static final String NEW = "1";
	static final String QUOTED = "4";
	static final String OWNER_SAVED = "5";
	static final String PAID = "7";

	private static final String NOT_INSURED = "不投保";
	private static final String WAIVER = "sdewId";

	/** One insurance order. Times are epoch seconds; text not given yet is "". */
	private static class Order {
		String code, uid, vehicleId, plateNumber, status = NEW;
		long addTime, updateTime, paymentTime;
		long commercialStart, compulsoryStart;
		JsonObject city;
		Map<String, String> coverages = new LinkedHashMap<String, String>(); // id -> value, data order
		Set<String> waivers = new HashSet<String>();
		JsonObject company;
		List<Map<String, Object>> quotation;
		BigDecimal commercial, preferential, compulsory, tax;
		String ownerName = "", ownerIdType = "", ownerIdNumber = "", ownerMobile = "";
		String insuredName = "", insuredIdType = "", insuredIdNumber = "", insuredMobile = "";
		String contactName = "", contactMobile = "", contactProvinceCode = "", contactCityCode = "";
		String contactPcName = "", contactAddress = "";
		String fid = "", fAmount = "", fPrice = "";
		String commercialOrderCode = "", compulsoryOrderCode = "";
	}

	private final Store store;
	private final RefData ref;
	private final List<Order> orders = new ArrayList<Order>();
	private int nextOrder = 1;

	Insurance(Store store, RefData ref) {
		this.store = store;
		this.ref = ref;
	}

	void register(BackendServer s) {
		s.route("/vehicle/queryMyVehicle.do", this::queryMyVehicle);
		s.route("/v/add", this::addVehicle);
		s.route("/v/update", this::updateVehicle);
		s.route("/vehicle/deleteVehicleById.do", this::deleteVehicle);
		s.route("/ciorder/queryCompany.do", this::queryCompany);
		s.route("/ciorder/queryCoverage.do", this::queryCoverage);
		s.route("/ciorder/saveOrderConverage.do", this::saveCoverage);
		s.route("/ciorder/queryInsureCity.do", this::queryInsureCity);
		s.route("/ciorder/queryDerwOrder.do", this::queryDerwOrder);
		s.route("/ciorder/queryCompanyByCityCode.do", this::queryCompanyByCity);
		s.route("/ciorder/selectCompany.do", this::selectCompany);
		s.route("/ciorder/getVehicleOwnerInfo.do", this::ownerInfo);
		s.route("/ciorder/saveOrderOwner.do", this::saveOwner);
		s.route("/ciorder/queryOrder.do", this::queryOrder);
		s.route("/ciorder/queryOrderDetail.do", this::queryOrder);
		s.route("/ciorder/applyPayVerifyCode.do", this::applyPayVerifyCode);
		s.route("/ciorder/delCiOrder.do", this::deleteOrder);
		s.route("/ciorder/queryOrderList.do", this::queryOrderList);
		s.route("/common/regionList.do", this::regionList);
		s.route("/wallet/favourableList.do", this::favourableList);
	}

	// ---- garage ----

	/** GET token -> GarageResponse.data: the user's cars. */
	synchronized Object queryMyVehicle(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Vehicle v : store.vehicles(u.uid)) {
			list.add(garageItem(v));
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("data", list);
		return m;
	}

	/** POST token, modelId, plateNumber, vin, engineNo, registerDate, note, licenceImg, recommend. */
	synchronized Object addVehicle(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		String plate = req.get("plateNumber").trim().toUpperCase();
		String refusal = checkPlate(u.uid, plate, null);
		if (refusal != null) {
			return refuse(refusal);
		}
		Vehicle v = store.addVehicle(u.uid);
		v.plateNumber = plate;
		fillVehicle(v, req);
		v.licenceImg = req.get("licenceImg");
		return BackendServer.ok("添加成功");
	}

	/** POST token, vehicleId, the add fields, licenceDel ("1" = the licence image was removed). */
	synchronized Object updateVehicle(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		Vehicle v = store.vehicle(u.uid, req.get("vehicleId"));
		if (v == null) {
			return refuse("车辆不存在");
		}
		String plate = req.get("plateNumber").trim().toUpperCase();
		String refusal = checkPlate(u.uid, plate, v);
		if (refusal != null) {
			return refuse(refusal);
		}
		v.plateNumber = plate;
		fillVehicle(v, req);
		if ("1".equals(req.get("licenceDel"))) {
			v.licenceImg = "";
		} else if (!req.get("licenceImg").isEmpty()) {
			v.licenceImg = req.get("licenceImg");
		}
		return BackendServer.ok("修改成功");
	}

	/** GET token, vehicleId -> CommonResponse. */
	synchronized Object deleteVehicle(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		if (!store.removeVehicle(u.uid, req.get("vehicleId"))) {
			return refuse("车辆不存在");
		}
		return BackendServer.ok("删除成功");
	}

	private String checkPlate(String uid, String plate, Vehicle self) {
		if (!plate.matches("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}$")) {
			return "车牌号码填写不正确";
		}
		for (Vehicle other : store.vehicles(uid)) {
			if (other != self && other.plateNumber.equals(plate)) {
				return "该车辆已添加";
			}
		}
		return null;
	}

	/** The posted fields; the brand and model name (as the app's pickers show it) from backend.json "carBrands". */
	private void fillVehicle(Vehicle v, Request req) {
		v.modelId = req.get("modelId");
		v.brandId = "";
		v.modelName = "";
		for (JsonElement b : ref.list("carBrands")) {
			for (JsonElement series : b.getAsJsonObject().getAsJsonArray("series")) {
				for (JsonElement model : series.getAsJsonObject().getAsJsonArray("chexing")) {
					if (text(model.getAsJsonObject(), "model_id").equals(v.modelId)) {
						v.brandId = text(b.getAsJsonObject(), "modelId");
						v.modelName = text(b.getAsJsonObject(), "name") + text(series.getAsJsonObject(), "rangeName") + " "
								+ text(series.getAsJsonObject(), "name") + text(model.getAsJsonObject(), "name");
					}
				}
			}
		}
		v.vin = req.get("vin").trim().toUpperCase();
		v.engineNo = req.get("engineNo").trim().toUpperCase();
		v.registerDate = req.get("registerDate");
		v.note = req.get("note");
		v.recommend = "Y".equals(req.get("recommend")) ? "Y" : "N";
	}

	private static Map<String, Object> garageItem(Vehicle v) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("vehicle_id", v.vehicleId);
		m.put("plate_number", v.plateNumber);
		m.put("cert_vehicle", v.certified() ? "已认证" : "未认证");
		m.put("brand_id", v.brandId);
		m.put("model_id", v.modelId);
		m.put("model_name", v.modelName);
		m.put("vin", v.vin);
		m.put("engine_no", v.engineNo);
		m.put("register_date", v.registerDate);
		m.put("register_no", v.registerNo);
		m.put("note", v.note);
		m.put("licence_img", v.licenceImg);
		m.put("photo", v.photo);
		m.put("recommend", v.recommend);
		m.put("isMvip", v.isMvip);
		return m;
	}

	// ---- areas, insurers, coverages ----

	/** POST plateNumber -> CompanyResponse: area tree, the plate's area, the car's open order. */
	synchronized Object queryCompany(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		String plate = req.get("plateNumber").trim().toUpperCase();
		if (plate.isEmpty()) {
			return refuse("请选择车辆");
		}
		JsonObject city = cityForPlate(plate);
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("areaList", areaList());
		m.put("defaultArea", city == null ? null : cityView(city, ""));
		Order open = null;
		for (Order o : orders) {
			if (o.uid.equals(u.uid) && o.plateNumber.equals(plate) && !isPaid(o)) {
				open = o; // the latest one wins
			}
		}
		if (open != null) {
			m.put("ciOrder", orderView(open));
		}
		return m;
	}

	/** POST sessionid -> InsuranceResponse: the coverages and the default and hot sets. */
	synchronized Object queryCoverage(Request req) {
		JsonObject set = coverageSet();
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		for (JsonElement e : set.getAsJsonArray("coverages")) {
			JsonObject c = e.getAsJsonObject();
			boolean waiver = rate(c, "sdewRate").signum() > 0;
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("coverageId", text(c, "coverageId"));
			d.put("coverageName", text(c, "coverageName"));
			d.put("coverageValues", c.get("coverageValues"));
			d.put("inCommonUse", text(c, "inCommonUse"));
			d.put("insuranceDescribe", text(c, "insuranceDescribe"));
			d.put("insuranceHint", 0);
			d.put("insuranceRate", text(c, "insuranceRate"));
			d.put("isEnabled", 0);
			d.put("relyOnId", text(c, "relyOnId"));
			d.put("sdewId", waiver ? waiverId(c) : "");
			d.put("sdewStatus", waiver ? "0" : "1");
			d.put("selected", 0);
			datas.add(d);
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("basisList", set.get("basisList"));
		m.put("hotList", set.get("hotList"));
		m.put("datas", datas);
		return m;
	}

	/** POST cityCode -> CompanyResponse.cpList: the insurers of that city (none for an unknown one). */
	synchronized Object queryCompanyByCity(Request req) {
		JsonObject city = city(req.get("cityCode"));
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("cpList", city == null ? new ArrayList<Object>() : companies(city));
		return m;
	}

	/** POST orderCode -> CompanyResponse: area tree and the order's city. */
	synchronized Object queryInsureCity(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		Order o = order(u, req.get("orderCode"));
		if (o == null) {
			return refuse("订单不存在");
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("areaList", areaList());
		m.put("defaultArea", cityView(o.city, ""));
		return m;
	}

	/** GET -> GetCityResponse.areaList: provinces with their cities (addresses). */
	synchronized Object regionList(Request req) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (JsonElement e : ref.list("regionList")) {
			JsonObject p = e.getAsJsonObject();
			List<Map<String, Object>> suns = new ArrayList<Map<String, Object>>();
			for (JsonElement ce : p.getAsJsonArray("cities")) {
				JsonObject c = ce.getAsJsonObject();
				Map<String, Object> cm = new LinkedHashMap<String, Object>();
				cm.put("regionCode", text(c, "regionCode"));
				cm.put("regionName", text(c, "regionName"));
				cm.put("regionId", text(c, "regionCode"));
				cm.put("parentId", text(p, "regionCode"));
				suns.add(cm);
			}
			Map<String, Object> pm = new LinkedHashMap<String, Object>();
			pm.put("regionCode", text(p, "regionCode"));
			pm.put("regionName", text(p, "regionName"));
			pm.put("regionId", text(p, "regionCode"));
			pm.put("suns", suns);
			list.add(pm);
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("areaList", list);
		return m;
	}

	// ---- the order steps ----

	/**
	 * POST orderCode (absent = new order), vehicleId, commercialStartDate, compulsoryStartDate
	 * (epoch seconds), datas [{coverageId, coverageValue}] (a waiver: {sdewId, "sdewId"}), cityCode
	 * -> CommonResponse.data = order code. Changing an order drops its insurer and quote.
	 */
	synchronized Object saveCoverage(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		Vehicle v = store.vehicle(u.uid, req.get("vehicleId"));
		if (v == null) {
			return refuse("车辆不存在");
		}
		if (!v.certified()) {
			return refuse("请先上传行驶证认证车辆");
		}
		JsonObject city = city(req.get("cityCode"));
		if (city == null) {
			return refuse("请选择投保城市");
		}
		long commercialStart = seconds(req.get("commercialStartDate"));
		long compulsoryStart = seconds(req.get("compulsoryStartDate"));
		if (commercialStart < 0 || compulsoryStart < 0) {
			return refuse("请选择起保日期");
		}
		long today = startOfToday();
		if (commercialStart < today || compulsoryStart < today) {
			return refuse("起保日期不能早于今天");
		}
		Map<String, String> chosen = new LinkedHashMap<String, String>();
		Set<String> waivers = new HashSet<String>();
		String refusal = readCoverages(req.get("datas"), chosen, waivers);
		if (refusal != null) {
			return refuse(refusal);
		}
		Order o;
		String code = req.get("orderCode");
		if (code.isEmpty()) {
			o = new Order();
			o.code = String.format("CI%s%04d", new SimpleDateFormat("yyyyMMdd").format(new Date()), nextOrder++);
			o.uid = u.uid;
			o.addTime = now();
			orders.add(o);
		} else {
			o = order(u, code);
			if (o == null) {
				return refuse("订单不存在");
			}
			if (isPaid(o)) {
				return refuse("订单已支付，不能修改");
			}
		}
		o.vehicleId = v.vehicleId;
		o.plateNumber = v.plateNumber;
		o.city = city;
		o.commercialStart = commercialStart;
		o.compulsoryStart = compulsoryStart;
		o.coverages = chosen;
		o.waivers = waivers;
		o.company = null;
		o.quotation = null;
		o.status = NEW;
		o.updateTime = now();
		Map<String, Object> m = BackendServer.ok("保存成功");
		m.put("data", o.code);
		return m;
	}

	/** Reads the posted coverage choices in data order; returns a refusal message or null. */
	private String readCoverages(String datas, Map<String, String> chosen, Set<String> waivers) {
		Map<String, String> posted = new LinkedHashMap<String, String>();
		Set<String> postedWaivers = new HashSet<String>();
		try {
			for (JsonElement e : JsonParser.parseString(datas).getAsJsonArray()) {
				JsonObject d = e.getAsJsonObject();
				String id = d.has("coverageId") && !d.get("coverageId").isJsonNull() ? d.get("coverageId").getAsString() : "";
				String value = d.has("coverageValue") && !d.get("coverageValue").isJsonNull() ? d.get("coverageValue").getAsString() : "";
				if (WAIVER.equals(value)) {
					postedWaivers.add(id);
				} else if (!id.isEmpty()) {
					posted.put(id, value);
				}
			}
		} catch (RuntimeException e) {
			return "险种信息有误";
		}
		Map<String, JsonObject> byId = new LinkedHashMap<String, JsonObject>();
		for (JsonElement e : coverageSet().getAsJsonArray("coverages")) {
			byId.put(text(e.getAsJsonObject(), "coverageId"), e.getAsJsonObject());
		}
		for (Map.Entry<String, String> p : posted.entrySet()) {
			JsonObject c = byId.get(p.getKey());
			if (c == null || !values(c).contains(p.getValue())) {
				return "险种信息有误";
			}
		}
		for (JsonObject c : byId.values()) {
			String id = text(c, "coverageId");
			String value = posted.get(id);
			if (value == null || NOT_INSURED.equals(value)) {
				continue;
			}
			String rely = text(c, "relyOnId");
			if (!rely.isEmpty() && (posted.get(rely) == null || NOT_INSURED.equals(posted.get(rely)))) {
				return text(c, "coverageName") + "需同时投保" + text(byId.get(rely), "coverageName");
			}
			chosen.put(id, value);
			if (rate(c, "sdewRate").signum() > 0 && postedWaivers.contains(waiverId(c))) {
				waivers.add(id);
			}
		}
		return null;
	}

	/** GET orderCode -> DerwOrderResponse.data: the order with its quote (amounts "" before one). */
	synchronized Object queryDerwOrder(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		Order o = order(u, req.get("orderCode"));
		if (o == null) {
			return refuse("订单不存在");
		}
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("orderCode", o.code);
		d.put("orderStatus", o.status);
		d.put("orderMessage", statusText(o.status));
		d.put("vehicleId", o.vehicleId);
		d.put("plateNumber", o.plateNumber);
		d.put("cityName", text(o.city, "regionName"));
		d.put("companyName", o.company == null ? "" : text(o.company, "companyName"));
		d.put("commercialStartDate", String.valueOf(o.commercialStart));
		d.put("commercialStartDateStart", day(o.commercialStart, 0));
		d.put("commercialStartDateEnd", day(o.commercialStart, 1));
		d.put("compulsoryStartDate", String.valueOf(o.compulsoryStart));
		d.put("compulsoryStartDateStart", day(o.compulsoryStart, 0));
		d.put("compulsoryStartDateEnd", day(o.compulsoryStart, 1));
		putAmounts(d, o);
		d.put("fNum", String.valueOf(usableCoupons(o.uid, "1", o).size()));
		d.put("fPrice", o.fPrice);
		d.put("quotationList", quotationList(o));
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("data", d);
		return m;
	}

	/**
	 * POST companyCode, orderCode, plateNumber, ownerName, ownerIdNumber -> CommonResponse.data =
	 * order code. The insurer quotes at once: status 4.
	 */
	synchronized Object selectCompany(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		Order o = order(u, req.get("orderCode"));
		if (o == null) {
			return refuse("订单不存在");
		}
		if (isPaid(o)) {
			return refuse("订单已支付，不能修改");
		}
		JsonObject company = null;
		for (JsonElement e : o.city.getAsJsonArray("companies")) {
			if (e.getAsString().equals(req.get("companyCode"))) {
				company = companyData(e.getAsString());
			}
		}
		if (company == null) {
			return refuse("该城市暂不支持此保险公司");
		}
		String name = req.get("ownerName").trim();
		if (name.length() < 2) {
			return refuse("车主姓名填写不正确");
		}
		if (!isIdNumber(req.get("ownerIdNumber"))) {
			return refuse("身份证号码填写不正确");
		}
		o.ownerName = name;
		o.ownerIdNumber = req.get("ownerIdNumber").trim().toUpperCase();
		o.company = company;
		quote(o);
		o.status = QUOTED;
		o.updateTime = now();
		Map<String, Object> m = BackendServer.ok("报价成功");
		m.put("data", o.code);
		return m;
	}

	/**
	 * GET orderCode -> QueryOrderResponse.ownerInfo: the order's owner, or (none yet) the owner of
	 * this user's latest other order of the same car.
	 */
	synchronized Object ownerInfo(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		Order o = order(u, req.get("orderCode"));
		if (o == null) {
			return refuse("订单不存在");
		}
		Order from = o;
		if (o.ownerName.isEmpty()) {
			for (Order other : orders) {
				if (other.uid.equals(u.uid) && other.vehicleId.equals(o.vehicleId) && !other.ownerName.isEmpty()) {
					from = other;
				}
			}
		}
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("ownerName", from.ownerName);
		info.put("ownerIdNumber", from.ownerIdNumber);
		info.put("ownerMobile", from.ownerMobile);
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("ownerInfo", info);
		return m;
	}

	/** POST vehicleId, orderCode, insured*, owner*, contact* -> CommonResponse; status 5. */
	synchronized Object saveOwner(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		Order o = order(u, req.get("orderCode"));
		if (o == null) {
			return refuse("订单不存在");
		}
		if (isPaid(o)) {
			return refuse("订单已支付，不能修改");
		}
		if (o.quotation == null) {
			return refuse("请先选择保险公司");
		}
		String[] required = {"ownerName", "insuredName", "contactName", "contactAddress"};
		for (String k : required) {
			if (req.get(k).trim().isEmpty()) {
				return refuse("信息填写不全");
			}
		}
		if (!isIdNumber(req.get("ownerIdNumber")) || !isIdNumber(req.get("insuredIdNumber"))) {
			return refuse("身份证号码填写不正确");
		}
		String[] mobiles = {"ownerMobile", "insuredMobile", "contactMobile"};
		for (String k : mobiles) {
			if (!req.get(k).trim().matches("^1\\d{10}$")) {
				return refuse("手机号码填写不正确");
			}
		}
		String pcName = ref.provinceCityName(req.get("contactProvinceCode"), req.get("contactCityCode"));
		if (pcName == null) {
			return refuse("请选择收件人所在省市");
		}
		o.ownerName = req.get("ownerName").trim();
		o.ownerIdType = req.get("ownerIdType");
		o.ownerIdNumber = req.get("ownerIdNumber").trim().toUpperCase();
		o.ownerMobile = req.get("ownerMobile").trim();
		o.insuredName = req.get("insuredName").trim();
		o.insuredIdType = req.get("insuredIdType");
		o.insuredIdNumber = req.get("insuredIdNumber").trim().toUpperCase();
		o.insuredMobile = req.get("insuredMobile").trim();
		o.contactName = req.get("contactName").trim();
		o.contactMobile = req.get("contactMobile").trim();
		o.contactProvinceCode = req.get("contactProvinceCode");
		o.contactCityCode = req.get("contactCityCode");
		o.contactPcName = pcName;
		o.contactAddress = pcName + req.get("contactAddress").trim();
		o.status = OWNER_SAVED;
		o.updateTime = now();
		Map<String, Object> m = BackendServer.ok("保存成功");
		m.put("data", o.code);
		return m;
	}

	/** GET orderCode -> QueryOrderResponse.data (queryOrder.do and queryOrderDetail.do). */
	synchronized Object queryOrder(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		Order o = order(u, req.get("orderCode"));
		if (o == null) {
			return refuse("订单不存在");
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("data", orderView(o));
		return m;
	}

	/**
	 * GET orderCode -> QueryOrderResponse: sends the insurer's issue code (an SMS code, kept in
	 * Store like the account codes) to the insured's mobile, for a city whose orders need one.
	 */
	synchronized Object applyPayVerifyCode(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		Order o = order(u, req.get("orderCode"));
		if (o == null) {
			return refuse("订单不存在");
		}
		if (!OWNER_SAVED.equals(o.status)) {
			return refuse("订单当前不能支付");
		}
		if (!"1".equals(text(o.city, "pvcFlag"))) {
			return refuse("该订单无需投保验证码");
		}
		String code = store.newSmsCode(o.insuredMobile);
		System.out.println("[backend] SMS to " + o.insuredMobile + ": insurance issue code " + code);
		Map<String, Object> m = BackendServer.ok("投保验证码已发送");
		m.put("data", orderView(o));
		return m;
	}

	/** POST sessionid, orderCode -> CommonResponse. */
	synchronized Object deleteOrder(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		Order o = order(u, req.get("orderCode"));
		if (o == null) {
			return refuse("订单不存在");
		}
		orders.remove(o);
		return BackendServer.ok("删除成功");
	}

	/** GET orderStatus (-1 all, 7 paid, absent unpaid) -> InsurancePayResponse.data, newest first. */
	synchronized Object queryOrderList(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		String filter = req.get("orderStatus");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			Order o = orders.get(i);
			boolean wanted = "-1".equals(filter) || (PAID.equals(filter) ? isPaid(o) : !isPaid(o));
			if (!o.uid.equals(u.uid) || !wanted) {
				continue;
			}
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("orderCode", o.code);
			d.put("orderStatus", o.status);
			d.put("addTime", String.valueOf(o.addTime));
			d.put("vehicleId", o.vehicleId);
			d.put("plateNumber", o.plateNumber);
			d.put("cityCode", text(o.city, "regionCode"));
			d.put("cityName", text(o.city, "regionName"));
			d.put("companyLogo", o.company == null ? "" : text(o.company, "companyLogo"));
			d.put("quotationFullName", o.company == null ? "车险订单" : text(o.company, "companyName") + "车险");
			d.put("orderAmount", o.quotation == null ? "" : plain(quotedPrice(o)));
			d.put("realPrice", o.quotation == null ? "" : plain(realPrice(o)));
			list.add(d);
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("data", list);
		return m;
	}

	// ---- coupons ----

	/** POST sessionid, csType, shopCode, serviceCode, orderCode -> FavourableListResponse.datas. */
	synchronized Object favourableList(Request req) {
		User u = user(req);
		if (u == null) {
			return tokenInvalid();
		}
		Order o = order(u, req.get("orderCode"));
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		for (JsonObject c : usableCoupons(u.uid, req.get("csType"), "1".equals(req.get("csType")) ? o : null)) {
			datas.add(couponItem(c));
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", datas);
		return m;
	}

	/** The user's unused, unexpired coupons of csType ("" = any); for an order, those its premium reaches. */
	private List<JsonObject> usableCoupons(String uid, String csType, Order o) {
		String today = today();
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : ref.list("coupons")) {
			JsonObject c = e.getAsJsonObject();
			if ((!csType.isEmpty() && !csType.equals(text(c, "csType"))) || store.couponUsed(uid, text(c, "fid"))
					|| text(c, "expireTime").compareTo(today) < 0) {
				continue;
			}
			if (o != null && (o.quotation == null || o.commercial.compareTo(rate(c, "minAmount")) < 0)) {
				continue;
			}
			list.add(c);
		}
		return list;
	}

	// ---- for the payment paths (queryPayMent, walletPay, the pay stand-ins' notice) ----

	/**
	 * What this user owes on an insurance order awaiting payment, coupon fid ("" = none, null = the
	 * one quoted last) taken off (at most the discounted commercial premium; never below 0.01), issue
	 * code checked when the order's city needs one: ok(...) with "amount", "subject", "body", or a
	 * refusal. The coupon quoted is kept on the order for its payment.
	 */
	synchronized Map<String, Object> paymentDue(String uid, String orderCode, String fid, String issueCode) {
		Order o = orderOf(uid, orderCode);
		if (o == null) {
			return refuse("订单不存在");
		}
		if (!OWNER_SAVED.equals(o.status)) {
			return refuse("订单当前不能支付");
		}
		if ("1".equals(text(o.city, "pvcFlag"))) {
			String kept = store.smsCode(o.insuredMobile);
			if (issueCode == null || issueCode.isEmpty()) {
				return refuse("请输入投保验证码");
			}
			if (!issueCode.equals(kept)) {
				return refuse("投保验证码错误");
			}
		}
		String coupon = fid == null ? o.fid : fid;
		BigDecimal due = amountDue(o, coupon);
		if (due == null) {
			return refuse("红包不可用");
		}
		o.fid = coupon;
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("amount", plain(due));
		m.put("subject", text(o.company, "companyName") + "车险");
		m.put("body", o.plateNumber + " " + text(o.city, "regionName"));
		return m;
	}

	/**
	 * Records a payment with coupon fid (null = the one quoted last): status 7, the coupon used up,
	 * policy numbers issued. False when not payable.
	 */
	synchronized boolean markPaid(String orderCode, String fid, String payPlatform) {
		Order o = null;
		for (Order each : orders) {
			if (each.code.equals(orderCode)) {
				o = each;
			}
		}
		if (o == null || !OWNER_SAVED.equals(o.status)) {
			return false;
		}
		fid = fid == null ? o.fid : fid;
		BigDecimal due = amountDue(o, fid);
		if (due == null) {
			return false;
		}
		if (fid != null && !fid.isEmpty()) {
			o.fid = fid;
			o.fAmount = plain(realPrice(o).subtract(due).max(BigDecimal.ZERO));
			store.useCoupon(o.uid, fid);
		}
		o.fPrice = plain(due);
		o.status = PAID;
		o.paymentTime = now();
		o.updateTime = o.paymentTime;
		String digits = o.code.substring(2);
		o.commercialOrderCode = o.commercial.signum() > 0 ? "P" + text(o.company, "companyCode") + "B" + digits : "";
		o.compulsoryOrderCode = "P" + text(o.company, "companyCode") + "J" + digits;
		System.out.println("[backend] insurance order " + o.code + " paid " + o.fPrice + " by " + payPlatform);
		return true;
	}

	/** Real price less the coupon (capped, at least 0.01), or null when fid is not usable on o. */
	private BigDecimal amountDue(Order o, String fid) {
		BigDecimal off = BigDecimal.ZERO;
		if (fid != null && !fid.isEmpty()) {
			JsonObject coupon = null;
			for (JsonObject c : usableCoupons(o.uid, "1", o)) {
				if (text(c, "fid").equals(fid)) {
					coupon = c;
				}
			}
			if (coupon == null) {
				return null;
			}
			off = rate(coupon, "amount").min(o.commercial.subtract(o.preferential));
		}
		BigDecimal due = realPrice(o).subtract(off);
		return due.compareTo(new BigDecimal("0.01")) < 0 ? new BigDecimal("0.01") : due;
	}

	// ---- quotes ----

	/** Prices the chosen coverages at the insurer's rates; the discount, compulsory premium and tax. */
	private void quote(Order o) {
		BigDecimal factor = rate(o.company, "rateFactor");
		List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
		BigDecimal total = BigDecimal.ZERO;
		for (JsonElement e : coverageSet().getAsJsonArray("coverages")) {
			JsonObject c = e.getAsJsonObject();
			String id = text(c, "coverageId");
			String value = o.coverages.get(id);
			if (value == null) {
				continue;
			}
			BigDecimal base = new BigDecimal(c.getAsJsonArray("premiums").get(values(c).indexOf(value)).getAsString());
			BigDecimal line = base.multiply(factor).setScale(2, RoundingMode.HALF_UP);
			if (o.waivers.contains(id)) {
				line = line.add(line.multiply(rate(c, "sdewRate")).setScale(2, RoundingMode.HALF_UP));
			}
			total = total.add(line);
			lines.add(line(c, value, o.waivers.contains(id), plain(line)));
		}
		o.quotation = lines;
		o.commercial = total;
		o.preferential = total.multiply(rate(o.company, "discount")).setScale(2, RoundingMode.HALF_UP);
		o.compulsory = rate(coverageSet(), "compulsoryAmount");
		o.tax = rate(o.city, "vehicleTax");
	}

	/** The quote's lines, or before one the chosen coverages without amounts. */
	private List<Map<String, Object>> quotationList(Order o) {
		if (o.quotation != null) {
			return o.quotation;
		}
		List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
		for (JsonElement e : coverageSet().getAsJsonArray("coverages")) {
			JsonObject c = e.getAsJsonObject();
			String value = o.coverages.get(text(c, "coverageId"));
			if (value != null) {
				lines.add(line(c, value, o.waivers.contains(text(c, "coverageId")), ""));
			}
		}
		return lines;
	}

	/** One DerwOrderItem; a waiver is folded into its coverage's line (step 2 reads the ids back). */
	private static Map<String, Object> line(JsonObject c, String value, boolean waiver, String amount) {
		String name = text(c, "coverageName");
		if (!"投保".equals(value)) {
			name += " " + value;
		}
		if (waiver) {
			name += "(含不计免赔)";
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("coverageId", text(c, "coverageId"));
		m.put("coverageName", name);
		m.put("offerAmount", amount);
		return m;
	}

	private static BigDecimal quotedPrice(Order o) {
		return o.commercial.add(o.compulsory).add(o.tax);
	}

	private static BigDecimal realPrice(Order o) {
		return quotedPrice(o).subtract(o.preferential);
	}

	private void putAmounts(Map<String, Object> d, Order o) {
		boolean q = o.quotation != null;
		d.put("quotedPrice", q ? plain(quotedPrice(o)) : "");
		d.put("realPrice", q ? plain(realPrice(o)) : "");
		d.put("orderAmount", q ? plain(quotedPrice(o)) : "");
		d.put("compulsoryAmount", q ? plain(o.compulsory) : "");
		d.put("vehicleTaxAmount", q ? plain(o.tax) : "");
		d.put("preferential", q && o.preferential.signum() > 0 ? plain(o.preferential) : "");
	}

	/** QueryOrderItem: the whole order. */
	private Map<String, Object> orderView(Order o) {
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("orderCode", o.code);
		d.put("orderStatus", o.status);
		d.put("addTime", String.valueOf(o.addTime));
		d.put("updateTime", String.valueOf(o.updateTime));
		d.put("paymentTime", o.paymentTime == 0 ? "" : String.valueOf(o.paymentTime));
		d.put("vehicleId", o.vehicleId);
		d.put("plateNumber", o.plateNumber);
		d.put("cityCode", text(o.city, "regionCode"));
		d.put("cityName", text(o.city, "regionName"));
		d.put("pvcFlag", text(o.city, "pvcFlag"));
		d.put("companyCode", o.company == null ? "" : text(o.company, "companyCode"));
		d.put("companyName", o.company == null ? "" : text(o.company, "companyName"));
		d.put("commercialStartDateStart", day(o.commercialStart, 0));
		d.put("commercialStartDateEnd", day(o.commercialStart, 1));
		d.put("compulsoryStartDateStart", day(o.compulsoryStart, 0));
		d.put("compulsoryStartDateEnd", day(o.compulsoryStart, 1));
		putAmounts(d, o);
		d.put("commercialAmount", o.quotation == null ? "" : plain(o.commercial));
		d.put("quotationList", quotationList(o));
		d.put("ownerName", o.ownerName);
		d.put("ownerIdNumber", o.ownerIdNumber);
		d.put("ownerMobile", o.ownerMobile);
		d.put("insuredName", o.insuredName);
		d.put("insuredIdType", o.insuredIdType);
		d.put("insuredIdNumber", o.insuredIdNumber);
		d.put("insuredMobile", o.insuredMobile);
		d.put("contactName", o.contactName);
		d.put("contactMobile", o.contactMobile);
		d.put("contactProvinceCode", o.contactProvinceCode);
		d.put("contactCityCode", o.contactCityCode);
		d.put("contactPcName", o.contactPcName);
		d.put("contactAddress", o.contactAddress);
		d.put("fNum", String.valueOf(usableCoupons(o.uid, "1", o).size()));
		d.put("fAmount", o.fAmount);
		d.put("fPrice", o.fPrice);
		d.put("commercialOrderCode", o.commercialOrderCode);
		d.put("compulsoryOrderCode", o.compulsoryOrderCode);
		d.put("remark", "");
		return d;
	}

	private static String statusText(String status) {
		if (NEW.equals(status)) {
			return "待选择保险公司";
		}
		if (QUOTED.equals(status)) {
			return "报价成功";
		}
		if (OWNER_SAVED.equals(status)) {
			return "待支付";
		}
		return PAID.equals(status) ? "出单中" : "";
	}

	// ---- reference data ----

	private JsonObject coverageSet() {
		JsonElement e = ref.root().get("insuranceCoverages");
		if (e != null && e.isJsonObject()) {
			return e.getAsJsonObject();
		}
		JsonObject empty = new JsonObject();
		empty.add("coverages", new JsonArray());
		empty.add("basisList", new JsonArray());
		empty.add("hotList", new JsonArray());
		empty.addProperty("compulsoryAmount", "0");
		return empty;
	}

	/** AllProvinces list: each province with its cities (AllCity with their insurers). */
	private List<Map<String, Object>> areaList() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (JsonElement e : ref.list("insuranceAreas")) {
			JsonObject p = e.getAsJsonObject();
			List<Map<String, Object>> suns = new ArrayList<Map<String, Object>>();
			for (JsonElement c : p.getAsJsonArray("cities")) {
				suns.add(cityView(c.getAsJsonObject(), text(p, "regionCode")));
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("regionCode", text(p, "regionCode"));
			m.put("regionId", text(p, "regionCode"));
			m.put("regionName", text(p, "regionName"));
			m.put("regionPinyin", text(p, "regionPinyin"));
			m.put("suns", suns);
			list.add(m);
		}
		return list;
	}

	private Map<String, Object> cityView(JsonObject c, String parentCode) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("regionCode", text(c, "regionCode"));
		m.put("regionId", text(c, "regionCode"));
		m.put("regionName", text(c, "regionName"));
		m.put("parentId", parentCode);
		m.put("company", companies(c));
		return m;
	}

	/** InsurCompany list of a city. */
	private List<Map<String, Object>> companies(JsonObject city) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (JsonElement e : city.getAsJsonArray("companies")) {
			JsonObject c = companyData(e.getAsString());
			if (c != null) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("companyCode", text(c, "companyCode"));
				m.put("companyName", text(c, "companyName"));
				m.put("companyLogo", text(c, "companyLogo"));
				list.add(m);
			}
		}
		return list;
	}

	private JsonObject companyData(String code) {
		for (JsonElement e : ref.list("insuranceCompanies")) {
			if (text(e.getAsJsonObject(), "companyCode").equals(code)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject city(String code) {
		for (JsonElement p : ref.list("insuranceAreas")) {
			for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
				if (text(c.getAsJsonObject(), "regionCode").equals(code)) {
					return c.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** The city whose plate prefix is the longest start of plate; else the first city. */
	private JsonObject cityForPlate(String plate) {
		JsonObject best = null;
		JsonObject first = null;
		for (JsonElement p : ref.list("insuranceAreas")) {
			for (JsonElement ce : p.getAsJsonObject().getAsJsonArray("cities")) {
				JsonObject c = ce.getAsJsonObject();
				String prefix = text(c, "platePrefix");
				if (first == null) {
					first = c;
				}
				if (!prefix.isEmpty() && plate.startsWith(prefix)
						&& (best == null || prefix.length() > text(best, "platePrefix").length())) {
					best = c;
				}
			}
		}
		return best != null ? best : first;
	}

	private static List<String> values(JsonObject coverage) {
		List<String> list = new ArrayList<String>();
		for (JsonElement e : coverage.getAsJsonArray("coverageValues")) {
			list.add(e.getAsString());
		}
		return list;
	}

	private static String waiverId(JsonObject coverage) {
		return text(coverage, "coverageId") + "_BJ";
	}

	private static BigDecimal rate(JsonObject o, String key) {
		String t = text(o, key);
		return t.isEmpty() ? BigDecimal.ZERO : new BigDecimal(t);
	}

	// ---- small helpers ----

	/** The user behind token, or behind sessionid when no token is sent (Store.userFor tries sessionid first). */
	private User user(Request req) {
		String token = req.get("token");
		return store.userForToken(token.isEmpty() ? req.get("sessionid") : token);
	}

	private Order order(User u, String code) {
		return orderOf(u.uid, code);
	}

	private Order orderOf(String uid, String code) {
		for (Order o : orders) {
			if (o.uid.equals(uid) && o.code.equals(code)) {
				return o;
			}
		}
		return null;
	}

	private static boolean isPaid(Order o) {
		return PAID.equals(o.status) || "8".equals(o.status);
	}

	/** PRC resident ID: 18 characters with a valid check digit, or the old 15-digit form. */
	static boolean isIdNumber(String s) {
		s = s == null ? "" : s.trim().toUpperCase();
		if (s.matches("^\\d{15}$")) {
			return true;
		}
		if (!s.matches("^\\d{17}[\\dX]$")) {
			return false;
		}
		int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (s.charAt(i) - '0') * weights[i];
		}
		return "10X98765432".charAt(sum % 11) == s.charAt(17);
	}

	private static long seconds(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static long startOfToday() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis() / 1000;
	}

	/** yyyy-MM-dd of a start date (years = 0) or of the day before its anniversary (years = 1). */
	private static String day(long seconds, int years) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(seconds * 1000);
		if (years > 0) {
			c.add(Calendar.YEAR, years);
			c.add(Calendar.DAY_OF_MONTH, -1);
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static Map<String, Object> refuse(String msg) {
		return BackendServer.answer(REFUSED, msg);
	}
}
