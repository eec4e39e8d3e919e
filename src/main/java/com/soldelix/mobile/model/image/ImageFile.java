/*
 * Holds one image's id, name and path, which are fixed when it is built, plus a selection flag
 * that can be changed; it is Serializable so instances can be written out with Java serialization.
 */
package com.soldelix.mobile.model.image;

import java.io.Serializable;

public class ImageFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String m_id;

    private String m_name;

    private String m_path;

    /**
     * Starts false because the constructor never sets it; only setSelected changes it.
     */
    private boolean m_isSelected;

    public ImageFile(String id, String name, String path) {
        m_id = id;
        m_name = name;
        m_path = path;
    }

    public String getId() {
        return m_id;
    }

    public String getName() {
        return m_name;
    }

    public String getPath() {
        return m_path;
    }

    public boolean isSelected() {
        return m_isSelected;
    }

    public void setSelected(boolean isSelected) {
        m_isSelected = isSelected;
    }

}
