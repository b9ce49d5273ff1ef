/*
 * Declares the Retrofit calls for receipts and the Gson classes that carry their JSON. synchronise
 * sends the session id and a version as query parameters; uploadReceipt sends the same two values,
 * a client UUID and an image as a multipart POST; both return a ReceiptsResponse. getImage fetches
 * the raw body for one receipt by session id and UUID. A ReceiptsResponse holds a list of
 * ReceiptResponse records, and each record may hold a list of ReceiptResponseItem lines.
 */
package io.hetero.receiptmanager.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public class ReceiptRepository {

    public interface APIService {
        @GET("sync")
        Call<ReceiptsResponse> synchronise(
                @Query("sid") String sessionId,
                @Query("ver") long version
        );

        /**
         * The three RequestBody arguments become parts named by their annotations, while the image
         * part carries its own name and filename inside the MultipartBody.Part the caller builds.
         */
        @Multipart
        @POST("receipt")
        Call<ReceiptsResponse> uploadReceipt(
                @Part("sid") RequestBody sessionID,
                @Part("ver") RequestBody version,
                @Part("cluuid") RequestBody receiptUUID,
                @Part MultipartBody.Part image
        );

        /**
         * The body is returned unconverted, so the caller reads the bytes itself and must close
         * the ResponseBody to release the connection.
         */
        @GET("image")
        Call<ResponseBody> getImage(
                @Query("sid") String sessionId,
                @Query("cluuid") String receiptUUID
        );
    }


    public static class ReceiptsResponse {
        /**
         * If the reply has no "rcpt" key the list stays null rather than empty.
         */
        @SerializedName("rcpt") private List<ReceiptResponse> receipts;

        public List<ReceiptResponse> getReceipts() {
            return receipts;
        }
    }

    public static class ReceiptResponse {
        @SerializedName("cluuid") public String clientUUID;
        @SerializedName("srvid") public long serverID;
        @SerializedName("mrgid") public String mergedID;
        /**
         * Boxed types such as Long and Double stay null when the JSON omits or nulls the value,
         * whereas primitive fields like serverID and version fall back to 0.
         */
        @SerializedName("mrgord") public Long mergedOrder;
        @SerializedName("ver") public long version;
        @SerializedName("imgname") public String imageName;
        @SerializedName("imgtype") public String imageType;
        @SerializedName("imgsize") public long imageSize;
        @SerializedName("classified") public boolean isClassified;
        @SerializedName("isedit") public boolean isEdited = false;
        @SerializedName("trxdate") public Long transactionDate;
        @SerializedName("trxtime") public Long transactionTime;
        @SerializedName("rcptno") public String receiptNumber;
        @SerializedName("rcpttype") public String receiptType;
        @SerializedName("mername") public String merchantName;
        @SerializedName("meraddr") public String merchantAddress;
        @SerializedName("meraddrroad") public String merchantAddressRoad;
        @SerializedName("meraddrno") public String merchantAddressNumber;
        @SerializedName("mercity") public String merchantCity;
        @SerializedName("merpost") public String merchantPostcode;
        @SerializedName("merstate") public String merchantState;
        @SerializedName("merctry") public String merchantCountry;
        @SerializedName("merphone") public String merchantPhone;
        /**
         * Each amount is paired with its own currency string, so amounts in different currencies
         * can appear on one receipt.
         */
        @SerializedName("subttlprc") public Double subtotalPrice;
        @SerializedName("subttlprccur") public String subtotalCurrency;
        @SerializedName("svcchg") public Double serviceCharge;
        @SerializedName("svcchgcur") public String serviceChargeCurrency;
        @SerializedName("ttlprc") public Double totalPrice;
        @SerializedName("ttlprccur") public String totalCurrency;
        @SerializedName("usrnotes") public String userNotes;
        @SerializedName("items") public List<ReceiptResponseItem> items;
    }

    /**
     * One line of a receipt; every field is boxed or a string, so any of them can be null when the
     * server leaves it out.
     */
    public static class ReceiptResponseItem {
        @SerializedName("desc") public String description;
        @SerializedName("code") public String itemCode;
        @SerializedName("qty") public Integer quantity;
        @SerializedName("unit") public String unit;
        @SerializedName("unitprc") public Double unitPrice;
        @SerializedName("unitprccur") public String unitPriceCurrency;
        @SerializedName("prc") public Double price;
        @SerializedName("prccur") public String priceCurrency;
    }
}
