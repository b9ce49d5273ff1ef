/*
 * Robolectric checks of app start-up with no server. The first checks that the login screen shows
 * the saved user ID and the version text for a saved version, and clears the stored version and
 * receipts. The second checks that each listed activity can be created from a plain intent. The
 * database is closed after each test through TestSupport.
 */
package io.hetero.receiptmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import io.hetero.receiptmanager.data.Persistent;
import io.hetero.receiptmanager.roomdb.Receipt;
import io.hetero.receiptmanager.ui.FullScreenActivity;
import io.hetero.receiptmanager.ui.MainActivity;
import io.hetero.receiptmanager.ui.login.LoginActivity;
import io.hetero.receiptmanager.ui.receipt.ReceiptDetailActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.closeDatabase();
    }

    @Test
    public void launcherShowsSavedUserAndVersionAndClearsLocalData() throws Exception {
        Persistent.saveUserID("alice");
        Persistent.saveVersion(5);
        // The callable returns null only because onDatabase expects a value back.
        TestSupport.onDatabase(() -> {
            MyApplication.getDatabase().receiptDao().insert(new Receipt("uuid-1", "/none.jpg", "none.jpg", "image/jpeg", 1));
            return null;
        });

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals("alice", ((TextView) activity.findViewById(R.id.email)).getText().toString());
        assertEquals("0.5 - prototype", ((TextView) activity.findViewById(R.id.app_version)).getText().toString());
        // The clearing happens after the screen is set up, so the test polls until the version is
        // 0 and the receipt row is gone.
        TestSupport.waitFor("local tables cleared", () -> Persistent.getVersion() == 0
                && TestSupport.onDatabase(() -> MyApplication.getDatabase().receiptDao().getByClientUUID("uuid-1")) == null);
    }

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        // A stored session keeps MainActivity from sending the user to the login screen, since it
        // leaves only on an empty session ID.
        Persistent.saveSessionID("sid");
        Receipt receipt = new Receipt("uuid-2", "/none.jpg", "none.jpg", "image/jpeg", 1);
        // Server ID 0 matches the default that ReceiptDetailActivity reads when its intent has no
        // extra, so the detail screen is created for a stored, classified receipt.
        receipt.serverID = 0L;
        receipt.isClassified = true;
        TestSupport.onDatabase(() -> {
            MyApplication.getDatabase().receiptDao().insert(receipt);
            return null;
        });
        for (Class<? extends Activity> type : List.of(MainActivity.class,
                ReceiptDetailActivity.class, FullScreenActivity.class)) {
            Intent intent = new Intent(MyApplication.getContext(), type);
            // Each activity passes if setup runs without throwing and leaves a decor view.
            assertNotNull(Robolectric.buildActivity(type, intent).setup().get().getWindow().getDecorView());
        }
    }
}
