/*
 * Stand-in backend for tests (not the real service): the booked appointments.
 * Start the whole server with: java -cp <test class path> stubserver.StubServer [httpPort socketPort]
 * (the README gives the full command; default ports 8088 and 8089, bound to 127.0.0.1 only).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The appointments of one server, keyed by patient id, oldest first, each a JsonObject holding
 * the fields appointment_save was sent plus the AppointmentListData keys (appointmentid, doctorid,
 * doctorname, venuename, apointdate, apointtime, …) and, once paid, "paymentinfo". Seeded from the
 * seed's "appointments" (each with its patient_id). Other areas' routes reach it with
 * {@link #of(Store)}.
 */
final class Appointments {

    private static final Map<Store, Appointments> ALL = new WeakHashMap<>();

    private final Map<String, List<JsonObject>> byPatient = new LinkedHashMap<>();
    private int nextId = 701;

    private Appointments(Store store) {
        if (store.seed.has("appointments")) {
            for (JsonElement element : store.seed.getAsJsonArray("appointments")) {
                JsonObject appointment = element.getAsJsonObject().deepCopy();
                byPatient.computeIfAbsent(appointment.get("patient_id").getAsString(), k -> new ArrayList<>()).add(appointment);
                nextId = Math.max(nextId, Integer.parseInt(appointment.get("appointmentid").getAsString()) + 1);
            }
        }
    }

    /** The appointments of the server that owns the store. */
    static Appointments of(Store store) {
        synchronized (ALL) {
            return ALL.computeIfAbsent(store, Appointments::new);
        }
    }

    /** Copies of the patient's appointments, oldest first. */
    synchronized List<JsonObject> forPatient(String patientId) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject appointment : byPatient.getOrDefault(patientId, new ArrayList<>())) {
            copy.add(appointment.deepCopy());
        }
        return copy;
    }

    /** The live appointment with that id, or null; change it only while holding this object's lock. */
    synchronized JsonObject byId(String appointmentId) {
        for (List<JsonObject> list : byPatient.values()) {
            for (JsonObject appointment : list) {
                if (appointment.get("appointmentid").getAsString().equals(appointmentId)) {
                    return appointment;
                }
            }
        }
        return null;
    }

    synchronized boolean serialTaken(String doctorId, String venueId, String date, String serial) {
        for (List<JsonObject> list : byPatient.values()) {
            for (JsonObject appointment : list) {
                if (is(appointment, "doctorid", doctorId) && is(appointment, "vanue", venueId)
                        && is(appointment, "apointdate", date) && is(appointment, "serial", serial)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True if the patient has an appointment with the doctor. */
    synchronized boolean hasBooked(String patientId, String doctorId) {
        for (JsonObject appointment : byPatient.getOrDefault(patientId, new ArrayList<>())) {
            if (is(appointment, "doctorid", doctorId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Files the appointment under the patient with a fresh appointmentid, unless its serial is
     * taken (doctorid, vanue, apointdate, serial); false then.
     */
    synchronized boolean book(String patientId, JsonObject appointment) {
        if (serialTaken(appointment.get("doctorid").getAsString(), appointment.get("vanue").getAsString(),
                appointment.get("apointdate").getAsString(), appointment.get("serial").getAsString())) {
            return false;
        }
        appointment.addProperty("appointmentid", String.valueOf(nextId++));
        appointment.addProperty("patient_id", patientId);
        byPatient.computeIfAbsent(patientId, k -> new ArrayList<>()).add(appointment.deepCopy());
        return true;
    }

    /** Keeps the payment on the appointment, "amount" being its doctor_fee; false if there is none. */
    synchronized boolean pay(String appointmentId, JsonObject payment) {
        JsonObject appointment = byId(appointmentId);
        if (appointment == null) {
            return false;
        }
        if (!payment.has("amount")) {
            payment.add("amount", appointment.get("doctor_fee"));
        }
        appointment.add("paymentinfo", payment);
        return true;
    }

    private static boolean is(JsonObject json, String key, String value) {
        return json.has(key) && json.get(key).getAsString().equals(value);
    }
}
