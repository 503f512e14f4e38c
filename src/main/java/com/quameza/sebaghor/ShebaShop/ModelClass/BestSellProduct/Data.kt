/*
 * Pairs a nullable base_url with a non-nullable ArrayList of BestSalesProduct entries.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.BestSellProduct

import java.util.ArrayList

data class Data(
    var base_url: String?,
    var product_list: ArrayList<BestSalesProduct>
)
