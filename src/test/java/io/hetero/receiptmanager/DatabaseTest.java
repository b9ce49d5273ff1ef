/*
 * Exercises the Room DAOs of the app's own database under Robolectric. Rows are built by
 * reflection with a distinct value in each column, written and read through the app's write
 * executor, and compared column by column. Reads that return LiveData are observed until a given
 * number of emissions has arrived. After each test the database singleton is closed, so the next
 * test opens a new one.
 */
package io.hetero.receiptmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import io.hetero.receiptmanager.roomdb.Receipt;
import io.hetero.receiptmanager.roomdb.ReceiptDao;
import io.hetero.receiptmanager.roomdb.ReceiptItem;
import io.hetero.receiptmanager.roomdb.ReceiptItemDao;
import io.hetero.receiptmanager.roomdb.ReceiptWithItems;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every DAO call on the app's own database, with a distinct value in every column. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Without closing, the next test would reuse a database bound to the previous test's
     * application, along with its rows.
     */
    @After
    public void tearDown() throws Exception {
        TestSupport.closeDatabase();
    }

    /**
     * Fetches the DAO anew on each call, so it always comes from the database that is currently
     * open.
     */
    private static ReceiptDao receipts() {
        return MyApplication.getDatabase().receiptDao();
    }

    private static ReceiptItemDao items() {
        return MyApplication.getDatabase().receiptItemDao();
    }

    /**
     * Wraps a void DAO call as a Callable returning null, so it runs on the write executor and
     * blocks until done, just like the calls that return values.
     */
    private static void run(Runnable call) {
        TestSupport.onDatabase(() -> {
            call.run();
            return null;
        });
    }

    /**
     * Sets every field but id from the seed and the field's position, so no two columns share a
     * value; the booleans take the seed's bits, so seeds 1, 2, 4 and 8 each set a different one.
     */
    private static <T> T filled(T row, int seed) throws Exception {
        // Position counts every public field, id included, because it is incremented before id is
        // skipped; for seed 2, a long field in third place gets 2003.
        int position = 0;
        int bit = 0;
        // Only public fields are visited, and any field of a type not listed below keeps the value
        // its constructor gave it.
        for (Field field : row.getClass().getFields()) {
            position++;
            Class<?> type = field.getType();
            if (field.getName().equals("id"))
                continue;
            if (type == String.class)
                field.set(row, field.getName() + "-" + seed);
            else if (type == long.class || type == Long.class)
                field.set(row, (long) seed * 1000 + position);
            else if (type == Integer.class)
                field.set(row, seed * 1000 + position);
            else if (type == Double.class)
                field.set(row, seed * 1000 + position + 0.25);
            else if (type == boolean.class)
                field.set(row, ((seed >> bit++) & 1) == 1);
        }
        return row;
    }

    private static Receipt receipt(int seed) throws Exception {
        // The constructor's blank values are placeholders that filled overwrites for every handled
        // field except id.
        return filled(new Receipt("", "", "", "", 0), seed);
    }

    /**
     * The field name is the assertion message, so a mismatch names the column; id is skipped
     * because the database assigns it.
     */
    private static void assertSameColumns(Object expected, Object actual) throws Exception {
        for (Field field : expected.getClass().getFields()) {
            if (!field.getName().equals("id"))
                assertEquals(field.getName(), field.get(expected), field.get(actual));
        }
    }

    /**
     * Keeps every emission, waits until at least the given number has arrived and returns the
     * latest; the observer stays registered for the rest of the test.
     */
    private static <T> T valueOf(LiveData<T> data, int emissions) {
        List<T> seen = new ArrayList<>();
        data.observeForever(seen::add);
        TestSupport.waitFor(emissions + " emissions", () -> seen.size() >= emissions);
        return seen.get(seen.size() - 1);
    }

    @Test
    public void receiptDaoStoresAndFindsEveryColumn() throws Exception {
        // Seeds 1, 2, 4 and 8 each set a different boolean, while the last row carries only what
        // the constructor sets.
        List<Receipt> rows = List.of(receipt(1), receipt(2), receipt(4), receipt(8),
                new Receipt("local", "/path.jpg", "path.jpg", "image/jpeg", 42));
        run(() -> rows.forEach(receipts()::insert));

        for (Receipt row : rows) {
            Receipt byClientUUID = TestSupport.onDatabase(() -> receipts().getByClientUUID(row.clientUUID));
            assertSameColumns(row, byClientUUID);
            assertTrue(byClientUUID.id > 0);
            // The serverID lookup is checked only for rows that have a serverID.
            if (row.serverID != null)
                assertSameColumns(row, TestSupport.onDatabase(() -> receipts().getByServerID(row.serverID)));
        }
        // A lookup that matches nothing yields null rather than throwing.
        assertNull(TestSupport.onDatabase(() -> receipts().getByServerID(999)));
        assertNull(TestSupport.onDatabase(() -> receipts().getByClientUUID("unknown")));

        // Seed 1 alone has isSent set.
        List<Receipt> unsent = TestSupport.onDatabase(() -> receipts().getUnsentReceipts());
        // The list is sorted before comparing because the test does not assert the order in which
        // the DAO returns unsent receipts.
        assertEquals(List.of("clientUUID-2", "clientUUID-4", "clientUUID-8", "local"),
                unsent.stream().map(r -> r.clientUUID).sorted().toList());
        for (Receipt row : unsent)
            assertSameColumns(rows.stream().filter(r -> r.clientUUID.equals(row.clientUUID)).findFirst().get(), row);
    }

    @Test
    public void receiptDaoUpdatesUpsertsAndDeletes() throws Exception {
        run(() -> receipts().insert(new Receipt("local", "/path.jpg", "path.jpg", "image/jpeg", 42)));
        Receipt changed = receipt(3);
        changed.id = TestSupport.onDatabase(() -> receipts().getByClientUUID("local")).id;
        // update returns the number of rows changed: 1 here, because the id matches the stored
        // row, and 0 below for id 999.
        assertEquals(Integer.valueOf(1), TestSupport.onDatabase(() -> receipts().update(changed)));
        Receipt updated = TestSupport.onDatabase(() -> receipts().getByClientUUID(changed.clientUUID));
        assertEquals(changed.id, updated.id);
        assertSameColumns(changed, updated);

        Receipt unknown = receipt(5);
        unknown.id = 999;
        assertEquals(Integer.valueOf(0), TestSupport.onDatabase(() -> receipts().update(unknown)));

        // replacement shares changed's clientUUID but has its own seeded serverID, so after the
        // upsert changed's serverID finds nothing and the clientUUID finds replacement's columns.
        Receipt replacement = receipt(6);
        replacement.clientUUID = changed.clientUUID;
        run(() -> receipts().upsert(replacement));
        assertNull(TestSupport.onDatabase(() -> receipts().getByServerID(changed.serverID)));
        assertSameColumns(replacement, TestSupport.onDatabase(() -> receipts().getByClientUUID(changed.clientUUID)));

        run(() -> receipts().deleteAll());
        assertNull(TestSupport.onDatabase(() -> receipts().getByClientUUID(changed.clientUUID)));
    }

    @Test
    public void allReceiptsListNewestDateFirstUndatedLastAndFollowWrites() throws Exception {
        // filled is not applied, so transactionDate is whatever the constructor leaves, and the
        // test expects this row last.
        Receipt undated = new Receipt("undated", "/u.jpg", "u.jpg", "image/jpeg", 1);
        Receipt older = receipt(1);
        Receipt laterSameDay = receipt(2);
        // With seed 1's date shared, the two rows differ only by transactionTime, which is
        // seed*1000 plus position, so seed 2's larger time puts it first within the day; seed 4's
        // larger date puts it ahead of both.
        laterSameDay.transactionDate = older.transactionDate;
        Receipt newest = receipt(4);
        // Insertion order is mixed so that the asserted order can only come from the query.
        run(() -> List.of(undated, older, newest, laterSameDay).forEach(receipts()::insert));

        LiveData<List<Receipt>> all = receipts().getAllReceipts();
        List<Receipt> listed = valueOf(all, 1);
        assertEquals(List.of("clientUUID-4", "clientUUID-2", "clientUUID-1", "undated"),
                listed.stream().map(r -> r.clientUUID).toList());
        assertSameColumns(newest, listed.get(0));

        // A write through the DAO makes the same LiveData emit again, and the second emission
        // starts with seed 8, the newest date.
        Receipt added = receipt(8);
        run(() -> receipts().insert(added));
        assertEquals("clientUUID-8", valueOf(all, 2).get(0).clientUUID);
    }

    @Test
    public void itemDaoStoresFindsAndDeletesByServerID() throws Exception {
        ReceiptItem first = filled(new ReceiptItem(), 1);
        ReceiptItem second = filled(new ReceiptItem(), 2);
        // Two items share a serverID, and found is expected to list them in insertion order, first
        // before second.
        second.serverID = first.serverID;
        ReceiptItem other = filled(new ReceiptItem(), 3);
        run(() -> List.of(first, second, other).forEach(items()::insert));

        List<ReceiptItem> found = TestSupport.onDatabase(() -> items().getByServerID(first.serverID));
        assertEquals(2, found.size());
        assertSameColumns(first, found.get(0));
        assertSameColumns(second, found.get(1));
        // A null serverID yields an empty list, not null.
        assertEquals(List.of(), TestSupport.onDatabase(() -> items().getByServerID(null)));

        // Removes both items that share the serverID and leaves other's row in place.
        run(() -> items().deleteByServerID(first.serverID));
        assertEquals(List.of(), TestSupport.onDatabase(() -> items().getByServerID(first.serverID)));
        assertEquals(1, TestSupport.onDatabase(() -> items().getByServerID(other.serverID)).size());

        run(() -> items().deleteAll());
        assertEquals(List.of(), TestSupport.onDatabase(() -> items().getByServerID(other.serverID)));
    }

    @Test
    public void receiptsWithItemsCarryExactlyTheItemsOfTheirServerID() throws Exception {
        Receipt withTwo = receipt(1);
        Receipt withNone = receipt(2);
        Receipt local = new Receipt("local", "/l.jpg", "l.jpg", "image/jpeg", 1);
        ReceiptItem a = filled(new ReceiptItem(), 1);
        ReceiptItem b = filled(new ReceiptItem(), 2);
        ReceiptItem stray = filled(new ReceiptItem(), 3);
        // a and b are tied to withTwo through its serverID; stray keeps its own seeded serverID
        // and is expected in no receipt's list.
        a.serverID = withTwo.serverID;
        b.serverID = withTwo.serverID;
        run(() -> {
            List.of(withTwo, withNone, local).forEach(receipts()::insert);
            List.of(a, b, stray).forEach(items()::insert);
        });

        List<ReceiptWithItems> all = valueOf(MyApplication.getDatabase().receiptWithItemsDao().getAllReceipts(), 1);
        // Order follows the receipt listing: seed 2's later date first, then seed 1, then the
        // undated local row; items keep their insertion order.
        assertEquals(List.of("clientUUID-2", "clientUUID-1", "local"), all.stream().map(r -> r.receipt.clientUUID).toList());
        assertEquals(List.of(), all.get(0).items);
        assertSameColumns(withTwo, all.get(1).receipt);
        assertEquals(2, all.get(1).items.size());
        assertSameColumns(a, all.get(1).items.get(0));
        assertSameColumns(b, all.get(1).items.get(1));
        assertEquals(List.of(), all.get(2).items);
    }
}
