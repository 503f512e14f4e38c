/*
 * Wraps a delivery response: nullable status and message, plus a nullable list of DeliveryModel
 * options.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.Delivery

data class DeliveryBaseModel(var response_status:Int?,var message:String?,var data:ArrayList<DeliveryModel>?)
