// Stand-in for the app's backend servers, which can't be had: the mobi service (sign-in and the
// assignee data API, under /mobi/), the file cabinet downloads (/filecab/) and the corporate OpenID
// identity provider (/idp/), all in one HTTP server on this machine. It keeps what it is sent in
// memory and answers from that state; the first state comes from seed.json.
package stubs.server;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Store store;
    private final Path pinFile = Path.of(setting("stub.pinFile", "STUB_PIN_FILE", "target/stub-pin.txt"));

    private StubServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /**
     * Starts the server on 127.0.0.1; port 0 takes a free port. A null seed takes the setting
     * stub.seed / STUB_SEED, else stubs/server/seed.json or seed.json in the working directory,
     * else seed.json on the class path.
     */
    public static StubServer start(int port, Path seed) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http, new Store(seed != null ? Files.readString(seed) : defaultSeed()));
        SignIn signIn = new SignIn(server.store, server::publishPin);
        AssigneeApi api = new AssigneeApi(server.store);
        http.createContext("/mobi/", server.handler("/mobi/", call -> {
            if (!signIn.handle(call)) {
                api.handle(call);
            }
        }));
        http.createContext("/filecab/", server.handler("/filecab/", api::download));
        http.createContext("/idp/", server.handler("/idp/", new IdentityProvider(server.store)::handle));
        http.setExecutor(server.executor);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.parseInt(setting("stub.port", "STUB_PORT", "8089")), null);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stub server on http://localhost:" + server.port() + "/ (mobi/, filecab/, idp/); "
                + "2FA PINs are printed here and written to " + server.pinFile.toAbsolutePath());
    }

    /** A system property, else an environment variable, else the fallback. */
    static String setting(String property, String env, String fallback) {
        String value = System.getProperty(property, System.getenv(env));
        return value == null || value.isBlank() ? fallback : value;
    }

    private static String defaultSeed() throws IOException {
        String set = setting("stub.seed", "STUB_SEED", null);
        for (String path : new String[]{set, "stubs/server/seed.json", "seed.json"}) {
            if (path != null && (path == set || Files.exists(Path.of(path)))) {
                return Files.readString(Path.of(path));
            }
        }
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new FileNotFoundException("seed.json");
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Makes a PIN readable to whoever is trying the app: printed, and written to the PIN file. */
    private void publishPin(String userName, String receiver, String pin) throws IOException {
        System.out.println("[stub-server] 2FA PIN for " + userName + " sent to " + receiver + ": " + pin);
        Files.createDirectories(pinFile.toAbsolutePath().getParent());
        Files.writeString(pinFile, pin + "\n");
    }

    interface Route {
        void handle(Call call) throws IOException;
    }

    /** One request at a time touches the state; a request that nothing answers gets a 404. */
    private HttpHandler handler(String prefix, Route route) {
        return exchange -> {
            try (exchange) {
                Call call = new Call(exchange, prefix);
                try {
                    synchronized (store) {
                        route.handle(call);
                    }
                    if (!call.sent) {
                        call.fail(404, "NOT_FOUND");
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    if (!call.sent) {
                        call.fail(500, String.valueOf(e));
                    }
                }
            }
        };
    }
}
