/*
 * Stand-in backend for tests (not the real service): questions and answers, nurses, pharmacy and
 * the health blog's posts and ads, under Api/.
 * Start the whole server with: java -cp <test class path> stubserver.StubServer [httpPort socketPort]
 * (the README gives the full command; default ports 8088 and 8089, bound to 127.0.0.1 only).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Answers of the community paths in the JSON shapes of the app's models (QuestionListData,
 * QuestionDetailsData, NurseData, NurseRequestData, DoctorReviewData, PharmacyListData, blog
 * DataItem/Data, GoogleAdsData). State: the seed's "questions", "nurses", "nurse_reviews",
 * "nurse_requests", "pharmacies" and "medicine_requests" arrays, kept in store.seed and changed by
 * the requests (a booked nurse request added there by another area's path is listed here too).
 * Departments are the seed's "departments"; patients are Store's.
 */
final class CommunityRoutes {

    /** Nurses and pharmacies farther than this from the asked point are not "near". */
    private static final double NEAR_KM = 30;
    private static final String ANONYMOUS = "Anonymous";

    private final Store store;
    private int nextId = 1000;

    private CommunityRoutes(Store store) {
        this.store = store;
    }

    static void register(Routes routes, Store store) {
        CommunityRoutes community = new CommunityRoutes(store);
        // health blog
        routes.post("Api/seba_blog", community::sebaBlog);
        routes.post("Api/blog_details", community::blogDetails);
        routes.post("Api/googleads", community::googleAds);
        // questions and answers
        routes.post("Api/question_list", community::questionList);
        routes.post("Api/add_new_question", community::addNewQuestion);
        routes.post("Api/question_details", community::questionDetails);
        routes.post("Api/delete_question_and_answer", community::deleteQuestion);
        // nurses
        routes.post("Api/my_book_nurse_list", community::myBookNurseList);
        routes.post("Api/findnurse", community::findNurse);
        routes.post("Api/nurse_details", community::nurseDetails);
        routes.post("Api/get_nurse_review_ratting", community::nurseReviews);
        routes.post("Api/nurse_review", community::nurseReview);
        // pharmacy
        routes.post("Api/medicine_request_list", community::medicineRequestList);
        routes.post("Api/get_pharmacy", community::getPharmacy);
        routes.post("Api/add_medicine_request", community::addMedicineRequest);
    }

    private JsonArray list(String key) {
        if (!store.seed.has(key)) {
            store.seed.add(key, new JsonArray());
        }
        return store.seed.getAsJsonArray(key);
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (text(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private synchronized String newId() {
        return String.valueOf(++nextId);
    }

    private static Reply answer(String message, JsonElement data) {
        JsonObject json = Reply.envelope(1, message);
        json.add("data", data);
        return Reply.json(json);
    }

    private static Reply refuse(String message) {
        return Reply.json(Reply.envelope(0, message));
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Great-circle distance in km; points that do not parse are infinitely far. */
    private static double distanceKm(String lat1, String lon1, String lat2, String lon2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1));
            double a2 = Math.toRadians(Double.parseDouble(lat2));
            double dLat = a2 - a1;
            double dLon = Math.toRadians(Double.parseDouble(lon2) - Double.parseDouble(lon1));
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dLon / 2), 2);
            return 2 * 6371 * Math.asin(Math.sqrt(h));
        } catch (NumberFormatException | NullPointerException e) {
            return Double.MAX_VALUE;
        }
    }

    /** The entries of the array within NEAR_KM of lat/lon, nearest first. */
    private static List<JsonObject> near(JsonArray array, String lat, String lon) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : array) {
            JsonObject entry = element.getAsJsonObject();
            if (distanceKm(lat, lon, text(entry, "gio_lat"), text(entry, "gio_long")) <= NEAR_KM) {
                found.add(entry);
            }
        }
        found.sort(Comparator.comparingDouble(e -> distanceKm(lat, lon, text(e, "gio_lat"), text(e, "gio_long"))));
        return found;
    }

    // ---------- health blog ----------

    /** seba_blog(cat_slug[, post_type]) → SebaBlogResponse: the category's posts, newest first. */
    private Reply sebaBlog(Request request) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : store.blogPosts()) {
            JsonObject post = element.getAsJsonObject();
            if (text(post, "cat_slug").equals(request.field("cat_slug"))
                    && (request.field("post_type").isEmpty() || text(post, "post_type").equals(request.field("post_type")))) {
                post.remove("slider");
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparing((JsonObject post) -> text(post, "post_date")).reversed());
        JsonArray data = new JsonArray();
        posts.forEach(data::add);
        return answer("Blog posts", data);
    }

    /** blog_details(post_id) → BlogDetailsResponse: the post with its body (seed "blog_post_bodies"). */
    private Reply blogDetails(Request request) {
        JsonObject post = find(store.blogPosts(), "post_id", request.field("post_id"));
        if (post == null) {
            return refuse("No such post");
        }
        post.remove("slider");
        JsonObject bodies = store.seed.getAsJsonObject("blog_post_bodies");
        post.addProperty("post", bodies != null && bodies.has(text(post, "post_id")) ? text(bodies, text(post, "post_id")) : "");
        return answer("Blog details", post);
    }

    /** googleads → GoogleAdsResponse: the active ads (status "1") in the order they were added. */
    private Reply googleAds(Request request) {
        JsonArray data = new JsonArray();
        for (JsonElement element : list("google_ads")) {
            if (text(element.getAsJsonObject(), "status").equals("1")) {
                data.add(element.deepCopy());
            }
        }
        return answer("Ads", data);
    }

    // ---------- questions and answers ----------

    private JsonObject department(String departmentId) {
        return store.seed.has("departments") ? find(store.seed.getAsJsonArray("departments"), "department_id", departmentId) : null;
    }

    /**
     * A question as QuestionListData/QuestionDetailsData read it. A question asked with hidden
     * identity shows no name or picture to anyone but its asker (viewerId).
     */
    private JsonObject questionJson(JsonObject question, String viewerId, boolean withAnswers) {
        JsonObject json = question.deepCopy();
        if (!withAnswers) {
            json.remove("answers");
        }
        json.addProperty("total_answer", String.valueOf(question.getAsJsonArray("answers").size()));
        JsonObject department = department(text(question, "department_id"));
        json.addProperty("department_name", department == null ? "" : text(department, "department_name"));
        json.addProperty("department_name_bn", department == null ? "" : text(department, "department_name_bn"));
        Patient patient = store.patientById(text(question, "patient_id"));
        boolean hidden = text(question, "hide_identity").equals("1") && !text(question, "patient_id").equals(viewerId);
        json.addProperty("patient_name", hidden || patient == null ? ANONYMOUS : patient.name);
        json.addProperty("patient_picture", hidden || patient == null ? "" : patient.patient_picture);
        return json;
    }

    /**
     * question_list, two forms: patient_id + filter → the patient's own questions, newest first;
     * depertment_id ("" = all), patient_id (the viewer), limit, start → one page of the feed,
     * newest first.
     */
    private Reply questionList(Request request) {
        String patientId = request.field("patient_id");
        boolean mine = request.has("filter");
        List<JsonObject> found = new ArrayList<>();
        synchronized (store) {
            JsonArray questions = list("questions");
            for (int i = questions.size() - 1; i >= 0; i--) {
                JsonObject question = questions.get(i).getAsJsonObject();
                boolean match = mine ? text(question, "patient_id").equals(patientId)
                        : request.field("depertment_id").isEmpty() || text(question, "department_id").equals(request.field("depertment_id"));
                if (match) {
                    found.add(questionJson(question, patientId, false));
                }
            }
        }
        if (!mine) {
            int start = Math.max(0, number(request.field("start"), 0));
            int limit = Math.max(0, number(request.field("limit"), 10));
            found = found.subList(Math.min(start, found.size()), Math.min(start + limit, found.size()));
        }
        JsonArray data = new JsonArray();
        found.forEach(data::add);
        return answer(data.size() == 0 ? "No questions" : "Questions", data);
    }

    /**
     * add_new_question, four forms: patient_id, depertment_id, question, hide_identity, phone, as a
     * form or multipart with the file part question_image; with question_id it edits the patient's
     * own question (keeping its image unless a new one is sent). → QuestionDetailsResponse.
     */
    private Reply addNewQuestion(Request request) {
        String text = request.field("question").trim();
        if (text.isEmpty()) {
            return refuse("Please write your question");
        }
        if (department(request.field("depertment_id")) == null) {
            return refuse("Please select a department");
        }
        synchronized (store) {
            if (store.patientById(request.field("patient_id")) == null) {
                return refuse("Patient not found");
            }
            JsonObject question;
            if (request.has("question_id")) {
                question = find(list("questions"), "question_id", request.field("question_id"));
                if (question == null || !text(question, "patient_id").equals(request.field("patient_id"))) {
                    return refuse("No such question of yours");
                }
            } else {
                question = new JsonObject();
                question.addProperty("question_id", newId());
                question.addProperty("patient_id", request.field("patient_id"));
                question.addProperty("question_image", "");
                question.addProperty("post_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                question.add("answers", new JsonArray());
                list("questions").add(question);
            }
            question.addProperty("department_id", request.field("depertment_id"));
            question.addProperty("question", text);
            question.addProperty("hide_identity", request.field("hide_identity").equals("1") ? "1" : "0");
            Request.FilePart image = request.files.get("question_image");
            if (image != null) {
                question.addProperty("question_image", store.base + "uploads/" + store.saveUpload(image));
            }
            return answer(request.has("question_id") ? "Question updated" : "Question posted",
                    questionJson(question, request.field("patient_id"), true));
        }
    }

    /** question_details(question_id, type) → QuestionDetailsResponse with the answers; type "patient" is the asker's view. */
    private Reply questionDetails(Request request) {
        synchronized (store) {
            JsonObject question = find(list("questions"), "question_id", request.field("question_id"));
            if (question == null) {
                return refuse("No such question");
            }
            String viewer = request.field("type").equals("patient") ? text(question, "patient_id") : "";
            return answer("Question details", questionJson(question, viewer, true));
        }
    }

    /** delete_question_and_answer(patient_id, question_id, phone): the patient's own question goes, with its answers. */
    private Reply deleteQuestion(Request request) {
        synchronized (store) {
            JsonArray questions = list("questions");
            JsonObject question = find(questions, "question_id", request.field("question_id"));
            if (question == null || !text(question, "patient_id").equals(request.field("patient_id"))) {
                return refuse("No such question of yours");
            }
            questions.remove(question);
            return answer("Question deleted", new JsonArray());
        }
    }

    // ---------- nurses ----------

    /** NurseData: the seed nurse with its reviews. */
    private JsonObject nurseJson(JsonObject nurse) {
        JsonObject json = nurse.deepCopy();
        JsonArray reviews = new JsonArray();
        for (JsonElement element : list("nurse_reviews")) {
            if (text(element.getAsJsonObject(), "nurse_id").equals(text(nurse, "nurse_id"))) {
                reviews.add(element.deepCopy());
            }
        }
        json.add("review", reviews);
        return json;
    }

    /** my_book_nurse_list(patient_id) → NurseRequestResponse: the patient's requests, newest first, with the nurse's name, picture and fee. */
    private Reply myBookNurseList(Request request) {
        JsonArray data = new JsonArray();
        synchronized (store) {
            JsonArray requests = list("nurse_requests");
            for (int i = requests.size() - 1; i >= 0; i--) {
                JsonObject booked = requests.get(i).getAsJsonObject();
                if (!text(booked, "patient_id").equals(request.field("patient_id"))) {
                    continue;
                }
                JsonObject json = booked.deepCopy();
                JsonObject nurse = find(list("nurses"), "nurse_id", text(booked, "nurse_id"));
                json.addProperty("nurse_name", nurse == null ? "" : text(nurse, "name"));
                json.addProperty("picture", nurse == null ? "" : text(nurse, "picture"));
                json.addProperty("hourly_payment", nurse == null ? "" : text(nurse, "hourly_payment"));
                if (!json.has("services")) {
                    json.add("services", new JsonArray());
                }
                data.add(json);
            }
        }
        if (data.size() == 0) {
            return refuse("No nurse request yet");
        }
        return answer("Nurse requests", data);
    }

    /** findnurse(lat, long) → NurseListResponse: nurses within NEAR_KM, nearest first. */
    private Reply findNurse(Request request) {
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (JsonObject nurse : near(list("nurses"), request.field("lat"), request.field("long"))) {
                data.add(nurseJson(nurse));
            }
        }
        return answer(data.size() == 0 ? "No nurse near you" : "Nurses", data);
    }

    /** nurse_details(nurse_id) → NurseDetailsResponse. */
    private Reply nurseDetails(Request request) {
        synchronized (store) {
            JsonObject nurse = find(list("nurses"), "nurse_id", request.field("nurse_id"));
            return nurse == null ? refuse("No such nurse") : answer("Nurse details", nurseJson(nurse));
        }
    }

    /** get_nurse_review_ratting(nurse_id, limit, start) → RattingResponse with a page of reviews, newest first. */
    private Reply nurseReviews(Request request) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (store) {
            JsonArray reviews = list("nurse_reviews");
            for (int i = reviews.size() - 1; i >= 0; i--) {
                if (text(reviews.get(i).getAsJsonObject(), "nurse_id").equals(request.field("nurse_id"))) {
                    found.add(reviews.get(i).getAsJsonObject().deepCopy());
                }
            }
        }
        int start = Math.max(0, number(request.field("start"), 0));
        int limit = Math.max(0, number(request.field("limit"), 10));
        JsonArray data = new JsonArray();
        found.subList(Math.min(start, found.size()), Math.min(start + limit, found.size())).forEach(data::add);
        return answer(data.size() == 0 ? "No reviews yet" : "Reviews", data);
    }

    /**
     * nurse_review(nurse_id, request_id, patient_id, reviewtext, rating, phone) → RattingResponse. Only
     * the patient's own completed request (request_status "2") with that nurse, once, rated 1 to 5;
     * the review joins the nurse's and the nurse's rating becomes the mean.
     */
    private Reply nurseReview(Request request) {
        int rating = number(request.field("rating"), 0);
        if (rating < 1 || rating > 5) {
            return refuse("Please give a rating from 1 to 5");
        }
        synchronized (store) {
            JsonObject booked = find(list("nurse_requests"), "request_id", request.field("request_id"));
            Patient patient = store.patientById(request.field("patient_id"));
            if (booked == null || patient == null || !text(booked, "patient_id").equals(patient.patient_id)
                    || !text(booked, "nurse_id").equals(request.field("nurse_id"))) {
                return refuse("No such request of yours");
            }
            if (!text(booked, "request_status").equals("2")) {
                return refuse("The service is not finished yet");
            }
            if (!text(booked, "rating").isEmpty() && !text(booked, "rating").equals("0")) {
                return refuse("You have already rated this service");
            }
            booked.addProperty("rating", String.valueOf(rating));
            JsonObject review = new JsonObject();
            review.addProperty("review_id", newId());
            review.addProperty("nurse_id", request.field("nurse_id"));
            review.addProperty("patient_id", patient.patient_id);
            review.addProperty("patient_name", patient.name);
            review.addProperty("rating", String.valueOf(rating));
            review.addProperty("review", request.field("reviewtext"));
            review.addProperty("review_date", LocalDate.now().toString());
            list("nurse_reviews").add(review);
            double sum = 0;
            int count = 0;
            for (JsonElement element : list("nurse_reviews")) {
                if (text(element.getAsJsonObject(), "nurse_id").equals(request.field("nurse_id"))) {
                    sum += number(text(element.getAsJsonObject(), "rating"), 0);
                    count++;
                }
            }
            JsonObject nurse = find(list("nurses"), "nurse_id", request.field("nurse_id"));
            if (nurse != null) {
                nurse.addProperty("ratting", String.format(Locale.ENGLISH, "%.1f", sum / count));
            }
            return Reply.json(Reply.envelope(1, "Thank you for your review"));
        }
    }

    // ---------- pharmacy ----------

    /** medicine_request_list(patient_id, phone) → PharmacyListResponse: each request with its pharmacy, newest first. */
    private Reply medicineRequestList(Request request) {
        JsonArray data = new JsonArray();
        synchronized (store) {
            JsonArray requests = list("medicine_requests");
            for (int i = requests.size() - 1; i >= 0; i--) {
                JsonObject sent = requests.get(i).getAsJsonObject();
                JsonObject pharmacy = find(list("pharmacies"), "agent_id", text(sent, "agent_id"));
                if (text(sent, "patient_id").equals(request.field("patient_id")) && pharmacy != null) {
                    JsonObject json = pharmacy.deepCopy();
                    for (String key : new String[]{"request_id", "date", "time", "request_status", "note", "prescription"}) {
                        json.add(key, sent.get(key));
                    }
                    data.add(json);
                }
            }
        }
        if (data.size() == 0) {
            return refuse("No medicine request yet");
        }
        return answer("Medicine requests", data);
    }

    /** get_pharmacy(lat, long, start, limit) → PharmacyListResponse: a page of the pharmacies within NEAR_KM, nearest first. */
    private Reply getPharmacy(Request request) {
        List<JsonObject> found;
        synchronized (store) {
            found = near(list("pharmacies"), request.field("lat"), request.field("long"));
        }
        int start = Math.max(0, number(request.field("start"), 0));
        int limit = Math.max(0, number(request.field("limit"), 10));
        JsonArray data = new JsonArray();
        for (JsonObject pharmacy : found.subList(Math.min(start, found.size()), Math.min(start + limit, found.size()))) {
            data.add(pharmacy.deepCopy());
        }
        return answer(data.size() == 0 ? "No pharmacy near you" : "Pharmacies", data);
    }

    /**
     * add_medicine_request, multipart: patient_id, pharmacy (a JSON list of PharmacyListData), note,
     * the file part prescription, phone → PharmacyListResponse with one new pending request per
     * chosen pharmacy.
     */
    private Reply addMedicineRequest(Request request) {
        Request.FilePart prescription = request.files.get("prescription");
        if (prescription == null) {
            return refuse("Please upload a prescription");
        }
        if (request.field("note").trim().isEmpty()) {
            return refuse("Please write a note");
        }
        List<String> agents = new ArrayList<>();
        try {
            for (JsonElement element : JsonParser.parseString(request.field("pharmacy")).getAsJsonArray()) {
                agents.add(text(element.getAsJsonObject(), "agent_id"));
            }
        } catch (RuntimeException e) {
            return refuse("pharmacy must be a JSON list");
        }
        synchronized (store) {
            if (store.patientById(request.field("patient_id")) == null) {
                return refuse("Patient not found");
            }
            if (agents.isEmpty()) {
                return refuse("Please select a pharmacy");
            }
            for (String agent : agents) {
                if (find(list("pharmacies"), "agent_id", agent) == null) {
                    return refuse("No such pharmacy");
                }
            }
            String file = store.base + "uploads/" + store.saveUpload(prescription);
            JsonArray data = new JsonArray();
            for (String agent : agents) {
                JsonObject sent = new JsonObject();
                sent.addProperty("request_id", newId());
                sent.addProperty("patient_id", request.field("patient_id"));
                sent.addProperty("agent_id", agent);
                sent.addProperty("note", request.field("note").trim());
                sent.addProperty("prescription", file);
                sent.addProperty("date", LocalDate.now().toString());
                sent.addProperty("time", LocalTime.now().format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)));
                sent.addProperty("request_status", "0");
                list("medicine_requests").add(sent);
                JsonObject json = find(list("pharmacies"), "agent_id", agent).deepCopy();
                for (String key : sent.keySet()) {
                    json.add(key, sent.get(key));
                }
                data.add(json);
            }
            return answer("Your prescription has been sent", data);
        }
    }
}
