/*
 * Pairs a base URL with a nullable, mutable list of image records.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.ProductImage

import java.util.ArrayList

data class ProductImageModel(
	var base_url:String?,
	var product_img_list:ArrayList<ProductImageData> ?
)
