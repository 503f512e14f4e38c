/*
 * Wraps the best-selling product response: a nullable status code, message and Data payload.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.BestSellProduct

data class BestSellProductsBaseModel(
    var data: Data?,
    var message: String?,
    var response_status: Int?
)
