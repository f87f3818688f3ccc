// Part of the backend stand-in (StubServer): one HTTP request as the stand-in reads it (path,
// query, headers, JSON, form and multipart bodies) and its answer.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

final class Call {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    record Part(String name, String filename, byte[] data) {
        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    final HttpExchange exchange;
    final String method;
    /** The decoded path after the context prefix, e.g. "assignee-service/profile". */
    final String path;
    final Map<String, String> query = new HashMap<>();
    final byte[] body;
    boolean sent;

    Call(HttpExchange exchange, String prefix) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath().substring(prefix.length());
        body = exchange.getRequestBody().readAllBytes();
        parseForm(exchange.getRequestURI().getRawQuery(), query);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** This server's root as the caller reached it, e.g. "http://localhost:8089/". */
    String base() {
        return "http://" + header("Host") + "/";
    }

    /** The body as a JSON object; lenient, so the single-quoted keys AuthRequestBuilder sends parse. */
    JsonObject json() {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.isEmpty() || !(JsonParser.parseString(text) instanceof JsonObject object) ? new JsonObject() : object;
    }

    Map<String, String> form() {
        Map<String, String> form = new HashMap<>();
        parseForm(new String(body, StandardCharsets.UTF_8), form);
        return form;
    }

    boolean isMultipart() {
        return String.valueOf(header("Content-Type")).startsWith("multipart/");
    }

    /** The parts of a multipart/form-data body, by name. */
    Map<String, Part> parts() {
        Map<String, Part> parts = new LinkedHashMap<>();
        Matcher type = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(header("Content-Type")));
        if (!type.find()) {
            return parts;
        }
        String boundary = "--" + type.group(1);
        // ISO-8859-1 maps each byte to one char, so offsets in the text are byte offsets.
        String raw = new String(body, ISO_8859_1);
        for (int start = raw.indexOf(boundary); start >= 0 && !raw.startsWith("--", start + boundary.length()); ) {
            int headEnd = raw.indexOf("\r\n\r\n", start);
            int next = raw.indexOf("\r\n" + boundary, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(raw.substring(start, headEnd).getBytes(ISO_8859_1), StandardCharsets.UTF_8);
            String name = attribute(head, "name");
            parts.put(name, new Part(name, attribute(head, "filename"), raw.substring(headEnd + 4, next).getBytes(ISO_8859_1)));
            start = next + 2;
        }
        return parts;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("(?<![A-Za-z])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
    }

    void send(int status, String contentType, byte[] data) throws IOException {
        sent = true;
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        exchange.getResponseBody().write(data);
    }

    void json(int status, JsonElement value) throws IOException {
        send(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    void text(int status, String value) throws IOException {
        send(status, "text/plain; charset=utf-8", value.getBytes(StandardCharsets.UTF_8));
    }

    /** An error body as BaseViewModel.handleErrorBody reads it: {"code": ...}. */
    void fail(int status, String code) throws IOException {
        json(status, obj("code", code));
    }

    /** A JSON object of key, value, key, value ...; values go through Gson, so null stays null. */
    static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], pairs[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(pairs[i + 1]));
        }
        return object;
    }
}
