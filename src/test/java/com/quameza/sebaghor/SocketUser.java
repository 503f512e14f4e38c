/*
 * A test-side socket.io client that connects to the stub server's socket port and registers as a
 * user by emitting chatbox once connected. It records each of five named events in its own queue.
 * A test calls connect, then emit, next or hasReceived, and finally close. The socket's callback
 * thread appends to the queues while the test thread drains them, which is why the collections are
 * concurrent. Both connect and next block through await until their condition holds.
 */
package com.quameza.sebaghor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;

import stubserver.StubServer;

/**
 * The other side of a chat or call in a test (a doctor's app): a socket.io connection to the
 * backend replacement, registered with chatbox as the user, keeping every event it receives.
 */
public final class SocketUser implements AutoCloseable {

    private final Socket socket;
    /**
     * There is one queue per event name, and all of them are created in connect. The map holds no
     * other keys, so next and hasReceived expect one of those five names.
     */
    private final Map<String, ConcurrentLinkedQueue<JSONObject>> received = new ConcurrentHashMap<>();

    private SocketUser(Socket socket) {
        this.socket = socket;
    }

    public static SocketUser connect(String userId) throws Exception {
        SocketUser user = new SocketUser(IO.socket("http://127.0.0.1:" + StubServer.SOCKET_PORT));
        // The queues and handlers are installed before connect is called, so an event that arrives
        // early still finds its queue.
        for (String event : new String[]{"receivechat", "endchat", "viewchat", "callCreated", "typing"}) {
            user.received.put(event, new ConcurrentLinkedQueue<>());
            user.socket.on(event, args -> user.received.get(event).add((JSONObject) args[0]));
        }
        // A one-element array lets the connect callback set a flag that the test thread polls
        // through await.
        boolean[] registered = {false};
        user.socket.on(Socket.EVENT_CONNECT, args -> {
            try {
                // This runs on every connect event, so a reconnect registers the user again.
                user.socket.emit("chatbox", new JSONObject().put("user_id", userId).put("timestamp", "0"));
                registered[0] = true;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        user.socket.connect();
        // This returns once the registration emit has been issued, not once the server has handled
        // it.
        await(userId + " connected", () -> registered[0]);
        return user;
    }

    public void emit(String event, JSONObject data) {
        socket.emit(event, data);
    }

    /** The next event of that name received, waiting up to thirty seconds. */
    public JSONObject next(String event) {
        ConcurrentLinkedQueue<JSONObject> queue = received.get(event);
        await("event " + event, () -> !queue.isEmpty());
        // poll removes the event, so successive calls return the events of that name in arrival
        // order.
        return queue.poll();
    }

    /**
     * AppTestSupport.waitFor with thirty seconds: a round trip through a socket.io connection that
     * is still being opened (long polling first) takes longer than ten on a loaded machine.
     */
    public static void await(String what, BooleanSupplier condition) {
        // The first two waitFor failures are swallowed and the third is rethrown. Three ten-second
        // waits make the thirty seconds.
        for (int attempt = 1; ; attempt++) {
            try {
                AppTestSupport.waitFor(what, condition);
                return;
            } catch (AssertionError e) {
                if (attempt == 3) {
                    throw e;
                }
            }
        }
    }

    public boolean hasReceived(String event) {
        return !received.get(event).isEmpty();
    }

    @Override
    public void close() {
        socket.disconnect();
        // Removing every listener after disconnecting stops late events from being added to the
        // queues.
        socket.off();
    }
}
