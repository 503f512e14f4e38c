/*
 * Robolectric tests for the health blog reached from HomeActivity. The dashboard tile opens
 * SebaHealthActivity, whose category tabs and post lists load asynchronously from the server, so
 * every check waits through waitFor until the views hold the expected data. Picking a post starts
 * SebaHealthDetailsActivity with a post_id extra, which the test then builds to check the post's
 * text, category line and image visibility. The second test taps the home slider's "read more"
 * label with real touch events. It checks that the details screen shows the post and an ad, and
 * that clicking the ad sends an ACTION_VIEW intent for the ad's link.
 */
package com.quameza.sebaghor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SebaHealthTest extends AppTestSupport {

    /**
     * Needs the row at that position to be bound already; otherwise
     * findViewHolderForAdapterPosition returns null and this throws. For that reason callers only
     * use it after waiting for the list.
     */
    private static String rowTitle(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.titleId)).getText().toString();
    }

    @Test
    public void dashboardTileShowsCategoriesAsTabsWithTheirPostsAndOpensAPost() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.sebaId).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        // visible() attaches the window so the RecyclerView lays out and binds rows, which
        // rowTitle depends on.
        SebaHealthActivity blog = Robolectric.buildActivity(SebaHealthActivity.class, started).setup().visible().get();

        TabLayout tabs = blog.findViewById(R.id.tablayout);
        RecyclerView posts = blog.findViewById(R.id.recyclerViewItem);
        // The wait checks both conditions because the tabs can appear before the first category's
        // posts adapter is set.
        waitFor("the categories and the first one's posts", () -> tabs.getTabCount() == 3 && posts.getAdapter() != null);
        assertEquals("Heart", tabs.getTabAt(0).getText().toString());
        assertEquals(1, posts.getAdapter().getItemCount());
        assertEquals("Five habits for a healthy heart", rowTitle(posts, 0));

        tabs.getTabAt(1).select();
        // The child count and title check together make sure the list now shows the Fever tab's
        // post, not the Heart post still on screen from before.
        waitFor("the fever posts", () -> posts.getAdapter() != null && posts.getChildCount() == 1
                && rowTitle(posts, 0).equals("Dengue: signs to watch for"));

        posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_layout).performClick();
        Intent details = shadowOf(blog).getNextStartedActivity();
        assertEquals(SebaHealthDetailsActivity.class.getName(), details.getComponent().getClassName());
        // "12" is the post id carried by the Dengue post shown in the Fever tab.
        assertEquals("12", details.getStringExtra("post_id"));
        SebaHealthDetailsActivity post = Robolectric.buildActivity(SebaHealthDetailsActivity.class, details).setup().get();
        TextView body = post.findViewById(R.id.postId);
        waitFor("the post", () -> body.getText().length() > 0);
        assertEquals("High fever with pain behind the eyes, rash or bleeding gums needs a doctor at once.", body.getText().toString());
        // The category line joins the category name and the post date with a slash.
        assertEquals("Fever/2024-02-10", ((TextView) post.findViewById(R.id.categoryNameId)).getText().toString());
        // a video post hides the picture
        assertEquals(View.GONE, post.findViewById(R.id.imageId).getVisibility());
    }

    @Test
    public void sliderReadMoreOpensThePostWithTheLastAdShown() {
        // visible() gives the slider real sizes, which the touch coordinates below are computed
        // from.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        waitFor("the slider", () -> home.findViewById(R.id.carousel_imageView) != null);
        // The "read more" label is a sibling of the carousel image, so it is looked up through the
        // image's parent.
        View label = ((View) home.findViewById(R.id.carousel_imageView).getParent()).findViewById(R.id.carousel_demo_text);
        // Until the label has a width, its location and centre would be zero and the tap would
        // land in the wrong place.
        waitFor("the slider laid out", () -> label.getWidth() > 0);
        // a finger on the "read more" label
        int[] at = new int[2];
        // Window coordinates match the decor view the events are sent to. The tap point is the
        // label's centre: x plus half the width, y plus half the height.
        label.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // A DOWN followed by an UP at the same point and time is what a tap delivers, so the
        // label's own touch and click handling runs.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, at[0] + label.getWidth() / 2f, at[1] + label.getHeight() / 2f, 0);
            home.getWindow().getDecorView().dispatchTouchEvent(touch);
            // Returns the obtained event to the MotionEvent pool once it has been dispatched.
            touch.recycle();
        }
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity on the
        // next line still receives it.
        waitFor("the post to open", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals("11", details.getStringExtra("post_id"));

        SebaHealthDetailsActivity post = Robolectric.buildActivity(SebaHealthDetailsActivity.class, details).setup().get();
        TextView ad = post.findViewById(R.id.adsTextViewFirst);
        TextView title = post.findViewById(R.id.titleId);
        // The post and its ad can arrive separately, so the wait covers both.
        waitFor("the post and its ad", () -> ad.getVisibility() == View.VISIBLE && title.getText().length() > 0);
        assertEquals("Five habits for a healthy heart", title.getText().toString());
        assertEquals("Free blood sugar test this Friday", ad.getText().toString());
        assertEquals(View.VISIBLE, post.findViewById(R.id.imageId).getVisibility());

        ad.performClick();
        Intent link = shadowOf(post).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // Only the path end is checked, since the host part depends on the server the test runs
        // against.
        assertTrue(link.getDataString().endsWith("offers/sugar-test"));
    }
}
