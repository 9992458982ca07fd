/*
 * Stand-in for the native ad server, which this project cannot reach: a small HTTP server on
 * loopback, at a free port, for tests and local runs. It keeps ads per ad unit and answers
 * GET /ads?unit={id}&count={n} with up to n of that unit's ads as {"ads": [{"title": ...}]}.
 * It is compiled beside the SDK but left out of its jar.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class StubAdServer {
  private final HttpServer server;
  private final Map<String, List<String>> adsByUnit = new ConcurrentHashMap<>();
  private final AtomicInteger requestCount = new AtomicInteger();

  public StubAdServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/ads", this::answer);
    server.start();
  }

  public String getUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public void addAd(String adUnitId, String title) {
    adsByUnit.computeIfAbsent(adUnitId, id -> new CopyOnWriteArrayList<>()).add(title);
  }

  public int getRequestCount() {
    return requestCount.get();
  }

  public void stop() {
    server.stop(0);
  }

  private void answer(HttpExchange exchange) throws IOException {
    requestCount.incrementAndGet();
    Map<String, String> query = new HashMap<>();
    for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
      String[] parts = pair.split("=", 2);
      query.put(parts[0], URLDecoder.decode(parts[1], "UTF-8"));
    }
    List<String> titles = adsByUnit.getOrDefault(query.get("unit"), Collections.emptyList());
    int count = Math.min(Integer.parseInt(query.get("count")), titles.size());
    byte[] body;
    try {
      JSONArray ads = new JSONArray();
      for (int i = 0; i < count; i++) {
        ads.put(new JSONObject().put("title", titles.get(i)));
      }
      body = new JSONObject().put("ads", ads).toString().getBytes(StandardCharsets.UTF_8);
    } catch (JSONException e) {
      throw new IOException(e);
    }
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
