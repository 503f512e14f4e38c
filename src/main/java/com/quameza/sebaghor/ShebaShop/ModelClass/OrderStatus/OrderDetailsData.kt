/*
 * Holds one order's fields; amounts are nullable strings, not parsed numbers.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.OrderStatus

data class OrderDetailsData(
    var date: String?,
    var order_id: String?,
    var order_no: String?,
    var order_status: String?,
    var file_path: String?,
    var total_amount: String?,
    var paid_amount: String?,
    var due_amount: String?,
    var payment_status: String?,
    var payment_method: String
)
