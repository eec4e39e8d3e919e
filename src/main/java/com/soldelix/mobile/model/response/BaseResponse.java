package com.soldelix.mobile.model.response;

/**
 * The server envelope every response carries: errno ("10000" = success) and msg. Subclasses add
 * their own payload fields (data, datas, token...), so none of those may be declared here (Gson
 * rejects a field name declared twice in one hierarchy).
 */
public class BaseResponse extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Compare errno as a String, as in "10000".equals(getErrno()); it is null when the reply lacks
	 * the key.
	 */
	private String errno;
	private String msg;

	public String getErrno() {
		return errno;
	}

	public String getMsg() {
		return msg;
	}
}
