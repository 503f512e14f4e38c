/*
 * Stand-in backend for tests (not the real service): a patient kept in its memory.
 * Start the whole server with: java -cp <test class path> stubserver.StubServer [httpPort socketPort]
 * (the README gives the full command; default ports 8088 and 8089, bound to 127.0.0.1 only).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * A patient record. Patients sharing code and phone are one number's family; the first of them
 * is the account holder. Seed entries use these field names as keys.
 */
public final class Patient {

    public String patient_id = "";
    public String log_id = "";
    public String code = "";
    public String phone = "";
    public String name = "";
    public String sex = "";
    public String birth_date = "";
    public String address = "";
    public String nid = "";
    public String patient_picture = "";
    public String blood_group = "";
    public String blood_donor = "0";
    public String referral_code = "";
    public String referred_by = "";
    public String token = "";
    public String device_type = "";
    /** Prescriptions in the older service's shape (Prescriptioninfo items). */
    public JsonArray prescriptions = new JsonArray();

    /** The older service's patient (createPatientModelClass.Data). */
    JsonObject toFileJson() {
        JsonObject json = new JsonObject();
        json.addProperty("Patientid", patient_id);
        json.addProperty("Patient_name", name);
        json.addProperty("Phone_no", phone);
        json.addProperty("Address", address);
        json.addProperty("Sex", sex);
        json.addProperty("NID", nid);
        json.addProperty("Birthdate", birth_date);
        json.addProperty("patient_picture", patient_picture);
        json.add("Prescriptioninfo", prescriptions.deepCopy());
        return json;
    }

    /** The newer service's patient (patientModelClass.PatientInfoData). */
    JsonObject toInfoJson() {
        JsonObject json = new JsonObject();
        json.addProperty("patient_id", patient_id);
        json.addProperty("log_id", log_id);
        json.addProperty("patient_name", name);
        json.addProperty("patient_phone", phone);
        json.addProperty("birth_date", birth_date);
        json.addProperty("sex", sex);
        json.addProperty("address", address);
        json.addProperty("referral_code", referral_code);
        json.addProperty("blood_group", blood_group);
        json.addProperty("blood_donor", blood_donor);
        json.addProperty("patient_picture", patient_picture);
        return json;
    }

    /**
     * createpatient is one path for both services, so its data carries both shapes' keys; each
     * model class reads its own.
     */
    JsonObject toCreateJson() {
        JsonObject json = toFileJson();
        for (String key : toInfoJson().keySet()) {
            json.add(key, toInfoJson().get(key));
        }
        return json;
    }

    /** One row of checkFile (checkFileModelClass.PatientinfoItem). */
    JsonObject toFamilyJson() {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("phone", phone);
        return json;
    }
}
