/*
 * Holds one order's fields as a mutable record with no logic; amounts, dates and status flags are
 * all nullable text, so callers must parse and null-check them.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.OrderModel

/**
 * As a data class, equals, hashCode, toString and copy cover all 26 properties; every one is a
 * var, and sl is the only Int.
 */
data class OrderList(
        var id: String?,
        var order_id: String?,
        var order_no: String?,
        var shipping_id: String?,
        var shipping_agent_id: String?,
        var pre_order_id: String?,
        var customer_id: String?,
        var date: String?,
        var total_amount: String?,
        var payable_amount: String?,
        var vat: String?,
        var details: String?,
        var total_discount: String?,
        var order_discount: String?,
        var paid_amount: String?,
        var affiliate_id: String?,
        var number_product: String?,
        var service_charge: String?,
        var file_path: String?,
        var order_status: String?,
        var status: String?,
        var pending: String?,
        var shipping: String?,
        var delivered: String?,
        var customer_name: String?,
        var sl: Int?
)
