/*
 * Declares product storage: three suspending writes that take a Kotlin Continuation, and one read
 * that returns every product as LiveData, so observers see later changes.
 */
package com.quameza.sebaghor.ShebaShop.Room;

import androidx.lifecycle.LiveData;

import com.quameza.sebaghor.ShebaShop.Room.Model.Product;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProductDao {

    /**
     * The nullable Object is the coroutine result slot, not the stored row.
     */
    @Nullable
    Object addProduct(@NotNull Product product, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object deleteProduct(@NotNull Product product, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object deleteAllProducts(@NotNull Continuation<? super Unit> continuation);

    @NotNull
    LiveData<List<Product>> getAllProducts();
}
