/*
 * Holds a product-info reply: a status code, a message and a nullable ProductInfoModel payload.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.ProductInfo

data class ProductInfoBaseModel(var response_status:Int?, var message:String?, var data: ProductInfoModel?) {
}
