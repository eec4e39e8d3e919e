package com.soldelix.core.async.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request parameters: text fields (kept in insertion order, a repeated key replaces its value) and
 * file fields (one or more files per name). Files make {@link HttpHelper#post} send multipart.
 */
public class RequestParams {

	private final Map<String, String> texts = new LinkedHashMap<String, String>();
	private final Map<String, List<File>> files = new LinkedHashMap<String, List<File>>();
	/**
	 * The first execute sets it. Passing the same object to execute again counts as a retry and
	 * refreshes token / sessionid.
	 */
	boolean sent; // set by HttpClient once sent

	public RequestParams() {
	}

	/** Adds a text field; a null key or value is ignored. */
	public void put(String key, String value) {
		// A repeated key replaces the value but keeps the key's first position, since
		// LinkedHashMap keeps insertion order on re-put.
		if (key != null && value != null) {
			texts.put(key, value);
		}
	}

	/** Adds one file under key. */
	public void put(String key, File file) throws FileNotFoundException {
		// checked throws before anything is stored, so a missing file leaves the params unchanged.
		List<File> list = new ArrayList<File>();
		list.add(checked(file));
		putFiles(key, list);
	}

	/** Adds several files under the same key. */
	public void put(String key, List<File> fileList) throws FileNotFoundException {
		if (fileList == null) {
			return;
		}
		// Every file is checked before any is stored: one bad file adds none. A later put under
		// the same key replaces the earlier files.
		List<File> list = new ArrayList<File>();
		for (File f : fileList) {
			list.add(checked(f));
		}
		putFiles(key, list);
	}

	public void putFile(String key, File file) throws FileNotFoundException {
		put(key, file);
	}

	/** Text fields as "k=v&k=v" (UTF-8 URL-encoded, insertion order); files are left out. */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : texts.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getParamString());
		for (Map.Entry<String, List<File>> e : files.entrySet()) {
			for (File f : e.getValue()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// For logs only: a file shows as key=FILE(name) with the name not encoded.
				sb.append(encode(e.getKey())).append("=FILE(").append(f.getName()).append(')');
			}
		}
		return sb.toString();
	}

	/**
	 * This is the live map; HttpClient writes refreshed token / sessionid into it.
	 */
	Map<String, String> getTexts() {
		return texts;
	}

	Map<String, List<File>> getFiles() {
		return files;
	}

	private void putFiles(String key, List<File> list) {
		if (key != null && !list.isEmpty()) {
			files.put(key, list);
		}
	}

	private static File checked(File file) throws FileNotFoundException {
		// Null, a directory or a missing path all throw; the message is the path or "null".
		if (file == null || !file.isFile()) {
			throw new FileNotFoundException(String.valueOf(file));
		}
		return file;
	}

	/**
	 * Form encoding, e.g. "a b&c" gives "a+b%26c".
	 */
	static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this is not reached.
			throw new IllegalStateException(e);
		}
	}
}
