/*
 * Holds one product entry with its quantity and price fields, and implements Parcelable by hand.
 * writeToParcel and createFromParcel must handle the same fields in the same order. Adding or
 * reordering a property means changing both methods together.
 */
package com.quameza.sebaghor.ShebaShop.Room.Model

import android.os.Parcel
import android.os.Parcelable

data class Product(
    var product_id : Int,
    var seller_id : String?,
    var thumb_image_url : String? = null,
    var category_name : String? = null,
    var normal_price : String? = null,
    var sub_price : String? = null,
    var quantity : String? = null,
    var total_price : String? = null,
    var title: String? = null
) : Parcelable {

    /**
     * Writes product_id as an Int first, then the eight strings in constructor order. A null
     * string is written as null and read back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(product_id)
        out.writeString(seller_id)
        out.writeString(thumb_image_url)
        out.writeString(category_name)
        out.writeString(normal_price)
        out.writeString(sub_price)
        out.writeString(quantity)
        out.writeString(total_price)
        out.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }

}
