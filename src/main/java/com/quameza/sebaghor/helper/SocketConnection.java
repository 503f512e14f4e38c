/*
 * Keeps one Socket.IO connection for the app's chat and calls, turning server events into local
 * database updates and listener callbacks, and wrapping outgoing emits. getInstance builds the
 * single instance, whose constructor opens the socket and registers every handler before
 * returning; disconnect removes them and clears the instance so the next getInstance starts over.
 * Incoming chats flow receiveChat, then getMessagesByType (stored through DatabaseHelper), then
 * acknowledgeAndNotifyChat (a chatreceived emit, then listeners). Delivery and read events update
 * message status and notify both static listeners, and callCreated drives the call screen through
 * onCallReceive. The local user is always the PATIENTID value in SharedPref.
 */
package com.quameza.sebaghor.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.activities.CallActivity;
import com.quameza.sebaghor.apprtc.util.AppRTCUtils;
import com.quameza.sebaghor.modelClass.chatMessage.MessagesData;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelper;
import com.quameza.sebaghor.utils.Constants;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.gson.Gson;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketConnection extends Thread {

    /**
     * Static, so one chat listener is shared across the app; setChatCallbackListener replaces it,
     * and while it is null chat events only update the database.
     */
    public static ChatCallbackListener chatCallbackListener;
    /**
     * Also static and assigned directly by callers; when null, chat-list updates are skipped.
     */
    public static RecentChatReceivedListener recentChatReceivedListener;
    private final String TAG = getClass().getSimpleName();
    /**
     * Cleared by disconnect so the next getInstance builds a new connection.
     */
    private static SocketConnection mInstance;
    /**
     * Context from the first getInstance call; contexts passed later are ignored while this
     * instance lives. It supplies the socket URL resource, the database and the context that
     * starts call screens.
     */
    private static Context mCtx;
    /**
     * Static socket shared by every emit method; it is null until run has executed, and a
     * URISyntaxException in IO.socket leaves it unset.
     */
    private static Socket mSocket;
    DatabaseHelper dbhelper;
    StorageManager storageManager;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;


    /**
     * Handles "receivechat": stores or applies the incoming message, then acknowledges it and
     * notifies listeners. Any exception, including a payload that is not a JSONObject, is only
     * logged and that message goes no further.
     */
    private Emitter.Listener receiveChat= new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            Log.v(TAG, "receiveChatOnMessage: " + args[0]);

            try {

                JSONObject chat = (JSONObject) args[0];

                // Storing happens before listeners are told, so a listener that reads the database
                // back sees the new row.
                MessagesData messagesData = getMessagesByType(chat);
                acknowledgeAndNotifyChat(messagesData);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Handles "endchat", the delivery receipt for one message: marks it delivered locally, then
     * tells the open chat and the chat list.
     */
    private Emitter.Listener endChat = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            Log.v("onEndChat", "="+args[0]);
            try {
                JSONObject chat = (JSONObject)args[0];
                String message_id = chat.getString(Constants.TAG_MESSAGE_ID);
                String sender_id = chat.getString(Constants.TAG_SENDER_ID);
                String receiver_id = chat.getString(Constants.TAG_RECEIVER_ID);
                // The database is written before the listeners run, so any listener that reloads
                // from it sees the delivered status.
                dbhelper.updateMessageDeliverStatus(message_id);

                 if (chatCallbackListener!= null) {
                      chatCallbackListener.onEndChat(message_id, sender_id, receiver_id);
                }

                 if (recentChatReceivedListener != null) {
                     Log.v("chatee", "sender="+sender_id+"&receiver="+receiver_id);
                     // The chat list is given receiver_id here, not sender_id.
                     recentChatReceivedListener.onUpdateChatStatus(receiver_id);
                 }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles "viewchat", a read receipt; read status is set by chat_id together with receiver_id
     * rather than by a single message id.
     */
    private Emitter.Listener viewChat = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            Log.v("onViewChat", "="+args[0]);

            try {
                JSONObject chat = (JSONObject)args[0];
                String chat_id = chat.getString(Constants.TAG_CHAT_ID);
                String sender_id = chat.getString(Constants.TAG_SENDER_ID);
                String receiver_id = chat.getString(Constants.TAG_RECEIVER_ID);
                // Same order as endChat: database first, listeners after.
                dbhelper.updateMessageReadStatus(chat_id,receiver_id);

                 if (chatCallbackListener!= null) {
                      chatCallbackListener.onViewChat(chat_id, sender_id, receiver_id);
                }

                if (recentChatReceivedListener != null) {
                    Log.v("chatvv", "sender="+sender_id+"&receiver="+receiver_id);
                    recentChatReceivedListener.onUpdateChatStatus(receiver_id);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles "offlinereadstatus", a batch of read receipts under "chats", each entry applied
     * exactly as one viewchat event would be.
     */
    private Emitter.Listener offlineReadStatus= new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            Log.v("offlinereadstatus", "="+args[0]);

            try {
                JSONObject chat = (JSONObject) args[0];
                JSONArray jsonArray = chat.getJSONArray("chats");
                // A missing key in any entry throws JSONException, which ends the loop: earlier
                // entries stay applied and later ones are skipped. With three entries where the
                // second lacks chat_id, only the first is marked read.
                for (int i=0; i<jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String chat_id = obj.getString(Constants.TAG_CHAT_ID);
                    String sender_id = obj.getString(Constants.TAG_SENDER_ID);
                    String receiver_id = obj.getString(Constants.TAG_RECEIVER_ID);
                    dbhelper.updateMessageReadStatus(chat_id, receiver_id);
                    if (chatCallbackListener != null) {
                        chatCallbackListener.onViewChat(chat_id, sender_id, receiver_id);
                    }

                    if (recentChatReceivedListener != null) {
                        Log.v("chatvv", "sender="+sender_id+"&receiver="+receiver_id);
                        recentChatReceivedListener.onUpdateChatStatus(receiver_id);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles "offlinedeliverystatus", a batch under "messages", each entry applied as one endchat
     * event, with the same stop-at-first-bad-entry behaviour as offlineReadStatus.
     */
    private Emitter.Listener offlineDeliveryStatus= new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            Log.v("offlinedeliverystatus", "="+args[0]);

            try {
                JSONObject chat = (JSONObject) args[0];
                JSONArray jsonArray = chat.getJSONArray("messages");
                for (int i=0; i<jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String message_id = obj.getString(Constants.TAG_MESSAGE_ID);
                    String sender_id = obj.getString(Constants.TAG_SENDER_ID);
                    String receiver_id = obj.getString(Constants.TAG_RECEIVER_ID);
                    dbhelper.updateMessageDeliverStatus(message_id);

                    if (chatCallbackListener!= null) {
                        chatCallbackListener.onEndChat(message_id, sender_id, receiver_id);
                    }

                    if (recentChatReceivedListener != null) {
                        Log.v("chatee", "sender="+sender_id+"&receiver="+receiver_id);
                        recentChatReceivedListener.onUpdateChatStatus(receiver_id);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Private so getInstance is the only way in; database, storage and SharedPref are set up
     * before connecting because the handlers use them as soon as events arrive.
     */
    private SocketConnection(Context context) {
        mCtx = context;
        dbhelper = DatabaseHelper.getInstance(mCtx);
        storageManager = StorageManager.getInstance(mCtx);
        pref = mCtx.getSharedPreferences("SavedPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        SharedPref.init(mCtx);


       // Run here, not on the thread: the socket must exist when getInstance returns, because
       // screens emit at once (ChatActivity's chatviewed); connect() itself is asynchronous.
       run();

    }


    /**
     * Synchronized so two threads racing on first use cannot each build an instance and socket.
     */
    public static synchronized SocketConnection getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SocketConnection(context);
        }
        return mInstance;
    }



    /**
     * Creates the socket, attaches every handler, then connects; handlers go on before connect so
     * no early event arrives unhandled.
     */
    @Override public void run() {
        try {
            mSocket = IO.socket(mCtx.getString(R.string.socket_io_url));


            // Runs on every connect, reconnects included, so the user is announced to the server
            // with "chatbox" again each time the link comes back.
            mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(final Object... args) {
                    Log.v("EVENT_CONNECT", "EVENT_CONNECT");

                    JSONObject object = new JSONObject();
                    try {
                        object.put("user_id", SharedPref.read("PATIENTID", ""));
                        // Whole seconds as a string; for example 5250 ms gives "5", since integer
                        // division drops the remainder.
                        object.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
                        mSocket.emit("chatbox", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.v("EVENT_DISCONNECT", "EVENT_DISCONNECT");
                }
            });

            // Event names must match the server's exactly; the same listener objects are handed to
            // off in disconnect, which is why they are kept as fields.
            mSocket.on("receivechat", receiveChat);
            mSocket.on("endchat", endChat);
            mSocket.on("viewchat", viewChat);
            mSocket.on("offlinereadstatus", offlineReadStatus);
            mSocket.on("offlinedeliverystatus", offlineDeliveryStatus);
            mSocket.on("callCreated", callCreated);
            mSocket.on(Socket.EVENT_CONNECT_ERROR, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.v("EVENT_CONNECT_ERROR", "EVENT_CONNECT_ERROR");
                }
            });
            mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.v("EVENT_CONNECT_TIMEOUT", "EVENT_CONNECT_TIMEOUT");
                }
            });

            mSocket.on(Socket.EVENT_ERROR, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.v("EVENT_ERROR", "EVENT_ERROR");
                }
            });
            // connect returns at once; the EVENT_CONNECT handler sends the first chatbox once the
            // link is up.
            mSocket.connect();
            Log.v("EVENT_SOCKET_CONNECT", "EVENT_SOCKET_CONNECT");

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops the socket, removes the chat, call, connect and disconnect handlers, then clears the
     * singleton; the static mSocket is replaced when a later getInstance runs.
     */
    public void disconnect() {
        mSocket.disconnect();
        mSocket.off("callCreated", callCreated);
        mSocket.off("receivechat", receiveChat);
        mSocket.off("endchat", endChat);
        mSocket.off("viewchat", viewChat);
        mSocket.off("offlinereadstatus", offlineReadStatus);
        mSocket.off("offlinedeliverystatus", offlineDeliveryStatus);
        mSocket.off(Socket.EVENT_CONNECT);
        mSocket.off(Socket.EVENT_DISCONNECT);
        // Without this, the next getInstance would hand back this disconnected instance.
        mInstance = null;
        Log.v("disconnect", "disconnect");
    }

    //-----------start chat----------
    public void startChat(JSONObject object) {
        // Sends the caller's object unchanged; like every emit method here it relies on run having
        // set mSocket.
        mSocket.emit("startchat", object);
    }

    //----------start chat box----------
    public void startChatBox(String patientId) {
        // Same payload as the EVENT_CONNECT handler, but for an explicitly given patient id.
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", patientId);
            object.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
            mSocket.emit("chatbox", object);
            Log.wtf("chatBox", new Gson().toJson(object));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //----------emit chat received----------
    public void chatReceived(JSONObject object) {
        // Delivery acknowledgement; acknowledgeAndNotifyChat builds its body for every received
        // message.
        mSocket.emit("chatreceived", object);
    }


    //----------emit chat viewed----------
    public void chatViewed(JSONObject object) {
        mSocket.emit("chatviewed", object);
    }

    //----------emit typing----------
    public void typing(JSONObject object) {
        mSocket.emit("typing", object);
    }

    public void createCall(JSONObject jsonObject) {
        Log.e(TAG, "createCall: " + jsonObject);
        mSocket.emit("createCall", jsonObject);
    }


    /**
     * Reads "message_data" and either applies a deletion to an already stored message or inserts a
     * new row, returning the parsed fields either way. Missing fields become "", but a missing
     * "message_data" throws, is logged, and an empty MessagesData is returned, which receiveChat
     * still passes to acknowledgeAndNotifyChat.
     */
    public MessagesData getMessagesByType(JSONObject chat) {
        MessagesData allMessages = new MessagesData();
        try {
            JSONObject message_data = chat.getJSONObject("message_data");

            // user_id and sender_id are both read from the sender key; user_id is the one the rest
            // of this class uses for the other party.
            allMessages.user_id = message_data.optString(Constants.TAG_SENDER_ID,"");
            allMessages.message_type = message_data.optString(Constants.TAG_MESSAGE_TYPE, "");
            allMessages.message = message_data.optString(Constants.TAG_MESSAGE,"");
            allMessages.message_id = message_data.optString(Constants.TAG_MESSAGE_ID,"");
            allMessages.attachment = message_data.optString(Constants.TAG_ATTACHMENT,"");
            allMessages.chat_time = message_data.optString(Constants.TAG_CHAT_TIME,"");
            allMessages.receiver_id = message_data.optString(Constants.TAG_RECEIVER_ID, "");
            allMessages.sender_id = message_data.optString(Constants.TAG_SENDER_ID, "");
            allMessages.lat = message_data.optString(Constants.TAG_LAT, "");
            allMessages.lon = message_data.optString(Constants.TAG_LON, "");
            allMessages.contact_name = message_data.optString(Constants.TAG_CONTACT_NAME, "");
            allMessages.contact_phone_no = message_data.optString(Constants.TAG_CONTACT_PHONE_NO, "");
            allMessages.contact_country_code = message_data.optString(Constants.TAG_CONTACT_COUNTRY_CODE, "");
            allMessages.thumbnail = message_data.optString("thumbnail","");
            allMessages.statusData = message_data.optString(Constants.TAG_STATUS_DATA,"");

            // A deletion rewrites the stored type to "isDelete"; if the event names an attachment,
            // the local file is removed through StorageManager and the stored attachment and
            // thumbnail columns are blanked.
            if(allMessages.message_type !=null && allMessages.message_type.equals("isDelete")){
                dbhelper.updateMessageData(allMessages.message_id,Constants.TAG_MESSAGE_TYPE,"isDelete");
                if(ApplicationClass.isStringNotNull(allMessages.attachment)){
                    storageManager.checkDeleteFile(allMessages.attachment,allMessages.message_type,"receive");
                    dbhelper.updateMessageData(allMessages.message_id,Constants.TAG_ATTACHMENT,"");
                    dbhelper.updateMessageData(allMessages.message_id,"thumbnail","");
                }
            }else {
                // The chat key is the local patient id joined to the sender id with no separator,
                // so patient "12" and sender "7" give "127"; the row is stored with status "sent".
                dbhelper.addMessageDatas(SharedPref.read("PATIENTID", "") + "" + allMessages.user_id,
                        allMessages.message_id, allMessages.user_id, "", allMessages.message_type,
                        allMessages.message, allMessages.attachment, allMessages.lat, allMessages.lon,
                        allMessages.contact_name, allMessages.contact_phone_no, allMessages.contact_country_code,
                        allMessages.chat_time, SharedPref.read("PATIENTID", ""), allMessages.user_id, "sent", allMessages.thumbnail,allMessages.statusData);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return allMessages;
    }


    //----------chat callback listener----------
    public void setChatCallbackListener(ChatCallbackListener listener) {
        // Writes the static field, so the newest caller replaces any earlier listener for the
        // whole app.
        this.chatCallbackListener = listener;
    }

    /**
     * Handles "callCreated"; parsing and screen work happen in onCallReceive, and any exception
     * there is only logged.
     */
    private Emitter.Listener callCreated = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.i(TAG, "callCreated: " + args[0]);
            try {
                JSONObject chat = (JSONObject) args[0];
                onCallReceive(chat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Dispatches on call_type: "created" opens the call screen, while "ended" and "waiting" act on
     * the CallActivity currently shown. Missing keys read as "", which matches no branch, so such
     * an event does nothing.
     */
    private void onCallReceive(JSONObject jsonObject) {

        Log.wtf("allCallData", new Gson().toJson(jsonObject));

        String type = jsonObject.optString(Constants.TAG_TYPE, "");
        String uid = jsonObject.optString("caller_id", "");
        String uName = jsonObject.optString("caller_name", "");
        String uImage = jsonObject.optString("caller_pic", "");
        String u_token = jsonObject.optString(Constants.TAG_USER_DEVICE_TOKEN,"");
        String callID = jsonObject.optString("call_id", "");
        String created_at = jsonObject.optString("created_at", "");
        String call_type = jsonObject.optString("call_type", "");
        String room_id = jsonObject.optString("room_id", "");
        String platform = jsonObject.optString("platform", "");

        if (call_type.equalsIgnoreCase("created")) {

            // AppRTCUtils builds the intent for an incoming ("receive") call from the caller's
            // details; call, room and platform ids are then added as extras.
            Intent intent = new AppRTCUtils(mCtx).connectToRoom(uid, "receive", type
                    , uName, uImage, u_token,"no");
            // Needed because mCtx need not be an Activity, and Android refuses startActivity from
            // a non-Activity context without a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("call_id",callID);
            intent.putExtra("room_id",room_id);
            intent.putExtra("platform",platform);
            mCtx.startActivity(intent);

        } else if (call_type.equalsIgnoreCase("ended")) {

            // Only a call with this caller is closed, so an "ended" event for a different caller
            // leaves the current call open.
            if (CallActivity.callActivity != null && CallActivity.userid.equals(uid)) {
                CallActivity.callActivity.finish();
            }

        }else if(call_type.equalsIgnoreCase("waiting")){
            // Passed on to whichever call screen is open; with none open the event is ignored.
            if(CallActivity.callActivity != null) {
                CallActivity.callActivity.setWaiting();
            }
        }else if(call_type.equals("missed")){

        }
    }

    //---acknowledge received chat and notify listeners
    private void acknowledgeAndNotifyChat(MessagesData messagesData){
        // The acknowledgement goes out before listeners run; its sender is the message's sender
        // and its receiver the local patient id.
        try{
            JSONObject body = new JSONObject();
            body.put(Constants.TAG_SENDER_ID,messagesData.user_id);
            body.put(Constants.TAG_RECEIVER_ID,SharedPref.read("PATIENTID",""));
            body.put(Constants.TAG_MESSAGE_ID,messagesData.message_id);
            Log.v("chatreceived", "="+body);
            chatReceived(body);

            // The open chat gets the full message, while the chat list only gets a signal with no
            // data.
            if (chatCallbackListener!= null) {
                chatCallbackListener.onReceiveChat(messagesData);
            }
            if(recentChatReceivedListener !=null){
                recentChatReceivedListener.onRecentChatReceived();
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }


    /**
     * onEndChat is what the delivery handlers call and onViewChat what the read handlers call,
     * once per message or chat entry.
     */
    public interface ChatCallbackListener {
        public void onReceiveChat(MessagesData messagesData);
        public void onEndChat(String message_id, String sender_id, String receiver_id);
        public void onViewChat(String chat_id, String sender_id, String receiver_id);
        public void onUploadListen(String type, String caseId, String imageURl);
        public void onGetUpdateFromDB();
    }


    /**
     * onRecentChatReceived follows each new message; onUpdateChatStatus follows each delivery or
     * read change.
     */
    public interface RecentChatReceivedListener {
        public void onRecentChatReceived();
        public void onUpdateChatStatus(String senderId);
    }



    public void registerCalls(JSONObject jsonObject) {
        Log.i(TAG, "registerCalls: " + jsonObject);
        // Sends the caller's object unchanged under "registercalls".
        mSocket.emit("registercalls", jsonObject);
    }

    /**
     * Forwards upload state to the chat screen; only typeChat "chat" is handled, any other value
     * does nothing.
     */
    public void setUploadingListen(String typeChat, String messageTypeString,String caseId,
                                   String imagePath,
                                   String imgUrl) {

        switch (typeChat) {
            case "chat":
                if (chatCallbackListener != null) {
                    // imagePath is what reaches the listener's image argument.
                    chatCallbackListener.onUploadListen(messageTypeString,caseId,imagePath);
                }

                break;

        }
    }
}
