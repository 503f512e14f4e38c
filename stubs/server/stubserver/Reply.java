/*
 * Stand-in backend for tests (not the real service): one HTTP answer.
 * Start the whole server with: java -cp <test class path> stubserver.StubServer [httpPort socketPort]
 * (the README gives the full command; default ports 8088 and 8089, bound to 127.0.0.1 only).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** What a handler answers: an HTTP status, a content type and the body bytes. */
public final class Reply {

    private static final Gson GSON = new Gson();

    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(JsonElement json) {
        return json(200, json);
    }

    public static Reply json(int httpStatus, JsonElement json) {
        return new Reply(httpStatus, "application/json; charset=utf-8",
                GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    /** The envelope most answers share: {"status_code": code, "message": message}. */
    public static JsonObject envelope(int statusCode, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status_code", statusCode);
        json.addProperty("message", message);
        return json;
    }
}
