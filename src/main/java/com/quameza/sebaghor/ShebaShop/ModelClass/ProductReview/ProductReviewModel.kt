/*
 * Carries a base_url plus a nullable, mutable list of review entries.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.ProductReview

data class ProductReviewModel (
    var base_url : String? ,
    var product_review_list : ArrayList<ProductReviewData>?
)
