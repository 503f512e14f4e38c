/*
 * Holds a response's numeric status, optional message and order payload.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.OrderStatus

data class OrderBaseModel (
    var response_status:Int,
    var message: String?,
    var data: OrderModel
)
