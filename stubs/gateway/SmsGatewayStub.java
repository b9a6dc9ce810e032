package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the SMS gateway's JSON REST API, for running and testing this library on this
 * machine only: it sends nothing to a phone. It accepts one account and keeps its credit; each SMS
 * "sent" is printed on the output and costs one credit.
 *
 * Arguments: port domainId login passwd credit
 */
public class SmsGatewayStub {

	static final String STATUS_OK = "000";
	static final String STATUS_BAD_MESSAGE = "010";
	static final String STATUS_BAD_CREDENTIALS = "020";

	private final JsonObject account = new JsonObject();
	private int credit;

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2], args[3], Integer.parseInt(args[4]));
		System.out.println("Pasarela SMS de prueba en http://localhost:" + server.getAddress().getPort());
	}

	/**
	 * Starts the stand-in on this machine's loopback address; port 0 takes a free one.
	 */
	public static HttpServer start(int port, String domainId, String login, String passwd, int credit)
			throws IOException {
		SmsGatewayStub gateway = new SmsGatewayStub();
		gateway.account.addProperty("domainId", domainId);
		gateway.account.addProperty("login", login);
		gateway.account.addProperty("passwd", passwd);
		gateway.credit = credit;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", gateway::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (!path.equals("/sendSms") && !path.equals("/sendSmsMulti") && !path.equals("/getCredit")) {
			reply(exchange, 404, "Not Found");
			return;
		}
		JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
				.getAsJsonObject();
		JsonObject answer = new JsonObject();
		if (!account.equals(body.get("credentials"))) {
			answer.addProperty("status", STATUS_BAD_CREDENTIALS);
		} else if (path.equals("/getCredit")) {
			answer.addProperty("status", STATUS_OK);
			answer.addProperty("credit", String.valueOf(credit));
		} else {
			JsonArray details = new JsonArray();
			if (path.equals("/sendSms")) {
				String msg = body.getAsJsonObject("message").get("msg").getAsString();
				for (JsonElement destination : body.getAsJsonArray("destination")) {
					details.add(send(destination, msg));
				}
			} else {
				for (JsonElement element : body.getAsJsonArray("messages")) {
					JsonObject message = element.getAsJsonObject();
					details.add(send(message.get("destination"), message.has("msg") ? message.get("msg").getAsString() : null));
				}
			}
			answer.addProperty("status", STATUS_OK);
			answer.add("details", details);
		}
		reply(exchange, 200, answer.toString());
	}

	/**
	 * Sends one SMS when it has a number and a text, at the cost of one credit.
	 */
	private JsonObject send(JsonElement destination, String msg) {
		JsonObject detail = new JsonObject();
		if (destination == null || msg == null) {
			detail.addProperty("status", STATUS_BAD_MESSAGE);
			return detail;
		}
		System.out.println("SMS a " + destination.getAsString() + ": " + msg);
		credit--;
		detail.addProperty("destination", destination.getAsString());
		detail.addProperty("status", STATUS_OK);
		return detail;
	}

	private static void reply(HttpExchange exchange, int code, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
