/*
 * Lists the family members stored on the server for the saved code and number, and lets the user
 * add one through a dialog. On view creation it reads CODE and NUMBER from SharedPref and either
 * shows the not-found text or runs the check-file request, whose patients fill the RecyclerView.
 * The add dialog gathers a name, a gender and a birth date, typed as an age or picked in a
 * calendar, then calls the create-patient request. On success that request stores the new patient
 * in SharedPref and opens HomeActivity. Both requests share one SpotsDialog, shown before each
 * call and dismissed in each callback.
 */
package com.quameza.sebaghor.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.HomeActivity;
import com.quameza.sebaghor.adapter.NameListAdapter;
import com.quameza.sebaghor.modelClass.checkFileModelClass.CheckFileResponse;
import com.quameza.sebaghor.modelClass.checkFileModelClass.PatientinfoItem;
import com.quameza.sebaghor.modelClass.createPatientModelClass.CreatePatientResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorService;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamilyFragment extends Fragment {
    RecyclerView nameRecyclerView;
    TextView noFamilyMember;
    Button addMember;
    SebaghorService sebaghorService;
    SpotsDialog spotsDialog;
    /**
     * Set in onCreateView and sent with both requests, so those requests rely on onCreateView
     * having run first.
     */
    String code;
    String number;
    DatePickerDialog datePickerDialog;
    DatePickerDialog.OnDateSetListener dateSetListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_family, container, false);
        // Initialised before the CODE and NUMBER reads below.
        SharedPref.init(getActivity());
        sebaghorService = AppConfig.getRetrofit().create(SebaghorService.class);
        spotsDialog = new SpotsDialog(getActivity(), R.style.Custom);
        nameRecyclerView = view.findViewById(R.id.familyRecyclerViewId);
        noFamilyMember = view.findViewById(R.id.notFoundText);
        addMember = view.findViewById(R.id.addMember);
        code = SharedPref.read("CODE", "");
        number = SharedPref.read("NUMBER", "");
        // If either value is empty, no request is sent and only the not-found text is shown.
        if(code.isEmpty() || number.isEmpty()){
            noFamilyMember.setVisibility(View.VISIBLE);
        }else{
            getCheckFile();
        }
        addMember.setOnClickListener(v-> showAddMemberDialog());
        return view;
    }

    /**
     * Called only from onCreateView, once both code and number are non-empty.
     */
    private void getCheckFile() {
        spotsDialog.show();
        sebaghorService.checkFile(code, number).enqueue(new Callback<CheckFileResponse>() {
            @Override
            public void onResponse(Call<CheckFileResponse> call, Response<CheckFileResponse> response) {
                // Dismissed before the body is inspected, so the spinner closes whether or not the
                // status is a success.
                spotsDialog.dismiss();
                try {
                    // Status code 1 is the only case that fills the list. A null body or any other
                    // code leaves the RecyclerView without an adapter.
                    if(response.body() != null && response.body().getStatusCode() == 1){
                        List<PatientinfoItem> patients = response.body().getData().getPatientinfo();
                        // The layout manager is attached here, together with the adapter, only
                        // when data arrives.
                        nameRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        nameRecyclerView.setAdapter(new NameListAdapter(getActivity(), patients));
                    }
                    Log.d("TAG", "onResponse: "+response.body().toString());
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(Call<CheckFileResponse> call, Throwable t) {
                Log.d("TAG", "onFailure: "+t.getLocalizedMessage());
                spotsDialog.dismiss();
            }
        });
    }



    /**
     * Builds a fresh dialog view on each tap of the add button, so every field starts empty.
     */
    private void showAddMemberDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.alert_dialog_add_member, null);
        builder.setView(view);
        EditText nameEdit = view.findViewById(R.id.nameEditId);
        EditText ageEdit = view.findViewById(R.id.age);
        EditText dob = view.findViewById(R.id.dob);
        RadioGroup genderGroup = view.findViewById(R.id.gender);
        Button createButton = view.findViewById(R.id.createBtnId);
        AlertDialog dialog = builder.create();

        createButton.setOnClickListener(v-> {
            // Only the name is checked. The age and birth date may be blank, and the date text is
            // sent as it stands.
            if(TextUtils.isEmpty(nameEdit.getText().toString())){
                nameEdit.setError(getResources().getString(R.string.Please_Insert_Name));
                nameEdit.requestFocus();
            }else{
                // Shown here and dismissed in getCreatePatient's callbacks once the request ends.
                spotsDialog.show();
                try {
                    // Any state other than the male button being checked, including no selection,
                    // sends "Female".
                    if(genderGroup.getCheckedRadioButtonId() == R.id.male){
                        getCreatePatient("Male", nameEdit, dob);
                    }else{
                        getCreatePatient("Female", nameEdit, dob);
                    }
                }catch (Exception e){

                }

            }
        });
        dialog.show();
        // Each change to the age overwrites the birth-date field, and a later calendar pick
        // overwrites it again, so the last edit wins.
        ageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.toString().isEmpty()){
                    int age = Integer.parseInt(s.toString());
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    // For example, age 30 gives January 1 of the year thirty years before the
                    // current one, written as year-01-01.
                    int birthYear = year - age;
                    dob.setText(birthYear +"-01-01");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dob.setOnClickListener(v -> {
            // The listener field is replaced on every tap of the date field before the picker is
            // built.
            dateSetListener = (picker, year, month, dayOfMonth) -> {
                // DatePickerDialog months count from 0, hence the +1. Month and day are not
                // zero-padded, so the fifth of March gives a string ending "-3-5".
                month = month + 1;
                String date = year + "-" + month + "-" + dayOfMonth;
                dob.setText(date+"");
            };
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

                // The picker opens on today's date, taken from the Calendar read just above.
                datePickerDialog = new DatePickerDialog(getActivity(), R.style.datepicker,
                        dateSetListener, year, month, day);
                datePickerDialog.show();



        });
    }

    /**
     * Reads the name and date from the dialog's fields when the request is sent. The name is
     * trimmed but the date text is not, and the token is read from SharedPref at call time.
     */
    private void getCreatePatient(String gender, EditText nameEdit, EditText dob) {
        Log.d("TAG", "getCreatePatient: "+gender+" "+dob.getText().toString());
        sebaghorService.createPatient(
                code,
                number,
                nameEdit.getText().toString().trim(),
                gender,
                dob.getText().toString(),
                SharedPref.read("token_key", "")
        ).enqueue(new Callback<CreatePatientResponse>() {
            @Override
            public void onResponse(Call<CreatePatientResponse> call, Response<CreatePatientResponse> response) {
                spotsDialog.dismiss();
                try {
                    if(response.body() != null && response.body().getStatusCode() == 1){
                        // Stores the new patient's id, name and full data as Gson JSON for use
                        // after HomeActivity opens.
                        SharedPref.write("PATIENTID", response.body().getData().getPatientid());
                        SharedPref.write("PATIENTNAME", response.body().getData().getPatientName());
                        SharedPref.write("PATIENTINFO", new Gson().toJson(response.body().getData()));
                        Log.d("PATIENTINFO", new Gson().toJson(response.body().getData()));

                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        // The name passed in the extra and written to SharedPref is the raw field
                        // text, not the trimmed value sent to the server.
                        intent.putExtra("NAME", nameEdit.getText().toString());
                        SharedPref.write("NAME", nameEdit.getText().toString());
                        startActivity(intent);
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(Call<CreatePatientResponse> call, Throwable t) {
                // A failed call only logs and closes the spinner, leaving the add dialog on
                // screen.
                Log.d("ppp", "onFailure: "+t.getLocalizedMessage());
                spotsDialog.dismiss();
            }
        });
    }
}
