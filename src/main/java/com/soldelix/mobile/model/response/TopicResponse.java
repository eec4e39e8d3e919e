package com.soldelix.mobile.model.response;

/**
 * Reply of DiscManager.requestTopic; its caller reads only the envelope (errno, msg).
 */
public class TopicResponse extends BaseResponse {

	/**
	 * There is no payload field, so only errno and msg from the envelope are filled.
	 */
	private static final long serialVersionUID = 1L;
}
