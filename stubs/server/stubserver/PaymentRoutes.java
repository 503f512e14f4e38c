/*
 * Stand-in backend for tests (not the real service): promo codes, health packages, paid orders and
 * requests, wallet top-ups, the newer appointment list and doctor reviews.
 * Start the whole server with: java -cp <test class path> stubserver.StubServer [httpPort socketPort]
 * (the README gives the full command; default ports 8088 and 8089, bound to 127.0.0.1 only).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

/**
 * Answers of the payment and package paths under Api/, in the JSON shapes their model classes
 * read, from the seed's "promo_codes", "seba_packages" (each with its "appointments") and
 * "doctor_packages", and the state in {@link Payments}. A diagnostic order and a nurse request are
 * added to the seed's live "diagnostic_orders" and "nurse_requests", which the diagnostics and nurse
 * paths list. A payment is accepted with payment_method "1" (Seba credit) only when the patient's
 * account in the {@link Ledger} holds the amount, which it then debits, and with "3" (gateway) only
 * with the gateway's val_id. Each path is one handler method, registered in {@link #register}.
 */
final class PaymentRoutes {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);

    private final Store store;
    private final Payments payments;

    private PaymentRoutes(Store store) {
        this.store = store;
        this.payments = Payments.of(store);
    }

    static void register(Routes routes, Store store) {
        PaymentRoutes pay = new PaymentRoutes(store);
        routes.post("Api/check_promo", pay::checkPromo);
        routes.post("Api/add_cradit", pay::addCredit);
        routes.post("Api/seba_health_package", pay::sebaHealthPackage);
        routes.post("Api/buy_seba_health_package", pay::buySebaPackage);
        routes.post("Api/seba_health_package_payment", pay::sebaPackagePayment);
        routes.post("Api/buy_doctor_package", pay::buyDoctorPackage);
        routes.post("Api/doctor_package_payment", pay::doctorPackagePayment);
        routes.post("Api/my_package_info", pay::myPackageInfo);
        routes.post("Api/diagnostic_service_order", pay::diagnosticServiceOrder);
        routes.post("Api/diagnostic_order_payment", pay::diagnosticOrderPayment);
        routes.post("Api/book_nurse_appointment", pay::bookNurseAppointment);
        routes.post("Api/nurse_book_payment", pay::nurseBookPayment);
        routes.post("Api/seba_health_package_doctors", pay::sebaHealthPackageDoctors);
        routes.post("Api/patient_appointent_list", pay::patientAppointmentList);
        routes.post("Api/doctor_review", pay::doctorReview);
    }

    // ---------- helpers ----------

    private static JsonObject find(JsonArray array, String key, String value) {
        if (array == null) {
            return null;
        }
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** The seed's array under key, the live one (added when absent): other areas' routes list from it too. */
    private JsonArray seedArray(String key) {
        synchronized (store) {
            if (!store.seed.has(key)) {
                store.seed.add(key, new JsonArray());
            }
            return store.seed.getAsJsonArray(key);
        }
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject paymentInfo(String amount, String vat, String promo) {
        JsonObject info = new JsonObject();
        info.addProperty("amount", amount);
        info.addProperty("vat_amount", vat);
        info.addProperty("promo_value", promo);
        return info;
    }

    /**
     * Takes a payment: "1" from the patient's account in the {@link Ledger} (refused when it holds
     * less; whole taka), "3" through the gateway (refused without its val_id). Returns null when
     * taken, else the refusal's message.
     */
    private String takePayment(Request request, String patientId, String method, double amount, String what) {
        if (amount <= 0) {
            return "Invalid payment amount";
        }
        if (method.equals("1")) {
            Ledger ledger = Ledger.of(store);
            synchronized (ledger) {
                int taka = (int) Math.round(amount);
                if (store.patientById(patientId) == null || ledger.balance(patientId) < taka) {
                    return "Insufficient Seba credit balance";
                }
                ledger.debit(patientId, taka, what);
            }
            return null;
        }
        if (method.equals("3")) {
            return request.field("val_id").isEmpty() ? "Payment is not validated" : null;
        }
        return "Unknown payment method";
    }

    /**
     * For paymentsuccess: an appointment paid from the wallet ("1") takes doctor_fee plus vat_amount
     * less promo_value from the patient's wallet. Returns null when taken or when paid otherwise,
     * else the refusal's message.
     */
    static String takeAppointmentPayment(Store store, Request request) {
        if (!request.field("payment_method").equals("1")) {
            return null;
        }
        double promo = request.field("promo_value").isEmpty() ? 0 : amount(request.field("promo_value"));
        double total = amount(request.field("doctor_fee")) + amount(request.field("vat_amount")) - promo;
        return new PaymentRoutes(store).takePayment(request, request.field("patient_id"), "1", total,
                "Appointment " + request.field("apointmentid"));
    }

    private static void stamp(JsonObject record, Request request, String method) {
        LocalDateTime now = LocalDateTime.now();
        record.addProperty("buy_date", DATE.format(now));
        record.addProperty("buy_time", TIME.format(now));
        record.addProperty("transactionid", request.field("transactionid"));
        record.addProperty("val_id", request.field("val_id"));
        record.addProperty("payment_method", method);
    }

    // ---------- promo codes and wallet ----------

    /** check_promo(promo_code, phone_number, promo_type) → PromoResponse; data for a known code of that type. */
    private Reply checkPromo(Request request) {
        JsonObject promo = find(seedArray("promo_codes"), "promo_code", request.field("promo_code").trim());
        if (promo == null || !promo.get("promo_type").getAsString().equals(request.field("promo_type"))) {
            return Reply.json(Reply.envelope(0, "Invalid promo code"));
        }
        JsonObject data = new JsonObject();
        data.add("promo_value", promo.get("promo_value"));
        data.add("promo_max_value", promo.get("promo_max_value"));
        data.add("promo_value_type", promo.get("promo_value_type"));
        JsonObject json = Reply.envelope(1, "Promo code applied");
        json.add("data", data);
        return Reply.json(json);
    }

    /** add_cradit(patient_id, log_id, amount, val_id, transection_id, ip) → BalanceResponse; a gateway-paid top-up. */
    private Reply addCredit(Request request) {
        Patient patient = store.patientById(request.field("patient_id"));
        double amount = amount(request.field("amount"));
        if (patient == null || !patient.log_id.equals(request.field("log_id"))) {
            return Reply.json(Reply.envelope(0, "Patient not found"));
        }
        if (amount <= 0 || request.field("val_id").isEmpty()) {
            return Reply.json(Reply.envelope(0, "Payment is not validated"));
        }
        Ledger ledger = Ledger.of(store);
        ledger.credit(patient.patient_id, (int) Math.round(amount), "Credit added");
        JsonObject json = Reply.envelope(1, "Credit added");
        json.add("user_info", Ledger.toJson(ledger.entries(patient.patient_id)));
        json.addProperty("total_positive", ledger.totalCredits(patient.patient_id));
        json.addProperty("total_negative", ledger.totalDebits(patient.patient_id));
        return Reply.json(json);
    }

    // ---------- packages ----------

    /** seba_health_package → SebaPackageResponse: data, the catalogue. */
    private Reply sebaHealthPackage(Request request) {
        JsonArray data = new JsonArray();
        for (JsonElement element : seedArray("seba_packages")) {
            JsonObject pack = element.getAsJsonObject().deepCopy();
            pack.remove("appointments");
            data.add(pack);
        }
        JsonObject json = Reply.envelope(1, "Seba health packages");
        json.add("data", data);
        return Reply.json(json);
    }

    private Reply buy(Request request, String kind, JsonObject pack) {
        Patient patient = store.patientById(request.field("patient_id"));
        if (patient == null) {
            return Reply.json(Reply.envelope(0, "Patient not found"));
        }
        if (pack == null) {
            return Reply.json(Reply.envelope(0, "No such package"));
        }
        JsonObject purchase = new JsonObject();
        String buyId = payments.nextId();
        purchase.addProperty("buy_id", buyId);
        purchase.addProperty("kind", kind);
        purchase.addProperty("patient_id", patient.patient_id);
        purchase.add("package_id", pack.get(kind.equals("seba") ? "seba_h_pack_id" : "package_id"));
        purchase.add("package_name", pack.get("package_name"));
        purchase.add("price", pack.get("price"));
        if (pack.has("doctor_id")) {
            purchase.add("doctor_id", pack.get("doctor_id"));
        }
        if (pack.has("appointments")) {
            purchase.add("remaining_appointment", pack.get("appointments"));
        }
        payments.addPurchase(purchase);
        JsonObject json = Reply.envelope(1, "Package booked; waiting for payment");
        json.addProperty("buy_id", buyId);
        return Reply.json(json);
    }

    private Reply payPurchase(Request request, String kind) {
        String method = request.field("payment_method");
        synchronized (payments) {
            JsonObject purchase = payments.purchase(request.field("buy_id"));
            if (purchase == null || !purchase.get("kind").getAsString().equals(kind)
                    || !purchase.get("patient_id").getAsString().equals(request.field("patient_id"))
                    || !purchase.get("package_id").getAsString().equals(request.field("package_id"))) {
                return Reply.json(Reply.envelope(0, "No such purchase"));
            }
            if (purchase.has("paymentinfo")) {
                return Reply.json(Reply.envelope(0, "This package is already paid"));
            }
            String refused = takePayment(request, request.field("patient_id"), method,
                    amount(request.field("payment_amount")), "Package: " + purchase.get("package_name").getAsString());
            if (refused != null) {
                return Reply.json(Reply.envelope(0, refused));
            }
            stamp(purchase, request, method);
            purchase.add("paymentinfo", paymentInfo(purchase.get("price").getAsString(), request.field("vat"), ""));
        }
        return Reply.json(Reply.envelope(1, "Package purchased successfully"));
    }

    /** buy_seba_health_package(patient_id, package_id, phone) → BuyDoctorPackage: buy_id, unpaid. */
    private Reply buySebaPackage(Request request) {
        return buy(request, "seba", find(seedArray("seba_packages"), "seba_h_pack_id", request.field("package_id")));
    }

    /** seba_health_package_payment(buy_id, transactionid, package_id, payment_amount, payment_method, …) → BuyDoctorPackage. */
    private Reply sebaPackagePayment(Request request) {
        return payPurchase(request, "seba");
    }

    /** buy_doctor_package(patient_id, package_id, doctor_id, phone) → BuyDoctorPackage: buy_id, unpaid. */
    private Reply buyDoctorPackage(Request request) {
        JsonObject pack = find(seedArray("doctor_packages"), "package_id", request.field("package_id"));
        if (pack != null && !pack.get("doctor_id").getAsString().equals(request.field("doctor_id"))) {
            pack = null;
        }
        return buy(request, "doctor", pack);
    }

    /** doctor_package_payment(buy_id, transactionid, package_id, doctor_id, payment_amount, …) → BuyDoctorPackage. */
    private Reply doctorPackagePayment(Request request) {
        return payPurchase(request, "doctor");
    }

    /** my_package_info(patient_id, phone) → PatientPackageResponse: the paid seba and doctor packages. */
    private Reply myPackageInfo(Request request) {
        Patient patient = store.patientById(request.field("patient_id"));
        if (patient == null) {
            return Reply.json(Reply.envelope(0, "Patient not found"));
        }
        JsonObject json = Reply.envelope(1, "Packages");
        String[][] kinds = {{"seba", "sebapackage"}, {"doctor", "doctorpackage"}};
        for (String[] kind : kinds) {
            JsonArray list = new JsonArray();
            for (JsonObject purchase : payments.paidPurchases(patient.patient_id, kind[0])) {
                list.add(purchase);
            }
            json.add(kind[1], list);
        }
        return Reply.json(json);
    }

    // ---------- diagnostic orders ----------

    /**
     * diagnostic_service_order(lab_id, patient_id, services, total_amount, offer_amount, grand_total, …,
     * order_type, vat, home_service_fee, phone[, prescription file]) → DiagnosticServiceResponse: order_id.
     * order_type "1" is a cash order, placed at once; "2" waits for diagnostic_order_payment.
     */
    private Reply diagnosticServiceOrder(Request request) {
        Patient patient = store.patientById(request.field("patient_id"));
        if (patient == null) {
            return Reply.json(Reply.envelope(0, "Patient not found"));
        }
        JsonArray services;
        try {
            services = JsonParser.parseString(request.field("services")).getAsJsonArray();
        } catch (RuntimeException e) {
            services = new JsonArray();
        }
        if (request.field("lab_id").isEmpty() || services.isEmpty()) {
            return Reply.json(Reply.envelope(0, "Select a lab and at least one service"));
        }
        JsonObject lab = find(seedArray("diagnostic_labs"), "lab_id", request.field("lab_id"));
        if (lab == null) {
            return Reply.json(Reply.envelope(0, "No such lab"));
        }
        JsonObject order = new JsonObject();
        String orderId = payments.nextId();
        order.addProperty("order_id", orderId);
        for (String key : new String[]{"patient_id", "lab_id", "total_amount", "offer_amount", "grand_total",
                "contact_number", "email", "address", "note", "request_date", "request_time", "order_type", "vat",
                "home_service_fee"}) {
            order.addProperty(key, request.field(key));
        }
        order.add("lab_name", lab.get("lab_name"));
        JsonArray items = new JsonArray();
        for (JsonElement service : services) {
            JsonObject item = new JsonObject();
            item.addProperty("order_product_id", payments.nextId());
            item.add("service_name", service.getAsJsonObject().get("service_name"));
            item.addProperty("report", "");
            items.add(item);
        }
        order.add("items", items);
        order.addProperty("payment_status", request.field("order_type").equals("1") ? "cash" : "unpaid");
        if (request.files.containsKey("prescription")) {
            order.addProperty("prescription", store.base + "uploads/" + store.saveUpload(request.files.get("prescription")));
        }
        synchronized (store) {
            seedArray("diagnostic_orders").add(order);
        }
        JsonObject json = Reply.envelope(1, "Diagnostic order placed");
        json.addProperty("order_id", orderId);
        return Reply.json(json);
    }

    /** diagnostic_order_payment(order_id, patient_id, lab_id, patient_log_id, payment_method, …) → DiagnosticServiceResponse. */
    private Reply diagnosticOrderPayment(Request request) {
        String method = request.field("payment_method");
        synchronized (store) {
            JsonObject order = find(seedArray("diagnostic_orders"), "order_id", request.field("order_id"));
            if (order == null || !order.get("patient_id").getAsString().equals(request.field("patient_id"))
                    || !order.has("lab_id") || !order.get("lab_id").getAsString().equals(request.field("lab_id"))) {
                return Reply.json(Reply.envelope(0, "No such order"));
            }
            if (!order.has("payment_status") || !order.get("payment_status").getAsString().equals("unpaid")) {
                return Reply.json(Reply.envelope(0, "This order needs no payment"));
            }
            String refused = takePayment(request, request.field("patient_id"), method,
                    amount(request.field("payment_amount")), "Diagnostic order " + order.get("order_id").getAsString());
            if (refused != null) {
                return Reply.json(Reply.envelope(0, refused));
            }
            stamp(order, request, method);
            order.addProperty("payment_status", "paid");
            order.add("paymentinfo", paymentInfo(request.field("total_cost"), request.field("vat_amount"), request.field("promo_value")));
        }
        return Reply.json(Reply.envelope(1, "Diagnostic order paid"));
    }

    // ---------- nurse requests ----------

    /**
     * book_nurse_appointment(nurse_id, patient_id, start_date, end_date, days, duty_time, total_hour,
     * how_much_patient, total_bill, services, hourly_payment, request_type, phone) → NurseDetailsResponse;
     * the request is kept with the NurseRequestData keys, unpaid.
     */
    private Reply bookNurseAppointment(Request request) {
        Patient patient = store.patientById(request.field("patient_id"));
        if (patient == null) {
            return Reply.json(Reply.envelope(0, "Patient not found"));
        }
        JsonObject nurse = find(seedArray("nurses"), "nurse_id", request.field("nurse_id"));
        if (nurse == null) {
            return Reply.json(Reply.envelope(0, "No such nurse"));
        }
        JsonArray services;
        try {
            services = JsonParser.parseString(request.field("services")).getAsJsonArray();
        } catch (RuntimeException e) {
            services = new JsonArray();
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("request_id", payments.nextId());
        saved.addProperty("entry_date", DATE.format(LocalDateTime.now()));
        for (String key : new String[]{"nurse_id", "patient_id", "start_date", "end_date", "days", "duty_time",
                "total_hour", "how_much_patient", "total_bill", "hourly_payment", "request_type"}) {
            saved.addProperty(key, request.field(key));
        }
        saved.add("services", services);
        saved.addProperty("payment_status", "0");
        saved.addProperty("request_status", "0");
        saved.addProperty("rating", "");
        synchronized (store) {
            seedArray("nurse_requests").add(saved);
        }
        return Reply.json(Reply.envelope(1, "Your request has been sent to the nurse"));
    }

    /** nurse_book_payment(transactionid, val_id, request_id, nurse_id, patient_id, patient_log_id, payment_method, payment_amount, phone) → BuyDoctorPackage. */
    private Reply nurseBookPayment(Request request) {
        String method = request.field("payment_method");
        synchronized (store) {
            JsonObject saved = find(seedArray("nurse_requests"), "request_id", request.field("request_id"));
            if (saved == null || !saved.get("patient_id").getAsString().equals(request.field("patient_id"))
                    || !saved.get("nurse_id").getAsString().equals(request.field("nurse_id"))) {
                return Reply.json(Reply.envelope(0, "No such nurse request"));
            }
            if (saved.get("payment_status").getAsString().equals("1")) {
                return Reply.json(Reply.envelope(0, "This request is already paid"));
            }
            String refused = takePayment(request, request.field("patient_id"), method,
                    amount(request.field("payment_amount")), "Nurse request " + saved.get("request_id").getAsString());
            if (refused != null) {
                return Reply.json(Reply.envelope(0, refused));
            }
            stamp(saved, request, method);
            saved.addProperty("payment_status", "1");
        }
        return Reply.json(Reply.envelope(1, "Nurse request paid"));
    }

    // ---------- package doctors, the newer appointment list, reviews ----------

    /** seba_health_package_doctors → DepartmentWiseDoctorResponse: data.doctorlist, the seed's "seba_package_doctors". */
    private Reply sebaHealthPackageDoctors(Request request) {
        JsonArray list = new JsonArray();
        for (JsonElement id : seedArray("seba_package_doctors")) {
            JsonObject doctor = DoctorRoutes.doctor(store, id.getAsString());
            if (doctor != null) {
                list.add(DoctorRoutes.doctorJson(doctor));
            }
        }
        JsonObject data = new JsonObject();
        data.add("doctorlist", list);
        JsonObject json = Reply.envelope(1, "Package doctors");
        json.add("data", data);
        return Reply.json(json);
    }

    /** patient_appointent_list(patientid, phone) → AppointmentListResponse with paymentinfo, newest first. */
    private Reply patientAppointmentList(Request request) {
        Patient patient = store.patientById(request.field("patientid"));
        if (patient == null || !patient.phone.equals(request.field("phone"))) {
            return Reply.json(Reply.envelope(0, "Patient not found"));
        }
        List<JsonObject> list = Appointments.of(store).forPatient(patient.patient_id);
        JsonArray data = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            data.add(list.get(i));
        }
        JsonObject json = Reply.envelope(1, data.isEmpty() ? "No appointment" : "Appointments");
        json.add("data", data);
        return Reply.json(json);
    }

    /**
     * doctor_review(doctor_id, appointment_id, patient_id, reviewtext, rating, phone) → RattingResponse;
     * one review, rated 1 to 5, per appointment of the patient with that doctor.
     */
    private Reply doctorReview(Request request) {
        JsonObject appointment = null;
        for (JsonObject candidate : Appointments.of(store).forPatient(request.field("patient_id"))) {
            if (candidate.get("appointmentid").getAsString().equals(request.field("appointment_id"))) {
                appointment = candidate;
            }
        }
        if (appointment == null || !appointment.get("doctorid").getAsString().equals(request.field("doctor_id"))) {
            return Reply.json(Reply.envelope(0, "No such appointment"));
        }
        int rating = (int) amount(request.field("rating"));
        if (rating < 1 || rating > 5) {
            return Reply.json(Reply.envelope(0, "Please give a rating from 1 to 5"));
        }
        synchronized (payments) {
            if (payments.review(request.field("appointment_id")) != null) {
                return Reply.json(Reply.envelope(0, "You have already reviewed this appointment"));
            }
            JsonObject review = new JsonObject();
            for (String key : new String[]{"doctor_id", "appointment_id", "patient_id", "reviewtext", "rating"}) {
                review.addProperty(key, request.field(key));
            }
            review.addProperty("review_date", DATE.format(LocalDateTime.now()));
            payments.addReview(review);
        }
        return Reply.json(Reply.envelope(1, "Thank you for your review"));
    }
}
