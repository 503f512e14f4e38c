/*
 * Robolectric tests that drive the shop screens against the server AppTestSupport starts: the home
 * grid and its paging, categories and search, product details and reviews, the cart, checkout and
 * the order list. Every activity is opened through start, which records its controller so that
 * closeScreens can tear it down afterwards. closeScreens then closes the Room cart database and
 * clears ProductDatabase.INSTANCE, which freshCart also clears, so no cart carries over between
 * tests. Asynchronous answers are awaited with waitFor, which runs the main looper. signIn writes
 * the signed-in patient into SharedPref the way sign-in does, and screens read it when a button is
 * pressed.
 */
package com.quameza.sebaghor.ShebaShop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.PatientProfile;
import com.quameza.sebaghor.modelClass.patientModelClass.PatientInfoData;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.google.gson.Gson;
import com.quameza.sebaghor.ShebaShop.Fragments.AllCategoryFragment;
import com.quameza.sebaghor.ShebaShop.Fragments.HomeFragment;
import com.quameza.sebaghor.ShebaShop.Fragments.OrderDetailsFragment;
import com.quameza.sebaghor.ShebaShop.Fragments.ProductDetailsFragment;
import com.quameza.sebaghor.ShebaShop.Fragments.SearchFragment;
import com.quameza.sebaghor.ShebaShop.Fragments.ShoppingCartFragment;
import com.quameza.sebaghor.ShebaShop.Room.Model.Product;
import com.quameza.sebaghor.ShebaShop.Room.ProductDatabase;
import com.quameza.sebaghor.utils.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class ShopTest extends AppTestSupport {

    /**
     * Every controller started in this test, kept in start order for closeScreens.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Clearing the singleton makes the next access build the database anew instead of reusing one
     * left by an earlier test.
     */
    @Before
    public void freshCart() {
        // Each test starts as a new install: no cart database open.
        ProductDatabase.INSTANCE = null;
    }

    /** The process ends: its screens are destroyed and the cart database closed. */
    @After
    public void closeScreens() {
        // Each screen is taken through pause, stop and destroy in that order, as the platform
        // would do.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // Runs the work that destroying posts, before the database it may still touch is closed.
        shadowOf(Looper.getMainLooper()).idle();
        // Closed and then cleared, so the next test cannot reach a closed instance.
        if (ProductDatabase.INSTANCE != null) {
            ProductDatabase.INSTANCE.close();
            ProductDatabase.INSTANCE = null;
        }
    }

    /**
     * setup brings the activity to the resumed state, and visible attaches its window, so views
     * are laid out and respond to clicks and scrolls.
     */
    private <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible();
        screens.add(controller);
        return controller.get();
    }

    /** Started with the intent PatientProfile's shop button builds. */
    private ShopMainActivity openShop() {
        // Uses a plain intent with no extras.
        return openShop(new Intent(context(), ShopMainActivity.class));
    }

    private ShopMainActivity openShop(Intent intent) {
        ShopMainActivity shop = start(ShopMainActivity.class, intent);
        // Every helper that reads grid rows assumes the first page has already arrived.
        waitFor("the product grid", () -> grid(shop).getAdapter() != null && grid(shop).getAdapter().getItemCount() > 0);
        return shop;
    }

    /** Stores the patient as sign-in does. */
    private static void signIn() throws Exception {
        // Calls the server synchronously on the test thread with the same ids that are stored
        // below; if the reply has no body, this throws and fails the test.
        PatientInfoData info = AppConfig.getRetrofit(context()).create(SebaghorApiService.class)
                .getPatientData("1001", "", "android", "5001", "01711111111").execute().body().getData();
        // Stored as Gson JSON, the form the app reads back.
        SharedPref.write("PATIENT_INFO", new Gson().toJson(info));
        SharedPref.write("PATIENT_ID", "1001");
        SharedPref.write("PATIENT_LOG_ID", "5001");
        SharedPref.write("PATIENT_NAME", "Rahim");
        // SharedPref.getPhoneNumber reads this key; checkout later fills its number field from the
        // stored name and number.
        SharedPref.write("PATIENT_NUMBER", "01711111111");
        SharedPref.write("PATIENT_ADDRESS", "House 7, Road 2, Mirpur, Dhaka");
    }

    private static Fragment shown(ShopMainActivity shop) {
        // The shop's NavHostFragment sits in the homeFragment container, and its primary
        // navigation fragment is the destination currently shown.
        NavHostFragment host = (NavHostFragment) shop.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T waitForScreen(ShopMainActivity shop, Class<T> screen) {
        // Waits until the destination has the wanted class and its view exists, so callers can use
        // requireView straight away.
        waitFor(screen.getSimpleName(), () -> screen.isInstance(shown(shop)) && shown(shop).getView() != null);
        return (T) shown(shop);
    }

    private static RecyclerView grid(ShopMainActivity shop) {
        return shop.findViewById(R.id.productsRecycler);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * RecyclerView binds rows during a layout pass on the looper, and
     * findViewHolderForAdapterPosition gives null until the row is bound.
     */
    private static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Casts to TextView; an id of another view type throws ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void waitForBadge(ShopMainActivity shop, String count) {
        // The badge belongs to the activity's window, not to a fragment, so it is looked up from
        // the decor view.
        waitFor("the badge to show " + count, () -> count.equals(text(shop.getWindow().getDecorView(), R.id.badgeTV)));
    }

    private String post(String path, RequestBody body) throws Exception {
        // Talks to the shop API directly, without going through the app, so the server's stored
        // state can be checked.
        Request request = new Request.Builder().url(server.baseUrl() + "api/limarket_api/" + path).post(body).build();
        // try-with-resources closes the response and frees its connection.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * android.R.id.message is the message view of a platform or AppCompat AlertDialog.
     */
    private static String message(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void assertLoginPrompt() {
        // ShadowDialog records the last dialog that was shown.
        android.app.Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertEquals("Please log in to use this service. Log in now?", message(login));
        // Dismissed, so a later prompt check sees a newly shown dialog rather than this one still
        // open.
        login.dismiss();
    }

    /** Opens the cart from the floating menu. */
    private static ShoppingCartFragment openCart(ShopMainActivity shop) {
        // The main button opens the floating menu; firstFloat only responds once the menu is open.
        shop.findViewById(R.id.mainFloatBtn).performClick();
        shop.findViewById(R.id.firstFloat).performClick();
        return waitForScreen(shop, ShoppingCartFragment.class);
    }

    @Test
    public void homeShowsProductGridCategoryStripAndDeliveryChargesAndPagesOnScroll() throws Exception {
        // Signed in before the profile opens, since the profile screen needs the stored patient.
        signIn();
        PatientProfile profile = start(PatientProfile.class, new Intent(context(), PatientProfile.class));
        // Robolectric records the started intent instead of launching it; the test opens the shop
        // itself with that intent.
        profile.findViewById(R.id.documentsBtn).performClick();
        Intent shopButton = shadowOf(profile).getNextStartedActivity();
        assertEquals(ShopMainActivity.class.getName(), shopButton.getComponent().getClassName());
        ShopMainActivity shop = openShop(shopButton);

        // The first page holds 30 products.
        assertEquals(30, count(grid(shop)));
        assertEquals("Napa 500 mg, 10 tablets", text(row(grid(shop), 0), R.id.productTitle));
        // Prices are shown as whole numbers followed by " Tk".
        assertEquals("10 Tk", text(row(grid(shop), 0), R.id.productPrice));
        assertEquals("25 Tk", text(row(grid(shop), 4), R.id.productPrice));
        RecyclerView strip = shop.findViewById(R.id.categoryRecycler);
        waitFor("the category strip", () -> count(strip) == 3);
        assertEquals("Medicine", text(row(strip, 0), R.id.categoryName));
        // Delivery charges arrive asynchronously and are stored in SharedPref; InsideDhaka is read
        // only once OutsideDhaka is there, on the assumption that both are written together.
        waitFor("the delivery charges", () -> "120".equals(SharedPref.read("OutsideDhaka", "")));
        assertEquals("60", SharedPref.read("InsideDhaka", ""));

        NestedScrollView scroll = shop.findViewById(R.id.nestedScrollView);
        // Scrolling to the bottom of the content asks for the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Page 2 adds two products: 30 + 2 = 32.
        waitFor("the second page", () -> count(grid(shop)) == 32);
        assertEquals("Vitamin C 250 mg, 30 tablets", text(row(grid(shop), 31), R.id.productTitle));
        // The last page came back; a further scroll asks for page 3, which is empty.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Lets the page-3 request finish; since it brings nothing, the count stays at 32.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(32, count(grid(shop)));

        // Back from another screen: the grid starts again at page 1 and pages on scroll (the
        // scroll position kept from before may already have asked for page 2).
        RecyclerView.Adapter<?> before = grid(shop).getAdapter();
        // Leaves home for the categories screen, so that coming back rebuilds the home fragment.
        shop.findViewById(R.id.categoryAll).performClick();
        waitForScreen(shop, AllCategoryFragment.class);
        shop.onBackPressed();
        waitForScreen(shop, HomeFragment.class);
        // Checking the adapter's identity tells the new page-1 adapter apart from the old one,
        // which already held 32 rows.
        waitFor("page 1 again", () -> grid(shop).getAdapter() != null && grid(shop).getAdapter() != before);
        assertEquals("Napa 500 mg, 10 tablets", text(row(grid(shop), 0), R.id.productTitle));
        NestedScrollView again = shop.findViewById(R.id.nestedScrollView);
        again.scrollTo(0, again.getChildAt(0).getHeight());
        // Paging still works on the rebuilt grid.
        waitFor("the second page again", () -> count(grid(shop)) == 32);
    }

    @Test
    public void allCategoriesListTheirProductsAndSearchFindsByName() {
        ShopMainActivity shop = openShop();

        shop.findViewById(R.id.categoryAll).performClick();
        AllCategoryFragment all = waitForScreen(shop, AllCategoryFragment.class);
        // The title in the activity's bar follows the destination.
        assertEquals("All Categories", text(shop.getWindow().getDecorView(), R.id.shopTitleTV));
        RecyclerView categories = all.requireView().findViewById(R.id.recyclerView);
        // This screen lists four categories, while the home strip showed three.
        waitFor("all four categories", () -> count(categories) == 4);
        assertEquals("Health Devices", text(row(categories, 3), R.id.categoryName));

        // Row 1 is Baby Care, as the heading below confirms.
        row(categories, 1).performClick();
        SearchFragment babyCare = waitForScreen(shop, SearchFragment.class);
        RecyclerView found = babyCare.requireView().findViewById(R.id.searchRecycler);
        assertEquals("Baby Care", text(babyCare.requireView(), R.id.searchHeadingTV));
        // The search screen opens already filled with the category's eight products.
        waitFor("the category's products", () -> count(found) == 8);
        ((EditText) babyCare.requireView().findViewById(R.id.searchEdit)).setText("OIL");
        // "OIL" finds "Baby oil", so matching ignores case, and the search stays inside the
        // category.
        babyCare.requireView().findViewById(R.id.searchBtn).performClick();
        waitFor("the baby oil only", () -> count(found) == 1);
        assertEquals("Baby oil, 100 ml", text(row(found, 0), R.id.productTitle));

        // Searching from the home screen looks through every category.
        shop.onBackPressed();
        // The first back leaves search for the categories screen, and the second returns home.
        shop.onBackPressed();
        waitForScreen(shop, HomeFragment.class).requireView().findViewById(R.id.searchLayout).performClick();
        SearchFragment search = waitForScreen(shop, SearchFragment.class);
        RecyclerView results = search.requireView().findViewById(R.id.searchRecycler);
        // Searching from home starts with all 30 products of page 1.
        waitFor("every product", () -> count(results) == 30);
        ((EditText) search.requireView().findViewById(R.id.searchEdit)).setText("oil");
        search.requireView().findViewById(R.id.searchBtn).performClick();
        waitFor("the oils", () -> count(results) == 1);
        ((EditText) search.requireView().findViewById(R.id.searchEdit)).setText("aspirin");
        search.requireView().findViewById(R.id.searchBtn).performClick();
        // With no match, the empty message shows and the list is empty.
        waitFor("no match", () -> search.requireView().findViewById(R.id.noSearchResultTV).getVisibility() == View.VISIBLE);
        assertEquals(0, count(results));
    }

    @Test
    public void productDetailsShowImagesDescriptionReviewsAndAddToCartCountsOnTheBadge() {
        ShopMainActivity shop = openShop();
        // freshCart left no cart, so the badge starts at 0.
        waitForBadge(shop, "0");

        row(grid(shop), 0).performClick();
        ProductDetailsFragment details = waitForScreen(shop, ProductDetailsFragment.class);
        View view = details.requireView();
        // The add button is enabled only after the product has loaded, so this wait stands for the
        // load.
        waitFor("the product", () -> view.findViewById(R.id.addToCartBtn).isEnabled());
        assertEquals("Napa 500 mg, 10 tablets", text(view, R.id.productDetailsTitle));
        assertEquals("10 Tk", text(view, R.id.productDetailsPrice));
        assertEquals("Medicine", text(view, R.id.productDetailsCategory));
        // Two images give two child views.
        waitFor("the pictures", () -> ((LinearLayout) view.findViewById(R.id.productImagesLayout)).getChildCount() == 2);
        waitFor("the description", () -> text(view, R.id.productDetailsDescription).startsWith("Take as your doctor advises."));
        waitFor("the rating", () -> "4.5 / 5 (2 reviews)".equals(text(view, R.id.productDetailsRating)));
        LinearLayout reviews = view.findViewById(R.id.productReviewsLayout);
        waitFor("the reviews", () -> reviews.getChildCount() == 2);
        // The first review listed is Karima's, formatted as name, then the rating out of 5, then
        // the title.
        assertTrue(((TextView) reviews.getChildAt(0)).getText().toString().startsWith("Karima (4/5): Good"));

        view.findViewById(R.id.addToCartBtn).performClick();
        // The badge counts cart rows.
        waitForBadge(shop, "1");
        // The same product again is one row, two of it.
        view.findViewById(R.id.addToCartBtn).performClick();
        // Opening the cart after the second add shows that it merged into the same row.
        ShoppingCartFragment cart = openCart(shop);
        RecyclerView rows = cart.requireView().findViewById(R.id.cart_recycler);
        // One row with quantity 2, while the badge below still reads 1: it counts rows, not items.
        waitFor("two of the product", () -> count(rows) == 1 && "Qty : 2".equals(text(row(rows, 0), R.id.cartProductQty)));
        assertEquals("1", text(shop.getWindow().getDecorView(), R.id.badgeTV));
    }

    @Test
    public void aReviewNeedsASignedInPatientAndARatingAndIsListedAfterwards() throws Exception {
        ShopMainActivity shop = openShop();
        row(grid(shop), 0).performClick();
        View view = waitForScreen(shop, ProductDetailsFragment.class).requireView();
        waitFor("the reviews", () -> ((LinearLayout) view.findViewById(R.id.productReviewsLayout)).getChildCount() == 2);

        // Signed out: submitting asks the user to log in first.
        view.findViewById(R.id.reviewSubmitBtn).performClick();
        assertLoginPrompt();

        // Written mid-test; the fragment reads the patient only when the button is pressed.
        signIn();
        view.findViewById(R.id.reviewSubmitBtn).performClick();
        // Signed in but with no stars given, the review is refused with a toast.
        assertEquals("Give a rating", ShadowToast.getTextOfLatestToast());

        ((android.widget.RatingBar) view.findViewById(R.id.reviewRatingBar)).setRating(5);
        ((EditText) view.findViewById(R.id.reviewTitleEdit)).setText("Fast");
        ((EditText) view.findViewById(R.id.reviewCommentEdit)).setText("Worked within an hour.");
        // A 5 added to two reviews averaging 4.5 gives (4.5 × 2 + 5) / 3 = 4.67, which is shown as
        // 4.7.
        view.findViewById(R.id.reviewSubmitBtn).performClick();
        waitFor("the new rating", () -> "4.7 / 5 (3 reviews)".equals(text(view, R.id.productDetailsRating)));
        LinearLayout reviews = view.findViewById(R.id.productReviewsLayout);
        waitFor("three reviews", () -> reviews.getChildCount() == 3);
        // The newest review comes first, under the name signIn stored, with the title and comment
        // on separate lines.
        assertEquals("Rahim (5/5): Fast\nWorked within an hour.", ((TextView) reviews.getChildAt(0)).getText().toString());
    }

    @Test
    public void cartListsRowsWithTotalRemovesOneAndRefusesAnEmptyCheckout() {
        ShopMainActivity shop = openShop();
        // The row's own add button adds the product without opening its details.
        row(grid(shop), 0).findViewById(R.id.productAddCartBtn).performClick();
        waitForBadge(shop, "1");
        row(grid(shop), 1).findViewById(R.id.productAddCartBtn).performClick();
        waitForBadge(shop, "2");

        ShoppingCartFragment cart = openCart(shop);
        assertEquals("Shopping Cart", text(shop.getWindow().getDecorView(), R.id.shopTitleTV));
        View view = cart.requireView();
        RecyclerView rows = view.findViewById(R.id.cart_recycler);
        waitFor("both rows", () -> count(rows) == 2);
        assertEquals("Baby wipes, 80 pieces", text(row(rows, 1), R.id.cartProductTitle));
        // 10 Tk for Napa plus 199 Tk for the wipes gives 209.
        assertEquals("Total : 209.0 Tk", text(view, R.id.totalAmount));

        // Row 0 is the 10 Tk product, so removing it leaves 199.
        row(rows, 0).findViewById(R.id.cartProductDeleteBtn).performClick();
        waitFor("one row left", () -> count(rows) == 1);
        waitForBadge(shop, "1");
        assertEquals("Total : 199.0 Tk", text(view, R.id.totalAmount));
        row(rows, 0).findViewById(R.id.cartProductDeleteBtn).performClick();
        // Removing the last row shows the empty-cart layout instead of rows.
        waitFor("the empty cart", () -> view.findViewById(R.id.noShoppingProductsLayout).getVisibility() == View.VISIBLE);

        view.findViewById(R.id.cart_check_out_btn).performClick();
        // Idling lets the toast post; the test then checks that checkout did not navigate away.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Your Cart Is Empty", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(shop) instanceof ShoppingCartFragment);
    }

    @Test
    public void checkoutRefusesMissingFieldsAndRegionThenPlacesTheOrderAndEmptiesTheCart() throws Exception {
        ShopMainActivity shop = openShop();
        // The third product costs 120 Tk, which becomes the subtotal below.
        row(grid(shop), 2).findViewById(R.id.productAddCartBtn).performClick();
        waitForBadge(shop, "1");
        View cart = openCart(shop).requireView();
        waitFor("the row", () -> count(cart.findViewById(R.id.cart_recycler)) == 1);
        cart.findViewById(R.id.cart_check_out_btn).performClick();
        OrderDetailsFragment checkout = waitForScreen(shop, OrderDetailsFragment.class);
        // The checkout screen titles the bar "Marketplace".
        assertEquals("Marketplace", text(shop.getWindow().getDecorView(), R.id.shopTitleTV));
        View view = checkout.requireView();
        waitFor("the subtotal", () -> "120.0".equals(text(view, R.id.fragment_order_subtotal)));

        // Nobody signed in: the login prompt, also with the form filled and a region chosen.
        view.findViewById(R.id.place_order_btn).performClick();
        // Even with an empty form, being signed out is what gets reported first.
        assertLoginPrompt();
        ((EditText) view.findViewById(R.id.info_edit_Name)).setText("Rahim");
        ((EditText) view.findViewById(R.id.info_edit_Number)).setText("01711111111");
        ((EditText) view.findViewById(R.id.info_edit_Address)).setText("Mirpur");
        // Choosing the outside-Dhaka region still does not get past the login check.
        view.findViewById(R.id.outsideDhakaLayout).performClick();
        view.findViewById(R.id.place_order_btn).performClick();
        assertLoginPrompt();
        shadowOf(Looper.getMainLooper()).idle();
        // No order dialog was added as a child fragment.
        assertEquals(0, checkout.getChildFragmentManager().getFragments().size());

        // The cart changes after the region is chosen: the totals keep its delivery charge.
        Product product = checkout.productViewModel.getReadAllData().getValue().get(0);
        // Adding a product with the same id, quantity 2 and price 240.0 replaces its row: the
        // subtotal becomes 240, not 360.
        checkout.productViewModel.addProduct(new Product(product.getProduct_id(), product.getSeller_id(), product.getThumb_image_url(),
                product.getCategory_name(), product.getNormal_price(), product.getSub_price(), "2", "240.0", product.getTitle()));
        waitFor("two of the product", () -> "240.0".equals(text(view, R.id.fragment_order_subtotal)));
        // The total is the 240 subtotal plus the 120 outside-Dhaka charge: 360.
        assertEquals("360.0", text(view, R.id.fragment_order_total));
        // Putting the original product back restores quantity 1 and the 120 subtotal.
        checkout.productViewModel.addProduct(product);
        waitFor("one of the product", () -> "120.0".equals(text(view, R.id.fragment_order_subtotal)));

        signIn();
        // Back to the cart, then checkout again, so a new form is built that reads the now
        // signed-in patient.
        shop.onBackPressed();
        waitForScreen(shop, ShoppingCartFragment.class).requireView().findViewById(R.id.cart_check_out_btn).performClick();
        View form = waitForScreen(shop, OrderDetailsFragment.class).requireView();
        assertEquals("Rahim", text(form, R.id.info_edit_Name));
        assertEquals("01711111111", text(form, R.id.info_edit_Number));
        // The outside-Dhaka charge comes from the OutsideDhaka preference saved by the home
        // screen.
        assertEquals("120", text(form, R.id.outsideDhakaAmount));
        waitFor("the subtotal", () -> "120.0".equals(text(form, R.id.fragment_order_subtotal)));

        EditText address = form.findViewById(R.id.info_edit_Address);
        address.setText("");
        // An empty address is refused with an error on the field itself.
        form.findViewById(R.id.place_order_btn).performClick();
        assertEquals("Fill this first", address.getError().toString());
        address.setText("Road 4, Sylhet");
        // The new form has no region chosen yet, so the order is refused with a toast.
        form.findViewById(R.id.place_order_btn).performClick();
        assertEquals("Select Delivery Region", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.outsideDhakaLayout).performClick();
        // The 120 subtotal plus the 120 delivery charge gives 240.
        assertEquals("240.0", text(form, R.id.fragment_order_total));
        form.findViewById(R.id.place_order_btn).performClick();
        // The fragment is held here, because placing the order later moves the shown screen to
        // home.
        Fragment checkoutScreen = shown(shop);
        // The order confirmation is a DialogFragment added as a child of the checkout fragment.
        waitFor("the order dialog", () -> checkoutScreen.getChildFragmentManager().getFragments().size() == 1);
        DialogFragment dialog = (DialogFragment) checkoutScreen.getChildFragmentManager().getFragments().get(0);
        assertEquals("240.0", text(dialog.requireView(), R.id.placeOrderTotal));
        dialog.requireView().findViewById(R.id.placeOrderConfirmBtn).performClick();

        // Confirming empties the cart, so the badge reads 0, and returns home.
        waitForBadge(shop, "0");
        waitForScreen(shop, HomeFragment.class);
        // Reads the server's order list with the api token and patient id that signIn stored.
        String orders = post("order_list", new FormBody.Builder().add("api_token", "5001").add("patient_id", "1001")
                .add("api_key", "sebaghor-shop-key").add("order_status", "").add("date", "").add("order_no", "")
                .add("per_page", "30").add("page", "1").build());
        assertTrue(orders, orders.contains("\"order_no\":\"SG-10001\""));
        // The payable amount of 240.00 includes the delivery charge, and the address is the one
        // typed last.
        assertTrue(orders, orders.contains("\"payable_amount\":\"240.00\""));
        assertTrue(orders, orders.contains("Road 4, Sylhet"));
    }

    @Test
    public void myOrdersListsThePlacedOrderAndShowsItsDetails() throws Exception {
        signIn();
        // Places an order straight on the server: 2 × 199 = 398, plus 60 delivery, gives the 458
        // the list shows.
        String placed = post("submit_checkout", RequestBody.create(MediaType.parse("application/json"),
                "{\"api_key\":\"sebaghor-shop-key\",\"customer_id\":\"1001\",\"name\":\"Rahim\",\"phone\":\"01711111111\","
                        + "\"address\":\"Mirpur\",\"delivery_charge\":60,\"discount\":0,"
                        + "\"products\":[{\"product_id\":2,\"price\":\"199\",\"qty\":\"2\"}]}"));
        // Each test starts its own server, so the first order is always numbered SG-10001.
        assertTrue(placed, placed.contains("SG-10001"));

        // The shop's floating menu opens my orders for a signed-in patient.
        ShopMainActivity shop = openShop();
        shop.findViewById(R.id.mainFloatBtn).performClick();
        shop.findViewById(R.id.secondFloat).performClick();
        // For a signed-in patient, the second menu entry starts OrdersActivity; the test opens it
        // itself.
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(OrdersActivity.class.getName(), next.getComponent().getClassName());

        OrdersActivity orders = start(OrdersActivity.class, next);
        assertEquals("My Orders", orders.getSupportActionBar().getTitle().toString());
        RecyclerView list = orders.findViewById(R.id.orderListRecycler);
        waitFor("the order", () -> count(list) == 1);
        View order = row(list, 0);
        assertEquals("SG-10001", text(order, R.id.orderNoTV));
        // 458.00 is the amount worked out for the order placed above.
        assertEquals("458.00 Tk", text(order, R.id.orderAmountTV));
        assertEquals("Pending", text(order, R.id.orderStatusTV));

        order.performClick();
        // Tapping an order opens an AlertDialog with its details.
        waitFor("the details", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        String details = message(ShadowDialog.getLatestDialog());
        assertTrue(details, details.contains("Status : Pending") && details.contains("Due : 458.00") && details.contains("Payment : Unpaid (Cash on delivery)"));
    }

    @Test
    public void myOrdersAsksASignedOutUserToLogInAndShowsNoOrdersForANewPatient() {
        ShopMainActivity shop = openShop();
        shop.findViewById(R.id.mainFloatBtn).performClick();
        shop.findViewById(R.id.secondFloat).performClick();
        // Signed out, no activity starts and the login prompt shows instead.
        assertEquals(null, shadowOf(shop).getNextStartedActivity());
        assertLoginPrompt();

        // Patient 1002 has no orders on the server, so the list screen shows its empty message.
        SharedPref.write("PATIENT_ID", "1002");
        OrdersActivity orders = start(OrdersActivity.class, new Intent(context(), OrdersActivity.class));
        waitFor("no orders", () -> orders.findViewById(R.id.noOrdersTV).getVisibility() == View.VISIBLE);
    }
}
