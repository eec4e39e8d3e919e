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
		public String usableAmount = "0";          // car coins
		public String usablePointAmount = "0";     // gold
		public String usableIntegralAmount = "0";  // points
		public String isCvip = "0";
		public String isSupportCvip = "0";
		public String shopRegisterStatus = "0";    // 0 none, 1 in review, 2 passed, 3 refused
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

	/** Ends a login: the token no longer resolves (the app then gets 10050). */
	public synchronized void dropToken(String token) {
		tokens.remove(token);
	}
}
