/*
 * Pairs one body image reference with its image number, both kept as strings; imageNumber is not
 * parsed, so comparing it as text puts 10 before 2.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

public class BodyImage extends BaseModel {

	private static final long serialVersionUID = -1980018511448404371L;
	private String bodyImage;
	private String imageNumber;

	public String getBodyImage() {
		return bodyImage;
	}

	public String getImageNumber() {
		return imageNumber;
	}

	public void setBodyImage(String bodyImage) {
		this.bodyImage = bodyImage;
	}

	public void setImageNumber(String imageNumber) {
		this.imageNumber = imageNumber;
	}

}
