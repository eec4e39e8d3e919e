/*
 * Stand-in for the app's backend: the account paths LoginRegistAction and MyAction call
 * (/user/sendSms.do, /user/register.do, /user/login.do, /userbatch/logout.do, /user/info/getmy,
 * the password reset /userbatch/verifyMobile.do + /userbatch/updatePasswordByMobile.do, and the
 * profile /user/info/save, /user/avatar). moment_count / vehicle_count / licenseList of the login data
 * are worked out from Moment and Store.
 * errno values: 10000 ok; 10010 login refused (the managers' relogin then asks the user for
 * name and password); 10050 token unknown or ended (the managers log in again); 10001-10004
 * other refusals, which the app only shows as msg. The request's "sign" and the SMS "encrypt"
 * are not checked (their secrets are scrubbed from the app).
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.backend.BackendServer.Request;
import stubs.backend.Store.User;

import static stubs.backend.Replies.tokenInvalid;

class Account {

	static final String BAD_PARAM = "10001";
	static final String BAD_CODE = "10002";
	static final String TAKEN = "10003";
	static final String UNKNOWN_MOBILE = "10004";
	static final String LOGIN_REFUSED = "10010";
	static final String TOKEN_INVALID = "10050";

	private final Store store;
	private final RefData ref;
	private final Moment moment; // counts the user's moments for moment_count
	private final Map<String, String> resetTokens = new HashMap<String, String>(); // reset token -> uid

	Account(Store store, RefData ref, Moment moment) {
		this.store = store;
		this.ref = ref;
		this.moment = moment;
	}

	/** GET mobilePhone, encrypt, templateId -> CommonResponse. */
	Object sendSms(Request req) {
		String phone = req.get("mobilePhone");
		if (phone.isEmpty()) {
			return BackendServer.answer(BAD_PARAM, "手机号码不能为空");
		}
		String code = store.newSmsCode(phone);
		System.out.println("[backend] SMS to " + phone + ": verification code " + code);
		return BackendServer.ok("短信已下发");
	}

	/** POST user_mobile, password (already hashed), code, regtype, regSource -> CommonResponse. */
	Object register(Request req) {
		String mobile = req.get("user_mobile");
		String password = req.get("password");
		if (mobile.isEmpty() || password.isEmpty()) {
			return BackendServer.answer(BAD_PARAM, "手机号码和密码不能为空");
		}
		if (store.userByAccount(mobile) != null) {
			return BackendServer.answer(TAKEN, "该手机号码已注册");
		}
		if (!store.useSmsCode(mobile, req.get("code"))) {
			return BackendServer.answer(BAD_CODE, "验证码错误");
		}
		User u = store.addUser(mobile, password);
		u.regSource = req.get("regSource");
		return BackendServer.ok("注册成功");
	}

	/** POST username (mobile or name), password (hashed) -> LoginResponse with a new token. */
	Object login(Request req) {
		User u = store.userByAccount(req.get("username"));
		if (u == null || !u.password.equals(req.get("password"))) {
			return BackendServer.answer(LOGIN_REFUSED, "用户名或密码错误");
		}
		String token = store.newToken(u.uid);
		u.deviceToken = req.get("deviceToken");
		Map<String, Object> m = BackendServer.ok("登录成功");
		m.put("token", token);
		m.put("data", loginItem(u, token));
		return m;
	}

	/** POST token -> CommonResponse; the token stops resolving. */
	Object logout(Request req) {
		store.dropToken(req.get("token"));
		return BackendServer.ok("已退出登录");
	}

	/** POST token -> LoginResponse (data only). */
	Object userInfo(Request req) {
		String token = req.get("token");
		User u = store.userForToken(token);
		if (u == null) {
			return tokenInvalid();
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("data", loginItem(u, token));
		return m;
	}

	/** GET mobilePhone, code -> CommonResponse.data = a one-time token to reset that account's password with. */
	Object verifyMobile(Request req) {
		String phone = req.get("mobilePhone");
		User u = store.userByAccount(phone);
		if (u == null || !phone.equals(u.mobile)) {
			return BackendServer.answer(UNKNOWN_MOBILE, "该手机号码未注册");
		}
		if (!store.useSmsCode(phone, req.get("code"))) {
			return BackendServer.answer(BAD_CODE, "验证码错误");
		}
		String resetToken = UUID.randomUUID().toString().replace("-", "");
		synchronized (resetTokens) {
			resetTokens.put(resetToken, u.uid);
		}
		Map<String, Object> m = BackendServer.ok("验证成功");
		m.put("data", resetToken);
		return m;
	}

	/** POST newPassword (hashed), userCode (the token verifyMobile gave) -> CommonResponse. */
	Object resetPassword(Request req) {
		if (req.get("newPassword").isEmpty()) {
			return BackendServer.answer(BAD_PARAM, "密码不能为空");
		}
		String uid;
		synchronized (resetTokens) {
			uid = resetTokens.remove(req.get("userCode"));
		}
		User u = store.userById(uid);
		if (u == null) {
			return BackendServer.answer(BAD_CODE, "验证已失效，请重新验证手机");
		}
		synchronized (store) {
			u.password = req.get("newPassword");
		}
		return BackendServer.ok("密码已重置");
	}

	/**
	 * POST token, userNickname, userGender (0/1/2), userBirthday, userEmail, driverDate, regionId ->
	 * CommonResponse. A field the app leaves out keeps its value.
	 */
	Object saveInfo(Request req) {
		User u = store.userForToken(req.get("token"));
		if (u == null) {
			return tokenInvalid();
		}
		String gender = req.params.get("userGender");
		if (gender != null && !gender.matches("[012]")) {
			return BackendServer.answer(BAD_PARAM, "性别有误");
		}
		synchronized (store) {
			u.nickname = keep(req, "userNickname", u.nickname);
			u.gender = keep(req, "userGender", u.gender);
			u.birthday = keep(req, "userBirthday", u.birthday);
			u.email = keep(req, "userEmail", u.email);
			u.driverDate = keep(req, "driverDate", u.driverDate);
			u.regionId = keep(req, "regionId", u.regionId);
			u.regionName = ref.regionName(u.regionId);
		}
		return BackendServer.ok("保存成功");
	}

	/** POST token, userAvatar (an uploaded image URL) -> CommonResponse.userAvatar. */
	Object avatar(Request req) {
		User u = store.userForToken(req.get("token"));
		if (u == null) {
			return tokenInvalid();
		}
		if (req.get("userAvatar").isEmpty()) {
			return BackendServer.answer(BAD_PARAM, "头像不能为空");
		}
		synchronized (store) {
			u.avatar = req.get("userAvatar");
		}
		Map<String, Object> m = BackendServer.ok("头像已更新");
		m.put("userAvatar", u.avatar);
		return m;
	}

	private static String keep(Request req, String name, String old) {
		String v = req.params.get(name);
		return v == null ? old : v.trim();
	}

	/** The LoginItem fields the app reads (login screens, SplashActivity, relogin, MyInformationActivity). */
	private Map<String, Object> loginItem(User u, String token) {
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("uid", u.uid);
		d.put("user_id", u.uid);
		d.put("user_code", u.userCode);
		d.put("username", u.username);
		d.put("user_mobile", u.mobile);
		d.put("user_nickname", u.nickname);
		d.put("user_avatar", u.avatar);
		d.put("user_gender", u.gender);
		d.put("user_birthday", u.birthday);
		d.put("user_email", u.email);
		d.put("driverDate", u.driverDate);
		d.put("region_id", u.regionId);
		d.put("region_name", u.regionName);
		d.put("reg_time", u.regTime);
		d.put("sessionid", token); // the wallet calls send it back as sessionid; one id for both
		d.put("loginFlag", "0");
		d.put("shopRegisterStatus", u.shopRegisterStatus);
		d.put("isCvip", u.isCvip);
		d.put("isSupportCvip", u.isSupportCvip);
		d.put("usableAmount", u.usableAmount);
		d.put("usablePointAmount", u.usablePointAmount);
		d.put("usableIntegralAmount", u.usableIntegralAmount);
		// the app parses both with Integer.parseInt
		d.put("moment_count", String.valueOf(moment.count(u.uid)));
		d.put("vehicle_count", String.valueOf(store.vehicles(u.uid).size()));
		// license_id / license_path come from the first entry (My's /userbatch/licenseCud.do keeps one)
		List<Map<String, String>> licenses = new ArrayList<Map<String, String>>();
		synchronized (store) {
			if (!u.licensePath.isEmpty()) {
				Map<String, String> l = new LinkedHashMap<String, String>();
				l.put("licenseId", u.licenseId);
				l.put("licensePath", u.licensePath);
				licenses.add(l);
			}
		}
		d.put("licenseList", licenses);
		return d;
	}
}
