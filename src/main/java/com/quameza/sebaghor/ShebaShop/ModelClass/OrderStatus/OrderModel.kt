/*
 * Wraps the order list; the list itself may be null.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.OrderStatus

import java.util.ArrayList

data class OrderModel(
    var order_details: ArrayList<OrderDetailsData>?
)
