/*
 * Sorts by MsgDateComparator.sendTime, so a missing or unreadable send time counts as 0 and ranks
 * as oldest.
 */
package com.soldelix.mobile.utils;

import com.soldelix.mobile.model.bean.MsgSend;

import java.util.Comparator;

/** Conversation list order: newest last message first. */
public class MsgTimeComparator implements Comparator<MsgSend> {

	@Override
	public int compare(MsgSend a, MsgSend b) {
		long ta = MsgDateComparator.sendTime(a);
		long tb = MsgDateComparator.sendTime(b);
		return ta > tb ? -1 : (ta == tb ? 0 : 1);
	}
}
