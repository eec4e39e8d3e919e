package com.soldelix.mobile.utils;

import android.icu.text.Transliterator;

/** 汉字转拼音 / Chinese to toneless pinyin, e.g. "招商银行" -> "zhaoshangyinhang" (for list filtering). */
public class PinyinUtil {

	/** Words whose reading ICU's per-character Han-Latin gets wrong (bank names). */
	private static final String[][] WORDS = { { "银行", "yinhang" }, { "长沙", "changsha" }, { "厦门", "xiamen" } };

	private static PinyinUtil instance;

	/**
	 * Latin-ASCII strips the tone marks that Han-Latin puts on each syllable.
	 */
	private final Transliterator toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	private PinyinUtil() {
	}

	public static synchronized PinyinUtil getInstance() {
		if (instance == null) {
			instance = new PinyinUtil();
		}
		return instance;
	}

	/** Lower-case pinyin without tones or spaces; other characters pass through; "" for null. */
	public String toPinyin(String chinese) {
		if (chinese == null) {
			return "";
		}
		String text = chinese;
		// Listed words are replaced first, so ICU sees only the other characters; the lower-case
		// ASCII put in passes through unchanged.
		for (String[] word : WORDS) {
			text = text.replace(word[0], word[1]);
		}
		String latin;
		// The one shared Transliterator is used by one thread at a time.
		synchronized (toLatin) {
			latin = toLatin.transliterate(text);
		}
		// Han-Latin separates syllables with spaces; these and any spaces of the input are
		// removed.
		return latin.replaceAll("\\s+", "").toLowerCase();
	}
}
