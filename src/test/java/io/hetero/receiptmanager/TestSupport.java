package io.hetero.receiptmanager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.hetero.receiptmanager.roomdb.ReceiptDatabase;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

/** Shared steps of the Robolectric tests. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** Runs a database call on the app's write executor, as the app does, and returns its result. */
    public static <T> T onDatabase(Callable<T> call) {
        try {
            return ReceiptDatabase.getDatabaseWriteExecutor().submit(call).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The row that the list's adapter binds at a position, as the list would show it. */
    @SuppressWarnings("unchecked")
    public static View boundRow(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Closes the database singleton, so that the next test opens one in its own application. */
    public static void closeDatabase() throws Exception {
        Field field = ReceiptDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        ReceiptDatabase database = (ReceiptDatabase) field.get(null);
        if (database != null)
            database.close();
        field.set(null, null);
    }
}
