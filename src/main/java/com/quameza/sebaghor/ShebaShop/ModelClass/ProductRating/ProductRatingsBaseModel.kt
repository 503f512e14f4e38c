/*
 * Wraps a product-ratings reply; unlike the info reply, its status and data are non-null.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.ProductRating

data class ProductRatingsBaseModel(var response_status:Int, var message: String? , var data:ProductRatingsModel){

}
