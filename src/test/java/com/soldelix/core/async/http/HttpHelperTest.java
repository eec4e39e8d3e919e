/*
 * Checks HttpHelper against a loopback HttpServer. Its handler copies each request's method, path,
 * raw query, Content-Type and body into fields and replies with a fixed JSON body. Each test sets
 * the "host" setting to the server's port, sends to a URL with some other host, and asserts the
 * request still reached this server with the URL's path. So the setting is expected to replace the
 * URL's host, whether or not the setting carries a scheme.
 */
package com.soldelix.core.async.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.soldelix.core.common.SettingsPrefs;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

	private HttpServer server;
	private String method, path, query, contentType, body;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which the tests read back through
		// getAddress().getPort().
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				method = ex.getRequestMethod();
				path = ex.getRequestURI().getPath();
				query = ex.getRequestURI().getRawQuery();
				contentType = ex.getRequestHeaders().getFirst("Content-Type");
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				InputStream in = ex.getRequestBody();
				byte[] buf = new byte[4096];
				// Reads the body until read returns -1 at end of stream, so the recorded body
				// holds the whole upload.
				for (int n; (n = in.read(buf)) > 0; ) {
					bytes.write(buf, 0, n);
				}
				body = new String(bytes.toByteArray(), "UTF-8");
				byte[] reply = "{\"errno\":\"10000\",\"msg\":\"成功\"}".getBytes("UTF-8");
				ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				ex.sendResponseHeaders(200, reply.length);
				OutputStream out = ex.getResponseBody();
				out.write(reply);
				out.close();
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void postsTextAndFileAsMultipartToTheHostSetting() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SettingsPrefs.getInstance(context).setString("host", "127.0.0.1:" + server.getAddress().getPort());
		File file = File.createTempFile("upload", ".txt");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write("file-content-42".getBytes("UTF-8"));
		out.close();
		RequestParams params = new RequestParams();
		params.put("topicTitle", "标题");
		params.put("file", file);

		// The URL names another host and port. Only its path, /carservice/topic/add, is expected
		// to arrive at the loopback server.
		String result = HttpHelper.post(context, "http://mc2.carservice.example:8080/carservice/topic/add", params);

		assertEquals("{\"errno\":\"10000\",\"msg\":\"成功\"}", result);
		assertEquals("POST", method);
		assertEquals("/carservice/topic/add", path);
		assertTrue(contentType, contentType.startsWith("multipart/form-data; boundary="));
		// The CRLF pair ends the part's headers and the value follows it, ended by the CRLF that
		// comes before the next boundary.
		assertTrue(body, body.contains("name=\"topicTitle\"") && body.contains("\r\n\r\n标题\r\n"));
		assertTrue(body, body.contains("filename=\"" + file.getName() + "\"") && body.contains("file-content-42"));
	}

	@Test
	public void getSendsAQueryStringToASchemeHostSetting() {
		Context context = RuntimeEnvironment.getApplication();
		SettingsPrefs.getInstance(context).setString("host", "http://127.0.0.1:" + server.getAddress().getPort());
		RequestParams params = new RequestParams();
		params.put("pageNum", "1");
		params.put("city", "北京 市");
		// A null value is expected to be left out of the query, as the exact string below
		// requires.
		params.put("skipped", (String) null);

		HttpHelper.get(context, "https://violation.example/query.php", params);

		assertEquals("GET", method);
		assertEquals("/query.php", path);
		assertEquals(params.getParamString(), query);
		// The space in the city becomes '+', and each Chinese character becomes its three UTF-8
		// bytes, percent-escaped.
		assertEquals("pageNum=1&city=%E5%8C%97%E4%BA%AC+%E5%B8%82", query);
	}
}
