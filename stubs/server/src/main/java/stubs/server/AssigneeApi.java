// Part of the backend stand-in (StubServer): the assignee data API as app/assignee/
// AssigneeServiceClient and RemoteClient call it (status, profile, contacts, notifications, action
// cards, file cabinet, upload options, uploads, downloads, tickets, missing items, e-sign contents,
// consents, identity checks, briefing schedules and appointments, filing marks, jsapi calendar).
// Answers are read from the signed-in user's stored data; changes are written back to it.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.server.Call.obj;
import static stubs.server.Store.array;
import static stubs.server.Store.str;

final class AssigneeApi {
    private static final Pattern RECORD = Pattern.compile("(\\w+) (?:assignee-service/work-records|assignee-service/online-briefing|workrecords)/(\\d+)/(.+)");
    private static final Pattern FILING = Pattern.compile("PUT filing-items/(\\d+)/mark-as-(filed|paid)/(true|false)");

    private final Store store;

    AssigneeApi(Store store) {
        this.store = store;
    }

    void handle(Call call) throws IOException {
        Store.Session session = store.auth(call);
        if (session == null) {
            call.fail(401, "UNAUTHORIZED");
            return;
        }
        JsonObject user = session.user;
        String route = call.method + " " + call.path;
        Matcher m = RECORD.matcher(route);
        switch (route) {
            case "GET v3/assignee-service/status" -> call.json(200, user.get("status"));
            case "GET assignee-service/profile" -> call.json(200, user.get("profile"));
            case "GET assignee-service/contacts/v2" -> call.json(200, user.get("contacts"));
            case "GET assignee-service/file-cabinet/v3" -> call.json(200, user.get("fileCabinet"));
            case "GET assignee-service/notifications" -> {
                // The messages sent between from and to; a bound that is not a date is left open.
                Instant from = instant(call.query.get("from"));
                Instant to = instant(call.query.get("to"));
                JsonArray answer = new JsonArray();
                for (JsonElement message : user.getAsJsonArray("notifications")) {
                    Instant when = instant(str(message.getAsJsonObject(), "when"));
                    if (when == null || (from == null || !when.isBefore(from)) && (to == null || !when.isAfter(to))) {
                        answer.add(message);
                    }
                }
                call.json(200, answer);
            }
            case "GET action-cards" -> actionCards(call, user);
            case "GET assignee-service/files/options" -> uploadOptions(call, user);
            case "POST assignee-service/ticket" -> ticket(call, user);
            case "GET jsapi" -> calendar(call, user);
            case "POST jsapi" -> saveCalendar(call, user);
            default -> {
                if (route.startsWith("POST assignee-service/files/")) {
                    String segment = call.path.substring("assignee-service/files/".length());
                    if (call.isMultipart()) {
                        upload(call, user, segment);
                    } else {
                        downloadLink(call, user, segment);
                    }
                } else if (m.matches() && record(user, m.group(2)) != null) {
                    workRecord(call, user, record(user, m.group(2)), m.group(1) + " " + m.group(3));
                }
            }
        }
    }

    private void workRecord(Call call, JsonObject user, JsonObject record, String route) throws IOException {
        JsonObject info = record.get("taxReturnInfo") instanceof JsonObject i ? i : new JsonObject();
        JsonObject efile = info.get("efile") instanceof JsonObject e ? e : new JsonObject();
        Matcher m = FILING.matcher(route);
        switch (route) {
            case "POST missing-items" -> missingItems(call, user, record);
            case "GET available-schedules" -> call.json(200, schedules(user, record));
            case "POST appointment" -> {
                JsonObject request = call.json();
                JsonObject free = schedules(user, record);
                if (!free.getAsJsonArray("timeSlots").contains(request.get("scheduledTime"))
                        || !free.getAsJsonArray("availableBriefingMethods").contains(request.get("selectedBriefingMethod"))) {
                    call.fail(400, "SLOT_NOT_AVAILABLE");
                    return;
                }
                // The method's details: the number typed for a phone booking, the service provider's
                // office address for a booking there, else the address the user gave, or the number when
                // the booking gives none.
                String method = str(request, "selectedBriefingMethod");
                record.add("scheduleInfo", obj("scheduledUTCDateTime", request.get("scheduledTime"),
                        "selectedBriefingMethod", request.get("selectedBriefingMethod"),
                        "selectedBriefingMethodDetails", "by_phone".equals(method) ? request.get("contactNumber")
                                : "at_service_provider_office".equals(method) ? record.getAsJsonObject("briefingInfo").get("pwcOfficeAddress")
                                : request.has("assigneeAddress") ? request.get("assigneeAddress") : request.get("contactNumber"),
                        "assigneeContactNumber", request.get("contactNumber"), "assigneeTimeZone", request.get("assigneeTimeZone")));
                // ScheduleFragment goes on (status reload, confirmation) only on an empty answer.
                call.text(200, "");
            }
            case "POST cancel-appointment" -> {
                record.add("scheduleInfo", JsonNull.INSTANCE);
                call.json(200, record);
            }
            case "POST consents/efile" -> consent(call, user, record, info, efile);
            case "POST consents/efile/send-joint-invitation" -> {
                efile.addProperty("hasInvited", true);
                efile.addProperty("spouseEmail", str(call.json(), "Email"));
                call.json(200, efile);
            }
            case "POST consents/esign/manually-consent" -> {
                // With an opt-out reason the consent is refused; without one it is given on paper.
                String reason = str(call.json(), "OptOutReason");
                efile.addProperty(reason == null ? "hasSigned" : "hasOptOut", true);
                efile.addProperty("optOutReason", reason);
                record.addProperty("efileElectronicConsentSignRequired", false);
                // The app reads an empty answer as the consent taken.
                call.text(200, "");
            }
            case "POST consents/efile/verify-identity" -> verifyIdentity(call, user, record);
            case "POST consents/efile/answer-questions" -> answerQuestions(call, user, record);
            default -> {
                if (route.startsWith("GET contents/")) {
                    String culture = route.substring("GET contents/".length());
                    JsonObject template = store.esignContents.getAsJsonObject(store.esignContents.has(culture) ? culture : "en-US").deepCopy();
                    template.getAsJsonObject("countrySpecificConsent").add("country", record.get("countryCode"));
                    template.getAsJsonObject("countrySpecificConsent").add("efileId", efile.get("id"));
                    call.json(200, template);
                } else if (m.matches() && find(array(info, "filingDetails"), m.group(1)) != null) {
                    String key = m.group(2).equals("filed") ? "markAsFiled" : "markAsPaid";
                    boolean value = Boolean.parseBoolean(m.group(3));
                    JsonObject filing = find(array(info, "filingDetails"), m.group(1));
                    filing.addProperty(key, value);
                    filing.addProperty(key + "Date", value ? Store.now() : null);
                    call.json(200, filing);
                }
            }
        }
    }

    /** A card's "due" date becomes its dateDescriptor, in the pattern the app asks for. */
    private void actionCards(Call call, JsonObject user) throws IOException {
        JsonArray answer = new JsonArray();
        for (JsonElement element : user.getAsJsonArray("actionCards")) {
            JsonObject card = element.getAsJsonObject().deepCopy();
            JsonElement due = card.remove("due");
            if (due != null) {
                String text = due.getAsString();
                try {
                    text = LocalDate.parse(text).format(DateTimeFormatter.ofPattern(call.query.getOrDefault("dateFormat", "yyyy-MM-dd")));
                } catch (RuntimeException e) {
                    // A pattern that cannot format a date leaves the date as yyyy-MM-dd.
                }
                card.addProperty("dateDescriptor", text);
            }
            answer.add(card);
        }
        call.json(200, answer);
    }

    /** The countries and tax years of the user's own work records. */
    private void uploadOptions(Call call, JsonObject user) throws IOException {
        TreeSet<Integer> years = new TreeSet<>();
        TreeSet<String> tax = new TreeSet<>();
        TreeSet<String> immigration = new TreeSet<>();
        for (String service : new String[]{"taxReturns", "taxOtherCompliance", "immigration"}) {
            for (JsonElement element : array(user.getAsJsonObject("status"), service)) {
                JsonObject record = element.getAsJsonObject();
                (service.equals("immigration") ? immigration : tax).add(str(record, "countryCode"));
                if (record.has("taxYear")) {
                    years.add(record.get("taxYear").getAsInt());
                }
            }
        }
        call.json(200, obj("tax", Map.of("years", years.descendingSet(), "countries", tax), "immigration", Map.of("countries", immigration)));
    }

    /** One zipped file with a subject becomes a new file cabinet entry; faults give the codes the app maps. */
    private void upload(Call call, JsonObject user, String practiceType) throws IOException {
        Map<String, Call.Part> parts = call.parts();
        String year = call.query.getOrDefault("year", "");
        String subject = parts.containsKey("subject") ? parts.get("subject").text().trim() : "";
        Call.Part file = parts.get("file");
        List<Call.Part> inside = file == null ? List.of() : Store.unzip(file);
        String problem = !practiceType.equals("Tax") && !practiceType.equals("Immigration") ? "PRACTICE_TYPE_INVALID"
                : !year.matches("\\d*") ? "YEAR_IS_NOT_NUMBER"
                : subject.isEmpty() ? "NO_SUBJECT"
                : file == null || inside.contains(file) ? "ZIP_FILE_REQUIRED"
                : inside.size() != 1 ? "MULTIPLE_FILES_IN_ZIP"
                : !inside.get(0).filename().toLowerCase().matches(".*\\.(pdf|jpe?g|png)") ? "NOT_ALLOWED_FILE_TYPE" : null;
        if (problem != null) {
            call.fail(400, problem);
            return;
        }
        String message = parts.containsKey("content") ? parts.get("content").text() : "";
        JsonObject entry = addEntry(user, subject, message, year, call.query.get("country"), practiceType, inside);
        call.json(200, obj("fileId", entry.getAsJsonArray("files").get(0).getAsJsonObject().get("id")));
    }

    /** A file id may come with its file type appended, as in "F7001.pdf". */
    private void downloadLink(Call call, JsonObject user, String fileId) throws IOException {
        JsonObject file = cabinetFile(user, fileId);
        file = file != null ? file : cabinetFile(user, fileId.replaceAll("\\.[^.]*$", ""));
        if (file == null) {
            call.fail(404, "NOT_FOUND");
            return;
        }
        String key = store.newToken();
        store.downloads.put(key, str(file, "id"));
        call.json(200, obj("downloadUri", call.base() + "filecab/" + key, "fileSize", store.files.get(str(file, "id")).length));
    }

    /** The file behind a downloadUri (the filecab base URL); once downloaded it is no longer new. */
    void download(Call call) throws IOException {
        Store.Session session = store.auth(call);
        String fileId = store.downloads.get(call.path);
        JsonObject file = session == null || fileId == null ? null : cabinetFile(session.user, fileId);
        if (file == null) {
            call.fail(session == null ? 401 : 404, session == null ? "UNAUTHORIZED" : "NOT_FOUND");
            return;
        }
        file.addProperty("isNew", false);
        call.send(200, "application/octet-stream", store.files.get(fileId));
    }

    /**
     * A ticket is kept with its fields; its attachment goes to the file cabinet, under the ticket's
     * engagement. Success is an empty answer, which ContactTicketFragment takes as sent.
     */
    private void ticket(Call call, JsonObject user) throws IOException {
        Map<String, Call.Part> parts = call.parts();
        JsonObject ticket = obj("ticketId", store.newId("T"), "createdOn", Store.now());
        parts.values().stream().filter(p -> p.filename() == null).forEach(p -> ticket.addProperty(p.name(), p.text()));
        if (parts.containsKey("file")) {
            addEntry(user, ticket.has("subject") ? str(ticket, "subject") : "Ticket " + str(ticket, "ticketId"), str(ticket, "message"),
                    str(ticket, "year"), str(ticket, "country"), str(ticket, "practiceType"), Store.unzip(parts.get("file")))
                    .addProperty("engagementId", str(ticket, "engagementId"));
        }
        array(user, "tickets").add(ticket);
        call.text(200, "");
    }

    private JsonObject addEntry(JsonObject user, String subject, String message, String year, String country,
                                String practiceType, List<Call.Part> files) {
        JsonArray list = new JsonArray();
        files.forEach(p -> list.add(store.addFile(p.filename() == null ? "upload" : p.filename(), p.data())));
        JsonObject entry = obj("entryId", store.newId("E"), "subject", subject, "message", message,
                "year", year == null || year.isEmpty() ? LocalDate.now().getYear() : Integer.parseInt(year),
                "country", country, "practiceType", practiceType, "uploadedBy", "Assignee", "files", list);
        user.getAsJsonObject("fileCabinet").getAsJsonArray("standard").add(entry);
        return entry;
    }

    private static JsonObject cabinetFile(JsonObject user, String id) {
        return Store.cabinetFiles(user).stream().filter(f -> id.equals(str(f, "id"))).findFirst().orElse(null);
    }

    /**
     * The answered items are resolved (the app reads "pending" true as answered, false as still
     * asked for); an attached file goes to the file cabinet. Success is an empty answer, which
     * ResolveMissingInfoFragment takes as done.
     */
    private void missingItems(Call call, JsonObject user, JsonObject record) throws IOException {
        Map<String, Call.Part> parts = call.parts();
        Call.Part items = parts.remove("missingItems");
        JsonObject answered = items == null ? new JsonObject() : JsonParser.parseString(items.text()).getAsJsonObject();
        JsonArray missing = array(record, "missingInformation");
        for (JsonElement element : array(answered, "answeredMissingItems")) {
            JsonObject item = find(missing, str(element.getAsJsonObject(), "id"));
            if (item == null) {
                call.fail(400, "INVALID_REQUEST_CONTENT");
                return;
            }
            item.addProperty("pending", true);
            item.add("comment", element.getAsJsonObject().get("comment"));
        }
        for (Call.Part file : parts.values()) {
            if (file.filename() != null) {
                addEntry(user, "Missing information: " + str(record, "name"), "", str(record, record.has("taxYear") ? "taxYear" : "year"),
                        str(record, "countryCode"), str(record, "practiceType"), Store.unzip(file));
            }
        }
        call.text(200, "");
    }

    /** Free slots: the configured hours of the coming working days, less the ones booked. */
    private JsonObject schedules(JsonObject user, JsonObject record) {
        JsonObject config = user.has("briefingSchedules") ? user.getAsJsonObject("briefingSchedules").getAsJsonObject(str(record, "id")) : null;
        TreeSet<String> booked = new TreeSet<>();
        for (JsonElement briefing : array(user.getAsJsonObject("status"), "briefings")) {
            if (briefing.getAsJsonObject().get("scheduleInfo") instanceof JsonObject info) {
                booked.add(str(info, "scheduledUTCDateTime"));
            }
        }
        JsonArray slots = new JsonArray();
        for (int day = 1; config != null && day <= config.get("days").getAsInt(); day++) {
            LocalDate date = LocalDate.now(ZoneOffset.UTC).plusDays(day);
            for (JsonElement hour : date.getDayOfWeek().compareTo(DayOfWeek.SATURDAY) >= 0 ? new JsonArray() : config.getAsJsonArray("hours")) {
                String slot = date.atTime(hour.getAsInt(), 0).toInstant(ZoneOffset.UTC).toString();
                if (!booked.contains(slot)) {
                    slots.add(slot);
                }
            }
        }
        return obj("timeSlots", slots, "availableBriefingMethods", config == null ? new JsonArray() : config.get("methods"));
    }

    /** Declined (JSON, Agree false) or signed (a form with Agree, signature, verification id, spouse e-mail); an empty answer when taken. */
    private void consent(Call call, JsonObject user, JsonObject record, JsonObject info, JsonObject efile) throws IOException {
        if (!call.isMultipart()) {
            info.addProperty("hasRejectedConsents", !Store.bool(call.json(), "Agree", false));
            call.text(200, "");
            return;
        }
        Map<String, Call.Part> parts = call.parts();
        Call.Part verification = parts.get("SuccessfulVerificationId");
        if (!parts.containsKey("Agree") || !Boolean.parseBoolean(parts.get("Agree").text())
                || verification != null && !verification.text().equals(str(verification(user, record), "verificationId"))) {
            call.fail(400, "INVALID_REQUEST_CONTENT");
            return;
        }
        if (parts.containsKey("FingerSignature")) {
            String id = store.newId("S");
            store.files.put(id, parts.get("FingerSignature").data());
            efile.addProperty("signatureFileId", id);
        }
        if (parts.containsKey("SpouseEmail")) {
            efile.addProperty("hasInvited", true);
            efile.addProperty("spouseEmail", parts.get("SpouseEmail").text());
        }
        efile.addProperty("hasSigned", true);
        record.addProperty("efileElectronicConsentSignRequired", false);
        call.text(200, "");
    }

    /** The first check: SSN, birth date, state and zip against the user's identity record. */
    private void verifyIdentity(Call call, JsonObject user, JsonObject record) throws IOException {
        JsonObject request = call.json();
        JsonObject identity = user.has("identity") ? user.getAsJsonObject("identity") : obj("birthDate", "0000-01-01");
        LocalDate born = LocalDate.parse(str(identity, "birthDate"));
        boolean matches = digits(str(request, "SSN")).equals(digits(str(identity, "ssn")))
                && number(str(request, "YearOfBirth")) == born.getYear() && number(str(request, "DayOfBirth")) == born.getDayOfMonth()
                && number(str(request, "MonthOfBirth")) == born.getMonthValue()
                && String.valueOf(str(request, "State")).trim().equalsIgnoreCase(str(identity, "state"))
                && digits(str(request, "Zip")).startsWith(digits(str(identity, "zip")));
        JsonObject verification = verification(user, record);
        JsonArray questions = new JsonArray();
        if (matches) {
            verification.addProperty("idNumber", store.newId("ID"));
            for (JsonElement element : user.getAsJsonArray("kba")) {
                JsonObject question = element.getAsJsonObject().deepCopy();
                question.remove("correct");
                questions.add(question);
            }
        } else {
            verification.addProperty("failures", verification.get("failures").getAsInt() + 1);
        }
        call.json(200, obj("idNumber", matches ? str(verification, "idNumber") : "",
                "canRetry", verification.get("failures").getAsInt() < 2,
                "optOutReason", matches ? null : "IdentityNotVerified", "questions", questions));
    }

    /** The second check: every knowledge question answered right gives a verification id. */
    private void answerQuestions(Call call, JsonObject user, JsonObject record) throws IOException {
        JsonObject request = call.json();
        JsonObject verification = verification(user, record);
        boolean right = verification.has("idNumber") && verification.get("idNumber").equals(request.get("idNumber"));
        for (JsonElement question : user.getAsJsonArray("kba")) {
            JsonObject expected = obj("type", question.getAsJsonObject().get("type"), "answer", question.getAsJsonObject().get("correct"));
            right &= array(request, "questionAnswers").contains(expected);
        }
        if (right) {
            verification.addProperty("verificationId", store.newId("V"));
        }
        call.json(200, obj("successfulVerificationId", right ? str(verification, "verificationId") : null,
                "optOutReason", right ? null : "KbaFailed"));
    }

    /** The days from..to (either order) and work_day_pref, as CalendarImporter reads them. */
    private void calendar(Call call, JsonObject user) throws IOException {
        JsonObject calendar = user.getAsJsonObject("calendar");
        String from = day(call.query.get("from"));
        String to = day(call.query.get("to"));
        JsonArray days = new JsonArray();
        for (JsonElement element : calendar.getAsJsonArray("calendar")) {
            JsonObject day = element.getAsJsonObject().deepCopy();
            String date = str(day, "travel_date");
            if (from == null || to == null || date.compareTo(from) * date.compareTo(to) <= 0) {
                // CalendarImporter reads every slot, so the ones a day leaves out are sent as null.
                for (String key : new String[]{"note", "is_covid", "location_0", "location_1", "location_2", "activity_0", "activity_1"}) {
                    day.add(key, day.get(key));
                }
                days.add(day);
            }
        }
        call.json(200, obj("results", obj("calendar", days, "work_day_pref", calendar.get("work_day_pref"))));
    }

    /** The "results" field CalendarJsonBuilder writes: days to keep, days_removed, work_day_pref. */
    private void saveCalendar(Call call, JsonObject user) throws IOException {
        Call.Part part = call.parts().get("results");
        if (part == null || !(JsonParser.parseString(part.text()) instanceof JsonObject sent)) {
            call.text(200, "No Results");
            return;
        }
        JsonObject calendar = user.getAsJsonObject("calendar");
        TreeSet<String> replaced = new TreeSet<>();
        for (String key : new String[]{"calendar", "days_removed"}) {
            array(sent, key).forEach(day -> replaced.add(str(day.getAsJsonObject(), "travel_date")));
        }
        JsonArray kept = new JsonArray();
        calendar.getAsJsonArray("calendar").forEach(day -> {
            if (!replaced.contains(str(day.getAsJsonObject(), "travel_date"))) {
                kept.add(day);
            }
        });
        for (JsonElement day : array(sent, "calendar")) {
            // CalendarJsonBuilder escapes each note's backslashes and quotes, then URL-encodes it
            // (UTF-8); the server keeps the text itself.
            JsonElement note = day.getAsJsonObject().get("note");
            if (note != null && note.isJsonPrimitive()) {
                day.getAsJsonObject().addProperty("note",
                        URLDecoder.decode(note.getAsString(), StandardCharsets.UTF_8).replaceAll("\\\\(.)", "$1"));
            }
            kept.add(day);
        }
        kept.asList().sort((a, b) -> str(a.getAsJsonObject(), "travel_date").compareTo(str(b.getAsJsonObject(), "travel_date")));
        calendar.add("calendar", kept);
        if (!array(sent, "work_day_pref").isEmpty()) {
            calendar.add("work_day_pref", sent.get("work_day_pref"));
        }
        call.text(200, "Success");
    }

    /** The user's work record (tax, other compliance, immigration, social security or briefing) with that id. */
    private static JsonObject record(JsonObject user, String id) {
        for (String service : new String[]{"taxReturns", "taxOtherCompliance", "immigration", "certificateofCoverages", "briefings"}) {
            JsonObject record = find(array(user.getAsJsonObject("status"), service), id);
            if (record != null) {
                return record;
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray array, String id) {
        for (JsonElement element : array) {
            if (id != null && id.equals(str(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The identity check's progress for one work record, kept beside the user's data. */
    private static JsonObject verification(JsonObject user, JsonObject record) {
        JsonObject all = user.has("verifications") ? user.getAsJsonObject("verifications") : new JsonObject();
        user.add("verifications", all);
        if (!all.has(str(record, "id"))) {
            all.add(str(record, "id"), obj("failures", 0));
        }
        return all.getAsJsonObject(str(record, "id"));
    }

    private static String digits(String value) {
        return String.valueOf(value).replaceAll("\\D", "");
    }

    private static int number(String value) {
        return digits(value).isEmpty() ? 0 : Integer.parseInt(digits(value));
    }

    /** The yyyy-MM-dd date a value starts with, or null. */
    private static String day(String value) {
        return value != null && value.matches("\\d{4}-\\d{2}-\\d{2}.*") ? value.substring(0, 10) : null;
    }

    private static Instant instant(String value) {
        try {
            // The app asks with its own local date-time (LocalDateTime.toString(): fractions, no offset).
            TemporalAccessor time = DateTimeFormatter.ISO_DATE_TIME.parseBest(value, Instant::from, LocalDateTime::from);
            return time instanceof Instant at ? at : ((LocalDateTime) time).atZone(ZoneId.systemDefault()).toInstant();
        } catch (RuntimeException e) {
            return day(value) == null ? null : LocalDate.parse(day(value)).atStartOfDay(ZoneOffset.UTC).toInstant();
        }
    }
}
