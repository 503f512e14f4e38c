/*
 * Stand-in backend for tests (not the real service): the app's replacement server on loopback.
 * Start it with: java -cp <test class path> stubserver.StubServer [httpPort socketPort]
 * (the README gives the full command; default ports 8088 and 8089, bound to 127.0.0.1 only).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One process, two ports on 127.0.0.1: HTTP (the REST API under Api/, the socket host's admin/
 * and service/ paths, images/) and socket.io. State lives in memory, starts from
 * stubserver/seed.json and changes with each request; tests start it in-process with
 * {@link #start(int, int)} and read or seed its state through the methods below.
 */
public final class StubServer {

    public static final int HTTP_PORT = 8088;
    public static final int SOCKET_PORT = 8089;

    private static volatile boolean verbose;

    private final Store store;
    private final Routes routes = new Routes();
    private final HttpServer http;
    private final ExecutorService executor;
    private final ChatSocket socket;
    private final int socketPort;

    private StubServer(int httpPort, int socketPort) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        ApiRoutes.register(routes, store);
        SocketHostRoutes.register(routes, store);
        DoctorRoutes.register(routes, store);
        AccountRoutes.register(routes, store);
        HealthRoutes.register(routes, store);
        CommunityRoutes.register(routes, store);
        PaymentRoutes.register(routes, store);
        ShopRoutes.register(routes, store);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "stub-http");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        this.socketPort = socketPort;
        socket = new ChatSocket(socketPort, store);
        SocketHostRoutes.registerSocketPaths(routes, store, socket);
    }

    /** Starts both ports, bound to 127.0.0.1 only, with the state fresh from the seed. */
    public static StubServer start(int httpPort, int socketPort) {
        try {
            StubServer server = new StubServer(httpPort, socketPort);
            server.http.start();
            try {
                server.socket.start();
            } catch (RuntimeException e) {
                server.http.stop(0);
                server.executor.shutdownNow();
                throw e;
            }
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not bind port " + httpPort, e);
        }
    }

    public void stop() {
        socket.stop();
        http.stop(0);
        executor.shutdownNow();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int socketPort() {
        return socketPort;
    }

    /** http://127.0.0.1:httpPort/ */
    public String baseUrl() {
        return store.base;
    }

    // ---------- what a test reads or seeds ----------

    /** The code last sent by verifycode_send to the number, as the text message would show it; null if none. */
    public String lastOtp(String phone) {
        return store.lastOtp(phone);
    }

    /** admin/appconfig's status: "0" normal, "1" update offered (when android_version differs), "2" maintenance. */
    public void setAppConfigStatus(String status) {
        store.setRtcConfig("status", status);
    }

    /** admin/appconfig's android_version. */
    public void setAppConfigVersion(String androidVersion) {
        store.setRtcConfig("android_version", androidVersion);
    }

    /**
     * Files a new patient under code and phone (the first one for a number is its account holder)
     * and returns the live record; set further fields on it before the app reads them.
     */
    public Patient addPatient(String code, String phone, String name) {
        return store.addPatient(code, phone, name);
    }

    /** The live record with that patient id, or null. */
    public Patient patient(String patientId) {
        return store.patientById(patientId);
    }

    /** The patients filed under code and phone, account holder first. */
    public List<Patient> family(String code, String phone) {
        return store.family(code, phone);
    }

    public List<Patient> patients() {
        return store.allPatients();
    }

    /** Copies of the patient's booked appointments, oldest first (appointment_save's fields and the list keys). */
    public List<JsonObject> appointments(String patientId) {
        return Appointments.of(store).forPatient(patientId);
    }

    /** The user ids registered with chatbox on a live socket.io connection. */
    public Set<String> onlineUsers() {
        return store.onlineUsers();
    }

    /** Queues a message (MessagesData keys) that service/recentchats/{userId} hands out. */
    public void addRecentChat(String userId, Map<String, String> message) {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> entry : message.entrySet()) {
            json.addProperty(entry.getKey(), entry.getValue());
        }
        store.addPendingChat(userId, json);
    }

    /** As if the user's app (a doctor's) had been connected and left at that time (Unix seconds). */
    public void userLeftAt(String userId, long unixSeconds) {
        socket.wentOffline(userId, unixSeconds);
    }

    /** Whether service/doctor_list lists the doctor: connected, or left and not reported expired. */
    public boolean listsEmergencyDoctor(String doctorId) {
        return store.onlineUsers().contains(doctorId) || socket.offlineSince(doctorId) != null;
    }

    /** The messages kept for the user until service/recentchats/{userId} has handed them out and they are acknowledged. */
    public List<Map<String, String>> pendingChats(String userId) {
        List<Map<String, String>> messages = new ArrayList<>();
        for (JsonObject message : store.pendingChats(userId)) {
            Map<String, String> fields = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : message.entrySet()) {
                fields.put(entry.getKey(), entry.getValue().getAsString());
            }
            messages.add(fields);
        }
        return messages;
    }

    /** Adds a path on the HTTP port, e.g. for a test that needs an answer the server lacks. */
    public Routes routes() {
        return routes;
    }

    // ---------- HTTP ----------

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        String what = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        try {
            Request request = Request.read(exchange);
            reply = routes.dispatch(request);
            if (reply == null) {
                System.err.println("[stub] no path for " + what);
                reply = Reply.json(404, Reply.envelope(0, "No such path: " + request.method + " " + request.path));
            }
        } catch (Exception e) {
            System.err.println("[stub] " + what + " failed");
            e.printStackTrace();
            reply = Reply.json(500, Reply.envelope(0, "Server error: " + e));
        }
        log(what + " -> " + reply.status);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static void log(String line) {
        if (verbose) {
            System.out.println("[stub] " + line);
        }
    }

    /** Runs until killed: java -cp ... stubserver.StubServer [httpPort socketPort] */
    public static void main(String[] args) {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : HTTP_PORT;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : SOCKET_PORT;
        verbose = true;
        StubServer server = start(httpPort, socketPort);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("[stub] HTTP on " + server.baseUrl() + ", socket.io on 127.0.0.1:" + socketPort);
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }
}
