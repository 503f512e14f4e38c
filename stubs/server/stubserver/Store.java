/*
 * Stand-in backend for tests (not the real service): its in-memory state.
 * Start the whole server with: java -cp <test class path> stubserver.StubServer [httpPort socketPort]
 * (the README gives the full command; default ports 8088 and 8089, bound to 127.0.0.1 only).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server knows, loaded from stubserver/seed.json on the class path ("{base}" in
 * the seed becomes http://127.0.0.1:httpPort/) and changed only by requests and test calls.
 * All methods lock the store, since HTTP and socket.io handlers run on their own threads.
 */
final class Store {

    static final String SEED = "/stubserver/seed.json";

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    final String base;
    /** The seed as loaded; each area's routes read their own keys from it. */
    final JsonObject seed;
    private final List<Patient> patients = new ArrayList<>();
    private final JsonArray blogPosts;
    private final JsonObject banner;
    private final JsonObject terms;
    private final JsonObject appConfig;
    private final JsonObject rtcConfig;
    private final String apiVersion;
    private final Map<String, String> lastOtp = new HashMap<>();
    private final Map<String, String> pendingOtp = new HashMap<>();
    private final Set<String> onlineUsers = new LinkedHashSet<>();
    private final Map<String, List<JsonObject>> pendingChats = new LinkedHashMap<>();
    private final Map<String, String> selectedPatients = new HashMap<>();
    private final Map<String, Request.FilePart> uploads = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> pendingReceipts = new HashMap<>();
    private int nextUpload = 1;
    private int nextPatientId = 1001;
    private int nextLogId = 5001;

    Store(String base) {
        this.base = base;
        seed = JsonParser.parseString(readSeed().replace("{base}", base)).getAsJsonObject();
        for (JsonElement element : seed.getAsJsonArray("patients")) {
            Patient patient = gson.fromJson(element, Patient.class);
            patients.add(patient);
            nextPatientId = Math.max(nextPatientId, Integer.parseInt(patient.patient_id) + 1);
            nextLogId = Math.max(nextLogId, Integer.parseInt(patient.log_id) + 1);
        }
        blogPosts = seed.getAsJsonArray("blog_posts");
        banner = seed.getAsJsonObject("banner");
        terms = seed.getAsJsonObject("terms");
        appConfig = seed.getAsJsonObject("app_config");
        rtcConfig = seed.getAsJsonObject("rtc_config");
        apiVersion = seed.get("api_version").getAsString();
    }

    private static String readSeed() {
        try (InputStream in = Store.class.getResourceAsStream(SEED)) {
            if (in == null) {
                throw new IllegalStateException(SEED + " is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---------- patients ----------

    synchronized List<Patient> family(String code, String phone) {
        List<Patient> found = new ArrayList<>();
        for (Patient patient : patients) {
            if (patient.code.equals(code) && patient.phone.equals(phone)) {
                found.add(patient);
            }
        }
        return found;
    }

    synchronized Patient accountHolder(String code, String phone) {
        List<Patient> found = family(code, phone);
        return found.isEmpty() ? null : found.get(0);
    }

    synchronized Patient findPatient(String code, String phone, String name) {
        for (Patient patient : family(code, phone)) {
            if (patient.name.equals(name)) {
                return patient;
            }
        }
        return null;
    }

    synchronized Patient patientById(String patientId) {
        for (Patient patient : patients) {
            if (patient.patient_id.equals(patientId)) {
                return patient;
            }
        }
        return null;
    }

    /** Remembers the patient createpatient last answered for its number (the one the app shows). */
    synchronized void selectPatient(Patient patient) {
        selectedPatients.put(patient.code + "\n" + patient.phone, patient.patient_id);
    }

    /**
     * The patient an older-service request without a patient id means: the one createpatient last
     * answered for code and phone, else the one with that name under them; null if neither.
     */
    synchronized Patient currentPatient(String code, String phone, String name) {
        String selected = selectedPatients.get(code + "\n" + phone);
        Patient patient = selected == null ? null : patientById(selected);
        return patient != null ? patient : findPatient(code, phone, name);
    }

    synchronized List<Patient> allPatients() {
        return new ArrayList<>(patients);
    }

    /** Files a new patient under code and phone, with fresh ids and referral code. */
    synchronized Patient addPatient(String code, String phone, String name) {
        Patient patient = new Patient();
        patient.patient_id = String.valueOf(nextPatientId++);
        patient.log_id = String.valueOf(nextLogId++);
        patient.referral_code = "SG" + patient.patient_id;
        patient.code = code;
        patient.phone = phone;
        patient.name = name;
        patients.add(patient);
        return patient;
    }

    // ---------- one-time codes ----------

    /** Stores and returns a fresh six-digit code for the number; earlier codes stop working. */
    synchronized String sendOtp(String phone) {
        String otp = String.format("%06d", random.nextInt(1_000_000));
        lastOtp.put(phone, otp);
        pendingOtp.put(phone, otp);
        return otp;
    }

    /** True only for the code last sent to the number, and only once. */
    synchronized boolean verifyOtp(String phone, String otp) {
        String expected = pendingOtp.get(phone);
        if (expected != null && expected.equals(otp)) {
            pendingOtp.remove(phone);
            return true;
        }
        return false;
    }

    synchronized String lastOtp(String phone) {
        return lastOtp.get(phone);
    }

    // ---------- content ----------

    synchronized JsonArray blogPosts() {
        return blogPosts.deepCopy();
    }

    synchronized JsonObject banner() {
        return banner.deepCopy();
    }

    synchronized JsonObject terms() {
        return terms.deepCopy();
    }

    synchronized JsonObject appConfig() {
        return appConfig.deepCopy();
    }

    synchronized String apiVersion() {
        return apiVersion;
    }

    // ---------- socket host ----------

    synchronized JsonObject rtcConfig() {
        return rtcConfig.deepCopy();
    }

    synchronized void setRtcConfig(String key, String value) {
        rtcConfig.addProperty(key, value);
    }

    synchronized void userOnline(String userId) {
        onlineUsers.add(userId);
    }

    synchronized void userOffline(String userId) {
        onlineUsers.remove(userId);
    }

    synchronized Set<String> onlineUsers() {
        return new LinkedHashSet<>(onlineUsers);
    }

    /** Messages waiting for the user (MessagesData shape), oldest first. */
    synchronized List<JsonObject> pendingChats(String userId) {
        List<JsonObject> list = pendingChats.get(userId);
        List<JsonObject> copy = new ArrayList<>();
        if (list != null) {
            for (JsonObject message : list) {
                copy.add(message.deepCopy());
            }
        }
        return copy;
    }

    synchronized void addPendingChat(String userId, JsonObject message) {
        pendingChats.computeIfAbsent(userId, k -> new ArrayList<>()).add(message.deepCopy());
    }

    /** Drops the waiting message once the user has acknowledged it (chatreceived). */
    synchronized void removePendingChat(String userId, String messageId) {
        List<JsonObject> list = pendingChats.get(userId);
        if (list != null) {
            list.removeIf(message -> message.has("message_id") && message.get("message_id").getAsString().equals(messageId));
        }
    }

    /** Keeps a receipt ("delivery" or "read") for a user who is offline; an equal one is kept once. */
    synchronized void addReceipt(String kind, String userId, Map<String, Object> receipt) {
        List<Map<String, Object>> list = pendingReceipts.computeIfAbsent(kind + "\n" + userId, k -> new ArrayList<>());
        if (!list.contains(receipt)) {
            list.add(receipt);
        }
    }

    /** The user's kept receipts of that kind, oldest first; they are handed out once. */
    synchronized List<Map<String, Object>> takeReceipts(String kind, String userId) {
        List<Map<String, Object>> list = pendingReceipts.remove(kind + "\n" + userId);
        return list == null ? new ArrayList<>() : list;
    }

    // ---------- uploaded files ----------

    /** Keeps an uploaded file and returns its name under uploads/. */
    synchronized String saveUpload(Request.FilePart file) {
        String name = "upload-" + nextUpload++;
        int dot = file.fileName.lastIndexOf('.');
        if (dot >= 0 && file.fileName.substring(dot).matches("\\.[A-Za-z0-9]{1,5}")) {
            name += file.fileName.substring(dot).toLowerCase();
        }
        uploads.put(name, file);
        return name;
    }

    synchronized Request.FilePart upload(String name) {
        return uploads.get(name);
    }
}
