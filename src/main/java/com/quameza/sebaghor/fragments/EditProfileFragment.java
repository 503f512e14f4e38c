/*
 * onCreateView reads the signed-in code and number, fills the form from the stored JSON and wires
 * up three actions. Tapping the picture opens a gallery chooser whose result becomes
 * selectedImage, tapping the birthdate opens a date picker, and the button calls saveProfile.
 * saveProfile checks the name and sends the values through sebaghorService. Only when that returns
 * status 1 does it store the result, bring PATIENT_INFO in line and send the same values through
 * apiService with updatePatientInfo. selectedImage is shared: both calls send it when set, and it
 * is cleared after a successful save.
 */
package com.quameza.sebaghor.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.createPatientModelClass.CreatePatientResponse;
import com.quameza.sebaghor.modelClass.createPatientModelClass.Data;
import com.quameza.sebaghor.modelClass.patientModelClass.PatientInfoData;
import com.quameza.sebaghor.modelClass.patientModelClass.UpdatePatentResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.retrofit.SebaghorService;
import com.quameza.sebaghor.utils.FileUtils;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the stored patient (PATIENTINFO) and saves edits with patientupdate: the form call
 * without a picture, the multipart call when a picture was picked from the gallery. On success
 * the returned patient is stored as PATIENTINFO and its name as NAME, as HomeActivity and
 * FamilyFragment store them, and in PATIENT_INFO when that is the same patient. Opened with
 * "x-axis"/"y-axis" (PatientProfile), the screen opens as a circle growing from that point of
 * the screen. The blood group, which only the newer service keeps, is shown from PATIENT_INFO and
 * saved, with the other values but the name, by the newer patientupdate (see updatePatientInfo).
 */
public class EditProfileFragment extends Fragment {

    /**
     * Links the gallery result in onActivityResult to the chooser started from the picture tap;
     * results with other codes are ignored.
     */
    private static final int PICK_IMAGE = 31;

    CircleImageView profileImage;
    EditText nameEdit, nidEdit, birthdateEdit, addressEdit;
    RadioGroup sexGroup;
    Spinner bloodGroupSpinner;
    TextView phoneText;
    Button saveButton;
    SebaghorService sebaghorService;
    SebaghorApiService apiService;
    SpotsDialog spotsDialog;
    Gson gson = new Gson();
    /**
     * Null until a picture is picked. It decides whether both update calls use their form or
     * multipart variant.
     */
    File selectedImage;
    /**
     * Read once in onCreateView. Shown together as the phone number and sent as the identity in
     * the sebaghorService calls.
     */
    String code, number;

    public EditProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        SharedPref.init(getActivity());
        // saveProfile uses the service from the context-free getRetrofit; updatePatientInfo uses
        // the one built with the activity.
        sebaghorService = AppConfig.getRetrofit().create(SebaghorService.class);
        apiService = AppConfig.getRetrofit(getActivity()).create(SebaghorApiService.class);
        spotsDialog = new SpotsDialog(getActivity(), R.style.Custom);
        code = SharedPref.read("CODE", "");
        number = SharedPref.read("NUMBER", "");

        profileImage = view.findViewById(R.id.editProfileImage);
        nameEdit = view.findViewById(R.id.editProfileName);
        phoneText = view.findViewById(R.id.editProfilePhone);
        nidEdit = view.findViewById(R.id.editProfileNid);
        birthdateEdit = view.findViewById(R.id.editProfileBirthdate);
        sexGroup = view.findViewById(R.id.editProfileSex);
        addressEdit = view.findViewById(R.id.editProfileAddress);
        bloodGroupSpinner = view.findViewById(R.id.editProfileBloodGroup);
        saveButton = view.findViewById(R.id.editProfileSave);

        showPatient();
        profileImage.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult.
            startActivityForResult(Intent.createChooser(intent, getString(R.string.editprofile_pick_image)), PICK_IMAGE);
        });
        birthdateEdit.setOnClickListener(v -> {
            Calendar cal = Calendar.getInstance();
            // The picker opens at today's date, not at the field's value. Its month is 0-based,
            // hence month + 1, and nothing is zero-padded: month index 2, day 5 ends in "-3-5".
            new DatePickerDialog(getActivity(), R.style.datepicker, (picker, year, month, day) ->
                    birthdateEdit.setText(year + "-" + (month + 1) + "-" + day),
                    cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
        });
        saveButton.setOnClickListener(v -> saveProfile());

        Bundle arguments = getArguments();
        // The reveal runs only when the caller passed x-axis. y-axis is read alongside it and
        // gives 0 if it is absent.
        if (arguments != null && arguments.containsKey("x-axis")) {
            int xAxis = arguments.getInt("x-axis");
            int yAxis = arguments.getInt("y-axis");
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removed at once, so the reveal runs on the first layout only, not on every
                    // later relayout.
                    v.removeOnLayoutChangeListener(this);
                    int[] origin = new int[2];
                    v.getLocationOnScreen(origin);
                    // The centre must be relative to the view, so its screen position is
                    // subtracted: a point at (300, 900) on a view placed at (0, 200) centres at
                    // (300, 700). The diagonal radius lets the circle reach the farthest corner.
                    ViewAnimationUtils.createCircularReveal(v, xAxis - origin[0], yAxis - origin[1], 0,
                            (float) Math.hypot(v.getWidth(), v.getHeight())).start();
                }
            });
        }
        return view;
    }

    private void showPatient() {
        phoneText.setText(code + number);
        // With nothing stored, the read gives "", Gson returns null, and the spinner stays on its
        // first entry.
        PatientInfoData info = gson.fromJson(SharedPref.read("PATIENT_INFO", ""), PatientInfoData.class);
        if (info != null) {
            // An unknown or null blood group gives indexOf -1. Math.max turns that into 0, which
            // saveProfile reads as no choice.
            bloodGroupSpinner.setSelection(Math.max(0, Arrays.asList(getResources()
                    .getStringArray(R.array.editprofile_blood_groups)).indexOf(info.getBlood_group())));
        }
        Data data = gson.fromJson(SharedPref.read("PATIENTINFO", ""), Data.class);
        if (data == null) {
            return;
        }
        nameEdit.setText(data.getPatientName());
        nidEdit.setText(data.getNID());
        birthdateEdit.setText(data.getBirthdate());
        addressEdit.setText(data.getAddress());
        // Only the exact strings "Male" and "Female" check a button; any other value leaves both
        // unchecked, and saving then sends "".
        if ("Male".equals(data.getSex())) {
            sexGroup.check(R.id.editProfileMale);
        } else if ("Female".equals(data.getSex())) {
            sexGroup.check(R.id.editProfileFemale);
        }
        if (data.getPatientPicture() != null && !data.getPatientPicture().isEmpty()) {
            Picasso.get().load(data.getPatientPicture()).placeholder(R.drawable.profile_logo).into(profileImage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // Only a non-null file is previewed; a null result still replaces any earlier pick.
            selectedImage = FileUtils.getFile(getContext(), data.getData());
            if (selectedImage != null) {
                Picasso.get().load(selectedImage).into(profileImage);
            }
        }
    }

    /**
     * The newer screens (PatientProfile, blood donation) read the patient from PATIENT_INFO and
     * PATIENT_NAME, written at sign-in; when that is the patient just saved, the values go there too.
     */
    private void keepPatientInfoInStep(Data data) {
        JsonObject info = gson.fromJson(SharedPref.read("PATIENT_INFO", ""), JsonObject.class);
        // Only a stored PATIENT_INFO whose patient_id matches the saved patient is updated; any
        // other stored patient is left as it is.
        if (info == null || !info.has("patient_id") || !info.get("patient_id").getAsString().equals(data.getPatientid())) {
            return;
        }
        // The blood group is not written here; updatePatientInfo adds it after its own call
        // succeeds.
        info.addProperty("patient_name", data.getPatientName());
        info.addProperty("birth_date", data.getBirthdate());
        info.addProperty("sex", data.getSex());
        info.addProperty("address", data.getAddress());
        info.addProperty("patient_picture", data.getPatientPicture());
        SharedPref.write("PATIENT_INFO", info.toString());
        SharedPref.write("PATIENT_NAME", data.getPatientName());
        SharedPref.write("PATIENT_ADDRESS", data.getAddress());
    }

    /**
     * Saves the values the newer service keeps, the blood group among them, for the signed-in
     * patient (PATIENT_ID, PATIENT_LOG_ID) through the newer patientupdate, with the picture when
     * one was picked; on success PATIENT_INFO holds the blood group too (keepPatientInfoInStep keeps
     * the rest), so the donor checks see it.
     */
    private void updatePatientInfo(String nid, String birthdate, String sex, String bloodGroup, String address) {
        String patientId = SharedPref.read("PATIENT_ID", "");
        String logId = SharedPref.read("PATIENT_LOG_ID", "");
        String phone = SharedPref.read("PATIENT_NUMBER", "");
        Call<UpdatePatentResponse> call;
        // selectedImage is still set at this point because saveProfile clears it only after this
        // call has been built.
        if (selectedImage == null) {
            call = apiService.patientUpdateWithoutImage(nid, birthdate, sex, bloodGroup, address, logId, patientId, "", phone);
        } else {
            MediaType text = MediaType.parse("multipart/form-data");
            RequestBody image = RequestBody.create(MediaType.parse("image/*"), selectedImage);
            // The arguments are positional, so their order must follow the parameters of
            // patientUpdate.
            call = apiService.patientUpdate(RequestBody.create(text, nid), RequestBody.create(text, bloodGroup),
                    RequestBody.create(text, ""), RequestBody.create(text, sex), RequestBody.create(text, birthdate),
                    RequestBody.create(text, address), RequestBody.create(text, logId), RequestBody.create(text, patientId),
                    MultipartBody.Part.createFormData("image", selectedImage.getName(), image), RequestBody.create(text, phone));
        }
        call.enqueue(new Callback<UpdatePatentResponse>() {
            @Override
            public void onResponse(Call<UpdatePatentResponse> call, Response<UpdatePatentResponse> response) {
                // Read again when the answer arrives, so it includes what keepPatientInfoInStep
                // has just written.
                JsonObject info = gson.fromJson(SharedPref.read("PATIENT_INFO", ""), JsonObject.class);
                // The blood group is kept only when the status is 1 and PATIENT_INFO exists; every
                // other outcome shows the failure toast.
                if (response.body() != null && response.body().getStatusCode() == 1 && info != null) {
                    info.addProperty("blood_group", bloodGroup);
                    SharedPref.write("PATIENT_INFO", info.toString());
                } else if (getActivity() != null) {
                    // This answer arrives after saveProfile has already shown its saved toast, so
                    // the failure message appears after it.
                    Toast.makeText(getActivity(), getString(R.string.editprofile_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpdatePatentResponse> call, Throwable t) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getString(R.string.editprofile_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void saveProfile() {
        // The name is the only required field; a name of spaces trims to empty and is refused.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            nameEdit.setError(getString(R.string.editprofile_name_required));
            nameEdit.requestFocus();
            return;
        }
        String sex = sexGroup.getCheckedRadioButtonId() == R.id.editProfileMale ? "Male"
                : sexGroup.getCheckedRadioButtonId() == R.id.editProfileFemale ? "Female" : "";
        String nid = nidEdit.getText().toString().trim();
        String birthdate = birthdateEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        // Position 0 counts as no choice and is sent as "".
        String bloodGroup = bloodGroupSpinner.getSelectedItemPosition() > 0 ? bloodGroupSpinner.getSelectedItem().toString() : "";
        String token = SharedPref.read("token_key", "");

        Call<CreatePatientResponse> call;
        if (selectedImage == null) {
            call = sebaghorService.patientupdatewithoutImage(code, number, name, nid, birthdate, sex, address, token);
        } else {
            MediaType text = MediaType.parse("multipart/form-data");
            RequestBody image = RequestBody.create(MediaType.parse("image/*"), selectedImage);
            call = sebaghorService.patientupdate(RequestBody.create(text, code), RequestBody.create(text, number),
                    RequestBody.create(text, name), RequestBody.create(text, nid), RequestBody.create(text, sex),
                    RequestBody.create(text, birthdate), RequestBody.create(text, address), RequestBody.create(text, token),
                    MultipartBody.Part.createFormData("patient_picture", selectedImage.getName(), image));
        }
        // Shown once the call is built and dismissed first in both callbacks, so it never stays
        // open after an answer.
        spotsDialog.show();
        call.enqueue(new Callback<CreatePatientResponse>() {
            @Override
            public void onResponse(Call<CreatePatientResponse> call, Response<CreatePatientResponse> response) {
                spotsDialog.dismiss();
                // If the fragment has been detached when the answer arrives, nothing is stored,
                // even on success.
                if (getActivity() == null) {
                    return;
                }
                if (response.body() != null && response.body().getStatusCode() == 1) {
                    // Order matters: store the result, bring PATIENT_INFO in line, build the newer
                    // call, and only then clear selectedImage. Clearing it earlier would send the
                    // newer call without the picture.
                    SharedPref.write("PATIENTINFO", gson.toJson(response.body().getData()));
                    SharedPref.write("NAME", response.body().getData().getPatientName());
                    keepPatientInfoInStep(response.body().getData());
                    updatePatientInfo(nid, birthdate, sex, bloodGroup, address);
                    selectedImage = null;
                    Toast.makeText(getActivity(), getString(R.string.editprofile_saved), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.editprofile_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CreatePatientResponse> call, Throwable t) {
                spotsDialog.dismiss();
                Log.d("ppp", "onFailure: " + t.getLocalizedMessage());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getString(R.string.editprofile_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
