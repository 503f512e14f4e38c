/*
 * Describes one category by id, name and image reference, all nullable Strings.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.Category

data class CategoryData(
    var category_id: String?,
    var category_name: String?,
    var cat_image: String?
)
