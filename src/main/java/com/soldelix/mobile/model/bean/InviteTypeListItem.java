/*
 * Carries one invite option's base URL, name, note and the title and content used when sharing it,
 * all as strings on a BaseModel subclass; the accessors neither validate nor transform anything,
 * so callers must handle null or empty fields themselves.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

public class InviteTypeListItem extends BaseModel {
	
	/**
	 * Keep this id fixed, since altering it breaks deserializing instances written before the
	 * change.
	 */
	private static final long serialVersionUID = 7613929529351362786L;
	private String inviteBaseUrl;
	private String inviteName;
	private String inviteNote;
	private String shareContent;
	private String shareTitle;
	public String getInviteBaseUrl() {
		return inviteBaseUrl;
	}
	public String getInviteName() {
		return inviteName;
	}
	public String getInviteNote() {
		return inviteNote;
	}
	public String getShareContent() {
		return shareContent;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public void setInviteBaseUrl(String inviteBaseUrl) {
		this.inviteBaseUrl = inviteBaseUrl;
	}
	public void setInviteName(String inviteName) {
		this.inviteName = inviteName;
	}
	public void setInviteNote(String inviteNote) {
		this.inviteNote = inviteNote;
	}
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	
	
}
