/*
 * Keeps one socket.io client for the app, built on the first getInstance and connected at once. On
 * each connect it announces the patient with a chatbox event carrying PATIENT_ID and the time in
 * seconds. A callCreated event of the doctor-request chat type with call_type "accepted" is moved
 * to the main thread, where the pending request sheet is closed and the registered listener shows
 * its confirmation. socket and emergencyListener are static and shared, and disconnect clears the
 * instance so the next getInstance builds a new client.
 */
package app.core.impl.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.EmergencyDoctorList;
import com.quameza.sebaghor.utils.Constants;
import com.quameza.sebaghor.utils.SharedPref;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The emergency doctor screen's socket.io connection: registered (chatbox) as PATIENT_ID, it
 * carries expire_doctor and hears the doctor's answer to a request. An "accepted" doctor request
 * closes the waiting sheet and tells the listener, which shows the confirmation.
 */
public class SocketManager {

    private static final String TAG = "SocketManager";

    /**
     * Static, so requestAccepted and disconnect reach the same client; each new instance
     * overwrites it.
     */
    public static Socket socket;
    /**
     * Set by the screen; while null, an accepted answer still closes the sheet but shows no
     * confirmation.
     */
    public static EmergencyListener emergencyListener;
    private static SocketManager instance;

    private SocketManager(Context context) {
        // Initialised before the handlers are registered, since the connect handler reads
        // PATIENT_ID from SharedPref.
        SharedPref.init(context);
        try {
            socket = IO.socket(context.getString(R.string.socket_io_url));
        } catch (URISyntaxException e) {
            // A malformed socket_io_url stops construction with an unchecked exception.
            throw new IllegalStateException(e);
        }
        // Runs on each connect event, so the server is sent the user_id every time the client
        // connects.
        socket.on(Socket.EVENT_CONNECT, args -> {
            try {
                JSONObject object = new JSONObject();
                object.put("user_id", SharedPref.read("PATIENT_ID", ""));
                // Seconds rather than milliseconds: 12,345,678 ms is sent as "12345".
                object.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
                socket.emit("chatbox", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        socket.on("callCreated", args -> {
            JSONObject call = (JSONObject) args[0];
            Log.v(TAG, "callCreated: " + call);
            // optString gives "" for a missing key, so an event lacking either field fails this
            // test and is ignored.
            if (Constants.TAG_DOCTOR_REQUEST.equals(call.optString(Constants.TAG_CHAT_TYPE))
                    && "accepted".equals(call.optString("call_type"))) {
                // Socket callbacks arrive off the main thread, so the dialog work is posted to the
                // main looper.
                new Handler(Looper.getMainLooper()).post(SocketManager::requestAccepted);
            }
        });
        socket.connect();
    }

    public static synchronized SocketManager getInstance(Context context) {
        // synchronized around the null check means concurrent first calls build only one client;
        // it keeps the application context, not the caller.
        if (instance == null) {
            instance = new SocketManager(context.getApplicationContext());
        }
        return instance;
    }

    private static void requestAccepted() {
        if (EmergencyDoctorList.pendingAppointmentRequest != null) {
            // State loss is allowed because the answer can arrive after the activity has saved its
            // state; clearing the field means a second accepted event finds no sheet.
            EmergencyDoctorList.pendingAppointmentRequest.dismissAllowingStateLoss();
            EmergencyDoctorList.pendingAppointmentRequest = null;
        }
        if (emergencyListener != null) {
            emergencyListener.showConfirmationDialog();
        }
    }

    public void disconnect() {
        // off removes every handler; clearing instance lets getInstance create and connect a fresh
        // client, while the static socket keeps pointing at the old one until then.
        socket.disconnect();
        socket.off();
        instance = null;
    }

    /** The screen waiting for a doctor's answer. */
    public interface EmergencyListener {
        void showConfirmationDialog();
    }
}
