// Part of the backend stand-in (StubServer): the mobi service's sign-in endpoints as
// app/api/AuthRequestBuilder builds their requests (two-factor login, PIN request and check,
// remember device, device registration, logout, SSO e-mail patterns). Error bodies are
// {"code": ...} with the codes that LoginResultCode maps.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import static stubs.server.Store.array;
import static stubs.server.Store.bool;
import static stubs.server.Store.str;

final class SignIn {
    static final int PIN_TRIES = 3;
    static final int PASSWORD_TRIES = 5;
    /** The token type of a login from a remembered device, which skips the PIN. */
    static final String REMEMBERED_DEVICE = "REMEMBERED_DEVICE";
    static final String TWO_FACTOR = "TWO_FACTOR";
    /** Expiry times are written in the pattern yyyy-MM-dd'T'HH:mm:ssZ. */
    static final DateTimeFormatter EXPIRY = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").withZone(ZoneOffset.UTC);

    interface PinSink {
        void publish(String userName, String receiver, String pin) throws IOException;
    }

    private final Store store;
    private final PinSink pins;

    SignIn(Store store, PinSink pins) {
        this.store = store;
        this.pins = pins;
    }

    /** Answers the sign-in paths under the mobi base URL; false for any other path. */
    boolean handle(Call call) throws IOException {
        switch (call.method + " " + call.path) {
            case "POST two_fa_login" -> login(call);
            case "POST two_fa_pin_request" -> requestPin(call);
            case "POST two_fa_pin_verify" -> verifyPin(call);
            case "POST two_fa_remember_device" -> rememberDevice(call);
            case "POST device_registration" -> registerDevice(call);
            case "POST logout" -> logout(call);
            case "GET sso_email_patterns" -> emailPatterns(call);
            default -> {
                return false;
            }
        }
        return true;
    }

    private void login(Call call) throws IOException {
        JsonObject body = call.json();
        String userName = str(body, "username");
        String password = str(body, "password");
        String deviceId = str(body, "deviceId");
        if (userName == null || password == null || deviceId == null) {
            call.json(403, Call.code("INVALID_REQUEST_CONTENT"));
            return;
        }
        JsonObject user = store.user(userName);
        if (user == null) {
            call.json(401, Call.code("INVALID_LOGIN"));
            return;
        }
        if (bool(user, "locked", false)) {
            call.json(403, Call.code("USER_LOCKED"));
            return;
        }
        if (!password.equals(str(user, "password"))) {
            int failures = (user.has("passwordFailures") ? user.get("passwordFailures").getAsInt() : 0) + 1;
            user.addProperty("passwordFailures", failures);
            if (failures >= PASSWORD_TRIES) {
                user.addProperty("locked", true);
            }
            call.json(401, Call.code("INVALID_LOGIN"));
            return;
        }
        user.addProperty("passwordFailures", 0);
        if (!bool(user, "registered", true)) {
            call.json(403, Call.code("REGISTRATION_INCOMPLETE"));
            return;
        }
        if (!bool(user, "consentSigned", true)) {
            call.json(403, Call.code("CONSENT_NOT_SIGNED"));
            return;
        }
        boolean remembered = array(user, "rememberedDevices").contains(new JsonPrimitive(deviceId));
        Store.Session session = store.open(user, remembered);
        JsonObject answer = tokenBody(session);
        answer.addProperty("tokenType", remembered ? REMEMBERED_DEVICE : TWO_FACTOR);
        if (!remembered) {
            JsonObject contacts = new JsonObject();
            for (String key : new String[]{"primaryEmail", "primaryPhoneNumber", "secondaryEmail", "secondaryPhoneNumber"}) {
                String contact = str(user, key);
                contacts.addProperty(key, contact == null ? null : mask(contact));
            }
            answer.add("pinCodeContactInfo", contacts);
        }
        call.json(200, answer);
    }

    private void requestPin(Call call) throws IOException {
        Store.Session session = store.session(call.header("X-Auth-Temp-Token"), false);
        if (session == null) {
            call.json(401, Call.code("UNAUTHORIZED"));
            return;
        }
        if (session.pinFailures >= PIN_TRIES) {
            call.json(403, Call.code("LOCKED_PIN_CODE"));
            return;
        }
        // The app sends back one of the masked contacts the login answer listed.
        String receiver = str(call.json(), "pinCodeReceiver");
        boolean known = false;
        for (String key : new String[]{"primaryEmail", "primaryPhoneNumber", "secondaryEmail", "secondaryPhoneNumber"}) {
            String contact = str(session.user, key);
            known |= contact != null && (contact.equals(receiver) || mask(contact).equals(receiver));
        }
        if (!known) {
            call.json(403, Call.code("INVALID_REQUEST_CONTENT"));
            return;
        }
        session.pin = String.format("%06d", store.random.nextInt(1_000_000));
        pins.publish(str(session.user, "userName"), receiver, session.pin);
        call.json(200, new JsonObject());
    }

    private void verifyPin(Call call) throws IOException {
        Store.Session session = store.session(call.header("X-Auth-Temp-Token"), false);
        if (session == null) {
            call.json(401, Call.code("UNAUTHORIZED"));
            return;
        }
        String pin = str(call.json(), "pinCode");
        if (session.pinFailures < PIN_TRIES && session.pin != null && session.pin.equals(pin)) {
            store.sessions.remove(session.token);
            call.json(200, tokenBody(store.open(session.user, true)));
        } else if (session.pinFailures >= PIN_TRIES || ++session.pinFailures >= PIN_TRIES) {
            call.json(403, Call.code("LOCKED_PIN_CODE"));
        } else {
            call.json(401, Call.code("INVALID_PIN_CODE"));
        }
    }

    private void rememberDevice(Call call) throws IOException {
        Store.Session session = store.auth(call);
        JsonObject body = call.json();
        String deviceId = str(body, "deviceId");
        if (session == null || deviceId == null) {
            call.json(401, Call.code("UNAUTHORIZED"));
            return;
        }
        JsonArray devices = array(session.user, "rememberedDevices");
        devices.remove(new JsonPrimitive(deviceId));
        if (bool(body, "rememberDevice", false)) {
            devices.add(deviceId);
        }
        call.json(200, new JsonObject());
    }

    private void registerDevice(Call call) throws IOException {
        Store.Session session = store.auth(call);
        JsonObject device = call.json();
        if (session == null || str(device, "deviceId") == null) {
            call.json(401, Call.code("UNAUTHORIZED"));
            return;
        }
        JsonArray devices = array(session.user, "devices");
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (str(device, "deviceId").equals(str(devices.get(i).getAsJsonObject(), "deviceId"))) {
                devices.remove(i);
            }
        }
        device.addProperty("registeredOn", Store.now());
        devices.add(device);
        call.json(200, new JsonObject());
    }

    private void logout(Call call) throws IOException {
        Store.Session session = store.auth(call);
        if (session == null) {
            call.json(401, Call.code("UNAUTHORIZED"));
            return;
        }
        store.sessions.remove(session.token);
        call.json(200, new JsonObject());
    }

    /** One pattern per e-mail domain of the users who sign in through the corporate identity provider. */
    private void emailPatterns(Call call) throws IOException {
        JsonArray patterns = new JsonArray();
        for (JsonObject user : store.users) {
            String email = str(user, "corporateEmail");
            if (bool(user, "sso", false) && email != null) {
                JsonElement pattern = new JsonPrimitive("^[^@\\s]+@" + email.substring(email.indexOf('@') + 1).replace(".", "\\.") + "$");
                if (!patterns.contains(pattern)) {
                    patterns.add(pattern);
                }
            }
        }
        call.json(200, patterns);
    }

    private static JsonObject tokenBody(Store.Session session) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", str(session.user, "userId"));
        body.addProperty("token", session.token);
        body.addProperty("expireTime", EXPIRY.format(session.expires));
        return body;
    }

    /** "ann@mail.test" becomes "a*n@mail.test"; a phone number keeps its last four digits. */
    static String mask(String contact) {
        int at = contact.indexOf('@');
        if (at > 0) {
            return contact.charAt(0) + "*".repeat(Math.max(at - 2, 1)) + contact.substring(Math.max(at - 1, 1));
        }
        return "*".repeat(Math.max(contact.length() - 4, 0)) + contact.substring(Math.max(contact.length() - 4, 0));
    }
}
