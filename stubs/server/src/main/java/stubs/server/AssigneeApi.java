// Part of the backend stand-in (StubServer): the assignee data API as app/assignee/
// AssigneeServiceClient and RemoteClient call it: status, profile, contacts, notifications,
// action cards, file cabinet, upload options, uploads and downloads, tickets, missing items,
// e-sign contents, consents and identity checks (KBA), briefing schedules and appointments,
// filing marks and the jsapi calendar. Each answer is read from the signed-in user's stored data
// and each change is written back to it, so later reads show it.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.server.Store.array;
import static stubs.server.Store.str;

final class AssigneeApi {
    private static final String[] SERVICES = {"taxReturns", "taxOtherCompliance", "immigration", "certificateofCoverages", "briefings"};
    private static final List<String> FILE_TYPES = List.of("pdf", "jpg", "jpeg", "png");
    private static final String[] DAY_KEYS = {"note", "is_covid", "location_0", "location_1", "location_2", "activity_0", "activity_1"};

    private final Store store;

    AssigneeApi(Store store) {
        this.store = store;
    }

    void handle(Call call) throws IOException {
        Store.Session session = store.auth(call);
        if (session == null) {
            call.json(401, Call.code("UNAUTHORIZED"));
            return;
        }
        JsonObject user = session.user;
        String route = call.method + " " + call.path;
        Matcher m;
        switch (route) {
            case "GET v3/assignee-service/status" -> call.json(200, user.get("status"));
            case "GET assignee-service/profile" -> call.json(200, user.get("profile"));
            case "GET assignee-service/contacts/v2" -> call.json(200, user.get("contacts"));
            case "GET assignee-service/notifications" -> notifications(call, user);
            case "GET action-cards" -> actionCards(call, user);
            case "GET assignee-service/file-cabinet/v3" -> call.json(200, user.get("fileCabinet"));
            case "GET assignee-service/files/options" -> uploadOptions(call, user);
            case "POST assignee-service/ticket" -> ticket(call, user);
            case "GET jsapi" -> calendar(call, user);
            case "POST jsapi" -> saveCalendar(call, user);
            default -> {
                if ((m = match(route, "POST assignee-service/files/([^/]+)")) != null) {
                    if (call.isMultipart()) {
                        upload(call, user, m.group(1));
                    } else {
                        downloadLink(call, user, m.group(1));
                    }
                } else if ((m = match(route, "(GET|POST|PUT) (?:assignee-service/work-records|assignee-service/online-briefing|workrecords)/(\\d+)/(.+)")) != null) {
                    JsonObject record = record(user, m.group(2));
                    if (record == null) {
                        call.json(404, Call.code("NOT_FOUND"));
                    } else {
                        workRecord(call, user, record, m.group(1) + " " + m.group(3));
                    }
                }
            }
        }
    }

    private void workRecord(Call call, JsonObject user, JsonObject record, String route) throws IOException {
        Matcher m;
        switch (route) {
            case "POST missing-items" -> missingItems(call, user, record);
            case "GET available-schedules" -> call.json(200, schedules(user, record));
            case "POST appointment" -> appointment(call, user, record);
            case "POST cancel-appointment" -> {
                if (record.get("scheduleInfo") == null || record.get("scheduleInfo").isJsonNull()) {
                    call.json(400, Call.code("NOT_SCHEDULED"));
                } else {
                    record.add("scheduleInfo", JsonNull.INSTANCE);
                    call.json(200, record);
                }
            }
            case "POST consents/efile" -> consent(call, user, record);
            case "POST consents/efile/send-joint-invitation" -> {
                String email = str(call.json(), "Email");
                if (email == null || !email.contains("@")) {
                    call.json(400, Call.code("INVALID_REQUEST_CONTENT"));
                    return;
                }
                efile(record).addProperty("hasInvited", true);
                efile(record).addProperty("spouseEmail", email);
                call.json(200, efile(record));
            }
            case "POST consents/esign/manually-consent" -> {
                String reason = str(call.json(), "OptOutReason");
                efile(record).addProperty(reason == null ? "hasSigned" : "hasOptOut", true);
                efile(record).addProperty("optOutReason", reason);
                record.addProperty("efileElectronicConsentSignRequired", false);
                call.json(200, efile(record));
            }
            case "POST consents/efile/verify-identity" -> verifyIdentity(call, user, record);
            case "POST consents/efile/answer-questions" -> answerQuestions(call, user, record);
            default -> {
                if ((m = match(route, "GET contents/([^/]+)")) != null) {
                    esignContents(call, record, m.group(1));
                } else if ((m = match(route, "PUT filing-items/(\\d+)/mark-as-(filed|paid)/(true|false)")) != null) {
                    markFiling(call, record, m.group(1), m.group(2), Boolean.parseBoolean(m.group(3)));
                }
            }
        }
    }

    // ---- status, messages, cards, options

    /** The messages sent between from and to; a bound that is not a date is left open. */
    private void notifications(Call call, JsonObject user) throws IOException {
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

    /** A card's "due" date is written into its dateDescriptor in the pattern the app asks for. */
    private void actionCards(Call call, JsonObject user) throws IOException {
        DateTimeFormatter format;
        try {
            format = DateTimeFormatter.ofPattern(call.query.getOrDefault("dateFormat", "yyyy-MM-dd"));
        } catch (IllegalArgumentException e) {
            format = DateTimeFormatter.ISO_LOCAL_DATE;
        }
        JsonArray answer = new JsonArray();
        for (JsonElement element : user.getAsJsonArray("actionCards")) {
            JsonObject card = element.getAsJsonObject().deepCopy();
            JsonElement due = card.remove("due");
            if (due != null) {
                card.addProperty("dateDescriptor", LocalDate.parse(due.getAsString().substring(0, 10)).format(format));
            }
            answer.add(card);
        }
        call.json(200, answer);
    }

    /** The countries and years of the user's own work records. */
    private void uploadOptions(Call call, JsonObject user) throws IOException {
        TreeSet<Integer> years = new TreeSet<>();
        TreeSet<String> taxCountries = new TreeSet<>();
        TreeSet<String> immigrationCountries = new TreeSet<>();
        JsonObject status = user.getAsJsonObject("status");
        for (String service : new String[]{"taxReturns", "taxOtherCompliance", "immigration"}) {
            for (JsonElement element : array(status, service)) {
                JsonObject record = element.getAsJsonObject();
                if (service.equals("immigration")) {
                    immigrationCountries.add(str(record, "countryCode"));
                } else {
                    taxCountries.add(str(record, "countryCode"));
                    years.add(record.get("taxYear").getAsInt());
                }
            }
        }
        JsonObject tax = new JsonObject();
        tax.add("years", Call.GSON.toJsonTree(years.descendingSet()));
        tax.add("countries", Call.GSON.toJsonTree(taxCountries));
        JsonObject immigration = new JsonObject();
        immigration.add("countries", Call.GSON.toJsonTree(immigrationCountries));
        JsonObject answer = new JsonObject();
        answer.add("tax", tax);
        answer.add("immigration", immigration);
        call.json(200, answer);
    }

    // ---- files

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
                : !FILE_TYPES.contains(extension(inside.get(0).filename())) ? "NOT_ALLOWED_FILE_TYPE" : null;
        if (problem != null) {
            call.json(400, Call.code(problem));
            return;
        }
        String message = parts.containsKey("content") ? parts.get("content").text() : "";
        JsonObject entry = addEntry(user, subject, message, year, call.query.get("country"), practiceType, inside);
        JsonObject answer = new JsonObject();
        answer.addProperty("fileId", str(entry.getAsJsonArray("files").get(0).getAsJsonObject(), "id"));
        call.json(200, answer);
    }

    /** A file id may come with its file type appended, as in "F100.pdf". */
    private void downloadLink(Call call, JsonObject user, String fileId) throws IOException {
        JsonObject file = cabinetFile(user, fileId);
        if (file == null && fileId.contains(".")) {
            file = cabinetFile(user, fileId.substring(0, fileId.lastIndexOf('.')));
        }
        if (file == null || !store.files.containsKey(str(file, "id"))) {
            call.json(404, Call.code("NOT_FOUND"));
            return;
        }
        String key = store.newToken();
        store.downloads.put(key, str(file, "id"));
        JsonObject answer = new JsonObject();
        answer.addProperty("downloadUri", call.base() + "filecab/" + key);
        answer.addProperty("fileSize", store.files.get(str(file, "id")).length);
        call.json(200, answer);
    }

    /** The file behind a downloadUri. A downloaded file is no longer new, nor a tax return pending download. */
    void download(Call call) throws IOException {
        Store.Session session = store.auth(call);
        String fileId = store.downloads.get(call.path);
        JsonObject file = session == null || fileId == null ? null : cabinetFile(session.user, fileId);
        if (file == null) {
            call.json(session == null ? 401 : 404, Call.code(session == null ? "UNAUTHORIZED" : "NOT_FOUND"));
            return;
        }
        file.addProperty("isNew", false);
        for (JsonElement element : array(session.user.getAsJsonObject("status"), "taxReturns")) {
            JsonObject record = element.getAsJsonObject();
            JsonObject info = record.getAsJsonObject("taxReturnInfo");
            if (info == null) {
                continue;
            }
            boolean allDownloaded = true;
            for (JsonElement returned : array(info, "files")) {
                JsonObject taxFile = returned.getAsJsonObject();
                if (fileId.equals(str(taxFile, "fileId")) && str(taxFile, "firstDownloadAt") == null) {
                    taxFile.addProperty("firstDownloadAt", Store.now());
                }
                allDownloaded &= str(taxFile, "firstDownloadAt") != null;
            }
            if (allDownloaded && record.has("documentDeliverables")) {
                record.getAsJsonObject("documentDeliverables").addProperty("status", "AllFilesDownloaded");
                record.addProperty("pendingAssigneeDownloadTaxReturnFiles", false);
            }
        }
        String type = extension(str(file, "name"));
        call.send(200, type.equals("pdf") ? "application/pdf" : "application/octet-stream", store.files.get(fileId));
    }

    private void ticket(Call call, JsonObject user) throws IOException {
        Map<String, Call.Part> parts = call.parts();
        JsonObject ticket = new JsonObject();
        for (Call.Part part : parts.values()) {
            if (part.filename() == null) {
                ticket.addProperty(part.name(), part.text());
            }
        }
        if (str(ticket, "engagementId") == null || str(ticket, "message") == null) {
            call.json(400, Call.code("INVALID_REQUEST_CONTENT"));
            return;
        }
        ticket.addProperty("ticketId", store.newId("T"));
        ticket.addProperty("createdOn", Store.now());
        if (parts.containsKey("file")) {
            String subject = ticket.has("subject") ? str(ticket, "subject") : "Ticket " + str(ticket, "ticketId");
            JsonObject entry = addEntry(user, subject, str(ticket, "message"), str(ticket, "year"),
                    str(ticket, "country"), str(ticket, "practiceType"), Store.unzip(parts.get("file")));
            ticket.addProperty("entryId", str(entry, "entryId"));
        }
        array(user, "tickets").add(ticket);
        call.json(200, ticket);
    }

    private JsonObject addEntry(JsonObject user, String subject, String message, String year, String country,
                                String practiceType, List<Call.Part> files) {
        JsonObject entry = new JsonObject();
        entry.addProperty("entryId", store.newId("E"));
        entry.addProperty("subject", subject);
        entry.addProperty("message", message);
        entry.addProperty("year", year == null || year.isEmpty() ? LocalDate.now().getYear() : Integer.parseInt(year));
        entry.addProperty("country", country);
        entry.addProperty("practiceType", practiceType);
        entry.addProperty("uploadedBy", "Assignee");
        JsonArray list = new JsonArray();
        for (Call.Part part : files) {
            list.add(store.addFile(part.filename() == null ? "upload" : part.filename(), part.data(), "Upload"));
        }
        entry.add("files", list);
        user.getAsJsonObject("fileCabinet").getAsJsonArray("standard").add(entry);
        return entry;
    }

    private static JsonObject cabinetFile(JsonObject user, String id) {
        for (JsonObject file : Store.cabinetFiles(user)) {
            if (id.equals(str(file, "id"))) {
                return file;
            }
        }
        return null;
    }

    // ---- work records

    private void missingItems(Call call, JsonObject user, JsonObject record) throws IOException {
        Map<String, Call.Part> parts = call.parts();
        Call.Part items = parts.remove("missingItems");
        JsonObject answered = items == null ? new JsonObject() : JsonParser.parseString(items.text()).getAsJsonObject();
        JsonArray missing = array(record, "missingInformation");
        for (JsonElement element : array(answered, "answeredMissingItems")) {
            JsonObject item = null;
            for (JsonElement candidate : missing) {
                if (candidate.getAsJsonObject().get("id").getAsLong() == element.getAsJsonObject().get("id").getAsLong()) {
                    item = candidate.getAsJsonObject();
                }
            }
            if (item == null) {
                call.json(400, Call.code("INVALID_REQUEST_CONTENT"));
                return;
            }
            item.addProperty("pending", false);
            item.addProperty("comment", str(element.getAsJsonObject(), "comment"));
        }
        for (Call.Part file : parts.values()) {
            if (file.filename() != null) {
                addEntry(user, "Missing information: " + str(record, "name"), "", yearOf(record),
                        str(record, "countryCode"), str(record, "practiceType"), Store.unzip(file));
            }
        }
        call.json(200, missing);
    }

    /** Free slots: the configured hours of the coming working days, less the ones already booked. */
    private JsonObject schedules(JsonObject user, JsonObject record) {
        JsonObject all = user.getAsJsonObject("briefingSchedules");
        JsonObject config = all == null ? null : all.getAsJsonObject(str(record, "id"));
        TreeSet<String> booked = new TreeSet<>();
        for (JsonElement briefing : array(user.getAsJsonObject("status"), "briefings")) {
            JsonElement info = briefing.getAsJsonObject().get("scheduleInfo");
            if (info != null && info.isJsonObject()) {
                booked.add(str(info.getAsJsonObject(), "scheduledUTCDateTime"));
            }
        }
        JsonArray slots = new JsonArray();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (int day = 1; config != null && day <= config.get("days").getAsInt(); day++) {
            LocalDate date = today.plusDays(day);
            if (date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY) {
                continue;
            }
            for (JsonElement hour : config.getAsJsonArray("hours")) {
                String slot = date.atTime(hour.getAsInt(), 0).toInstant(ZoneOffset.UTC).toString();
                if (!booked.contains(slot)) {
                    slots.add(slot);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("timeSlots", slots);
        answer.add("availableBriefingMethods", config == null ? new JsonArray() : config.get("methods"));
        return answer;
    }

    private void appointment(Call call, JsonObject user, JsonObject record) throws IOException {
        JsonObject request = call.json();
        JsonObject free = schedules(user, record);
        String time = str(request, "scheduledTime");
        String method = str(request, "selectedBriefingMethod");
        if (time == null || !free.getAsJsonArray("timeSlots").contains(new JsonPrimitive(time))) {
            call.json(400, Call.code("SLOT_NOT_AVAILABLE"));
            return;
        }
        if (method == null || !free.getAsJsonArray("availableBriefingMethods").contains(new JsonPrimitive(method))) {
            call.json(400, Call.code("INVALID_REQUEST_CONTENT"));
            return;
        }
        JsonObject info = new JsonObject();
        info.addProperty("scheduledUTCDateTime", time);
        info.addProperty("selectedBriefingMethod", method);
        info.addProperty("selectedBriefingMethodDetails", str(request, "assigneeAddress"));
        info.addProperty("assigneeContactNumber", str(request, "contactNumber"));
        info.addProperty("assigneeTimeZone", str(request, "assigneeTimeZone"));
        record.add("scheduleInfo", info);
        call.json(200, record);
    }

    private void esignContents(Call call, JsonObject record, String culture) throws IOException {
        if (efile(record) == null) {
            call.json(404, Call.code("NOT_FOUND"));
            return;
        }
        JsonObject template = (store.esignContents.has(culture) ? store.esignContents.getAsJsonObject(culture)
                : store.esignContents.getAsJsonObject("en-US")).deepCopy();
        template.getAsJsonObject("countrySpecificConsent").addProperty("country", str(record, "countryCode"));
        template.getAsJsonObject("countrySpecificConsent").add("efileId", efile(record).get("id"));
        call.json(200, template);
    }

    /** Declined (a JSON body with Agree false) or signed (a form with Agree, signature, verification, spouse). */
    private void consent(Call call, JsonObject user, JsonObject record) throws IOException {
        JsonObject efile = efile(record);
        if (efile == null) {
            call.json(404, Call.code("NOT_FOUND"));
            return;
        }
        if (!call.isMultipart()) {
            if (!Store.bool(call.json(), "Agree", false)) {
                record.getAsJsonObject("taxReturnInfo").addProperty("hasRejectedConsents", true);
            }
            call.json(200, efile);
            return;
        }
        Map<String, Call.Part> parts = call.parts();
        String verification = parts.containsKey("SuccessfulVerificationId") ? parts.get("SuccessfulVerificationId").text() : null;
        if (!parts.containsKey("Agree") || !Boolean.parseBoolean(parts.get("Agree").text())
                || verification != null && !verification.equals(str(verification(user, record), "verificationId"))) {
            call.json(400, Call.code("INVALID_REQUEST_CONTENT"));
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
        call.json(200, efile);
    }

    /** The first check: SSN, birth date, state and zip against the user's identity record. */
    private void verifyIdentity(Call call, JsonObject user, JsonObject record) throws IOException {
        JsonObject request = call.json();
        JsonObject identity = user.getAsJsonObject("identity");
        LocalDate born = identity == null ? null : LocalDate.parse(str(identity, "birthDate"));
        boolean matches = born != null && digits(str(request, "SSN")).equals(digits(str(identity, "ssn")))
                && number(str(request, "YearOfBirth")) == born.getYear()
                && number(str(request, "MonthOfBirth")) == born.getMonthValue()
                && number(str(request, "DayOfBirth")) == born.getDayOfMonth()
                && str(identity, "state").equalsIgnoreCase(String.valueOf(str(request, "State")).trim())
                && digits(str(request, "Zip")).startsWith(digits(str(identity, "zip")));
        JsonObject verification = verification(user, record);
        JsonObject answer = new JsonObject();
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
        answer.addProperty("idNumber", matches ? str(verification, "idNumber") : "");
        answer.addProperty("canRetry", verification.get("failures").getAsInt() < 2);
        answer.addProperty("optOutReason", matches ? null : "IdentityNotVerified");
        answer.add("questions", questions);
        call.json(200, answer);
    }

    /** The second check: every knowledge question answered right gives a verification id. */
    private void answerQuestions(Call call, JsonObject user, JsonObject record) throws IOException {
        JsonObject request = call.json();
        JsonObject verification = verification(user, record);
        boolean right = str(request, "idNumber") != null && str(request, "idNumber").equals(str(verification, "idNumber"));
        for (JsonElement element : user.getAsJsonArray("kba")) {
            JsonObject question = element.getAsJsonObject();
            boolean answered = false;
            for (JsonElement given : array(request, "questionAnswers")) {
                answered |= str(question, "type").equals(str(given.getAsJsonObject(), "type"))
                        && str(question, "correct").equals(str(given.getAsJsonObject(), "answer"));
            }
            right &= answered;
        }
        JsonObject answer = new JsonObject();
        if (right) {
            verification.addProperty("verificationId", store.newId("V"));
        }
        answer.addProperty("successfulVerificationId", right ? str(verification, "verificationId") : null);
        answer.addProperty("optOutReason", right ? null : "KbaFailed");
        call.json(200, answer);
    }

    private void markFiling(Call call, JsonObject record, String filingId, String mark, boolean value) throws IOException {
        JsonObject info = record.getAsJsonObject("taxReturnInfo");
        for (JsonElement element : info == null ? new JsonArray() : array(info, "filingDetails")) {
            JsonObject filing = element.getAsJsonObject();
            if (filingId.equals(str(filing, "id"))) {
                String key = mark.equals("filed") ? "markAsFiled" : "markAsPaid";
                filing.addProperty(key, value);
                filing.addProperty(key + "Date", value ? Store.now() : null);
                call.json(200, filing);
                return;
            }
        }
        call.json(404, Call.code("NOT_FOUND"));
    }

    // ---- calendar (jsapi)

    /** The days between from and to (either order), with work_day_pref, as CalendarImporter reads them. */
    private void calendar(Call call, JsonObject user) throws IOException {
        JsonObject calendar = user.getAsJsonObject("calendar");
        String from = day(call.query.get("from"));
        String to = day(call.query.get("to"));
        if (from != null && to != null && from.compareTo(to) > 0) {
            String swap = from;
            from = to;
            to = swap;
        }
        JsonArray days = new JsonArray();
        for (JsonElement element : calendar.getAsJsonArray("calendar")) {
            JsonObject day = element.getAsJsonObject().deepCopy();
            String date = str(day, "travel_date");
            if ((from == null || date.compareTo(from) >= 0) && (to == null || date.compareTo(to) <= 0)) {
                for (String key : DAY_KEYS) {
                    if (!day.has(key)) {
                        day.add(key, JsonNull.INSTANCE);
                    }
                }
                days.add(day);
            }
        }
        JsonObject results = new JsonObject();
        results.add("calendar", days);
        results.add("work_day_pref", calendar.get("work_day_pref"));
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        call.json(200, answer);
    }

    /** The "results" form field CalendarJsonBuilder writes: days to keep, days_removed and work_day_pref. */
    private void saveCalendar(Call call, JsonObject user) throws IOException {
        Call.Part part = call.parts().get("results");
        JsonElement parsed = part == null ? null : JsonParser.parseString(part.text());
        if (parsed == null || !parsed.isJsonObject()) {
            call.text(200, "No Results");
            return;
        }
        JsonObject sent = parsed.getAsJsonObject();
        JsonObject calendar = user.getAsJsonObject("calendar");
        JsonArray days = calendar.getAsJsonArray("calendar");
        TreeSet<String> replaced = new TreeSet<>();
        for (String key : new String[]{"calendar", "days_removed"}) {
            for (JsonElement day : array(sent, key)) {
                replaced.add(str(day.getAsJsonObject(), "travel_date"));
            }
        }
        JsonArray kept = new JsonArray();
        for (JsonElement day : days) {
            if (!replaced.contains(str(day.getAsJsonObject(), "travel_date"))) {
                kept.add(day);
            }
        }
        kept.addAll(array(sent, "calendar"));
        List<JsonElement> sorted = kept.asList();
        sorted.sort((a, b) -> str(a.getAsJsonObject(), "travel_date").compareTo(str(b.getAsJsonObject(), "travel_date")));
        calendar.add("calendar", kept);
        if (!array(sent, "work_day_pref").isEmpty()) {
            calendar.add("work_day_pref", sent.get("work_day_pref"));
        }
        call.text(200, "Success");
    }

    // ---- helpers

    private static Matcher match(String route, String regex) {
        Matcher m = Pattern.compile(regex).matcher(route);
        return m.matches() ? m : null;
    }

    /** The user's work record (tax return, immigration, social security or briefing) with that id. */
    private static JsonObject record(JsonObject user, String id) {
        JsonObject status = user.getAsJsonObject("status");
        for (String service : SERVICES) {
            for (JsonElement element : array(status, service)) {
                if (id.equals(str(element.getAsJsonObject(), "id"))) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject efile(JsonObject record) {
        JsonObject info = record.getAsJsonObject("taxReturnInfo");
        JsonElement efile = info == null ? null : info.get("efile");
        return efile != null && efile.isJsonObject() ? efile.getAsJsonObject() : null;
    }

    /** The identity check's progress for one work record, kept beside the user's data. */
    private static JsonObject verification(JsonObject user, JsonObject record) {
        JsonObject all = user.has("verifications") ? user.getAsJsonObject("verifications") : new JsonObject();
        user.add("verifications", all);
        if (!all.has(str(record, "id"))) {
            JsonObject fresh = new JsonObject();
            fresh.addProperty("failures", 0);
            all.add(str(record, "id"), fresh);
        }
        return all.getAsJsonObject(str(record, "id"));
    }

    private static String yearOf(JsonObject record) {
        return record.has("taxYear") ? str(record, "taxYear") : record.has("year") ? str(record, "year") : "";
    }

    private static String extension(String name) {
        return name == null || !name.contains(".") ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
    }

    private static String digits(String value) {
        return value == null ? "" : value.replaceAll("\\D", "");
    }

    private static int number(String value) {
        return digits(value).isEmpty() ? -1 : Integer.parseInt(digits(value));
    }

    /** The yyyy-MM-dd date a query value starts with, or null. */
    private static String day(String value) {
        return value != null && value.matches("\\d{4}-\\d{2}-\\d{2}.*") ? value.substring(0, 10) : null;
    }

    private static Instant instant(String value) {
        String date = day(value);
        if (date == null) {
            return null;
        }
        try {
            return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[XXX][XX][X]").parse(value, Instant::from);
        } catch (RuntimeException e) {
            return LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toInstant();
        }
    }
}
