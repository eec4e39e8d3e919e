/*
 * Adds no fields of its own; it only inherits from BaseResponse.
 */
package com.soldelix.mobile.model.response;

public class SerdetailResponse extends BaseResponse {

	private static final long serialVersionUID = 2980439304361030908L;
}
