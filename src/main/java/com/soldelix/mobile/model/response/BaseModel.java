/*
 * Abstract Serializable root with no members beyond its serialization version id.
 */
package com.soldelix.mobile.model.response;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {

	private static final long serialVersionUID = 2085645529977627985L;

}
