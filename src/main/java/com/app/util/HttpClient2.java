/*
 * Each method shapes a request and passes it to execute. execute attaches the stored session
 * cookie, runs the request on one shared pooled client and reads the whole body back as a UTF-8
 * string. execute is the only place token is read. A login uses postCapturingToken, whose saver
 * gets the cookie before the body is read, on the caller's own thread.
 */
package com.app.util;

import com.e.article.TextCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * The app's requests to its server; each call blocks and answers the response body.
 * The session is the cookie the login response sets: postCapturingToken hands its
 * name=value to the caller, who stores it in token, and every request sends token back as
 * its Cookie header.
 */
public class HttpClient2 {

	/** The session cookie (name=value) sent with every request; null before login. */
	public static String token;

	// Cookies are handled only through token, so the client keeps none of its own. The server
	// is plain http; only that scheme is registered, because Android's own older copies of
	// org.apache.http.conn.ssl come first on its class path and break the default https setup.
	private static final HttpClient client = HttpClientBuilder.create()
			.setConnectionManager(new PoolingHttpClientConnectionManager(
					RegistryBuilder.<ConnectionSocketFactory> create()
							.register("http", PlainConnectionSocketFactory.getSocketFactory())
							.build()))
			.disableCookieManagement().build();

	/** GET, with params (may be null) as the query string. */
	public static String get(String url, List<NameValuePair> params) throws IOException {
		if (params != null && !params.isEmpty()) {
			// A url that already has a query gets & instead of ?, so "a?x=1" with [y=2] becomes
			// "a?x=1&y=2". Values are encoded as UTF-8.
			url = url + (url.indexOf('?') < 0 ? "?" : "&") + URLEncodedUtils.format(params, "UTF-8");
		}
		return execute(new HttpGet(url), null);
	}

	/** POST, with params (may be null) as a url-encoded form. */
	public static String post(String url, List<NameValuePair> params) throws IOException {
		return execute(formPost(url, params), null);
	}

	public static String delete(String url) throws IOException {
		return execute(new HttpDelete(url), null);
	}

	/** POST of one file as multipart/form-data, in the part "file". */
	public static String upload(String url, File file) throws IOException {
		HttpPost post = new HttpPost(url);
		post.setEntity(MultipartEntityBuilder.create().addBinaryBody("file", file).build());
		return execute(post, null);
	}

	/** As post; a session cookie set by the response is handed to saver. */
	public static String postCapturingToken(String url, List<NameValuePair> params,
			TextCallback saver) throws IOException {
		return execute(formPost(url, params), saver);
	}

	private static HttpPost formPost(String url, List<NameValuePair> params) throws IOException {
		HttpPost post = new HttpPost(url);
		if (params != null) {
			// With null params the POST goes out with no body. UTF-8 keeps Chinese values intact
			// in the form.
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		}
		return post;
	}

	private static String execute(HttpUriRequest request, TextCallback saver) throws IOException {
		// Before login token is null and the request carries no Cookie header.
		if (token != null) {
			request.setHeader("Cookie", token);
		}
		HttpResponse response = client.execute(request);
		if (saver != null) {
			// Only the first Set-Cookie header is read, and any later cookie in the same response
			// is not handed on.
			Header cookie = response.getFirstHeader("Set-Cookie");
			if (cookie != null) {
				String value = cookie.getValue();
				// Attributes after the first ';' are dropped, so "sid=ab12; Path=/; HttpOnly" is
				// passed on as "sid=ab12", the form execute later sends as the Cookie header.
				int end = value.indexOf(';');
				saver.onText(end < 0 ? value.trim() : value.substring(0, end).trim());
			}
		}
		// The entity is read whole as UTF-8 and returned whatever the status code, and consuming
		// it hands the connection back to the pool.
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}
}
