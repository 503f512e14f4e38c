/*
 * Pairs a nullable base URL with a description list that may itself be null.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.ProductDescription

import java.util.ArrayList

data class ProductDescriptionModel(
    var base_url: String?,
    var product_description: ArrayList<ProductDescriptionData>?
)
