/*
 * Room DAO for `receiptitem` rows grouped by srv_id: fetch or delete one receipt's items, clear
 * the table, or insert a single item.
 */
package io.hetero.receiptmanager.roomdb;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ReceiptItemDao {
    /**
     * Returns an empty list when nothing matches. A null serverID matches no rows, including rows
     * whose srv_id is NULL.
     */
    @Query("SELECT * FROM receiptitem WHERE srv_id == :serverID")
    List<ReceiptItem> getByServerID(Long serverID);

    @Query("DELETE FROM receiptitem WHERE srv_id == :serverID;")
    void deleteByServerID(Long serverID);

    @Query("DELETE FROM receiptitem")
    void deleteAll();

    @Insert(entity = ReceiptItem.class)
    void insert(ReceiptItem receiptItem);
}
