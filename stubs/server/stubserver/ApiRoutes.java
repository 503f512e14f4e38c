/*
 * Stand-in backend for tests (not the real service): the REST API under Api/.
 * Start the whole server with: java -cp <test class path> stubserver.StubServer [httpPort socketPort]
 * (the README gives the full command; default ports 8088 and 8089, bound to 127.0.0.1 only).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Answers of the paths SebaghorService and SebaghorApiService call under Api/, in the JSON shapes
 * their model classes read. Each path is one handler method, registered in {@link #register}.
 */
final class ApiRoutes {

    private static final String[] SLIDER_KEYS = {
            "post_id", "post_title", "post_img", "post_type", "videourl", "post_date", "cat_name", "cat_slug"};

    private final Store store;

    private ApiRoutes(Store store) {
        this.store = store;
    }

    static void register(Routes routes, Store store) {
        ApiRoutes api = new ApiRoutes(store);
        // sign-in and patients
        routes.post("Api/verifycode_send", api::verifyCodeSend);
        routes.post("Api/phoneverification", api::phoneVerification);
        routes.post("Api/check_info_by_phone", api::checkInfoByPhone);
        routes.post("Api/getpatientinfo", api::getPatientInfo);
        routes.post("Api/createpatient", api::createPatient);
        routes.post("Api/checkFile", api::checkFile);
        routes.post("Api/patientupdate", api::patientUpdate);
        // documents
        routes.post("Api/uploaddocuments", api::uploadDocuments);
        // start and dashboard
        routes.post("Api/app_config", api::appConfig);
        routes.get("Api/apiversion", api::apiVersion);
        routes.post("Api/advertisement", api::advertisement);
        routes.post("Api/blogslider", api::blogSlider);
        routes.get("Api/blogcategory", api::blogCategory);
        routes.post("Api/terms_condition", api::termsCondition);
    }

    // ---------- sign-in and patients ----------

    /** verifycode_send(phone_number) → OtpResponse; stores a fresh code, as an SMS would carry. */
    private Reply verifyCodeSend(Request request) {
        String phone = request.field("phone_number");
        if (phone.isEmpty()) {
            return Reply.json(Reply.envelope(0, "phone_number is required"));
        }
        String otp = store.sendOtp(phone);
        StubServer.log("SMS to " + phone + ": verification code " + otp);
        return Reply.json(Reply.envelope(1, "Verification code sent"));
    }

    /** phoneverification(phone, verifycode) → OtpResponse; 1 only for the code last sent. */
    private Reply phoneVerification(Request request) {
        if (store.verifyOtp(request.field("phone"), request.field("verifycode"))) {
            return Reply.json(Reply.envelope(1, "Phone number verified"));
        }
        return Reply.json(Reply.envelope(0, "Invalid verification code"));
    }

    /** check_info_by_phone(code, phone) → CheckPatientResponse; data is the account holder. */
    private Reply checkInfoByPhone(Request request) {
        Patient patient = store.accountHolder(request.field("code"), request.field("phone"));
        if (patient == null) {
            return Reply.json(Reply.envelope(0, "No patient is registered with this number"));
        }
        JsonObject json = Reply.envelope(1, "Patient found");
        json.add("data", patient.toInfoJson());
        return Reply.json(json);
    }

    /** getpatientinfo(patient_id, ptoken, device_type, log_id, phone) → PatientInfoResponse. */
    private Reply getPatientInfo(Request request) {
        synchronized (store) {
            Patient patient = store.patientById(request.field("patient_id"));
            if (patient == null) {
                return Reply.json(Reply.envelope(0, "Patient not found"));
            }
            if (request.has("ptoken")) {
                patient.token = request.field("ptoken");
            }
            if (request.has("device_type")) {
                patient.device_type = request.field("device_type");
            }
            JsonObject json = Reply.envelope(1, "Patient info");
            json.add("data", patient.toInfoJson());
            return Reply.json(json);
        }
    }

    /**
     * createpatient, three forms on one path:
     * code, phone, name, token → the patient with that name under code+phone, created if absent;
     * + gender, age (older service) → a new family member under code+phone (age carries the birth date);
     * + gender, age, birth_date, refarrer_code (newer service) → a new patient.
     * Answers both CreatePatientResponse classes: data carries both patient shapes.
     */
    private Reply createPatient(Request request) {
        String code = request.field("code");
        String phone = request.field("phone");
        String name = request.field("name").trim();
        if (phone.isEmpty() || name.isEmpty()) {
            return Reply.json(Reply.envelope(0, "phone and name are required"));
        }
        synchronized (store) {
            Patient patient = request.has("gender") ? null : store.findPatient(code, phone, name);
            String message = "Patient found";
            if (patient == null) {
                patient = store.addPatient(code, phone, name);
                patient.sex = request.field("gender");
                patient.birth_date = request.field("birth_date").isEmpty() ? request.field("age") : request.field("birth_date");
                patient.referred_by = request.field("refarrer_code");
                message = "Patient created";
            }
            if (request.has("token")) {
                patient.token = request.field("token");
            }
            store.selectPatient(patient);
            JsonObject json = Reply.envelope(1, message);
            json.add("data", patient.toCreateJson());
            return Reply.json(json);
        }
    }

    /** checkFile(code, phone) → CheckFileResponse; the patients filed under the number. */
    private Reply checkFile(Request request) {
        List<Patient> family = store.family(request.field("code"), request.field("phone"));
        JsonArray list = new JsonArray();
        for (Patient patient : family) {
            list.add(patient.toFamilyJson());
        }
        JsonObject data = new JsonObject();
        data.add("patientinfo", list);
        JsonObject json = family.isEmpty()
                ? Reply.envelope(0, "No patient is filed under this number")
                : Reply.envelope(1, "Patients found");
        json.add("data", data);
        return Reply.json(json);
    }

    /**
     * patientupdate(code, phone, name, NID, Birthdate, Sex, Address, token), form or multipart with
     * a picture part → CreatePatientResponse with the updated patient. The request carries no
     * patient id: it updates the number's current patient (see Store.currentPatient), so a later
     * createpatient with the new name answers the new values. A picture is kept under uploads/.
     */
    private Reply patientUpdate(Request request) {
        if (request.has("patient_id")) {
            return patientInfoUpdate(request);
        }
        String name = request.field("name").trim();
        if (name.isEmpty()) {
            return Reply.json(Reply.envelope(0, "name is required"));
        }
        synchronized (store) {
            Patient patient = store.currentPatient(request.field("code"), request.field("phone"), name);
            if (patient == null) {
                return Reply.json(Reply.envelope(0, "Patient not found"));
            }
            patient.name = name;
            if (request.has("NID")) {
                patient.nid = request.field("NID");
            }
            if (request.has("Birthdate")) {
                patient.birth_date = request.field("Birthdate");
            }
            if (request.has("Sex")) {
                patient.sex = request.field("Sex");
            }
            if (request.has("Address")) {
                patient.address = request.field("Address");
            }
            if (request.has("token")) {
                patient.token = request.field("token");
            }
            if (!request.files.isEmpty()) {
                patient.patient_picture = store.base + "uploads/" + store.saveUpload(request.files.values().iterator().next());
            }
            JsonObject json = Reply.envelope(1, "Patient updated");
            json.add("data", patient.toCreateJson());
            return Reply.json(json);
        }
    }

    /**
     * patientupdate's newer form: nid, birthdate, sex, blood_group, address, email, log_id,
     * patient_id, phone (form, or multipart with a picture part) → UpdatePatentResponse. The patient
     * with that patient_id and log_id gets the values; it keeps no email.
     */
    private Reply patientInfoUpdate(Request request) {
        synchronized (store) {
            Patient patient = store.patientById(request.field("patient_id"));
            if (patient == null || !patient.log_id.equals(request.field("log_id"))) {
                return Reply.json(Reply.envelope(0, "Patient not found"));
            }
            patient.nid = request.field("nid");
            patient.birth_date = request.field("birthdate");
            patient.sex = request.field("sex");
            patient.blood_group = request.field("blood_group");
            patient.address = request.field("address");
            if (!request.files.isEmpty()) {
                patient.patient_picture = store.base + "uploads/" + store.saveUpload(request.files.values().iterator().next());
            }
            return Reply.json(Reply.envelope(1, "Profile updated"));
        }
    }

    // ---------- documents ----------

    /**
     * uploaddocuments(code, phone, name, prescription = a Prescriptioninfo item as JSON, file part
     * Patientprescription) → envelope, a refusal under HTTP 400 (bad form) or 404 (no such
     * patient); the prescription joins the patient's list, so createpatient
     * answers it afterwards (last, as the newest). Without Prescription_Date it gets Appoint_Date.
     * The file is kept under uploads/ and its address goes with the prescription, under the part's
     * name.
     */
    private Reply uploadDocuments(Request request) {
        JsonObject prescription;
        try {
            prescription = JsonParser.parseString(request.field("prescription")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.json(400, Reply.envelope(0, "prescription must be a JSON object"));
        }
        Request.FilePart file = request.files.get("Patientprescription");
        if (file == null) {
            return Reply.json(400, Reply.envelope(0, "Patientprescription file is required"));
        }
        synchronized (store) {
            Patient patient = store.currentPatient(request.field("code"), request.field("phone"), request.field("name").trim());
            if (patient == null) {
                return Reply.json(404, Reply.envelope(0, "Patient not found"));
            }
            prescription.addProperty("Patientprescription", store.base + "uploads/" + store.saveUpload(file));
            if (!prescription.has("Prescription_Date") && prescription.has("Appoint_Date")) {
                prescription.add("Prescription_Date", prescription.get("Appoint_Date"));
            }
            patient.prescriptions.add(prescription);
        }
        return Reply.json(Reply.envelope(1, "Prescription uploaded"));
    }

    // ---------- start and dashboard ----------

    /** app_config → AppConfigResponse. */
    private Reply appConfig(Request request) {
        JsonObject json = Reply.envelope(1, "App config");
        json.add("data", store.appConfig());
        return Reply.json(json);
    }

    /** apiversion → UpdateCheckingResponse; the message is the API version. */
    private Reply apiVersion(Request request) {
        return Reply.json(Reply.envelope(1, store.apiVersion()));
    }

    /** advertisement → TermsConditionBannerResponse with data.banner_image. */
    private Reply advertisement(Request request) {
        JsonObject json = Reply.envelope(1, "Advertisement");
        json.add("data", store.banner());
        return Reply.json(json);
    }

    /** blogslider → SliderDataResponse; the blog posts marked "slider". */
    private Reply blogSlider(Request request) {
        JsonArray slides = new JsonArray();
        for (JsonElement element : store.blogPosts()) {
            JsonObject post = element.getAsJsonObject();
            if (post.has("slider") && post.get("slider").getAsBoolean()) {
                JsonObject slide = new JsonObject();
                for (String key : SLIDER_KEYS) {
                    if (post.has(key)) {
                        slide.add(key, post.get(key));
                    }
                }
                slides.add(slide);
            }
        }
        JsonObject json = Reply.envelope(1, "Slider posts");
        json.add("data", slides);
        return Reply.json(json);
    }

    /** blogcategory → BlogCategoryResponse: the categories of the posts, each once. */
    private Reply blogCategory(Request request) {
        JsonArray categories = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement element : store.blogPosts()) {
            JsonObject post = element.getAsJsonObject();
            if (seen.add(post.get("cat_slug").getAsString())) {
                JsonObject category = new JsonObject();
                category.addProperty("cat_id", String.valueOf(seen.size()));
                category.add("cat_name", post.get("cat_name"));
                category.add("cat_slug", post.get("cat_slug"));
                categories.add(category);
            }
        }
        JsonObject json = Reply.envelope(1, "Blog categories");
        json.add("data", categories);
        return Reply.json(json);
    }

    /** terms_condition → TermsConditionBannerResponse with the terms under data. */
    private Reply termsCondition(Request request) {
        JsonObject json = Reply.envelope(1, "Terms and conditions");
        json.add("data", store.terms());
        return Reply.json(json);
    }
}
