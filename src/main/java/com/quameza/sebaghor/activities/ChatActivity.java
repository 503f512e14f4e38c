/*
 * Runs one patient–doctor conversation in a single list shared with ChatAdapter. onCreate reads
 * the extras and PATIENTID and registers this screen as SocketConnection's chat listener. It then
 * attaches the adapter, loads the stored history and sends a viewed notice. Stored rows, typed
 * messages and messages pushed by the socket all reach the list through addMessage, which filters
 * by type and scrolls to the end. The listener is removed in onDestroy only if it is still this
 * screen.
 */
package com.quameza.sebaghor.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.adapter.ChatAdapter;
import com.quameza.sebaghor.helper.SocketConnection;
import com.quameza.sebaghor.modelClass.chatMessage.ChatMessage;
import com.quameza.sebaghor.modelClass.chatMessage.MessagesData;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelper;
import com.quameza.sebaghor.utils.Constants;
import com.quameza.sebaghor.utils.SharedPref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat with one doctor (extras doctorId, doctorName, doctorBio; from the appointment list or a
 * chat notification). Shows the messages stored for the chat (chat id = PATIENTID + doctor id),
 * sends text through the socket ("startchat") and stores it, shows the doctor's messages as
 * SocketConnection receives them, and tells the doctor the chat was viewed ("chatviewed").
 */
public class ChatActivity extends AppCompatActivity implements SocketConnection.ChatCallbackListener {

    RecyclerView chatRecyclerView;
    EditText messageEdit;
    ImageButton sendButton;
    ChatAdapter chatAdapter;
    /**
     * Owned by this activity and read by the adapter; changed only in addMessage, which reports
     * each insertion.
     */
    List<ChatMessage> chatMessages = new ArrayList<>();
    DatabaseHelper dbhelper;
    SocketConnection socketConnection;
    String patientId, doctorId, chatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        SharedPref.init(this);

        doctorId = getIntent().getStringExtra("doctorId");
        setTitle(getIntent().getStringExtra("doctorName"));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(getIntent().getStringExtra("doctorBio"));
        }
        patientId = SharedPref.read("PATIENTID", "");
        // Patient id followed by doctor id, e.g. patient "12" and doctor "7" give "127"; an empty
        // PATIENTID leaves just the doctor id.
        chatId = patientId + doctorId;
        dbhelper = DatabaseHelper.getInstance(this);
        socketConnection = SocketConnection.getInstance(this);
        // SocketConnection keeps a single listener, so this replaces the one set by any earlier
        // chat screen.
        socketConnection.setChatCallbackListener(this);

        chatRecyclerView = findViewById(R.id.chatRecyclerView);
        messageEdit = findViewById(R.id.chatMessageEdit);
        sendButton = findViewById(R.id.chatSendButton);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // A short conversation sits at the bottom, next to the input, instead of at the top.
        layoutManager.setStackFromEnd(true);
        chatRecyclerView.setLayoutManager(layoutManager);
        chatAdapter = new ChatAdapter(this, chatMessages);
        chatRecyclerView.setAdapter(chatAdapter);

        // The adapter is already attached, so the inserts made while loading are drawn.
        loadMessages();
        chatViewed();
        sendButton.setOnClickListener(v -> sendMessage());
    }

    private void loadMessages() {
        try {
            // Asks for as many rows as getMessagesCount reports, starting at "0", so the whole
            // stored chat loads in one pass; any failure only stops loading, and the screen still
            // opens.
            List<MessagesData> stored = dbhelper.getMessages(chatId, "0", String.valueOf(dbhelper.getMessagesCount(chatId)));
            // getMessages gives the newest first; the list shows the oldest at the top.
            Collections.reverse(stored);
            for (MessagesData data : stored) {
                addMessage(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Text messages show their text, image messages their picture; other types are not shown. */
    private void addMessage(MessagesData data) {
        if (data.message_type == null || data.sender_id == null) {
            return;
        }
        // contains matches any type that includes "text". An image row with no attachment falls to
        // the else branch and is dropped, so nothing is notified.
        if (data.message_type.contains("text")) {
            chatMessages.add(new ChatMessage(data.message_type, data.message, data.sender_id));
        } else if (data.message_type.equals("image") && data.attachment != null && !data.attachment.isEmpty()) {
            chatMessages.add(new ChatMessage(data.message_type, data.attachment, data.sender_id));
        } else {
            return;
        }
        // Reports only the new last position and scrolls to it, so each message lands at the
        // bottom in arrival order.
        chatAdapter.notifyItemInserted(chatMessages.size() - 1);
        chatRecyclerView.scrollToPosition(chatMessages.size() - 1);
    }

    private void sendMessage() {
        String text = messageEdit.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        MessagesData data = new MessagesData();
        // Patient id followed by the send time in ms, e.g. "12" and 1 234 ms give "121234"; the
        // same id goes to the socket and to the stored row.
        data.message_id = patientId + System.currentTimeMillis();
        data.message_type = "text";
        data.message = text;
        // Unix seconds, sent and stored as text.
        data.chat_time = String.valueOf(System.currentTimeMillis() / 1000L);
        data.sender_id = patientId;
        try {
            JSONObject message = new JSONObject();
            message.put(Constants.TAG_CHAT_TYPE, Constants.TAG_SINGLE);
            message.put(Constants.TAG_MESSAGE_ID, data.message_id);
            message.put(Constants.TAG_SENDER_ID, patientId);
            message.put(Constants.TAG_RECEIVER_ID, doctorId);
            message.put(Constants.TAG_USER_NAME, SharedPref.read("NAME", ""));
            message.put(Constants.TAG_MESSAGE_TYPE, data.message_type);
            message.put(Constants.TAG_MESSAGE, text);
            message.put(Constants.TAG_CHAT_TIME, data.chat_time);
            socketConnection.startChat(message);
        } catch (JSONException e) {
            e.printStackTrace();
            // If the message cannot be built, nothing is stored or shown, and the text stays in
            // the box.
            return;
        }
        // Stored as "pending" until the doctor's app acknowledges it (endchat makes it "sent").
        dbhelper.addMessageDatas(chatId, data.message_id, patientId, "", data.message_type, text, "", "", "", "", "", "",
                data.chat_time, doctorId, patientId, "pending", "", "");
        // The box is cleared only after the row is stored; the message is then shown through the
        // same path as loaded rows.
        messageEdit.setText("");
        addMessage(data);
    }

    /** The doctor's messages in this chat have been seen by this patient. */
    private void chatViewed() {
        try {
            JSONObject object = new JSONObject();
            // The key is doctor id then patient id, the reverse of chatId, e.g. "712" for the chat
            // stored under "127"; the doctor is named as sender of the messages being marked.
            object.put(Constants.TAG_CHAT_ID, doctorId + patientId);
            object.put(Constants.TAG_SENDER_ID, doctorId);
            object.put(Constants.TAG_RECEIVER_ID, patientId);
            socketConnection.chatViewed(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveChat(MessagesData data) {
        Log.v("ChatActivity", "onReceiveChat: " + data.message_id);
        // Only messages whose user_id is this screen's doctor are shown; those from other doctors
        // are ignored here.
        if (doctorId != null && doctorId.equals(data.user_id)) {
            // Posted to the main thread because the list and the RecyclerView must be changed
            // there; each received message sends a new viewed notice while the screen is open.
            runOnUiThread(() -> {
                addMessage(data);
                chatViewed();
            });
        }
    }

    /**
     * Delivery and read notices, uploads and database refreshes do not change this screen.
     */
    @Override
    public void onEndChat(String message_id, String sender_id, String receiver_id) {
    }

    @Override
    public void onViewChat(String chat_id, String sender_id, String receiver_id) {
    }

    @Override
    public void onUploadListen(String type, String caseId, String imageURl) {
    }

    @Override
    public void onGetUpdateFromDB() {
    }

    @Override
    protected void onDestroy() {
        // A newer chat screen may already have registered itself; this check keeps this screen
        // from removing that listener.
        if (SocketConnection.chatCallbackListener == this) {
            socketConnection.setChatCallbackListener(null);
        }
        super.onDestroy();
    }
}
