/*
 * Wraps HttpURLConnection for one URL. post and get queue work on a shared thread pool, where
 * perform sends the headers and any body, rejects error statuses, collects cookies and lets a
 * ResponseHandler turn the body into a result. That result, or the IOException, is then posted to
 * the main looper for the callback. execute(handler) runs perform on the caller's thread.
 */
package tv.veldalin.app.utilities;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * One HTTP request. get and post run on a worker thread and hand the handled body, or the
 * failure, to the callback on the main thread; execute(handler) blocks and returns the body.
 */
public class HttpRequest {
	/**
	 * Shared by all requests; the cached pool creates threads on demand and reuses idle ones.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final String url;
	/**
	 * Keyed by name, so a second addHeader or setHeader with the same name replaces the first
	 * value; insertion order is kept when the headers are applied.
	 */
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final List<Cookie> cookies = new ArrayList<Cookie>();

	public HttpRequest(String url) {
		this.url = url;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void setHeader(String name, String value) {
		addHeader(name, value);
	}

	/**
	 * Cookies the server set in its reply to this request.
	 */
	public List<Cookie> getCookies() {
		return cookies;
	}

	public void post(String data, ResponseHandler handler, ResponseCallback callback) {
		start(data, handler, callback);
	}

	public void get(ResponseHandler handler, ResponseCallback callback) {
		start(null, handler, callback);
	}

	public void send(ResponseHandler handler, ResponseCallback callback) {
		get(handler, callback);
	}

	public void execute(ResponseHandler handler, ResponseCallback callback) {
		get(handler, callback);
	}

	/**
	 * Blocking GET; returns null when the request fails.
	 */
	public Object execute(ResponseHandler handler) {
		try {
			return perform(null, handler);
		} catch (IOException e) {
			Logger.error("HttpRequest", url + ": " + e);
			return null;
		}
	}

	private void start(final String data, final ResponseHandler handler, final ResponseCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final Object result = perform(data, handler);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(result);
						}
					});
				} catch (final IOException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onError(e);
						}
					});
				}
			}
		});
	}

	private Object perform(String data, ResponseHandler handler) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Both connect and read give up after 15 seconds, which surfaces as an IOException.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		for (Map.Entry<String, String> header : headers.entrySet()) {
			connection.setRequestProperty(header.getKey(), header.getValue());
		}
		InputStream in = null;
		try {
			// A null body means GET; any non-null body switches the request to POST.
			if (data != null) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				// Set after the custom headers, so it overrides any Content-Type a caller added.
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				out.write(data.getBytes("UTF-8"));
				out.close();
			}
			int status = connection.getResponseCode();
			// Statuses of 400 and up fail before cookies or body are read; 404, for instance,
			// becomes IOException("HTTP 404").
			if (status >= 400) {
				throw new IOException("HTTP " + status);
			}
			readCookies(connection);
			in = connection.getInputStream();
			return handler.handleResponse(in);
		} finally {
			// in is still null when the failure came before the body was opened, and closeQuietly
			// skips it.
			IoUtils.closeQuietly(in);
			connection.disconnect();
		}
	}

	private void readCookies(HttpURLConnection connection) {
		for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
			// The status line appears under a null key; equalsIgnoreCase(null) is false, so that
			// entry is skipped.
			if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) {
				continue;
			}
			for (String value : header.getValue()) {
				for (HttpCookie parsed : HttpCookie.parse(value)) {
					// Only name, value and path are carried over; domain and expiry are dropped.
					BasicClientCookie cookie = new BasicClientCookie(parsed.getName(), parsed.getValue());
					cookie.setPath(parsed.getPath());
					cookies.add(cookie);
				}
			}
		}
	}
}
