/*
 * Holds a checkout submission result: a non-null integer status, with message and data as nullable
 * strings.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.CheckoutModel

data class SubmitCheckout(var response_status:Int,var message:String?,var data:String?)
