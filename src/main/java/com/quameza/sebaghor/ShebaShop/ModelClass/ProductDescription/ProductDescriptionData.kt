/*
 * Holds one description entry for a product, with its language and type ids, all as nullable
 * Strings.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.ProductDescription

data class ProductDescriptionData(
    var product_description_id: String?,
    var product_id: String?,
    var lang_id: String?,
    var description: String?,
    var description_type: String?,
    var status: String?
)
