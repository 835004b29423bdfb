// A small working replacement for the school's REST backend (buku penghubung), for runs and tests;
// NOT the real one. It serves the endpoints of the app's ApiInterface (see ../shared/API.md) at the
// root context with the JDK's HTTP server, over the in-memory state of StubData (seeded from
// stubs/seed.json). Start it in-process with BackendStub.start(host, port, seed), or alone with main.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubs.StubData.Fail;
import stubs.StubData.Session;

public final class BackendStub {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** What a handler gets: query parameters, form fields, the caller's session (null on open routes). */
    private record Req(Map<String, String> query, Map<String, String> form, Session session, Matcher path) {
        int q(String name) { return num(query.get(name), name); }
        int p(int group) { return num(path.group(group), "path"); }
    }

    private interface Handler { Object answer(Req r); }

    private record Route(String method, Pattern path, boolean open, Handler handler) {}

    private final StubData data;
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;
    private final ExecutorService pool;
    private final String host;

    private BackendStub(String host, int port, Path seedFile) throws IOException {
        this.host = host;
        this.data = new StubData(seedFile);
        open("GET", "tahun", r -> list(data.years()));
        open("POST", "login", r -> data.login(r.form()));
        route("POST", "update/password/(\\d+)", r -> data.changePassword(r.session(), r.p(1), r.form().get("new_pass")));
        route("GET", "template/(\\w+)", r -> list(data.template(r.path().group(1))));
        route("GET", "kelas/siswa", r -> list(data.kelasSiswa(r.q("tahun_ajaran_id"), r.q("pegawai_id"))));
        route("POST", "buku/penghubung/(\\d+)", r -> data.savePart(r.session(), r.p(1), r.form()));
        route("POST", "buku/penghubung/update/(\\d+)/(\\d+)/(\\w+)",
                r -> data.updatePart(r.session(), r.p(1), r.p(2), r.path().group(3), r.form()));
        route("PUT", "buku/penghubung/edit/(\\d+)/(\\w+)", r -> list(data.partView(r.p(1), r.path().group(2))));
        // The app passes the BOOK id in the last segment (named siswa_id in ApiInterface).
        route("GET", "buku/penghubung/(\\w+)/show/(\\d+)", r -> list(data.partView(r.p(2), r.path().group(1))));
        route("GET", "buku/history/penghubung",
                r -> list(data.historyPenghubung(r.q("tahun_ajaran_id"), r.q("pegawai_id"), r.query().get("aktifitas"))));
        route("GET", "buku/history/prestasi", r -> list(data.historyPrestasi(r.q("tahun_ajaran_id"), r.q("user_id"))));
        route("GET", "buku/history/(\\d+)", r -> list(data.datesOf(r.p(1))));
        route("GET", "buku/siswa/history",
                r -> list(data.siswaHistory(r.q("detail_kelas_siswa_id"), r.query().get("aktifitas"))));
        route("GET", "murobbi", r -> list(data.kelompok(r.q("tahun_ajaran_id"), r.q("pegawai_id"))));
        route("GET", "siswa/murobbi", r -> list(data.siswaKelompok(r.q("murobbi_id"))));
        route("POST", "buku/prestasi/update/(\\d+)", r -> data.updatePrestasi(r.session(), r.p(1), r.form()));
        route("POST", "buku/prestasi/(\\d+)", r -> data.savePrestasi(r.session(), r.p(1), r.form()));
        route("GET", "buku/prestasi/show/(\\d+)", r -> list(data.prestasiView(r.p(1))));
        route("PUT", "buku/prestasi/edit/(\\d+)", r -> list(data.prestasiView(r.p(1))));

        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stub on host:port (port 0 = a free port), seeded from seedFile. */
    public static BackendStub start(String host, int port, Path seedFile) {
        try {
            return new BackendStub(host, port, seedFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    /** The app's Retrofit base URL: "http://HOST:PORT/". */
    public String baseUrl() { return "http://" + host + ":" + port() + "/"; }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Runs the stub alone: args [host [port [seed]]], defaults 127.0.0.1 8080 stubs/seed.json. */
    public static void main(String[] args) throws InterruptedException {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        Path seed = Path.of(args.length > 2 ? args[2] : "stubs/seed.json");
        BackendStub stub = start(host, port, seed);
        System.out.println("Backend stub (not the real backend) at " + stub.baseUrl() + " seeded from " + seed);
        CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> { stub.stop(); done.countDown(); }));
        done.await();
    }

    // ---- HTTP plumbing ----

    private void open(String method, String path, Handler h) { routes.add(new Route(method, Pattern.compile(path), true, h)); }

    private void route(String method, String path, Handler h) { routes.add(new Route(method, Pattern.compile(path), false, h)); }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object body;
        try {
            body = dispatch(ex);
        } catch (Fail f) {
            code = f.code;
            body = StubData.map("message", f.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            body = StubData.map("message", "Kesalahan server: " + e);
        }
        byte[] out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String method = ex.getRequestMethod();
        for (Route route : routes) {
            Matcher m = route.path().matcher(path);
            if (!route.method().equals(method) || !m.matches()) continue;
            Session s = route.open() ? null : data.session(ex.getRequestHeaders().getFirst("Authorization"));
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            return route.handler().answer(new Req(decode(ex.getRequestURI().getRawQuery()), decode(form), s, m));
        }
        throw new Fail(404, "Halaman tidak ditemukan: " + method + " /" + path);
    }

    /** Decodes "a=1&b=x%20y" (form bodies and query strings). */
    private static Map<String, String> decode(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static Map<String, Object> list(List<?> items) {
        return StubData.map("message", items.isEmpty() ? "Data kosong" : "Data ditemukan", "data", items);
    }

    static int num(String value, String name) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            throw new Fail(422, name + " harus berupa angka");
        }
    }
}
