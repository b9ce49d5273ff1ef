/*
 * Stores and loads Receipt objects in the receipt table of a Room database. The constructor builds
 * three write adapters once. Each adapter pairs an SQL string with a bind routine that maps the 34
 * Receipt fields to numbered parameters. insert, update and upsert each hand a receipt to one
 * adapter inside a blocking write transaction on the shared database. The read methods prepare a
 * SELECT, look up each column's index by name, step through the rows and rebuild receipts field by
 * field, closing the statement on every path. getAllReceipts differs in that it returns LiveData
 * that re-runs its query whenever the receipt table changes.
 */
package io.hetero.receiptmanager.roomdb;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One instance wraps one database, and its fields are all final and set once in the constructor.
 * Every write method therefore only supplies the receipt and gets a connection, and the adapters
 * do the SQL work. Every method except getAllReceipts blocks its calling thread until the database
 * work has finished and the statement has been closed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReceiptDao_Impl implements ReceiptDao {
  // The database every method works on. The write and read methods pass it to
  // DBUtil.performBlocking to get a connection, and getAllReceipts asks its invalidation tracker
  // for the LiveData it returns.
  private final RoomDatabase __db;

  // Writes new rows with INSERT OR ABORT, so any constraint the new row breaks makes the statement
  // fail with an exception instead of overwriting or skipping. Only insert uses this adapter.
  private final EntityInsertAdapter<Receipt> __insertAdapterOfReceipt;

  // Rewrites an existing row picked by its id. Only update uses it, and update returns the count
  // of rows this adapter reports as changed.
  private final EntityDeleteOrUpdateAdapter<Receipt> __updateAdapterOfReceipt;

  // Upsert adapter: an insert that replaces a row clashing on a key or unique column, paired with an
  // update for other conflicts.
  private final EntityUpsertAdapter<Receipt> __upsertAdapterOfReceipt;

  // Builds all three adapters eagerly, so each SQL string and bind routine exists before the first
  // call. Nothing is prepared or executed here: the adapters only hold their SQL text until a
  // write method hands them a connection.
  public ReceiptDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The plain insert adapter. createQuery supplies the SQL, and bind fills its 34 parameters
    // from one receipt in the same order as the column list in that SQL.
    this.__insertAdapterOfReceipt = new EntityInsertAdapter<Receipt>() {
      @Override
      protected String createQuery() {
        // The id placeholder is wrapped in nullif(?, 0). A receipt with id 0 therefore inserts
        // NULL in that column, while a receipt with id 12 inserts 12 as given. OR ABORT makes any
        // constraint violation fail this statement, and the failure reaches the caller of insert
        // as an exception.
        return "INSERT OR ABORT INTO `receipt` (`id`,`is_sent`,`srv_id`,`ver`,`cl_uuid`,`merged_id`,`merged_order`,`image_path`,`image_name`,`image_type`,`image_size`,`is_classified`,`rcpt_type`,`rcpt_no`,`mer_name`,`mer_country`,`mer_addr`,`mer_addr_no`,`mer_addr_road`,`mer_postcode`,`mer_city`,`mer_state`,`mer_phone`,`subttl_prc`,`subttl_prc_curr`,`svc_chg`,`svc_chg_curr`,`ttl_prc`,`ttl_prc_curr`,`trx_date`,`trx_time`,`usr_notes`,`is_edited`,`is_deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter positions are 1-based and follow the column list exactly: position n must hold
      // the value for the nth column named in createQuery. Adding or moving a column means
      // renumbering every later bind call here and in the other three bind routines, or values
      // land in the wrong columns without any error.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final Receipt entity) {
        // The id is bound even when it is 0. The SQL's nullif turns 0 into NULL; this code does
        // not.
        statement.bindLong(1, entity.id);
        // Booleans are stored as 1 for true and 0 for false. The readers below turn any nonzero
        // value back into true, and getUnsentReceipts relies on false being stored as exactly 0.
        final int _tmp = entity.isSent ? 1 : 0;
        statement.bindLong(2, _tmp);
        // Each boxed field follows the same rule: a null reference binds SQL NULL and anything
        // else binds its value. The column thus keeps the difference between a missing value and a
        // zero or an empty one.
        if (entity.serverID == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.serverID);
        }
        if (entity.version == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.version);
        }
        if (entity.clientUUID == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.clientUUID);
        }
        if (entity.mergedID == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.mergedID);
        }
        if (entity.mergedOrder == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.mergedOrder);
        }
        if (entity.imagePath == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.imagePath);
        }
        if (entity.imageName == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.imageName);
        }
        if (entity.imageType == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.imageType);
        }
        // imageSize is a primitive long, so it has no null branch and is always bound as a number.
        statement.bindLong(11, entity.imageSize);
        // isClassified is stored in the same 1/0 form as isSent, at position 12.
        final int _tmp_1 = entity.isClassified ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        if (entity.receiptType == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.receiptType);
        }
        if (entity.receiptNumber == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.receiptNumber);
        }
        if (entity.merchantName == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.merchantName);
        }
        if (entity.merchantCountry == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.merchantCountry);
        }
        if (entity.merchantAddress == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.merchantAddress);
        }
        if (entity.merchantAddressNumber == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.merchantAddressNumber);
        }
        if (entity.merchantAddressRoad == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.merchantAddressRoad);
        }
        if (entity.merchantPostcode == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.merchantPostcode);
        }
        if (entity.merchantCity == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.merchantCity);
        }
        if (entity.merchantState == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.merchantState);
        }
        if (entity.merchantPhone == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.merchantPhone);
        }
        // Amounts are bound as doubles and read back with getDouble, so each keeps binary
        // floating-point precision. Each amount's currency sits in the text column that follows
        // it.
        if (entity.subtotalPrice == null) {
          statement.bindNull(24);
        } else {
          statement.bindDouble(24, entity.subtotalPrice);
        }
        if (entity.subtotalCurrency == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.subtotalCurrency);
        }
        if (entity.serviceCharge == null) {
          statement.bindNull(26);
        } else {
          statement.bindDouble(26, entity.serviceCharge);
        }
        if (entity.serviceChargeCurrency == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.serviceChargeCurrency);
        }
        if (entity.totalPrice == null) {
          statement.bindNull(28);
        } else {
          statement.bindDouble(28, entity.totalPrice);
        }
        if (entity.totalCurrency == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.totalCurrency);
        }
        // Transaction date and time are bound as whole numbers. getAllReceipts sorts on these two
        // columns numerically, so a larger stored value always sorts as later.
        if (entity.transactionDate == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.transactionDate);
        }
        if (entity.transactionTime == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, entity.transactionTime);
        }
        if (entity.userNotes == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.userNotes);
        }
        // The last two flags take positions 33 and 34, the final placeholders in the insert's
        // VALUES list. The insert binds nothing beyond 34.
        final int _tmp_2 = entity.isEdited ? 1 : 0;
        statement.bindLong(33, _tmp_2);
        final int _tmp_3 = entity.isDeleted ? 1 : 0;
        statement.bindLong(34, _tmp_3);
      }
    };
    // The standalone update adapter. Its bind routine fills the same 34 SET values as the insert,
    // then one more value for the WHERE clause.
    this.__updateAdapterOfReceipt = new EntityDeleteOrUpdateAdapter<Receipt>() {
      @Override
      protected String createQuery() {
        // The WHERE clause picks the row by the receipt's current id, and the SET list writes id
        // back as well. Because both take entity.id, the key never changes here. If no row has
        // that id, nothing is written and no error is raised, and the caller sees a count of 0. OR
        // ABORT makes a constraint violation fail the statement.
        return "UPDATE OR ABORT `receipt` SET `id` = ?,`is_sent` = ?,`srv_id` = ?,`ver` = ?,`cl_uuid` = ?,`merged_id` = ?,`merged_order` = ?,`image_path` = ?,`image_name` = ?,`image_type` = ?,`image_size` = ?,`is_classified` = ?,`rcpt_type` = ?,`rcpt_no` = ?,`mer_name` = ?,`mer_country` = ?,`mer_addr` = ?,`mer_addr_no` = ?,`mer_addr_road` = ?,`mer_postcode` = ?,`mer_city` = ?,`mer_state` = ?,`mer_phone` = ?,`subttl_prc` = ?,`subttl_prc_curr` = ?,`svc_chg` = ?,`svc_chg_curr` = ?,`ttl_prc` = ?,`ttl_prc_curr` = ?,`trx_date` = ?,`trx_time` = ?,`usr_notes` = ?,`is_edited` = ?,`is_deleted` = ? WHERE `id` = ?";
      }

      // Positions 1 to 34 match the insert's binding one for one. Position 35 is the WHERE
      // parameter, which has no counterpart in the insert.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final Receipt entity) {
        // Unlike the insert, the id here is bound raw, without nullif. An id of 0 therefore sets
        // the column to 0, and the WHERE clause looks for a row whose id is 0.
        statement.bindLong(1, entity.id);
        final int _tmp = entity.isSent ? 1 : 0;
        statement.bindLong(2, _tmp);
        if (entity.serverID == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.serverID);
        }
        if (entity.version == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.version);
        }
        if (entity.clientUUID == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.clientUUID);
        }
        if (entity.mergedID == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.mergedID);
        }
        if (entity.mergedOrder == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.mergedOrder);
        }
        if (entity.imagePath == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.imagePath);
        }
        if (entity.imageName == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.imageName);
        }
        if (entity.imageType == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.imageType);
        }
        statement.bindLong(11, entity.imageSize);
        final int _tmp_1 = entity.isClassified ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        if (entity.receiptType == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.receiptType);
        }
        if (entity.receiptNumber == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.receiptNumber);
        }
        if (entity.merchantName == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.merchantName);
        }
        if (entity.merchantCountry == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.merchantCountry);
        }
        if (entity.merchantAddress == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.merchantAddress);
        }
        if (entity.merchantAddressNumber == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.merchantAddressNumber);
        }
        if (entity.merchantAddressRoad == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.merchantAddressRoad);
        }
        if (entity.merchantPostcode == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.merchantPostcode);
        }
        if (entity.merchantCity == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.merchantCity);
        }
        if (entity.merchantState == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.merchantState);
        }
        if (entity.merchantPhone == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.merchantPhone);
        }
        if (entity.subtotalPrice == null) {
          statement.bindNull(24);
        } else {
          statement.bindDouble(24, entity.subtotalPrice);
        }
        if (entity.subtotalCurrency == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.subtotalCurrency);
        }
        if (entity.serviceCharge == null) {
          statement.bindNull(26);
        } else {
          statement.bindDouble(26, entity.serviceCharge);
        }
        if (entity.serviceChargeCurrency == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.serviceChargeCurrency);
        }
        if (entity.totalPrice == null) {
          statement.bindNull(28);
        } else {
          statement.bindDouble(28, entity.totalPrice);
        }
        if (entity.totalCurrency == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.totalCurrency);
        }
        if (entity.transactionDate == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.transactionDate);
        }
        if (entity.transactionTime == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, entity.transactionTime);
        }
        if (entity.userNotes == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.userNotes);
        }
        final int _tmp_2 = entity.isEdited ? 1 : 0;
        statement.bindLong(33, _tmp_2);
        final int _tmp_3 = entity.isDeleted ? 1 : 0;
        statement.bindLong(34, _tmp_3);
        // The 35th parameter feeds WHERE `id` = ?. With entity.id = 7, both position 1 and
        // position 35 hold 7, so the row with id 7 is rewritten in place and every column takes
        // the receipt's field, nulls included.
        statement.bindLong(35, entity.id);
      }
    };
    // Upsert runs the insert first, as INSERT OR REPLACE (the DAO's onConflict = REPLACE): a row
    // that clashes on a primary-key or unique column is deleted and the new one inserted, so the
    // update below is left only for other constraint errors. The two statements must bind the
    // same 34 columns in the same order, and the update must also bind the id a second time for
    // its WHERE clause.
    this.__upsertAdapterOfReceipt = new EntityUpsertAdapter<Receipt>(new EntityInsertAdapter<Receipt>() {
      @Override
      protected String createQuery() {
        // Same nullif(?, 0) rule as the plain insert: an id of 0 goes in as NULL so the database
        // assigns a key. OR REPLACE deletes any row that clashes with it on id, srv_id, cl_uuid
        // or ver before the insert.
        return "INSERT OR REPLACE INTO `receipt` (`id`,`is_sent`,`srv_id`,`ver`,`cl_uuid`,`merged_id`,`merged_order`,`image_path`,`image_name`,`image_type`,`image_size`,`is_classified`,`rcpt_type`,`rcpt_no`,`mer_name`,`mer_country`,`mer_addr`,`mer_addr_no`,`mer_addr_road`,`mer_postcode`,`mer_city`,`mer_state`,`mer_phone`,`subttl_prc`,`subttl_prc_curr`,`svc_chg`,`svc_chg_curr`,`ttl_prc`,`ttl_prc_curr`,`trx_date`,`trx_time`,`usr_notes`,`is_edited`,`is_deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Identical to the plain insert's bind: the same 34 positions with the same null and boolean
      // rules. Only the conflict clause differs between the two insert statements.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final Receipt entity) {
        statement.bindLong(1, entity.id);
        final int _tmp = entity.isSent ? 1 : 0;
        statement.bindLong(2, _tmp);
        if (entity.serverID == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.serverID);
        }
        if (entity.version == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.version);
        }
        if (entity.clientUUID == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.clientUUID);
        }
        if (entity.mergedID == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.mergedID);
        }
        if (entity.mergedOrder == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.mergedOrder);
        }
        if (entity.imagePath == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.imagePath);
        }
        if (entity.imageName == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.imageName);
        }
        if (entity.imageType == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.imageType);
        }
        statement.bindLong(11, entity.imageSize);
        final int _tmp_1 = entity.isClassified ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        if (entity.receiptType == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.receiptType);
        }
        if (entity.receiptNumber == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.receiptNumber);
        }
        if (entity.merchantName == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.merchantName);
        }
        if (entity.merchantCountry == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.merchantCountry);
        }
        if (entity.merchantAddress == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.merchantAddress);
        }
        if (entity.merchantAddressNumber == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.merchantAddressNumber);
        }
        if (entity.merchantAddressRoad == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.merchantAddressRoad);
        }
        if (entity.merchantPostcode == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.merchantPostcode);
        }
        if (entity.merchantCity == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.merchantCity);
        }
        if (entity.merchantState == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.merchantState);
        }
        if (entity.merchantPhone == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.merchantPhone);
        }
        if (entity.subtotalPrice == null) {
          statement.bindNull(24);
        } else {
          statement.bindDouble(24, entity.subtotalPrice);
        }
        if (entity.subtotalCurrency == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.subtotalCurrency);
        }
        if (entity.serviceCharge == null) {
          statement.bindNull(26);
        } else {
          statement.bindDouble(26, entity.serviceCharge);
        }
        if (entity.serviceChargeCurrency == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.serviceChargeCurrency);
        }
        if (entity.totalPrice == null) {
          statement.bindNull(28);
        } else {
          statement.bindDouble(28, entity.totalPrice);
        }
        if (entity.totalCurrency == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.totalCurrency);
        }
        if (entity.transactionDate == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.transactionDate);
        }
        if (entity.transactionTime == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, entity.transactionTime);
        }
        if (entity.userNotes == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.userNotes);
        }
        final int _tmp_2 = entity.isEdited ? 1 : 0;
        statement.bindLong(33, _tmp_2);
        final int _tmp_3 = entity.isDeleted ? 1 : 0;
        statement.bindLong(34, _tmp_3);
      }
    }, new EntityDeleteOrUpdateAdapter<Receipt>() {
      @Override
      protected String createQuery() {
        // Same SET list and WHERE clause as the standalone update, but without OR ABORT. SQLite's
        // default conflict handling is ABORT, so a constraint violation here fails the statement
        // the same way.
        return "UPDATE `receipt` SET `id` = ?,`is_sent` = ?,`srv_id` = ?,`ver` = ?,`cl_uuid` = ?,`merged_id` = ?,`merged_order` = ?,`image_path` = ?,`image_name` = ?,`image_type` = ?,`image_size` = ?,`is_classified` = ?,`rcpt_type` = ?,`rcpt_no` = ?,`mer_name` = ?,`mer_country` = ?,`mer_addr` = ?,`mer_addr_no` = ?,`mer_addr_road` = ?,`mer_postcode` = ?,`mer_city` = ?,`mer_state` = ?,`mer_phone` = ?,`subttl_prc` = ?,`subttl_prc_curr` = ?,`svc_chg` = ?,`svc_chg_curr` = ?,`ttl_prc` = ?,`ttl_prc_curr` = ?,`trx_date` = ?,`trx_time` = ?,`usr_notes` = ?,`is_edited` = ?,`is_deleted` = ? WHERE `id` = ?";
      }

      // Mirrors the standalone update's bind one for one. A change to any one of the four bind
      // routines has to be made in all of them, or the statements will store different columns for
      // the same receipt.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final Receipt entity) {
        statement.bindLong(1, entity.id);
        final int _tmp = entity.isSent ? 1 : 0;
        statement.bindLong(2, _tmp);
        if (entity.serverID == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.serverID);
        }
        if (entity.version == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.version);
        }
        if (entity.clientUUID == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.clientUUID);
        }
        if (entity.mergedID == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.mergedID);
        }
        if (entity.mergedOrder == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.mergedOrder);
        }
        if (entity.imagePath == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.imagePath);
        }
        if (entity.imageName == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.imageName);
        }
        if (entity.imageType == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.imageType);
        }
        statement.bindLong(11, entity.imageSize);
        final int _tmp_1 = entity.isClassified ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        if (entity.receiptType == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.receiptType);
        }
        if (entity.receiptNumber == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.receiptNumber);
        }
        if (entity.merchantName == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.merchantName);
        }
        if (entity.merchantCountry == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.merchantCountry);
        }
        if (entity.merchantAddress == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.merchantAddress);
        }
        if (entity.merchantAddressNumber == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.merchantAddressNumber);
        }
        if (entity.merchantAddressRoad == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.merchantAddressRoad);
        }
        if (entity.merchantPostcode == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.merchantPostcode);
        }
        if (entity.merchantCity == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.merchantCity);
        }
        if (entity.merchantState == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.merchantState);
        }
        if (entity.merchantPhone == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.merchantPhone);
        }
        if (entity.subtotalPrice == null) {
          statement.bindNull(24);
        } else {
          statement.bindDouble(24, entity.subtotalPrice);
        }
        if (entity.subtotalCurrency == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.subtotalCurrency);
        }
        if (entity.serviceCharge == null) {
          statement.bindNull(26);
        } else {
          statement.bindDouble(26, entity.serviceCharge);
        }
        if (entity.serviceChargeCurrency == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.serviceChargeCurrency);
        }
        if (entity.totalPrice == null) {
          statement.bindNull(28);
        } else {
          statement.bindDouble(28, entity.totalPrice);
        }
        if (entity.totalCurrency == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.totalCurrency);
        }
        if (entity.transactionDate == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.transactionDate);
        }
        if (entity.transactionTime == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, entity.transactionTime);
        }
        if (entity.userNotes == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.userNotes);
        }
        final int _tmp_2 = entity.isEdited ? 1 : 0;
        statement.bindLong(33, _tmp_2);
        final int _tmp_3 = entity.isDeleted ? 1 : 0;
        statement.bindLong(34, _tmp_3);
        // With entity.id 0, this matches only a row whose id is 0, while the insert half of the
        // upsert would have sent NULL for the same receipt.
        statement.bindLong(35, entity.id);
      }
    });
  }

  // Adds one receipt as a new row. insert returns nothing, and the code here never writes to
  // receipt.id. A caller that needs the key assigned for an id of 0 has to read the row back, for
  // example through getByClientUUID.
  @Override
  public void insert(final Receipt receipt) {
    // The flags ask for a writable connection (not read-only) inside a transaction, so a failing
    // insert leaves the table as it was, and the call blocks until the work finishes. The lambda
    // returns null only because the block must produce a value.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The adapter prepares its INSERT OR ABORT statement on this connection, binds the receipt's
      // 34 values and executes the statement once.
      __insertAdapterOfReceipt.insert(_connection, receipt);
      return null;
    });
  }

  // Returns how many rows the update touched. The result is 0 when no row carries the receipt's
  // id, which tells a caller that the receipt was never stored, so nothing changed.
  @Override
  public int update(final Receipt receipt) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The counter starts at 0 and adds the adapter's count, so the method's result is exactly
      // what handle reports for this one receipt.
      int _result = 0;
      // handle binds all 35 parameters, runs the UPDATE and returns the number of rows it changed.
      _result += __updateAdapterOfReceipt.handle(_connection, receipt);
      return _result;
    });
  }

  // upsert writes the receipt whether or not a row with its id or a unique value is already in the
  // table: the clashing row is replaced.
  @Override
  public void upsert(final Receipt receipt) {
    // The whole upsert runs in one writable transaction, so whatever the adapter does to the table
    // is committed together or not at all.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __upsertAdapterOfReceipt.upsert(_connection, receipt);
      return null;
    });
  }

  // Looks up the first row with the given server id and returns null when none exists. serverID is
  // a primitive long here, so this lookup can never match rows whose srv_id is NULL.
  @Override
  public Receipt getByServerID(final long serverID) {
    // Read-only and outside a transaction: a single SELECT needs neither, and the block closes its
    // statement before returning.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // LIMIT 1 with no ORDER BY: if several rows share a srv_id, SQLite decides which one comes
      // back, not this code.
      final String _sql = "SELECT * FROM receipt where srv_id = ? LIMIT 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      // _argIndex stays 1 because the query has a single placeholder.
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, serverID);
        // Indices are found by column name rather than assumed from table order, so the mapping
        // still works if the columns come back in a different order. getColumnIndexOrThrow throws
        // if a column is missing from the result, which fails the call instead of returning a
        // half-filled receipt.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_sent");
        final int _columnIndexOfServerID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "srv_id");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ver");
        final int _columnIndexOfClientUUID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cl_uuid");
        final int _columnIndexOfMergedID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "merged_id");
        final int _columnIndexOfMergedOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "merged_order");
        final int _columnIndexOfImagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_path");
        final int _columnIndexOfImageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_name");
        final int _columnIndexOfImageType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_type");
        final int _columnIndexOfImageSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_size");
        final int _columnIndexOfIsClassified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_classified");
        final int _columnIndexOfReceiptType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rcpt_type");
        final int _columnIndexOfReceiptNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rcpt_no");
        final int _columnIndexOfMerchantName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_name");
        final int _columnIndexOfMerchantCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_country");
        final int _columnIndexOfMerchantAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_addr");
        final int _columnIndexOfMerchantAddressNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_addr_no");
        final int _columnIndexOfMerchantAddressRoad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_addr_road");
        final int _columnIndexOfMerchantPostcode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_postcode");
        final int _columnIndexOfMerchantCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_city");
        final int _columnIndexOfMerchantState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_state");
        final int _columnIndexOfMerchantPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_phone");
        final int _columnIndexOfSubtotalPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subttl_prc");
        final int _columnIndexOfSubtotalCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subttl_prc_curr");
        final int _columnIndexOfServiceCharge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "svc_chg");
        final int _columnIndexOfServiceChargeCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "svc_chg_curr");
        final int _columnIndexOfTotalPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ttl_prc");
        final int _columnIndexOfTotalCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ttl_prc_curr");
        final int _columnIndexOfTransactionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trx_date");
        final int _columnIndexOfTransactionTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trx_time");
        final int _columnIndexOfUserNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usr_notes");
        final int _columnIndexOfIsEdited = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_edited");
        final int _columnIndexOfIsDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_deleted");
        final Receipt _result;
        // step returns true only when a row is present. LIMIT 1 allows at most one row, so no loop
        // is needed.
        if (_stmt.step()) {
          final String _tmpClientUUID;
          if (_stmt.isNull(_columnIndexOfClientUUID)) {
            _tmpClientUUID = null;
          } else {
            _tmpClientUUID = _stmt.getText(_columnIndexOfClientUUID);
          }
          final String _tmpImagePath;
          if (_stmt.isNull(_columnIndexOfImagePath)) {
            _tmpImagePath = null;
          } else {
            _tmpImagePath = _stmt.getText(_columnIndexOfImagePath);
          }
          final String _tmpImageName;
          if (_stmt.isNull(_columnIndexOfImageName)) {
            _tmpImageName = null;
          } else {
            _tmpImageName = _stmt.getText(_columnIndexOfImageName);
          }
          final String _tmpImageType;
          if (_stmt.isNull(_columnIndexOfImageType)) {
            _tmpImageType = null;
          } else {
            _tmpImageType = _stmt.getText(_columnIndexOfImageType);
          }
          final long _tmpImageSize;
          // image_size is read without a null check. For a NULL value, SQLite's integer getter
          // returns 0.
          _tmpImageSize = _stmt.getLong(_columnIndexOfImageSize);
          // The five values the Receipt constructor needs are read first. The other 29 columns are
          // then copied into the new object's fields, so all 34 columns reach the result.
          _result = new Receipt(_tmpClientUUID,_tmpImagePath,_tmpImageName,_tmpImageType,_tmpImageSize);
          // id is read straight as a long, with no null check, because the field is primitive.
          _result.id = _stmt.getLong(_columnIndexOfId);
          final int _tmp;
          // Stored flags are read as longs, cast to int, and any nonzero value becomes true: 1
          // gives true and 0 gives false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSent));
          _result.isSent = _tmp != 0;
          // For boxed fields, the null check comes before the getter, so a NULL column stays null
          // on the receipt instead of turning into 0 or 0.0.
          if (_stmt.isNull(_columnIndexOfServerID)) {
            _result.serverID = null;
          } else {
            _result.serverID = _stmt.getLong(_columnIndexOfServerID);
          }
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _result.version = null;
          } else {
            _result.version = _stmt.getLong(_columnIndexOfVersion);
          }
          if (_stmt.isNull(_columnIndexOfMergedID)) {
            _result.mergedID = null;
          } else {
            _result.mergedID = _stmt.getText(_columnIndexOfMergedID);
          }
          if (_stmt.isNull(_columnIndexOfMergedOrder)) {
            _result.mergedOrder = null;
          } else {
            _result.mergedOrder = _stmt.getLong(_columnIndexOfMergedOrder);
          }
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsClassified));
          _result.isClassified = _tmp_1 != 0;
          if (_stmt.isNull(_columnIndexOfReceiptType)) {
            _result.receiptType = null;
          } else {
            _result.receiptType = _stmt.getText(_columnIndexOfReceiptType);
          }
          if (_stmt.isNull(_columnIndexOfReceiptNumber)) {
            _result.receiptNumber = null;
          } else {
            _result.receiptNumber = _stmt.getText(_columnIndexOfReceiptNumber);
          }
          if (_stmt.isNull(_columnIndexOfMerchantName)) {
            _result.merchantName = null;
          } else {
            _result.merchantName = _stmt.getText(_columnIndexOfMerchantName);
          }
          if (_stmt.isNull(_columnIndexOfMerchantCountry)) {
            _result.merchantCountry = null;
          } else {
            _result.merchantCountry = _stmt.getText(_columnIndexOfMerchantCountry);
          }
          if (_stmt.isNull(_columnIndexOfMerchantAddress)) {
            _result.merchantAddress = null;
          } else {
            _result.merchantAddress = _stmt.getText(_columnIndexOfMerchantAddress);
          }
          if (_stmt.isNull(_columnIndexOfMerchantAddressNumber)) {
            _result.merchantAddressNumber = null;
          } else {
            _result.merchantAddressNumber = _stmt.getText(_columnIndexOfMerchantAddressNumber);
          }
          if (_stmt.isNull(_columnIndexOfMerchantAddressRoad)) {
            _result.merchantAddressRoad = null;
          } else {
            _result.merchantAddressRoad = _stmt.getText(_columnIndexOfMerchantAddressRoad);
          }
          if (_stmt.isNull(_columnIndexOfMerchantPostcode)) {
            _result.merchantPostcode = null;
          } else {
            _result.merchantPostcode = _stmt.getText(_columnIndexOfMerchantPostcode);
          }
          if (_stmt.isNull(_columnIndexOfMerchantCity)) {
            _result.merchantCity = null;
          } else {
            _result.merchantCity = _stmt.getText(_columnIndexOfMerchantCity);
          }
          if (_stmt.isNull(_columnIndexOfMerchantState)) {
            _result.merchantState = null;
          } else {
            _result.merchantState = _stmt.getText(_columnIndexOfMerchantState);
          }
          if (_stmt.isNull(_columnIndexOfMerchantPhone)) {
            _result.merchantPhone = null;
          } else {
            _result.merchantPhone = _stmt.getText(_columnIndexOfMerchantPhone);
          }
          // Amounts come back as Double values, matching the bindDouble calls in the write
          // adapters.
          if (_stmt.isNull(_columnIndexOfSubtotalPrice)) {
            _result.subtotalPrice = null;
          } else {
            _result.subtotalPrice = _stmt.getDouble(_columnIndexOfSubtotalPrice);
          }
          if (_stmt.isNull(_columnIndexOfSubtotalCurrency)) {
            _result.subtotalCurrency = null;
          } else {
            _result.subtotalCurrency = _stmt.getText(_columnIndexOfSubtotalCurrency);
          }
          if (_stmt.isNull(_columnIndexOfServiceCharge)) {
            _result.serviceCharge = null;
          } else {
            _result.serviceCharge = _stmt.getDouble(_columnIndexOfServiceCharge);
          }
          if (_stmt.isNull(_columnIndexOfServiceChargeCurrency)) {
            _result.serviceChargeCurrency = null;
          } else {
            _result.serviceChargeCurrency = _stmt.getText(_columnIndexOfServiceChargeCurrency);
          }
          if (_stmt.isNull(_columnIndexOfTotalPrice)) {
            _result.totalPrice = null;
          } else {
            _result.totalPrice = _stmt.getDouble(_columnIndexOfTotalPrice);
          }
          if (_stmt.isNull(_columnIndexOfTotalCurrency)) {
            _result.totalCurrency = null;
          } else {
            _result.totalCurrency = _stmt.getText(_columnIndexOfTotalCurrency);
          }
          if (_stmt.isNull(_columnIndexOfTransactionDate)) {
            _result.transactionDate = null;
          } else {
            _result.transactionDate = _stmt.getLong(_columnIndexOfTransactionDate);
          }
          if (_stmt.isNull(_columnIndexOfTransactionTime)) {
            _result.transactionTime = null;
          } else {
            _result.transactionTime = _stmt.getLong(_columnIndexOfTransactionTime);
          }
          if (_stmt.isNull(_columnIndexOfUserNotes)) {
            _result.userNotes = null;
          } else {
            _result.userNotes = _stmt.getText(_columnIndexOfUserNotes);
          }
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsEdited));
          _result.isEdited = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsDeleted));
          _result.isDeleted = _tmp_3 != 0;
        } else {
          // With no matching row, the method returns null rather than throwing, so callers must
          // check for null.
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup throws or
        // the mapping fails partway.
        _stmt.close();
      }
    });
  }

  // Returns every receipt, newest first, as LiveData. The query does not run inside this method.
  // It runs when the LiveData is observed, and again each time the receipt table is written, so
  // observers get a fresh full list after any insert, update, upsert or deleteAll.
  @Override
  public LiveData<List<Receipt>> getAllReceipts() {
    // The table array names the tables to watch for changes. The false flag runs the query without
    // a transaction, and each refresh repeats the lambda.
    return __db.getInvalidationTracker().createLiveData(new String[] {"receipt"}, false, (_connection) -> {
      // Rows with a date sort before rows without one, because trx_date IS NULL gives 0 for a
      // present date and 1 for NULL. Dates then go from high to low, and rows with the same date
      // are ordered by time in the same way. For example, dates 5, NULL and 9 come out as 9, 5,
      // NULL. The query has no WHERE clause, so rows flagged as deleted or unsent are included.
      final String _sql = "SELECT * FROM receipt ORDER BY trx_date IS NULL ASC, trx_date DESC, trx_time IS NULL ASC, trx_time DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_sent");
        final int _columnIndexOfServerID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "srv_id");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ver");
        final int _columnIndexOfClientUUID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cl_uuid");
        final int _columnIndexOfMergedID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "merged_id");
        final int _columnIndexOfMergedOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "merged_order");
        final int _columnIndexOfImagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_path");
        final int _columnIndexOfImageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_name");
        final int _columnIndexOfImageType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_type");
        final int _columnIndexOfImageSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_size");
        final int _columnIndexOfIsClassified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_classified");
        final int _columnIndexOfReceiptType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rcpt_type");
        final int _columnIndexOfReceiptNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rcpt_no");
        final int _columnIndexOfMerchantName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_name");
        final int _columnIndexOfMerchantCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_country");
        final int _columnIndexOfMerchantAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_addr");
        final int _columnIndexOfMerchantAddressNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_addr_no");
        final int _columnIndexOfMerchantAddressRoad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_addr_road");
        final int _columnIndexOfMerchantPostcode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_postcode");
        final int _columnIndexOfMerchantCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_city");
        final int _columnIndexOfMerchantState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_state");
        final int _columnIndexOfMerchantPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_phone");
        final int _columnIndexOfSubtotalPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subttl_prc");
        final int _columnIndexOfSubtotalCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subttl_prc_curr");
        final int _columnIndexOfServiceCharge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "svc_chg");
        final int _columnIndexOfServiceChargeCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "svc_chg_curr");
        final int _columnIndexOfTotalPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ttl_prc");
        final int _columnIndexOfTotalCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ttl_prc_curr");
        final int _columnIndexOfTransactionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trx_date");
        final int _columnIndexOfTransactionTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trx_time");
        final int _columnIndexOfUserNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usr_notes");
        final int _columnIndexOfIsEdited = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_edited");
        final int _columnIndexOfIsDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_deleted");
        // A fresh list is built on each run. When the table is empty, the list stays empty rather
        // than becoming null.
        final List<Receipt> _result = new ArrayList<Receipt>();
        // Each step moves to the next row in the sorted order, and appending keeps that order in
        // the list.
        while (_stmt.step()) {
          final Receipt _item;
          final String _tmpClientUUID;
          if (_stmt.isNull(_columnIndexOfClientUUID)) {
            _tmpClientUUID = null;
          } else {
            _tmpClientUUID = _stmt.getText(_columnIndexOfClientUUID);
          }
          final String _tmpImagePath;
          if (_stmt.isNull(_columnIndexOfImagePath)) {
            _tmpImagePath = null;
          } else {
            _tmpImagePath = _stmt.getText(_columnIndexOfImagePath);
          }
          final String _tmpImageName;
          if (_stmt.isNull(_columnIndexOfImageName)) {
            _tmpImageName = null;
          } else {
            _tmpImageName = _stmt.getText(_columnIndexOfImageName);
          }
          final String _tmpImageType;
          if (_stmt.isNull(_columnIndexOfImageType)) {
            _tmpImageType = null;
          } else {
            _tmpImageType = _stmt.getText(_columnIndexOfImageType);
          }
          final long _tmpImageSize;
          _tmpImageSize = _stmt.getLong(_columnIndexOfImageSize);
          // Each row gets its own new Receipt, and no object is reused between rows, so the list
          // elements are independent of one another.
          _item = new Receipt(_tmpClientUUID,_tmpImagePath,_tmpImageName,_tmpImageType,_tmpImageSize);
          _item.id = _stmt.getLong(_columnIndexOfId);
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSent));
          _item.isSent = _tmp != 0;
          if (_stmt.isNull(_columnIndexOfServerID)) {
            _item.serverID = null;
          } else {
            _item.serverID = _stmt.getLong(_columnIndexOfServerID);
          }
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _item.version = null;
          } else {
            _item.version = _stmt.getLong(_columnIndexOfVersion);
          }
          if (_stmt.isNull(_columnIndexOfMergedID)) {
            _item.mergedID = null;
          } else {
            _item.mergedID = _stmt.getText(_columnIndexOfMergedID);
          }
          if (_stmt.isNull(_columnIndexOfMergedOrder)) {
            _item.mergedOrder = null;
          } else {
            _item.mergedOrder = _stmt.getLong(_columnIndexOfMergedOrder);
          }
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsClassified));
          _item.isClassified = _tmp_1 != 0;
          if (_stmt.isNull(_columnIndexOfReceiptType)) {
            _item.receiptType = null;
          } else {
            _item.receiptType = _stmt.getText(_columnIndexOfReceiptType);
          }
          if (_stmt.isNull(_columnIndexOfReceiptNumber)) {
            _item.receiptNumber = null;
          } else {
            _item.receiptNumber = _stmt.getText(_columnIndexOfReceiptNumber);
          }
          if (_stmt.isNull(_columnIndexOfMerchantName)) {
            _item.merchantName = null;
          } else {
            _item.merchantName = _stmt.getText(_columnIndexOfMerchantName);
          }
          if (_stmt.isNull(_columnIndexOfMerchantCountry)) {
            _item.merchantCountry = null;
          } else {
            _item.merchantCountry = _stmt.getText(_columnIndexOfMerchantCountry);
          }
          if (_stmt.isNull(_columnIndexOfMerchantAddress)) {
            _item.merchantAddress = null;
          } else {
            _item.merchantAddress = _stmt.getText(_columnIndexOfMerchantAddress);
          }
          if (_stmt.isNull(_columnIndexOfMerchantAddressNumber)) {
            _item.merchantAddressNumber = null;
          } else {
            _item.merchantAddressNumber = _stmt.getText(_columnIndexOfMerchantAddressNumber);
          }
          if (_stmt.isNull(_columnIndexOfMerchantAddressRoad)) {
            _item.merchantAddressRoad = null;
          } else {
            _item.merchantAddressRoad = _stmt.getText(_columnIndexOfMerchantAddressRoad);
          }
          if (_stmt.isNull(_columnIndexOfMerchantPostcode)) {
            _item.merchantPostcode = null;
          } else {
            _item.merchantPostcode = _stmt.getText(_columnIndexOfMerchantPostcode);
          }
          if (_stmt.isNull(_columnIndexOfMerchantCity)) {
            _item.merchantCity = null;
          } else {
            _item.merchantCity = _stmt.getText(_columnIndexOfMerchantCity);
          }
          if (_stmt.isNull(_columnIndexOfMerchantState)) {
            _item.merchantState = null;
          } else {
            _item.merchantState = _stmt.getText(_columnIndexOfMerchantState);
          }
          if (_stmt.isNull(_columnIndexOfMerchantPhone)) {
            _item.merchantPhone = null;
          } else {
            _item.merchantPhone = _stmt.getText(_columnIndexOfMerchantPhone);
          }
          if (_stmt.isNull(_columnIndexOfSubtotalPrice)) {
            _item.subtotalPrice = null;
          } else {
            _item.subtotalPrice = _stmt.getDouble(_columnIndexOfSubtotalPrice);
          }
          if (_stmt.isNull(_columnIndexOfSubtotalCurrency)) {
            _item.subtotalCurrency = null;
          } else {
            _item.subtotalCurrency = _stmt.getText(_columnIndexOfSubtotalCurrency);
          }
          if (_stmt.isNull(_columnIndexOfServiceCharge)) {
            _item.serviceCharge = null;
          } else {
            _item.serviceCharge = _stmt.getDouble(_columnIndexOfServiceCharge);
          }
          if (_stmt.isNull(_columnIndexOfServiceChargeCurrency)) {
            _item.serviceChargeCurrency = null;
          } else {
            _item.serviceChargeCurrency = _stmt.getText(_columnIndexOfServiceChargeCurrency);
          }
          if (_stmt.isNull(_columnIndexOfTotalPrice)) {
            _item.totalPrice = null;
          } else {
            _item.totalPrice = _stmt.getDouble(_columnIndexOfTotalPrice);
          }
          if (_stmt.isNull(_columnIndexOfTotalCurrency)) {
            _item.totalCurrency = null;
          } else {
            _item.totalCurrency = _stmt.getText(_columnIndexOfTotalCurrency);
          }
          if (_stmt.isNull(_columnIndexOfTransactionDate)) {
            _item.transactionDate = null;
          } else {
            _item.transactionDate = _stmt.getLong(_columnIndexOfTransactionDate);
          }
          if (_stmt.isNull(_columnIndexOfTransactionTime)) {
            _item.transactionTime = null;
          } else {
            _item.transactionTime = _stmt.getLong(_columnIndexOfTransactionTime);
          }
          if (_stmt.isNull(_columnIndexOfUserNotes)) {
            _item.userNotes = null;
          } else {
            _item.userNotes = _stmt.getText(_columnIndexOfUserNotes);
          }
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsEdited));
          _item.isEdited = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsDeleted));
          _item.isDeleted = _tmp_3 != 0;
          _result.add(_item);
        }
        // The list is returned before the finally block closes the statement. The receipts hold
        // only Java values read out of the statement, so they remain usable after it is closed.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Collects the receipts whose is_sent flag is 0, blocking the caller. It returns an empty list
  // when every receipt is sent or the table is empty. The query has no ORDER BY, so this code does
  // not define the row order.
  @Override
  public List<Receipt> getUnsentReceipts() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Matches only an exact 0, the value the write adapters store for false. A NULL is_sent
      // would not match, though the adapters always write 0 or 1.
      final String _sql = "SELECT * FROM receipt WHERE is_sent = 0";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // These are the same 34 lookups as in the other readers. Each reader repeats them because
        // the indices belong to its own prepared statement.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_sent");
        final int _columnIndexOfServerID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "srv_id");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ver");
        final int _columnIndexOfClientUUID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cl_uuid");
        final int _columnIndexOfMergedID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "merged_id");
        final int _columnIndexOfMergedOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "merged_order");
        final int _columnIndexOfImagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_path");
        final int _columnIndexOfImageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_name");
        final int _columnIndexOfImageType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_type");
        final int _columnIndexOfImageSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_size");
        final int _columnIndexOfIsClassified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_classified");
        final int _columnIndexOfReceiptType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rcpt_type");
        final int _columnIndexOfReceiptNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rcpt_no");
        final int _columnIndexOfMerchantName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_name");
        final int _columnIndexOfMerchantCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_country");
        final int _columnIndexOfMerchantAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_addr");
        final int _columnIndexOfMerchantAddressNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_addr_no");
        final int _columnIndexOfMerchantAddressRoad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_addr_road");
        final int _columnIndexOfMerchantPostcode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_postcode");
        final int _columnIndexOfMerchantCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_city");
        final int _columnIndexOfMerchantState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_state");
        final int _columnIndexOfMerchantPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_phone");
        final int _columnIndexOfSubtotalPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subttl_prc");
        final int _columnIndexOfSubtotalCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subttl_prc_curr");
        final int _columnIndexOfServiceCharge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "svc_chg");
        final int _columnIndexOfServiceChargeCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "svc_chg_curr");
        final int _columnIndexOfTotalPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ttl_prc");
        final int _columnIndexOfTotalCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ttl_prc_curr");
        final int _columnIndexOfTransactionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trx_date");
        final int _columnIndexOfTransactionTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trx_time");
        final int _columnIndexOfUserNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usr_notes");
        final int _columnIndexOfIsEdited = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_edited");
        final int _columnIndexOfIsDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_deleted");
        final List<Receipt> _result = new ArrayList<Receipt>();
        // Every matching row is mapped the same way as in getAllReceipts and added in the order
        // SQLite returns it.
        while (_stmt.step()) {
          final Receipt _item;
          final String _tmpClientUUID;
          if (_stmt.isNull(_columnIndexOfClientUUID)) {
            _tmpClientUUID = null;
          } else {
            _tmpClientUUID = _stmt.getText(_columnIndexOfClientUUID);
          }
          final String _tmpImagePath;
          if (_stmt.isNull(_columnIndexOfImagePath)) {
            _tmpImagePath = null;
          } else {
            _tmpImagePath = _stmt.getText(_columnIndexOfImagePath);
          }
          final String _tmpImageName;
          if (_stmt.isNull(_columnIndexOfImageName)) {
            _tmpImageName = null;
          } else {
            _tmpImageName = _stmt.getText(_columnIndexOfImageName);
          }
          final String _tmpImageType;
          if (_stmt.isNull(_columnIndexOfImageType)) {
            _tmpImageType = null;
          } else {
            _tmpImageType = _stmt.getText(_columnIndexOfImageType);
          }
          final long _tmpImageSize;
          _tmpImageSize = _stmt.getLong(_columnIndexOfImageSize);
          // Rows are built with the same five-argument constructor as in the other readers. Any
          // change to that constructor's parameters must be made in all four mapping blocks.
          _item = new Receipt(_tmpClientUUID,_tmpImagePath,_tmpImageName,_tmpImageType,_tmpImageSize);
          _item.id = _stmt.getLong(_columnIndexOfId);
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSent));
          _item.isSent = _tmp != 0;
          if (_stmt.isNull(_columnIndexOfServerID)) {
            _item.serverID = null;
          } else {
            _item.serverID = _stmt.getLong(_columnIndexOfServerID);
          }
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _item.version = null;
          } else {
            _item.version = _stmt.getLong(_columnIndexOfVersion);
          }
          if (_stmt.isNull(_columnIndexOfMergedID)) {
            _item.mergedID = null;
          } else {
            _item.mergedID = _stmt.getText(_columnIndexOfMergedID);
          }
          if (_stmt.isNull(_columnIndexOfMergedOrder)) {
            _item.mergedOrder = null;
          } else {
            _item.mergedOrder = _stmt.getLong(_columnIndexOfMergedOrder);
          }
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsClassified));
          _item.isClassified = _tmp_1 != 0;
          if (_stmt.isNull(_columnIndexOfReceiptType)) {
            _item.receiptType = null;
          } else {
            _item.receiptType = _stmt.getText(_columnIndexOfReceiptType);
          }
          if (_stmt.isNull(_columnIndexOfReceiptNumber)) {
            _item.receiptNumber = null;
          } else {
            _item.receiptNumber = _stmt.getText(_columnIndexOfReceiptNumber);
          }
          if (_stmt.isNull(_columnIndexOfMerchantName)) {
            _item.merchantName = null;
          } else {
            _item.merchantName = _stmt.getText(_columnIndexOfMerchantName);
          }
          if (_stmt.isNull(_columnIndexOfMerchantCountry)) {
            _item.merchantCountry = null;
          } else {
            _item.merchantCountry = _stmt.getText(_columnIndexOfMerchantCountry);
          }
          if (_stmt.isNull(_columnIndexOfMerchantAddress)) {
            _item.merchantAddress = null;
          } else {
            _item.merchantAddress = _stmt.getText(_columnIndexOfMerchantAddress);
          }
          if (_stmt.isNull(_columnIndexOfMerchantAddressNumber)) {
            _item.merchantAddressNumber = null;
          } else {
            _item.merchantAddressNumber = _stmt.getText(_columnIndexOfMerchantAddressNumber);
          }
          if (_stmt.isNull(_columnIndexOfMerchantAddressRoad)) {
            _item.merchantAddressRoad = null;
          } else {
            _item.merchantAddressRoad = _stmt.getText(_columnIndexOfMerchantAddressRoad);
          }
          if (_stmt.isNull(_columnIndexOfMerchantPostcode)) {
            _item.merchantPostcode = null;
          } else {
            _item.merchantPostcode = _stmt.getText(_columnIndexOfMerchantPostcode);
          }
          if (_stmt.isNull(_columnIndexOfMerchantCity)) {
            _item.merchantCity = null;
          } else {
            _item.merchantCity = _stmt.getText(_columnIndexOfMerchantCity);
          }
          if (_stmt.isNull(_columnIndexOfMerchantState)) {
            _item.merchantState = null;
          } else {
            _item.merchantState = _stmt.getText(_columnIndexOfMerchantState);
          }
          if (_stmt.isNull(_columnIndexOfMerchantPhone)) {
            _item.merchantPhone = null;
          } else {
            _item.merchantPhone = _stmt.getText(_columnIndexOfMerchantPhone);
          }
          if (_stmt.isNull(_columnIndexOfSubtotalPrice)) {
            _item.subtotalPrice = null;
          } else {
            _item.subtotalPrice = _stmt.getDouble(_columnIndexOfSubtotalPrice);
          }
          if (_stmt.isNull(_columnIndexOfSubtotalCurrency)) {
            _item.subtotalCurrency = null;
          } else {
            _item.subtotalCurrency = _stmt.getText(_columnIndexOfSubtotalCurrency);
          }
          if (_stmt.isNull(_columnIndexOfServiceCharge)) {
            _item.serviceCharge = null;
          } else {
            _item.serviceCharge = _stmt.getDouble(_columnIndexOfServiceCharge);
          }
          if (_stmt.isNull(_columnIndexOfServiceChargeCurrency)) {
            _item.serviceChargeCurrency = null;
          } else {
            _item.serviceChargeCurrency = _stmt.getText(_columnIndexOfServiceChargeCurrency);
          }
          if (_stmt.isNull(_columnIndexOfTotalPrice)) {
            _item.totalPrice = null;
          } else {
            _item.totalPrice = _stmt.getDouble(_columnIndexOfTotalPrice);
          }
          if (_stmt.isNull(_columnIndexOfTotalCurrency)) {
            _item.totalCurrency = null;
          } else {
            _item.totalCurrency = _stmt.getText(_columnIndexOfTotalCurrency);
          }
          if (_stmt.isNull(_columnIndexOfTransactionDate)) {
            _item.transactionDate = null;
          } else {
            _item.transactionDate = _stmt.getLong(_columnIndexOfTransactionDate);
          }
          if (_stmt.isNull(_columnIndexOfTransactionTime)) {
            _item.transactionTime = null;
          } else {
            _item.transactionTime = _stmt.getLong(_columnIndexOfTransactionTime);
          }
          if (_stmt.isNull(_columnIndexOfUserNotes)) {
            _item.userNotes = null;
          } else {
            _item.userNotes = _stmt.getText(_columnIndexOfUserNotes);
          }
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsEdited));
          _item.isEdited = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsDeleted));
          _item.isDeleted = _tmp_3 != 0;
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Finds the first receipt whose cl_uuid equals the argument, or returns null when none does.
  @Override
  public Receipt getByClientUUID(final String clientUUID) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM receipt WHERE cl_uuid = ? LIMIT 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        // A null argument is bound as NULL, and cl_uuid = NULL is never true in SQL. A null
        // clientUUID therefore always yields a null result.
        if (clientUUID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, clientUUID);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_sent");
        final int _columnIndexOfServerID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "srv_id");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ver");
        final int _columnIndexOfClientUUID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cl_uuid");
        final int _columnIndexOfMergedID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "merged_id");
        final int _columnIndexOfMergedOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "merged_order");
        final int _columnIndexOfImagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_path");
        final int _columnIndexOfImageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_name");
        final int _columnIndexOfImageType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_type");
        final int _columnIndexOfImageSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_size");
        final int _columnIndexOfIsClassified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_classified");
        final int _columnIndexOfReceiptType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rcpt_type");
        final int _columnIndexOfReceiptNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rcpt_no");
        final int _columnIndexOfMerchantName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_name");
        final int _columnIndexOfMerchantCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_country");
        final int _columnIndexOfMerchantAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_addr");
        final int _columnIndexOfMerchantAddressNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_addr_no");
        final int _columnIndexOfMerchantAddressRoad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_addr_road");
        final int _columnIndexOfMerchantPostcode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_postcode");
        final int _columnIndexOfMerchantCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_city");
        final int _columnIndexOfMerchantState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_state");
        final int _columnIndexOfMerchantPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mer_phone");
        final int _columnIndexOfSubtotalPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subttl_prc");
        final int _columnIndexOfSubtotalCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subttl_prc_curr");
        final int _columnIndexOfServiceCharge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "svc_chg");
        final int _columnIndexOfServiceChargeCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "svc_chg_curr");
        final int _columnIndexOfTotalPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ttl_prc");
        final int _columnIndexOfTotalCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ttl_prc_curr");
        final int _columnIndexOfTransactionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trx_date");
        final int _columnIndexOfTransactionTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trx_time");
        final int _columnIndexOfUserNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usr_notes");
        final int _columnIndexOfIsEdited = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_edited");
        final int _columnIndexOfIsDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_deleted");
        final Receipt _result;
        // LIMIT 1 allows at most one row. If cl_uuid values are duplicated, the query does not fix
        // which row is picked.
        if (_stmt.step()) {
          final String _tmpClientUUID;
          if (_stmt.isNull(_columnIndexOfClientUUID)) {
            _tmpClientUUID = null;
          } else {
            _tmpClientUUID = _stmt.getText(_columnIndexOfClientUUID);
          }
          final String _tmpImagePath;
          if (_stmt.isNull(_columnIndexOfImagePath)) {
            _tmpImagePath = null;
          } else {
            _tmpImagePath = _stmt.getText(_columnIndexOfImagePath);
          }
          final String _tmpImageName;
          if (_stmt.isNull(_columnIndexOfImageName)) {
            _tmpImageName = null;
          } else {
            _tmpImageName = _stmt.getText(_columnIndexOfImageName);
          }
          final String _tmpImageType;
          if (_stmt.isNull(_columnIndexOfImageType)) {
            _tmpImageType = null;
          } else {
            _tmpImageType = _stmt.getText(_columnIndexOfImageType);
          }
          final long _tmpImageSize;
          _tmpImageSize = _stmt.getLong(_columnIndexOfImageSize);
          _result = new Receipt(_tmpClientUUID,_tmpImagePath,_tmpImageName,_tmpImageType,_tmpImageSize);
          _result.id = _stmt.getLong(_columnIndexOfId);
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSent));
          _result.isSent = _tmp != 0;
          if (_stmt.isNull(_columnIndexOfServerID)) {
            _result.serverID = null;
          } else {
            _result.serverID = _stmt.getLong(_columnIndexOfServerID);
          }
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _result.version = null;
          } else {
            _result.version = _stmt.getLong(_columnIndexOfVersion);
          }
          if (_stmt.isNull(_columnIndexOfMergedID)) {
            _result.mergedID = null;
          } else {
            _result.mergedID = _stmt.getText(_columnIndexOfMergedID);
          }
          if (_stmt.isNull(_columnIndexOfMergedOrder)) {
            _result.mergedOrder = null;
          } else {
            _result.mergedOrder = _stmt.getLong(_columnIndexOfMergedOrder);
          }
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsClassified));
          _result.isClassified = _tmp_1 != 0;
          if (_stmt.isNull(_columnIndexOfReceiptType)) {
            _result.receiptType = null;
          } else {
            _result.receiptType = _stmt.getText(_columnIndexOfReceiptType);
          }
          if (_stmt.isNull(_columnIndexOfReceiptNumber)) {
            _result.receiptNumber = null;
          } else {
            _result.receiptNumber = _stmt.getText(_columnIndexOfReceiptNumber);
          }
          if (_stmt.isNull(_columnIndexOfMerchantName)) {
            _result.merchantName = null;
          } else {
            _result.merchantName = _stmt.getText(_columnIndexOfMerchantName);
          }
          if (_stmt.isNull(_columnIndexOfMerchantCountry)) {
            _result.merchantCountry = null;
          } else {
            _result.merchantCountry = _stmt.getText(_columnIndexOfMerchantCountry);
          }
          if (_stmt.isNull(_columnIndexOfMerchantAddress)) {
            _result.merchantAddress = null;
          } else {
            _result.merchantAddress = _stmt.getText(_columnIndexOfMerchantAddress);
          }
          if (_stmt.isNull(_columnIndexOfMerchantAddressNumber)) {
            _result.merchantAddressNumber = null;
          } else {
            _result.merchantAddressNumber = _stmt.getText(_columnIndexOfMerchantAddressNumber);
          }
          if (_stmt.isNull(_columnIndexOfMerchantAddressRoad)) {
            _result.merchantAddressRoad = null;
          } else {
            _result.merchantAddressRoad = _stmt.getText(_columnIndexOfMerchantAddressRoad);
          }
          if (_stmt.isNull(_columnIndexOfMerchantPostcode)) {
            _result.merchantPostcode = null;
          } else {
            _result.merchantPostcode = _stmt.getText(_columnIndexOfMerchantPostcode);
          }
          if (_stmt.isNull(_columnIndexOfMerchantCity)) {
            _result.merchantCity = null;
          } else {
            _result.merchantCity = _stmt.getText(_columnIndexOfMerchantCity);
          }
          if (_stmt.isNull(_columnIndexOfMerchantState)) {
            _result.merchantState = null;
          } else {
            _result.merchantState = _stmt.getText(_columnIndexOfMerchantState);
          }
          if (_stmt.isNull(_columnIndexOfMerchantPhone)) {
            _result.merchantPhone = null;
          } else {
            _result.merchantPhone = _stmt.getText(_columnIndexOfMerchantPhone);
          }
          if (_stmt.isNull(_columnIndexOfSubtotalPrice)) {
            _result.subtotalPrice = null;
          } else {
            _result.subtotalPrice = _stmt.getDouble(_columnIndexOfSubtotalPrice);
          }
          if (_stmt.isNull(_columnIndexOfSubtotalCurrency)) {
            _result.subtotalCurrency = null;
          } else {
            _result.subtotalCurrency = _stmt.getText(_columnIndexOfSubtotalCurrency);
          }
          if (_stmt.isNull(_columnIndexOfServiceCharge)) {
            _result.serviceCharge = null;
          } else {
            _result.serviceCharge = _stmt.getDouble(_columnIndexOfServiceCharge);
          }
          if (_stmt.isNull(_columnIndexOfServiceChargeCurrency)) {
            _result.serviceChargeCurrency = null;
          } else {
            _result.serviceChargeCurrency = _stmt.getText(_columnIndexOfServiceChargeCurrency);
          }
          if (_stmt.isNull(_columnIndexOfTotalPrice)) {
            _result.totalPrice = null;
          } else {
            _result.totalPrice = _stmt.getDouble(_columnIndexOfTotalPrice);
          }
          if (_stmt.isNull(_columnIndexOfTotalCurrency)) {
            _result.totalCurrency = null;
          } else {
            _result.totalCurrency = _stmt.getText(_columnIndexOfTotalCurrency);
          }
          if (_stmt.isNull(_columnIndexOfTransactionDate)) {
            _result.transactionDate = null;
          } else {
            _result.transactionDate = _stmt.getLong(_columnIndexOfTransactionDate);
          }
          if (_stmt.isNull(_columnIndexOfTransactionTime)) {
            _result.transactionTime = null;
          } else {
            _result.transactionTime = _stmt.getLong(_columnIndexOfTransactionTime);
          }
          if (_stmt.isNull(_columnIndexOfUserNotes)) {
            _result.userNotes = null;
          } else {
            _result.userNotes = _stmt.getText(_columnIndexOfUserNotes);
          }
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsEdited));
          _result.isEdited = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsDeleted));
          _result.isDeleted = _tmp_3 != 0;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Removes every row from the receipt table in one write transaction. Any LiveData from
  // getAllReceipts that is being observed re-queries afterwards and delivers an empty list.
  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // With no WHERE clause, the statement matches all rows. On an empty table it succeeds and
      // changes nothing.
      final String _sql = "DELETE FROM receipt";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A DELETE returns no rows, so a single step runs it to completion, and its result is
        // ignored.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Returns an empty list because no column here needs a type converter: every field is bound and
  // read with the plain long, double and text calls above.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
