/*
 * Stand-in backend for tests (not the real service): departments, doctors and appointment booking.
 * Start the whole server with: java -cp <test class path> stubserver.StubServer [httpPort socketPort]
 * (the README gives the full command; default ports 8088 and 8089, bound to 127.0.0.1 only).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers of the doctor and booking paths under Api/, read from the seed's "departments" and
 * "doctors" (each doctor with "venues", each venue with "fees" by patient type and weekly
 * "schedules": day, start_time, end_time, serials, slot_minutes). Booked appointments live in
 * {@link Appointments}. Each path is one handler method, registered in {@link #register}.
 */
final class DoctorRoutes {

    /** getonlinefees sends the day as "1" (Saturday) … "7" (Friday). */
    private static final DayOfWeek[] DAY_IDS = {DayOfWeek.SATURDAY, DayOfWeek.SUNDAY, DayOfWeek.MONDAY,
            DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY, DayOfWeek.FRIDAY};
    /** How many days ahead, today included, getdaydate offers. */
    private static final int DAYS_OFFERED = 7;
    private static final DateTimeFormatter SERIAL_TIME = DateTimeFormatter.ofPattern("hh:mm:ss a", Locale.US);
    private static final DateTimeFormatter LIST_TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final DateTimeFormatter SAVED_TIME = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.US);

    private final Store store;
    private final Appointments appointments;

    private DoctorRoutes(Store store) {
        this.store = store;
        this.appointments = Appointments.of(store);
    }

    static void register(Routes routes, Store store) {
        DoctorRoutes doctors = new DoctorRoutes(store);
        routes.post("Api/allspecialist", doctors::allSpecialist);
        routes.post("Api/departwisedoctor", doctors::departWiseDoctor);
        routes.post("Api/getvanuelist", doctors::venueList);
        routes.post("Api/getdaydate", doctors::dayDate);
        routes.post("Api/getonlinefees", doctors::onlineFees);
        routes.post("Api/getserial", doctors::serial);
        routes.post("Api/checkpatienttype", doctors::checkPatientType);
        routes.post("Api/appointment_save", doctors::appointmentSave);
        routes.post("Api/paymentsuccess", doctors::paymentSuccess);
        routes.post("Api/patientapointentlist", doctors::patientAppointmentList);
    }

    // ---------- seed look-ups (also for other areas' routes) ----------

    /** The seed's department with that id, or null. */
    static JsonObject department(Store store, String departmentId) {
        for (JsonElement element : store.seed.getAsJsonArray("departments")) {
            if (element.getAsJsonObject().get("department_id").getAsString().equals(departmentId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The seed's doctor with that id (with department_id, doctor_token and venues), or null. */
    static JsonObject doctor(Store store, String doctorId) {
        for (JsonElement element : store.seed.getAsJsonArray("doctors")) {
            if (element.getAsJsonObject().get("doctor_id").getAsString().equals(doctorId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A doctor in the shape DepartmentWiseDoctorList reads (the seed entry without its venues). */
    static JsonObject doctorJson(JsonObject doctor) {
        JsonObject json = doctor.deepCopy();
        json.remove("venues");
        return json;
    }

    private static JsonObject venue(JsonObject doctor, String venueId) {
        if (doctor == null) {
            return null;
        }
        for (JsonElement element : doctor.getAsJsonArray("venues")) {
            if (element.getAsJsonObject().get("venue_id").getAsString().equals(venueId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The venue's schedule on that weekday, or null. */
    private static JsonObject schedule(JsonObject venue, DayOfWeek day) {
        if (venue == null) {
            return null;
        }
        String name = day.getDisplayName(TextStyle.FULL, Locale.US);
        for (JsonElement element : venue.getAsJsonArray("schedules")) {
            if (element.getAsJsonObject().get("day").getAsString().equals(name)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The fee for a patient type at the venue; null for a type the venue has no fee for. */
    private static String fee(JsonObject venue, String patientType) {
        JsonObject fees = venue.getAsJsonObject("fees");
        return fees.has(patientType) ? fees.get(patientType).getAsString() : null;
    }

    private static LocalTime serialTime(JsonObject schedule, int serial) {
        return LocalTime.parse(schedule.get("start_time").getAsString())
                .plusMinutes((long) (serial - 1) * schedule.get("slot_minutes").getAsInt());
    }

    private static LocalDate parseDate(String date) {
        try {
            return LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    // ---------- departments and doctors ----------

    /** allspecialist → AllspecialistResponse: data.alldepartment, every department. */
    private Reply allSpecialist(Request request) {
        JsonObject data = new JsonObject();
        data.add("alldepartment", store.seed.getAsJsonArray("departments").deepCopy());
        JsonObject json = Reply.envelope(1, "All departments");
        json.add("data", data);
        return Reply.json(json);
    }

    /** departwisedoctor(department_id) → DepartmentWiseDoctorResponse: data.doctorlist. */
    private Reply departWiseDoctor(Request request) {
        String departmentId = request.field("department_id");
        if (department(store, departmentId) == null) {
            return Reply.json(Reply.envelope(0, "No such department"));
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : store.seed.getAsJsonArray("doctors")) {
            JsonObject doctor = element.getAsJsonObject();
            if (doctor.get("department_id").getAsString().equals(departmentId)) {
                list.add(doctorJson(doctor));
            }
        }
        JsonObject data = new JsonObject();
        data.add("doctorlist", list);
        JsonObject json = Reply.envelope(1, list.isEmpty() ? "No doctor in this department" : "Doctors found");
        json.add("data", data);
        return Reply.json(json);
    }

    // ---------- booking ----------

    /** getvanuelist(doctorid) → VenueResponse: data[] {venue_id, venue_name}. */
    private Reply venueList(Request request) {
        JsonObject doctor = doctor(store, request.field("doctorid"));
        JsonArray list = new JsonArray();
        for (JsonElement element : doctor == null ? new JsonArray() : doctor.getAsJsonArray("venues")) {
            JsonObject item = new JsonObject();
            item.add("venue_id", element.getAsJsonObject().get("venue_id"));
            item.add("venue_name", element.getAsJsonObject().get("venue_name"));
            list.add(item);
        }
        JsonObject json = doctor == null ? Reply.envelope(0, "No such doctor") : Reply.envelope(1, "Venues");
        json.add("data", list);
        return Reply.json(json);
    }

    /**
     * getdaydate(doctorid, vanue) → DayResponse: the dates from today on, a week ahead, on which
     * the doctor sits at the venue, each {day, daydate (yyyy-MM-dd), start_time, end_time, schedul_id};
     * an empty list (status_code 0) for no or another doctor's venue.
     */
    private Reply dayDate(Request request) {
        JsonObject venue = venue(doctor(store, request.field("doctorid")), request.field("vanue"));
        JsonArray list = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; venue != null && i < DAYS_OFFERED; i++) {
            LocalDate date = today.plusDays(i);
            JsonObject schedule = schedule(venue, date.getDayOfWeek());
            if (schedule != null) {
                JsonObject item = new JsonObject();
                item.add("day", schedule.get("day"));
                item.addProperty("daydate", date.toString());
                item.add("start_time", schedule.get("start_time"));
                item.add("end_time", schedule.get("end_time"));
                item.add("schedul_id", schedule.get("schedul_id"));
                list.add(item);
            }
        }
        JsonObject json = venue == null ? Reply.envelope(0, "No such venue for this doctor") : Reply.envelope(1, "Available days");
        json.add("data", list);
        return Reply.json(json);
    }

    /**
     * getonlinefees(doctorid, venue_id, day "1"=Saturday … "7", patient_type) → PaymentResponse:
     * data {isfree ("1" when a fee is due, else "0"), doctorfee}; both empty when the doctor does
     * not sit there that day or the venue has no fee for the patient type.
     */
    private Reply onlineFees(Request request) {
        JsonObject venue = venue(doctor(store, request.field("doctorid")), request.field("venue_id"));
        int dayId;
        try {
            dayId = Integer.parseInt(request.field("day"));
        } catch (NumberFormatException e) {
            dayId = 0;
        }
        String fee = venue == null || dayId < 1 || dayId > 7 || schedule(venue, DAY_IDS[dayId - 1]) == null
                ? null : fee(venue, request.field("patient_type"));
        JsonObject data = new JsonObject();
        data.addProperty("isfree", fee == null ? "" : Double.parseDouble(fee) > 0 ? "1" : "0");
        data.addProperty("doctorfee", fee == null ? "" : fee);
        JsonObject json = fee == null ? Reply.envelope(0, "No fee for this day and patient type") : Reply.envelope(1, "Doctor fee");
        json.add("data", data);
        return Reply.json(json);
    }

    /**
     * getserial(doctorid, vanue, daydates, patient) → SerialResponse: the serials of that date's
     * schedule not yet booked, each {schedul_id, Appointment_time ("hh:mm:ss AM"), Free (the serial)};
     * status_code 0 with a message when none is open.
     */
    private Reply serial(Request request) {
        String doctorId = request.field("doctorid");
        String venueId = request.field("vanue");
        JsonObject venue = venue(doctor(store, doctorId), venueId);
        LocalDate date = parseDate(request.field("daydates"));
        JsonObject schedule = venue == null || date == null ? null : schedule(venue, date.getDayOfWeek());
        if (schedule == null || date.isBefore(LocalDate.now())) {
            return Reply.json(Reply.envelope(0, "The doctor has no schedule on this day"));
        }
        JsonArray list = new JsonArray();
        int serials = schedule.get("serials").getAsInt();
        for (int serial = 1; serial <= serials; serial++) {
            if (!appointments.serialTaken(doctorId, venueId, date.toString(), String.valueOf(serial))) {
                JsonObject item = new JsonObject();
                item.add("schedul_id", schedule.get("schedul_id"));
                item.addProperty("Appointment_time", serialTime(schedule, serial).format(SERIAL_TIME));
                item.addProperty("Free", serial);
                list.add(item);
            }
        }
        if (list.isEmpty()) {
            return Reply.json(Reply.envelope(0, "No serial is available on this day"));
        }
        JsonObject json = Reply.envelope(1, "Available serials");
        json.add("data", list);
        return Reply.json(json);
    }

    /**
     * checkpatienttype(doctorid, patientid) → PatientTypeResponse: data {patient_type,
     * patient_type_value}; value 1 (not an old patient) unless the patient has booked the doctor before.
     */
    private Reply checkPatientType(Request request) {
        boolean old = appointments.hasBooked(request.field("patientid"), request.field("doctorid"));
        JsonObject data = new JsonObject();
        data.addProperty("patient_type", old ? "Old" : "New");
        data.addProperty("patient_type_value", old ? 2 : 1);
        JsonObject json = Reply.envelope(1, "Patient type");
        json.add("data", data);
        return Reply.json(json);
    }

    /**
     * appointment_save(doctorid, vanue, date, patient_id, patient_type, schedul_id, serial, problem,
     * apointment_type, token, phone, dateofbirth, patient_name, gender, and the newer service's
     * extra fields) → AppointmentResponse: data {notify, time ("HH:mm:ss"), apointmentdate
     * ("yyyy-MM-dd"), apointmentid}. The serial must be open on that date's schedule; once saved it
     * is no longer offered, and the appointment is listed for the patient. Every field sent is kept.
     */
    private Reply appointmentSave(Request request) {
        String doctorId = request.field("doctorid");
        String venueId = request.field("vanue");
        String date = request.field("date");
        String serialField = request.field("serial");
        Patient patient = store.patientById(request.field("patient_id"));
        JsonObject doctor = doctor(store, doctorId);
        JsonObject venue = venue(doctor, venueId);
        LocalDate day = parseDate(date);
        JsonObject schedule = venue == null || day == null ? null : schedule(venue, day.getDayOfWeek());
        if (patient == null) {
            return Reply.json(Reply.envelope(0, "Patient not found"));
        }
        if (schedule == null || day.isBefore(LocalDate.now())
                || !schedule.get("schedul_id").getAsString().equals(request.field("schedul_id"))) {
            return Reply.json(Reply.envelope(0, "The doctor has no schedule on this day"));
        }
        int serial;
        try {
            serial = Integer.parseInt(serialField);
        } catch (NumberFormatException e) {
            serial = 0;
        }
        if (serial < 1 || serial > schedule.get("serials").getAsInt()) {
            return Reply.json(Reply.envelope(0, "No such serial"));
        }
        String fee = fee(venue, request.field("patient_type"));
        if (fee == null) {
            return Reply.json(Reply.envelope(0, "Please select patient type"));
        }
        LocalTime time = serialTime(schedule, serial);
        JsonObject appointment = new JsonObject();
        for (Map.Entry<String, String> field : request.fields.entrySet()) {
            appointment.addProperty(field.getKey(), field.getValue());
        }
        appointment.addProperty("serial", String.valueOf(serial));
        appointment.addProperty("doctor_fee", fee);
        appointment.addProperty("isvisited", "0");
        appointment.add("doctortoken", doctor.get("doctor_token"));
        appointment.addProperty("doctorid", doctorId);
        appointment.add("doctorname", doctor.get("doctor_name"));
        appointment.add("venuename", venue.get("venue_name"));
        appointment.addProperty("apointmenttype", Double.parseDouble(fee) > 0 ? "1" : "0");
        appointment.addProperty("apointmenttypeName", Double.parseDouble(fee) > 0 ? "Paid" : "Free");
        appointment.addProperty("apointdate", date);
        appointment.addProperty("apointtime", time.format(LIST_TIME));
        appointment.addProperty("time", time.format(SAVED_TIME));
        appointment.add("doctorpicture", doctor.get("picture"));
        appointment.add("doctorbio", doctor.get("doctor_bio"));
        if (!appointments.book(patient.patient_id, appointment)) {
            return Reply.json(Reply.envelope(0, "This serial is already booked"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("notify", "1");
        data.add("time", appointment.get("time"));
        data.addProperty("apointmentdate", date);
        data.add("apointmentid", appointment.get("appointmentid"));
        JsonObject json = Reply.envelope(1, "Appointment saved");
        json.add("data", data);
        return Reply.json(json);
    }

    /**
     * paymentsuccess(transactionid, apointmentid, and the newer service's payment fields) →
     * PaymentSuccessResponse; the appointment keeps every field sent as its "paymentinfo", with
     * "amount" the fee it was booked at.
     */
    private Reply paymentSuccess(Request request) {
        if (request.field("transactionid").isEmpty()) {
            return Reply.json(Reply.envelope(0, "transactionid is required"));
        }
        JsonObject payment = new JsonObject();
        for (Map.Entry<String, String> field : request.fields.entrySet()) {
            payment.addProperty(field.getKey(), field.getValue());
        }
        if (appointments.byId(request.field("apointmentid")) == null) {
            return Reply.json(Reply.envelope(0, "No such appointment"));
        }
        String refused = PaymentRoutes.takeAppointmentPayment(store, request);
        if (refused != null) {
            return Reply.json(Reply.envelope(0, refused));
        }
        if (!appointments.pay(request.field("apointmentid"), payment)) {
            return Reply.json(Reply.envelope(0, "No such appointment"));
        }
        return Reply.json(Reply.envelope(1, "Payment saved"));
    }

    /** patientapointentlist(patientid) → AppointmentListResponse: the patient's appointments, newest first. */
    private Reply patientAppointmentList(Request request) {
        List<JsonObject> list = appointments.forPatient(request.field("patientid"));
        JsonArray data = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            data.add(list.get(i));
        }
        JsonObject json = Reply.envelope(1, data.isEmpty() ? "No appointment" : "Appointments");
        json.add("data", data);
        return Reply.json(json);
    }
}
