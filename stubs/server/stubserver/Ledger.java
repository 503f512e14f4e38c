/*
 * Stand-in backend for tests (not the real service): each patient's account ledger.
 * Start the whole server with: java -cp <test class path> stubserver.StubServer [httpPort socketPort]
 * (the README gives the full command; default ports 8088 and 8089, bound to 127.0.0.1 only).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The transactions of each patient's account, oldest first, seeded from the "ledger" key of
 * seed.json (patient id → entries). The balance is the credits minus the debits. Other areas' routes
 * reach a server's ledger with {@link #of(Store)} and add to it with {@link #credit} and
 * {@link #debit} (a payment with the credit wallet, add_cradit).
 */
public final class Ledger {

    /** One transaction: "in" (a credit) or "out" (a debit). */
    public static final class Entry {
        public final int amount;
        public final String paymentFor;
        public final String date;
        public final String inOut;

        Entry(int amount, String paymentFor, String date, String inOut) {
            this.amount = amount;
            this.paymentFor = paymentFor;
            this.date = date;
            this.inOut = inOut;
        }
    }

    private static final Map<Store, Ledger> LEDGERS = new WeakHashMap<>();

    private final Map<String, List<Entry>> entries = new HashMap<>();

    private Ledger(JsonObject seed) {
        if (seed == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> patient : seed.entrySet()) {
            for (JsonElement element : patient.getValue().getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                add(patient.getKey(), new Entry(entry.get("amount").getAsInt(), entry.get("paymentfor").getAsString(),
                        entry.get("date").getAsString(), entry.get("in_out").getAsString()));
            }
        }
    }

    /** The ledger of the server that owns this store. */
    public static synchronized Ledger of(Store store) {
        return LEDGERS.computeIfAbsent(store, s -> new Ledger(s.seed.getAsJsonObject("ledger")));
    }

    private synchronized void add(String patientId, Entry entry) {
        entries.computeIfAbsent(patientId, k -> new ArrayList<>()).add(entry);
    }

    /** Adds money to the patient's account, dated today. */
    public void credit(String patientId, int amount, String paymentFor) {
        add(patientId, new Entry(amount, paymentFor, LocalDate.now().toString(), "in"));
    }

    /** Takes money from the patient's account, dated today. */
    public void debit(String patientId, int amount, String paymentFor) {
        add(patientId, new Entry(amount, paymentFor, LocalDate.now().toString(), "out"));
    }

    /** The patient's transactions, oldest first. */
    public synchronized List<Entry> entries(String patientId) {
        return new ArrayList<>(entries.getOrDefault(patientId, new ArrayList<>()));
    }

    public synchronized int totalCredits(String patientId) {
        return total(patientId, "in");
    }

    public synchronized int totalDebits(String patientId) {
        return total(patientId, "out");
    }

    /** Credits minus debits. */
    public synchronized int balance(String patientId) {
        return totalCredits(patientId) - totalDebits(patientId);
    }

    private int total(String patientId, String inOut) {
        int sum = 0;
        for (Entry entry : entries(patientId)) {
            if (entry.inOut.equals(inOut)) {
                sum += entry.amount;
            }
        }
        return sum;
    }

    /** An entry as a line of mini_statement (MiniStatementData) and of my_accounts' user_info. */
    static JsonObject toJson(Entry entry) {
        JsonObject json = new JsonObject();
        json.addProperty("trasc_amount", String.valueOf(entry.amount));
        json.addProperty("paymentfor", entry.paymentFor);
        json.addProperty("trasc_date", entry.date);
        json.addProperty("trasc_in_out", entry.inOut);
        return json;
    }

    static JsonArray toJson(List<Entry> entries) {
        JsonArray list = new JsonArray();
        for (Entry entry : entries) {
            list.add(toJson(entry));
        }
        return list;
    }
}
