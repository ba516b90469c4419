// Stand-in replacement of the app's server, written for this project from the client's calls, keeping data in memory.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working replacement of the app's backend: the API under /api/ (JSON answers, errors as
 * {"message": ...}), uploaded pictures under /uploads/ and calendar feeds under /ics/. It listens on
 * the loopback address only and keeps everything in memory.
 */
public final class ReplacementServer {

    public static final int DEFAULT_PORT = 8089;
    static final String HOST = "127.0.0.1";

    /** Answers one API call with a JSONObject or JSONArray. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segs;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.segs = path.split("/", -1);
            this.open = open;
            this.handler = handler;
        }

        boolean matches(Req r) {
            if (!method.equals(r.method) || segs.length != r.segs.length) {
                return false;
            }
            for (int i = 0; i < segs.length; i++) {
                if (!segs[i].equals("*") && !segs[i].equals(r.segs[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Store store;
    private final CalendarApi calendar;
    private final List<Route> routes = new ArrayList<>();
    private volatile boolean down;
    /** The API calls received since the last reset, as "METHOD path", for tests to check what was sent. */
    public final List<String> calls = java.util.Collections.synchronizedList(new ArrayList<>());

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 0);
        store = new Store("http://" + HOST + ":" + http.getAddress().getPort());
        calendar = new CalendarApi(store);
        addRoutes();
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    public static ReplacementServer start(int port) {
        try {
            ReplacementServer server = new ReplacementServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Forgets all accounts, sessions and data. */
    public void reset() {
        synchronized (store) {
            store.clear();
        }
        down = false;
        calls.clear();
    }

    /** While down, every API call fails with 503 as an unreachable backend would (tests of retries). */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** Sets a module's tags ("Top" shows it in Home's highlighted row): set by the service, no app call does it. */
    public void tagModule(String moduleId, String tags) {
        synchronized (store) {
            store.modules.get(moduleId).tags = tags;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ReplacementServer server = start(port);
        System.out.println("Replacement server listening on " + server.store.base + "/api/");
    }

    private void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    private void addRoutes() {
        AccountApi account = new AccountApi(store);
        DommussApi dommuss = new DommussApi(store);
        ModuleApi module = new ModuleApi(store);

        routes.add(new Route("POST", "account", true, account::signup));
        routes.add(new Route("POST", "login", true, account::login));
        routes.add(new Route("DELETE", "login", true, account::logout));
        routes.add(new Route("POST", "account/recover-password", true, account::recover));
        on("GET", "account", account::get);
        on("PUT", "account", account::update);
        on("POST", "account/picture-profile", account::picture);
        on("POST", "account/notification", account::settings);
        on("PUT", "account/reset-password", account::changePassword);
        on("PUT", "account/update-access-date", account::accessDate);
        on("GET", "user-consents", account::consents);
        on("POST", "user-consents", account::setConsents);
        on("POST", "social-invitation", account::socialInvitation);
        on("POST", "subscription", account::saveSubscription);
        on("DELETE", "subscription", account::cancelSubscription);
        on("POST", "subscription/granted-user", account::grant);
        on("DELETE", "subscription/granted-user", account::revoke);
        on("GET", "subscription/granted-users", account::granted);

        on("GET", "dommuss", dommuss::list);
        on("GET", "dommuss/members", dommuss::allMembers);
        on("GET", "dommuss/modules/*", dommuss::modules);
        on("POST", "dommuss/modules", dommuss::orderModules);
        on("GET", "dommuss/*", dommuss::details);
        on("POST", "dommuss", dommuss::create);
        on("PUT", "dommuss", dommuss::update);
        on("DELETE", "dommuss", dommuss::delete);
        on("POST", "dommuss/picture-dommuss", dommuss::picture);
        on("DELETE", "dommuss/user", dommuss::exit);
        on("PUT", "permission", dommuss::permission);
        on("POST", "invitation", dommuss::invite);
        on("POST", "invitation/accept", dommuss::accept);
        on("GET", "invitation/*", dommuss::checkInvitation);
        on("GET", "notification_list/-1", dommuss::notifications);
        on("GET", "notification_list/-1/*", dommuss::notifications);
        on("PUT", "notification_list", dommuss::markRead);

        for (String type : ModuleApi.TYPES) {
            on("POST", type, r -> module.create(r, type));
            on("POST", type + "/end-creation", r -> module.endCreation(r, type));
            on("PUT", type, r -> module.update(r, type));
            on("DELETE", type, r -> module.delete(r, type));
        }
        for (ModuleApi.Kind kind : ModuleApi.KINDS) {
            on("GET", kind.path + "/*", r -> module.items(r, kind));
            on("POST", kind.path, r -> module.createItem(r, kind));
            on("PUT", kind.path, r -> module.updateItem(r, kind, r.p(kind.idKey)));
            on("DELETE", kind.path, r -> module.deleteItem(r, kind));
        }
        on("POST", "whishitem/*", r -> module.updateItem(r, ModuleApi.kind("whishitem"), r.seg(1)));

        on("GET", "appointment/*/*/*", calendar::items);
        on("POST", "appointment", calendar::create);
        on("PUT", "appointment", calendar::update);
        on("DELETE", "appointment", calendar::delete);
        on("GET", "calendar/export/*", calendar::export);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                api(ex, path.substring(5));
            } else if (path.startsWith("/uploads/") && ex.getRequestMethod().equals("GET")) {
                Store.Upload upload;
                synchronized (store) {
                    upload = store.uploads.get(path.substring(9));
                }
                if (upload == null) {
                    send(ex, 404, Store.obj("message", "Not found"));
                } else {
                    ex.getResponseHeaders().set("Cache-Control", "public, max-age=31536000");
                    send(ex, 200, upload.type, upload.bytes);
                }
            } else if (path.startsWith("/ics/") && path.endsWith(".ics")) {
                String feed;
                synchronized (store) {
                    feed = calendar.feed(path.substring(5, path.length() - 4));
                }
                if (feed == null) {
                    send(ex, 404, Store.obj("message", "Not found"));
                } else {
                    send(ex, 200, "text/calendar; charset=utf-8", feed.getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, 404, Store.obj("message", "Not found"));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            try {
                send(ex, 500, Store.obj("message", "Server error: " + e));
            } catch (IOException ignored) {
                // the answer had already started
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Req r = new Req(ex, path);
        calls.add(r.method + " " + path);
        int status = 200;
        Object answer;
        try {
            if (down) {
                throw new ApiError(503, "Service unavailable");
            }
            synchronized (store) {
                Route route = null;
                for (Route candidate : routes) {
                    if (candidate.matches(r)) {
                        route = candidate;
                        break;
                    }
                }
                if (route == null) {
                    throw new ApiError(404, "Unknown endpoint: " + r.method + " " + path);
                }
                r.user = store.userForToken(r.token);
                if (!route.open && r.user == null) {
                    throw new ApiError(401, "Not authenticated");
                }
                answer = route.handler.handle(r);
            }
        } catch (ApiError e) {
            status = e.status;
            answer = Store.obj("message", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = Store.obj("message", "Server error: " + e);
        }
        send(ex, status, answer);
    }

    private static void send(HttpExchange ex, int status, Object json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
