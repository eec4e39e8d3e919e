/*
 * Process-wide singleton holding the gallery's folder list and its selected-image list; callers
 * fill and read both lists through the getters.
 */
package com.soldelix.mobile.model.image;

import java.util.ArrayList;
import java.util.List;

public class MutipleChoiceGalleryContainer {

	private static MutipleChoiceGalleryContainer m_instance = null;

	private List<ImageFolder> m_folders = new ArrayList<ImageFolder>();

	private List<ImageFile> m_selctedImages = new ArrayList<ImageFile>();

	private MutipleChoiceGalleryContainer() {
	}

	public static synchronized MutipleChoiceGalleryContainer getInstance() {
		if (m_instance == null) {
			m_instance = new MutipleChoiceGalleryContainer();
		}
		return m_instance;
	}

	/**
	 * Drops the instance rather than emptying its lists, so the next getInstance starts empty
	 * while old references keep the old data.
	 */
	public void clear() {
		m_instance = null;
	}
	
	/**
	 * Returns null for any index outside 0..size-1.
	 */
	public ImageFolder getFolder(int index) {
		if (m_folders != null && m_folders.size() > 0 && index >= 0 && index < m_folders.size())
			return m_folders.get(index);
		return null;
	}

	public List<ImageFolder> getFolders() {
		return m_folders;
	}

	public List<ImageFile> getSelectedImages() {
		return m_selctedImages;
	}
}
