/*
 * Fetches the signed-in patient's record from the server and lists its prescriptions. onCreateView
 * reads the code, number and name saved in shared preferences, binds the view and sets the layout
 * manager, then getCreatePatient sends those values with the stored token. A response with status
 * code 1 is saved as JSON under USERINFO. If that response carries prescriptions, a new adapter
 * fills the list, so the layout manager must already be set when the adapter arrives.
 */
package com.quameza.sebaghor.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.adapter.PrescriptionListAdapter;
import com.quameza.sebaghor.modelClass.createPatientModelClass.CreatePatientResponse;
import com.quameza.sebaghor.modelClass.createPatientModelClass.PrescriptioninfoItem;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorService;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrescriptionFragment extends Fragment {

    @BindView(R.id.prescriptionListRecyclerViewId)
    RecyclerView prescriptionRecyclerView;

    SebaghorService sebaghorService;
    Unbinder unbinder;
    String code,number,name;


    public PrescriptionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_description, container, false);
        // SharedPref has to be initialised with a context before any of the reads or writes below.
        SharedPref.init(getActivity());
        sebaghorService = AppConfig.getRetrofit().create(SebaghorService.class);
        unbinder = ButterKnife.bind(this, view);
        getActivity().getIntent();
        // CODE falls back to null when absent, unlike NUMBER and NAME, which fall back to an empty
        // string.
        code = SharedPref.read("CODE",null);
        number = SharedPref.read("NUMBER","");
        name = SharedPref.read("NAME","");
        Log.d("ppp", "onCreateView: " + code + name + number);
        // The layout manager is set here, before the request, so the list can lay out rows as soon
        // as the callback supplies an adapter.
        prescriptionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getCreatePatient();
        return view;
    }
    private void getCreatePatient() {
        Log.d("dhfgh", code + number + name);
        // All four values are sent exactly as read; the token_key read falls back to an empty
        // string if no token was saved.
        sebaghorService.createPatient(code, number, name, SharedPref.read("token_key", "")).
                enqueue(new Callback<CreatePatientResponse>() {
                    @Override
                    public void onResponse(Call<CreatePatientResponse> call, Response<CreatePatientResponse> response) {
                        // Any exception thrown while reading the body is caught below and ignored,
                        // which leaves the list as it was.
                        try {
                            Log.d("ppp", "onResponse: " + new Gson().toJson(response.body()));
                            if (response.body() != null) {
                                if (response.body().getStatusCode() == 1) {
                                    // The whole response, not just the prescriptions, is stored
                                    // under USERINFO so it can be read back later as JSON.
                                    SharedPref.write("USERINFO", new Gson().toJson(response.body()));
                                    if (response.body().getData().getPrescriptioninfo()!=null){
                                        List<PrescriptioninfoItem> prescriptioninfo=response.body().getData().getPrescriptioninfo();
                                        // A fresh adapter is created on each successful response
                                        // instead of updating an existing one.
                                        prescriptionRecyclerView.setAdapter(new PrescriptionListAdapter(getActivity(),prescriptioninfo));

                                    }
                                }
                            }

                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void onFailure(Call<CreatePatientResponse> call, Throwable t) {
                        // Only transport failures show this message, and only while the list is
                        // still on screen. A non-1 status or an empty body shows nothing.
                        if (isAdded()) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.no_prescription_available), Toast.LENGTH_SHORT).show();
                        }

                        Log.d("ppp", "onFailure: " + t.getLocalizedMessage());
                    }
                });

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
