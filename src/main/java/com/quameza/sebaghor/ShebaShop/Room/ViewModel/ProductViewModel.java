/*
 * Connects the shop's screens to the Room cart table. One LiveData query is opened when the
 * ViewModel is built, and every caller receives that same query. The three write methods call
 * suspending DAO functions from Java by passing one shared Continuation. No write returns a result
 * to its caller; the list changes only when Room re-runs the query and the LiveData emits the new
 * rows.
 */
package com.quameza.sebaghor.ShebaShop.Room.ViewModel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.quameza.sebaghor.ShebaShop.Room.Model.Product;
import com.quameza.sebaghor.ShebaShop.Room.ProductDao;
import com.quameza.sebaghor.ShebaShop.Room.ProductDatabase;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * The cart kept in Room (product_table): every screen of the shop reads the same rows through
 * getReadAllData; the writes run on Room's own executor and the LiveData follows them.
 */
public class ProductViewModel extends AndroidViewModel {

    private final ProductDao productDao;
    private final LiveData<List<Product>> readAllData;

    public ProductViewModel(@NonNull Application application) {
        super(application);
        productDao = ProductDatabase.Companion.getDatabase(application).productDao();
        // Built once per ViewModel, so observers on a screen that is recreated keep the same query
        // instead of opening a new one.
        readAllData = productDao.getAllProducts();
    }

    public LiveData<List<Product>> getReadAllData() {
        return readAllData;
    }

    /** A product already in the cart (same product_id) is replaced by this row. */
    public void addProduct(Product product) {
        // The DAO function is a Kotlin suspend function, so from Java it takes the Continuation as
        // an extra last argument and may return before the write has finished.
        productDao.addProduct(product, WRITE_DONE);
    }

    public void deleteProduct(Product product) {
        productDao.deleteProduct(product, WRITE_DONE);
    }

    public void deleteAllProducts() {
        productDao.deleteAllProducts(WRITE_DONE);
    }

    /** Where a DAO write ends; nothing waits for it, a failure is logged. */
    private static final Continuation<Unit> WRITE_DONE = new Continuation<Unit>() {
        @NonNull
        @Override
        public CoroutineContext getContext() {
            // No dispatcher is set, so the end of a write is not moved back to the main thread;
            // resumeWith only logs, which needs no particular thread.
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(@NonNull Object result) {
            // From Java, a finished suspend call hands over either its value (here Unit) or a
            // Result.Failure carrying the exception, so this instanceof check is how a failed
            // write is told apart.
            if (result instanceof Result.Failure) {
                Log.e("ProductViewModel", "cart write failed", ((Result.Failure) result).exception);
            }
        }
    };
}
