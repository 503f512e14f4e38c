/*
 * Robolectric tests of the paying path: the invoice screen's VAT and promo codes, the payment
 * screen's wallet and its gateway, and the package catalogue, detail and my-packages screens. The
 * @Before method stores a signed-in patient, and the helpers start a screen, follow the Intent it
 * started, read the wallet balance and add credit, so each test chains screens by handing one
 * activity's started Intent to the next. Data that earlier screens would leave behind, such as a
 * nurse request or a diagnostic order, is written to SharedPref by hand before the invoice is
 * built. IntegrateSSLCommerz.approveNextTransactionForTest approves the next gateway payment;
 * without it the gateway answers unpaid and nothing is saved.
 */
package com.quameza.sebaghor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;
import com.google.gson.Gson;
import com.quameza.sebaghor.modelClass.diagnosticModel.PatientDiagnosticList;
import com.quameza.sebaghor.modelClass.nurseModel.NurseRequestData;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.SharedPref;
import com.sslwireless.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;

import java.util.List;

import app.core.impl.adapter.TabPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Invoice with VAT and promo codes, the payment screen's wallet and gateway, the package screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends AppTestSupport {

    /** What sign-in stores for Rahim (patient 1001, account 5001). */
    @Before
    public void signIn() {
        // Stores the patient ids and number, PATIENT_INFO as JSON text, and an app_config answer
        // whose data holds an address.
        SharedPref.write("PATIENT_ID", "1001");
        SharedPref.write("PATIENT_LOG_ID", "5001");
        SharedPref.write("PATIENT_NUMBER", "01711111111");
        SharedPref.write("PATIENT_INFO", "{\"patient_id\":\"1001\",\"log_id\":\"5001\",\"patient_name\":\"Rahim\","
                + "\"patient_phone\":\"01711111111\",\"birth_date\":\"1985-04-12\",\"sex\":\"Male\"}");
        SharedPref.write("app_config", "{\"status_code\":1,\"data\":{\"address\":\"House 12, Road 5, Dhanmondi, Dhaka 1205\"}}");
    }

    /**
     * setClass points the Intent at the screen, so both a bare Intent and one taken from
     * nextScreen can start it; visible() lets lists lay out their rows.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(context(), screen)).setup().visible().get();
    }

    /**
     * Waits until the screen has started something, then consumes that Intent and checks it
     * targets the expected class; a second call for the same screen needs a new start.
     */
    static Intent nextScreen(Activity from, Class<?> expected) {
        waitFor(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a row of the first package list on the screen (the first tab's), once it is shown. */
    static void clickRow(Activity screen, int position) {
        // The list, its adapter, enough items and a bound row must all exist, since the rows
        // arrive asynchronously.
        waitFor("row " + position, () -> {
            RecyclerView list = screen.findViewById(R.id.packageRecyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > position
                    && list.findViewHolderForAdapterPosition(position) != null;
        });
        ((RecyclerView) screen.findViewById(R.id.packageRecyclerView)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The catalogue's package, opened from the catalogue as the patient does, leads to its invoice. */
    private InvoicePreviewActivity invoiceForCataloguePackage(int position) {
        // Walks catalogue, details, buy and invoice, each step fed by the previous screen's
        // started Intent.
        SebaPackageActivity catalogue = start(SebaPackageActivity.class, new Intent());
        clickRow(catalogue, position);
        SebaPackageDetailsActivity details = start(SebaPackageDetailsActivity.class, nextScreen(catalogue, SebaPackageDetailsActivity.class));
        details.findViewById(R.id.buyPackageBtn).performClick();
        return start(InvoicePreviewActivity.class, nextScreen(details, InvoicePreviewActivity.class));
    }

    /**
     * Confirming the invoice opens the gateway; the balance text ending in the taka sign marks
     * that the wallet answer has arrived.
     */
    private PaymentGatewayActivity confirm(InvoicePreviewActivity invoice) {
        invoice.findViewById(R.id.confirm_button).performClick();
        PaymentGatewayActivity gateway = start(PaymentGatewayActivity.class, nextScreen(invoice, PaymentGatewayActivity.class));
        waitFor("the wallet balance", () -> text(gateway, R.id.creditBalance).endsWith(" ৳"));
        return gateway;
    }

    /** The wallet's balance as the payment screen shows it. */
    static int balance() {
        // A gateway opened only to read the balance, with amount 1 and no VAT; the suffix is
        // stripped and the rest parsed as an int, so a fractional balance would fail to parse.
        PaymentGatewayActivity gateway = start(PaymentGatewayActivity.class,
                new Intent().putExtra("from", "seba_package").putExtra("amount", "1").putExtra("vat_Amount", "0"));
        waitFor("the wallet balance", () -> text(gateway, R.id.creditBalance).endsWith(" ৳"));
        return Integer.parseInt(text(gateway, R.id.creditBalance).replace(" ৳", ""));
    }

    /** Adds credit through the gateway, paid by the test's own approval of the stand-in. */
    static void addCredit(int amount) {
        // For add_credit the wallet card is hidden, so credit comes only through the gateway; the
        // approval is set before paying, and reaching Home shows the credit went through.
        PaymentGatewayActivity gateway = start(PaymentGatewayActivity.class,
                new Intent().putExtra("from", "add_credit").putExtra("amount", String.valueOf(amount)));
        assertEquals(View.GONE, gateway.findViewById(R.id.myCreditCardView).getVisibility());
        choose(gateway, R.id.netBankingCardView);
        IntegrateSSLCommerz.approveNextTransactionForTest("VAL-CREDIT");
        gateway.findViewById(R.id.makePaymentBtn).performClick();
        nextScreen(gateway, HomeActivity.class);
    }

    /**
     * Selects a payment card and ticks the terms box before the pay button is tapped.
     */
    static void choose(PaymentGatewayActivity gateway, int card) {
        gateway.findViewById(card).performClick();
        ((CheckBox) gateway.findViewById(R.id.terms_checkBox)).setChecked(true);
    }

    /**
     * Counts the packages in the first list on the my-packages screen once its adapter is set.
     */
    private static int packagesOnMyPackages() {
        PackageActivity mine = start(PackageActivity.class, new Intent());
        waitFor("my packages", () -> mine.findViewById(R.id.packageRecyclerView) != null
                && ((RecyclerView) mine.findViewById(R.id.packageRecyclerView)).getAdapter() != null);
        return ((RecyclerView) mine.findViewById(R.id.packageRecyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void invoiceAddsVatAndAPromoCodeLowersTheTotal() {
        InvoicePreviewActivity invoice = start(InvoicePreviewActivity.class,
                new Intent().putExtra("from", "appointment").putExtra("amount", "500"));
        // VAT here is 5%: 500 gives 25.00 and a grand total of 525.00.
        assertEquals("500.00", text(invoice, R.id.totalCostTv));
        assertEquals("25.00", text(invoice, R.id.vatAmountTv));
        assertEquals("525.00 TK", text(invoice, R.id.grandTotalTv));

        ((EditText) invoice.findViewById(R.id.promoCodeEt)).setText("SEBA50");
        // SEBA50 takes 50 off the 525 total, giving 475 shown with one decimal; the apply button
        // is then disabled so a code applies once.
        invoice.findViewById(R.id.promoApplyBtn).performClick();
        waitFor("the discount", () -> invoice.findViewById(R.id.promoDiscountLayout).getVisibility() == View.VISIBLE);
        assertEquals("50", text(invoice, R.id.promoAmountTv));
        assertEquals("475.0 TK", text(invoice, R.id.grandTotalTv));
        assertFalse(invoice.findViewById(R.id.promoApplyBtn).isEnabled());

        // The discounted amount and the code travel to the payment screen as extras.
        invoice.findViewById(R.id.confirm_button).performClick();
        Intent payment = nextScreen(invoice, PaymentGatewayActivity.class);
        assertEquals("475.0", payment.getStringExtra("amount"));
        assertEquals("SEBA50", payment.getStringExtra("promoCode"));
    }

    @Test
    public void unknownPromoCodeOrOneForAnotherServiceIsRefused() {
        InvoicePreviewActivity invoice = start(InvoicePreviewActivity.class,
                new Intent().putExtra("from", "appointment").putExtra("amount", "500"));
        // An unknown code and one meant for another service get the same refusal, the discount
        // stays hidden and the total stays 525.00; toasts are reset each round so the wait sees a
        // new one.
        for (String code : new String[]{"NOPE", "LAB100"}) {
            ShadowToast.reset();
            ((EditText) invoice.findViewById(R.id.promoCodeEt)).setText(code);
            invoice.findViewById(R.id.promoApplyBtn).performClick();
            waitFor("the refusal of " + code, () -> latestToast() != null);
            assertEquals("Invalid promo code", latestToast());
            assertEquals(View.GONE, invoice.findViewById(R.id.promoDiscountLayout).getVisibility());
            assertEquals("525.00 TK", text(invoice, R.id.grandTotalTv));
        }
    }

    @Test
    public void walletPaysForAPackageWhenItHoldsEnoughAndTheBalanceDrops() {
        // No packages at first; credit of 1100 raises the balance by exactly that.
        assertEquals(0, packagesOnMyPackages());
        int before = balance();
        addCredit(1100);
        assertEquals(before + 1100, balance());

        InvoicePreviewActivity invoice = invoiceForCataloguePackage(0);
        // Catalogue package 0 costs 1000, and 5% VAT gives 1050.
        assertEquals("1050.00 TK", text(invoice, R.id.grandTotalTv));
        PaymentGatewayActivity gateway = confirm(invoice);
        choose(gateway, R.id.myCreditCardView);
        // The wallet holds enough, so the low-balance notice stays hidden and payment goes ahead.
        assertEquals(View.GONE, gateway.findViewById(R.id.noBalanceLayout).getVisibility());
        gateway.findViewById(R.id.makePaymentBtn).performClick();
        Intent home = nextScreen(gateway, HomeActivity.class);
        assertEquals("seba_package", home.getStringExtra("purchase_info"));

        // The package is now listed, and the wallet kept 1100 − 1050 = 50 more than before the
        // credit.
        assertEquals(1, packagesOnMyPackages());
        assertEquals(before + 50, balance());
    }

    @Test
    public void walletPaysForADiagnosticOrderWhichIsThenListed() throws Exception {
        addCredit(500);
        int before = balance();
        // What the diagnostic screens keep before the invoice: the lab, the form, the chosen tests.
        SharedPref.write("diagnostic_info", "{\"lab_id\":\"901\",\"setup\":{\"home_service\":\"1\","
                + "\"home_service_fee\":\"200\",\"payment_type\":\"2\"}}");
        SharedPref.write("diagnostic_requestData", "{\"contact_number\":\"01711111111\",\"email\":\"\",\"address\":\"Mirpur\","
                + "\"note\":\"\",\"request_date\":\"2030-01-05\",\"request_time\":\"10:00 AM\",\"home_service_enable\":\"no\","
                + "\"home_service_fee\":\"200\",\"diagnostic_file_path\":\"\"}");
        SharedPref.write("diagnostic_items", "[{\"service_name\":\"CBC\",\"service_fee\":\"400\",\"offer_amount\":\"0\",\"commision_rat\":\"10\"}]");
        SharedPref.write("diagnostic_finalAmount", "400");
        SharedPref.write("diagnostic_offerAmount", "0");

        // Home service is off, so only the 400 of tests is charged: 5% VAT is 20.00 and the grand
        // total 420.00.
        InvoicePreviewActivity invoice = start(InvoicePreviewActivity.class,
                new Intent().putExtra("from", "diagnostic").putExtra("home_service", "no"));
        assertEquals("20.00", text(invoice, R.id.vatAmountTv));
        assertEquals("420.00 TK", text(invoice, R.id.grandTotalTv));
        PaymentGatewayActivity gateway = confirm(invoice);
        choose(gateway, R.id.myCreditCardView);
        gateway.findViewById(R.id.makePaymentBtn).performClick();
        assertEquals("diagnostic_service", nextScreen(gateway, HomeActivity.class).getStringExtra("purchase_info"));
        // The wallet loses exactly the grand total.
        assertEquals(before - 420, balance());

        // Reads the patient's orders through the app's Retrofit service and takes the last as the
        // order just placed, carrying its lab name and the invoice total.
        List<PatientDiagnosticList> orders = AppConfig.getRetrofit(context()).create(SebaghorApiService.class)
                .getPatientDiagnosticList("1001", "0", "10", "01711111111").execute().body().getData();
        PatientDiagnosticList placed = orders.get(orders.size() - 1);
        assertEquals("Popular Diagnostic Centre", placed.getLab_name());
        assertEquals("420.00", placed.getGrandTotal());
    }

    @Test
    public void nurseRequestIsSentFromItsInvoiceAndThenPaidFromTheWallet() throws Exception {
        addCredit(3000);
        int before = balance();
        // What the nurse request screen keeps before the invoice: two days of four hours, one patient.
        SharedPref.write("NurseAppointmentModel", "{\"nurse_id\":\"701\",\"patient_id\":\"1001\",\"start_date\":\"2030-01-05\","
                + "\"end_date\":\"2030-01-06\",\"days\":\"2\",\"duty_time\":\"09:00 AM\",\"totalWorkingHour\":\"4\","
                + "\"how_much_patient\":\"1\",\"hourly_payment\":\"300\",\"request_type\":\"1\"}");
        SharedPref.write("nurse_service_items", "[{\"service_id\":\"12\",\"service_name\":\"Wound dressing\",\"price\":\"200\"}]");

        // The nurse-request invoice totals 2800.00; confirming sends the request and goes to Home
        // without any payment.
        InvoicePreviewActivity invoice = start(InvoicePreviewActivity.class, new Intent().putExtra("from", "nurse_request"));
        assertEquals("2800.00 TK", text(invoice, R.id.grandTotalTv));
        invoice.findViewById(R.id.confirm_button).performClick();
        nextScreen(invoice, HomeActivity.class);

        SebaghorApiService api = AppConfig.getRetrofit(context()).create(SebaghorApiService.class);
        // The backend now holds the request with payment status 0, unpaid.
        NurseRequestData sent = api.getMyNurseRequestList("1001").execute().body().getData().get(0);
        assertEquals("701", sent.getNurseId());
        assertEquals("0", sent.getPaymentStatus());

        // The payment screen is opened as for a later payment, with the request as JSON in info;
        // paying from the wallet marks it paid and takes 2800 off.
        PaymentGatewayActivity gateway = start(PaymentGatewayActivity.class, new Intent().putExtra("from", "nurse_request")
                .putExtra("amount", "2800.00").putExtra("info", new Gson().toJson(sent)));
        waitFor("the wallet balance", () -> text(gateway, R.id.creditBalance).endsWith(" ৳"));
        choose(gateway, R.id.myCreditCardView);
        gateway.findViewById(R.id.makePaymentBtn).performClick();
        assertEquals("nurse_payment", nextScreen(gateway, HomeActivity.class).getStringExtra("purchase_info"));
        assertEquals(before - 2800, balance());
        assertEquals("1", api.getMyNurseRequestList("1001").execute().body().getData().get(0).getPaymentStatus());
    }

    /**
     * True while the latest dialog, the loader, is still on screen.
     */
    private static boolean loaderShown() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void invoiceLoaderGoesAwayOnEachAnswerOfACashDiagnosticOrderAndOnAnOfflinePromoCheck() throws Exception {
        // A lab that takes cash: the invoice places the order itself, first for a lab the backend
        // does not know, then with a prescription file for the lab it knows.
        SharedPref.write("diagnostic_info", "{\"lab_id\":\"999\",\"setup\":{\"home_service\":\"0\",\"payment_type\":\"1\"}}");
        SharedPref.write("diagnostic_requestData", "{\"contact_number\":\"01711111111\",\"email\":\"\",\"address\":\"Mirpur\","
                + "\"note\":\"\",\"request_date\":\"2030-01-05\",\"request_time\":\"10:00 AM\",\"home_service_enable\":\"no\","
                + "\"home_service_fee\":\"\",\"diagnostic_file_path\":\"\"}");
        SharedPref.write("diagnostic_items", "[{\"service_name\":\"CBC\",\"service_fee\":\"400\",\"offer_amount\":\"0\"}]");
        SharedPref.write("diagnostic_finalAmount", "400");
        SharedPref.write("diagnostic_offerAmount", "0");
        // This lab takes cash, so confirming places the order from the invoice; the backend
        // refuses the unknown lab, the toast shows and the loader must be gone.
        InvoicePreviewActivity refused = start(InvoicePreviewActivity.class,
                new Intent().putExtra("from", "diagnostic").putExtra("home_service", "no"));
        ShadowToast.reset();
        refused.findViewById(R.id.confirm_button).performClick();
        waitFor("the refusal", () -> latestToast() != null);
        assertEquals("No such lab", latestToast());
        assertFalse(loaderShown());

        // A three-byte file in the cache dir serves as the prescription; the stored lab id and
        // file path are swapped in by string replacement on the saved JSON.
        java.io.File prescription = new java.io.File(context().getCacheDir(), "lab-prescription.jpg");
        java.nio.file.Files.write(prescription.toPath(), new byte[]{1, 2, 3});
        SharedPref.write("diagnostic_info", SharedPref.read("diagnostic_info", "").replace("999", "901"));
        SharedPref.write("diagnostic_requestData", SharedPref.read("diagnostic_requestData", "")
                .replace("\"diagnostic_file_path\":\"\"", "\"diagnostic_file_path\":\"" + prescription.getAbsolutePath() + "\""));
        InvoicePreviewActivity placed = start(InvoicePreviewActivity.class,
                new Intent().putExtra("from", "diagnostic").putExtra("home_service", "no"));
        // With the known lab the cash order is placed and Home opens; the loader is dismissed on
        // success as well.
        placed.findViewById(R.id.confirm_button).performClick();
        assertEquals("diagnostic_service", nextScreen(placed, HomeActivity.class).getStringExtra("purchase_info"));
        assertFalse(loaderShown());

        // offline: the promo code check fails on the network
        InvoicePreviewActivity offline = start(InvoicePreviewActivity.class,
                new Intent().putExtra("from", "appointment").putExtra("amount", "500"));
        // The backend is stopped after this invoice has started, so the promo request fails on the
        // network and its failure is logged under promoFailure.
        server.stop();
        server = null;
        ((EditText) offline.findViewById(R.id.promoCodeEt)).setText("SEBA50");
        offline.findViewById(R.id.promoApplyBtn).performClick();
        waitFor("the failure", () -> !ShadowLog.getLogsForTag("promoFailure").isEmpty());
        assertFalse(loaderShown());
    }

    @Test
    public void walletIsRefusedWhenItHoldsTooLittle() {
        // Package 1's grand total is 2100.00, more than the wallet holds.
        PaymentGatewayActivity gateway = confirm(invoiceForCataloguePackage(1));
        assertEquals("2100.00", gateway.amount);
        assertTrue(balance() < 2100);

        // Choosing the wallet shows the low-balance notice and disables the pay button, so a click
        // starts nothing and no package is bought.
        choose(gateway, R.id.myCreditCardView);
        assertEquals(View.VISIBLE, gateway.findViewById(R.id.noBalanceLayout).getVisibility());
        assertFalse(gateway.findViewById(R.id.makePaymentBtn).isEnabled());
        gateway.findViewById(R.id.makePaymentBtn).performClick();
        assertNull(shadowOf(gateway).getNextStartedActivity());
        assertEquals(0, packagesOnMyPackages());
    }

    @Test
    public void gatewayStandInAnswersUnpaidAndNothingIsSaved() {
        PaymentGatewayActivity gateway = confirm(invoiceForCataloguePackage(0));
        // No approval is set before paying, so the gateway answers unpaid, logs under paymentFail
        // and starts no screen.
        choose(gateway, R.id.netBankingCardView);
        gateway.findViewById(R.id.makePaymentBtn).performClick();
        waitFor("the gateway's unpaid answer", () -> !ShadowLog.getLogsForTag("paymentFail").isEmpty());
        assertNull(shadowOf(gateway).getNextStartedActivity());
        assertEquals(0, packagesOnMyPackages());
    }

    @Test
    public void doctorPackagePaidThroughTheGatewayIsOnTheDoctorPackageTab() {
        // 1200 plus 5% VAT is 1260; paid through the gateway, the wallet balance is unchanged.
        int before = balance();
        // What the doctor's profile keeps when a package of his is chosen.
        SharedPref.write("doctor_package", "{\"package_id\":\"31\",\"doctor_id\":\"101\",\"price\":\"1200\"}");
        InvoicePreviewActivity invoice = start(InvoicePreviewActivity.class,
                new Intent().putExtra("from", "doctor_package").putExtra("amount", "1200"));
        assertEquals("1260.00 TK", text(invoice, R.id.grandTotalTv));
        PaymentGatewayActivity gateway = confirm(invoice);
        choose(gateway, R.id.netBankingCardView);
        IntegrateSSLCommerz.approveNextTransactionForTest("VAL-3");
        gateway.findViewById(R.id.makePaymentBtn).performClick();
        assertEquals("doctor_package", nextScreen(gateway, HomeActivity.class).getStringExtra("purchase_info"));
        assertEquals(before, balance());

        PackageActivity mine = start(PackageActivity.class, new Intent());
        ViewPager pager = mine.findViewById(R.id.viewpager);
        // the tabs come with the patient's packages
        waitFor("the package tabs", () -> pager.getAdapter() != null);
        TabPagerAdapter tabs = (TabPagerAdapter) pager.getAdapter();
        // Page 1 is the doctor-package tab; its fragment's view and first row exist only after it
        // has been created and loaded, hence the wait.
        pager.setCurrentItem(1);
        waitFor("the doctor package", () -> {
            View page = tabs.fragmentList.get(1).getView();
            RecyclerView list = page == null ? null : page.findViewById(R.id.packageRecyclerView);
            return list != null && list.findViewHolderForAdapterPosition(0) != null;
        });
        View row = ((RecyclerView) tabs.fragmentList.get(1).getView().findViewById(R.id.packageRecyclerView)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Three follow-ups", ((TextView) row.findViewById(R.id.packageName)).getText().toString());
    }

    @Test
    public void catalogueListsThePackagesAndTheDoctorsTheyCover() {
        SebaPackageActivity catalogue = start(SebaPackageActivity.class, new Intent());
        // findViewById returns the first match, so the name and price read here come from row 0 of
        // the catalogue list.
        clickRow(catalogue, 0);
        assertEquals("Family Care", text(catalogue, R.id.packageName));
        assertEquals("1000 ৳", text(catalogue, R.id.packageDetail));
        // The details of package 0 list three entries.
        SebaPackageDetailsActivity details = start(SebaPackageDetailsActivity.class, nextScreen(catalogue, SebaPackageDetailsActivity.class));
        assertEquals(3, ((RecyclerView) details.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        ((ViewPager) catalogue.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the catalogue lists the doctors the packages cover; the wait ends when its
        // list holds two.
        TabPagerAdapter tabs = (TabPagerAdapter) ((ViewPager) catalogue.findViewById(R.id.viewpager)).getAdapter();
        waitFor("the package doctors", () -> {
            View page = tabs.fragmentList.get(1).getView();
            RecyclerView doctors = page == null ? null : page.findViewById(R.id.packageRecyclerView);
            return doctors != null && doctors.getAdapter() != null && doctors.getAdapter().getItemCount() == 2;
        });
    }

    @Test
    public void activePackageIsNotSoldAgainAndItsInvoiceShowsFromMyPackages() {
        // Buys catalogue package 0 through the gateway first.
        PaymentGatewayActivity gateway = confirm(invoiceForCataloguePackage(0));
        choose(gateway, R.id.netBankingCardView);
        IntegrateSSLCommerz.approveNextTransactionForTest("VAL-2");
        gateway.findViewById(R.id.makePaymentBtn).performClick();
        nextScreen(gateway, HomeActivity.class);

        SebaPackageActivity catalogue = start(SebaPackageActivity.class, new Intent());
        // An active package blocks buying another: package 1's buy button shows the
        // already-subscribed toast and starts nothing.
        clickRow(catalogue, 1);
        SebaPackageDetailsActivity details = start(SebaPackageDetailsActivity.class, nextScreen(catalogue, SebaPackageDetailsActivity.class));
        ShadowToast.reset();
        details.findViewById(R.id.buyPackageBtn).performClick();
        waitFor("the refusal", () -> latestToast() != null);
        assertEquals(details.getString(R.string.you_have_already_subscribed_seba_package), latestToast());
        assertNull(shadowOf(details).getNextStartedActivity());

        // From my packages, row 0 opens the bought package's invoice with its name, 1000 plus VAT
        // giving 1050, and the download button shown.
        PackageActivity mine = start(PackageActivity.class, new Intent());
        clickRow(mine, 0);
        InvoicePreviewActivity invoice = start(InvoicePreviewActivity.class, nextScreen(mine, InvoicePreviewActivity.class));
        assertTrue(text(invoice, R.id.appointmentId).contains("Family Care"));
        assertEquals("1000.00", text(invoice, R.id.totalCostTv));
        assertEquals("1050.00 TK", text(invoice, R.id.grandTotalTv));
        assertEquals(View.VISIBLE, invoice.findViewById(R.id.downloadInvoice).getVisibility());
    }
}
