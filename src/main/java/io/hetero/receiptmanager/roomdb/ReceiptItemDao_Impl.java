/*
 * Stores, reads and deletes receipt line items in the receiptitem table through a Room database
 * handle. The constructor builds one insert adapter whose bind step maps each ReceiptItem field to
 * a numbered SQL parameter, and insert reuses it. The query and delete methods instead prepare
 * their own statement on each call. Every method runs through DBUtil.performBlocking, so callers
 * wait until the work finishes, and writes run inside a transaction. Rows are grouped by server
 * id: getByServerID and deleteByServerID both select on srv_id, while the local id serves only as
 * the row key.
 */
package io.hetero.receiptmanager.roomdb;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ReceiptItemDao_Impl implements ReceiptItemDao {
  /**
   * Database handle shared by every method; each one borrows a connection from it through
   * DBUtil.performBlocking.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insert, so the INSERT text and its binding logic
   * stay fixed for the life of this object.
   */
  private final EntityInsertAdapter<ReceiptItem> __insertAdapterOfReceiptItem;

  public ReceiptItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfReceiptItem = new EntityInsertAdapter<ReceiptItem>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so a new item with id 0 lets the database pick
        // the key when id is the integer primary key, while an id of 7 is stored as 7. OR ABORT
        // makes a constraint conflict fail the insert with an error rather than replace the
        // existing row.
        return "INSERT OR ABORT INTO `receiptitem` (`id`,`srv_id`,`code`,`qty`,`desc`,`unit`,`unitprc`,`unitprccur`,`prc`,`prccur`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ReceiptItem entity) {
        // Parameters are numbered from 1 in the same order as the column list, so adding a column
        // means shifting every later index. id is a primitive and is always bound, while each
        // boxed field below binds NULL when unset.
        statement.bindLong(1, entity.id);
        if (entity.serverID == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.serverID);
        }
        if (entity.itemCode == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.itemCode);
        }
        if (entity.quantity == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.quantity);
        }
        if (entity.description == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.description);
        }
        if (entity.unit == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.unit);
        }
        if (entity.unitPrice == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.unitPrice);
        }
        if (entity.unitPriceCurrency == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.unitPriceCurrency);
        }
        if (entity.price == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.price);
        }
        if (entity.priceCurrency == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.priceCurrency);
        }
      }
    };
  }

  @Override
  public void insert(final ReceiptItem receiptItem) {
    // The flags ask for a writable connection inside a transaction, so a failed insert leaves no
    // partial row behind.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfReceiptItem.insert(_connection, receiptItem);
      return null;
    });
  }

  @Override
  public List<ReceiptItem> getByServerID(final Long serverID) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM receiptitem WHERE srv_id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (serverID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, serverID);
        }
        // Column positions are looked up once before the loop, and a missing column throws instead
        // of silently reading the wrong field.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfServerID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "srv_id");
        final int _columnIndexOfItemCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfQuantity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qty");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "desc");
        final int _columnIndexOfUnit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unit");
        final int _columnIndexOfUnitPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unitprc");
        final int _columnIndexOfUnitPriceCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unitprccur");
        final int _columnIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prc");
        final int _columnIndexOfPriceCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prccur");
        final List<ReceiptItem> _result = new ArrayList<ReceiptItem>();
        // Each step advances to the next matching row. With no match the loop never runs, and an
        // empty list is returned rather than null.
        while (_stmt.step()) {
          final ReceiptItem _item;
          _item = new ReceiptItem();
          _item.id = _stmt.getLong(_columnIndexOfId);
          // isNull is checked first because the numeric getters would turn NULL into 0, and the
          // boxed fields must keep null distinct from 0.
          if (_stmt.isNull(_columnIndexOfServerID)) {
            _item.serverID = null;
          } else {
            _item.serverID = _stmt.getLong(_columnIndexOfServerID);
          }
          if (_stmt.isNull(_columnIndexOfItemCode)) {
            _item.itemCode = null;
          } else {
            _item.itemCode = _stmt.getText(_columnIndexOfItemCode);
          }
          if (_stmt.isNull(_columnIndexOfQuantity)) {
            _item.quantity = null;
          } else {
            // SQLite integers come back as long and are narrowed to int for the quantity field.
            _item.quantity = (int) (_stmt.getLong(_columnIndexOfQuantity));
          }
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _item.description = null;
          } else {
            _item.description = _stmt.getText(_columnIndexOfDescription);
          }
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _item.unit = null;
          } else {
            _item.unit = _stmt.getText(_columnIndexOfUnit);
          }
          if (_stmt.isNull(_columnIndexOfUnitPrice)) {
            _item.unitPrice = null;
          } else {
            _item.unitPrice = _stmt.getDouble(_columnIndexOfUnitPrice);
          }
          if (_stmt.isNull(_columnIndexOfUnitPriceCurrency)) {
            _item.unitPriceCurrency = null;
          } else {
            _item.unitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency);
          }
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _item.price = null;
          } else {
            _item.price = _stmt.getDouble(_columnIndexOfPrice);
          }
          if (_stmt.isNull(_columnIndexOfPriceCurrency)) {
            _item.priceCurrency = null;
          } else {
            _item.priceCurrency = _stmt.getText(_columnIndexOfPriceCurrency);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally frees the prepared statement even if binding or stepping throws.
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteByServerID(final Long serverID) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM receiptitem WHERE srv_id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (serverID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, serverID);
        }
        // A single step runs the DELETE; it returns no rows, so no loop is needed.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    // Removes every row, whatever its srv_id, in one write transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM receiptitem";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because every field maps directly to an SQLite integer, real or text
    // value, so no type converter is needed.
    return Collections.emptyList();
  }
}
