/*
 * Copies the recent-chats reply into the local chat store held by
 * AppointmentListActivity.databaseHelper. Each message is saved under a conversation key joining
 * the patient id from SharedPref with the sender's user_id. Any exception while reading or saving
 * is caught and printed, which ends the loop for the remaining messages without reaching the
 * caller.
 */
package app.core.impl.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.quameza.sebaghor.activities.AppointmentListActivity;
import com.quameza.sebaghor.modelClass.RecentsData;
import com.quameza.sebaghor.modelClass.chatMessage.MessagesData;
import com.quameza.sebaghor.utils.SharedPref;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The socket host's recent chats for the appointment list: each waiting message with a sender is
 * stored in the chat database under the patient's conversation with that sender, as the older
 * appointment list does.
 */
public class RecentChatsCallback implements Callback<RecentsData> {

    private final AppointmentListActivity activity;

    public RecentChatsCallback(AppointmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<RecentsData> call, Response<RecentsData> response) {
        try {
            // The whole body is logged as JSON before any check.
            Log.v("TAG", "recentChatsResponse: " + new Gson().toJson(response.body()));
            RecentsData result = response.body();
            // Only the string "true" is accepted; any other status stores nothing.
            if (result.status.equals("true")) {
                ArrayList<MessagesData> data = result.result;
                String patientId = SharedPref.read("PATIENT_ID", "");
                for (int i = 0; i < data.size(); i++) {
                    MessagesData messagesData = data.get(i);
                    // Messages with no sender are skipped, since both the key and the sender
                    // argument come from user_id.
                    if (messagesData.user_id != null) {
                        // The key joins the ids with no separator, so patient "12" and sender "34"
                        // give "1234"; the empty string and "sent" are the same for every message.
                        activity.databaseHelper.addMessageDatas(patientId + messagesData.user_id, messagesData.message_id, messagesData.user_id, "", messagesData.message_type, messagesData.message, messagesData.attachment, messagesData.lat, messagesData.lon, messagesData.contact_name, messagesData.contact_phone_no, messagesData.contact_country_code, messagesData.chat_time, patientId, messagesData.user_id, "sent", messagesData.thumbnail, messagesData.statusData);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<RecentsData> call, Throwable t) {
    }
}
