/*
 * Stand-in for the app's backend: its reference data (provinces, cities, banks, insurers...),
 * read from /backend.json on the class path (stubs/data). Top-level keys name the lists; a path
 * that serves one adds its key to the file.
 */
package stubs.backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class RefData {

	private final JsonObject root;

	private RefData(JsonObject root) {
		this.root = root;
	}

	static RefData load() {
		InputStream in = RefData.class.getResourceAsStream("/backend.json");
		if (in == null) {
			throw new IllegalStateException("/backend.json is not on the class path (stubs/data)");
		}
		try {
			Reader r = new InputStreamReader(in, "UTF-8");
			try {
				return new RefData(JsonParser.parseReader(r).getAsJsonObject());
			} finally {
				r.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read /backend.json", e);
		}
	}

	/** The list under key, or an empty list when the file has none. */
	public JsonArray list(String key) {
		return array(root, key);
	}

	public JsonObject root() {
		return root;
	}

	/** The object under key (lottery, mvip, wallet, merchant...), or an empty one when the file has none. */
	public JsonObject object(String key) {
		JsonElement e = root.get(key);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	/** The object under homeConfig.key (version, payLimit, payMerchant...), or an empty one. */
	public JsonObject homeConfig(String key) {
		JsonObject c = root.getAsJsonObject("homeConfig");
		return c != null && c.has(key) ? c.getAsJsonObject(key) : new JsonObject();
	}

	/** The name of a province or city of "regionList" (the city picker's ids), or "". */
	public String regionName(String regionCode) {
		for (JsonElement p : list("regionList")) {
			JsonObject province = p.getAsJsonObject();
			if (text(province, "regionCode").equals(regionCode)) {
				return text(province, "regionName");
			}
			for (JsonElement c : array(province, "cities")) {
				if (text(c.getAsJsonObject(), "regionCode").equals(regionCode)) {
					return text(c.getAsJsonObject(), "regionName");
				}
			}
		}
		return "";
	}

	/** "广东省深圳市" for a "regionList" province and one of its cities ("北京市" once), or null. */
	public String provinceCityName(String provinceCode, String cityCode) {
		for (JsonElement pe : list("regionList")) {
			JsonObject p = pe.getAsJsonObject();
			if (!text(p, "regionCode").equals(provinceCode) || !p.has("cities")) {
				continue;
			}
			for (JsonElement ce : p.getAsJsonArray("cities")) {
				JsonObject c = ce.getAsJsonObject();
				if (text(c, "regionCode").equals(cityCode)) {
					String pn = text(p, "regionName");
					String cn = text(c, "regionName");
					return cn.equals(pn) ? pn : pn + cn;
				}
			}
		}
		return null;
	}

	/** A text field of a JSON object; "" when the object or the field is missing or null. */
	static String text(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** The array under key, or an empty one when it is missing or not an array. */
	static JsonArray array(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}
}
