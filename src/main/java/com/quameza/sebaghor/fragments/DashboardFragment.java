/*
 * Builds the home dashboard: a carousel of posts, an advertisement banner, and tiles that open
 * other screens or swap fragments into R.id.content_main. onCreateView binds views through
 * ButterKnife, reads the stored code, number and name, shows any slider posts cached under
 * "SLIDER", then starts two Retrofit calls: one refreshes that cache and the carousel, the other
 * loads the banner. Tile taps arrive at onViewClicked; appointment, family and prescription need a
 * stored PATIENTID and otherwise show loginPart's prompt. The prescription tile first calls
 * createPatient with the stored code, number, name and token, saves the returned patient data,
 * then opens the prescription screen.
 */
package com.quameza.sebaghor.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.DepartmentActivity;
import com.quameza.sebaghor.activities.PhoneVerificationActivity;
import com.quameza.sebaghor.activities.PrescriptionViewActivity;
import com.quameza.sebaghor.activities.SebaHealthActivity;
import com.quameza.sebaghor.activities.SebaHealthDetailsActivity;
import com.quameza.sebaghor.interfaces.MedicineClick;
import com.quameza.sebaghor.modelClass.blogModel.sliderBlogModel.SliderData;
import com.quameza.sebaghor.modelClass.blogModel.sliderBlogModel.SliderDataResponse;
import com.quameza.sebaghor.modelClass.createPatientModelClass.CreatePatientResponse;
import com.quameza.sebaghor.modelClass.termsCoditionBannerModel.TermsConditionBannerResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorService;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.gson.Gson;
import com.jama.carouselview.CarouselView;
import com.jama.carouselview.CarouselViewListener;
import com.jama.carouselview.enums.IndicatorAnimationType;
import com.jama.carouselview.enums.OffsetType;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends Fragment {

    /**
     * Filled by DashboardFragment_ViewBinding when ButterKnife.bind runs and set back to null by
     * unbind in onDestroyView.
     */
    @BindView(R.id.appointmentId)
    LinearLayout appointmentId;
    @BindView(R.id.doctorId)
    LinearLayout doctorId;
    @BindView(R.id.medicineId)
    LinearLayout medicineId;
    @BindView(R.id.prescriptionId)
    LinearLayout prescriptionId;
    @BindView(R.id.carouselView)
    CarouselView carouselView;
    @BindView(R.id.banner)
    ImageView banner;
    Unbinder unbinder;
    View view;
    LinearLayout doctor,medicine,report,appointment;
    TextView doctorTv,appointmentTv,prescriptionTv,medicineTv,familyTv,sebahealthTv;
    /**
     * The host activity, cast in onAttach; tiles pass it a title before replacing the content
     * fragment.
     */
    MedicineClick medicineClick;
    /**
     * Carousel source, first from the cached JSON and then from each successful network answer.
     */
    SliderDataResponse sliderDataResponse;
    /**
     * Fragment manager the tiles use to replace the fragment shown in R.id.content_main.
     */
    FragmentManager manager;
    SpotsDialog spotsDialog;
    SebaghorService sebaghorService;
    /**
     * Read once per view creation from SharedPref and sent unchanged to createPatient.
     */
    String code, number, name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        unbinder = ButterKnife.bind(this, view);
        manager = getFragmentManager();
        // SharedPref is initialized here, before the reads that follow.
        SharedPref.init(getContext());
        sebaghorService = AppConfig.getRetrofit().create(SebaghorService.class);
        code = SharedPref.read("CODE", "");
        number = SharedPref.read("NUMBER", "");
        name = SharedPref.read("NAME", "");
        doctorTv=view.findViewById(R.id.home_doctor);
        appointmentTv=view.findViewById(R.id.home_appointment);
        prescriptionTv=view.findViewById(R.id.home_prescription);
        medicineTv=view.findViewById(R.id.home_medicine);
        familyTv=view.findViewById(R.id.home_family);
        sebahealthTv=view.findViewById(R.id.home_seba_health);

        // Shows the cached posts at once, before the network call returns. If the read gives an
        // empty string, Gson returns null and initImageSlider throws inside this try, so the
        // carousel stays unset until sliderImages succeeds.
        try {
            sliderDataResponse = new Gson().fromJson(SharedPref.read("SLIDER", ""), SliderDataResponse.class);
            initImageSlider();
        }catch (Exception e){

        }

        // Created before any tile handler can run, since the prescription tile shows it.
        spotsDialog = new SpotsDialog(getContext(), R.style.Custom);
        bannerImage();
        sliderImages();
        return view;
    }

    // Refreshes the cached "SLIDER" posts from blogslider and shows them.
    private void sliderImages() {
        sebaghorService.sliderData().enqueue(new Callback<SliderDataResponse>() {
            @Override
            public void onResponse(Call<SliderDataResponse> call, Response<SliderDataResponse> response) {
                // A null body leaves both the cache and the carousel as they were; a failed call
                // does the same.
                if (response.body() != null) {
                    SharedPref.write("SLIDER", new Gson().toJson(response.body()));
                    sliderDataResponse = response.body();
                    initImageSlider();
                }
            }

            @Override
            public void onFailure(Call<SliderDataResponse> call, Throwable t) {
            }
        });
    }


    private void bannerImage() {
        sebaghorService.advertisement().enqueue(new Callback<TermsConditionBannerResponse>() {
            @Override
            public void onResponse(Call<TermsConditionBannerResponse> call, Response<TermsConditionBannerResponse> response) {
                try {
                    // A null body or data throws here and is swallowed, so the banner keeps
                    // whatever image it had; a null URL is skipped.
                    String bannerImage = response.body().getData().getBanner_image();
                    if (bannerImage != null){
                        Picasso.get().load(bannerImage).into(banner);
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(Call<TermsConditionBannerResponse> call, Throwable t) {

            }
        });
    }


    private void initImageSlider() {
        // Copies the posts into a local list that the binding callback below captures, so every
        // page reads this copy.
        List<SliderData> datalist = new ArrayList<>();
        datalist.addAll(sliderDataResponse.getData());

        // An empty list leaves the carousel untouched, so a set shown earlier stays on screen.
        if (datalist.size() > 0) {
            try {
                carouselView.setSize(datalist.size());
                carouselView.setAutoPlay(true);
                carouselView.setIndicatorAnimationType(IndicatorAnimationType.THIN_WORM);
                carouselView.setCarouselOffset(OffsetType.CENTER);
                carouselView.setCarouselViewListener(new CarouselViewListener() {
                    @Override
                    public void onBindView(View view, final int position) {
                        ImageView imageView = view.findViewById(R.id.carousel_imageView);
                        ImageView video_imageView = view.findViewById(R.id.carousel_video);
                        Picasso.get().load(datalist.get(position).getPostImg()).into(imageView);

                        TextView textView = view.findViewById(R.id.carousel_title);
                        TextView demoTextView = view.findViewById(R.id.carousel_demo_text);

                        LinearLayout video_layout = view.findViewById(R.id.video_layout);

                        textView.setText(datalist.get(position).getPostTitle());

                        // Any post type containing "Image" shows the demo text; every other type
                        // shows the video layout instead.
                        if (datalist.get(position).getPostType().contains("Image")){
                            demoTextView.setVisibility(View.VISIBLE);
                            video_layout.setVisibility(View.GONE);
                        }else {
                            demoTextView.setVisibility(View.GONE);
                            video_layout.setVisibility(View.VISIBLE);
                        }


                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the post's details, passing its id, type and video id; the
                                // same three extras are sent whatever the post type.
                                Intent intent = new Intent(getActivity(), SebaHealthDetailsActivity.class);
                                intent.putExtra("post_id", datalist.get(position).getPostId());
                                intent.putExtra("post_type", datalist.get(position).getPostType());
                                intent.putExtra("post_video_id", datalist.get(position).getVideourl());
                                startActivity(intent);
                            }
                        });

                    }
                });
                carouselView.show();
            } catch (Exception e) {

            }
        }

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which nulls the bound views and detaches their click
        // listeners.
        unbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MedicineClick; otherwise this cast throws ClassCastException
        // when the fragment attaches.
        medicineClick = (MedicineClick) context;
    }

    @OnClick({R.id.appointmentId, R.id.doctorId, R.id.familyId, R.id.medicineId, R.id.sebaId, R.id.prescriptionId})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.appointmentId:
                // Any exception in this branch, including one from reading the stored PATIENTID,
                // ends in the login prompt instead of opening the appointment list.
                try {
                    if (SharedPref.read("PATIENTID",null).equals(null)){
                        loginPart();
                    }else {
                        // The host receives the title with five trailing tabs, then the
                        // appointment list replaces the current content.
                        medicineClick.onClick(getResources().getString(R.string.appointment) + "\t\t\t\t\t");
                        AppointmentList appointmentList = new AppointmentList();
                        manager.beginTransaction().replace(R.id.content_main, appointmentList, appointmentList.getTag()).commit();
                    }
                } catch (Exception e) {
                    loginPart();
                }
                break;
            case R.id.doctorId:
                startActivity(new Intent(getActivity(), DepartmentActivity.class));
                break;

            case R.id.familyId:
                try {
                    if (SharedPref.read("PATIENTID",null).equals(null)){
                        loginPart();
                    }else {
                        medicineClick.onClick(getResources().getString(R.string.family) + "\t\t\t\t\t");
                        FamilyFragment familyFragment = new FamilyFragment();
                        manager.beginTransaction().replace(R.id.content_main, familyFragment, familyFragment.getTag()).commit();
                    }
                } catch (Exception e) {
                    loginPart();
                }

                break;

            // The pill reminder tile needs no login and replaces the content directly.
            case R.id.medicineId:
                medicineClick.onClick(getResources().getString(R.string.my_pill_reminder) + "\t\t\t\t\t");
                AlarmsManagementFragment alarmsManagementFragment = new AlarmsManagementFragment();
                manager.beginTransaction().replace(R.id.content_main, alarmsManagementFragment, alarmsManagementFragment.getTag()).commit();
                break;
            case R.id.prescriptionId:
                try {
                    if (SharedPref.read("PATIENTID",null).equals(null)){
                        loginPart();
                    }else {
                        // The progress dialog stays up until getCreatePatient's callback dismisses
                        // it on success, exception or failure.
                        spotsDialog.show();
                        getCreatePatient();
                    }
                } catch (Exception e) {
                    loginPart();
                }
                break;
            case R.id.sebaId:
                startActivity(new Intent(getContext(), SebaHealthActivity.class));
                break;
        }
    }

    private void loginPart() {
        // On yes, opens phone verification and finishAffinity closes this activity and those below
        // it in the task, so back cannot return to the dashboard; no just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.loginmsg));
        builder.setPositiveButton(getResources().getString(R.string.yes), (dialog, id) -> {
            startActivity(new Intent(getContext(),PhoneVerificationActivity.class));
            getActivity().finishAffinity();
        });
        builder.setNegativeButton(getResources().getString(R.string.no), (dialog, id) -> {
            dialog.cancel();
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    private void alertService(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("This service is coming soon...");
        builder.setNeutralButton("Ok", (dialog, id) -> {
            dialog.cancel();
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void getCreatePatient() {
        // The four stored values go to createPatient; the callback records the patient and then
        // opens the prescription screen.
        sebaghorService.createPatient(code, number, name,SharedPref.read("token_key","")).enqueue(new Callback<CreatePatientResponse>() {
            @Override
            public void onResponse(Call<CreatePatientResponse> call, Response<CreatePatientResponse> response) {
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    // Only status code 1 updates "USERINFO" (the whole response), "PATIENTID" and
                    // "PATIENTINFO", so a failed answer keeps the stored profile.
                    if (response.body() != null && response.body().getStatusCode() == 1) {
                        SharedPref.write("USERINFO", json);
                        SharedPref.write("PATIENTID", response.body().getData().getPatientid());
                        SharedPref.write("PATIENTINFO", new Gson().toJson(response.body().getData()));
                    }
                    // The prescription screen opens whenever no exception is thrown above,
                    // including for a null body or a status code other than 1; an exception only
                    // dismisses the dialog.
                    spotsDialog.dismiss();
                    startActivity(new Intent(getContext(), PrescriptionViewActivity.class));
                } catch (Exception e) {
                    spotsDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<CreatePatientResponse> call, Throwable t) {
                // A network failure only logs and dismisses; the user stays on the dashboard with
                // no message.
                Log.d("ppp", "onFailure: " + t.getLocalizedMessage());
                spotsDialog.dismiss();
            }
        });
    }

}
