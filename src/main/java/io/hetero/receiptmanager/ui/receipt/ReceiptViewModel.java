/*
 * Holds the LiveData state behind the receipt screens: one receipt and its items loaded by server
 * ID, the Room-backed list of all receipts, a set of selected server IDs, a map of date visibility
 * flags, a session ID, and an Action value that steps a sync loop. uploadReceipts sends one unsent
 * receipt, or posts SYNCHRONISE when none remain. synchronise asks the server for changes since
 * the stored version. Both replies go through processReceiptsResponse on the write executor, which
 * saves versions, inserts or updates receipts, replaces their items and posts the next Action. A
 * non-200 reply clears the stored and observed session ID.
 */
package io.hetero.receiptmanager.ui.receipt;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.hetero.receiptmanager.MyApplication;
import io.hetero.receiptmanager.data.Persistent;
import io.hetero.receiptmanager.data.ReceiptRepository;
import io.hetero.receiptmanager.data.RetrofitClient;
import io.hetero.receiptmanager.roomdb.Receipt;
import io.hetero.receiptmanager.roomdb.ReceiptDatabase;
import io.hetero.receiptmanager.roomdb.ReceiptItem;
import io.hetero.receiptmanager.util.Helper;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceiptViewModel extends AndroidViewModel {

    private static final String TAG = "ReceiptViewModel";

    /**
     * Within this class, UPLOAD_RECEIPTS is re-posted after a processed reply while it is the
     * current value, SYNCHRONISE is posted when no unsent receipt remains, and NONE ends the
     * failure paths and a finished reply.
     */
    public enum Action {NONE, UPLOAD_RECEIPTS, SYNCHRONISE}

    private final MutableLiveData<Receipt> receipt;
    private final MutableLiveData<List<ReceiptItem>> receiptItems;
    private final MutableLiveData<Action> action;
    private final MutableLiveData<String> sessionID;
    private final LiveData<List<Receipt>> receipts;
    private final MutableLiveData<Set<Long>> selectedReceipts;
    /**
     * Keys are dates packed as yyyymmdd longs; true means shown and false means hidden, and a
     * missing key is handled by the add and remove methods below.
     */
    private final MutableLiveData<Map<Long, Boolean>> visibleDates;

    public ReceiptViewModel(Application application) {
        super(application);
        receipt = new MutableLiveData<>();
        receiptItems = new MutableLiveData<>();
        action = new MutableLiveData<>(Action.NONE);
        sessionID = new MutableLiveData<>();
        // Taken once from the DAO, so this class has no setter for it and never replaces it.
        receipts = MyApplication.getDatabase().receiptDao().getAllReceipts();
        selectedReceipts = new MutableLiveData<>();
        // Both collections start empty, so the add, remove and clear methods normally find an
        // existing value.
        selectedReceipts.setValue(new HashSet<>());
        visibleDates = new MutableLiveData<>();
        visibleDates.setValue(new HashMap<>());
    }

    /* Receipt */

    public void postReceipt(Receipt receipt) {
        // Uses postValue because loadReceipt calls this from an executor thread; if several posts
        // come before the main thread runs, only the last is delivered.
        this.receipt.postValue(receipt);
    }

    public LiveData<Receipt> getReceipt() {
        return receipt;
    }

    /**
     * The query runs on the read executor because Room rejects main-thread queries by default; if
     * no row matches, whatever the DAO returns is posted unchanged.
     */
    public void loadReceipt(long serverID) {
        // Get the receipt
        ReceiptDatabase.getDatabaseReadExecutor().execute(() -> {
            Receipt receipt = MyApplication.getDatabase().receiptDao().getByServerID(serverID);
            postReceipt(receipt);
        });
    }

    /* Receipt items */

    public void postReceiptItems(List<ReceiptItem> receiptItems) {
        this.receiptItems.postValue(receiptItems);
    }

    public LiveData<List<ReceiptItem>> getReceiptItems() {
        return receiptItems;
    }

    /**
     * Same pattern as loadReceipt: query off the main thread, then post the list.
     */
    public void loadReceiptItems(long serverID) {
        ReceiptDatabase.getDatabaseReadExecutor().execute(() -> {
            List<ReceiptItem> receiptItems = MyApplication.getDatabase().receiptItemDao().getByServerID(serverID);
            postReceiptItems(receiptItems);
        });
    }

    /* Action */

    public void setAction(Action action) {
        this.action.setValue(action);
    }

    public void postAction(Action action) {
        this.action.postValue(action);
    }

    public LiveData<Action> getAction() {
        return action;
    }

    /* All receipts */

    public LiveData<List<Receipt>> getReceipts() {
        return receipts;
    }

    /* Visible dates */

    public LiveData<Map<Long, Boolean>> getVisibleDates() {
        return visibleDates;
    }

    /**
     * Works on a copy of the map, so observers receive a new instance and the previous value is
     * never mutated. It returns true only when the stored flag changes: on a missing key it stores
     * true and returns true, and a second call with the same key finds true and returns false.
     */
    public boolean addVisibleDate(long yyyymmdd) {
        Map<Long, Boolean> map;
        if (visibleDates != null && visibleDates.getValue() != null) {
            map = new HashMap<>(visibleDates.getValue());
        } else {
            map = new HashMap<>();
        }

        // No key
        Boolean value = map.get(yyyymmdd);
        if (value == null) {
            map.put(yyyymmdd, true);
            Objects.requireNonNull(visibleDates).setValue(map);
            return true;
        }

        // Key = false
        if (!value) {
            map.put(yyyymmdd, true);
            Objects.requireNonNull(visibleDates).setValue(map);
            return true;
        }

        // No change
        return false;
    }

    /**
     * Mirrors addVisibleDate: a missing key is stored as an explicit false, so a date hidden
     * before it was ever shown is still recorded, and a repeat call returns false.
     */
    public boolean removeVisibleDate(long yyyymmdd) {
        Map<Long, Boolean> map;
        if (visibleDates != null && visibleDates.getValue() != null) {
            map = new HashMap<>(visibleDates.getValue());
        } else {
            map = new HashMap<>();
        }

        // No key: add
        Boolean value = map.get(yyyymmdd);
        if (value == null) {
            map.put(yyyymmdd, false);
            Objects.requireNonNull(visibleDates).setValue(map);
            return true;
        }

        // Value = true: set to false
        if (value) {
            map.put(yyyymmdd, false);
            Objects.requireNonNull(visibleDates).setValue(map);
            return true;
        }

        // No change
        return false;
    }

    /* Selected receipts */

    public LiveData<Set<Long>> getSelectedReceipts() {
        return selectedReceipts;
    }

    /**
     * Mutates the current Set in place and sets the same instance again, which still notifies
     * observers. The result is Set.add's, so selecting an ID already present returns false.
     * setValue requires the main thread.
     */
    public boolean addSelectedReceipt(long serverID) {
        Set<Long> set = selectedReceipts.getValue();
        if (set == null) {
            set = new HashSet<>();
        }
        boolean ret = set.add(serverID);
        selectedReceipts.setValue(set);
        return ret;
    }

    /**
     * Returns false when the ID was not selected, but observers are notified either way.
     */
    public boolean removeSelectedReceipt(long serverID) {
        Set<Long> set = selectedReceipts.getValue();
        if (set == null) {
            set = new HashSet<>();
        }
        boolean ret = set.remove(serverID);
        selectedReceipts.setValue(set);
        return ret;
    }

    /**
     * Calls setValue only when something was removed, so clearing an empty selection notifies no
     * one.
     */
    public void clearSelectedReceipts() {
        Set<Long> set = selectedReceipts.getValue();
        if (set == null) {
            set = new HashSet<>();
        }
        if (!set.isEmpty()) {
            set.clear();
            selectedReceipts.setValue(set);
        }
    }

    /* Session ID */

    public void setSessionID(String sessionID) {
        this.sessionID.setValue(sessionID);
    }

    public LiveData<String> getSessionID() {
        return sessionID;
    }


    /* ****************** */
    /*      Actions       */
    /* ****************** */

    public void synchronise() {
        // The version is the last one saved by processReceiptsResponse, so the request carries the
        // newest version this client has stored.
        String sessionID = Persistent.getSessionID();
        ReceiptRepository.APIService apiService = RetrofitClient.getRetrofitInstance().create(ReceiptRepository.APIService.class);
        long version = Persistent.getVersion();
        Call<ReceiptRepository.ReceiptsResponse> call = apiService.synchronise(sessionID, version);
        call.enqueue(new Callback<ReceiptRepository.ReceiptsResponse>() {
            @Override
            public void onResponse(Call<ReceiptRepository.ReceiptsResponse> call, Response<ReceiptRepository.ReceiptsResponse> response) {
                // Only status 200 is processed; any other status clears the session in storage and
                // LiveData, and the Action is left as it was in that branch.
                if (response.code() == 200) {
                    // Processing writes to Room, so it moves from Retrofit's callback onto the
                    // write executor.
                    ReceiptDatabase.getDatabaseWriteExecutor().execute(() -> {
                        processReceiptsResponse(response);
                    });
                } else {
                    Persistent.saveSessionID("");
                    setSessionID("");
                }
            }

            @Override
            public void onFailure(Call<ReceiptRepository.ReceiptsResponse> call, Throwable t) {
                // Retrofit on Android delivers callbacks on the main thread, so setValue is
                // allowed here; a network failure ends the loop with NONE.
                setAction(Action.NONE);
                if (t.getMessage() != null) {
                    Log.e(TAG, "Failure during synchronise: " + t.getMessage());
                }
            }
        });
    }

    /**
     * Only the first unsent receipt goes up per call. The reply re-posts UPLOAD_RECEIPTS while
     * that is the current action, so repeated calls work through the rest until the list is empty
     * and SYNCHRONISE is posted.
     */
    public void uploadReceipts() {
        ReceiptDatabase.getDatabaseWriteExecutor().execute(() -> {
            // Search for a receipt eligible to upload
            List<Receipt> unsentReceipts = MyApplication.getDatabase().receiptDao().getUnsentReceipts();
            if (!unsentReceipts.isEmpty()) {
                final String sessionID = Persistent.getSessionID();
                final Receipt receipt = unsentReceipts.get(0);
                final File imageFile = new File(receipt.imagePath);
                // The version from Persistent is boxed into a Long here, so uploadReceipt always
                // receives a non-null value; the call only enqueues, so the executor thread is not
                // held by the network request.
                uploadReceipt(sessionID, Persistent.getVersion(), receipt.clientUUID, imageFile);
            } else {
                postAction(Action.SYNCHRONISE);
            }
        });
    }

    private void uploadReceipt(String sessionID, Long version, String clientUUID, File receiptImageFile) {
        Log.d(TAG, "Upload receipt, CLUUID=" + clientUUID);

        // Parts of the http request
        RequestBody sessionIDPart = RequestBody.create(MultipartBody.FORM, sessionID);
        RequestBody versionPart = RequestBody.create(MultipartBody.FORM, version.toString());
        RequestBody clientUUIDPart = RequestBody.create(MultipartBody.FORM, clientUUID);
        RequestBody fileRequestBody = RequestBody.create(MultipartBody.FORM, receiptImageFile);
        // The image travels under the form field "img", named after the local file.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("img", receiptImageFile.getName(), fileRequestBody);

        // The network module
        ReceiptRepository.APIService apiService = RetrofitClient.getRetrofitInstance().create(ReceiptRepository.APIService.class);
        Call<ReceiptRepository.ReceiptsResponse> call = apiService.uploadReceipt(sessionIDPart, versionPart, clientUUIDPart, filePart);
        call.enqueue(new Callback<ReceiptRepository.ReceiptsResponse>() {
            @Override
            public void onResponse(Call<ReceiptRepository.ReceiptsResponse> call, Response<ReceiptRepository.ReceiptsResponse> response) {
                if (response.code() == 200) {
                    ReceiptDatabase.getDatabaseWriteExecutor().execute(() -> {
                        processReceiptsResponse(response);
                    });
                } else {
                    // Invalid session ID
                    Persistent.saveSessionID("");
                    setSessionID("");
                }
            }

            @Override
            public void onFailure(Call<ReceiptRepository.ReceiptsResponse> call, Throwable t) {
                setAction(Action.NONE);
                if (t.getMessage() != null) {
                    Log.e(TAG, "Failure during uploadReceipt: " + t.getMessage());
                }
            }
        });
    }

    /**
     * Runs on the write executor. For each returned receipt it saves the version, then matches a
     * local row by client UUID, fetching the image before inserting when no row exists or updating
     * in place when one does, and in both cases replaces the receipt's items synchronously.
     * Because the insert waits on the image download, item rows can exist before their receipt
     * row.
     */
    private void processReceiptsResponse(Response<ReceiptRepository.ReceiptsResponse> response) {
        boolean isContinueUploadReceipts = false;
        if (response.isSuccessful()) {
            ReceiptRepository.ReceiptsResponse wrapper = response.body();
            if (wrapper != null) {
                List<ReceiptRepository.ReceiptResponse> receiptList = wrapper.getReceipts();
                // An empty list leaves isContinueUploadReceipts false, so NONE is posted at the
                // end.
                if (!receiptList.isEmpty()) {
                    for (ReceiptRepository.ReceiptResponse r : receiptList) {
                        // Saved once per receipt, so after the loop the stored version is the last
                        // receipt's in list order.
                        Persistent.saveVersion(r.version);

                        // Insert into database
                        Receipt receipt = MyApplication.getDatabase().receiptDao().getByClientUUID(r.clientUUID);
                        // No local row with this client UUID, so the row is created only after its
                        // image has arrived.
                        if (receipt == null) {
                            // Receipt does not exist: add to database and get image
                            // Get image from server
                            ReceiptRepository.APIService apiService = RetrofitClient.getRetrofitInstance().create(ReceiptRepository.APIService.class);
                            Call<ResponseBody> call = apiService.getImage(Persistent.getSessionID(), r.clientUUID);
                            call.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> imageResponse) {
                                    try {
                                        ResponseBody body = imageResponse.body();
                                        if (body != null) {
                                            // Saving writes a file and a row, so the body is read
                                            // on the write executor and closed only after Helper
                                            // has consumed it.
                                            ReceiptDatabase.getDatabaseWriteExecutor().execute(() -> {
                                                // Store the image and the new receipt
                                                Receipt newReceipt = new Receipt(r);
                                                newReceipt.isSent = true;
                                                Helper.saveNewReceiptToDatabase(MyApplication.getContext(), body, newReceipt, newReceipt.imageName);
                                                // The body is closed here, once it has been read.
                                                body.close();

                                                // This post is separate from the one at the end of
                                                // processReceiptsResponse, which has usually run
                                                // long before, so a second UPLOAD_RECEIPTS or NONE
                                                // can arrive after the loop has moved on.
                                                if (action.getValue() == Action.UPLOAD_RECEIPTS) {
                                                    postAction(Action.UPLOAD_RECEIPTS);
                                                } else {
                                                    postAction(Action.NONE);
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        // Catches only exceptions thrown while reading the body or
                                        // submitting the task; failures inside the executor task
                                        // are not caught here.
                                        setAction(Action.NONE);
                                        if (e.getMessage() != null) {
                                            Log.e(TAG, "Exception during getImage: " + e.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    setAction(Action.NONE);
                                }
                            });
                        } else {
                            // Receipt exists: update local database
                            Receipt newReceipt = new Receipt(r);
                            newReceipt.id = receipt.id;
                            newReceipt.isSent = true;
                            newReceipt.imagePath = receipt.imagePath;
                            newReceipt.imageName = receipt.imageName;
                            newReceipt.imageType = receipt.imageType;
                            newReceipt.imageSize = receipt.imageSize;
                            MyApplication.getDatabase().receiptDao().update(newReceipt);
                        }
                        // Delete then insert replaces the whole item set: if the server sends two
                        // items where three were stored, two remain.
                        MyApplication.getDatabase().receiptItemDao().deleteByServerID(r.serverID);
                        for (ReceiptRepository.ReceiptResponseItem item : r.items) {
                            ReceiptItem receiptItem = new ReceiptItem(item);
                            receiptItem.serverID = r.serverID;
                            MyApplication.getDatabase().receiptItemDao().insert(receiptItem);
                        }
                        // getValue returns the last value set, including from this background
                        // thread; a post not yet applied is not seen.
                        if (action.getValue() == Action.UPLOAD_RECEIPTS) {
                            isContinueUploadReceipts = true;
                        }
                    }
                }
            }
        }
        // The final post picks the next step: UPLOAD_RECEIPTS makes the loop send the next unsent
        // receipt, and anything else stops it with NONE.
        if (isContinueUploadReceipts) {
            postAction(Action.UPLOAD_RECEIPTS);
        } else {
            postAction(Action.NONE);
        }
    }
}
