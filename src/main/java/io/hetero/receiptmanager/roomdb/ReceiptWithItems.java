package io.hetero.receiptmanager.roomdb;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class ReceiptWithItems {
    @Embedded
    public Receipt receipt;

    /**
     * Items attach by server id (srvid to srv_id), not by the local row id.
     */
    @Relation(parentColumn = "srvid", entityColumn = "srv_id")
    public List<ReceiptItem> items;
}
