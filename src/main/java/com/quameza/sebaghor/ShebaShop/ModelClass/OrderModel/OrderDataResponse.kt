/*
 * Groups order listing data: nullable title, currency and position strings, plus a nullable list
 * of OrderList.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.OrderModel

data class OrderDataResponse(var title:String?,var orders_list:ArrayList<OrderList>?,var currency:String?,var position:String?)
