/*
 * Builds and runs one HTTPS GET request. The constructor stores a base URL and a map of query
 * parameters, and addHeader collects request headers. execute then joins the parameters onto the
 * URL, opens the connection, sends the headers, reads the whole body as UTF-8 text and wraps the
 * status code and body in a KbaAnswer. Both maps are raw Maps whose keys and values are cast to
 * String, so a non-String entry fails with ClassCastException when execute runs.
 */
package app.net;

import app.logging.LogProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {
    private final String url;
    /**
     * The caller's map is kept by reference, so changes made to it before execute show up in the
     * URL.
     */
    private final Map queryParams;
    private final Map headers;
    /**
     * Joins entries as key=value with '&' in the map's iteration order, writing a null value as an
     * empty string. Keys and values are appended verbatim, so {a=1, b=null} gives "a=1&b=".
     */
    private String buildQueryString(Map map) {
        StringBuilder queryString = new StringBuilder();
        Iterator iterator = map.entrySet().iterator();
        if (!iterator.hasNext()) {
            return "";
        }
        Map.Entry entry = (Map.Entry)iterator.next();
        String pair = (String)entry.getKey();
        queryString.append(pair + "=" + (entry.getValue() != null ? (String)entry.getValue() : ""));
        while(iterator.hasNext()) {
            entry = (Map.Entry)iterator.next();
            pair = "&" + (String)entry.getKey() + "=";
            queryString.append(pair + (entry.getValue() != null ? (String)entry.getValue() : ""));
        }
        return queryString.toString();
    }
    private String appendQuery(String uri, Map params) {
        String query = this.buildQueryString(params);
        // An empty query leaves the URI unchanged, a URI without '?' gets "?query", and one with
        // '?' gets "&query" unless it already ends in '&'. For example, "x?a=1" with {b=2} gives
        // "x?a=1&b=2", while "x?a=1&" gives "x?a=1&b=2" without a doubled '&'.
        return query.isEmpty() ? uri : (uri.contains("?") ? uri + (!Character.valueOf(uri.charAt(uri.length() - 1)).equals('&') ? "&" + query : query) : uri + "?" + query);
    }
    private String readStream(InputStream stream) throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        char[] rawBuffer = new char[8192];
        StringBuilder sb = new StringBuilder();
        int readSize;
        while((readSize = reader.read(rawBuffer)) != -1) {
            sb.append(rawBuffer, 0, readSize);
        }
        return sb.toString();
    }
    public KbaAnswer execute() throws IOException {
        String body = null;
        InputStream inputStream = null;
        HttpsURLConnection conn = null;
        int responseCode;
        try {
            String uri = this.appendQuery(this.url, this.queryParams);
            LogProvider.getInstance().i("GET Request URL: " + uri);
            // The cast needs an https URL; for an http URL openConnection returns a different
            // connection type and the cast throws ClassCastException.
            conn = (HttpsURLConnection) new URL(uri).openConnection();
            // Both timeouts are in milliseconds, so each is 10 seconds.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");

            for (Map.Entry h : (Set<Map.Entry>) this.headers.entrySet()) {
                conn.addRequestProperty((String)h.getKey(), (String)h.getValue());
            }

            conn.connect();
            responseCode = conn.getResponseCode();
            inputStream = conn.getInputStream();
            if (inputStream != null) {
                body = this.readStream(inputStream);
            }
        } catch (Throwable e) {
            if (inputStream != null) {
                inputStream.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
            throw e;
        }

        if (inputStream != null) {
            inputStream.close();
        }
        // conn cannot be null here, because reaching this line means openConnection and every
        // later step succeeded.
        conn.disconnect();
        return new KbaAnswer(responseCode, body);
    }
    public HttpGetRequest addHeader(String name, String value) {
        this.headers.put(name, value);
        return this;
    }
    public HttpGetRequest(String url, Map queryParams) {
        super();
        this.url = url;
        this.queryParams = queryParams;
        this.headers = new HashMap();
    }
}
