// Stand-in for the app's content servers (www.app-server.example, recipes-host.example, apps-host.example),
// which can't be reached here. Whatever the host, it answers:
//   .../read.php?id=N  the records of recipes.txt whose myid is greater than N (all of them for an empty id),
//                      each ended by '#', as MainActivity's Update parses them; nothing when none is newer
//   .../index.php      the records of apps.txt, separated by '#', as MyApps parses them
//   any other path     the file of that path under files/, else 404
// The tests start and stop it themselves. Alone, from the project's root:
//   java stubs/server/stubserver/ContentServer.java [port, default 80]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class ContentServer {
	static final Path DIR = Paths.get("stubs", "server");

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ContentServer::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		start(port);
		System.out.println("Content server on 127.0.0.1:" + port);
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		if (path.endsWith("/read.php")) {
			body = String.join("", newerRecipes(exchange.getRequestURI().getQuery())).getBytes(StandardCharsets.UTF_8);
		} else if (path.endsWith("/index.php")) {
			body = String.join("#", Files.readAllLines(DIR.resolve("apps.txt"))).getBytes(StandardCharsets.UTF_8);
		} else {
			Path file = DIR.resolve("files").resolve(path.substring(1));
			if (!Files.isRegularFile(file)) {
				send(exchange, 404, new byte[0]);
				return;
			}
			body = Files.readAllBytes(file);
		}
		send(exchange, 200, body);
	}

	// the recipes whose myid is greater than the query's id; all of them when the id is empty
	static List<String> newerRecipes(String query) throws IOException {
		String id = "";
		for (String param : query == null ? new String[0] : query.split("&")) {
			if (param.startsWith("id=")) {
				id = param.substring(3);
			}
		}
		List<String> newer = new ArrayList<>();
		for (String record : Files.readAllLines(DIR.resolve("recipes.txt"))) {
			String myid = record.split("\\|")[0].replace("myid::", "");
			if (id.isEmpty() || Integer.parseInt(myid) > Integer.parseInt(id)) {
				newer.add(record + "#");
			}
		}
		return newer;
	}

	static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
