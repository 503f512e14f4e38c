package com.quameza.sebaghor.ShebaShop.Room;

import androidx.lifecycle.LiveData;

import com.quameza.sebaghor.ShebaShop.Room.Model.Product;

import java.util.List;

import m.l_2;
import m.o.d;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Writes take a continuation as their last argument. The read returns LiveData holding all rows
 * ordered by product_id.
 */
public interface ProductDao {

    @Nullable
    Object addProduct(@NotNull Product product, @NotNull d<? super l_2> continuation);

    @Nullable
    Object deleteProduct(@NotNull Product product, @NotNull d<? super l_2> continuation);

    @Nullable
    Object deleteAllProducts(@NotNull d<? super l_2> continuation);

    @NotNull
    LiveData<List<Product>> getAllProducts();
}
