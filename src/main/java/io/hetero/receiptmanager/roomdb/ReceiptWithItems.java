package io.hetero.receiptmanager.roomdb;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class ReceiptWithItems {
    @Embedded
    public Receipt receipt;

    /**
     * Items attach by server id (srv_id in both tables), not by the local row id.
     */
    @Relation(parentColumn = "srv_id", entityColumn = "srv_id")
    public List<ReceiptItem> items;
}
