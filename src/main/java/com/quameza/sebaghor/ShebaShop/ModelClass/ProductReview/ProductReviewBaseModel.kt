/*
 * Pairs a status code and message with a review-list payload.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.ProductReview

data class ProductReviewBaseModel (
    var response_status : Int ,
    var message : String ,
    var data : ProductReviewModel
)
