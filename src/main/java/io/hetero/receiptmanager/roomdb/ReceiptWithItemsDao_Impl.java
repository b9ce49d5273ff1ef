/*
 * Exposes every receipt row with its line items as observable data, rebuilt when either table
 * changes. The class holds only the database handle; each query run gets a connection from the
 * LiveData machinery, walks the receipt rows twice, and asks the private relation helper to fill
 * the item lists in between. Receipts and items are linked by their `srv_id` columns rather than
 * by the local `id`. The helper splits large key sets and calls itself on each smaller map, so
 * every statement it issues stays within a bounded number of bound parameters.
 */
package io.hetero.receiptmanager.roomdb;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * Implements the DAO interface with hand-built statement reading; every column is mapped by name
 * into public fields of `Receipt` and `ReceiptItem`.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReceiptWithItemsDao_Impl implements ReceiptWithItemsDao {
  // Database whose invalidation tracker builds the LiveData and supplies the connections that the
  // query lambda receives.
  private final RoomDatabase __db;

  public ReceiptWithItemsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }

  // Returns LiveData whose lambda re-runs the whole query, including the item fetch, after a
  // change to either `receipt` or `receiptitem`.
  @Override
  public LiveData<List<ReceiptWithItems>> getAllReceipts() {
    // `IS NULL ASC` sorts rows with a date before rows without one, since the expression is 0 for
    // non-null; dates (null, 20, 10) come out as 20, 10, null, and time breaks ties the same way.
    final String _sql = "SELECT * FROM receipt ORDER BY trx_date IS NULL ASC, trx_date DESC, trx_time IS NULL ASC, trx_time DESC";
    // Both tables are listed because items are read too; the `true` flag runs the lambda inside a
    // transaction, so the receipt read and the item read see the same data.
    return __db.getInvalidationTracker().createLiveData(new String[] {"receiptitem","receipt"}, true, (_connection) -> {
      // The one prepared statement is stepped twice, with a reset between the passes, and closed
      // in the finally block.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      final List<ReceiptWithItems> _result;
      try {
        // Looking columns up by name, and throwing when one is missing, keeps `SELECT *` from
        // depending on column order.
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfIsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_sent");
        final int _cursorIndexOfServerID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "srv_id");
        final int _cursorIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ver");
        final int _cursorIndexOfClientUUID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cl_uuid");
        final int _cursorIndexOfMergedID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "merged_id");
        final int _cursorIndexOfMergedOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "merged_order");
        final int _cursorIndexOfImagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_path");
        final int _cursorIndexOfImageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_name");
        final int _cursorIndexOfImageType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_type");
        final int _cursorIndexOfImageSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_size");
        final int _cursorIndexOfIsClassified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_classified");
        final int _cursorIndexOfReceiptType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rcpt_type");
        final int _cursorIndexOfReceiptNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rcpt_no");
        final int _cursorIndexOfMerchantName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_name");
        final int _cursorIndexOfMerchantCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_country");
        final int _cursorIndexOfMerchantAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_addr");
        final int _cursorIndexOfMerchantAddressNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_addr_no");
        final int _cursorIndexOfMerchantAddressRoad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_addr_road");
        final int _cursorIndexOfMerchantPostcode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_postcode");
        final int _cursorIndexOfMerchantCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_city");
        final int _cursorIndexOfMerchantState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_state");
        final int _cursorIndexOfMerchantPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_phone");
        final int _cursorIndexOfSubtotalPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subttl_prc");
        final int _cursorIndexOfSubtotalCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subttl_prc_curr");
        final int _cursorIndexOfServiceCharge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "svc_chg");
        final int _cursorIndexOfServiceChargeCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "svc_chg_curr");
        final int _cursorIndexOfTotalPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ttl_prc");
        final int _cursorIndexOfTotalCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ttl_prc_curr");
        final int _cursorIndexOfTransactionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trx_date");
        final int _cursorIndexOfTransactionTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trx_time");
        final int _cursorIndexOfUserNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usr_notes");
        final int _cursorIndexOfIsEdited = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_edited");
        final int _cursorIndexOfIsDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_deleted");
        // Maps each distinct non-null receipt `srv_id` to the list that will receive its items;
        // the same list object is later handed to every receipt with that key.
        final LongSparseArray<ArrayList<ReceiptItem>> _collectionItems = new LongSparseArray<ArrayList<ReceiptItem>>();
        // The first pass only gathers keys, so the items for all receipts can be loaded with one
        // `IN` query rather than one query per row.
        while (_stmt.step()) {
          final Long _tmpKey;
          if (_stmt.isNull(_cursorIndexOfServerID)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getLong(_cursorIndexOfServerID);
          }
          if (_tmpKey != null) {
            // The check keeps duplicate keys from replacing an existing list, so two receipts with
            // `srv_id` 7 end up sharing one list.
            if (!_collectionItems.containsKey(_tmpKey)) {
              _collectionItems.put(_tmpKey, new ArrayList<ReceiptItem>());
            }
          }
        }
        // Rewinds the statement so the second pass starts again from the first row.
        _stmt.reset();
        // Fills the lists in the map in place; after this call the lists are complete and the
        // second pass only looks them up.
        __fetchRelationshipreceiptitemAsioHeteroReceiptmanagerRoomdbReceiptItem(_connection, _collectionItems);
        _result = new ArrayList<ReceiptWithItems>();
        // The second pass builds one `ReceiptWithItems` per row, in the order set by the SQL.
        while (_stmt.step()) {
          final ReceiptWithItems _item;
          final Receipt _tmpReceipt;
          // A `Receipt` is built unless every column in the row is null; in that case the wrapper
          // holds a null receipt but is still added to the result.
          if (!((_stmt.isNull(_cursorIndexOfId)) && (_stmt.isNull(_cursorIndexOfIsSent)) && (_stmt.isNull(_cursorIndexOfServerID)) && (_stmt.isNull(_cursorIndexOfVersion)) && (_stmt.isNull(_cursorIndexOfClientUUID)) && (_stmt.isNull(_cursorIndexOfMergedID)) && (_stmt.isNull(_cursorIndexOfMergedOrder)) && (_stmt.isNull(_cursorIndexOfImagePath)) && (_stmt.isNull(_cursorIndexOfImageName)) && (_stmt.isNull(_cursorIndexOfImageType)) && (_stmt.isNull(_cursorIndexOfImageSize)) && (_stmt.isNull(_cursorIndexOfIsClassified)) && (_stmt.isNull(_cursorIndexOfReceiptType)) && (_stmt.isNull(_cursorIndexOfReceiptNumber)) && (_stmt.isNull(_cursorIndexOfMerchantName)) && (_stmt.isNull(_cursorIndexOfMerchantCountry)) && (_stmt.isNull(_cursorIndexOfMerchantAddress)) && (_stmt.isNull(_cursorIndexOfMerchantAddressNumber)) && (_stmt.isNull(_cursorIndexOfMerchantAddressRoad)) && (_stmt.isNull(_cursorIndexOfMerchantPostcode)) && (_stmt.isNull(_cursorIndexOfMerchantCity)) && (_stmt.isNull(_cursorIndexOfMerchantState)) && (_stmt.isNull(_cursorIndexOfMerchantPhone)) && (_stmt.isNull(_cursorIndexOfSubtotalPrice)) && (_stmt.isNull(_cursorIndexOfSubtotalCurrency)) && (_stmt.isNull(_cursorIndexOfServiceCharge)) && (_stmt.isNull(_cursorIndexOfServiceChargeCurrency)) && (_stmt.isNull(_cursorIndexOfTotalPrice)) && (_stmt.isNull(_cursorIndexOfTotalCurrency)) && (_stmt.isNull(_cursorIndexOfTransactionDate)) && (_stmt.isNull(_cursorIndexOfTransactionTime)) && (_stmt.isNull(_cursorIndexOfUserNotes)) && (_stmt.isNull(_cursorIndexOfIsEdited)) && (_stmt.isNull(_cursorIndexOfIsDeleted)))) {
            final String _tmpClientUUID;
            if (_stmt.isNull(_cursorIndexOfClientUUID)) {
              _tmpClientUUID = null;
            } else {
              _tmpClientUUID = _stmt.getText(_cursorIndexOfClientUUID);
            }
            final String _tmpImagePath;
            if (_stmt.isNull(_cursorIndexOfImagePath)) {
              _tmpImagePath = null;
            } else {
              _tmpImagePath = _stmt.getText(_cursorIndexOfImagePath);
            }
            final String _tmpImageName;
            if (_stmt.isNull(_cursorIndexOfImageName)) {
              _tmpImageName = null;
            } else {
              _tmpImageName = _stmt.getText(_cursorIndexOfImageName);
            }
            final String _tmpImageType;
            if (_stmt.isNull(_cursorIndexOfImageType)) {
              _tmpImageType = null;
            } else {
              _tmpImageType = _stmt.getText(_cursorIndexOfImageType);
            }
            // Read with no null check, unlike the nullable fields below, and passed straight into
            // the constructor.
            final long _tmpImageSize;
            _tmpImageSize = _stmt.getLong(_cursorIndexOfImageSize);
            // Only five values go through the constructor; the remaining columns are assigned to
            // public fields one by one afterwards.
            _tmpReceipt = new Receipt(_tmpClientUUID,_tmpImagePath,_tmpImageName,_tmpImageType,_tmpImageSize);
            _tmpReceipt.id = _stmt.getLong(_cursorIndexOfId);
            final int _tmp;
            // Integer flags become booleans by testing against zero, so any non-zero stored value
            // reads as true.
            _tmp = (int) (_stmt.getLong(_cursorIndexOfIsSent));
            _tmpReceipt.isSent = _tmp != 0;
            // Nullable numeric columns are tested with `isNull` before reading, so a missing value
            // stays null and is not turned into a number.
            if (_stmt.isNull(_cursorIndexOfServerID)) {
              _tmpReceipt.serverID = null;
            } else {
              _tmpReceipt.serverID = _stmt.getLong(_cursorIndexOfServerID);
            }
            if (_stmt.isNull(_cursorIndexOfVersion)) {
              _tmpReceipt.version = null;
            } else {
              _tmpReceipt.version = _stmt.getLong(_cursorIndexOfVersion);
            }
            if (_stmt.isNull(_cursorIndexOfMergedID)) {
              _tmpReceipt.mergedID = null;
            } else {
              _tmpReceipt.mergedID = _stmt.getText(_cursorIndexOfMergedID);
            }
            if (_stmt.isNull(_cursorIndexOfMergedOrder)) {
              _tmpReceipt.mergedOrder = null;
            } else {
              _tmpReceipt.mergedOrder = _stmt.getLong(_cursorIndexOfMergedOrder);
            }
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsClassified));
            _tmpReceipt.isClassified = _tmp_1 != 0;
            if (_stmt.isNull(_cursorIndexOfReceiptType)) {
              _tmpReceipt.receiptType = null;
            } else {
              _tmpReceipt.receiptType = _stmt.getText(_cursorIndexOfReceiptType);
            }
            if (_stmt.isNull(_cursorIndexOfReceiptNumber)) {
              _tmpReceipt.receiptNumber = null;
            } else {
              _tmpReceipt.receiptNumber = _stmt.getText(_cursorIndexOfReceiptNumber);
            }
            if (_stmt.isNull(_cursorIndexOfMerchantName)) {
              _tmpReceipt.merchantName = null;
            } else {
              _tmpReceipt.merchantName = _stmt.getText(_cursorIndexOfMerchantName);
            }
            if (_stmt.isNull(_cursorIndexOfMerchantCountry)) {
              _tmpReceipt.merchantCountry = null;
            } else {
              _tmpReceipt.merchantCountry = _stmt.getText(_cursorIndexOfMerchantCountry);
            }
            if (_stmt.isNull(_cursorIndexOfMerchantAddress)) {
              _tmpReceipt.merchantAddress = null;
            } else {
              _tmpReceipt.merchantAddress = _stmt.getText(_cursorIndexOfMerchantAddress);
            }
            if (_stmt.isNull(_cursorIndexOfMerchantAddressNumber)) {
              _tmpReceipt.merchantAddressNumber = null;
            } else {
              _tmpReceipt.merchantAddressNumber = _stmt.getText(_cursorIndexOfMerchantAddressNumber);
            }
            if (_stmt.isNull(_cursorIndexOfMerchantAddressRoad)) {
              _tmpReceipt.merchantAddressRoad = null;
            } else {
              _tmpReceipt.merchantAddressRoad = _stmt.getText(_cursorIndexOfMerchantAddressRoad);
            }
            if (_stmt.isNull(_cursorIndexOfMerchantPostcode)) {
              _tmpReceipt.merchantPostcode = null;
            } else {
              _tmpReceipt.merchantPostcode = _stmt.getText(_cursorIndexOfMerchantPostcode);
            }
            if (_stmt.isNull(_cursorIndexOfMerchantCity)) {
              _tmpReceipt.merchantCity = null;
            } else {
              _tmpReceipt.merchantCity = _stmt.getText(_cursorIndexOfMerchantCity);
            }
            if (_stmt.isNull(_cursorIndexOfMerchantState)) {
              _tmpReceipt.merchantState = null;
            } else {
              _tmpReceipt.merchantState = _stmt.getText(_cursorIndexOfMerchantState);
            }
            if (_stmt.isNull(_cursorIndexOfMerchantPhone)) {
              _tmpReceipt.merchantPhone = null;
            } else {
              _tmpReceipt.merchantPhone = _stmt.getText(_cursorIndexOfMerchantPhone);
            }
            if (_stmt.isNull(_cursorIndexOfSubtotalPrice)) {
              _tmpReceipt.subtotalPrice = null;
            } else {
              _tmpReceipt.subtotalPrice = _stmt.getDouble(_cursorIndexOfSubtotalPrice);
            }
            if (_stmt.isNull(_cursorIndexOfSubtotalCurrency)) {
              _tmpReceipt.subtotalCurrency = null;
            } else {
              _tmpReceipt.subtotalCurrency = _stmt.getText(_cursorIndexOfSubtotalCurrency);
            }
            if (_stmt.isNull(_cursorIndexOfServiceCharge)) {
              _tmpReceipt.serviceCharge = null;
            } else {
              _tmpReceipt.serviceCharge = _stmt.getDouble(_cursorIndexOfServiceCharge);
            }
            if (_stmt.isNull(_cursorIndexOfServiceChargeCurrency)) {
              _tmpReceipt.serviceChargeCurrency = null;
            } else {
              _tmpReceipt.serviceChargeCurrency = _stmt.getText(_cursorIndexOfServiceChargeCurrency);
            }
            if (_stmt.isNull(_cursorIndexOfTotalPrice)) {
              _tmpReceipt.totalPrice = null;
            } else {
              _tmpReceipt.totalPrice = _stmt.getDouble(_cursorIndexOfTotalPrice);
            }
            if (_stmt.isNull(_cursorIndexOfTotalCurrency)) {
              _tmpReceipt.totalCurrency = null;
            } else {
              _tmpReceipt.totalCurrency = _stmt.getText(_cursorIndexOfTotalCurrency);
            }
            if (_stmt.isNull(_cursorIndexOfTransactionDate)) {
              _tmpReceipt.transactionDate = null;
            } else {
              _tmpReceipt.transactionDate = _stmt.getLong(_cursorIndexOfTransactionDate);
            }
            if (_stmt.isNull(_cursorIndexOfTransactionTime)) {
              _tmpReceipt.transactionTime = null;
            } else {
              _tmpReceipt.transactionTime = _stmt.getLong(_cursorIndexOfTransactionTime);
            }
            if (_stmt.isNull(_cursorIndexOfUserNotes)) {
              _tmpReceipt.userNotes = null;
            } else {
              _tmpReceipt.userNotes = _stmt.getText(_cursorIndexOfUserNotes);
            }
            final int _tmp_2;
            _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfIsEdited));
            _tmpReceipt.isEdited = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsDeleted));
            _tmpReceipt.isDeleted = _tmp_3 != 0;
          } else  {
            // Reached only for a row whose columns are all null.
            _tmpReceipt = null;
          }
          // The key is read again in this pass, the same way as in the first one, so the lookup
          // uses the same value the helper filled.
          final Long _tmpItemsKey;
          if (_stmt.isNull(_cursorIndexOfServerID)) {
            _tmpItemsKey = null;
          } else {
            _tmpItemsKey = _stmt.getLong(_cursorIndexOfServerID);
          }
          final ArrayList<ReceiptItem> _tmpItemsCollection;
          if (_tmpItemsKey != null) {
            // The key was put in the map during the first pass, so this lookup returns the list
            // the helper filled, which may be empty.
            _tmpItemsCollection = _collectionItems.get(_tmpItemsKey);
          } else {
            // A receipt without a `srv_id` gets its own new empty list rather than null.
            _tmpItemsCollection = new ArrayList<ReceiptItem>();
          }
          _item = new ReceiptWithItems();
          _item.receipt = _tmpReceipt;
          _item.items = _tmpItemsCollection;
          _result.add(_item);
        }
      } finally {
        // Closing in the finally block releases the statement even when a column lookup throws or
        // a row fails to read.
        _stmt.close();
      }
      return _result;
    });
  }

  // This DAO uses no type converters, so it reports an empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Loads `receiptitem` rows whose `srv_id` is among the map's keys and appends each one to that
  // key's list; nothing is returned because the lists are filled in place.
  private void __fetchRelationshipreceiptitemAsioHeteroReceiptmanagerRoomdbReceiptItem(
      final SQLiteConnection _connection, final LongSparseArray<ArrayList<ReceiptItem>> _map) {
    // No keys means no query; this also covers a result where every receipt had a null `srv_id`.
    if (_map.isEmpty()) {
      return;
    }
    // Above 999 keys the map is handed to Room's splitter, which calls this method again on
    // smaller maps so that each call takes the single-query path below.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        __fetchRelationshipreceiptitemAsioHeteroReceiptmanagerRoomdbReceiptItem(_connection, _tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The columns are named explicitly, so the fixed indices assigned below match the order of
    // this list.
    _stringBuilder.append("SELECT `id`,`srv_id`,`code`,`qty`,`desc`,`unit`,`unitprc`,`unitprccur`,`prc`,`prccur` FROM `receiptitem` WHERE `srv_id` IN (");
    final int _inputSize = _map.size();
    // Appends one `?` per key, comma-separated; for keys {7, 9} the statement ends `IN (?,?)`.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    // SQLite bind indices start at 1, so the first key goes to parameter 1 and the i-th key to
    // parameter i+1.
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      // Keys are read in the array's index order, matching the placeholders one to one.
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    try {
      // _itemKeyIndex is 1 in this query
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "srv_id");
      // Without a key column no item could be matched, so the method returns with every list still
      // empty; the finally block still closes the statement.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions are valid only while the `SELECT` list above keeps its order.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfServerID = 1;
      final int _cursorIndexOfItemCode = 2;
      final int _cursorIndexOfQuantity = 3;
      final int _cursorIndexOfDescription = 4;
      final int _cursorIndexOfUnit = 5;
      final int _cursorIndexOfUnitPrice = 6;
      final int _cursorIndexOfUnitPriceCurrency = 7;
      final int _cursorIndexOfPrice = 8;
      final int _cursorIndexOfPriceCurrency = 9;
      // No `ORDER BY` is given, so items go into each list in whatever order SQLite returns them.
      while (_stmt.step()) {
        final Long _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getLong(_itemKeyIndex);
        }
        // An item with a null `srv_id` cannot be matched to any receipt and is skipped.
        if (_tmpKey == null) {
          continue;
        }
        final ArrayList<ReceiptItem> _tmpRelation = _map.get(_tmpKey);
        // A key missing from the map is skipped rather than given a new list, so only the
        // requested receipts receive items.
        if (_tmpRelation != null) {
          final ReceiptItem _item_1;
          _item_1 = new ReceiptItem();
          _item_1.id = _stmt.getLong(_cursorIndexOfId);
          if (_stmt.isNull(_cursorIndexOfServerID)) {
            _item_1.serverID = null;
          } else {
            _item_1.serverID = _stmt.getLong(_cursorIndexOfServerID);
          }
          if (_stmt.isNull(_cursorIndexOfItemCode)) {
            _item_1.itemCode = null;
          } else {
            _item_1.itemCode = _stmt.getText(_cursorIndexOfItemCode);
          }
          if (_stmt.isNull(_cursorIndexOfQuantity)) {
            _item_1.quantity = null;
          } else {
            _item_1.quantity = (int) (_stmt.getLong(_cursorIndexOfQuantity));
          }
          if (_stmt.isNull(_cursorIndexOfDescription)) {
            _item_1.description = null;
          } else {
            _item_1.description = _stmt.getText(_cursorIndexOfDescription);
          }
          if (_stmt.isNull(_cursorIndexOfUnit)) {
            _item_1.unit = null;
          } else {
            _item_1.unit = _stmt.getText(_cursorIndexOfUnit);
          }
          if (_stmt.isNull(_cursorIndexOfUnitPrice)) {
            _item_1.unitPrice = null;
          } else {
            _item_1.unitPrice = _stmt.getDouble(_cursorIndexOfUnitPrice);
          }
          if (_stmt.isNull(_cursorIndexOfUnitPriceCurrency)) {
            _item_1.unitPriceCurrency = null;
          } else {
            _item_1.unitPriceCurrency = _stmt.getText(_cursorIndexOfUnitPriceCurrency);
          }
          if (_stmt.isNull(_cursorIndexOfPrice)) {
            _item_1.price = null;
          } else {
            _item_1.price = _stmt.getDouble(_cursorIndexOfPrice);
          }
          if (_stmt.isNull(_cursorIndexOfPriceCurrency)) {
            _item_1.priceCurrency = null;
          } else {
            _item_1.priceCurrency = _stmt.getText(_cursorIndexOfPriceCurrency);
          }
          // Appending to the shared list means every receipt holding this key sees the item.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closed in the finally block so the statement is released on the early return and on any
      // error.
      _stmt.close();
    }
  }
}
