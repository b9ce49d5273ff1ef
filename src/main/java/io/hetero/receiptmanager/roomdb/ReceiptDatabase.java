/*
 * Room database holding the `receipt` and `receiptitem` tables, reached through a lazily built
 * process-wide instance and three DAO accessors. Two static fixed thread pools are exposed
 * separately for reads and writes, so callers can keep blocking DAO calls off the calling thread.
 */
package io.hetero.receiptmanager.roomdb;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Database(
        entities = {Receipt.class, ReceiptItem.class},
        version = 1,
        exportSchema = false)
public abstract class ReceiptDatabase extends RoomDatabase {
    public abstract ReceiptDao receiptDao();
    public abstract ReceiptItemDao receiptItemDao();
    public abstract ReceiptWithItemsDao receiptWithItemsDao();

    // Each of the two pools gets this many threads, so up to two reads and two writes can run at
    // once.
    private static final int NUMBER_OF_THREADS = 2;

    private static final ExecutorService databaseReadExecutor = Executors.newFixedThreadPool(NUMBER_OF_THREADS);
    private static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(NUMBER_OF_THREADS);

    public static ExecutorService getDatabaseReadExecutor() { return databaseReadExecutor; }
    public static ExecutorService getDatabaseWriteExecutor() { return databaseWriteExecutor; }

    // volatile so a thread that sees a non-null value outside the lock also sees the fully built
    // database.
    private static volatile ReceiptDatabase instance;

    //TODO: handle exception when opening DB
    public static ReceiptDatabase getInstance(Context context) {
        // Double-checked locking: the first check avoids the lock once the instance exists, and
        // the second stops two threads that both saw null from building two databases.
        if (instance == null) {
            synchronized (ReceiptDatabase.class) {
                if (instance == null) {
                    // The file name "receipt.db" and the entity list decide which file is opened;
                    // the first Context passed in is the one the builder uses.
                    instance = Room.databaseBuilder(context,
                                    ReceiptDatabase.class, "receipt.db")
                            .build();
                }
            }
        }

        return instance;
    }
}
