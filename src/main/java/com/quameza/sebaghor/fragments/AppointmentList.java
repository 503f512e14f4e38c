/*
 * Lists the patient's appointments fetched from the server, and in the background copies recent
 * chat messages into the local database. loadAllAppointment runs first, using the service built
 * from AppConfig.getRetrofit. recentchats then replaces the sebaghorService field with one from
 * getSocketRetrofit, so the order of these two calls decides which server each request goes to.
 * The appointment response either fills the RecyclerView or, when empty, shows a warning and a
 * button that opens DepartmentActivity. Both requests use the PATIENTID stored in SharedPref.
 */
package com.quameza.sebaghor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.DepartmentActivity;
import com.quameza.sebaghor.adapter.AppointmentListAdapter;
import com.quameza.sebaghor.modelClass.RecentsData;
import com.quameza.sebaghor.modelClass.appointmentListModelClass.AppointmentListData;
import com.quameza.sebaghor.modelClass.appointmentListModelClass.AppointmentListResponse;
import com.quameza.sebaghor.modelClass.chatMessage.MessagesData;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorService;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelper;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppointmentList extends Fragment{

    private RecyclerView recyclerView;
    private AppointmentListAdapter appointmentListAdapter;
    private List<AppointmentListData> appointmentListData;
    private SebaghorService sebaghorService;
    private SpotsDialog spotsDialog;
    private TextView warningText;
    private Button appointmentButton;
    DatabaseHelper dbhelper;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment_list, container,false);
        recyclerView = view.findViewById(R.id.appointment_recyclerview);
        appointmentListData = new ArrayList<>();
        warningText = view.findViewById(R.id.warningText);
        appointmentButton = view.findViewById(R.id.appointment_Button);
        sebaghorService = AppConfig.getRetrofit().create(SebaghorService.class);
        spotsDialog = new SpotsDialog(getActivity(),R.style.Custom);
        // Initialised before loadAllAppointment and the PATIENTID check below read from it.
        SharedPref.init(getActivity());
        dbhelper=DatabaseHelper.getInstance(getActivity());
        loadAllAppointment();
        appointmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DepartmentActivity.class);
                startActivity(intent);
            }
        });
        // Chats are synced only when a patient id is stored. The appointment request above runs
        // either way, with an empty id if none is stored.
        if (SharedPref.read("PATIENTID", null) != null) {
            recentchats();
        }

        return view;
    }

    private void loadAllAppointment() {
        // Shown here and dismissed on every outcome: non-empty or empty success, HTTP error,
        // exception or network failure.
        spotsDialog.show();
        String id= SharedPref.read("PATIENTID","");
        Log.wtf("patient",id);
        sebaghorService.getAppointmentList(id).enqueue(new Callback<AppointmentListResponse>() {
            @Override
            public void onResponse(Call<AppointmentListResponse> call, Response<AppointmentListResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // A null body throws here and is caught, which only dismisses the dialog.
                        // The list and warning visibility then stay as they were.
                        appointmentListData.addAll(response.body().getData());
                        // A non-empty list hides the warning and booking button and attaches a new
                        // adapter. An empty one shows them in place of the list.
                        if (appointmentListData.size()>0){
                            warningText.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            appointmentButton.setVisibility(View.GONE);
                            spotsDialog.dismiss();
                            appointmentListAdapter= new AppointmentListAdapter(getActivity(),appointmentListData);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerView.setAdapter(appointmentListAdapter);
                        }else {

                            spotsDialog.dismiss();
                            recyclerView.setVisibility(View.GONE);
                            warningText.setVisibility(View.VISIBLE);
                            appointmentButton.setVisibility(View.VISIBLE);
                        }

                    } else {
                        spotsDialog.dismiss();
                    }
                }catch (Exception e){
                    spotsDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<AppointmentListResponse> call, Throwable t) {
                spotsDialog.dismiss();
            }
        });
    }
    public void recentchats() {
        // Overwrites the shared service field, so any later call through sebaghorService in this
        // fragment goes to the socket server.
        sebaghorService = AppConfig.getSocketRetrofit().create(SebaghorService.class);

        sebaghorService.recentchats(SharedPref.read("PATIENTID","")).enqueue(new Callback<RecentsData>() {
            @Override
            public void onResponse(Call<RecentsData> call, Response<RecentsData> response) {
                try {
                    Log.v("TAG", "recentChatsResponse: " + new Gson().toJson(response.body()));
                    RecentsData result = response.body();
                    // A null body or status makes this line throw. The catch below only prints the
                    // trace, so nothing is stored.
                    if (result.status.equals("true")) {

                        ArrayList<MessagesData> data = result.result;

                        for (int i = 0; i < data.size(); i++) {
                            MessagesData messagesData = data.get(i);

                            // Messages without a user_id are skipped. The first argument joins the
                            // patient id and the other user's id, so patient 12 and user 34 give
                            // 1234. Both ids are passed again after the chat time, and each row is
                            // saved with the status sent.
                            if (messagesData.user_id != null) {
                                dbhelper.addMessageDatas(SharedPref.read("PATIENTID", "") + messagesData.user_id, messagesData.message_id, messagesData.user_id, "", messagesData.message_type, messagesData.message, messagesData.attachment, messagesData.lat, messagesData.lon, messagesData.contact_name, messagesData.contact_phone_no, messagesData.contact_country_code, messagesData.chat_time, SharedPref.read("PATIENTID", ""), messagesData.user_id, "sent", messagesData.thumbnail, messagesData.statusData);

                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RecentsData> call, Throwable t) {
                Log.v("Contacts Failed", "TEST" + t.getMessage());
                call.cancel();
            }
        });
    }
}
