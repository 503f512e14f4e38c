/*
 * Pairs a nullable base URL with the nullable star-count breakdown held in ProductRatingsData.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.ProductRating

data class ProductRatingsModel( var base_url: String?,
                                var product_review_count: ProductRatingsData?) {
}
