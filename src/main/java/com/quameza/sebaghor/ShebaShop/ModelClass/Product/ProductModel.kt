/*
 * Pairs a nullable base URL with a non-nullable list of ProductData entries.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.Product

import java.util.ArrayList

data class ProductModel(
        var base_url:String?,
        var product_list: ArrayList<ProductData>

)
