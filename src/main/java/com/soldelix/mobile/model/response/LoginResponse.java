/*
 * Holds the result of a login: a login item in data plus separate sign and token strings, each
 * stored as given and read back unchanged, with no checks on their contents.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.LoginItem;

public class LoginResponse extends BaseResponse {

	private static final long serialVersionUID = 1727241412342871935L;
	private LoginItem data;
	private String sign;
	private String token;

	public LoginItem getData() {
		return data;
	}

	public String getSign() {
		return sign;
	}

	public String getToken() {
		return token;
	}

	public void setData(LoginItem data) {
		this.data = data;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
