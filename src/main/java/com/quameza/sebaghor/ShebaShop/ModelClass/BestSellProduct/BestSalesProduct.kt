/*
 * Holds one best-selling product entry; every field is a nullable String, including both prices,
 * so callers must null-check and parse before doing arithmetic.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.BestSellProduct

data class BestSalesProduct(
    var category_id: String?,
    var category_name: String?,
    var offer_price: String?,
    var price: String?,
    var product_id: String?,
    var seller_id: String?,
    var image_path:String?,
    var title: String?
)
