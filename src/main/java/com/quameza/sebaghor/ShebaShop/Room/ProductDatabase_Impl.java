package com.quameza.sebaghor.ShebaShop.Room;

import android.content.Context;
import android.database.Cursor;

import g.v.i_2;
import g.v.p_2;
import g.v.r_2;
import g.v.s;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Opening the database validates the stored product_table against the schema expected in
 * onValidateSchema.
 */
public final class ProductDatabase_Impl extends ProductDatabase {
    /**
     * volatile so the unlocked first read in productDao() sees a fully built DAO.
     */
    public volatile ProductDao _productDao;

    @Override
    public g.x.a.c createOpenHelper(i_2 config) {
        s _openCallback = new s(config, new s.a(1) {
            @Override
            public void createAllTables(g.x.a.b _db) {
                // Column names, types and nullability must match onValidateSchema and the insert
                // in ProductDao_Impl. Only product_id is NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `product_table` (`product_id` INTEGER NOT NULL, `seller_id` TEXT, `thumb_image_url` TEXT, `category_name` TEXT, `normal_price` TEXT, `sub_price` TEXT, `quantity` TEXT, `total_price` TEXT, `title` TEXT, PRIMARY KEY(`product_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the same identity hash string that is passed as the first hash to the
                // open callback below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '80c97781d5bf47b16ba4e7c8af738842')");
            }

            @Override
            public void dropAllTables(g.x.a.b _db) {
                _db.execSQL("DROP TABLE IF EXISTS `product_table`");
                if (ProductDatabase_Impl.this.mCallbacks != null) {
                    int _size = ProductDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // Each registered callback is only checked here. A null entry throws a
                        // NullPointerException, and no callback method is invoked.
                        if (((r_2.b) ProductDatabase_Impl.this.mCallbacks.get(_i)) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onCreate(g.x.a.b _db) {
                if (ProductDatabase_Impl.this.mCallbacks != null) {
                    int _size = ProductDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        if (((r_2.b) ProductDatabase_Impl.this.mCallbacks.get(_i)) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onOpen(g.x.a.b _db) {
                // mDatabase is set and the invalidation tracker initialised before the callbacks
                // are checked.
                ProductDatabase_Impl.this.mDatabase = _db;
                ProductDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ProductDatabase_Impl.this.mCallbacks != null) {
                    int _size = ProductDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        if (((r_2.b) ProductDatabase_Impl.this.mCallbacks.get(_i)) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onPreMigrate(g.x.a.b _db) {
                ArrayList<String> _dropSql = new ArrayList<>();
                // All trigger names are collected first and the drops run afterwards, so the
                // cursor is closed before any DROP executes.
                Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (_cursor.moveToNext()) {
                        _dropSql.add(_cursor.getString(0));
                    }
                } finally {
                    _cursor.close();
                }
                Iterator<String> it = _dropSql.iterator();
                while (it.hasNext()) {
                    String _drop = it.next();
                    // Only triggers with this prefix are dropped. All other triggers survive the
                    // migration.
                    if (_drop.startsWith("room_fts_content_sync_")) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("DROP TRIGGER IF EXISTS ");
                        sb.append(_drop);
                        _db.execSQL(sb.toString());
                    }
                }
            }

            @Override
            public void onPostMigrate(g.x.a.b _db) {
            }

            @Override
            public s.b onValidateSchema(g.x.a.b _db) {
                HashMap<String, g.v.a0.b.a> _columnsProduct = new HashMap<>(9);
                _columnsProduct.put("product_id", new g.v.a0.b.a("product_id", "INTEGER", true, 1, null, 1));
                _columnsProduct.put("seller_id", new g.v.a0.b.a("seller_id", "TEXT", false, 0, null, 1));
                _columnsProduct.put("thumb_image_url", new g.v.a0.b.a("thumb_image_url", "TEXT", false, 0, null, 1));
                _columnsProduct.put("category_name", new g.v.a0.b.a("category_name", "TEXT", false, 0, null, 1));
                _columnsProduct.put("normal_price", new g.v.a0.b.a("normal_price", "TEXT", false, 0, null, 1));
                _columnsProduct.put("sub_price", new g.v.a0.b.a("sub_price", "TEXT", false, 0, null, 1));
                _columnsProduct.put("quantity", new g.v.a0.b.a("quantity", "TEXT", false, 0, null, 1));
                _columnsProduct.put("total_price", new g.v.a0.b.a("total_price", "TEXT", false, 0, null, 1));
                _columnsProduct.put("title", new g.v.a0.b.a("title", "TEXT", false, 0, null, 1));
                HashSet<g.v.a0.b.b_2> _foreignKeysProduct = new HashSet<>(0);
                HashSet<g.v.a0.b.d> _indicesProduct = new HashSet<>(0);
                g.v.a0.b _expectedProduct = new g.v.a0.b("product_table", _columnsProduct, _foreignKeysProduct, _indicesProduct);
                Cursor _cursor = _db.query("PRAGMA table_info(`product_table`)");
                HashMap<String, g.v.a0.b.a> _existingColumnsProduct = new HashMap<>();
                try {
                    if (_cursor.getColumnCount() > 0) {
                        int nameIndex = _cursor.getColumnIndex("name");
                        int typeIndex = _cursor.getColumnIndex("type");
                        int notNullIndex = _cursor.getColumnIndex("notnull");
                        int pkIndex = _cursor.getColumnIndex("pk");
                        int dfltValueIndex = _cursor.getColumnIndex("dflt_value");
                        while (_cursor.moveToNext()) {
                            String name = _cursor.getString(nameIndex);
                            String type = _cursor.getString(typeIndex);
                            boolean notNull = _cursor.getInt(notNullIndex) != 0;
                            int primaryKeyPosition = _cursor.getInt(pkIndex);
                            String defaultValue = _cursor.getString(dfltValueIndex);
                            _existingColumnsProduct.put(name, new g.v.a0.b.a(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                        }
                    }
                } finally {
                    _cursor.close();
                }
                HashSet<g.v.a0.b.b_2> _existingForeignKeysProduct = new HashSet<>();
                Cursor _cursor2 = _db.query("PRAGMA foreign_key_list(`product_table`)");
                try {
                    int idColumnIndex = _cursor2.getColumnIndex("id");
                    int seqColumnIndex = _cursor2.getColumnIndex("seq");
                    int tableColumnIndex = _cursor2.getColumnIndex("table");
                    int onDeleteColumnIndex = _cursor2.getColumnIndex("on_delete");
                    int onUpdateColumnIndex = _cursor2.getColumnIndex("on_update");
                    List<g.v.a0.b.c> _columnsList = g.v.a0.b.a(_cursor2);
                    int _count = _cursor2.getCount();
                    for (int _i = 0; _i < _count; _i++) {
                        _cursor2.moveToPosition(_i);
                        // A row with seq 0 starts each foreign key. Columns of multi-column keys
                        // are gathered from _columnsList by matching id.
                        if (_cursor2.getInt(seqColumnIndex) == 0) {
                            int _id = _cursor2.getInt(idColumnIndex);
                            List<String> _fromColumns = new ArrayList<>();
                            List<String> _toColumns = new ArrayList<>();
                            for (g.v.a0.b.c _column : _columnsList) {
                                if (_column.m == _id) {
                                    _fromColumns.add(_column.o);
                                    _toColumns.add(_column.p);
                                }
                            }
                            _existingForeignKeysProduct.add(new g.v.a0.b.b_2(_cursor2.getString(tableColumnIndex), _cursor2.getString(onDeleteColumnIndex), _cursor2.getString(onUpdateColumnIndex), _fromColumns, _toColumns));
                        }
                    }
                } finally {
                    _cursor2.close();
                }
                Cursor _cursor3 = _db.query("PRAGMA index_list(`product_table`)");
                HashSet<g.v.a0.b.d> _existingIndicesProduct = null;
                try {
                    int nameIndex2 = _cursor3.getColumnIndex("name");
                    int originIndex = _cursor3.getColumnIndex("origin");
                    int uniqueIndex = _cursor3.getColumnIndex("unique");
                    if (nameIndex2 != -1 && originIndex != -1 && uniqueIndex != -1) {
                        HashSet<g.v.a0.b.d> _existingIndicesProduct2 = new HashSet<>();
                        while (_cursor3.moveToNext()) {
                            // Only indexes made by CREATE INDEX (origin "c") are compared. Those
                            // SQLite creates for PRIMARY KEY or UNIQUE constraints are skipped.
                            if ("c".equals(_cursor3.getString(originIndex))) {
                                g.v.a0.b.d _indexDefinition = g.v.a0.b.b(_db, _cursor3.getString(nameIndex2), _cursor3.getInt(uniqueIndex) == 1);
                                if (_indexDefinition == null) {
                                    // An unreadable index leaves the index set unknown
                                    _existingIndicesProduct2 = null;
                                    break;
                                }
                                _existingIndicesProduct2.add(_indexDefinition);
                            }
                        }
                        _existingIndicesProduct = _existingIndicesProduct2;
                    }
                } finally {
                    _cursor3.close();
                }
                g.v.a0.b _infoProduct = new g.v.a0.b("product_table", _existingColumnsProduct, _existingForeignKeysProduct, _existingIndicesProduct);
                if (_expectedProduct.equals(_infoProduct)) {
                    return new s.b(true, null);
                }
                // The failure message lists both the expected and the found table info so a
                // mismatch can be diagnosed.
                return new s.b(false, "product_table(com.quameza.sebaghor.ShebaShop.Room.Model.Product).\n Expected:\n" + _expectedProduct + "\n Found:\n" + _infoProduct);
            }
        }, "80c97781d5bf47b16ba4e7c8af738842", "e860a686d9fdac9a0af33325a2cc3042");
        Context context = config.b;
        String name = config.c;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        g.x.a.c.b builder = new g.x.a.c.b(context, name, _openCallback, false);
        return config.a.create(builder);
    }

    @Override
    public p_2 createInvalidationTracker() {
        // There are no shadow tables or views, so only product_table is tracked for invalidation.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new p_2(this, _shadowTablesMap, _viewTables, "product_table");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        g.x.a.b _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `product_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run after endTransaction because SQLite rejects VACUUM
            // inside a transaction. The inTransaction check skips it while an outer transaction is
            // still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public ProductDao productDao() {
        ProductDao productDao;
        // Unlocked read first, then a recheck under the lock, so at most one ProductDao_Impl is
        // created per database instance.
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
