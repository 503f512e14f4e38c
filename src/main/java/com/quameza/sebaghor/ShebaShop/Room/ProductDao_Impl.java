package com.quameza.sebaghor.ShebaShop.Room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.quameza.sebaghor.ShebaShop.Room.Model.Product;

import f.b.a.b.a;

import g.v.h_2;
import g.v.k_2;
import g.v.l_2;
import g.v.o_2;
import g.v.p_2;
import g.v.r_2;
import g.v.t;
import g.v.u;
import g.v.w;
import g.x.a.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import m.o.d;

/**
 * Implements ProductDao against product_table. The adapters and the delete-all statement are built
 * once per instance in the constructor.
 */
public final class ProductDao_Impl implements ProductDao {
    public final r_2 __db;
    public final k_2<Product> __deletionAdapterOfProduct;
    public final l_2<Product> __insertionAdapterOfProduct;
    public final w __preparedStmtOfDeleteAllProducts;

    public ProductDao_Impl(r_2 database) {
        this.__db = database;
        this.__insertionAdapterOfProduct = new l_2<Product>(database) {
            @Override
            public void bind(f_2 statement, Product value) {
                // Bind indices are 1-based and must follow the column order in createQuery. Null
                // text fields bind NULL rather than a string.
                statement.bindLong(1, value.getProduct_id());
                if (value.getSeller_id() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getSeller_id());
                }
                if (value.getThumb_image_url() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getThumb_image_url());
                }
                if (value.getCategory_name() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getCategory_name());
                }
                if (value.getNormal_price() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getNormal_price());
                }
                if (value.getSub_price() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getSub_price());
                }
                if (value.getQuantity() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getQuantity());
                }
                if (value.getTotal_price() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getTotal_price());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getTitle());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE means adding a product whose product_id already exists overwrites the
                // whole row instead of failing on the primary key.
                return "INSERT OR REPLACE INTO `product_table` (`product_id`,`seller_id`,`thumb_image_url`,`category_name`,`normal_price`,`sub_price`,`quantity`,`total_price`,`title`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfProduct = new k_2<Product>(database) {
            @Override
            public void bind(f_2 statement, Product value) {
                // Only product_id is bound, so deletion matches by key alone and the product's
                // other fields are ignored.
                statement.bindLong(1, value.getProduct_id());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `product_table` WHERE `product_id` = ?";
            }
        };
        this.__preparedStmtOfDeleteAllProducts = new w(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row is removed. An already empty table is not
                // an error.
                return "DELETE FROM product_table";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object addProduct(final Product product, d<? super m.l_2> continuation) {
        return h_2.execute(this.__db, true, new Callable<m.l_2>() {
            @Override
            public m.l_2 call() {
                // If insert throws, setTransactionSuccessful is skipped and endTransaction in
                // finally rolls the insert back.
                ProductDao_Impl.this.__db.beginTransaction();
                try {
                    ProductDao_Impl.this.__insertionAdapterOfProduct.insert(product);
                    ProductDao_Impl.this.__db.setTransactionSuccessful();
                    return m.l_2.a;
                } finally {
                    ProductDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteProduct(final Product product, d<? super m.l_2> continuation) {
        return h_2.execute(this.__db, true, new Callable<m.l_2>() {
            @Override
            public m.l_2 call() {
                ProductDao_Impl.this.__db.beginTransaction();
                try {
                    ProductDao_Impl.this.__deletionAdapterOfProduct.handle(product);
                    ProductDao_Impl.this.__db.setTransactionSuccessful();
                    return m.l_2.a;
                } finally {
                    ProductDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAllProducts(d<? super m.l_2> continuation) {
        return h_2.execute(this.__db, true, new Callable<m.l_2>() {
            @Override
            public m.l_2 call() {
                // Acquired before the transaction and released only after endTransaction, so the
                // statement goes back even when the delete throws.
                f_2 stmt = ProductDao_Impl.this.__preparedStmtOfDeleteAllProducts.acquire();
                ProductDao_Impl.this.__db.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    ProductDao_Impl.this.__db.setTransactionSuccessful();
                    return m.l_2.a;
                } finally {
                    ProductDao_Impl.this.__db.endTransaction();
                    ProductDao_Impl.this.__preparedStmtOfDeleteAllProducts.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<List<Product>> getAllProducts() {
        // Reuse a pooled query statement when one is free, otherwise create a new one
        t pooledStatement = null;
        // t.u is shared between threads. Every access here and in finalize below holds its lock.
        synchronized (t.u) {
            // Takes the entry with the smallest key of at least 0 and removes it, so no concurrent
            // caller can reuse the same one.
            Map.Entry<Integer, t> entry = t.u.ceilingEntry(0);
            if (entry != null) {
                t.u.remove(entry.getKey());
                pooledStatement = entry.getValue();
            }
        }
        if (pooledStatement == null) {
            pooledStatement = new t(0);
        }
        // Both fields are overwritten because a reused entry may still hold values from its
        // previous use.
        pooledStatement.m = "Select * FROM product_table ORDER BY product_id ASC";
        pooledStatement.t = 0;
        final t _statement = pooledStatement;
        p_2 invalidationTracker = this.__db.getInvalidationTracker();
        Callable<List<Product>> computeFunction = new Callable<List<Product>>() {
            @Override
            public List<Product> call() {
                // Runs on every recomputation of the LiveData. The cursor is closed in finally
                // even if a column lookup throws.
                Cursor _cursor = ProductDao_Impl.this.__db.query(_statement, null);
                try {
                    // Column positions are resolved once per query, not once per row.
                    int _cursorIndexOfProductId = a.getColumnIndexOrThrow(_cursor, "product_id");
                    int _cursorIndexOfSellerId = a.getColumnIndexOrThrow(_cursor, "seller_id");
                    int _cursorIndexOfThumbImageUrl = a.getColumnIndexOrThrow(_cursor, "thumb_image_url");
                    int _cursorIndexOfCategoryName = a.getColumnIndexOrThrow(_cursor, "category_name");
                    int _cursorIndexOfNormalPrice = a.getColumnIndexOrThrow(_cursor, "normal_price");
                    int _cursorIndexOfSubPrice = a.getColumnIndexOrThrow(_cursor, "sub_price");
                    int _cursorIndexOfQuantity = a.getColumnIndexOrThrow(_cursor, "quantity");
                    int _cursorIndexOfTotalPrice = a.getColumnIndexOrThrow(_cursor, "total_price");
                    int _cursorIndexOfTitle = a.getColumnIndexOrThrow(_cursor, "title");
                    // Sized from getCount so the list never grows while reading. An empty table
                    // yields an empty list, never null.
                    List<Product> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Nullable text columns are checked with isNull first so SQL NULL becomes
                        // null. product_id is NOT NULL and is read directly.
                        Product _item = new Product(_cursor.getInt(_cursorIndexOfProductId), _cursor.isNull(_cursorIndexOfSellerId) ? null : _cursor.getString(_cursorIndexOfSellerId), _cursor.isNull(_cursorIndexOfThumbImageUrl) ? null : _cursor.getString(_cursorIndexOfThumbImageUrl), _cursor.isNull(_cursorIndexOfCategoryName) ? null : _cursor.getString(_cursorIndexOfCategoryName), _cursor.isNull(_cursorIndexOfNormalPrice) ? null : _cursor.getString(_cursorIndexOfNormalPrice), _cursor.isNull(_cursorIndexOfSubPrice) ? null : _cursor.getString(_cursorIndexOfSubPrice), _cursor.isNull(_cursorIndexOfQuantity) ? null : _cursor.getString(_cursorIndexOfQuantity), _cursor.isNull(_cursorIndexOfTotalPrice) ? null : _cursor.getString(_cursorIndexOfTotalPrice), _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Return the statement to the shared pool, trimming the pool when it grows too large
                synchronized (t.u) {
                    // Once this callable is finalized, its statement goes back into the shared
                    // pool.
                    t.u.put(_statement.s, _statement);
                    // Above 15 entries the pool is trimmed to 10, dropping the largest keys first.
                    // For example, 16 entries lose 6.
                    if (t.u.size() > 15) {
                        int toRemove = t.u.size() - 10;
                        Iterator<Integer> iterator = t.u.descendingKeySet().iterator();
                        while (toRemove-- > 0) {
                            iterator.next();
                            iterator.remove();
                        }
                    }
                }
            }
        };
        o_2 container = invalidationTracker.j;
        // Each resolved name must be a key of the tracker's table map, compared lower-cased in
        // Locale.US so the device locale cannot change the case mapping. Otherwise construction
        // fails.
        String[] tableNames = invalidationTracker.c(new String[]{"product_table"});
        for (String tableName : tableNames) {
            if (!invalidationTracker.a_5.containsKey(tableName.toLowerCase(Locale.US))) {
                throw new IllegalArgumentException("There is no table with name " + tableName);
            }
        }
        // throw null raises a NullPointerException, so no LiveData is returned without a
        // container.
        if (container == null) {
            throw null;
        }
        return new u<>(container.b, container, false, computeFunction, tableNames);
    }
}
