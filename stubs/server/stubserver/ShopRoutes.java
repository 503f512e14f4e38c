/*
 * Stand-in backend for tests (not the real service): the shop API under api/limarket_api/.
 * Start the whole server with: java -cp <test class path> stubserver.StubServer [httpPort socketPort]
 * (the README gives the full command; default ports 8088 and 8089, bound to 127.0.0.1 only).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Answers of the paths the shop's DataRequestInterface calls (all POST, form fields except
 * submit_checkout's JSON body), in the JSON shapes of its model classes. Categories, products,
 * delivery charges and the first reviews come from the seed's "shop" key; reviews and orders
 * the app sends are kept and listed afterwards.
 */
final class ShopRoutes {

    private static final String PREFIX = "api/limarket_api/";
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;
    private final String imagesUrl;
    private final JsonArray categories;
    private final JsonArray shipping;
    private final JsonArray products;
    private final JsonArray reviews;
    private final List<JsonObject> orders = new ArrayList<>();

    private ShopRoutes(Store store) {
        this.store = store;
        JsonObject shop = store.seed.getAsJsonObject("shop");
        imagesUrl = shop.get("base_url").getAsString();
        categories = shop.getAsJsonArray("categories");
        shipping = shop.getAsJsonArray("shipping");
        products = shop.getAsJsonArray("products");
        reviews = shop.getAsJsonArray("reviews").deepCopy();
    }

    static void register(Routes routes, Store store) {
        ShopRoutes shop = new ShopRoutes(store);
        routes.post(PREFIX + "category_list", shop::categoryList);
        routes.post(PREFIX + "product_list", shop::productList);
        routes.post(PREFIX + "retrieve_category_product", shop::retrieveCategoryProduct);
        routes.post(PREFIX + "shipping_charge", shop::shippingCharge);
        routes.post(PREFIX + "product_details", shop::productDetails);
        routes.post(PREFIX + "product_img_list", shop::productImageList);
        routes.post(PREFIX + "product_description", shop::productDescription);
        routes.post(PREFIX + "product_review_list", shop::productReviewList);
        routes.post(PREFIX + "product_review_count", shop::productReviewCount);
        routes.post(PREFIX + "product_review_submit", shop::productReviewSubmit);
        routes.post(PREFIX + "submit_checkout", shop::submitCheckout);
        routes.post(PREFIX + "order_list", shop::orderList);
        routes.post(PREFIX + "order_details", shop::orderDetails);
    }

    private static Reply answer(int status, String message, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("response_status", status);
        json.addProperty("message", message);
        json.add("data", data);
        return Reply.json(json);
    }

    private static JsonObject withBase(String base, String listName, JsonArray list) {
        JsonObject data = new JsonObject();
        data.addProperty("base_url", base);
        data.add(listName, list);
        return data;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double amount(String text) {
        return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private JsonObject product(String productId) {
        for (JsonElement element : products) {
            if (element.getAsJsonObject().get("product_id").getAsString().equals(productId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private String categoryName(String categoryId) {
        for (JsonElement element : categories) {
            if (element.getAsJsonObject().get("category_id").getAsString().equals(categoryId)) {
                return element.getAsJsonObject().get("category_name").getAsString();
            }
        }
        return "";
    }

    /** The price a buyer pays: the offer price when there is one. */
    private static double salePrice(JsonObject product) {
        double offer = amount(product.get("offer_price").getAsString());
        return offer > 0 ? offer : amount(product.get("price").getAsString());
    }

    /** A product as ProductData / BestSalesProduct / SearchProductData read it. */
    private JsonObject productJson(JsonObject product) {
        String id = product.get("product_id").getAsString();
        String categoryId = product.get("category_id").getAsString();
        JsonObject json = new JsonObject();
        json.addProperty("product_id", id);
        json.addProperty("seller_id", product.get("seller_id").getAsString());
        json.addProperty("category_id", categoryId);
        json.addProperty("category_name", categoryName(categoryId));
        json.addProperty("price", product.get("price").getAsString());
        json.addProperty("offer_price", product.get("offer_price").getAsString());
        json.addProperty("onsale", product.get("offer_price").getAsString().isEmpty() ? "0" : "1");
        json.addProperty("image_path", imagesUrl + "shop-product-" + id + ".png");
        json.addProperty("title", product.get("title").getAsString());
        return json;
    }

    /** One page (1-based) of the products that pass the filter, per_page to a page. */
    private JsonArray page(Request request, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : products) {
            if (filter.test(element.getAsJsonObject())) {
                found.add(element.getAsJsonObject());
            }
        }
        if (order != null) {
            found.sort(order);
        }
        int perPage = Math.max(1, number(request.field("per_page"), 30));
        int page = Math.max(1, number(request.field("page"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            list.add(productJson(found.get(i)));
        }
        return list;
    }

    /** category_list → CategoryBaseModel; top_menu "1" gives only the categories shown on the home strip. */
    private Reply categoryList(Request request) {
        boolean topMenu = request.field("top_menu").equals("1");
        JsonArray list = new JsonArray();
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            if (!topMenu || category.get("top_menu").getAsString().equals("1")) {
                JsonObject json = new JsonObject();
                json.addProperty("category_id", category.get("category_id").getAsString());
                json.addProperty("category_name", category.get("category_name").getAsString());
                json.addProperty("cat_image", category.get("cat_image").getAsString());
                list.add(json);
            }
        }
        return answer(200, "Category list", withBase(imagesUrl, "category_list", list));
    }

    /**
     * product_list → BestSellProductsBaseModel / ProductBaseModel: a page of the products, narrowed
     * by whichever of product_id, seller_id, category_id and price_start/price_end are sent.
     */
    private Reply productList(Request request) {
        String productId = request.field("product_id");
        String sellerId = request.field("seller_id");
        String categoryId = request.field("category_id");
        String start = request.field("price_start");
        String end = request.field("price_end");
        JsonArray list = page(request, p ->
                (productId.isEmpty() || p.get("product_id").getAsString().equals(productId))
                        && (sellerId.isEmpty() || p.get("seller_id").getAsString().equals(sellerId))
                        && (categoryId.isEmpty() || p.get("category_id").getAsString().equals(categoryId))
                        && (start.isEmpty() || salePrice(p) >= amount(start))
                        && (end.isEmpty() || salePrice(p) <= amount(end)), null);
        return answer(200, "Product list", withBase(imagesUrl, "product_list", list));
    }

    /**
     * retrieve_category_product → SearchProductBaseModel: products whose title holds product_name
     * (any case), in cat_id when sent, priced within price_range "min-max" when sent, sorted by
     * price when price_sorting is "asc" or "desc".
     */
    private Reply retrieveCategoryProduct(Request request) {
        String name = request.field("product_name").toLowerCase(Locale.ROOT);
        String categoryId = request.field("cat_id");
        String[] range = request.field("price_range").split("-");
        double low = range.length == 2 ? amount(range[0].trim()) : 0;
        double high = range.length == 2 ? amount(range[1].trim()) : Double.MAX_VALUE;
        String sorting = request.field("price_sorting");
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(ShopRoutes::salePrice);
        JsonArray list = page(request, p ->
                        p.get("title").getAsString().toLowerCase(Locale.ROOT).contains(name)
                                && (categoryId.isEmpty() || p.get("category_id").getAsString().equals(categoryId))
                                && salePrice(p) >= low && salePrice(p) <= high,
                sorting.equals("asc") ? byPrice : sorting.equals("desc") ? byPrice.reversed() : null);
        return answer(200, list.isEmpty() ? "No product found" : "Product list", withBase(imagesUrl, "product_list", list));
    }

    /** shipping_charge → DeliveryBaseModel: the delivery methods and their charges. */
    private Reply shippingCharge(Request request) {
        return answer(200, "Shipping charge", shipping.deepCopy());
    }

    /** product_details (p_id) → ProductInfoBaseModel: the product, or an empty list if there is none. */
    private Reply productDetails(Request request) {
        JsonObject product = product(request.field("p_id"));
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        if (product != null) {
            list.add(productJson(product));
            data.addProperty("title", product.get("title").getAsString());
            data.addProperty("product_link", store.base + "shop/product/" + product.get("product_id").getAsString());
        }
        data.add("product_list", list);
        return answer(product != null ? 200 : 404, product != null ? "Product details" : "No such product", data);
    }

    /** product_img_list → ProductImageBaseModel: the product's pictures, in showing order. */
    private Reply productImageList(Request request) {
        String productId = request.field("product_id");
        JsonObject product = product(productId);
        JsonArray list = new JsonArray();
        int count = product == null ? 0 : product.get("images").getAsInt();
        for (int i = 1; i <= count; i++) {
            String name = "shop-product-" + productId + (i == 1 ? "" : "-" + i);
            JsonObject image = new JsonObject();
            image.addProperty("product_image_id", productId + "0" + i);
            image.addProperty("product_id", productId);
            image.addProperty("image_name", name + ".png");
            image.addProperty("image_type", i == 1 ? "main" : "gallery");
            image.addProperty("image_path", imagesUrl + name + ".png");
            image.addProperty("image_extension", "png");
            image.addProperty("upload_date", "2024-01-01");
            image.addProperty("size", "64x64");
            image.addProperty("image_show_sequence", String.valueOf(i));
            image.addProperty("status", "1");
            list.add(image);
        }
        return answer(200, "Product images", withBase(imagesUrl, "product_img_list", list));
    }

    /** product_description → ProductDescriptionBaseModel: the text of description_type ("description" or "specification"). */
    private Reply productDescription(Request request) {
        String productId = request.field("product_id");
        String type = request.field("description_type");
        JsonObject product = product(productId);
        JsonArray list = new JsonArray();
        if (product != null && product.has(type)) {
            JsonObject text = new JsonObject();
            text.addProperty("product_description_id", productId + (type.equals("description") ? "1" : "2"));
            text.addProperty("product_id", productId);
            text.addProperty("lang_id", request.field("language"));
            text.addProperty("description", product.get(type).getAsString());
            text.addProperty("description_type", type);
            text.addProperty("status", "1");
            list.add(text);
        }
        return answer(200, "Product description", withBase(imagesUrl, "product_description", list));
    }

    private List<JsonObject> reviewsOf(String productId) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (reviews) {
            for (JsonElement element : reviews) {
                if (element.getAsJsonObject().get("product_id").getAsString().equals(productId)) {
                    found.add(element.getAsJsonObject());
                }
            }
        }
        return found;
    }

    /** product_review_list → ProductReviewBaseModel: the product's reviews, newest first, with the reviewer's name. */
    private Reply productReviewList(Request request) {
        List<JsonObject> found = reviewsOf(request.field("product_id"));
        JsonArray list = new JsonArray();
        for (int i = found.size() - 1; i >= 0; i--) {
            JsonObject review = found.get(i).deepCopy();
            Patient reviewer = store.patientById(review.get("reviewer_id").getAsString());
            review.addProperty("customer_name", reviewer != null ? reviewer.name : "");
            review.addProperty("status", "1");
            list.add(review);
        }
        return answer(200, "Review list", withBase(imagesUrl, "product_review_list", list));
    }

    /** product_review_count → ProductRatingsBaseModel: how many reviews, their mean rate and how many of each star. */
    private Reply productReviewCount(Request request) {
        List<JsonObject> found = reviewsOf(request.field("product_id"));
        int[] stars = new int[6];
        int sum = 0;
        for (JsonObject review : found) {
            int rate = review.get("rate").getAsInt();
            stars[rate]++;
            sum += rate;
        }
        JsonObject count = new JsonObject();
        count.addProperty("total_review", String.valueOf(found.size()));
        count.addProperty("product_rating", found.isEmpty() ? "0" : String.format(Locale.ROOT, "%.1f", (double) sum / found.size()));
        String[] names = {"", "one_star", "two_star", "three_star", "four_star", "five_star"};
        for (int i = 5; i >= 1; i--) {
            count.addProperty(names[i], String.valueOf(stars[i]));
        }
        JsonObject data = new JsonObject();
        data.addProperty("base_url", imagesUrl);
        data.add("product_review_count", count);
        return answer(200, "Review count", data);
    }

    /** product_review_submit → ProductReviewSubmitData: a patient's rate (1-5) and comments on a product. */
    private Reply productReviewSubmit(Request request) {
        String productId = request.field("product_id");
        String customerId = request.field("customer_id");
        int rate = number(request.field("rate"), 0);
        if (product(productId) == null) {
            return answer(404, "No such product", null);
        }
        if (store.patientById(customerId) == null) {
            return answer(401, "Sign in to review", null);
        }
        if (rate < 1 || rate > 5) {
            return answer(422, "Rate from 1 to 5", null);
        }
        JsonObject review = new JsonObject();
        synchronized (reviews) {
            review.addProperty("product_review_id", String.valueOf(reviews.size() + 1));
            review.addProperty("product_id", productId);
            review.addProperty("reviewer_id", customerId);
            review.addProperty("title", request.field("title"));
            review.addProperty("comments", request.field("comments"));
            review.addProperty("rate", String.valueOf(rate));
            review.addProperty("date_time", LocalDateTime.now().format(DATE_TIME));
            reviews.add(review);
        }
        JsonObject json = new JsonObject();
        json.addProperty("response_status", 200);
        json.addProperty("message", "Review saved");
        json.addProperty("data", review.get("product_review_id").getAsString());
        return Reply.json(json);
    }

    /**
     * submit_checkout (JSON: customer_id, name, phone, address, delivery_charge, discount and
     * products [{product_id, price, qty}]) → SubmitCheckout with the new order's number. The
     * amounts are the shop's own prices times the quantities.
     */
    private Reply submitCheckout(Request request) {
        Patient customer = store.patientById(request.field("customer_id"));
        JsonArray items = request.has("products") ? JsonParser.parseString(request.field("products")).getAsJsonArray() : new JsonArray();
        JsonObject failure = new JsonObject();
        failure.addProperty("data", "");
        if (customer == null) {
            failure.addProperty("response_status", 401);
            failure.addProperty("message", "Sign in to order");
            return Reply.json(failure);
        }
        if (items.isEmpty() || request.field("name").isEmpty() || request.field("phone").isEmpty() || request.field("address").isEmpty()) {
            failure.addProperty("response_status", 422);
            failure.addProperty("message", "Name, phone, address and products are needed");
            return Reply.json(failure);
        }
        double total = 0;
        int count = 0;
        JsonArray lines = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject product = product(item.get("product_id").getAsString());
            int qty = number(item.get("qty").getAsString(), 0);
            if (product == null || qty < 1) {
                failure.addProperty("response_status", 422);
                failure.addProperty("message", "No such product: " + item.get("product_id").getAsString());
                return Reply.json(failure);
            }
            total += salePrice(product) * qty;
            count += qty;
            lines.add(item.deepCopy());
        }
        double delivery = amount(request.field("delivery_charge"));
        double discount = amount(request.field("discount"));
        JsonObject order = new JsonObject();
        synchronized (orders) {
            String id = String.valueOf(orders.size() + 1);
            order.addProperty("id", id);
            order.addProperty("order_id", id);
            order.addProperty("order_no", "SG-" + (10000 + orders.size() + 1));
            order.addProperty("shipping_id", "");
            order.addProperty("shipping_agent_id", "");
            order.addProperty("pre_order_id", "");
            order.addProperty("customer_id", customer.patient_id);
            order.addProperty("date", LocalDateTime.now().format(DATE_TIME));
            order.addProperty("total_amount", money(total));
            order.addProperty("payable_amount", money(total + delivery - discount));
            order.addProperty("vat", "0.00");
            order.addProperty("details", request.field("name") + ", " + request.field("phone") + ", " + request.field("address"));
            order.addProperty("total_discount", money(discount));
            order.addProperty("order_discount", money(discount));
            order.addProperty("paid_amount", "0.00");
            order.addProperty("affiliate_id", "");
            order.addProperty("number_product", String.valueOf(count));
            order.addProperty("service_charge", money(delivery));
            order.addProperty("file_path", "");
            order.addProperty("order_status", "Pending");
            order.addProperty("status", "1");
            order.addProperty("pending", "1");
            order.addProperty("shipping", "0");
            order.addProperty("delivered", "0");
            order.addProperty("customer_name", customer.name);
            order.add("products", lines);
            orders.add(order);
        }
        JsonObject json = new JsonObject();
        json.addProperty("response_status", 200);
        json.addProperty("message", "Order placed");
        json.addProperty("data", order.get("order_no").getAsString());
        return Reply.json(json);
    }

    /** order_list → OrderBaseResponse: the patient's orders, newest first, a page of per_page. */
    private Reply orderList(Request request) {
        String patientId = request.field("patient_id");
        String status = request.field("order_status");
        String orderNo = request.field("order_no");
        String date = request.field("date");
        List<JsonObject> found = new ArrayList<>();
        synchronized (orders) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i);
                if (order.get("customer_id").getAsString().equals(patientId)
                        && (status.isEmpty() || order.get("order_status").getAsString().equalsIgnoreCase(status))
                        && (orderNo.isEmpty() || order.get("order_no").getAsString().equals(orderNo))
                        && (date.isEmpty() || order.get("date").getAsString().startsWith(date))) {
                    found.add(order);
                }
            }
        }
        int perPage = Math.max(1, number(request.field("per_page"), 30));
        int page = Math.max(1, number(request.field("page"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            JsonObject order = found.get(i).deepCopy();
            order.remove("products");
            order.addProperty("sl", i + 1);
            list.add(order);
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", "My Orders");
        data.add("orders_list", list);
        data.addProperty("currency", "Tk");
        data.addProperty("position", "right");
        return answer(200, "Order list", data);
    }

    /** order_details → OrderBaseModel: the order's number, status and what is paid and due. */
    private Reply orderDetails(Request request) {
        String orderId = request.field("order_id");
        JsonArray list = new JsonArray();
        synchronized (orders) {
            for (JsonObject order : orders) {
                if (order.get("order_id").getAsString().equals(orderId)) {
                    double payable = amount(order.get("payable_amount").getAsString());
                    double paid = amount(order.get("paid_amount").getAsString());
                    JsonObject details = new JsonObject();
                    details.addProperty("date", order.get("date").getAsString());
                    details.addProperty("order_id", orderId);
                    details.addProperty("order_no", order.get("order_no").getAsString());
                    details.addProperty("order_status", order.get("order_status").getAsString());
                    details.addProperty("file_path", "");
                    details.addProperty("total_amount", order.get("payable_amount").getAsString());
                    details.addProperty("paid_amount", money(paid));
                    details.addProperty("due_amount", money(payable - paid));
                    details.addProperty("payment_status", paid >= payable ? "Paid" : "Unpaid");
                    details.addProperty("payment_method", "Cash on delivery");
                    list.add(details);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("order_details", list);
        return answer(list.isEmpty() ? 404 : 200, list.isEmpty() ? "No such order" : "Order details", data);
    }
}
