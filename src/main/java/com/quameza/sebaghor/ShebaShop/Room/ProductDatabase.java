package com.quameza.sebaghor.ShebaShop.Room;

import android.content.Context;

import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Callers obtain the shared instance from Companion.getDatabase and reach product_table through
 * productDao().
 */
public abstract class ProductDatabase extends RoomDatabase {

    @Nullable
    public static volatile com.quameza.sebaghor.ShebaShop.Room.ProductDatabase INSTANCE;

    @NotNull
    public static final com.quameza.sebaghor.ShebaShop.Room.ProductDatabase.Companion Companion = new com.quameza.sebaghor.ShebaShop.Room.ProductDatabase.Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final com.quameza.sebaghor.ShebaShop.Room.ProductDatabase getDatabase(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // This fast path takes no lock. INSTANCE is volatile, so a published instance is seen
            // fully constructed.
            com.quameza.sebaghor.ShebaShop.Room.ProductDatabase tempInstance = INSTANCE;
            if (tempInstance != null) {
                return tempInstance;
            }
            synchronized (this) {
                // Another thread may have built the database while this one waited for the lock.
                tempInstance = INSTANCE;
                if (tempInstance != null) {
                    return tempInstance;
                }
                // The application context is used so the singleton holds no reference to an
                // activity or other short-lived context.
                Context applicationContext = context.getApplicationContext();
                RoomDatabase database = new RoomDatabase.Builder<>(applicationContext, com.quameza.sebaghor.ShebaShop.Room.ProductDatabase.class, "product_database").build();
                Intrinsics.checkNotNullExpressionValue(database, "databaseBuilder(context.\u2026roduct_database\").build()");
                com.quameza.sebaghor.ShebaShop.Room.ProductDatabase instance = (com.quameza.sebaghor.ShebaShop.Room.ProductDatabase) database;
                com.quameza.sebaghor.ShebaShop.Room.ProductDatabase.INSTANCE = instance;
                return instance;
            }
        }
    }

    @NotNull
    public abstract ProductDao productDao();
}
