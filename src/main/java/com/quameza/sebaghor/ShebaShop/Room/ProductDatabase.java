package com.quameza.sebaghor.ShebaShop.Room;

import android.content.Context;

import g.v.r_2;

import m.q.c.f_2;
import m.q.c.h_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Callers obtain the shared instance from Companion.getDatabase and reach product_table through
 * productDao().
 */
public abstract class ProductDatabase extends r_2 {

    @Nullable
    public static volatile com.quameza.sebaghor.ShebaShop.Room.ProductDatabase INSTANCE;

    @NotNull
    public static final com.quameza.sebaghor.ShebaShop.Room.ProductDatabase.Companion Companion = new com.quameza.sebaghor.ShebaShop.Room.ProductDatabase.Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(f_2 marker) {
            this();
        }

        @NotNull
        public final com.quameza.sebaghor.ShebaShop.Room.ProductDatabase getDatabase(@NotNull Context context) {
            h_2.checkNotNullParameter(context, "context");
            // This fast path takes no lock. INSTANCE is volatile, so a published instance is seen
            // fully constructed.
            com.quameza.sebaghor.ShebaShop.Room.ProductDatabase tempInstance = INSTANCE;
            if (tempInstance != null) {
                return tempInstance;
            }
            synchronized (this) {
                // The application context is used so the singleton holds no reference to an
                // activity or other short-lived context.
                Context applicationContext = context.getApplicationContext();
                r_2 database = new r_2.a<>(applicationContext, com.quameza.sebaghor.ShebaShop.Room.ProductDatabase.class, "product_database").build();
                h_2.checkNotNullExpressionValue(database, "databaseBuilder(context.\u2026roduct_database\").build()");
                com.quameza.sebaghor.ShebaShop.Room.ProductDatabase instance = (com.quameza.sebaghor.ShebaShop.Room.ProductDatabase) database;
                com.quameza.sebaghor.ShebaShop.Room.ProductDatabase.INSTANCE = instance;
                return instance;
            }
        }
    }

    @NotNull
    public abstract ProductDao productDao();
}
