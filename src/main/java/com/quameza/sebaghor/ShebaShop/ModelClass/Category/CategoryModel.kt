/*
 * Pairs a nullable base_url with a nullable list of CategoryData, so the list needs a null check.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.Category

import java.util.ArrayList

data class CategoryModel(
    var base_url: String?,
    var category_list: ArrayList<CategoryData>?
)
