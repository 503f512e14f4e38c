/*
 * Wraps the category response: a nullable status code, message and CategoryModel payload.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.Category

data class CategoryBaseModel(
    var response_status: Int?,
    var message: String?,
    var data: CategoryModel?
)
