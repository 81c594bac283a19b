// Stand-in for the Dark Sky forecast API (the service was shut down): a small HTTP server on
// localhost that answers GET /forecast/{key}/{lat},{lng}?units=&lang=&exclude= in the Dark Sky
// JSON shape from a data file. The file is read on every request and is in "us" units (°F, mph).
// Every "time" (and "...Time") number in it is an offset in seconds, to which the current time
// truncated to the hour (epoch seconds) is added, so the forecast is always current.
// units: "si" gives °C and m/s, "ca" °C and km/h, "uk2" °C and mph; "us", missing or any other
// value leaves the file's values ("us"). lang is accepted and ignored (texts stay English).
// exclude: a comma list of top-level blocks to drop. A wrong key gives 403, a malformed path or
// coordinates 400.
package darksky;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.atomic.AtomicInteger;

public class DarkSkyServer {
  private static final List<String> BLOCKS =
      Arrays.asList("currently", "minutely", "hourly", "daily", "alerts", "flags");

  private final File dataFile;
  private final String secretKey;
  private final AtomicInteger requestCount = new AtomicInteger();
  private HttpServer server;

  public DarkSkyServer(File dataFile, String secretKey) {
    this.dataFile = dataFile;
    this.secretKey = secretKey;
  }

  public void start(int port) {
    try {
      server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    server.createContext("/", this::handle);
    server.start();
  }

  public void stop() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  public int getRequestCount() {
    return requestCount.get();
  }

  private void handle(HttpExchange exchange) throws IOException {
    requestCount.incrementAndGet();
    String[] parts = exchange.getRequestURI().getPath().split("/");
    boolean forecastPath = parts.length == 4 && parts[0].isEmpty() && parts[1].equals("forecast");
    double[] at = forecastPath ? coordinates(parts[3]) : null;
    if (!"GET".equals(exchange.getRequestMethod())) {
      reply(exchange, 405, error(405, "method not allowed"));
    } else if (forecastPath && !parts[2].equals(secretKey)) {
      reply(exchange, 403, error(403, "permission denied"));
    } else if (at == null) {
      reply(exchange, 400, error(400, "poorly formatted request"));
    } else {
      String body;
      try {
        body = forecast(at[0], at[1], query(exchange.getRequestURI().getQuery()));
      } catch (IOException | RuntimeException e) {
        reply(exchange, 500, error(500, "cannot read forecast data"));
        return;
      }
      reply(exchange, 200, body);
    }
  }

  // {lat},{lng} in degrees, or null when malformed or out of range.
  private static double[] coordinates(String text) {
    String[] parts = text.split(",", -1);
    try {
      double lat = Double.parseDouble(parts[0]);
      double lng = parts.length == 2 ? Double.parseDouble(parts[1]) : Double.NaN;
      return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[] {lat, lng} : null;
    } catch (NumberFormatException e) {
      return null;
    }
  }

  private String forecast(double lat, double lng, Map<String, String> query) throws IOException {
    String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
    JsonObject body = new JsonParser().parse(text).getAsJsonObject();
    String units = query.get("units");
    if (!"si".equals(units) && !"ca".equals(units) && !"uk2".equals(units)) {
      units = "us";
    }
    double wind = "si".equals(units) ? 0.44704 : "ca".equals(units) ? 1.609344 : 1;
    convert(body, !"us".equals(units), wind, System.currentTimeMillis() / 3_600_000L * 3600L);
    body.addProperty("latitude", lat);
    body.addProperty("longitude", lng);
    if (!(body.get("flags") instanceof JsonObject)) {
      body.add("flags", new JsonObject());
    }
    body.getAsJsonObject("flags").addProperty("units", units);
    String exclude = query.get("exclude");
    for (String block : exclude == null ? new String[0] : exclude.split(",")) {
      if (BLOCKS.contains(block.trim())) {
        body.remove(block.trim());
      }
    }
    return body.toString();
  }

  private static void convert(JsonElement e, boolean celsius, double wind, long now) {
    if (e.isJsonArray()) {
      for (JsonElement item : e.getAsJsonArray()) {
        convert(item, celsius, wind, now);
      }
    } else if (e.isJsonObject()) {
      for (Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
        String k = entry.getKey();
        JsonElement v = entry.getValue();
        if (!v.isJsonPrimitive() || !v.getAsJsonPrimitive().isNumber()) {
          convert(v, celsius, wind, now);
        } else if (k.equals("time") || k.endsWith("Time")) {
          entry.setValue(new JsonPrimitive(v.getAsLong() + now));
        } else if (celsius && (k.startsWith("temperature") || k.startsWith("apparentTemperature")
            || k.equals("dewPoint"))) {
          entry.setValue(round((v.getAsDouble() - 32) * 5 / 9));
        } else if (k.equals("windSpeed") || k.equals("windGust")) {
          entry.setValue(round(v.getAsDouble() * wind));
        }
      }
    }
  }

  private static JsonElement round(double value) {
    return new JsonPrimitive(Math.round(value * 100) / 100.0);
  }

  // The decoded query string as a map; values here hold no "&" or "=".
  private static Map<String, String> query(String decoded) {
    Map<String, String> params = new HashMap<>();
    for (String pair : decoded == null ? new String[0] : decoded.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        params.put(pair.substring(0, eq), pair.substring(eq + 1));
      }
    }
    return params;
  }

  private static String error(int code, String message) {
    JsonObject body = new JsonObject();
    body.addProperty("code", code);
    body.addProperty("error", message);
    return body.toString();
  }

  private static void reply(HttpExchange exchange, int status, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
