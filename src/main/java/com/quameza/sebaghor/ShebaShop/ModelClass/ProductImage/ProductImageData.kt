/*
 * Describes one product image record, and every field, including ids, sizes, sequence and dates,
 * is a nullable string.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.ProductImage

data class ProductImageData (

	var product_image_id:String?,
	var product_id:String?,
	var image_name:String?,
	var image_type:String?,
	var image_path:String?,
	var image_extension:String?,
	var upload_date:String?,
	var size:String?,
	var image_show_sequence:String?,
	var status:String?


)
