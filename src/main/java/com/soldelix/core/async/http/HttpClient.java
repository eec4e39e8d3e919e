/*
 * Sends one HTTP request per call and returns the response body as a string, turning IO failures
 * and error statuses into the HttpHelper exception. execute first refreshes the session fields of
 * a RequestParams that was already sent, then swaps in the "host" setting through applyHost. For
 * GET it appends the text fields to the URL; for POST it writes them form-urlencoded, or through
 * writeMultipart when files are present. The response is decoded with the charset named in its
 * Content-Type, else UTF-8. The only shared state is the lazily created singleton; the Context
 * given to getInstance is not kept.
 */
package com.soldelix.core.async.http;

import android.content.Context;

import com.soldelix.core.common.SettingsPrefs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The HTTP transport behind {@link HttpHelper}: java.net.HttpURLConnection, UTF-8, GET with a
 * query string, POST form-urlencoded or multipart/form-data when the params hold files.
 */
public class HttpClient {

	private static final int CONNECT_TIMEOUT_MS = 15000;
	private static final int READ_TIMEOUT_MS = 30000;
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private static HttpClient instance;

	private HttpClient() {
	}

	public static synchronized HttpClient getInstance(Context context) {
		if (instance == null) {
			instance = new HttpClient();
		}
		return instance;
	}

	/** Sends the request and returns the response body; IO failures and HTTP errors throw HttpHelper. */
	String execute(Context context, boolean post, String url, RequestParams params) {
		if (params == null) {
			params = new RequestParams();
		}
		if (params.sent) { // a manager's retry after its re-login: it goes with the new session
			SettingsPrefs prefs = SettingsPrefs.getInstance(context);
			// Only fields already present are overwritten, so a request that never carried a token
			// or session id does not gain one.
			if (params.getTexts().containsKey("token")) {
				params.put("token", prefs.getString("TOKEN"));
			}
			if (params.getTexts().containsKey("sessionid")) {
				params.put("sessionid", prefs.getString("SESSIONID"));
			}
		}
		// Set before any IO, so a failed attempt also counts as sent and a later send of the same
		// object refreshes its session fields.
		params.sent = true;
		String target = applyHost(url, SettingsPrefs.getInstance(context).getString("host"));
		String query = params.getParamString();
		if (!post && query.length() > 0) {
			target += (target.indexOf('?') >= 0 ? "&" : "?") + query;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(target).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
			conn.setReadTimeout(READ_TIMEOUT_MS);
			conn.setUseCaches(false);
			conn.setRequestProperty("Accept-Charset", "UTF-8");
			if (post) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				if (params.getFiles().isEmpty()) {
					byte[] body = query.getBytes(UTF8);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					// The length is the UTF-8 byte count, not the character count, and it must be
					// set before getOutputStream.
					conn.setFixedLengthStreamingMode(body.length);
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
				} else {
					writeMultipart(conn, params);
				}
			}
			int code = conn.getResponseCode();
			// Status 400 and above is read from the error stream, which may be null; the body is
			// then "".
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String body = in == null ? "" : read(in, charsetOf(conn.getContentType()));
			if (code >= 400) {
				throw new HttpHelper("HTTP " + code + " from " + target + ": " + body, null);
			}
			return body;
		} catch (IOException e) {
			// The HttpHelper thrown for an error status is not an IOException, so it passes this
			// catch unchanged; only transport failures are wrapped here.
			throw new HttpHelper((post ? "POST " : "GET ") + target + " failed: " + e, e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Puts the "host" setting in place of the URL's scheme://host:port. Setting form: "127.0.0.1:8080"
	 * or "http://127.0.0.1:8080" (no scheme = http; any path in it is ignored); empty = URL as named.
	 */
	public static String applyHost(String url, String host) {
		host = host == null ? "" : host.trim();
		int urlSep = url.indexOf("://");
		if (host.length() == 0 || urlSep < 0) {
			return url;
		}
		String scheme = "http";
		int hostSep = host.indexOf("://");
		if (hostSep >= 0) {
			scheme = host.substring(0, hostSep);
			host = host.substring(hostSep + 3);
		}
		int slash = host.indexOf('/');
		if (slash >= 0) {
			host = host.substring(0, slash);
		}
		int pathStart = url.indexOf('/', urlSep + 3);
		String rest = pathStart < 0 ? "" : url.substring(pathStart);
		return scheme + "://" + host + rest;
	}

	private static void writeMultipart(HttpURLConnection conn, RequestParams params) throws IOException {
		String boundary = "----soldelix" + Long.toHexString(System.nanoTime());
		// Parts are gathered before writing so the exact total can be summed first, as
		// fixed-length streaming needs it up front; files must not change size between the sum and
		// the copy.
		List<Object> parts = new ArrayList<Object>(); // byte[] chunks and Files, in order
		for (Map.Entry<String, String> e : params.getTexts().entrySet()) {
			// Text values go in as raw UTF-8, not URL-encoded; each part ends with CRLF before the
			// next boundary.
			parts.add(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + quote(e.getKey())
					+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + e.getValue() + "\r\n").getBytes(UTF8));
		}
		for (Map.Entry<String, List<File>> e : params.getFiles().entrySet()) {
			for (File f : e.getValue()) {
				String type = URLConnection.guessContentTypeFromName(f.getName());
				parts.add(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + quote(e.getKey())
						+ "\"; filename=\"" + quote(f.getName()) + "\"\r\nContent-Type: "
						+ (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes(UTF8));
				parts.add(f);
				parts.add("\r\n".getBytes(UTF8));
			}
		}
		parts.add(("--" + boundary + "--\r\n").getBytes(UTF8));
		long length = 0;
		for (Object p : parts) {
			length += p instanceof File ? ((File) p).length() : ((byte[]) p).length;
		}
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.setFixedLengthStreamingMode(length);
		OutputStream out = conn.getOutputStream();
		byte[] buf = new byte[8192];
		for (Object p : parts) {
			if (p instanceof File) {
				InputStream in = new FileInputStream((File) p);
				try {
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
				} finally {
					in.close();
				}
			} else {
				out.write((byte[]) p);
			}
		}
		out.close();
	}

	private static String quote(String s) {
		// Double quotes become %22 and CR/LF are dropped, so a name cannot close the quoted header
		// value or break the header line.
		return s.replace("\"", "%22").replace("\r", "").replace("\n", "");
	}

	private static Charset charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					try {
						// substring(8) skips "charset=", e.g. "text/html; charset=\"GBK\"" gives
						// GBK; illegal or unsupported names throw runtime exceptions and fall
						// through to UTF-8.
						return Charset.forName(part.substring(8).replace("\"", "").trim());
					} catch (RuntimeException ignored) {
						// unknown charset name: fall back to UTF-8
					}
				}
			}
		}
		return UTF8;
	}

	private static String read(InputStream in, Charset charset) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				bytes.write(buf, 0, n);
			}
			return new String(bytes.toByteArray(), charset);
		} finally {
			in.close();
		}
	}
}
