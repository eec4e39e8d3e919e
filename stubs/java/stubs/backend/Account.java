/*
 * Stand-in for the app's backend: the account paths LoginRegistAction and MyAction call
 * (/user/sendSms.do, /user/register.do, /user/login.do, /userbatch/logout.do, /user/info/getmy).
 * errno values: 10000 ok; 10010 login refused (the managers' relogin then asks the user for
 * name and password); 10050 token unknown or ended (the managers log in again); 10001-10003
 * other refusals, which the app only shows as msg. The request's "sign" and the SMS "encrypt"
 * are not checked (their secrets are scrubbed from the app).
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.BackendServer.Request;
import stubs.backend.Store.User;

class Account {

	static final String BAD_PARAM = "10001";
	static final String BAD_CODE = "10002";
	static final String TAKEN = "10003";
	static final String LOGIN_REFUSED = "10010";
	static final String TOKEN_INVALID = "10050";

	private final Store store;

	Account(Store store) {
		this.store = store;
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
			return BackendServer.answer(TOKEN_INVALID, "登录已失效，请重新登录");
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("data", loginItem(u, token));
		return m;
	}

	/** The LoginItem fields the app reads (login screens, SplashActivity, relogin, MyInformationActivity). */
	private static Map<String, Object> loginItem(User u, String token) {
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
		// the app parses both with Integer.parseInt; 0 until the store keeps moments and vehicles
		d.put("moment_count", "0");
		d.put("vehicle_count", "0");
		// license_id / license_path come from the first entry; none until a license path stores one
		d.put("licenseList", new ArrayList<Object>());
		return d;
	}
}
