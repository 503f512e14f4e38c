/*
 * Stand-in backend for tests (not the real service): the socket host's REST paths.
 * Start the whole server with: java -cp <test class path> stubserver.StubServer [httpPort socketPort]
 * (the README gives the full command; default ports 8088 and 8089, bound to 127.0.0.1 only).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Paths at the root of the HTTP port: the socket host's admin/ and service/ paths, and images/,
 * which serves a small generated picture for every image URL in the seed.
 */
final class SocketHostRoutes {

    /** How long an emergency doctor stays listed after going offline. */
    static final long OFFLINE_LISTED_SECONDS = 120;

    private final Store store;
    private ChatSocket socket;

    private SocketHostRoutes(Store store) {
        this.store = store;
    }

    static void register(Routes routes, Store store) {
        SocketHostRoutes host = new SocketHostRoutes(store);
        routes.get("admin/appconfig", host::appConfig);
        routes.get("service/recentchats/{user_id}", host::recentChats);
        routes.get("images/{name}", host::image);
        routes.get("uploads/{name}", host::upload);
    }

    /** The paths that act on the socket.io side (receipts to a connected sender). */
    static void registerSocketPaths(Routes routes, Store store, ChatSocket socket) {
        SocketHostRoutes host = new SocketHostRoutes(store);
        host.socket = socket;
        routes.post("service/chatreceived", host::chatReceived);
        routes.get("service/doctor_list/{department_id}", host::emergencyDoctors);
    }

    /** admin/appconfig → AppRtcModel (status, apprtc_url, oneToOneUrl, groupCallUrl, android_version). */
    private Reply appConfig(Request request) {
        return Reply.json(store.rtcConfig());
    }

    /** service/recentchats/{user_id} → RecentsData: status "true" and the waiting messages. */
    private Reply recentChats(Request request) {
        List<JsonObject> messages = store.pendingChats(request.pathParam("user_id"));
        JsonArray result = new JsonArray();
        for (JsonObject message : messages) {
            result.add(message);
        }
        JsonObject json = new JsonObject();
        json.addProperty("status", messages.isEmpty() ? "false" : "true");
        json.add("result", result);
        return Reply.json(json);
    }

    /**
     * service/chatreceived (user_id, sender_id, receiver_id, message_id, chat_id) → {status,
     * message_id}: a pushed message has reached the receiver, as the socket's chatreceived says.
     */
    private Reply chatReceived(Request request) {
        socket.messageReceived(request.fields);
        JsonObject json = new JsonObject();
        json.addProperty("status", "true");
        json.addProperty("message_id", request.field("message_id"));
        return Reply.json(json);
    }

    /**
     * service/doctor_list/{department_id} ("all" for every department) → EmergencyDoctorResponse:
     * the seed's doctors of the department who are connected (livestatus "online") or went offline
     * and were not reported expired ("offline", timestamp: the time until which they stay listed,
     * OFFLINE_LISTED_SECONDS after they left), and the server clock (server_timestamp, seconds).
     */
    private Reply emergencyDoctors(Request request) {
        String departmentId = request.pathParam("department_id");
        long now = System.currentTimeMillis() / 1000L;
        JsonArray doctors = new JsonArray();
        for (JsonElement element : store.seed.getAsJsonArray("doctors")) {
            JsonObject doctor = element.getAsJsonObject();
            String doctorId = doctor.get("doctor_id").getAsString();
            String department = doctor.get("department_id").getAsString();
            boolean online = store.onlineUsers().contains(doctorId);
            Long offline = socket.offlineSince(doctorId);
            if ((!"all".equals(departmentId) && !department.equals(departmentId)) || (!online && offline == null)) {
                continue;
            }
            JsonObject json = DoctorRoutes.doctorJson(doctor);
            json.addProperty("livestatus", online ? "online" : "offline");
            json.addProperty("timestamp", String.valueOf(online ? now : offline + OFFLINE_LISTED_SECONDS));
            json.addProperty("doctor_dept_id", department);
            json.addProperty("device_type", "1");
            json.addProperty("token", doctor.get("doctor_token").getAsString());
            doctors.add(json);
        }
        JsonObject json = new JsonObject();
        json.add("doctors", doctors);
        json.addProperty("server_timestamp", now);
        return Reply.json(json);
    }

    /** uploads/{name} → a file the app uploaded (patientupdate's picture), as it was sent. */
    private Reply upload(Request request) {
        Request.FilePart file = store.upload(request.pathParam("name"));
        if (file == null) {
            return Reply.json(404, Reply.envelope(0, "No such upload"));
        }
        return Reply.bytes(file.contentType.contains("*") ? "application/octet-stream" : file.contentType, file.bytes);
    }

    /** images/{name} → a 64×64 PNG in a colour taken from the name. */
    private Reply image(Request request) throws IOException {
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(0x404040 | (request.pathParam("name").hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return Reply.bytes("image/png", out.toByteArray());
    }
}
