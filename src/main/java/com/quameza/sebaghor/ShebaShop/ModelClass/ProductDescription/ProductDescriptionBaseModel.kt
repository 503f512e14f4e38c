/*
 * Wraps status and message around a ProductDescriptionModel payload that, unlike
 * ProductBaseModel's, is non-nullable.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.ProductDescription

data class ProductDescriptionBaseModel(
    var response_status: Int?,
    var message: String?,
    var data: ProductDescriptionModel
)
