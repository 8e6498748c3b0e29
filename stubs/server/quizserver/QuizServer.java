package quizserver;

// Stand-in for the game's server (http://quizserver.example/), not the real one. It serves the logo
// files from the logos folder beside this file, and keeps the leaderboard's users in memory:
// checkandupdateULogoquiz.php stores or updates the posted user (id, name, score, cauhoi), and
// getuserleadLogoquiz.php answers every stored user, best score first, as {"users":[...]}.
// Start it from the project's root with `java stubs/server/quizserver/QuizServer.java PORT`; the
// app reaches it through the JVM's proxy settings http.proxyHost=127.0.0.1, http.proxyPort=PORT.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuizServer {

	private final HttpServer server;
	private final Map<String, Map<String, String>> users = new LinkedHashMap<>();

	public QuizServer(int port, File logos) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/logos/", exchange -> {
			File logo = new File(logos, new File(exchange.getRequestURI().getPath()).getName());
			if (logo.isFile()) {
				reply(exchange, 200, "image/png", Files.readAllBytes(logo.toPath()));
			} else {
				reply(exchange, 404, "text/plain", "no such logo".getBytes(StandardCharsets.UTF_8));
			}
		});
		server.createContext("/checkandupdateULogoquiz.php", exchange -> {
			Map<String, String> user = form(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8));
			synchronized (users) {
				users.put(user.get("id"), user);
			}
			json(exchange, "{\"success\":1}");
		});
		server.createContext("/getuserleadLogoquiz.php", exchange -> {
			List<Map<String, String>> board;
			synchronized (users) {
				board = new ArrayList<>(users.values());
			}
			board.sort((a, b) -> Integer.compare(number(b.get("score")), number(a.get("score"))));
			StringBuilder out = new StringBuilder("{\"users\":[");
			for (Map<String, String> user : board) {
				out.append(out.charAt(out.length() - 1) == '[' ? "" : ",")
						.append("{\"id\":").append(quote(user.get("id")))
						.append(",\"name\":").append(quote(user.get("name")))
						.append(",\"score\":").append(number(user.get("score")))
						.append(",\"cauhoi\":").append(number(user.get("cauhoi"))).append('}');
			}
			json(exchange, out.append("]}").toString());
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static Map<String, String> form(String body) {
		Map<String, String> fields = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static int number(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String quote(String value) {
		StringBuilder out = new StringBuilder("\"");
		for (char c : String.valueOf(value).toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < ' ') {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.append('"').toString();
	}

	private static void json(HttpExchange exchange, String body) throws IOException {
		reply(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		QuizServer server = new QuizServer(Integer.parseInt(args[0]),
				new File("stubs/server/quizserver/logos"));
		System.out.println("quiz server stand-in on 127.0.0.1:" + server.port());
	}
}
