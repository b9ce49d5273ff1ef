/*
 * Room entity for the `receipt` table: each public field is stored in the column named by its
 * @ColumnInfo, and the two constructors build a row either from a server response or from a newly
 * captured image. The indexes make srv_id, cl_uuid and ver each unique across rows, and index
 * is_sent for the unsent-receipt query in ReceiptDao. Instances are written and read through
 * ReceiptDao and ReceiptDatabase.
 */
package io.hetero.receiptmanager.roomdb;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import io.hetero.receiptmanager.data.ReceiptRepository;

//Contains the data of the Receipt
@Entity(
        tableName = "receipt",
        indices = {
            @Index(value = "is_sent"),
        @Index(value = "srv_id", unique = true),
        @Index(value = "cl_uuid", unique = true),
        @Index(value = "ver", unique = true)
        }
)
public class Receipt {
    @NonNull @PrimaryKey(autoGenerate = true) public long id;
    // Starts false, so every new row matches getUnsentReceipts (is_sent == 0) until something sets
    // it to true and updates the row.
    @NonNull @ColumnInfo(name = "is_sent") public boolean isSent = false;
    // A boxed Long, so the column is nullable. SQLite lets many rows hold NULL in a unique index,
    // but two rows with the same non-null srv_id cannot coexist.
    @ColumnInfo(name = "srv_id") public Long serverID;
    // Nullable, but unique across the whole table when set, so no two receipts may share one
    // version value.
    @ColumnInfo(name = "ver") public Long version;
    // NOT NULL and unique, so getByClientUUID returns at most one row. A plain insert with an
    // existing value fails, and upsert replaces the row that holds it.
    @NonNull @ColumnInfo(name = "cl_uuid") public String clientUUID;
    @ColumnInfo(name = "merged_id") public String mergedID;
    @ColumnInfo(name = "merged_order") public Long mergedOrder;
    @NonNull @ColumnInfo(name = "image_path") public String imagePath;
    @NonNull @ColumnInfo(name = "image_name") public String imageName;
    @NonNull @ColumnInfo(name = "image_type") public String imageType;
    // A primitive, so the column is NOT NULL whether or not @NonNull is present.
    @NonNull @ColumnInfo(name = "image_size") public long imageSize;
    // A primitive boolean with no @NonNull, yet it is still stored as a NOT NULL INTEGER, 0 or 1.
    @ColumnInfo(name = "is_classified") public boolean isClassified;
    @ColumnInfo(name = "rcpt_type") public String receiptType;
    @ColumnInfo(name = "rcpt_no") public String receiptNumber;
    @ColumnInfo(name = "mer_name") public String merchantName;
    @ColumnInfo(name = "mer_country") public String merchantCountry;
    @ColumnInfo(name = "mer_addr") public String merchantAddress;
    @ColumnInfo(name = "mer_addr_no") public String merchantAddressNumber;
    @ColumnInfo(name = "mer_addr_road") public String merchantAddressRoad;
    @ColumnInfo(name = "mer_postcode") public String merchantPostcode;
    @ColumnInfo(name = "mer_city") public String merchantCity;
    @ColumnInfo(name = "mer_state") public String merchantState;
    @ColumnInfo(name = "mer_phone") public String merchantPhone;
    // Amounts are boxed Doubles stored as nullable REAL. Each has its own currency text column,
    // and nothing here ties them together.
    @ColumnInfo(name = "subttl_prc") public Double subtotalPrice;
    @ColumnInfo(name = "subttl_prc_curr") public String subtotalCurrency;
    @ColumnInfo(name = "svc_chg") public Double serviceCharge;
    @ColumnInfo(name = "svc_chg_curr") public String serviceChargeCurrency;
    @ColumnInfo(name = "ttl_prc") public Double totalPrice;
    @ColumnInfo(name = "ttl_prc_curr") public String totalCurrency;
    // Both are nullable INTEGER columns. Nothing in this class converts them, so callers decide
    // their meaning.
    @ColumnInfo(name = "trx_date") public Long transactionDate;
    @ColumnInfo(name = "trx_time") public Long transactionTime;
    @ColumnInfo(name = "usr_notes") public String userNotes;
    // Both flags start false. The response constructor overwrites isEdited but never isDeleted.
    @NonNull @ColumnInfo(name = "is_edited") public boolean isEdited = false;
    @NonNull @ColumnInfo(name = "is_deleted") public boolean isDeleted = false;

    // Copies the server's receipt fields one by one. id, isSent, isDeleted and imagePath are not
    // assigned, so id stays 0 for auto-generation, the flags stay false, and imagePath stays null.
    // A caller must set imagePath before insert, because its column is NOT NULL.
    public Receipt(ReceiptRepository.ReceiptResponse receiptResponse) {
        serverID = receiptResponse.serverID;
        version = receiptResponse.version;
        clientUUID = receiptResponse.clientUUID;
        mergedID = receiptResponse.mergedID;
        mergedOrder = receiptResponse.mergedOrder;
        imageName = receiptResponse.imageName;
        imageType = receiptResponse.imageType;
        imageSize = receiptResponse.imageSize;
        isClassified = receiptResponse.isClassified;
        receiptType = receiptResponse.receiptType;
        receiptNumber = receiptResponse.receiptNumber;
        merchantName = receiptResponse.merchantName;
        merchantCountry = receiptResponse.merchantCountry;
        merchantAddress = receiptResponse.merchantAddress;
        merchantAddressNumber = receiptResponse.merchantAddressNumber;
        merchantAddressRoad = receiptResponse.merchantAddressRoad;
        merchantPostcode = receiptResponse.merchantPostcode;
        merchantCity = receiptResponse.merchantCity;
        merchantState = receiptResponse.merchantState;
        merchantPhone = receiptResponse.merchantPhone;
        subtotalPrice = receiptResponse.subtotalPrice;
        subtotalCurrency = receiptResponse.subtotalCurrency;
        serviceCharge = receiptResponse.serviceCharge;
        serviceChargeCurrency = receiptResponse.serviceChargeCurrency;
        totalPrice = receiptResponse.totalPrice;
        totalCurrency = receiptResponse.totalCurrency;
        transactionDate = receiptResponse.transactionDate;
        transactionTime = receiptResponse.transactionTime;
        userNotes = receiptResponse.userNotes;
        isEdited = receiptResponse.isEdited;
    }

    // For a locally captured image: only the UUID and image fields are set, server fields
    // (serverID, version, merged data, receipt details) stay null, and every flag keeps its false
    // default.
    public Receipt(String clientUUID, String imagePath, String imageName, String imageType, long imageSize) {
        this.clientUUID = clientUUID;
        this.imagePath = imagePath;
        this.imageName = imageName;
        this.imageType = imageType;
        this.imageSize = imageSize;
    }
}
