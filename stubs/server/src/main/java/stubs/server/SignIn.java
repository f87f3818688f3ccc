// Part of the backend stand-in (StubServer): the mobi service's sign-in endpoints as
// app/api/AuthRequestBuilder builds their requests (two-factor login, PIN request and check,
// remember device, device registration, logout, SSO e-mail patterns). Error bodies are
// {"code": ...} with the codes that LoginResultCode maps.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import static stubs.server.Call.obj;
import static stubs.server.Store.array;
import static stubs.server.Store.bool;
import static stubs.server.Store.str;

final class SignIn {
    static final int PIN_TRIES = 3;
    static final String[] CONTACTS = {"primaryEmail", "primaryPhoneNumber", "secondaryEmail", "secondaryPhoneNumber"};
    /** The app names the chosen contact by its kind, as its two-factor screen labels it. */
    static final String[] CONTACT_LABELS = {"Email", "Phone", "Additional email", "Additional phone"};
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
            case "POST two_fa_remember_device", "POST device_registration", "POST logout" -> device(call);
            case "GET sso_email_patterns" -> {
                // One pattern per e-mail domain of the users who sign in through the identity
                // provider; the app matches it against the part of the address after the '@'.
                JsonArray patterns = new JsonArray();
                for (JsonObject user : store.users) {
                    String email = str(user, "corporateEmail");
                    JsonPrimitive pattern = new JsonPrimitive("^" + String.valueOf(email).replaceAll(".*@", "").replace(".", "\\.") + "$");
                    if (bool(user, "sso", false) && !patterns.contains(pattern)) {
                        patterns.add(pattern);
                    }
                }
                call.json(200, patterns);
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /** A remembered device gets a full token at once; any other gets a temporary token and the masked contacts. */
    private void login(Call call) throws IOException {
        JsonObject body = call.json();
        String password = str(body, "password");
        String deviceId = str(body, "deviceId");
        JsonObject user = str(body, "username") == null ? null : store.user(str(body, "username"));
        if (password == null || deviceId == null) {
            call.fail(403, "INVALID_REQUEST_CONTENT");
        } else if (user == null || !password.equals(str(user, "password"))) {
            call.fail(401, "INVALID_LOGIN");
        } else if (bool(user, "locked", false)) {
            call.fail(403, "USER_LOCKED");
        } else if (!bool(user, "registered", true)) {
            call.fail(403, "REGISTRATION_INCOMPLETE");
        } else if (!bool(user, "consentSigned", true)) {
            call.fail(403, "CONSENT_NOT_SIGNED");
        } else {
            boolean remembered = array(user, "rememberedDevices").contains(new JsonPrimitive(deviceId));
            JsonObject answer = token(store.open(user, remembered));
            answer.addProperty("tokenType", remembered ? "REMEMBERED_DEVICE" : "TWO_FACTOR");
            if (!remembered) {
                JsonObject contacts = new JsonObject();
                for (String key : CONTACTS) {
                    contacts.addProperty(key, str(user, key) == null ? null : mask(str(user, key)));
                }
                answer.add("pinCodeContactInfo", contacts);
            }
            call.json(200, answer);
        }
    }

    /** Makes a new 6-digit PIN for one of the contacts that the login answer listed. */
    private void requestPin(Call call) throws IOException {
        Store.Session session = store.session(call.header("X-Auth-Temp-Token"), false);
        String receiver = str(call.json(), "pinCodeReceiver");
        boolean known = false;
        for (int i = 0; i < CONTACTS.length; i++) {
            String contact = session == null ? null : str(session.user, CONTACTS[i]);
            known |= contact != null && (contact.equals(receiver) || mask(contact).equals(receiver)
                    || CONTACT_LABELS[i].equalsIgnoreCase(String.valueOf(receiver)));
        }
        if (session == null) {
            call.fail(401, "UNAUTHORIZED");
        } else if (session.pinFailures >= PIN_TRIES) {
            call.fail(403, "LOCKED_PIN_CODE");
        } else if (!known) {
            call.fail(403, "INVALID_REQUEST_CONTENT");
        } else {
            session.pin = String.format("%06d", store.random.nextInt(1_000_000));
            pins.publish(str(session.user, "userName"), receiver, session.pin);
            call.json(200, new JsonObject());
        }
    }

    /** The right PIN gives a full token; a wrong one INVALID_PIN_CODE, and the third LOCKED_PIN_CODE. */
    private void verifyPin(Call call) throws IOException {
        Store.Session session = store.session(call.header("X-Auth-Temp-Token"), false);
        String pin = str(call.json(), "pinCode");
        if (session == null) {
            call.fail(401, "UNAUTHORIZED");
        } else if (session.pinFailures < PIN_TRIES && session.pin != null && session.pin.equals(pin)) {
            store.sessions.remove(session.token);
            call.json(200, token(store.open(session.user, true)));
        } else if (++session.pinFailures >= PIN_TRIES) {
            call.fail(403, "LOCKED_PIN_CODE");
        } else {
            call.fail(401, "INVALID_PIN_CODE");
        }
    }

    /** Remember or forget a device, register a device, or end the session; each needs the full token. */
    private void device(Call call) throws IOException {
        Store.Session session = store.auth(call);
        JsonObject body = call.json();
        String deviceId = str(body, "deviceId");
        // The app sends the logout and the forget-device call together with one token: a token
        // that has just logged out may still forget a device.
        if (session == null && !bool(body, "rememberDevice", true)) {
            session = store.loggedOut.get(Store.token(call));
        }
        if (session == null || deviceId == null && !call.path.equals("logout")) {
            call.fail(401, "UNAUTHORIZED");
            return;
        }
        if (call.path.equals("logout")) {
            store.loggedOut.put(session.token, store.sessions.remove(session.token));
        } else if (call.path.equals("device_registration")) {
            body.addProperty("registeredOn", Store.now());
            array(session.user, "devices").add(body);
        } else {
            array(session.user, "rememberedDevices").remove(new JsonPrimitive(deviceId));
            if (bool(body, "rememberDevice", false)) {
                array(session.user, "rememberedDevices").add(deviceId);
            }
        }
        call.json(200, new JsonObject());
    }

    private static JsonObject token(Store.Session session) {
        return obj("userId", str(session.user, "userId"), "token", session.token, "expireTime", EXPIRY.format(session.expires));
    }

    /** "ann@mail.test" shows as "a*n@mail.test"; a phone number keeps its last four digits. */
    static String mask(String contact) {
        int at = contact.indexOf('@');
        int keep = Math.max(contact.length() - 4, 0);
        return at > 0 ? contact.charAt(0) + "*".repeat(Math.max(at - 2, 1)) + contact.substring(Math.max(at - 1, 1))
                : "*".repeat(keep) + contact.substring(keep);
    }
}
