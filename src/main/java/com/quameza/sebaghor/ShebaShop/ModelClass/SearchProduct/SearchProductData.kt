/*
 * Holds one product from a search result; every field, including IDs and prices, is a nullable
 * String.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.SearchProduct

data class SearchProductData(
    var product_id : String?,
    var seller_id : String?,
    var category_id : String?,
    var price : String?,
    var offer_price : String?,
    var image_path : String?,
    var category_name : String?,
    var title : String?,
    var onsale : String?
)
