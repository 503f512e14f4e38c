/*
 * Holds a titled product group, with its link and a nullable, mutable list of ProductData items.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.ProductInfo

import com.quameza.sebaghor.ShebaShop.ModelClass.Product.ProductData

data class ProductInfoModel( var title:String? ,
                             var product_link:String?,
                             var product_list : ArrayList<ProductData>?) {
}
