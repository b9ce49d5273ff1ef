/*
 * Drives the main screen, and the screens it opens, as Robolectric activities, with receipts
 * written straight into the database beforehand. Rows are read by binding the list's adapter at a
 * position, and the main looper is idled after taps so that posted work and LiveData updates reach
 * the views before the asserts. The tests cover picking an image to add a receipt, date grouping
 * and expanding, row recycling, long-press selection with back handling, the detail screen and the
 * full-screen image.
 */
package io.hetero.receiptmanager;

import static io.hetero.receiptmanager.TestSupport.boundRow;
import static io.hetero.receiptmanager.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.card.MaterialCardView;

import io.hetero.receiptmanager.data.Persistent;
import io.hetero.receiptmanager.roomdb.Receipt;
import io.hetero.receiptmanager.roomdb.ReceiptItem;
import io.hetero.receiptmanager.ui.FullScreenActivity;
import io.hetero.receiptmanager.ui.MainActivity;
import io.hetero.receiptmanager.ui.receipt.ReceiptDetailActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's jobs: add a receipt, the list, selection, detail and full-screen image. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    /**
     * Set by each test when it builds MainActivity.
     */
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() {
        // Every test starts with a session ID already saved.
        Persistent.saveSessionID("session");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.closeDatabase();
    }

    /**
     * Builds a receipt that is sent and classified, with version equal to serverID; the currency
     * is USD only when a total is given, so a null total leaves the currency null too. Dates are
     * yyyyMMdd and times HHmmss, the formats Helper's formatters read in RulesTest.
     */
    private static Receipt classified(String clientUUID, long serverID, Long date, Long time, String merchant, Double total) {
        Receipt receipt = new Receipt(clientUUID, "/img/" + clientUUID + ".jpg", clientUUID + ".jpg", "image/jpeg", 1);
        receipt.isSent = true;
        receipt.isClassified = true;
        receipt.serverID = serverID;
        receipt.version = serverID;
        receipt.transactionDate = date;
        receipt.transactionTime = time;
        receipt.merchantName = merchant;
        receipt.totalPrice = total;
        receipt.totalCurrency = total == null ? null : "USD";
        return receipt;
    }

    /** Two dates, a receipt that could not be read, one being processed and one not yet sent. */
    private void openMainScreenWithReceipts() {
        // Five receipts, in list order: c and b on 5 Dec at 16:00 and 12:15, a on 1 Dec at 09:30,
        // then p, which is sent with a serverID but not classified, and n, which is neither sent
        // nor classified.
        Receipt detailed = classified("a", 1, 20261201L, 93000L, "Corner Bakery", 12.5);
        detailed.merchantAddress = "12 Main St";
        detailed.merchantCity = "Springfield";
        detailed.merchantPostcode = "62701";
        detailed.merchantState = "IL";
        detailed.merchantPhone = "555-0101";
        ReceiptItem item = new ReceiptItem();
        // The item is linked to receipt a through their shared serverID 1.
        item.serverID = 1L;
        item.description = "Croissant";
        item.quantity = 2;
        item.unit = "pc";
        item.price = 5.0;
        Receipt processing = new Receipt("p", "/img/p.jpg", "p.jpg", "image/jpeg", 1);
        processing.isSent = true;
        processing.serverID = 4L;
        TestSupport.onDatabase(() -> {
            MyApplication.getDatabase().receiptDao().insert(detailed);
            MyApplication.getDatabase().receiptItemDao().insert(item);
            MyApplication.getDatabase().receiptDao().insert(classified("b", 2, 20261205L, 121500L, "Cafe Luna", 8.75));
            MyApplication.getDatabase().receiptDao().insert(classified("c", 3, 20261205L, 160000L, null, null));
            MyApplication.getDatabase().receiptDao().insert(processing);
            MyApplication.getDatabase().receiptDao().insert(new Receipt("n", "/img/n.jpg", "n.jpg", "image/jpeg", 1));
            return null;
        });
        // setup takes the activity through create, start and resume, but the list fills later from
        // the database, so the wait idles the looper until all five rows reach the adapter.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.receipt_recycler_view);
        TestSupport.waitFor("receipts listed", () -> list.getAdapter().getItemCount() == 5);
    }

    /**
     * boundRow builds a fresh holder each time, so these helpers read what the adapter binds now,
     * not a view kept from earlier.
     */
    private static boolean cardShown(View row) {
        return row.findViewById(R.id.my_card_view).getVisibility() == View.VISIBLE;
    }

    private static boolean separatorShown(View row) {
        return row.findViewById(R.id.separator).getVisibility() == View.VISIBLE;
    }

    @Test
    public void addReceiptStoresAScaledPendingReceipt() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.receipt_recycler_view);
        File picked = File.createTempFile("picked", ".png");
        // A 3000 by 1500 PNG, wider than the 2000 pixels the stored image is expected to have.
        ImageIO.write(new BufferedImage(3000, 1500, BufferedImage.TYPE_INT_RGB), "png", picked);

        // The add button starts an ACTION_GET_CONTENT request, and receiveResult answers it with
        // the temp file's URI, as a picker would.
        main.findViewById(R.id.fabAdd).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The new receipt reaches the list asynchronously, so the test waits for the row instead
        // of checking right after the result.
        TestSupport.waitFor("pending receipt listed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Pending upload...", text(boundRow(list, 0), R.id.receipt_item_title));
        Receipt stored = TestSupport.onDatabase(() -> MyApplication.getDatabase().receiptDao().getUnsentReceipts()).get(0);
        assertEquals("image/jpeg", stored.imageType);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(stored.imagePath, bounds);
        // The longer side is scaled from 3000 to 2000 and the other side by the same factor, from
        // 1500 to 1000.
        assertEquals(2000, bounds.outWidth);
        assertEquals(1000, bounds.outHeight);
        byte[] head = Files.readAllBytes(new File(stored.imagePath).toPath());
        // Although a PNG was picked, the stored file must be JPEG, so it has to start with the
        // JPEG start-of-image marker 0xFFD8.
        assertEquals(0xFFD8, ((head[0] & 0xFF) << 8) | (head[1] & 0xFF));
    }

    @Test
    public void listGroupsByDateAndExpandsOnSeparatorTap() {
        openMainScreenWithReceipts();

        // Newest date first, time descending within it, undated last.
        assertEquals(List.of(" 5 Dec 2026", "", " 1 Dec 2026", "", ""), List.of(0, 1, 2, 3, 4).stream()
                .map(i -> separatorShown(boundRow(list, i)) ? text(boundRow(list, i), R.id.separator_date) : "").toList());
        // Row 0 is c, which has a date but no merchant or total, so it shows the unreadable title.
        assertEquals("Unable to process receipt.", text(boundRow(list, 0), R.id.receipt_item_title));
        View cafe = boundRow(list, 1);
        assertEquals("Cafe Luna", text(cafe, R.id.receipt_item_title));
        assertEquals("8.75", text(cafe, R.id.total_price));
        assertEquals("USD", text(cafe, R.id.total_price_currency));
        assertEquals(" 5 Dec 2026", text(cafe, R.id.receipt_item_date));
        // The time 121500 shows as 12:15, with the seconds dropped.
        assertEquals("12:15", text(cafe, R.id.receipt_item_time));
        // The undated group also has a separator, and its date text is empty, as the list of
        // separators above shows.
        View undated = boundRow(list, 3);
        assertTrue(separatorShown(undated));
        assertEquals("Processing receipt...", text(undated, R.id.receipt_item_title));
        assertEquals("Pending upload...", text(boundRow(list, 4), R.id.receipt_item_title));

        // Dated groups start collapsed with their cards hidden, while the undated rows show their
        // cards.
        assertFalse(cardShown(boundRow(list, 1)));
        assertTrue(cardShown(boundRow(list, 3)));
        assertTrue(cardShown(boundRow(list, 4)));

        // Tapping the first separator expands only the 5 Dec group, so rows 0 and 1 show while row
        // 2, on 1 Dec, stays hidden; idling delivers the change before the rows are bound again.
        boundRow(list, 0).findViewById(R.id.separator_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cardShown(boundRow(list, 0)));
        assertTrue(cardShown(boundRow(list, 1)));
        assertFalse(cardShown(boundRow(list, 2)));

        // A second tap on the same separator collapses the group again.
        boundRow(list, 0).findViewById(R.id.separator_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cardShown(boundRow(list, 1)));
    }

    @Test
    public void recycledRowsOfUnreadReceiptsShowNoPreviousValues() {
        TestSupport.onDatabase(() -> {
            // Twelve classified receipts on 1 Dec with times 090001 to 090012, and twelve
            // processing receipts without a date, give 24 rows with the dated ones first.
            for (int i = 1; i <= 12; i++) {
                MyApplication.getDatabase().receiptDao().insert(classified("r" + i, i, 20261201L, 90000L + i, "Shop " + i, (double) i));
                Receipt processing = new Receipt("p" + i, "/img/p.jpg", "p.jpg", "image/jpeg", 1);
                processing.isSent = true;
                processing.serverID = 100L + i;
                MyApplication.getDatabase().receiptDao().insert(processing);
            }
            return null;
        });
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.receipt_recycler_view);
        TestSupport.waitFor("receipts listed", () -> list.getAdapter().getItemCount() == 24);
        // Expanding the dated group lets its twelve cards take space, so scrolling has to reuse
        // views that showed classified values.
        boundRow(list, 0).findViewById(R.id.separator_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Forty steps of 100 pixels move the list toward its end, where only processing rows
        // remain; the idle after each step lets the layout recycle views.
        for (int i = 0; i < 40; i++) {
            list.scrollBy(0, 100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The joined texts are empty only if price, currency, date and time are all empty, so
            // nothing is left over from a classified receipt bound earlier to the same view.
            assertEquals("Processing receipt...", text(row, R.id.receipt_item_title));
            assertEquals("", text(row, R.id.total_price) + text(row, R.id.total_price_currency)
                    + text(row, R.id.receipt_item_date) + text(row, R.id.receipt_item_time));
            // Tapping the image of an unprocessed receipt must open nothing.
            row.findViewById(R.id.receipt_item_image).performClick();
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void longPressTogglesSelectionAndBackClearsIt() {
        openMainScreenWithReceipts();

        // Rows 1 and 2 are b at 8.75 and a at 12.5, so the summary shows two receipts totalling
        // 21.25, formatted for the default locale with two decimals.
        boundRow(list, 1).findViewById(R.id.my_card_view).performLongClick();
        boundRow(list, 2).findViewById(R.id.my_card_view).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", text(main.getWindow().getDecorView(), R.id.count));
        assertEquals(String.format(Locale.getDefault(), "%.2f", 21.25),
                text(main.getWindow().getDecorView(), R.id.total));
        assertTrue(((MaterialCardView) boundRow(list, 1).findViewById(R.id.my_card_view)).isChecked());

        // A second long press on the same card deselects it and unchecks the card.
        boundRow(list, 1).findViewById(R.id.my_card_view).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.count));
        assertFalse(((MaterialCardView) boundRow(list, 1).findViewById(R.id.my_card_view)).isChecked());

        // The first back press only clears the selection and keeps the activity open; the second,
        // with nothing selected, finishes it.
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", text(main.getWindow().getDecorView(), R.id.count));
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tappingAClassifiedReceiptOpensItsDetail() {
        openMainScreenWithReceipts();

        // Row 4 is n, not yet sent, and tapping it opens nothing; row 2 is a, which opens the
        // detail screen.
        boundRow(list, 4).findViewById(R.id.my_card_view).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        boundRow(list, 2).findViewById(R.id.my_card_view).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ReceiptDetailActivity.class.getName(), intent.getComponent().getClassName());

        // The detail activity is built from the very intent the main screen started, so it shows
        // whatever that intent identifies.
        ReceiptDetailActivity detail = Robolectric.buildActivity(ReceiptDetailActivity.class, intent).setup().get();
        RecyclerView items = detail.findViewById(R.id.receipt_recycler_view);
        // The receipt and its items load asynchronously, so the wait needs both the single item
        // row and a non-empty title.
        TestSupport.waitFor("detail loaded", () -> items.getAdapter().getItemCount() == 1
                && !text(detail.getWindow().getDecorView(), R.id.receipt_item_title).isEmpty());
        View screen = detail.getWindow().getDecorView();
        // The time 93000 shows as " 9:30" with the hour padded by a space, and 12.5 shows with two
        // decimals.
        assertEquals(List.of("Corner Bakery", "12 Main St", "Springfield", "62701", "IL", "555-0101", " 1 Dec 2026", " 9:30", "12.50", "USD"),
                List.of(R.id.receipt_item_title, R.id.merchant_address, R.id.merchant_city, R.id.merchant_postcode,
                        R.id.merchant_state, R.id.merchant_phone, R.id.receipt_item_date, R.id.receipt_item_time,
                        R.id.total_price, R.id.total_price_currency).stream().map(id -> text(screen, id)).toList());
        View itemRow = boundRow(items, 0);
        // The item's price 5.0 shows as 5.00 next to quantity 2.
        assertEquals(List.of("2", "Croissant", "pc", "5.00"), List.of(R.id.tv_qty, R.id.tv_description, R.id.tv_unit_info,
                R.id.tv_total_price).stream().map(id -> text(itemRow, id)).toList());

        // The detail image opens the full-screen view, passing a's stored path as an extra.
        detail.findViewById(R.id.receipt_item_image).performClick();
        Intent fullScreen = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), fullScreen.getComponent().getClassName());
        assertEquals("/img/a.jpg", fullScreen.getStringExtra("image_path"));
    }

    @Test
    public void fullScreenImageClosesOnTapAndBackResetsZoomFirst() {
        openMainScreenWithReceipts();
        // The 5 Dec group is expanded first; row 1 is b, and its image opens the full-screen view
        // with b's path.
        boundRow(list, 0).findViewById(R.id.separator_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boundRow(list, 1).findViewById(R.id.receipt_item_image).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/img/b.jpg", intent.getStringExtra("image_path"));

        FullScreenActivity zoomed = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        PhotoView photo = zoomed.findViewById(R.id.full_screen_image);
        // After zooming to twice the size, the first back press resets the scale to 1 and keeps
        // the activity open; only the next press finishes it.
        photo.setScale(2.0f, false);
        zoomed.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1.0f, photo.getScale(), 0.001f);
        assertFalse(zoomed.isFinishing());
        zoomed.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(zoomed.isFinishing());

        // A new activity is built because the first one has finished.
        FullScreenActivity tapped = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        PhotoView tappedPhoto = tapped.findViewById(R.id.full_screen_image);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make one tap, and advancing the looper by
        // 500 ms lets a tap handler that waits out the double-tap interval fire and close the
        // activity.
        tappedPhoto.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        tappedPhoto.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(tapped.isFinishing());
    }
}
