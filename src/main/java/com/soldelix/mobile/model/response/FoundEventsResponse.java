/*
 * Carries a list of event items in eventList; the setter keeps the list reference passed in, and
 * the getter returns null until it is set.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.EventListItem;

import java.util.List;

public class FoundEventsResponse extends BaseResponse {

	private static final long serialVersionUID = -8388099698066188935L;

	private List<EventListItem> eventList;

	public List<EventListItem> getEventList() {
		return eventList;
	}

	public void setEventList(List<EventListItem> eventList) {
		this.eventList = eventList;
	}

	
}
