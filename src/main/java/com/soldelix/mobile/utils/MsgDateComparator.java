package com.soldelix.mobile.utils;

import com.soldelix.mobile.model.bean.MsgSend;

import java.util.Comparator;

/** Chat history order: oldest message first, by send time (epoch seconds). */
public class MsgDateComparator implements Comparator<MsgSend> {

	@Override
	public int compare(MsgSend a, MsgSend b) {
		long ta = sendTime(a);
		long tb = sendTime(b);
		// Comparing without subtraction means large times can't overflow the int result.
		return ta < tb ? -1 : (ta == tb ? 0 : 1);
	}

	/** Send time in seconds; a missing or unreadable one counts as 0. */
	static long sendTime(MsgSend msg) {
		try {
			// A null send time throws here and counts as 0, so such messages sort first.
			return Long.parseLong(msg.getSendTime().trim());
		} catch (Exception e) {
			return 0L;
		}
	}
}
