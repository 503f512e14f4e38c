/*
 * Declares the shop's HTTP endpoints for Retrofit, which turns each method into a Call that sends
 * nothing until it is executed or enqueued. Every path is relative, so it is resolved against the
 * base URL of the Retrofit instance built by ApiClient. All methods but setCheckout send their
 * arguments as form-encoded POST fields named by @Field. Gson maps each response body onto the
 * declared model type.
 */
package com.quameza.sebaghor.ShebaShop.Retrofit;

import com.quameza.sebaghor.ShebaShop.ModelClass.BestSellProduct.BestSellProductsBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.Category.CategoryBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.CheckoutModel.SubmitCheckout;
import com.quameza.sebaghor.ShebaShop.ModelClass.Delivery.DeliveryBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.OrderModel.OrderBaseResponse;
import com.quameza.sebaghor.ShebaShop.ModelClass.OrderStatus.OrderBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.Product.ProductBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.ProductDescription.ProductDescriptionBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.ProductImage.ProductImageBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.ProductInfo.ProductInfoBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.ProductRating.ProductRatingsBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.ProductReview.ProductReviewBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.ProductReview.ProductReviewSubmitData;
import com.quameza.sebaghor.ShebaShop.ModelClass.SearchProduct.SearchProductBaseModel;
import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DataRequestInterface {
    @FormUrlEncoded
    @POST("api/limarket_api/category_list")
    @Nullable
    Call<CategoryBaseModel> getCategoryList(
        @Field("language")
        @NotNull String language,
        @Field("api_key")
        @NotNull String apiKey,
        @Field("top_menu")
        @NotNull String topMenu
    );

    /**
     * Takes page as an int, which Retrofit writes into the form as its decimal text, while
     * per_page is already a string. Filters such as price_range and cat_id are sent as whatever
     * text the caller supplies.
     */
    @FormUrlEncoded
    @POST("api/limarket_api/retrieve_category_product")
    @Nullable
    Call<SearchProductBaseModel> searchProductList(
        @Field("product_name")
        @NotNull String productName,
        @Field("api_key")
        @NotNull String apiKey,
        @Field("per_page")
        @NotNull String perPage,
        @Field("page")
        int page,
        @Field("price_range")
        @NotNull String priceRange,
        @Field("cat_id")
        @NotNull String catId,
        @Field("price_sorting")
        @NotNull String priceSorting
    );

    /**
     * Shares the product_list path with getBestSellProductList; this one sends the full set of
     * filters, and the reply goes into ProductBaseModel.
     */
    @FormUrlEncoded
    @POST("api/limarket_api/product_list")
    @Nullable
    Call<ProductBaseModel> getProductList(
        @Field("api_key")
        @NotNull String apiKey,
        @Field("per_page")
        @NotNull String perPage,
        @Field("page")
        int page,
        @Field("product_status")
        @NotNull String productStatus,
        @Field("product_id")
        @NotNull String productId,
        @Field("seller_id")
        @NotNull String sellerId,
        @Field("category_id")
        @NotNull String categoryId,
        @Field("price_start")
        @NotNull String priceStart,
        @Field("price_end")
        @NotNull String priceEnd
    );

    @FormUrlEncoded
    @POST("api/limarket_api/product_img_list")
    @Nullable
    Call<ProductImageBaseModel> getProductImageList(
        @Field("product_id")
        @NotNull String productId,
        @Field("api_key")
        @NotNull String apiKey
    );

    @FormUrlEncoded
    @POST("api/limarket_api/product_description")
    @Nullable
    Call<ProductDescriptionBaseModel> getDescriptionSpecification(
        @Field("api_key")
        @NotNull String apiKey,
        @Field("product_id")
        @NotNull String productId,
        @Field("description_type")
        @NotNull String descriptionType,
        @Field("language")
        @NotNull String language
    );

    @FormUrlEncoded
    @POST("api/limarket_api/product_review_list")
    @Nullable
    Call<ProductReviewBaseModel> getReviewList(
        @Field("api_key")
        @NotNull String apiKey,
        @Field("product_id")
        @NotNull String productId
    );

    /**
     * rate is an int form field; the other review parts, including the customer id, are strings,
     * and the reply is parsed as ProductReviewSubmitData.
     */
    @FormUrlEncoded
    @POST("api/limarket_api/product_review_submit")
    @Nullable
    Call<ProductReviewSubmitData> setRatings(
        @Field("product_id")
        @NotNull String productId,
        @Field("api_key")
        @NotNull String apiKey,
        @Field("customer_id")
        @NotNull String customerId,
        @Field("rate")
        int rate,
        @Field("comments")
        @NotNull String comments,
        @Field("title")
        @NotNull String title
    );

    /**
     * Fetches rating counts for one product, keyed by product_id like the image and review calls.
     */
    @FormUrlEncoded
    @POST("api/limarket_api/product_review_count")
    @Nullable
    Call<ProductRatingsBaseModel> getRatings(
        @Field("product_id")
        @NotNull String productId,
        @Field("api_key")
        @NotNull String apiKey
    );

    /**
     * Posts to the same path as getProductList but with only key, per_page and page, here passed
     * as a string. Its reply is read as BestSellProductsBaseModel instead.
     */
    @FormUrlEncoded
    @POST("api/limarket_api/product_list")
    @NotNull
    Call<BestSellProductsBaseModel> getBestSellProductList(
        @Field("api_key")
        @NotNull String apiKey,
        @Field("per_page")
        @NotNull String perPage,
        @Field("page")
        @NotNull String page
    );

    @FormUrlEncoded
    @POST("api/limarket_api/shipping_charge")
    @Nullable
    Call<DeliveryBaseModel> getDeliveryCharge(
        @Field("api_key")
        @NotNull String apiKey
    );

    /**
     * This is the only JSON call: the Gson converter serializes the JsonObject as the request
     * body, and the header declares it as application/json instead of form encoding.
     */
    @Headers(
        {"Content-Type: application/json"}
    )
    @POST("api/limarket_api/submit_checkout")
    @Nullable
    Call<SubmitCheckout> setCheckout(
        @Body
        @NotNull JsonObject body
    );

    /**
     * Every argument, including page and per_page, is a string; the customer is identified by the
     * patient_id field together with an api_token.
     */
    @FormUrlEncoded
    @POST("api/limarket_api/order_list")
    @Nullable
    Call<OrderBaseResponse> getOrderList(
        @Field("api_token")
        @NotNull String apiToken,
        @Field("patient_id")
        @NotNull String patientId,
        @Field("api_key")
        @NotNull String apiKey,
        @Field("order_status")
        @NotNull String orderStatus,
        @Field("date")
        @NotNull String date,
        @Field("order_no")
        @NotNull String orderNo,
        @Field("per_page")
        @NotNull String perPage,
        @Field("page")
        @NotNull String page
    );

    @FormUrlEncoded
    @POST("api/limarket_api/order_details")
    @Nullable
    Call<OrderBaseModel> getOrderDetails(
        @Field("api_key")
        @NotNull String apiKey,
        @Field("order_id")
        @NotNull String orderId
    );

    /**
     * The product id is sent under the field name p_id, not product_id as in the other product
     * calls.
     */
    @FormUrlEncoded
    @POST("api/limarket_api/product_details")
    @Nullable
    Call<ProductInfoBaseModel> getProductInfo(
        @Field("p_id")
        @NotNull String productId,
        @Field("api_key")
        @NotNull String apiKey
    );
}
