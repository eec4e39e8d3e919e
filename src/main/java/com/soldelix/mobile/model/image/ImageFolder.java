/*
 * Groups ImageFile entries under one folder id and name, and orders folders through compareTo:
 * camera first, all-digit names last, the rest by name. The selection count and pinyin are plain
 * values that callers set; neither is derived from the files held here.
 */
package com.soldelix.mobile.model.image;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class ImageFolder implements Serializable, Comparable<ImageFolder> {

	private static final long serialVersionUID = 1L;
	/**
	 * Compared against the lower-cased name, so "Camera" and "CAMERA" both match.
	 */
	private final String CAMERA = "camera";

	private String m_id;

	private String m_name;

	private String m_pinyin;

	private int m_selectedCount;

	private List<ImageFile> m_files;

	public ImageFolder(String id, String name) {
		m_id = id;
		m_name = name;
		m_files = new ArrayList<ImageFile>();
	}

	/**
	 * The pattern uses *, so an empty name also counts as numeric.
	 */
	private boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * Null files are rejected with false and never stored; duplicates are not checked.
	 */
	public boolean add(ImageFile file) {
		if (file == null)
			return false;
		return m_files.add(file);
	}

	public void clear() {
		m_files.clear();
	}

	@Override
	public int compareTo(ImageFolder another) {
		// Both names must be non-null, because each is lower-cased. Example: sorting "Photos",
		// "123" and "Camera" gives Camera, Photos, 123.
		String aName = another.getName().toLowerCase();
		String tName = this.getName().toLowerCase();
		// Folders named "camera" sort first and all-digit names sort last, whichever side they
		// are on; otherwise, and between two of the same kind, names compare case-sensitively.
		boolean aCamera = CAMERA.equals(aName);
		boolean tCamera = CAMERA.equals(tName);
		if (aCamera != tCamera)
			return aCamera ? 1 : -1;
		if (!aCamera) {
			boolean aNumeric = isNumeric(aName);
			boolean tNumeric = isNumeric(tName);
			if (aNumeric != tNumeric)
				return aNumeric ? -1 : 1;
		}
		return this.getName().compareTo(
				another.getName());
	}

	public String getId() {
		return m_id;
	}

	/**
	 * Returns the live backing list, so changes made through it show up in size().
	 */
	public List<ImageFile> getItems() {
		return m_files;
	}

	public String getName() {
		return m_name;
	}

	public String getPinyin() {
		return m_pinyin;
	}

	public int getSelectionCount() {
		return m_selectedCount;
	}

	public void setPinyin(String pinyin) {
		m_pinyin = pinyin;
	}

	public void setSelectionCount(int count) {
		m_selectedCount = count;
	}

	public int size() {
		return m_files.size();
	}

}
