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

import io.netty.channel.EventLoopGroup;

import java.lang.reflect.Field;
import java.util.Map;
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
        // Chat and call events (startchat, chatreceived, chatviewed, typing, createCall,
        // registercalls) are added here, one on(...) each.
    }

    void start() {
        server.start();
    }

    /**
     * SocketIOServer.stop() waits out Netty's two-second quiet period on each of its two thread
     * groups; ending the groups with no quiet period first makes a stop take well under a second.
     */
    void stop() {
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
    }
}
