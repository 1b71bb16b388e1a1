// Stand-in for B4A's HTTP client library (in its OkHttp wrapper's place), written from this
// project's callers, on the JDK's HttpClient. A request runs on a background thread and its event,
// <event>_responsesuccess or <event>_responseerror, is raised on the main thread. When the system
// property standin.base is set (e.g. http://127.0.0.1:8808), every request goes there instead of
// the URL's scheme, host and port, keeping path and query.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class OkHttpClientWrapper {
	/**
	 * The JDK client built here never follows redirects and speaks only HTTP/1.1, so a 3xx answer
	 * reaches the error event with its body, while OkHttp follows redirects by default and can
	 * negotiate HTTP/2.
	 */
	private static final HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();
	private String event;

	public void Initialize(String eventName) {
		event = eventName.toLowerCase();
	}

	public void Execute(final BA ba, final OkHttpRequest request, final int taskId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final OkHttpResponse response = new OkHttpResponse();
				String error = null;
				try {
					HttpResponse<byte[]> r = client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
					response.statusCode = r.statusCode();
					response.body = r.body();
					for (java.util.Map.Entry<String, java.util.List<String>> h : r.headers().map().entrySet())
						response.headers.put(h.getKey().toLowerCase(), h.getValue());
					if (response.statusCode >= 300)
						error = new String(response.body, "UTF-8");
				} catch (Exception e) {
					error = e.toString();
				}
				final String reason = error;
				BA.post(new Runnable() {
					@Override
					public void run() {
						if (reason == null)
							ba.raiseEvent(OkHttpClientWrapper.this, event + "_responsesuccess", response, taskId);
						else
							ba.raiseEvent(OkHttpClientWrapper.this, event + "_responseerror", response, reason, response.statusCode, taskId);
					}
				}, 0);
			}
		}).start();
	}

	public static class OkHttpRequest {
		private String url, method;
		private InputStream body;
		private long length;
		private long timeout = 30000;
		private final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();

		public void InitializeGet(String url) {
			this.url = url;
			method = "GET";
		}

		public void InitializeHead(String url) {
			this.url = url;
			method = "HEAD";
		}

		public void InitializePost(String url, InputStream in, int length) {
			this.url = url;
			method = "POST";
			body = in;
			this.length = length;
		}

		public void SetHeader(String name, String value) {
			headers.put(name, value);
		}

		public void SetContentType(String value) {
			headers.put("Content-Type", value);
		}

		public void SetContentEncoding(String value) {
			headers.put("Content-Encoding", value);
		}

		public void setTimeout(int ms) {
			timeout = ms;
		}

		HttpRequest build() {
			URI uri = URI.create(url);
			String base = System.getProperty("standin.base", "");
			if (!base.isEmpty() && uri.getHost() != null)
				uri = URI.create(base + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
			HttpRequest.Builder b = HttpRequest.newBuilder(uri).timeout(Duration.ofMillis(timeout));
			for (java.util.Map.Entry<String, String> h : headers.entrySet()) {
				try {
					b.setHeader(h.getKey(), h.getValue());
				} catch (IllegalArgumentException restricted) {
					// Host and the like are set by the client itself.
				}
			}
			if (method.equals("POST"))
				return b.POST(HttpRequest.BodyPublishers.fromPublisher(HttpRequest.BodyPublishers.ofInputStream(() -> body), length)).build();
			return b.method(method, HttpRequest.BodyPublishers.noBody()).build();
		}
	}

	public static class OkHttpResponse {
		private int statusCode;
		private byte[] body = new byte[0];
		private final LinkedHashMap<Object, Object> headers = new LinkedHashMap<Object, Object>();

		/** Lower-case header names, each with the list of its values. */
		public Map GetHeaders() {
			return Map.ConvertToWrapper(new Map(), headers);
		}

		public byte[] GetBytes() {
			return body;
		}
	}
}
