/*
 * Wraps a numeric status and message around a nullable ProductModel payload.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.Product

data class ProductBaseModel(
        var response_status:Int?,
        var message:String?,
        var data:ProductModel?
)
