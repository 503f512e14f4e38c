/*
 * Holds one checkout line item: an integer product id, plus price and quantity as nullable
 * strings.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.CheckoutModel

data class CheckoutProducts(var product_id: Int,var price:String?,var qty:String?)
