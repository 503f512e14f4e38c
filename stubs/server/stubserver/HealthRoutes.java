/*
 * Stand-in backend for tests (not the real service): the health-service paths under Api/
 * (ambulances, hospitals, diagnostics, insurance, blood donation) and the diagnostic reports.
 * Start the whole server with: java -cp <test class path> stubserver.StubServer [httpPort socketPort]
 * (the README gives the full command; default ports 8088 and 8089, bound to 127.0.0.1 only).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Answers of the health-service paths in the JSON shapes their model classes read, kept from
 * the seed's ambulances, hospitals, diagnostic_labs, diagnostic_orders, insurance_companies,
 * blood_requests and blood_donors, and from what the app adds. Each path is one handler method,
 * registered in {@link #register}.
 */
final class HealthRoutes {

    private final Store store;
    private final JsonArray ambulances;
    private final JsonArray hospitals;
    private final JsonArray labs;
    private final JsonArray orders;
    private final JsonArray insuranceCompanies;
    private final JsonArray bloodRequests;
    private final JsonArray bloodDonors;
    private int nextAmbulanceId = 1;

    private HealthRoutes(Store store) {
        this.store = store;
        ambulances = store.seed.getAsJsonArray("ambulances").deepCopy();
        hospitals = store.seed.getAsJsonArray("hospitals").deepCopy();
        labs = store.seed.getAsJsonArray("diagnostic_labs").deepCopy();
        orders = store.seed.getAsJsonArray("diagnostic_orders");
        insuranceCompanies = store.seed.getAsJsonArray("insurance_companies").deepCopy();
        bloodRequests = store.seed.getAsJsonArray("blood_requests").deepCopy();
        bloodDonors = store.seed.getAsJsonArray("blood_donors").deepCopy();
        for (JsonElement ambulance : ambulances) {
            nextAmbulanceId = Math.max(nextAmbulanceId,
                    Integer.parseInt(ambulance.getAsJsonObject().get("hospital_id").getAsString()) + 1);
        }
    }

    static void register(Routes routes, Store store) {
        HealthRoutes health = new HealthRoutes(store);
        routes.post("Api/ambulance_list", health::ambulanceList);
        routes.post("Api/add_ambulance", health::addAmbulance);
        routes.post("Api/hospital_list", health::hospitalList);
        routes.post("Api/diagnostic_list", health::diagnosticList);
        routes.post("Api/my_diagnostic_order", health::myDiagnosticOrder);
        routes.post("Api/diagnostic_order_details", health::diagnosticOrderDetails);
        routes.post("Api/view_diagnostic_report", health::viewDiagnosticReport);
        routes.get("reports/{order_id}/{report_id}", health::report);
        routes.post("Api/insurance_company_list", health::insuranceCompanyList);
        routes.post("Api/blood_request_list", health::bloodRequestList);
        routes.post("Api/blood_donor_list", health::bloodDonorList);
        routes.post("Api/blood_request", health::bloodRequest);
    }

    /** The rows from start, at most limit of them (both as the app sends them, strings). */
    private static JsonArray page(JsonArray all, Request request) {
        int start = parse(request.field("start"), 0);
        int limit = parse(request.field("limit"), all.size());
        JsonArray page = new JsonArray();
        for (int i = Math.max(start, 0); i < all.size() && page.size() < limit; i++) {
            page.add(all.get(i).deepCopy());
        }
        return page;
    }

    private static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Reply list(JsonArray data) {
        JsonObject json = Reply.envelope(1, data.size() == 0 ? "No data found" : "Data found");
        json.add("data", data);
        return Reply.json(json);
    }

    private static String text(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    /** The patient the request names, known by id and, when sent, by phone. */
    private Patient patient(Request request) {
        Patient patient = store.patientById(request.field("patient_id"));
        if (patient == null || (!request.field("phone").isEmpty() && !patient.phone.equals(request.field("phone")))) {
            return null;
        }
        return patient;
    }

    // ---------- ambulances and hospitals ----------

    /** ambulance_list(start, limit) → AmbulanceListResponse, in the order they were listed. */
    private synchronized Reply ambulanceList(Request request) {
        return list(page(ambulances, request));
    }

    /**
     * add_ambulance(company_name, description, address, phone_number, division, lat, long,
     * picture file, phone) → AmbulanceRequestResponse; the ambulance is listed afterwards.
     */
    private synchronized Reply addAmbulance(Request request) {
        for (String field : new String[]{"company_name", "phone_number", "division", "lat", "long", "description"}) {
            if (request.field(field).trim().isEmpty()) {
                return Reply.json(Reply.envelope(0, field + " is required"));
            }
        }
        Request.FilePart picture = request.files.get("picture");
        if (picture == null || picture.bytes.length == 0) {
            return Reply.json(Reply.envelope(0, "picture is required"));
        }
        JsonObject ambulance = new JsonObject();
        ambulance.addProperty("hospital_id", String.valueOf(nextAmbulanceId++));
        ambulance.addProperty("hospital_name", request.field("company_name"));
        ambulance.addProperty("phone_number", request.field("phone_number"));
        ambulance.addProperty("email", "");
        ambulance.addProperty("division", request.field("division"));
        ambulance.addProperty("thana", "");
        ambulance.addProperty("hospital_address", request.field("address"));
        ambulance.addProperty("description", request.field("description"));
        ambulance.addProperty("picture", store.base + "uploads/" + store.saveUpload(picture));
        ambulance.addProperty("lat", request.field("lat"));
        ambulance.addProperty("long", request.field("long"));
        ambulance.addProperty("added_by", request.field("phone"));
        ambulances.add(ambulance);
        return Reply.json(Reply.envelope(1, "Ambulance added successfully"));
    }

    /** hospital_list(start, limit) → HospitalResponse. */
    private synchronized Reply hospitalList(Request request) {
        return list(page(hospitals, request));
    }

    // ---------- diagnostics ----------

    /** diagnostic_list(start, limit) → DiagnosticListResponse: the labs. */
    private synchronized Reply diagnosticList(Request request) {
        return list(page(labs, request));
    }

    private JsonObject order(String patientId, String orderId) {
        for (JsonElement element : orders) {
            JsonObject order = element.getAsJsonObject();
            if (text(order, "patient_id").equals(patientId) && text(order, "order_id").equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    /** my_diagnostic_order(patient_id, start, limit, phone) → PatientDiagnosticResponse. */
    private synchronized Reply myDiagnosticOrder(Request request) {
        Patient patient = patient(request);
        if (patient == null) {
            return Reply.json(Reply.envelope(0, "Unknown patient"));
        }
        JsonArray mine = new JsonArray();
        for (JsonElement element : orders) {
            JsonObject order = element.getAsJsonObject().deepCopy();
            if (text(order, "patient_id").equals(patient.patient_id)) {
                order.remove("items");
                mine.add(order);
            }
        }
        return list(page(mine, request));
    }

    /**
     * diagnostic_order_details(patient_id, order_id, phone) → DiagnosticDetailsResponse: the
     * order's services, each with whether its report is ready.
     */
    private synchronized Reply diagnosticOrderDetails(Request request) {
        Patient patient = patient(request);
        JsonObject order = patient == null ? null : order(patient.patient_id, request.field("order_id"));
        if (order == null) {
            return Reply.json(Reply.envelope(0, "Order not found"));
        }
        JsonArray items = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("order_product_id", text(item, "order_product_id"));
            row.addProperty("service_name", text(item, "service_name"));
            row.addProperty("report_status", text(item, "report").isEmpty() ? "0" : "1");
            items.add(row);
        }
        return list(items);
    }

    private JsonObject orderItem(JsonObject order, String reportId) {
        for (JsonElement element : order.getAsJsonArray("items")) {
            if (text(element.getAsJsonObject(), "order_product_id").equals(reportId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * view_diagnostic_report(patient_id, order_id, report_id, phone) → DiagnosticReportResponse:
     * data.report is the address of the report page, once the lab has written it.
     */
    private synchronized Reply viewDiagnosticReport(Request request) {
        Patient patient = patient(request);
        JsonObject order = patient == null ? null : order(patient.patient_id, request.field("order_id"));
        JsonObject item = order == null ? null : orderItem(order, request.field("report_id"));
        if (item == null) {
            return Reply.json(Reply.envelope(0, "Report not found"));
        }
        if (text(item, "report").isEmpty()) {
            return Reply.json(Reply.envelope(0, "Report is not ready yet"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("report", store.base + "reports/" + text(order, "order_id") + "/" + text(item, "order_product_id"));
        JsonObject json = Reply.envelope(1, "Report found");
        json.add("data", data);
        return Reply.json(json);
    }

    /** reports/{order_id}/{report_id} → the report as an HTML page. */
    private synchronized Reply report(Request request) {
        for (JsonElement element : orders) {
            JsonObject order = element.getAsJsonObject();
            if (text(order, "order_id").equals(request.pathParam("order_id"))) {
                JsonObject item = orderItem(order, request.pathParam("report_id"));
                if (item != null && !text(item, "report").isEmpty()) {
                    String html = "<html><body><h2>" + text(order, "lab_name") + "</h2><h3>"
                            + text(item, "service_name") + "</h3><p>" + text(item, "report") + "</p></body></html>";
                    return Reply.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return Reply.json(404, Reply.envelope(0, "No such report"));
    }

    // ---------- insurance ----------

    /** insurance_company_list() → InsuranceResponse. */
    private synchronized Reply insuranceCompanyList(Request request) {
        JsonObject json = Reply.envelope(1, "Data found");
        json.addProperty("active_status", "0");
        json.add("data", insuranceCompanies.deepCopy());
        return Reply.json(json);
    }

    // ---------- blood donation ----------

    /** Rows whose blood_group is the one asked for; all of them when none is asked for. */
    private static JsonArray ofGroup(JsonArray rows, String group) {
        JsonArray found = new JsonArray();
        for (JsonElement row : rows) {
            if (group.trim().isEmpty() || text(row.getAsJsonObject(), "blood_group").equalsIgnoreCase(group.trim())) {
                found.add(row);
            }
        }
        return found;
    }

    /** blood_request_list(start, limit, blood_group) → BloodListResponse, newest first. */
    private synchronized Reply bloodRequestList(Request request) {
        JsonArray newestFirst = new JsonArray();
        for (int i = bloodRequests.size() - 1; i >= 0; i--) {
            newestFirst.add(bloodRequests.get(i));
        }
        return list(page(ofGroup(newestFirst, request.field("blood_group")), request));
    }

    /**
     * blood_donor_list(start, limit, blood_group) → BloodListResponse: the seed's donors and the
     * patients registered as donors (blood_donor "1").
     */
    private synchronized Reply bloodDonorList(Request request) {
        JsonArray donors = bloodDonors.deepCopy();
        for (Patient patient : store.allPatients()) {
            if ("1".equals(patient.blood_donor) && !patient.blood_group.isEmpty()) {
                JsonObject donor = new JsonObject();
                donor.addProperty("blood_group", patient.blood_group);
                donor.addProperty("patient_name", patient.name);
                donor.addProperty("patient_phone", patient.phone);
                donor.addProperty("address", patient.address);
                donor.addProperty("picture", patient.patient_picture);
                donors.add(donor);
            }
        }
        return list(page(ofGroup(donors, request.field("blood_group")), request));
    }

    /**
     * blood_request(patient_id, blood_type, description, number_of_bags, contact_number, address,
     * lat, long, blood_group, gift_amount, phone, datetime) → BloodRequestResponse; listed afterwards.
     */
    private synchronized Reply bloodRequest(Request request) {
        Patient patient = patient(request);
        if (patient == null) {
            return Reply.json(Reply.envelope(0, "Unknown patient"));
        }
        for (String field : new String[]{"blood_group", "blood_type", "number_of_bags", "contact_number", "lat", "long", "description"}) {
            if (request.field(field).trim().isEmpty()) {
                return Reply.json(Reply.envelope(0, field + " is required"));
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("blood_group", request.field("blood_group"));
        row.addProperty("blood_type", request.field("blood_type"));
        row.addProperty("number_of_bags", request.field("number_of_bags"));
        row.addProperty("patient_name", patient.name);
        row.addProperty("patient_phone", request.field("contact_number"));
        // the date and time the blood is needed, as the app sends it
        row.addProperty("datetime", request.field("datetime"));
        row.addProperty("description", request.field("description"));
        row.addProperty("gio_lat", request.field("lat"));
        row.addProperty("gio_long", request.field("long"));
        row.addProperty("picture", patient.patient_picture);
        row.addProperty("address", request.field("address"));
        row.addProperty("gift_amount", request.field("gift_amount"));
        bloodRequests.add(row);
        return Reply.json(Reply.envelope(1, "Request submitted successfully"));
    }
}
