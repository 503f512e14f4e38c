/*
 * Implements the product DAO over one Room table, product_table. The constructor prepares three
 * reusable write helpers: an insert-or-replace adapter that binds all nine columns, a
 * delete-by-key adapter and a shared delete-all statement. Each suspending write hands a Callable
 * to CoroutinesRoom.execute, which runs it on a Room executor and wraps the work in begin,
 * mark-successful and end transaction calls. The read side builds a LiveData whose query reruns
 * whenever the invalidation tracker reports a change to product_table, and it maps each cursor row
 * back into a Product.
 */
package com.quameza.sebaghor.ShebaShop.Room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.quameza.sebaghor.ShebaShop.Room.Model.Product;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ProductDao_Impl implements ProductDao {
    /**
     * Database passed to the constructor; every adapter, query and transaction below goes through
     * it.
     */
    public final RoomDatabase __db;
    /**
     * Deletes by primary key only; the other eight fields of the Product passed in are ignored.
     */
    public final EntityDeletionOrUpdateAdapter<Product> __deletionAdapterOfProduct;
    /**
     * Reused for every addProduct call; its SQL uses INSERT OR REPLACE, so inserting a product
     * whose product_id already exists overwrites that row instead of failing.
     */
    public final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;
    /**
     * One DELETE statement shared across calls; it must be acquired before use and released
     * afterwards, as deleteAllProducts does.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllProducts;

    /**
     * Only builds the statement holders; no SQL runs here.
     */
    public ProductDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Product value) {
                // Binding indexes 1 to 9 follow the column order in createQuery below; the primary
                // key is bound as a long and never as null.
                statement.bindLong(1, value.getProduct_id());
                // Each nullable string field is bound as SQL NULL when absent, because bindString
                // does not accept null; for example, a Product with no title stores NULL in column
                // 9.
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
                return "INSERT OR REPLACE INTO `product_table` (`product_id`,`seller_id`,`thumb_image_url`,`category_name`,`normal_price`,`sub_price`,`quantity`,`total_price`,`title`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Product value) {
                // Only product_id is bound, matching the single placeholder in the WHERE clause;
                // if no row has that id, the delete touches zero rows and raises no error.
                statement.bindLong(1, value.getProduct_id());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `product_table` WHERE `product_id` = ?";
            }
        };
        this.__preparedStmtOfDeleteAllProducts = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row of product_table is removed while the table and
                // its schema remain.
                return "DELETE FROM product_table";
            }
        };
    }

    /**
     * Product needs no type converters, since its columns are plain integers and strings, so the
     * list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object addProduct(final Product product, Continuation<? super Unit> continuation) {
        // The true flag asks Room to run the Callable in its transaction context; the Callable
        // still opens its own transaction explicitly.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ProductDao_Impl.this.__db.beginTransaction();
                try {
                    // If this throws, setTransactionSuccessful is skipped and the finally block
                    // ends the transaction, so the insert is rolled back and the exception reaches
                    // the caller through the continuation.
                    ProductDao_Impl.this.__insertionAdapterOfProduct.insert(product);
                    ProductDao_Impl.this.__db.setTransactionSuccessful();
                    // Unit.INSTANCE is the Kotlin no-value result the continuation resumes with.
                    return Unit.INSTANCE;
                } finally {
                    ProductDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteProduct(final Product product, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ProductDao_Impl.this.__db.beginTransaction();
                try {
                    // The deleted-row count that handle returns is not used.
                    ProductDao_Impl.this.__deletionAdapterOfProduct.handle(product);
                    ProductDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ProductDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAllProducts(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is acquired before the transaction begins and released in finally
                // after the transaction ends, so a failure still returns it to the shared holder
                // for the next call.
                SupportSQLiteStatement stmt = ProductDao_Impl.this.__preparedStmtOfDeleteAllProducts.acquire();
                ProductDao_Impl.this.__db.beginTransaction();
                try {
                    // With three stored products this affects 3 rows; on an empty table it affects
                    // none and does not fail.
                    stmt.executeUpdateDelete();
                    ProductDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ProductDao_Impl.this.__db.endTransaction();
                    ProductDao_Impl.this.__preparedStmtOfDeleteAllProducts.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<List<Product>> getAllProducts() {
        // Zero bind arguments because the query has no placeholders; rows come back sorted by
        // product_id, so stored ids 7, 2 and 5 are emitted as 2, 5, 7.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * FROM product_table ORDER BY product_id ASC", 0);
        // Runs each time the LiveData recomputes, and every run reuses the single statement
        // acquired above.
        Callable<List<Product>> computeFunction = new Callable<List<Product>>() {
            @Override
            public List<Product> call() {
                // A null cancellation signal means a running query cannot be cancelled.
                Cursor _cursor = ProductDao_Impl.this.__db.query(_statement, null);
                try {
                    // Column indexes are looked up by name on each run rather than assumed from
                    // position; a missing column throws before any row is read.
                    int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
                    int _cursorIndexOfSellerId = CursorUtil.getColumnIndexOrThrow(_cursor, "seller_id");
                    int _cursorIndexOfThumbImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_image_url");
                    int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
                    int _cursorIndexOfNormalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "normal_price");
                    int _cursorIndexOfSubPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_price");
                    int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                    int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    // Pre-sized to the row count; an empty table yields an empty list, never null.
                    List<Product> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Constructor arguments follow the same column order as the insert
                        // bindings, and each TEXT column read as NULL becomes a null field rather
                        // than an empty string.
                        Product _item = new Product(_cursor.getInt(_cursorIndexOfProductId), _cursor.isNull(_cursorIndexOfSellerId) ? null : _cursor.getString(_cursorIndexOfSellerId), _cursor.isNull(_cursorIndexOfThumbImageUrl) ? null : _cursor.getString(_cursorIndexOfThumbImageUrl), _cursor.isNull(_cursorIndexOfCategoryName) ? null : _cursor.getString(_cursorIndexOfCategoryName), _cursor.isNull(_cursorIndexOfNormalPrice) ? null : _cursor.getString(_cursorIndexOfNormalPrice), _cursor.isNull(_cursorIndexOfSubPrice) ? null : _cursor.getString(_cursorIndexOfSubPrice), _cursor.isNull(_cursorIndexOfQuantity) ? null : _cursor.getString(_cursorIndexOfQuantity), _cursor.isNull(_cursorIndexOfTotalPrice) ? null : _cursor.getString(_cursorIndexOfTotalPrice), _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when mapping a row throws, while the statement
                    // stays held for the next recompute.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Once this callable is finalized, its statement goes back into Room's shared pool.
                _statement.release();
            }
        };
        // Observers are notified when any write through this database invalidates product_table;
        // false means the query runs outside a transaction, and it only executes while the
        // LiveData has an active observer.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"product_table"}, false, computeFunction);
    }
}
