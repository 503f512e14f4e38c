/*
 * A status-and-message response whose message and data are nullable Strings.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.ProductReview

data class ProductReviewSubmitData (

    var response_status : Int ,
    var message : String? ,
    var data : String?
)
