/*
 * Holds one product entry; every field, prices and the onsale flag included, is a nullable String.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.Product

data class ProductData(
        var product_id:String?,
        var seller_id:String?,
        var category_id:String?,
        var price:String?,
        var offer_price:String?,
        var image_path:String?,
        var category_name:String?,
        var title:String?,
        var onsale:String?

)
