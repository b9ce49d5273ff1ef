/*
 * Loads every receipt with its items inside one transaction and returns them as observable
 * LiveData.
 */
package io.hetero.receiptmanager.roomdb;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

@Dao
public interface ReceiptWithItemsDao {
    @Transaction
    @Query("SELECT * FROM Receipt")
    LiveData<List<ReceiptWithItems>> getAllReceipts();
}
