/*
 * Robolectric tests for ProfileActivity, the chat partner's profile screen. Each test first seeds
 * chat messages from partner 2001 to patient 1001 into the DatabaseHelper store. For media
 * messages it may also create empty files under the app's external files folder, in a subfolder
 * named after the message type. It then opens the screen with the partner's name, about text and
 * image URL in the intent. The first test checks three things: the media strip lists only media
 * whose file exists, newest first; the media row opens MediaDetailActivity with the same items;
 * and the back button finishes the screen. The second checks that the media section is hidden when
 * only text was exchanged.
 */
package com.quameza.sebaghor.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelper;
import com.quameza.sebaghor.utils.Constants;
import com.quameza.sebaghor.utils.SharedPref;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends AppTestSupport {

    /**
     * Stores one "sent" message from 2001 to 1001. The test relies on the attachment URL's file
     * name matching a file made by keepFile, and on the time string setting the order of the
     * strip.
     */
    private static void receive(String messageId, String type, String text, String attachment, String time) {
        DatabaseHelper.getInstance(context()).addMessageDatas("10012001", messageId, "2001", "", type, text, attachment,
                "", "", "", "", "", time, "1001", "2001", "sent", "", "");
    }

    /** A received file kept in the app's chat media folder, as the chat stores it. */
    private static void keepFile(String type, String name) throws Exception {
        // The path becomes getExternalFilesDir(null)/type/name, for example .../image/xray.png.
        // mkdirs runs first because createNewFile throws IOException when the parent folder is
        // missing.
        File folder = new File(context().getExternalFilesDir(null), type);
        folder.mkdirs();
        new File(folder, name).createNewFile();
    }

    private static ProfileActivity open() {
        Intent intent = new Intent(context(), ProfileActivity.class);
        intent.putExtra("user_id", "2001");
        intent.putExtra(Constants.TAG_USER_NAME, "Dr. Karim");
        intent.putExtra(Constants.TAG_ABOUT, "Medicine specialist");
        intent.putExtra(Constants.TAG_USER_IMAGE, "http://127.0.0.1:8088/images/doctor.png");
        // setup() drives the activity through create, start and resume, so the views are filled
        // before the caller inspects them.
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    @Test
    public void profileShowsThePartnerAndTheMediaKeptOnTheDeviceAndOpensAllMedia() throws Exception {
        SharedPref.write("PATIENTID", "1001");
        receive("m-1", "text", "Hello", "", "1700000000");
        receive("m-2", "image", "", "http://127.0.0.1:8088/uploads/xray.png", "1700000100");
        receive("m-3", "document", "", "http://127.0.0.1:8088/uploads/report.pdf", "1700000200");
        receive("m-4", "image", "", "http://127.0.0.1:8088/uploads/gone.png", "1700000300");
        keepFile("image", "xray.png");
        keepFile("document", "report.pdf");

        ProfileActivity profile = open();

        assertEquals("Dr. Karim", ((TextView) profile.findViewById(R.id.userName)).getText().toString());
        assertEquals("Medicine specialist", ((TextView) profile.findViewById(R.id.about)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.parentMediaLay).getVisibility());
        // the image whose file is no longer on the device is left out; newest first
        RecyclerView strip = profile.findViewById(R.id.mediaList);
        // Two items: m-2 (xray.png) and m-3 (report.pdf). m-1 is text, and m-4's gone.png was
        // never created.
        assertEquals(2, strip.getAdapter().getItemCount());
        // A RecyclerView binds no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two calls.
        strip.measure(0, 0);
        strip.layout(0, 0, 1080, 400);
        // Position 0 is report.pdf because its time 1700000200 is greater than xray.png's
        // 1700000100.
        TextView documentName = strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mediaName);
        assertEquals("report.pdf", documentName.getText().toString());

        profile.findViewById(R.id.mediaLay).performClick();
        Intent all = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), all.getComponent().getClassName());
        // Built from the captured intent, so the title and grid reflect exactly what the profile
        // passed on.
        MediaDetailActivity detail = Robolectric.buildActivity(MediaDetailActivity.class, all).setup().get();
        assertEquals("Dr. Karim", ((TextView) detail.findViewById(R.id.mediaTitle)).getText().toString());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.mediaGrid)).getAdapter().getItemCount());

        profile.findViewById(R.id.backbtn).performClick();
        assertEquals(true, profile.isFinishing());
    }

    @Test
    public void profileWithoutSharedMediaHidesTheMediaSection() {
        SharedPref.write("PATIENTID", "1001");
        receive("m-1", "text", "Hello", "", "1700000000");

        ProfileActivity profile = open();

        // With only a text message stored, there is nothing to show and the whole media section is
        // GONE.
        assertEquals(View.GONE, profile.findViewById(R.id.parentMediaLay).getVisibility());
    }
}
