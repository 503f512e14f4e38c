/*
 * Wires the product schema into Room's open and validation lifecycle. createOpenHelper supplies a
 * version-1 delegate that creates product_table plus Room's master table holding the schema
 * identity hash. On open, the delegate registers the database with the invalidation tracker that
 * drives the DAO's LiveData updates. onValidateSchema compares the live table against the expected
 * nine-column layout and reports any difference. The DAO is created lazily and cached per database
 * instance, and clearAllTables empties the table, then checkpoints and compacts the file.
 */
package com.quameza.sebaghor.ShebaShop.Room;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ProductDatabase_Impl extends ProductDatabase {
    /**
     * Cached DAO; volatile so that the unlocked check in productDao sees a fully built instance
     * from another thread.
     */
    public volatile ProductDao _productDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 is the schema version this delegate creates and validates.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // product_id is the only NOT NULL column and the primary key, which is why the
                // DAO's INSERT OR REPLACE overwrites by id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `product_table` (`product_id` INTEGER NOT NULL, `seller_id` TEXT, `thumb_image_url` TEXT, `category_name` TEXT, `normal_price` TEXT, `sub_price` TEXT, `quantity` TEXT, `total_price` TEXT, `title` TEXT, PRIMARY KEY(`product_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash, which equals the first hash passed to RoomOpenHelper
                // below; Room compares the two on later opens to detect a schema change that has
                // no migration.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '80c97781d5bf47b16ba4e7c8af738842')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only product_table and leaves room_master_table in place.
                _db.execSQL("DROP TABLE IF EXISTS `product_table`");
                if (ProductDatabase_Impl.this.mCallbacks != null) {
                    int _size = ProductDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // Each registered callback is only checked for null here; a null entry
                        // throws a NullPointerException.
                        if (((RoomDatabase.Callback) ProductDatabase_Impl.this.mCallbacks.get(_i)) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (ProductDatabase_Impl.this.mCallbacks != null) {
                    int _size = ProductDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        if (((RoomDatabase.Callback) ProductDatabase_Impl.this.mCallbacks.get(_i)) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Must run before the DAO's LiveData can track changes, because it stores the open
                // database and sets up the invalidation tracker on it.
                ProductDatabase_Impl.this.mDatabase = _db;
                ProductDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ProductDatabase_Impl.this.mCallbacks != null) {
                    int _size = ProductDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        if (((RoomDatabase.Callback) ProductDatabase_Impl.this.mCallbacks.get(_i)) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                ArrayList<String> _dropSql = new ArrayList<>();
                // Lists every trigger in the file; only the ones with Room's FTS sync prefix are
                // dropped below.
                Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (_cursor.moveToNext()) {
                        _dropSql.add(_cursor.getString(0));
                    }
                } finally {
                    _cursor.close();
                }
                // Triggers are collected first and dropped only after the cursor closes, so the
                // drops do not change sqlite_master while it is being read.
                Iterator<String> it = _dropSql.iterator();
                while (it.hasNext()) {
                    String _drop = it.next();
                    if (_drop.startsWith("room_fts_content_sync_")) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("DROP TRIGGER IF EXISTS ");
                        sb.append(_drop);
                        _db.execSQL(sb.toString());
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives the name, SQL type, not-null flag, position in the primary key
                // (1 for product_id, 0 for columns outside it), default value and a created-from
                // marker.
                HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<>(9);
                _columnsProduct.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 1, null, 1));
                _columnsProduct.put("seller_id", new TableInfo.Column("seller_id", "TEXT", false, 0, null, 1));
                _columnsProduct.put("thumb_image_url", new TableInfo.Column("thumb_image_url", "TEXT", false, 0, null, 1));
                _columnsProduct.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, 1));
                _columnsProduct.put("normal_price", new TableInfo.Column("normal_price", "TEXT", false, 0, null, 1));
                _columnsProduct.put("sub_price", new TableInfo.Column("sub_price", "TEXT", false, 0, null, 1));
                _columnsProduct.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0, null, 1));
                _columnsProduct.put("total_price", new TableInfo.Column("total_price", "TEXT", false, 0, null, 1));
                _columnsProduct.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                // The expected layout has no foreign keys and no indices.
                HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesProduct = new HashSet<>(0);
                TableInfo _expectedProduct = new TableInfo("product_table", _columnsProduct, _foreignKeysProduct, _indicesProduct);
                TableInfo _infoProduct = TableInfo.read(_db, "product_table");
                // Validation passes only when the columns, keys and indices read from the file
                // match; a column stored as INTEGER instead of TEXT, for example, fails.
                if (_expectedProduct.equals(_infoProduct)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // The message prints both the expected and the found layouts, so a mismatch can be
                // diagnosed from the exception text Room raises.
                return new RoomOpenHelper.ValidationResult(false, "product_table(com.quameza.sebaghor.ShebaShop.Room.Model.Product).\n Expected:\n" + _expectedProduct + "\n Found:\n" + _infoProduct);
            }
        }, "80c97781d5bf47b16ba4e7c8af738842", "e860a686d9fdac9a0af33325a2cc3042");
        // The file name comes from Room's configuration, and the configured factory builds the
        // actual SQLite helper around this open callback.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so the tracker watches only product_table,
        // the table that the DAO's LiveData subscribes to.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "product_table");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the delete and the vacuum block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `product_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpointing the write-ahead log first lets VACUUM reclaim the freed pages; the
            // cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Maps the DAO interface to the empty converter list that ProductDao_Impl reports.
        _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public ProductDao productDao() {
        ProductDao productDao;
        // Same double-checked pattern as getDatabase: a lock-free read, then a re-check under this
        // instance's monitor, so only one ProductDao_Impl is built.
        if (this._productDao != null) {
            return this._productDao;
        }
        synchronized (this) {
            if (this._productDao == null) {
                this._productDao = new ProductDao_Impl(this);
            }
            productDao = this._productDao;
        }
        return productDao;
    }
}
