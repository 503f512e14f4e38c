/*
 * Stand-in backend for tests (not the real service): the socket.io side, with netty-socketio.
 * Start the whole server with: java -cp <test class path> stubserver.StubServer [httpPort socketPort]
 * (the README gives the full command; default ports 8088 and 8089, bound to 127.0.0.1 only).
 */
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.corundumstudio.socketio.protocol.Packet;
import com.corundumstudio.socketio.protocol.PacketType;

import io.netty.channel.EventLoopGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The socket.io server the app's SocketConnection talks to. "chatbox" {user_id, timestamp}
 * registers the connection as that user (it joins the room named by the user id, so
 * {@link #sendToUser} reaches it). Each further event is one {@link #on} line in the constructor.
 */
final class ChatSocket {

    interface EventHandler {
        void handle(SocketIOClient client, Map<String, Object> data);
    }

    private static final String USER_ID = "user_id";

    private final SocketIOServer server;
    private final Store store;
    // call_id → {caller, called} while the call lasts
    private final Map<String, String[]> calls = new ConcurrentHashMap<>();
    // user id → when (Unix seconds) the user's last connection closed, until the user connects
    // again or an app reports the user expired (expire_doctor)
    private final Map<String, Long> offlineSince = new ConcurrentHashMap<>();
    // netty-socketio answers a client's websocket probe with one noop on its open poll; a poll sent
    // just after that one stays open, and the client holds its messages until it ends. A noop each
    // half second to each client still on polling ends such a poll.
    private final ScheduledExecutorService upgradeNudges = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "stub-socket-upgrade");
        thread.setDaemon(true);
        return thread;
    });

    ChatSocket(int port, Store store) {
        this.store = store;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        SocketConfig socketConfig = new SocketConfig();
        socketConfig.setReuseAddress(true);
        config.setSocketConfig(socketConfig);
        server = new SocketIOServer(config);

        server.addConnectListener(client -> StubServer.log("socket connected " + client.getSessionId()));
        server.addDisconnectListener(this::disconnected);
        on("chatbox", this::chatbox);
        on("startchat", this::startChat);
        on("chatreceived", this::chatReceived);
        on("chatviewed", this::chatViewed);
        on("createCall", this::createCall);
        // the app sends the expired doctors as JSON text, not as an object
        server.addEventListener("expire_doctor", String.class, (client, data, ackRequest) -> expireDoctors(data));
    }

    void start() {
        server.start();
        upgradeNudges.scheduleWithFixedDelay(() -> {
            for (SocketIOClient client : server.getAllClients()) {
                if (client.getTransport() == Transport.POLLING) {
                    client.send(new Packet(PacketType.NOOP));
                }
            }
        }, 500, 500, TimeUnit.MILLISECONDS);
    }

    /**
     * SocketIOServer.stop() waits out Netty's two-second quiet period on each of its two thread
     * groups; ending the groups with no quiet period first makes a stop take well under a second.
     */
    void stop() {
        upgradeNudges.shutdownNow();
        for (String group : new String[]{"bossGroup", "workerGroup"}) {
            try {
                Field field = SocketIOServer.class.getDeclaredField(group);
                field.setAccessible(true);
                Object loops = field.get(server);
                if (loops instanceof EventLoopGroup) {
                    ((EventLoopGroup) loops).shutdownGracefully(0, 1, TimeUnit.SECONDS);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // the plain stop below still ends the group, only slower
            }
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    void on(String event, EventHandler handler) {
        server.addEventListener(event, Map.class, (client, data, ackRequest) -> {
            StubServer.log("socket event " + event + " " + data);
            handler.handle(client, (Map<String, Object>) data);
        });
    }

    /** Sends an event to every connection registered (chatbox) as the user. */
    void sendToUser(String userId, String event, Object data) {
        server.getRoomOperations(userId).sendEvent(event, data);
    }

    private void chatbox(SocketIOClient client, Map<String, Object> data) {
        Object userId = data == null ? null : data.get(USER_ID);
        if (userId == null || userId.toString().isEmpty()) {
            return;
        }
        String previous = client.get(USER_ID);
        if (previous != null && !previous.equals(userId.toString())) {
            client.leaveRoom(previous);
            store.userOffline(previous);
        }
        client.set(USER_ID, userId.toString());
        client.joinRoom(userId.toString());
        store.userOnline(userId.toString());
        offlineSince.remove(userId.toString());
        sendKeptReceipts(userId.toString());
    }

    /**
     * startchat (a message: message_id, sender_id, receiver_id, message_type, message, chat_time
     * …) → receivechat {message_data: the message} to the receiver when online; otherwise the
     * message waits for service/recentchats/{receiver}, with user_id = the sender.
     */
    private void startChat(SocketIOClient client, Map<String, Object> data) {
        String receiverId = text(data, "receiver_id");
        if (receiverId.isEmpty()) {
            return;
        }
        if (store.onlineUsers().contains(receiverId)) {
            sendToUser(receiverId, "receivechat", Collections.singletonMap("message_data", data));
        } else {
            JsonObject message = new JsonObject();
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                message.addProperty(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
            }
            message.addProperty(USER_ID, text(data, "sender_id"));
            store.addPendingChat(receiverId, message);
        }
    }

    /**
     * chatreceived {sender_id, receiver_id, message_id}: the receiver has the message (it stops
     * waiting for recentchats); the sender gets endchat now, or offlinedeliverystatus at its next
     * chatbox.
     */
    private void chatReceived(SocketIOClient client, Map<String, Object> data) {
        messageReceived(data);
    }

    /** The same acknowledgement through the socket host's service/chatreceived (a push's receipt). */
    void messageReceived(Map<String, ?> data) {
        store.removePendingChat(text(data, "receiver_id"), text(data, "message_id"));
        sendReceipt("delivery", "endchat", receipt(data, "message_id"));
    }

    /**
     * chatviewed {chat_id, sender_id, receiver_id}: the receiver has seen the sender's messages
     * (chat_id is the sender's chat: sender id + receiver id); the sender gets viewchat now, or
     * offlinereadstatus at its next chatbox.
     */
    private void chatViewed(SocketIOClient client, Map<String, Object> data) {
        sendReceipt("read", "viewchat", receipt(data, "chat_id"));
    }

    /**
     * createCall {call_id, user_id (the user called), caller_id, sender_id, call_type, chat_type
     * (call or doctor_request), type …} → callCreated with the same data. "created" opens the call
     * between caller and called and goes to user_id; each later event of the call (waiting,
     * accepted, ended, missed) goes to the call's other party, and ended or missed closes it. An
     * event of no open call goes to user_id. A user not connected gets nothing (the push service
     * is not part of this server).
     */
    private void createCall(SocketIOClient client, Map<String, Object> data) {
        String callId = text(data, "call_id");
        String callType = text(data, "call_type");
        String sender = text(data, "sender_id").isEmpty() ? text(data, "caller_id") : text(data, "sender_id");
        String receiver = text(data, "user_id");
        String[] call = calls.get(callId);
        if ("created".equalsIgnoreCase(callType)) {
            calls.put(callId, new String[]{text(data, "caller_id"), receiver});
        } else if (call != null) {
            receiver = sender.equals(call[0]) ? call[1] : call[0];
            if ("ended".equalsIgnoreCase(callType) || "missed".equals(callType)) {
                calls.remove(callId);
            }
        }
        if (!receiver.isEmpty() && store.onlineUsers().contains(receiver)) {
            sendToUser(receiver, "callCreated", data);
        }
    }

    private Map<String, Object> receipt(Map<String, ?> data, String idKey) {
        Map<String, Object> receipt = new LinkedHashMap<>();
        receipt.put(idKey, text(data, idKey));
        receipt.put("sender_id", text(data, "sender_id"));
        receipt.put("receiver_id", text(data, "receiver_id"));
        return receipt;
    }

    private void sendReceipt(String kind, String event, Map<String, Object> receipt) {
        String senderId = receipt.get("sender_id").toString();
        if (senderId.isEmpty()) {
            return;
        }
        if (store.onlineUsers().contains(senderId)) {
            sendToUser(senderId, event, receipt);
        } else {
            store.addReceipt(kind, senderId, receipt);
        }
    }

    /** The receipts kept while the user was offline, as SocketConnection reads them. */
    private void sendKeptReceipts(String userId) {
        List<Map<String, Object>> deliveries = store.takeReceipts("delivery", userId);
        if (!deliveries.isEmpty()) {
            sendToUser(userId, "offlinedeliverystatus", Collections.singletonMap("messages", deliveries));
        }
        List<Map<String, Object>> reads = store.takeReceipts("read", userId);
        if (!reads.isEmpty()) {
            sendToUser(userId, "offlinereadstatus", Collections.singletonMap("chats", reads));
        }
    }

    private static String text(Map<String, ?> data, String key) {
        Object value = data == null ? null : data.get(key);
        return value == null ? "" : value.toString();
    }

    private void disconnected(SocketIOClient client) {
        String userId = client.get(USER_ID);
        StubServer.log("socket disconnected " + client.getSessionId() + (userId == null ? "" : " user " + userId));
        if (userId == null) {
            return;
        }
        for (SocketIOClient other : server.getRoomOperations(userId).getClients()) {
            if (!other.getSessionId().equals(client.getSessionId())) {
                return;
            }
        }
        store.userOffline(userId);
        offlineSince.put(userId, System.currentTimeMillis() / 1000L);
    }

    /** As if the user's last connection had closed at that time (Unix seconds). */
    void wentOffline(String userId, long unixSeconds) {
        offlineSince.put(userId, unixSeconds);
    }

    /** When the user went offline (Unix seconds), or null when online, never seen or expired. */
    Long offlineSince(String userId) {
        return offlineSince.get(userId);
    }

    /** expire_doctor "[{doctor_id, doctor_dept_id} …]": those offline doctors leave the emergency list. */
    private void expireDoctors(String data) {
        StubServer.log("socket event expire_doctor " + data);
        for (JsonElement doctor : JsonParser.parseString(data).getAsJsonArray()) {
            String doctorId = doctor.getAsJsonObject().get("doctor_id").getAsString();
            if (!store.onlineUsers().contains(doctorId)) {
                offlineSince.remove(doctorId);
            }
        }
    }
}
