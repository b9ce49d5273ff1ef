/*
 * Room DAO for the `receipt` table: blocking single-row lookups, insert, upsert and update, plus a
 * LiveData list of every row.
 */
package io.hetero.receiptmanager.roomdb;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ReceiptDao {
    @Query("SELECT * FROM receipt WHERE is_sent == 0")
    List<Receipt> getUnsentReceipts();

    /**
     * Returns null when no row matches. srv_id is unique, so there is never more than one.
     */
    @Query("SELECT * FROM receipt WHERE srv_id == :serverID")
    Receipt getByServerID(long serverID);

    @Query("SELECT * FROM receipt WHERE cl_uuid == :clientUUID")
    Receipt getByClientUUID(String clientUUID);

    @Insert(entity = Receipt.class)
    void insert(Receipt receipt);

    /**
     * REPLACE deletes any row clashing on id, srv_id, cl_uuid or ver, then inserts this one.
     */
    @Insert(entity = Receipt.class, onConflict = OnConflictStrategy.REPLACE)
    void upsert(Receipt receipt);

    /**
     * Matches the row by primary key id and returns how many rows changed, so 0 means no row had
     * that id.
     */
    @Update(entity = Receipt.class, onConflict = OnConflictStrategy.REPLACE)
    int update(Receipt receipt);

    @Query("DELETE FROM receipt")
    void deleteAll();

    /**
     * The LiveData reruns the query whenever the invalidation tracker sees the receipt table
     * change.
     */
    @Query("SELECT * FROM receipt")
    LiveData<List<Receipt>> getAllReceipts();
}
