/*
 * Wraps a search response: status code, optional message, and optional product payload.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.SearchProduct

data class SearchProductBaseModel(
    var response_status: Int,
    var message : String?,
    var data : SearchProductModel?
)
