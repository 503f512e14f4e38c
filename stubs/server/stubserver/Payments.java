/*
 * Stand-in backend for tests (not the real service): package purchases and doctor reviews.
 * Start the whole server with: java -cp <test class path> stubserver.StubServer [httpPort socketPort]
 * (the README gives the full command; default ports 8088 and 8089, bound to 127.0.0.1 only).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The state of one server's payment paths, each record a JsonObject: package purchases (seba and
 * doctor; "paymentinfo" once paid) and doctor reviews, each with its patient_id. A purchase is
 * listed as the patient's only once it is paid. Other areas' routes reach it with {@link #of(Store)}.
 */
final class Payments {

    private static final Map<Store, Payments> ALL = new WeakHashMap<>();

    private final Map<String, JsonObject> purchases = new LinkedHashMap<>();
    private final List<JsonObject> reviews = new ArrayList<>();
    private int nextId = 901;

    static Payments of(Store store) {
        synchronized (ALL) {
            return ALL.computeIfAbsent(store, s -> new Payments());
        }
    }

    synchronized String nextId() {
        return String.valueOf(nextId++);
    }

    /** Files a package purchase ("kind" seba or doctor) under buy_id; unpaid until paid. */
    synchronized void addPurchase(JsonObject purchase) {
        purchases.put(purchase.get("buy_id").getAsString(), purchase);
    }

    /** The live purchase with that id, or null; change it only while holding this object's lock. */
    synchronized JsonObject purchase(String buyId) {
        return purchases.get(buyId);
    }

    /** Copies of the patient's paid purchases of that kind, oldest first. */
    synchronized List<JsonObject> paidPurchases(String patientId, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject purchase : purchases.values()) {
            if (purchase.get("patient_id").getAsString().equals(patientId)
                    && purchase.get("kind").getAsString().equals(kind) && purchase.has("paymentinfo")) {
                list.add(purchase.deepCopy());
            }
        }
        return list;
    }

    synchronized void addReview(JsonObject review) {
        reviews.add(review);
    }

    synchronized JsonObject review(String appointmentId) {
        for (JsonObject review : reviews) {
            if (review.get("appointment_id").getAsString().equals(appointmentId)) {
                return review.deepCopy();
            }
        }
        return null;
    }
}
