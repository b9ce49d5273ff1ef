/*
 * Room entity for the `receiptitem` table, one row per line item of a receipt. A row is tied to
 * its receipt only by holding the same srv_id value, which is indexed for ReceiptItemDao's lookups
 * and deletes. Room builds rows through the empty constructor, and the second constructor copies
 * an item from a server response.
 */
package io.hetero.receiptmanager.roomdb;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import io.hetero.receiptmanager.data.ReceiptRepository;

@Entity(
tableName = "receiptitem",
indices = {
        @Index(value = "srv_id"),
})
public class ReceiptItem {
    // Room uses this constructor when reading rows, because it cannot supply the response object
    // the other constructor takes.
    public ReceiptItem() {}

    @NonNull @PrimaryKey(autoGenerate = true) public long id;
    // Nullable and indexed but not unique, so many items can carry one receipt's server id.
    @ColumnInfo(name = "srv_id") public Long serverID;
    @ColumnInfo(name = "code") public String itemCode;
    @ColumnInfo(name = "qty") public Integer quantity;
    @ColumnInfo(name = "desc") public String description;
    @ColumnInfo(name = "unit") public String unit;
    @ColumnInfo(name = "unitprc") public Double unitPrice;
    @ColumnInfo(name = "unitprccur") public String unitPriceCurrency;
    @ColumnInfo(name = "prc") public Double price;
    @ColumnInfo(name = "prccur") public String priceCurrency;

    // Copies the item fields but not serverID, which stays null. A caller must set it before
    // insert, or getByServerID and deleteByServerID will never match the row, since NULL never
    // equals a value in SQL.
    public ReceiptItem(ReceiptRepository.ReceiptResponseItem responseItem) {
        itemCode = responseItem.itemCode;
        quantity = responseItem.quantity;
        description = responseItem.description;
        unit = responseItem.unit;
        unitPrice = responseItem.unitPrice;
        unitPriceCurrency = responseItem.unitPriceCurrency;
        price = responseItem.price;
        priceCurrency = responseItem.priceCurrency;
    }
}
