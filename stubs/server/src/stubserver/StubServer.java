/*
 * Stand-in for the app's remote web services (login, shopping, content and catalog services, the
 * gift file and the files they name), for runs and tests on this machine. It answers from the data
 * files under stubs/server/data; every reply is computed from that data and the request.
 * Start: java -cp target/stub-server stubserver.StubServer PORT [DATA_DIR]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

	/** Answers one request: the reply body, or null for 404. */
	public interface Method {
		Reply answer(Request request) throws Exception;
	}

	public static class Request {
		public final String path;
		public final Map<String, String> params;
		public final StubServer server;

		Request(String path, Map<String, String> params, StubServer server) {
			this.path = path;
			this.params = params;
			this.server = server;
		}

		public String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}
	}

	public static class Reply {
		final byte[] body;
		final String type;

		public Reply(byte[] body, String type) {
			this.body = body;
			this.type = type;
		}

		public static Reply xml(String xml) {
			return new Reply(xml.getBytes(StandardCharsets.UTF_8), "text/xml; charset=utf-8");
		}
	}

	/** How many requests the server has answered. */
	public final AtomicInteger requests = new AtomicInteger();
	private final HttpServer http;
	private final Map<String, Method> methods = new HashMap<>();
	public final Data data;

	public StubServer(int port, File dataDir) throws IOException {
		data = new Data(dataDir);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		Services.register(this);
	}

	/** Registers a method, answered for any request whose path ends in /name. */
	public void on(String name, Method method) {
		methods.put(name, method);
	}

	/** The base URL of this server, for the URLs that replies name. */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		requests.incrementAndGet();
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		Method method = methods.get(path.substring(path.lastIndexOf('/') + 1));
		Reply reply = null;
		try {
			if (method != null) {
				reply = method.answer(new Request(path, query(uri.getRawQuery()), this));
			} else {
				reply = data.file(path);
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
			return;
		}
		if (reply == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", reply.type);
			exchange.sendResponseHeaders(200, reply.body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply.body);
			}
		}
		exchange.close();
	}

	static Map<String, String> query(String raw) {
		Map<String, String> params = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
		StubServer server = new StubServer(port, dir);
		server.start();
		System.out.println("Stand-in server at " + server.baseUrl() + " (data " + dir + ")");
	}
}
