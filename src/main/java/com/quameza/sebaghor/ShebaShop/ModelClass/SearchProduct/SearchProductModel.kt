/*
 * Carries a product search's result list together with a base URL string.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.SearchProduct

import java.util.ArrayList

data class SearchProductModel(
    var base_url : String?,
    var product_list : ArrayList<SearchProductData>?
)
