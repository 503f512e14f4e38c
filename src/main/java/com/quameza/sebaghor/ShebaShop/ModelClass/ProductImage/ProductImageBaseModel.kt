/*
 * Holds a response status code, a message and a non-null image payload.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.ProductImage

data class ProductImageBaseModel(
    var response_status: Int?,
    var message: String?,
    var data: ProductImageModel
)
