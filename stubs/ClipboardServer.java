/*
 * Stand-in for the clipboard-sharing web service, which can't be had here. It answers the two
 * form POSTs that FileManager sends and keeps the clipboards in memory.
 * Start: java stubs/ClipboardServer.java 8765
 */
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ClipboardServer {

	/**
	 * Each code maps to the clipboard and its comment. The server's one thread handles every
	 * request in turn.
	 */
	private static Map<String, String[]> clipboards = new HashMap<String, String[]>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", ClipboardServer::handle);
		server.start();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] keyValue = pair.split("=", 2);
			form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
					keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
		}

		String reply = "";
		if ("add-clipboard".equals(form.get("action"))) {
			// A new code is the next free number.
			reply = Integer.toString(clipboards.size() + 1);
			clipboards.put(reply, new String[] { form.getOrDefault("clipboard", ""), form.getOrDefault("comment", "") });
		} else if ("get-clipboard".equals(form.get("action"))) {
			String[] clipboard = clipboards.get(form.getOrDefault("code", ""));
			reply = clipboard == null ? "" : clipboard[0];
		}

		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
