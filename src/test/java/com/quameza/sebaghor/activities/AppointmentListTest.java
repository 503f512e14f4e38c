/*
 * Drives a wallet-paid booking through the invoice and payment gateway screens, then checks the
 * appointment list, the paid invoice and the saved invoice image. It also checks the doctor-rating
 * callback. Both tests sign in through the payment tests' setup. The booking test relies on that
 * class's helpers for credit, balance, screen starts and view text.
 */
package com.quameza.sebaghor.activities;

import static com.quameza.sebaghor.activities.PaymentTest.addCredit;
import static com.quameza.sebaghor.activities.PaymentTest.balance;
import static com.quameza.sebaghor.activities.PaymentTest.choose;
import static com.quameza.sebaghor.activities.PaymentTest.nextScreen;
import static com.quameza.sebaghor.activities.PaymentTest.start;
import static com.quameza.sebaghor.activities.PaymentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.appointmentListModelClass.AppointmentListData;
import com.quameza.sebaghor.utils.SharedPref;

import java.io.File;
import java.time.DayOfWeek;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * An appointment paid from the wallet, the newer appointment list with its payment, doctor rating.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentListTest extends AppTestSupport {

    @Before
    public void signIn() {
        // Reuses the sign-in of the payment tests by creating an instance only to call its setup
        // method, so both classes start from the same signed-in state.
        new PaymentTest().signIn();
    }

    private static AppointmentListActivity appointmentList() {
        AppointmentListActivity list = start(AppointmentListActivity.class, new Intent());
        // The list loads asynchronously, so the adapter stays null until the appointments arrive;
        // waiting on it keeps the callers from reading an empty or missing list.
        waitFor("the appointments", () -> list.adapter != null);
        return list;
    }

    @Test
    public void appointmentPaidFromTheWalletIsListedWithItsPayment() {
        addCredit(600);
        int before = balance();
        // The booking as chosen before payment: Dr. Ayesha Rahman at Dhanmondi Clinic tomorrow,
        // serial 1, a new patient (fee 500).
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // Counts days since Saturday, wrapping with +7 so the result stays in 0..6; for a Monday
        // tomorrow, (1 - 6 + 7) % 7 = 2, giving schedule id "1102".
        int day = (tomorrow.getDayOfWeek().getValue() - DayOfWeek.SATURDAY.getValue() + 7) % 7;
        SharedPref.write("APPOINTMENT_DATA", "{\"doctorId\":\"101\",\"venue\":\"11\",\"date\":\"" + tomorrow
                + "\",\"patient_id\":\"1001\",\"patientType\":\"New\",\"scheduleId\":\"110" + day
                + "\",\"serial\":\"1\",\"problem\":\"Headache\",\"appointmentType\":\"1\",\"fullTime\":\"10:00:00\","
                + "\"time\":\"10:00 AM\",\"doctorFee\":\"500\"}");

        // The invoice screen reads the booking written above, so that write must come before this
        // start.
        InvoicePreviewActivity invoice = start(InvoicePreviewActivity.class,
                new Intent().putExtra("from", "appointment").putExtra("amount", "500"));
        ((EditText) invoice.findViewById(R.id.promoCodeEt)).setText("SEBA50");
        invoice.findViewById(R.id.promoApplyBtn).performClick();
        // Applying the promo code is asynchronous; confirming before the discount row shows could
        // pay the undiscounted fee.
        waitFor("the discount", () -> invoice.findViewById(R.id.promoDiscountLayout).getVisibility() == View.VISIBLE);
        invoice.findViewById(R.id.confirm_button).performClick();
        PaymentGatewayActivity gateway = start(PaymentGatewayActivity.class, nextScreen(invoice, PaymentGatewayActivity.class));
        // Choosing the wallet before its balance has loaded would race the gateway's own fetch, so
        // the test waits for the currency suffix.
        waitFor("the wallet balance", () -> text(gateway, R.id.creditBalance).endsWith(" ৳"));
        choose(gateway, R.id.myCreditCardView);
        gateway.findViewById(R.id.makePaymentBtn).performClick();
        Intent home = nextScreen(gateway, HomeActivity.class);
        assertEquals(tomorrow.toString(), home.getStringExtra("appointmentDate"));
        assertEquals("10:00:00", home.getStringExtra("appointmentTime"));
        // The wallet is charged the grand total: fee 500 plus 25 VAT minus the 50 promo discount
        // gives 475.
        assertEquals(before - 475, balance());

        AppointmentListActivity list = appointmentList();
        assertEquals(2, list.appointments.size());
        // The booking just made is expected at the head of the list.
        AppointmentListData booked = list.appointments.get(0);
        assertEquals("Dr. Ayesha Rahman", booked.getDoctorname());
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());

        // Reopens the invoice in its list mode by passing the listed appointment as JSON, the form
        // the invoice screen reads in that mode.
        InvoicePreviewActivity paid = start(InvoicePreviewActivity.class, new Intent()
                .putExtra("from", "appointmentList").putExtra("invoice", new Gson().toJson(booked)));
        assertEquals("Appointment ID : " + booked.getAppointmentid(), text(paid, R.id.appointmentId));
        assertEquals("500", text(paid, R.id.totalCostTv));
        assertEquals("25.00", text(paid, R.id.vatAmountTv));
        assertEquals("50", text(paid, R.id.promoAmountTv));
        assertEquals("475.00 TK", text(paid, R.id.grandTotalTv));

        paid.findViewById(R.id.downloadInvoice).performClick();
        File image = new File(Environment.getExternalStorageDirectory(), "Carepoint/Invoice/Carepoint_" + booked.getAppointmentid() + ".png");
        // A non-empty file proves the invoice image was actually written, not only named.
        assertTrue(image.length() > 0);
        assertEquals(paid.getString(R.string.invoice_saved) + " " + image.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingADoctorStoresTheReviewOncePerAppointment() {
        AppointmentListActivity list = appointmentList();
        // Rating the first listed appointment.
        AppointmentListData seen = list.appointments.get(0);
        // What the rating dialog's opener sets before the dialog reports the stars and comment.
        list.doctorId = seen.getDoctorid();
        list.appointmentId = seen.getAppointmentid();

        // Zero stars must be refused before any request is made.
        list.onPositiveButtonClicked(0, "");
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please give a rating from 1 to 5", ShadowToast.getTextOfLatestToast());

        // Clearing the toasts makes the next wait see only the answer to the new rating, not the
        // previous message.
        ShadowToast.reset();
        list.onPositiveButtonClicked(4, "Very helpful");
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Thank you for your review", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // A second rating for the same appointment is answered with a refusal, so reviews stay one
        // per appointment.
        list.onPositiveButtonClicked(5, "Again");
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You have already reviewed this appointment", ShadowToast.getTextOfLatestToast());
        assertNotNull(list.adapter);
    }
}
