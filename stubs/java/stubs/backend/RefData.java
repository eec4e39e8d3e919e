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
		JsonElement e = root.get(key);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	public JsonObject root() {
		return root;
	}
}
