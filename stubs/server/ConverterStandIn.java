// Stand-in for the online DWG-to-PDF converter web sites, which can't be had here. Routed by path
// alone, it checks what the app must get right (cookies, tokens, form fields, file parts) and
// answers with what it computed from the request. Run alone: java stubs/server/ConverterStandIn.java <port>
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConverterStandIn {
	public final HttpServer server;
	/** Each request received: "method path", its lower-case headers, its form fields and "file:<key>" = "<name> <size>". */
	public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
	private final Set<String> csrfTokens = ConcurrentHashMap.newKeySet();
	private final Map<String, String> added = new ConcurrentHashMap<>();
	private final Random random = new Random();

	public ConverterStandIn(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", x -> {
			try {
				handle(x);
			} catch (Exception e) {
				e.printStackTrace();
				x.sendResponseHeaders(500, -1);
			}
			x.close();
		});
		server.start();
	}

	public static void main(String[] args) throws Exception {
		new ConverterStandIn(Integer.parseInt(args[0]));
		System.out.println("converter stand-in on http://127.0.0.1:" + args[0]);
	}

	private String token() {
		byte[] b = new byte[12];
		random.nextBytes(b);
		return Base64.getUrlEncoder().encodeToString(b) + "=";
	}

	private void handle(HttpExchange x) throws Exception {
		String path = x.getRequestURI().getPath(), method = x.getRequestMethod();
		byte[] body = x.getRequestBody().readAllBytes();
		Map<String, String> r = new LinkedHashMap<>();
		r.put("request", method + " " + path);
		x.getRequestHeaders().forEach((k, v) -> r.put(k.toLowerCase(), String.join(", ", v)));
		String type = x.getRequestHeaders().getFirst("content-type");
		if (type != null && type.contains("boundary="))
			parseMultipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), r);
		received.add(r);
		String uid = path.startsWith("/api/download/") ? path.substring(14).replace("/", "") : null;
		if (method.equals("GET") && path.equals("/convert-dwg-to-pdf/")) {
			String t = URLEncoder.encode(token(), "UTF-8");
			x.getResponseHeaders().add("Set-Cookie", "XSRF-TOKEN=" + t + "; expires=Fri, 01 Jan 2100 00:00:00 GMT; path=/");
			x.getResponseHeaders().add("Set-Cookie", "converter_session=" + random.nextInt(1 << 30) + "; path=/; httponly");
			send(x, 200, "<html><body>DWG to PDF</body></html>".getBytes());
		} else if (method.equals("POST") && path.equals("/api/add/")) {
			if (!xsrfCookie(r.getOrDefault("cookie", "")).equals(r.get("x-xsrf-token")))
				send(x, 419, "{\"error\":\"token mismatch\"}".getBytes());
			else if (!r.containsKey("to") || !r.containsKey("uid") || !r.containsKey("file:file") || r.get("file:file").endsWith(" 0"))
				send(x, 422, "{\"error\":\"to, uid and a non-empty file are needed\"}".getBytes());
			else {
				added.put(r.get("uid"), r.get("file:file"));
				x.getResponseHeaders().add("Set-Cookie", "converter_session=" + random.nextInt(1 << 30) + "; path=/");
				send(x, 200, ("{\"uid\":\"" + r.get("uid") + "\",\"to\":\"" + r.get("to") + "\"}").getBytes());
			}
		} else if (uid != null && (method.equals("GET") || method.equals("HEAD"))) {
			if (!added.containsKey(uid))
				send(x, 404, "not converted".getBytes());
			else
				send(x, 200, pdf("Converted: " + added.get(uid) + " bytes"));
		} else if (method.equals("GET") && path.equals("/")) {
			String t = token();
			csrfTokens.add(t);
			send(x, 200, ("<form><input type=\"hidden\" name=\"_csrf\" value=\"" + t + "\"></form>").getBytes());
		} else if (method.equals("POST")) {
			if (r.containsKey("_csrf") && !csrfTokens.contains(r.get("_csrf")))
				send(x, 403, "bad _csrf".getBytes());
			else
				send(x, 200, (type != null && type.contains("boundary=") ? r.toString() : body.length + " bytes").getBytes());
		} else
			send(x, 404, "not found".getBytes());
	}

	private static String xsrfCookie(String cookie) throws Exception {
		for (String pair : cookie.split(";"))
			if (pair.trim().startsWith("XSRF-TOKEN="))
				return URLDecoder.decode(pair.trim().substring(11), "UTF-8");
		return "";
	}

	private static void parseMultipart(String body, String boundary, Map<String, String> r) {
		for (String part : body.split("--" + boundary)) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0)
				continue;
			String head = part.substring(0, end), content = part.substring(end + 4);
			content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
			String name = between(head, "name=\""), file = between(head, "filename=\"");
			if (file == null)
				r.put(name, content);
			else
				r.put("file:" + name, file + " " + content.length());
		}
	}

	private static String between(String s, String start) {
		int i = s.indexOf(start);
		return i < 0 ? null : s.substring(i + start.length(), s.indexOf('"', i + start.length()));
	}

	private static void send(HttpExchange x, int status, byte[] body) throws Exception {
		x.sendResponseHeaders(status, x.getRequestMethod().equals("HEAD") ? -1 : body.length);
		if (!x.getRequestMethod().equals("HEAD"))
			x.getResponseBody().write(body);
	}

	/** A one-page PDF that shows text. */
	static byte[] pdf(String text) {
		String content = "BT /F1 14 Tf 72 720 Td (" + text.replaceAll("[()\\\\]", "_") + ") Tj ET";
		String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int start = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
	}
}
