// Part of the backend stand-in (StubServer): what the stand-in holds in memory. The users with
// their cases, documents and calendar come from seed.json; sessions, PINs, files and every change
// the app sends are kept here from then on.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class Store {
    static final long FULL_MINUTES = 60;

    /** A temporary (two-factor) or full sign-in. */
    static final class Session {
        final String token;
        final JsonObject user;
        final boolean full;
        final Instant expires;
        String pin;
        int pinFailures;

        Session(String token, JsonObject user, boolean full, Instant expires) {
            this.token = token;
            this.user = user;
            this.full = full;
            this.expires = expires;
        }
    }

    final List<JsonObject> users = new ArrayList<>();
    final JsonObject esignContents;
    final Map<String, Session> sessions = new HashMap<>();
    /** Sessions ended by a logout, by token. */
    final Map<String, Session> loggedOut = new HashMap<>();
    /** File id to content. */
    final Map<String, byte[]> files = new HashMap<>();
    /** Download key (the last segment of a downloadUri) to file id. */
    final Map<String, String> downloads = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private long nextId = 100000;

    /** "{today}", "{today+N}" and "{today-N}" in the seed are dates counted from the day the server starts. */
    Store(String seedText) {
        String text = Pattern.compile("\\{today([+-]\\d+)?}").matcher(seedText).replaceAll(m ->
                LocalDate.now(ZoneOffset.UTC).plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1))).toString());
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        esignContents = seed.getAsJsonObject("esignContents");
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.add(user.getAsJsonObject());
            // A seeded file's "text" becomes its content: a one-page PDF showing that text.
            for (JsonObject file : cabinetFiles(user.getAsJsonObject())) {
                byte[] data = pdf(file.has("text") ? file.remove("text").getAsString() : str(file, "name"));
                files.put(file.get("id").getAsString(), data);
                file.addProperty("fileSize", data.length);
            }
        }
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    String newId(String prefix) {
        return prefix + nextId++;
    }

    String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    Session open(String token, JsonObject user, boolean full, Instant expires) {
        Session session = new Session(token, user, full, expires);
        sessions.put(token, session);
        return session;
    }

    /** A full session lasts FULL_MINUTES, a temporary one ten minutes. */
    Session open(JsonObject user, boolean full) {
        return open(newToken(), user, full, Instant.now().plus(full ? FULL_MINUTES : 10, ChronoUnit.MINUTES));
    }

    /** The live session of that kind for a token, or null. */
    Session session(String token, boolean full) {
        Session session = token == null ? null : sessions.get(token);
        return session != null && session.full == full && session.expires.isAfter(Instant.now()) ? session : null;
    }

    /** The full session named by either header form: X-Authorization: mobile--TOKEN or X-Auth-Token: TOKEN. */
    Session auth(Call call) {
        return session(token(call), true);
    }

    static String token(Call call) {
        String header = String.valueOf(call.header("X-Authorization"));
        return header.startsWith("mobile--") ? header.substring(8) : call.header("X-Auth-Token");
    }

    JsonObject user(String userName) {
        return users.stream().filter(u -> str(u, "userName").equalsIgnoreCase(userName.trim())).findFirst().orElse(null);
    }

    static List<JsonObject> cabinetFiles(JsonObject user) {
        List<JsonObject> all = new ArrayList<>();
        JsonObject cabinet = user.has("fileCabinet") ? user.getAsJsonObject("fileCabinet") : new JsonObject();
        for (String group : new String[]{"standard", "employer"}) {
            for (JsonElement entry : array(cabinet, group)) {
                entry.getAsJsonObject().getAsJsonArray("files").forEach(file -> all.add(file.getAsJsonObject()));
            }
        }
        return all;
    }

    /**
     * Keeps the content and returns the file as the file cabinet lists it. The form sends no
     * document type (its practice goes on the entry), so a file the user sends is a supporting document.
     */
    JsonObject addFile(String name, byte[] data) {
        String id = newId("F");
        files.put(id, data);
        return Call.obj("id", id, "name", name, "fileType", name.substring(name.lastIndexOf('.') + 1).toLowerCase(),
                "fileSize", data.length, "documentType", "SupportingDocument", "allowDownload", true, "uploadedOn", now(), "isNew", false);
    }

    /** The app zips each upload; a zip is opened to the files in it, anything else stays as it is. */
    static List<Call.Part> unzip(Call.Part part) {
        List<Call.Part> inside = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(part.data()))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (!entry.isDirectory()) {
                    inside.add(new Call.Part(part.name(), entry.getName().replaceAll(".*/", ""), zip.readAllBytes()));
                }
            }
        } catch (IOException e) {
            inside.clear();
        }
        return inside.isEmpty() ? List.of(part) : inside;
    }

    /** A one-page PDF that shows the text, so the app's viewers have a real document to open. */
    static byte[] pdf(String text) {
        String content = "BT /F1 14 Tf 72 720 Td (" + text.replaceAll("([()\\\\])", "\\\\$1") + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(pdf.length() - xref.length()).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static boolean bool(JsonObject object, String key, boolean fallback) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsBoolean();
    }

    static JsonArray array(JsonObject object, String key) {
        if (!(object.get(key) instanceof JsonArray)) {
            object.add(key, new JsonArray());
        }
        return object.getAsJsonArray(key);
    }
}
