/*
 * Holds one product review; every field is a nullable String, including rate, date_time and
 * status.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.ProductReview

data class ProductReviewData(
    var product_review_id : String? ,
    var product_id : String? ,
    var reviewer_id : String? ,
    var comments : String? ,
    var title : String? ,
    var rate : String? ,
    var date_time : String? ,
    var status : String?,
    var customer_name : String?
)
