/*
 * Stand-in backend for tests (not the real service): the patient's account, donor flag, referrals
 * and the conditions texts.
 * Start the whole server with: java -cp <test class path> stubserver.StubServer [httpPort socketPort]
 * (the README gives the full command; default ports 8088 and 8089, bound to 127.0.0.1 only).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths of the profile hub under Api/: my_accounts and mini_statement from the patient's
 * {@link Ledger}, become_donor, my_refarrel (the patients registered with a referral code) and
 * conditions (the terms, refund, privacy and help texts). Seed keys: "ledger", "conditions",
 * "referral" (bonus per referral, and the date each seeded referral joined).
 */
final class AccountRoutes {

    private final Store store;
    private final Ledger ledger;
    /** The day each referred patient was first listed, when the seed does not give it. */
    private final Map<String, String> referralDates = new HashMap<>();

    private AccountRoutes(Store store) {
        this.store = store;
        this.ledger = Ledger.of(store);
        JsonObject dates = store.seed.getAsJsonObject("referral").getAsJsonObject("dates");
        for (String patientId : dates.keySet()) {
            referralDates.put(patientId, dates.get(patientId).getAsString());
        }
    }

    static void register(Routes routes, Store store) {
        AccountRoutes account = new AccountRoutes(store);
        routes.post("Api/my_accounts", account::myAccounts);
        routes.post("Api/mini_statement", account::miniStatement);
        routes.post("Api/become_donor", account::becomeDonor);
        routes.post("Api/my_refarrel", account::myReferrals);
        routes.post("Api/conditions", account::conditions);
    }

    /** The patient with that log id and phone number, or null. */
    private Patient patientByLog(String logId, String phone) {
        for (Patient patient : store.allPatients()) {
            if (patient.log_id.equals(logId) && patient.phone.equals(phone)) {
                return patient;
            }
        }
        return null;
    }

    /**
     * my_accounts(log_id, phone) → BalanceResponse: the account's lines under user_info, the sum
     * of its credits (total_positive) and of its debits (total_negative).
     */
    private Reply myAccounts(Request request) {
        Patient patient = patientByLog(request.field("log_id"), request.field("phone"));
        if (patient == null) {
            JsonObject json = Reply.envelope(0, "Patient not found");
            json.add("user_info", new JsonArray());
            return Reply.json(json);
        }
        JsonObject json = Reply.envelope(1, "Account balance");
        json.add("user_info", Ledger.toJson(ledger.entries(patient.patient_id)));
        json.addProperty("total_positive", ledger.totalCredits(patient.patient_id));
        json.addProperty("total_negative", ledger.totalDebits(patient.patient_id));
        return Reply.json(json);
    }

    /** mini_statement(log_id, phone) → MiniStatementResponse: the account's lines, newest first. */
    private Reply miniStatement(Request request) {
        Patient patient = patientByLog(request.field("log_id"), request.field("phone"));
        if (patient == null) {
            return Reply.json(Reply.envelope(0, "Patient not found"));
        }
        List<Ledger.Entry> entries = ledger.entries(patient.patient_id);
        Collections.reverse(entries);
        JsonObject json = entries.isEmpty()
                ? Reply.envelope(0, "No transactions yet")
                : Reply.envelope(1, "Mini statement");
        json.add("data", Ledger.toJson(entries));
        return Reply.json(json);
    }

    /**
     * become_donor(patient_id) → BalanceResponse with donor_status: the patient is listed as a
     * blood donor (blood_donor "1"); one without a blood group cannot be.
     */
    private Reply becomeDonor(Request request) {
        synchronized (store) {
            Patient patient = store.patientById(request.field("patient_id"));
            JsonObject json;
            if (patient == null) {
                json = Reply.envelope(0, "Patient not found");
            } else if (patient.blood_group.isEmpty()) {
                json = Reply.envelope(0, "Add your blood group to your profile first");
            } else {
                patient.blood_donor = "1";
                json = Reply.envelope(1, "You are now registered as a blood donor");
            }
            json.addProperty("donor_status", patient == null ? 0 : Integer.parseInt(patient.blood_donor));
            return Reply.json(json);
        }
    }

    /**
     * my_refarrel(refarrel_code, phone) → ReferralResponse: the patients who registered with the
     * code of the patient on that number, each with the bonus and the day they joined.
     */
    private synchronized Reply myReferrals(Request request) {
        String code = request.field("refarrel_code");
        boolean owner = false;
        for (Patient patient : store.allPatients()) {
            owner |= !code.isEmpty() && patient.referral_code.equals(code) && patient.phone.equals(request.field("phone"));
        }
        if (!owner) {
            return Reply.json(Reply.envelope(0, "No referral code on this number"));
        }
        String bonus = store.seed.getAsJsonObject("referral").get("bonus").getAsString();
        JsonArray list = new JsonArray();
        for (Patient patient : store.allPatients()) {
            if (patient.referred_by.equals(code)) {
                JsonObject row = new JsonObject();
                row.addProperty("patient_name", patient.name);
                row.addProperty("referrer_value", bonus);
                row.addProperty("create_date", referralDates.computeIfAbsent(patient.patient_id, k -> LocalDate.now().toString()));
                row.addProperty("status", "Registered");
                list.add(row);
            }
        }
        JsonObject json = Reply.envelope(1, "Referrals");
        json.add("data", list);
        return Reply.json(json);
    }

    /**
     * conditions → TermsConditionResponse: data holds the texts by type (terms, refund, privacy,
     * help); the terms are the same as terms_condition's.
     */
    private Reply conditions(Request request) {
        JsonObject data = store.seed.getAsJsonObject("conditions").deepCopy();
        data.add("terms", store.terms().get("terms_text"));
        JsonObject json = Reply.envelope(1, "Conditions");
        json.add("data", data);
        return Reply.json(json);
    }
}
