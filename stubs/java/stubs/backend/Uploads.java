/*
 * Stand-in for the app's static file host (BaseAction.STATIC_URL): the upload pages
 * /FS/ImgUpload.html and /FS/SpeechUpload.html take multipart/form-data files (SoldelixAction
 * sends them under "files") and answer sendMsgResponse {"status":"0","datas":[<url>...]}, one URL
 * per file in upload order. Files are kept in memory and served back with GET at their URL,
 * http://<this server>/FS/file?id=<id> (the URL carries a query because the app appends
 * "&org=1" to ask for the original size, which is what is kept).
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Raw;
import stubs.backend.BackendServer.Request;
import stubs.backend.BackendServer.Upload;

class Uploads {

	private final Map<String, Raw> files = new HashMap<String, Raw>(); // id -> bytes + type
	private int nextId = 1;

	void register(BackendServer server) {
		server.route("/FS/ImgUpload.html", this::uploadImage);
		server.route("/FS/SpeechUpload.html", this::uploadSpeech);
		server.route("/FS/file", this::file);
	}

	/** POST imgType, version, cps..., files -> sendMsgResponse; only image files are taken. */
	Object uploadImage(Request req) {
		for (Upload f : req.files) {
			if (imageType(f.data) == null) {
				return refused("只能上传图片文件: " + f.fileName);
			}
		}
		return store(req, true);
	}

	/** POST speechType, version, files -> sendMsgResponse. */
	Object uploadSpeech(Request req) {
		return store(req, false);
	}

	private Object store(Request req, boolean images) {
		if (req.files.isEmpty()) {
			return refused("没有上传文件");
		}
		List<String> urls = new ArrayList<String>();
		for (Upload f : req.files) {
			String type = images ? imageType(f.data) : f.type;
			urls.add(url(req, put(f.data, type)));
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("status", "0");
		m.put("msg", "上传成功");
		m.put("datas", urls);
		return m;
	}

	/** GET id -> the stored bytes with their content type, or 404. */
	Object file(Request req) {
		Raw f;
		synchronized (this) {
			f = files.get(req.get("id"));
		}
		return f != null ? f : new Raw(404, "text/plain;charset=UTF-8", "no such file".getBytes());
	}

	/** Keeps bytes under a new id (also for files the server makes itself, e.g. banner images). */
	synchronized String put(byte[] data, String type) {
		String id = String.valueOf(nextId++);
		files.put(id, new Raw(200, type == null || type.isEmpty() ? "application/octet-stream" : type, data));
		return id;
	}

	/** The URL a stored file is served at, on the host the request came to. */
	static String url(Request req, String id) {
		return "http://" + req.host + "/FS/file?id=" + id;
	}

	private static Map<String, Object> refused(String msg) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("status", "1");
		m.put("msg", msg);
		return m;
	}

	/** The image type the bytes start with (PNG, JPEG, GIF, BMP, WebP), or null. */
	private static String imageType(byte[] d) {
		if (d.length >= 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
			return "image/png";
		}
		if (d.length >= 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) {
			return "image/jpeg";
		}
		if (d.length >= 4 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F' && d[3] == '8') {
			return "image/gif";
		}
		if (d.length >= 2 && d[0] == 'B' && d[1] == 'M') {
			return "image/bmp";
		}
		if (d.length >= 12 && d[0] == 'R' && d[1] == 'I' && d[2] == 'F' && d[3] == 'F'
				&& d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P') {
			return "image/webp";
		}
		return null;
	}
}
