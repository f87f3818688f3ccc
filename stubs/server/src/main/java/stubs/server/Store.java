// Part of the backend stand-in (StubServer): what the stand-in holds in memory. The users and their
// cases, documents and calendar come from seed.json; the sessions, PINs, files and changes the app
// sends are kept here from then on.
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
    static final long TEMP_MINUTES = 10;
    static final long FULL_MINUTES = 60;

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
    /** File id to content, for every file in any file cabinet. */
    final Map<String, byte[]> files = new HashMap<>();
    /** Download key (the last segment of a downloadUri) to file id. */
    final Map<String, String> downloads = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private long nextId = 100000;

    private Store(JsonObject esignContents) {
        this.esignContents = esignContents;
    }

    /**
     * "{today}", "{today+N}" and "{today-N}" in the seed stand for dates counted from the day the
     * server starts, so the seeded calendar, schedules and deadlines stay current.
     */
    static Store load(String seedText) {
        String text = Pattern.compile("\\{today([+-]\\d+)?}").matcher(seedText).replaceAll(m ->
                LocalDate.now(ZoneOffset.UTC).plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1))).toString());
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        Store store = new Store(seed.getAsJsonObject("esignContents"));
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            store.users.add(user);
            // A seeded file's "text" becomes its content: a one-page PDF showing that text.
            for (JsonObject file : cabinetFiles(user)) {
                if (file.has("text")) {
                    byte[] data = pdf(file.remove("text").getAsString());
                    store.files.put(file.get("id").getAsString(), data);
                    file.addProperty("fileSize", data.length);
                }
            }
        }
        return store;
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

    Session open(JsonObject user, boolean full) {
        return open(newToken(), user, full, Instant.now().plus(full ? FULL_MINUTES : TEMP_MINUTES, ChronoUnit.MINUTES));
    }

    /** The live session of that kind for a token, or null. */
    Session session(String token, boolean full) {
        Session session = token == null ? null : sessions.get(token);
        return session != null && session.full == full && session.expires.isAfter(Instant.now()) ? session : null;
    }

    /** The full session named by either header form: X-Authorization: mobile--TOKEN or X-Auth-Token. */
    Session auth(Call call) {
        String header = call.header("X-Authorization");
        String token = header != null && header.startsWith("mobile--") ? header.substring(8) : call.header("X-Auth-Token");
        return session(token, true);
    }

    JsonObject user(String userName) {
        for (JsonObject user : users) {
            if (user.get("userName").getAsString().equalsIgnoreCase(userName.trim())) {
                return user;
            }
        }
        return null;
    }

    static List<JsonObject> cabinetFiles(JsonObject user) {
        List<JsonObject> all = new ArrayList<>();
        JsonObject cabinet = user.has("fileCabinet") ? user.getAsJsonObject("fileCabinet") : new JsonObject();
        for (String group : new String[]{"standard", "employer"}) {
            for (JsonElement entry : array(cabinet, group)) {
                for (JsonElement file : entry.getAsJsonObject().getAsJsonArray("files")) {
                    all.add(file.getAsJsonObject());
                }
            }
        }
        return all;
    }

    /** Keeps the content and returns the file as the file cabinet lists it. */
    JsonObject addFile(String name, byte[] data, String documentType) {
        JsonObject file = new JsonObject();
        String id = newId("F");
        files.put(id, data);
        file.addProperty("id", id);
        file.addProperty("name", name);
        file.addProperty("fileType", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "");
        file.addProperty("fileSize", data.length);
        file.addProperty("documentType", documentType);
        file.addProperty("allowDownload", true);
        file.addProperty("uploadedOn", now());
        file.addProperty("isNew", false);
        return file;
    }

    /** The app zips each upload; a zip is opened to the files inside it, anything else stays as it is. */
    static List<Call.Part> unzip(Call.Part part) {
        List<Call.Part> inside = new ArrayList<>();
        if (part.data().length > 1 && part.data()[0] == 'P' && part.data()[1] == 'K') {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(part.data()))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    if (!entry.isDirectory()) {
                        String name = entry.getName().substring(entry.getName().lastIndexOf('/') + 1);
                        inside.add(new Call.Part(part.name(), name, zip.readAllBytes()));
                    }
                }
                return inside;
            } catch (IOException e) {
                inside.clear();
            }
        }
        inside.add(part);
        return inside;
    }

    /** A one-page PDF that shows the text, so the app's viewers have a real document to open. */
    static byte[] pdf(String text) {
        String content = "BT /F1 14 Tf 72 720 Td (" + text.replace("\\", "\\\\").replace("(", "\\(")
                .replace(")", "\\)") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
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
        if (!object.has(key) || !object.get(key).isJsonArray()) {
            object.add(key, new JsonArray());
        }
        return object.getAsJsonArray(key);
    }
}
