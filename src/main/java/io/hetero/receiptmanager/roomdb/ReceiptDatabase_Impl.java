/*
 * Concrete ReceiptDatabase that Room instantiates at run time. Its open delegate creates both
 * tables and their indexes on a fresh file, records an identity hash in room_master_table, and on
 * each open checks that the file's actual schema matches the entities column by column and index
 * by index. It also registers both tables with the invalidation tracker so observable queries
 * refresh, clears both tables on request, and lazily creates exactly one instance of each DAO
 * behind a per-database lock.
 */
package io.hetero.receiptmanager.roomdb;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReceiptDatabase_Impl extends ReceiptDatabase {
  // Each DAO field is volatile so the double-checked lazy creation in its accessor publishes a
  // fully built instance to other threads.
  private volatile ReceiptDao _receiptDao;

  private volatile ReceiptItemDao _receiptItemDao;

  private volatile ReceiptWithItemsDao _receiptWithItemsDao;

  // The delegate returned here is what Room calls to create, validate and open the file. Its
  // behaviour must stay in step with the Receipt and ReceiptItem annotations, or validation will
  // reject the file.
  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 1 and two identity hash strings. The first is the same text that
    // createAllTables stores in room_master_table, and Room compares the stored value with these
    // on open to tell whether the file was built for this schema.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "e7bfe558f7f0047e8fe5bef09577ea59", "0532afd4ded29fcd92055d5c2b31ddbe") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Column order, types and nullability follow the Receipt fields: boxed fields are
        // nullable, primitives and @NonNull fields are NOT NULL, and autoGenerate gives the id
        // AUTOINCREMENT.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `receipt` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `is_sent` INTEGER NOT NULL, `srv_id` INTEGER, `ver` INTEGER, `cl_uuid` TEXT NOT NULL, `merged_id` TEXT, `merged_order` INTEGER, `image_path` TEXT NOT NULL, `image_name` TEXT NOT NULL, `image_type` TEXT NOT NULL, `image_size` INTEGER NOT NULL, `is_classified` INTEGER NOT NULL, `rcpt_type` TEXT, `rcpt_no` TEXT, `mer_name` TEXT, `mer_country` TEXT, `mer_addr` TEXT, `mer_addr_no` TEXT, `mer_addr_road` TEXT, `mer_postcode` TEXT, `mer_city` TEXT, `mer_state` TEXT, `mer_phone` TEXT, `subttl_prc` REAL, `subttl_prc_curr` TEXT, `svc_chg` REAL, `svc_chg_curr` TEXT, `ttl_prc` REAL, `ttl_prc_curr` TEXT, `trx_date` INTEGER, `trx_time` INTEGER, `usr_notes` TEXT, `is_edited` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL)");
        // Index names follow index_<table>_<column>. They must equal the names onValidateSchema
        // expects, or an otherwise correct file fails validation.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_receipt_is_sent` ON `receipt` (`is_sent`)");
        // The three UNIQUE indexes make SQLite reject a plain insert that repeats a non-null
        // srv_id or ver, or any cl_uuid. ReceiptDao.upsert gets round this by replacing the
        // clashing row.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_receipt_srv_id` ON `receipt` (`srv_id`)");
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_receipt_cl_uuid` ON `receipt` (`cl_uuid`)");
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_receipt_ver` ON `receipt` (`ver`)");
        // receiptitem has no foreign key to receipt. Items belong to a receipt only by carrying
        // the same srv_id value, and deleting a receipt leaves its items in place.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `receiptitem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `srv_id` INTEGER, `code` TEXT, `qty` INTEGER, `desc` TEXT, `unit` TEXT, `unitprc` REAL, `unitprccur` TEXT, `prc` REAL, `prccur` TEXT)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_receiptitem_srv_id` ON `receiptitem` (`srv_id`)");
        // room_master_table holds a single row, keyed 42, whose identity_hash Room reads on later
        // opens.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row in room_master_table even if this runs against a
        // file that already has one.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e7bfe558f7f0047e8fe5bef09577ea59')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the two entity tables are dropped; room_master_table and its hash are left alone.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `receipt`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `receiptitem`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Sets up invalidation tracking on this connection; without it, LiveData from
        // getAllReceipts would not re-query after writes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Room's own preparation step run before any migration on this connection.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Builds the expected TableInfo for each table, reads the real one from the file, and
      // returns failure with an Expected/Found text on the first mismatch. receipt is checked
      // before receiptitem, and success is returned only when both match.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Initial capacity 34 is the receipt column count, one entry per Receipt field.
        final Map<String, TableInfo.Column> _columnsReceipt = new HashMap<String, TableInfo.Column>(34);
        // Column arguments are name, SQL type, NOT NULL flag, position in the primary key (1 for
        // id, 0 for every other column) and default value (none).
        _columnsReceipt.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("is_sent", new TableInfo.Column("is_sent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("srv_id", new TableInfo.Column("srv_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("ver", new TableInfo.Column("ver", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("cl_uuid", new TableInfo.Column("cl_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("merged_id", new TableInfo.Column("merged_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("merged_order", new TableInfo.Column("merged_order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("image_path", new TableInfo.Column("image_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("image_name", new TableInfo.Column("image_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("image_type", new TableInfo.Column("image_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("image_size", new TableInfo.Column("image_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("is_classified", new TableInfo.Column("is_classified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("rcpt_type", new TableInfo.Column("rcpt_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("rcpt_no", new TableInfo.Column("rcpt_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("mer_name", new TableInfo.Column("mer_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("mer_country", new TableInfo.Column("mer_country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("mer_addr", new TableInfo.Column("mer_addr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("mer_addr_no", new TableInfo.Column("mer_addr_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("mer_addr_road", new TableInfo.Column("mer_addr_road", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("mer_postcode", new TableInfo.Column("mer_postcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("mer_city", new TableInfo.Column("mer_city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("mer_state", new TableInfo.Column("mer_state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("mer_phone", new TableInfo.Column("mer_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("subttl_prc", new TableInfo.Column("subttl_prc", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("subttl_prc_curr", new TableInfo.Column("subttl_prc_curr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("svc_chg", new TableInfo.Column("svc_chg", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("svc_chg_curr", new TableInfo.Column("svc_chg_curr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("ttl_prc", new TableInfo.Column("ttl_prc", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("ttl_prc_curr", new TableInfo.Column("ttl_prc_curr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("trx_date", new TableInfo.Column("trx_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("trx_time", new TableInfo.Column("trx_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("usr_notes", new TableInfo.Column("usr_notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("is_edited", new TableInfo.Column("is_edited", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are declared, so the expected set is empty.
        final Set<TableInfo.ForeignKey> _foreignKeysReceipt = new HashSet<TableInfo.ForeignKey>(0);
        // Four indexes are expected. Each is compared by name, uniqueness, column list and sort
        // order, so renaming one or dropping UNIQUE fails validation.
        final Set<TableInfo.Index> _indicesReceipt = new HashSet<TableInfo.Index>(4);
        _indicesReceipt.add(new TableInfo.Index("index_receipt_is_sent", false, Arrays.asList("is_sent"), Arrays.asList("ASC")));
        _indicesReceipt.add(new TableInfo.Index("index_receipt_srv_id", true, Arrays.asList("srv_id"), Arrays.asList("ASC")));
        _indicesReceipt.add(new TableInfo.Index("index_receipt_cl_uuid", true, Arrays.asList("cl_uuid"), Arrays.asList("ASC")));
        _indicesReceipt.add(new TableInfo.Index("index_receipt_ver", true, Arrays.asList("ver"), Arrays.asList("ASC")));
        final TableInfo _infoReceipt = new TableInfo("receipt", _columnsReceipt, _foreignKeysReceipt, _indicesReceipt);
        final TableInfo _existingReceipt = TableInfo.read(connection, "receipt");
        if (!_infoReceipt.equals(_existingReceipt)) {
          // The message names the table and entity class and prints both schemas, so a mismatch
          // shows exactly which column or index differs.
          return new RoomOpenDelegate.ValidationResult(false, "receipt(io.hetero.receiptmanager.roomdb.Receipt).\n"
                  + " Expected:\n" + _infoReceipt + "\n"
                  + " Found:\n" + _existingReceipt);
        }
        // Ten receiptitem columns, matching the ReceiptItem fields.
        final Map<String, TableInfo.Column> _columnsReceiptitem = new HashMap<String, TableInfo.Column>(10);
        _columnsReceiptitem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiptitem.put("srv_id", new TableInfo.Column("srv_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiptitem.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiptitem.put("qty", new TableInfo.Column("qty", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiptitem.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiptitem.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiptitem.put("unitprc", new TableInfo.Column("unitprc", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiptitem.put("unitprccur", new TableInfo.Column("unitprccur", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiptitem.put("prc", new TableInfo.Column("prc", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiptitem.put("prccur", new TableInfo.Column("prccur", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysReceiptitem = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesReceiptitem = new HashSet<TableInfo.Index>(1);
        // The only receiptitem index is non-unique, so many items can share one srv_id.
        _indicesReceiptitem.add(new TableInfo.Index("index_receiptitem_srv_id", false, Arrays.asList("srv_id"), Arrays.asList("ASC")));
        final TableInfo _infoReceiptitem = new TableInfo("receiptitem", _columnsReceiptitem, _foreignKeysReceiptitem, _indicesReceiptitem);
        final TableInfo _existingReceiptitem = TableInfo.read(connection, "receiptitem");
        if (!_infoReceiptitem.equals(_existingReceiptitem)) {
          return new RoomOpenDelegate.ValidationResult(false, "receiptitem(io.hetero.receiptmanager.roomdb.ReceiptItem).\n"
                  + " Expected:\n" + _infoReceiptitem + "\n"
                  + " Found:\n" + _existingReceiptitem);
        }
        // Both tables matched, so the file is accepted with no message.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so both maps are empty and the tracker watches only the
    // two real tables.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "receipt","receiptitem");
  }

  @Override
  public void clearAllTables() {
    // false says the tables have no foreign keys, so clearing does not need to toggle foreign key
    // enforcement. Rows are removed from both tables and the tables remain.
    super.performClear(false, "receipt","receiptitem");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO class maps to the type converters its implementation needs; Room checks these
    // against those registered on the builder.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ReceiptDao.class, ReceiptDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReceiptItemDao.class, ReceiptItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReceiptWithItemsDao.class, ReceiptWithItemsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // An empty set and an empty list: no auto-migration specs or auto-migrations exist for version
    // 1.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ReceiptDao receiptDao() {
    // Fast path without a lock once the DAO exists. Otherwise the check is repeated inside
    // synchronized(this), so concurrent first callers all get the same ReceiptDao_Impl.
    if (_receiptDao != null) {
      return _receiptDao;
    } else {
      synchronized(this) {
        if(_receiptDao == null) {
          _receiptDao = new ReceiptDao_Impl(this);
        }
        return _receiptDao;
      }
    }
  }

  @Override
  public ReceiptItemDao receiptItemDao() {
    // Same lazy, locked single-instance pattern as receiptDao, for the item DAO.
    if (_receiptItemDao != null) {
      return _receiptItemDao;
    } else {
      synchronized(this) {
        if(_receiptItemDao == null) {
          _receiptItemDao = new ReceiptItemDao_Impl(this);
        }
        return _receiptItemDao;
      }
    }
  }

  @Override
  public ReceiptWithItemsDao receiptWithItemsDao() {
    // Same pattern again; every DAO on one database instance shares that instance's lock.
    if (_receiptWithItemsDao != null) {
      return _receiptWithItemsDao;
    } else {
      synchronized(this) {
        if(_receiptWithItemsDao == null) {
          _receiptWithItemsDao = new ReceiptWithItemsDao_Impl(this);
        }
        return _receiptWithItemsDao;
      }
    }
  }
}
