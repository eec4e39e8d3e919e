package com.soldelix.mobile.model.bean;

import android.graphics.Bitmap;

import com.soldelix.mobile.model.response.BaseModel;

/**
 * One image entry; it carries both response fields and client-side state (a bitmap, selection and
 * completion flags) that the response itself does not hold.
 */
public class ImageItem extends BaseModel {

	/**
	 * This value is the same as in several other beans; each class has its own serialization
	 * identity, so the match does not link them.
	 */
	private static final long serialVersionUID = -1332036272824647113L;
	/**
	 * Index values are strings, so any range or ordering check has to parse them first.
	 */
	private String endIndex;
	private String id;
	private String imageAddTime;
	private String imageFkeyId;
	private String imageId;
	private String imagePath;
	private String imageType;
	private String startIndex;
	/**
	 * The bitmap is held by reference and is not released here; whoever sets it decides when it is
	 * recycled or cleared.
	 */
	private Bitmap mBitmap;
	/**
	 * Both flags default to false until a setter runs, and no method here changes them on its own.
	 */
	private boolean select;
	private boolean complete;
	
	/**
	 * @return the endIndex
	 */
	public String getEndIndex() {
		return endIndex;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @return the imageAddTime
	 */
	public String getImageAddTime() {
		return imageAddTime;
	}
	/**
	 * @return the imageFkeyId
	 */
	public String getImageFkeyId() {
		return imageFkeyId;
	}
	/**
	 * @return the imageId
	 */
	public String getImageId() {
		return imageId;
	}
	/**
	 * @return the imagePath
	 */
	public String getImagePath() {
		return imagePath;
	}
	/**
	 * @return the imageType
	 */
	public String getImageType() {
		return imageType;
	}
	/**
	 * @return the startIndex
	 */
	public String getStartIndex() {
		return startIndex;
	}
	/**
	 * @return the mBitmap
	 */
	public Bitmap getmBitmap() {
		return mBitmap;
	}
	/**
	 * @return the select
	 */
	public boolean isSelect() {
		return select;
	}
	/**
	 * @param endIndex the endIndex to set
	 */
	public void setEndIndex(String endIndex) {
		this.endIndex = endIndex;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @param imageAddTime the imageAddTime to set
	 */
	public void setImageAddTime(String imageAddTime) {
		this.imageAddTime = imageAddTime;
	}
	/**
	 * @param imageFkeyId the imageFkeyId to set
	 */
	public void setImageFkeyId(String imageFkeyId) {
		this.imageFkeyId = imageFkeyId;
	}
	/**
	 * @param imageId the imageId to set
	 */
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
	/**
	 * @param imagePath the imagePath to set
	 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	/**
	 * @param imageType the imageType to set
	 */
	public void setImageType(String imageType) {
		this.imageType = imageType;
	}
	/**
	 * @param select the select to set
	 */
	public void setSelect(boolean select) {
		this.select = select;
	}
	/**
	 * @param startIndex the startIndex to set
	 */
	public void setStartIndex(String startIndex) {
		this.startIndex = startIndex;
	}
	/**
	 * @param mBitmap the mBitmap to set
	 */
	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}
	/**
	 * @return the complete
	 */
	public boolean isComplete() {
		return complete;
	}
	/**
	 * @param complete the complete to set
	 */
	public void setComplete(boolean complete) {
		this.complete = complete;
	}
	
	
	
}
