/*
 * Tests chat between patient and doctor over the socket, with messages stored in the local
 * database. It covers sending from an appointment's chat button with a delivery receipt and the
 * doctor's reply, messages kept for an offline doctor, and recent chats fetched, acknowledged and
 * shown at start. A separate socket client plays the doctor, sending events and waiting for the
 * app's answers. Stored chat ids join the patient id to the doctor id.
 */
package com.quameza.sebaghor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.SocketUser;
import com.quameza.sebaghor.modelClass.chatMessage.MessagesData;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelper;
import com.quameza.sebaghor.utils.SharedPref;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestSupport {

    /**
     * Opens the chat directly with the doctor's details as extras, skipping the appointment list.
     */
    private ChatActivity openChat() {
        Intent intent = new Intent(context(), ChatActivity.class);
        intent.putExtra("doctorName", "Dr. Karim");
        intent.putExtra("doctorId", "2001");
        intent.putExtra("doctorToken", "token-2001");
        intent.putExtra("doctorPic", server.baseUrl() + "images/doctor.png");
        intent.putExtra("doctorBio", "Medicine");
        intent.putExtra("isVisited", "0");
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static List<MessagesData> stored(String chatId) {
        try {
            // Wraps the checked exception as an assertion error so the lookup can run inside wait
            // conditions.
            return DatabaseHelper.getInstance(context()).getMessages(chatId, "0", "50");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String rowText(RecyclerView list, int position) {
        // A RecyclerView under test has no size until measured and laid out, and without that no
        // holder would exist.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.chatText)).getText().toString();
    }

    /** The patient's booked appointment with doctor 101 (seed), from the drawer; its chat button. */
    private static ChatActivity openChatFromTheAppointment() {
        // These stored fields are what Home reads to load the patient.
        SharedPref.write("CODE", "+88");
        SharedPref.write("NUMBER", "01711111111");
        SharedPref.write("NAME", "Rahim");
        SharedPref.write("PATIENTID", "1001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Opening the appointments item from the drawer shows the appointment list inside Home.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_appointments));
        waitFor("the appointment list", () -> {
            RecyclerView list = home.findViewById(R.id.appointment_recyclerview);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        // Home has loaded the patient and restarted its socket (an emit made on the old socket
        // before it connected would be dropped)
        waitFor("the patient loaded", () -> SharedPref.read("PATIENTINFO", "").contains("Rahim"));
        RecyclerView appointments = home.findViewById(R.id.appointment_recyclerview);
        appointments.measure(0, 0);
        appointments.layout(0, 0, 1080, 1920);
        // Lays the list out first so the row's holder exists, then presses the row's chat button.
        appointments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sendSms).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened for the doctor of the booked appointment.
        assertEquals("101", chat.getStringExtra("doctorId"));
        return Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
    }

    @Test
    public void messageGoesToTheDoctorAndTheDoctorsAnswerIsShownAndStored() throws Exception {
        // The doctor connects first, so messages go to the doctor directly rather than being held.
        try (SocketUser doctor = SocketUser.connect("101")) {
            ChatActivity chat = openChatFromTheAppointment();
            SocketUser.await("the patient online", () -> server.onlineUsers().contains("1001"));
            // The title comes from the appointment's doctor, not from extras written by the test.
            assertEquals("Dr. Ayesha Rahman", chat.getTitle().toString());

            ((EditText) chat.findViewById(R.id.chatMessageEdit)).setText("I have a fever");
            chat.findViewById(R.id.chatSendButton).performClick();

            // Blocks until the doctor's client receives the chat event.
            JSONObject received = doctor.next("receivechat").getJSONObject("message_data");
            assertEquals("I have a fever", received.getString("message"));
            assertEquals("1001", received.getString("sender_id"));
            assertEquals("101", received.getString("receiver_id"));
            // the doctor's app acknowledges it: the message turns from pending to delivered
            doctor.emit("chatreceived", new JSONObject().put("sender_id", "1001").put("receiver_id", "101")
                    .put("message_id", received.getString("message_id")));
            // The stored message's status moves from "pending" to "sent" once the receipt arrives;
            // chat id "1001101" is patient id "1001" joined to doctor id "101".
            SocketUser.await("the delivery receipt", () -> "sent".equals(stored("1001101").get(0).delivery_status));

            JSONObject answer = new JSONObject().put("chat_type", "single").put("message_id", "m-77")
                    .put("sender_id", "101").put("receiver_id", "1001").put("message_type", "text")
                    .put("message", "Take paracetamol").put("chat_time", "1700000100");
            doctor.emit("startchat", answer);

            RecyclerView list = chat.findViewById(R.id.chatRecyclerView);
            // The answer is added to the open chat's list, making two rows.
            SocketUser.await("the doctor's answer", () -> list.getAdapter().getItemCount() == 2);
            assertEquals("I have a fever", rowText(list, 0));
            assertEquals("Take paracetamol", rowText(list, 1));
            // Both the sent message and the answer are stored.
            assertEquals(2, stored("1001101").size());
            // the app acknowledged the answer, so the doctor has its receipt
            assertEquals("m-77", doctor.next("endchat").getString("message_id"));
            // and it saw the chat open
            assertEquals("1011001", doctor.next("viewchat").getString("chat_id"));
        }
    }

    @Test
    public void messageToAnOfflineDoctorWaitsForTheDoctorsRecentChats() throws Exception {
        SharedPref.write("PATIENTID", "1001");
        ChatActivity chat = openChat();
        SocketUser.await("the patient online", () -> server.onlineUsers().contains("1001"));

        ((EditText) chat.findViewById(R.id.chatMessageEdit)).setText("Are you there?");
        chat.findViewById(R.id.chatSendButton).performClick();
        ((EditText) chat.findViewById(R.id.chatMessageEdit)).setText("   ");
        chat.findViewById(R.id.chatSendButton).performClick();

        // Doctor 2001 is not connected, so the server keeps the message for the doctor's recent
        // chats.
        SocketUser.await("the message kept for the doctor", () -> server.pendingChats("2001").size() == 1);
        assertEquals("Are you there?", server.pendingChats("2001").get(0).get("message"));
        assertEquals("1001", server.pendingChats("2001").get(0).get("user_id"));
        assertEquals(1, ((RecyclerView) chat.findViewById(R.id.chatRecyclerView)).getAdapter().getItemCount());
        // With no receipt, the stored message stays pending.
        assertEquals("pending", stored("10012001").get(0).delivery_status);
    }

    @Test
    public void recentChatsAreStoredAcknowledgedAndShownInTheChat() throws Exception {
        // only the patient id: Home's createpatient then changes nothing and does not restart the
        // socket, which would drop an acknowledgement sent before the first socket connected
        SharedPref.write("PATIENTID", "1001");
        Map<String, String> message = new HashMap<>();
        message.put("message_id", "m-5");
        message.put("user_id", "2001");
        message.put("sender_id", "2001");
        message.put("receiver_id", "1001");
        message.put("message_type", "text");
        message.put("message", "Your report is fine");
        message.put("chat_time", "1700000000");
        // The server holds this message for the patient before the app starts, so Home fetches it
        // as a recent chat.
        server.addRecentChat("1001", message);

        try (SocketUser doctor = SocketUser.connect("2001")) {
            Robolectric.buildActivity(HomeActivity.class).setup();

            // Home stores the fetched recent chat under chat id "10012001".
            SocketUser.await("the recent chat stored", () -> stored("10012001").size() == 1);
            // the acknowledgement tells the doctor and ends the server's keeping of the message
            assertEquals("m-5", doctor.next("endchat").getString("message_id"));
            // Once acknowledged, the server no longer keeps the message for the patient.
            assertTrue(server.pendingChats("1001").isEmpty());

            ChatActivity chat = openChat();
            RecyclerView list = chat.findViewById(R.id.chatRecyclerView);
            // The chat screen reads the stored message, so it shows without a new socket event.
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals("Your report is fine", rowText(list, 0));
        }
    }
}
