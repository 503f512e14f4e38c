/*
 * Shows one doctor's profile from a JSON extra and, for doctors marked as paid, offers a button
 * that leads to booking. onCreate parses the "DRINFO" extra with Gson into a DataItem. init must
 * run before showInfo, because showInfo writes into the views that init looks up. The appointment
 * button checks for a stored patient id and either opens AppointmentActivity with the doctor id
 * or, through loginPart, asks whether to go to phone verification.
 */
package com.quameza.sebaghor.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.doctorListModelClass.DataItem;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoctorInfoActivity extends AppCompatActivity {

    TextView doctorName, doctorSpecialist, doctorBio, venue, contact;
    CircleImageView circleImageView;
    Button appointmentBtn;
    ImageButton backBtn;
    DataItem dataItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_info);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        Intent intent = getIntent();
        // Gson returns null for a null string, so the later calls on dataItem need this extra to
        // be present.
        dataItem = new Gson().fromJson(intent.getStringExtra("DRINFO"), DataItem.class);
        init();
        showInfo();

        // Only the string "1" enables booking. Any other value dims the button to 20% opacity and
        // leaves it without a click listener.
        if (dataItem.getPaiddoctor().equals("1")) {
            appointmentBtn.setOnClickListener(v -> {
                try {
                    // equals(null) is false for any non-null string, so a stored id opens the
                    // appointment screen. A null result from read makes this call throw, and the
                    // catch below shows the login prompt instead.
                    if (SharedPref.read("PATIENTID", null).equals(null)) {
                        loginPart();
                    } else {
                        Intent appointmentIntent = new Intent(DoctorInfoActivity.this, AppointmentActivity.class);
                        appointmentIntent.putExtra("DRID", dataItem.getDoctorId());
                        startActivity(appointmentIntent);
                    }
                } catch (Exception e) {
                    loginPart();
                }
            });
        } else {
            appointmentBtn.setAlpha(.2f);
        }
        backBtn.setOnClickListener(v -> {
            onBackPressed();
            super.onBackPressed();
        });
    }

    private void loginPart() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DoctorInfoActivity.this);
        builder.setMessage(getResources().getString(R.string.loginmsg));
        builder.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
            startActivity(new Intent(DoctorInfoActivity.this, PhoneVerificationActivity.class));
            // finishAffinity closes this activity and the ones below it in the task, so going back
            // from phone verification does not return here.
            finishAffinity();
        });
        builder.setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
            dialog.cancel();
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void init() {
        doctorName = findViewById(R.id.doctorNameId);
        doctorSpecialist = findViewById(R.id.doctorSpecialistId);
        doctorBio = findViewById(R.id.doctorBioId);
        venue = findViewById(R.id.venueId);
        contact = findViewById(R.id.contactId);
        circleImageView = findViewById(R.id.circleImageId);
        appointmentBtn = findViewById(R.id.appointmentId);
        backBtn = findViewById(R.id.backId);
    }

    private void showInfo() {

        doctorName.setText(dataItem.getDoctorName());
        doctorSpecialist.setText(dataItem.getSpecialist() + "\n" + dataItem.getDesignation());
        doctorSpecialist.setText(dataItem.getDesignation());
        // The designation comes first, then the specialty in brackets when present, then the
        // degree on a new line. For example, "Professor", "Cardiology" and "MBBS" give
        // "Professor(Cardiology)" over "MBBS".
        if (!dataItem.getSpecialist().isEmpty()) {
            doctorSpecialist.append("(" + dataItem.getSpecialist() + ")");
        }
        doctorSpecialist.append("\n" + dataItem.getDegree());

        // The lazy regex removes one tag at a time. "&amp" and "&nbsp" become spaces, but the ";"
        // stays, so "<p>Hi&nbsp;</p>" becomes "Hi ;". Bio, academic info and experience are
        // separated by blank lines.
        doctorBio.setText(dataItem.getDoctorBio().replaceAll("\\<.*?\\>", "").replaceAll("&amp"," ")
                .replaceAll("&nbsp"," ")+"\n\n"+
                dataItem.getAcademicinfo().replaceAll("\\<.*?\\>", "").replaceAll("&amp"," ")
                        .replaceAll("&nbsp"," ") +"\n\n"
                +dataItem.getWork_experience().replaceAll("\\<.*?\\>", "").replaceAll("&amp"," ")
                .replaceAll("&nbsp"," "));

        // Only tags are removed here; entities such as "&amp;" are kept, unlike in the bio above.
        venue.setText(dataItem.getServicePlace().replaceAll("\\<.*?\\>", "") + "\n" + dataItem.getAddress().replaceAll("\\<.*?\\>", ""));
        contact.setText("BMDC NO: " + dataItem.getBMDC_NO());

        String imageUrl = dataItem.getPicture();
        // Picasso loads the picture asynchronously into the circular view, and with an empty URL
        // the view keeps its current image.
        if (!imageUrl.isEmpty()) {
            Picasso.get().load(imageUrl).into(circleImageView);
        }
    }
}
