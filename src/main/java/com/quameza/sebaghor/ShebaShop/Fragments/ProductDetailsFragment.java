/*
 * Builds a product page from four independent requests started together in onCreateView: product
 * info, images, description, and ratings with reviews. Each callback checks isAdded before
 * touching views, because replies can arrive after the fragment is gone. Each reply fills its own
 * part of the layout, in whatever order the replies come. The loaded product is kept in a field
 * that the add-to-cart button reads, and a submitted review causes only the rating summary and
 * review list to reload.
 */
package com.quameza.sebaghor.ShebaShop.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.ShebaShop.ModelClass.Product.ProductData;
import com.quameza.sebaghor.ShebaShop.ModelClass.ProductDescription.ProductDescriptionBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.ProductDescription.ProductDescriptionData;
import com.quameza.sebaghor.ShebaShop.ModelClass.ProductImage.ProductImageBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.ProductImage.ProductImageData;
import com.quameza.sebaghor.ShebaShop.ModelClass.ProductInfo.ProductInfoBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.ProductRating.ProductRatingsBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.ProductRating.ProductRatingsData;
import com.quameza.sebaghor.ShebaShop.ModelClass.ProductReview.ProductReviewBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.ProductReview.ProductReviewData;
import com.quameza.sebaghor.ShebaShop.ModelClass.ProductReview.ProductReviewSubmitData;
import com.quameza.sebaghor.ShebaShop.Retrofit.ApiClient;
import com.quameza.sebaghor.ShebaShop.Retrofit.DataRequestInterface;
import com.quameza.sebaghor.ShebaShop.Room.ViewModel.ProductViewModel;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.utils.SharedPref;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.shop.ui.home.adapters.ProductAdapter;
import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One product (argument product_id): its pictures, price, description, rating and reviews; it is
 * put in the cart from here, and a signed-in patient can review it.
 */
public class ProductDetailsFragment extends Fragment {

    /**
     * Created once per view from the shop's ApiClient; every load and the review submit share it.
     */
    private DataRequestInterface dataRequestInterface;
    private String productId;
    /**
     * A key string from resources, sent with every shop request.
     */
    private String key;
    /**
     * Null until the product info reply arrives; the cart button stays disabled until then because
     * its click handler dereferences this.
     */
    private ProductData product;

    private LinearLayout imagesLayout;
    private TextView title;
    private TextView price;
    private TextView category;
    private TextView description;
    private TextView rating;
    private LinearLayout reviewsLayout;
    private Button addToCart;
    private RatingBar reviewRating;
    private EditText reviewTitle;
    private EditText reviewComment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_details, container, false);
        productId = requireArguments().getString("product_id");
        key = getString(R.string.key);
        // Initialised here so submitReview can read PATIENT_ID later.
        SharedPref.init(requireContext());
        dataRequestInterface = ApiClient.Companion.getRetrofit(requireContext()).create(DataRequestInterface.class);
        // The activity's view model: the cart badge and the quantity already in the cart.
        ProductViewModel productViewModel = new ViewModelProvider(requireActivity()).get(ProductViewModel.class);

        imagesLayout = view.findViewById(R.id.productImagesLayout);
        title = view.findViewById(R.id.productDetailsTitle);
        price = view.findViewById(R.id.productDetailsPrice);
        category = view.findViewById(R.id.productDetailsCategory);
        description = view.findViewById(R.id.productDetailsDescription);
        rating = view.findViewById(R.id.productDetailsRating);
        reviewsLayout = view.findViewById(R.id.productReviewsLayout);
        addToCart = view.findViewById(R.id.addToCartBtn);
        reviewRating = view.findViewById(R.id.reviewRatingBar);
        reviewTitle = view.findViewById(R.id.reviewTitleEdit);
        reviewComment = view.findViewById(R.id.reviewCommentEdit);

        // Disabled until loadProduct succeeds, so a tap can never reach the click handler while
        // product is still null; if that request fails or returns no product, the button stays
        // disabled.
        addToCart.setEnabled(false);
        addToCart.setOnClickListener(v -> {
            // Copies the loaded product's fields into the cart through ProductAdapter's static
            // helper and passes the activity's view model along.
            ProductAdapter.addToCart(productViewModel, product.getProduct_id(), product.getSeller_id(), product.getImage_path(),
                    product.getCategory_name(), product.getPrice(), product.getOffer_price(), product.getTitle());
            Toast.makeText(requireContext(), product.getTitle() + " added to cart", Toast.LENGTH_SHORT).show();
        });
        view.findViewById(R.id.reviewSubmitBtn).setOnClickListener(v -> submitReview());

        // The four loads run concurrently and none depends on another, so their order here does
        // not matter.
        loadProduct();
        loadImages();
        loadDescription();
        loadReviews();
        return view;
    }

    /**
     * Fills the title, sale price and category and enables the cart button; the rest of the page
     * does not wait for it.
     */
    private void loadProduct() {
        Call<ProductInfoBaseModel> call = dataRequestInterface.getProductInfo(productId, key);
        // Each load returns early when the interface hands back no call, leaving that part of the
        // page blank.
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<ProductInfoBaseModel>() {
            @Override
            public void onResponse(@NonNull Call<ProductInfoBaseModel> call, @NonNull Response<ProductInfoBaseModel> response) {
                // A missing body or missing data yields null, and an empty list is also ignored,
                // so the page keeps its blank fields.
                ArrayList<ProductData> list = response.body() != null && response.body().getData() != null
                        ? response.body().getData().getProduct_list() : null;
                if (!isAdded() || list == null || list.isEmpty()) {
                    return;
                }
                // Only the first entry is used, since the request is for one product id.
                product = list.get(0);
                title.setText(product.getTitle());
                // The price shown is whatever ProductAdapter.salePrice picks from the regular and
                // offer prices, followed by " Tk".
                price.setText(ProductAdapter.salePrice(product.getPrice(), product.getOffer_price()) + " Tk");
                category.setText(product.getCategory_name());
                addToCart.setEnabled(true);
            }

            @Override
            public void onFailure(@NonNull Call<ProductInfoBaseModel> call, @NonNull Throwable t) {
                // Failures here and in the other loads are only logged, leaving that section empty
                // with no message to the user.
                Log.wtf("ProductDetails", "onFailure: product_details", t);
            }
        });
    }

    private void loadImages() {
        Call<ProductImageBaseModel> call = dataRequestInterface.getProductImageList(productId, key);
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<ProductImageBaseModel>() {
            @Override
            public void onResponse(@NonNull Call<ProductImageBaseModel> call, @NonNull Response<ProductImageBaseModel> response) {
                ArrayList<ProductImageData> images = response.body() != null ? response.body().getData().getProduct_img_list() : null;
                if (!isAdded() || images == null) {
                    return;
                }
                // 160 dp converted to pixels for square thumbnails; for example, a density of 2.0
                // gives 320 px.
                int size = (int) (160 * getResources().getDisplayMetrics().density);
                for (ProductImageData image : images) {
                    ImageView imageView = new ImageView(requireContext());
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Each image gets its own view, appended in list order. The layout is not
                    // cleared first because this load runs once per created view.
                    imagesLayout.addView(imageView);
                    Picasso.get().load(image.getImage_path()).into(imageView);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductImageBaseModel> call, @NonNull Throwable t) {
                Log.wtf("ProductDetails", "onFailure: product_img_list", t);
            }
        });
    }

    private void loadDescription() {
        Call<ProductDescriptionBaseModel> call = dataRequestInterface.getDescriptionSpecification(key, productId, "description", "");
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<ProductDescriptionBaseModel>() {
            @Override
            public void onResponse(@NonNull Call<ProductDescriptionBaseModel> call, @NonNull Response<ProductDescriptionBaseModel> response) {
                List<ProductDescriptionData> texts = response.body() != null ? response.body().getData().getProduct_description() : null;
                if (!isAdded() || texts == null) {
                    return;
                }
                StringBuilder text = new StringBuilder();
                for (ProductDescriptionData part : texts) {
                    // Joins the parts with newlines and no trailing one, e.g. parts "Soft" and
                    // "Cotton" become "Soft\nCotton".
                    text.append(text.length() == 0 ? "" : "\n").append(part.getDescription());
                }
                description.setText(text);
            }

            @Override
            public void onFailure(@NonNull Call<ProductDescriptionBaseModel> call, @NonNull Throwable t) {
                Log.wtf("ProductDetails", "onFailure: product_description", t);
            }
        });
    }

    /** The rating summary and the reviews, read again after a review is submitted. */
    private void loadReviews() {
        // The rating summary and the review list come from two separate requests, so either can
        // appear without the other.
        Call<ProductRatingsBaseModel> count = dataRequestInterface.getRatings(productId, key);
        if (count != null) {
            count.enqueue(new Callback<ProductRatingsBaseModel>() {
                @Override
                public void onResponse(@NonNull Call<ProductRatingsBaseModel> call, @NonNull Response<ProductRatingsBaseModel> response) {
                    ProductRatingsData data = response.body() != null ? response.body().getData().getProduct_review_count() : null;
                    if (isAdded() && data != null) {
                        // Shows, for example, "4.5 / 5 (12 reviews)" from the average and the
                        // total count.
                        rating.setText(data.getProduct_rating() + " / 5 (" + data.getTotal_review() + " reviews)");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ProductRatingsBaseModel> call, @NonNull Throwable t) {
                    Log.wtf("ProductDetails", "onFailure: product_review_count", t);
                }
            });
        }
        Call<ProductReviewBaseModel> list = dataRequestInterface.getReviewList(key, productId);
        if (list != null) {
            list.enqueue(new Callback<ProductReviewBaseModel>() {
                @Override
                public void onResponse(@NonNull Call<ProductReviewBaseModel> call, @NonNull Response<ProductReviewBaseModel> response) {
                    List<ProductReviewData> reviews = response.body() != null ? response.body().getData().getProduct_review_list() : null;
                    if (!isAdded() || reviews == null) {
                        return;
                    }
                    // Cleared first because loadReviews runs again after each submitted review;
                    // without this the list would repeat.
                    reviewsLayout.removeAllViews();
                    for (ProductReviewData review : reviews) {
                        TextView row = new TextView(requireContext());
                        row.setPadding(0, 8, 0, 8);
                        // Each review is one text row: the name, the rate out of 5 and the title,
                        // then the comment on a second line.
                        row.setText(review.getCustomer_name() + " (" + review.getRate() + "/5): " + review.getTitle() + "\n" + review.getComments());
                        reviewsLayout.addView(row);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ProductReviewBaseModel> call, @NonNull Throwable t) {
                    Log.wtf("ProductDetails", "onFailure: product_review_list", t);
                }
            });
        }
    }

    /**
     * Checks sign-in, then a nonzero rating, before posting; each check stops the submit with its
     * own feedback.
     */
    private void submitReview() {
        // An empty patient id means no one is signed in, so the login dialog is shown and nothing
        // is sent.
        String customerId = SharedPref.read("PATIENT_ID", "");
        if (customerId.isEmpty()) {
            ApplicationClass.showLoginDialog(requireContext());
            return;
        }
        // The rating bar can give fractions, so the value is rounded: 3.5 becomes 4, while
        // anything under 0.5 rounds to 0 and is refused as no rating.
        int rate = Math.round(reviewRating.getRating());
        if (rate == 0) {
            Toasty.error(requireContext(), "Give a rating", Toast.LENGTH_SHORT).show();
            return;
        }
        // The title and comment are sent trimmed and may be empty; only the rating is required.
        Call<ProductReviewSubmitData> call = dataRequestInterface.setRatings(productId, key, customerId, rate,
                reviewComment.getText().toString().trim(), reviewTitle.getText().toString().trim());
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<ProductReviewSubmitData>() {
            @Override
            public void onResponse(@NonNull Call<ProductReviewSubmitData> call, @NonNull Response<ProductReviewSubmitData> response) {
                if (!isAdded()) {
                    return;
                }
                // Success means a body whose response_status is 200; the form then resets and the
                // reviews reload to include the new one.
                if (response.body() != null && response.body().getResponse_status() == 200) {
                    reviewRating.setRating(0);
                    reviewTitle.setText("");
                    reviewComment.setText("");
                    loadReviews();
                } else {
                    // On a non-200 reply the server's message is shown; with no body at all a
                    // fixed text is shown instead.
                    Toasty.error(requireContext(), response.body() != null ? String.valueOf(response.body().getMessage()) : "Review not saved", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductReviewSubmitData> call, @NonNull Throwable t) {
                // A failed submission is only logged; the form keeps its input, so the user can
                // press submit again.
                Log.wtf("ProductDetails", "onFailure: product_review_submit", t);
            }
        });
    }
}
