/*
 * Checks, under Robolectric with the test application context, that DatabaseHelperPillTAKEMISS
 * keeps one taken/missed record per medicine id, returns it by id, and stores a changed record
 * through updatePillTakeMiss.
 */
package com.quameza.sebaghor.sqliteDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PillTakenMissedStoreTest {

    @Test
    public void takenAndMissedCountsAreStoredAndUpdatedPerMedicine() {
        DatabaseHelperPillTAKEMISS db = new DatabaseHelperPillTAKEMISS(ApplicationProvider.getApplicationContext());
        // none stored yet for a medicine
        assertNull(db.getPillTakeMiss("7"));
        db.pillTakeMiss("7", "Napa", 1, 6, 0);
        db.pillTakeMiss("8", "Seclo", 0, 4, 1);

        PillTakenMissed napa = db.getPillTakeMiss("7");
        assertEquals("Napa", napa.getMedicine_name());
        // Napa was stored with taken 1, total 6 and missed 0; after this change and the update, a
        // fresh read should give missed 1, with taken and total unchanged.
        napa.setMissed(napa.getMissed() + 1);
        db.updatePillTakeMiss(napa);

        List<PillTakenMissed> all = db.getAllPillsTakenMissed();
        // Ids 7 and 8 give two rows; the update must not add a third.
        assertEquals(2, all.size());
        PillTakenMissed updated = db.getPillTakeMiss("7");
        assertEquals(1, updated.getTaken());
        assertEquals(1, updated.getMissed());
        assertEquals(6, updated.getTotal_medicine_no());
    }
}
