/*
 * Carries review figures as nullable strings: the total review count, the product rating and one
 * count per star level from five down to one, so parse them before doing arithmetic.
 */
package com.quameza.sebaghor.ShebaShop.ModelClass.ProductRating

data class ProductRatingsData( var total_review:String? ,
                               var product_rating:String?,
                               var five_star:String?,
                               var four_star:String?,
                               var three_star:String?,
                               var two_star:String?,
                               var one_star:String?){

}
