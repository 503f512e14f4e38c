/*
 * Defines the abstract Room database for products and a process-wide singleton accessor for it.
 * getDatabase uses double-checked locking on the volatile INSTANCE field: a lock-free read first,
 * then a second read under the Companion's monitor, before it builds a database file named
 * product_database.
 */
package com.quameza.sebaghor.ShebaShop.Room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ProductDatabase extends RoomDatabase {

    /**
     * Volatile so that a thread reading it outside the lock sees a fully published instance.
     */
    @Nullable
    public static volatile ProductDatabase INSTANCE;

    @NotNull
    public static final ProductDatabase.Companion Companion = new ProductDatabase.Companion();

    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final ProductDatabase getDatabase(@NotNull Context context) {
            ProductDatabase tempInstance = INSTANCE;
            if (tempInstance != null) {
                return tempInstance;
            }
            synchronized (this) {
                // Another thread may have built the database while this one waited for the lock.
                tempInstance = INSTANCE;
                if (tempInstance != null) {
                    return tempInstance;
                }
                // The application context is kept instead of the caller's, so the singleton never
                // holds an activity.
                Context applicationContext = context.getApplicationContext();
                ProductDatabase instance = Room.databaseBuilder(applicationContext, ProductDatabase.class, "product_database").build();
                ProductDatabase.INSTANCE = instance;
                return instance;
            }
        }
    }

    @NotNull
    public abstract ProductDao productDao();
}
