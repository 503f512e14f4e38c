/*
 * Describes one delivery option; id, details and charge amount are all non-null strings, not
 * numbers.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.Delivery

data class DeliveryModel(var method_id:String,var details:String,var charge_amount:String)
