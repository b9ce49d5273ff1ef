/*
 * Checks the rules the screens build on: Helper's date, time and extension formatting, the version
 * kept by Persistent, and the visible-date and selection LiveData of ReceiptViewModel. For the
 * LiveData, each test records every emission so it can count them.
 */
package io.hetero.receiptmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.hetero.receiptmanager.data.Persistent;
import io.hetero.receiptmanager.ui.receipt.ReceiptViewModel;
import io.hetero.receiptmanager.util.Helper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the list, the detail and the synchronisation rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.closeDatabase();
    }

    @Test
    public void datesAndTimesFormatWithTheirFallbacks() {
        // Dates are read as yyyyMMdd: the day pads with a space rather than a zero, the month
        // becomes its short name, and year 1000 still formats; 12345678 has month 56, so it falls
        // back to its digits as dd/MM/yyyy.
        assertEquals(" 5 Dec 2026", Helper.getFormattedDate(20261205L));
        assertEquals("15 Feb 1000", Helper.getFormattedDate(10000215L));
        assertEquals("78/56/1234", Helper.getFormattedDate(12345678L));
        assertEquals("", Helper.getFormattedDate(null));
        // Times are read as HHmmss: the seconds are dropped, and an hour below ten pads with a
        // space.
        assertEquals("14:30", Helper.getFormattedTime(143059L));
        assertEquals(" 9:05", Helper.getFormattedTime(90500L));
        assertEquals("", Helper.getFormattedTime(null));
    }

    @Test
    public void fileExtensionsFollowTheLastDotOfTheName() {
        // The extension comes from the file name after its last dot, so a dot in a directory name
        // has no effect, a name that starts with a dot yields the rest, and a trailing dot or no
        // dot yields an empty string.
        assertEquals("jpg", Helper.getExtension(new File("/a.b/receipt.jpg")));
        assertEquals("jpg", Helper.getExtension(new File(".jpg")));
        assertEquals("", Helper.getExtension(new File("receipt.")));
        assertEquals("", Helper.getExtension(new File("/a.b/receipt")));
        assertEquals("jpg", Helper.getExtensionFromMimeType("image/jpeg"));
        assertEquals("", Helper.getExtensionFromMimeType("no/such-type"));
    }

    @Test
    public void storedVersionOnlyMovesForwardAndANegativeOneClearsIt() {
        // A lower version is ignored, so 3 after 5 leaves 5; -1 is exempt from this and clears the
        // value, which then reads back as 0.
        Persistent.saveVersion(5);
        Persistent.saveVersion(3);
        assertEquals(5, Persistent.getVersion());
        Persistent.saveVersion(7);
        assertEquals(7, Persistent.getVersion());
        Persistent.saveVersion(-1);
        assertEquals(0, Persistent.getVersion());
    }

    @Test
    public void visibleDatesReportOnlyRealChanges() {
        ReceiptViewModel viewModel = new ReceiptViewModel(RuntimeEnvironment.getApplication());
        List<Map<Long, Boolean>> seen = new ArrayList<>();
        viewModel.getVisibleDates().observeForever(seen::add);

        // Each call returns whether it changed the map, so repeating an add or a remove returns
        // false.
        assertTrue(viewModel.addVisibleDate(20261205L));
        assertFalse(viewModel.addVisibleDate(20261205L));
        assertTrue(viewModel.removeVisibleDate(20261205L));
        assertFalse(viewModel.removeVisibleDate(20261205L));
        // Removing a date that was never added still changes the map, because it records the date
        // with false.
        assertTrue(viewModel.removeVisibleDate(20261201L));
        assertEquals(Map.of(20261205L, false, 20261201L, false), viewModel.getVisibleDates().getValue());
        // The initial map, then one new map for each change.
        assertEquals(4, seen.size());
    }

    @Test
    public void selectionAddsRemovesAndClears() {
        ReceiptViewModel viewModel = new ReceiptViewModel(RuntimeEnvironment.getApplication());
        List<Set<Long>> seen = new ArrayList<>();
        // Each emitted set is copied at once, so a recorded snapshot keeps its content even if the
        // set is changed later.
        viewModel.getSelectedReceipts().observeForever(set -> seen.add(Set.copyOf(set)));

        viewModel.clearSelectedReceipts();
        // Clearing an empty selection leaves a single snapshot.
        assertEquals(1, seen.size());
        assertTrue(viewModel.addSelectedReceipt(1));
        assertFalse(viewModel.addSelectedReceipt(1));
        assertTrue(viewModel.addSelectedReceipt(2));
        assertTrue(viewModel.removeSelectedReceipt(1));
        assertFalse(viewModel.removeSelectedReceipt(1));
        assertEquals(Set.of(2L), viewModel.getSelectedReceipts().getValue());
        viewModel.clearSelectedReceipts();
        assertEquals(Set.of(), seen.get(seen.size() - 1));
        // Seven snapshots means that each of the six calls after the first check published a set,
        // including the two that returned false; visible dates differ, since there only changes
        // emit.
        assertEquals(7, seen.size());
    }
}
