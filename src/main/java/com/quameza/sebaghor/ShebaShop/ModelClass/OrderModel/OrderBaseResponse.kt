/*
 * Wraps an order response: nullable status and message, plus a nullable OrderDataResponse payload.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.OrderModel

data class OrderBaseResponse(var response_status:Int?,var message:String?,var data: OrderDataResponse?)
