/*
 * Shows a full-height bottom sheet while an emergency request to a doctor waits for an answer, and
 * sends that request over the socket connection as the view is created. The doctor arrives as a
 * JSON string, which is parsed with Gson and also kept in the arguments so that a recreated sheet
 * can parse it again in onCreate. onCreateView fills in the doctor's details, starts a one-second
 * countdown from 45 that dismisses the sheet at its end, builds a call id and sends a "created"
 * call. Cancelling the sheet, through the cancel text, the back button or a tap outside, sends an
 * "ended" call with the same id.
 */
package com.quameza.sebaghor.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.core.helper.RandomString;
import com.quameza.sebaghor.helper.SocketConnection;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.EmergencyDoctorList;
import com.quameza.sebaghor.modelClass.departwiseDoctorModelClass.DepartmentWiseDoctorList;
import com.quameza.sebaghor.modelClass.patientModelClass.PatientInfoData;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class EmergencyAppointmentRequest extends BottomSheetDialogFragment {

    public Context context;
    /**
     * Every request body reads the doctor's id, token and device type from this object.
     */
    public DepartmentWiseDoctorList doctorInformation;

    public SocketConnection socketConnection;
    /**
     * Filled from the PATIENT_INFO preference; its name and picture go into the created call.
     */
    public PatientInfoData patientInfoData;

    /**
     * Seconds left, shown in the counter text and the progress bar. It shows 45 down to 0 over 46
     * ticks, and reaching -1 ends the sheet.
     */
    public int counter = 45;

    /**
     * The id of the request this sheet created, so that a cancel ends that same request.
     */
    public String callId;

    /**
     * Ticks the countdown while the view exists; cancelled when the view is destroyed.
     */
    public Timer timer;

    /**
     * The system recreates the sheet (rotation, process restore) through this constructor;
     * onCreate then reads the doctor back from the arguments.
     */
    public EmergencyAppointmentRequest() {
    }

    /**
     * Used when the sheet is first opened: it parses the doctor JSON and the stored patient info,
     * takes the socket connection and saves the raw doctor string for recreation.
     */
    @SuppressLint("ValidFragment")
    public EmergencyAppointmentRequest(Context context, String doctorInfo) {
        this.context = context;
        SharedPref.init(context);
        doctorInformation = new Gson().fromJson(doctorInfo, DepartmentWiseDoctorList.class);

        socketConnection = SocketConnection.getInstance(context);
        // With no stored PATIENT_INFO the read returns an empty string, and Gson returns null for
        // empty input, so patientInfoData is then null.
        patientInfoData = new Gson().fromJson(SharedPref.read("PATIENT_INFO", ""), PatientInfoData.class);
        // Kept in the arguments, which the system saves with the sheet.
        Bundle arguments = new Bundle();
        arguments.putString("doctorInfo", doctorInfo);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system: the same reads as the constructor, with the doctor from the
        // arguments, and this sheet is now the pending request that an acceptance dismisses.
        if (doctorInformation == null) {
            // requireContext works here because onCreate runs after the fragment is attached.
            context = requireContext();
            SharedPref.init(context);
            doctorInformation = new Gson().fromJson(requireArguments().getString("doctorInfo"), DepartmentWiseDoctorList.class);
            socketConnection = SocketConnection.getInstance(context);
            patientInfoData = new Gson().fromJson(SharedPref.read("PATIENT_INFO", ""), PatientInfoData.class);
            EmergencyDoctorList.pendingAppointmentRequest = this;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not applied;
        // setupFullHeight sets the sheet height once the dialog shows.
        View contentView = inflater.inflate(R.layout.emergency_appointment_request, null);
        // A tap outside cancels the dialog, which reaches onCancel and sends the ended call.
        getDialog().setCanceledOnTouchOutside(true);
        final ProgressBar progressBar = contentView.findViewById(R.id.dialog_progress);
        final TextView counterTv = contentView.findViewById(R.id.counter_tv);
        TextView doctorName = contentView.findViewById(R.id.doctorNameId),
                doctorSpecialist = contentView.findViewById(R.id.doctorSpecialistId),
                doctorHospital = contentView.findViewById(R.id.doctorHospital);
        ImageView doctorImage = contentView.findViewById(R.id.doctor_pic);

        TextView cancelRequest = contentView.findViewById(R.id.cancel_request);

        // Any failure while filling in the doctor's details, such as a null picture string, is
        // swallowed, so the countdown and the request still go ahead.
        try {
            doctorName.setText(doctorInformation.getDoctorName());
            doctorSpecialist.setText(doctorInformation.getDegree());
            doctorHospital.setText(doctorInformation.getServicePlace());

            RequestCreator requestCreator;
            // An empty picture string loads the bundled profile_logo directly; otherwise the
            // remote picture loads, with profile_logo shown while loading and on error.
            if (!doctorInformation.getPicture().isEmpty())
            {
                requestCreator = Picasso.get().load(doctorInformation.getPicture());
                requestCreator.error(R.drawable.profile_logo);
                requestCreator.placeholder(R.drawable.profile_logo);
            } else {
                requestCreator = Picasso.get().load(R.drawable.profile_logo);
            }
            // The callback is null, so load success or failure is not observed.
            requestCreator.into(doctorImage, null);

        } catch (Exception e) {
        }

        // The maximum matches the starting counter, so the bar starts full and empties as the
        // counter falls.
        progressBar.setMax(45);

        // Kept in the field so that the final tick and onDestroyView can cancel it.
        timer = new Timer();
        try {
            // The first run is immediate (delay 0) and later runs follow every 1000 ms. Timer runs
            // them on its own background thread, so each tick posts its view work to the main
            // thread.
            timer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {
                    try {
                        // If getActivity returns null, the exception is caught below and dismiss
                        // is called.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The value is shown before it is decremented, so the screen reads
                                // 45 first and 0 last.
                                progressBar.setProgress(counter);
                                counterTv.setText(String.valueOf(counter));
                                counter--;
                                // counter becomes -1 on the 46th tick, about 45 seconds after the
                                // first, right after 0 has been shown.
                                if (counter == -1) //clear timer
                                {
                                    // Cancelling the timer stops further ticks. dismiss closes the
                                    // sheet without calling onCancel, so no ended call is sent
                                    // when time runs out.
                                    timer.cancel();
                                    dismiss();
                                }
                            }
                        });

                    }  catch (Exception ex) { dismiss();    }
                }
            }, 0, 1000);
        } catch (Exception e) { dismiss();  }

        try {
            // Built with 10; its nextString() is appended to the call id so that repeated requests
            // to the same doctor get different ids.
            RandomString randomString = new RandomString(10);

            // Unix time in seconds, sent as a string in created_at.
            long unixTime = System.currentTimeMillis() / 1000L;
            String createdAt = String.valueOf(unixTime);

           // The id is the doctor's name with its spaces removed, then the doctor id, then the
           // random string; for example, the name "A B" and the id "7" give "AB7" followed by the
           // suffix. It is kept in callId so that the cancel sends the same id.
           callId = doctorInformation.getDoctorName().
                    replace(" ", "") + doctorInformation.getDoctorId()  + randomString.nextString();

            JSONObject body = new JSONObject();
            body.put("call_id", callId);
            // user_id addresses the doctor, while caller_id and sender_id both carry the stored
            // patient id.
            body.put("user_id", doctorInformation.getDoctorId());
            body.put("caller_name", patientInfoData.getPatientName());
            body.put("caller_pic", patientInfoData.getPatientPicture());

            // The patient's own token from prefs goes under TAG_USER_DEVICE_TOKEN, and the
            // doctor's token goes under both device_token and TAG_RECEIVER_APN_TOKEN.
            body.put(Constants.TAG_USER_DEVICE_TOKEN, SharedPref.read("token_key", ""));
            body.put("device_token", doctorInformation.getToken());

            body.put("caller_id", SharedPref.read("PATIENT_ID", ""));
            body.put("sender_id", SharedPref.read("PATIENT_ID", ""));
            // "created" opens the request; cancelDoctorRequest later sends the same call_id with
            // "ended".
            body.put("call_type", "created");
            body.put("created_at", createdAt);
            body.put(Constants.TAG_CHAT_TYPE, Constants.TAG_DOCTOR_REQUEST);
            body.put("platform", "android");
            body.put(Constants.TAG_DEVICE_TYPE, doctorInformation.getDevice_type());

            body.put(Constants.TAG_RECEIVER_APN_TOKEN, doctorInformation.getToken());
            body.put(Constants.TAG_USER_DEVICE_TYPE, "1");
            body.put("phone", "");

            // Sent as soon as the view is created, so each onCreateView sends a new request with a
            // new call id.
            socketConnection.createCall(body);

        } catch (JSONException exception) { exception.printStackTrace(); }

        cancelRequest.setOnClickListener(view -> cancelDoctorRequest());

        return contentView;
    }

    /**
     * Sends an "ended" call for the request this sheet created to the doctor, then closes the
     * sheet. The caller name here comes from "PATIENT_NAME" in prefs, and no caller_pic is sent.
     */
    private void cancelDoctorRequest() {
        try {
            long unixTime = System.currentTimeMillis() / 1000L;
            String createdAt = String.valueOf(unixTime);

            JSONObject body = new JSONObject();
            // callId is null if onCreateView never built it, and JSONObject.put with a null value
            // removes the key, so the body would then carry no call_id.
            body.put("call_id", callId);
            body.put("user_id", doctorInformation.getDoctorId());

            body.put("caller_name", SharedPref.read("PATIENT_NAME", ""));
            body.put(Constants.TAG_USER_DEVICE_TOKEN, SharedPref.read("token_key", ""));
            body.put("device_token", doctorInformation.getToken());
            body.put(Constants.TAG_RECEIVER_APN_TOKEN, doctorInformation.getToken());

            body.put("caller_id", SharedPref.read("PATIENT_ID", ""));
            body.put("sender_id", SharedPref.read("PATIENT_ID", ""));
            // The only call_type value that differs from the created body.
            body.put("call_type", "ended");
            body.put("created_at", createdAt);
            body.put(Constants.TAG_CHAT_TYPE, Constants.TAG_DOCTOR_REQUEST);
            body.put("platform", "android");
            body.put(Constants.TAG_DEVICE_TYPE, doctorInformation.getDevice_type());
            body.put(Constants.TAG_USER_DEVICE_TYPE, "1");
            body.put("phone", "");

            socketConnection.createCall(body);
            // dismiss does not trigger onCancel, so calling this from onCancel sends just one
            // ended call.
            dismiss();

        } catch (JSONException exception) { exception.printStackTrace(); }
    }

    /**
     * Casts getContext to Activity, so the sheet must be hosted in an activity; returns the
     * display height in pixels.
     */
    private int getWindowHeight() {
        // Calculate window height for fullscreen use
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Sets the sheet's container to the full window height and expands it, so the sheet opens over
     * the whole screen. It runs from the show listener, when the sheet view exists.
     */
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = getWindowHeight();
        // With null params the height is left as it is, but the sheet still expands.
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Back press or a tap outside lands here; cancelDoctorRequest sends the ended call and its
     * dismiss closes the sheet.
     */
    @Override
    public void onCancel(@NotNull DialogInterface dialog) {
        super.onCancel(dialog);
        cancelDoctorRequest();
    }

    /**
     * The countdown ends with the view, whether the sheet was cancelled, dismissed or destroyed.
     */
    @Override
    public void onDestroyView() {
        timer.cancel();
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The show listener runs once the dialog is shown, when design_bottom_sheet can be found
        // for setupFullHeight.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(shownDialog -> {
            setupFullHeight((BottomSheetDialog) shownDialog);
        });
        return dialog;

    }

    /**
     * Sets the layout as the dialog's content and reaches the dialog's private behavior field
     * through reflection to attach a callback that snaps any drag back to expanded, so the sheet
     * cannot be swiped down.
     */
    @Override
    public void setupDialog(@NotNull Dialog dialog, int style) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        // Inflate the layout emergency_appointment_request.xml using the dialog context
        bottomSheetDialog.setContentView(R.layout.emergency_appointment_request);

        // If the field is missing or cannot be accessed, the stack trace is printed and the sheet
        // keeps its default drag behaviour.
        try {
            Field behaviorField = bottomSheetDialog.getClass().getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            final BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(bottomSheetDialog);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // Only STATE_DRAGGING is handled; every other state passes through unchanged.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {

                }
            });
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
