/*
 * Runs the login, synchronise and upload flows against backendstub's ReceiptServer. The server
 * starts on the configured server port before each test, and it is stopped and the database closed
 * after each one. Helpers either fill in the login form, fetch a session directly through Retrofit
 * and store it in Persistent, or open MainActivity with the refresh extra so that it uploads and
 * then synchronises at once. Network and database work finish later, so every check first polls
 * with TestSupport.waitFor on database rows, the view model's action, toasts or the screen's
 * state.
 */
package io.hetero.receiptmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backendstub.ReceiptServer;

import io.hetero.receiptmanager.data.LoginRepository;
import io.hetero.receiptmanager.data.Persistent;
import io.hetero.receiptmanager.data.RetrofitClient;
import io.hetero.receiptmanager.roomdb.Receipt;
import io.hetero.receiptmanager.roomdb.ReceiptItem;
import io.hetero.receiptmanager.ui.MainActivity;
import io.hetero.receiptmanager.ui.login.LoginActivity;
import io.hetero.receiptmanager.ui.receipt.ReceiptViewModel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Log in, synchronise and upload against the backend stand-in of stubs/, started in-process. */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {

    private ReceiptServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        TestSupport.closeDatabase();
    }

    /** The stand-in on the port of the app's server_url setting. */
    static ReceiptServer startServer() throws Exception {
        // The server listens on the port of server_url, the URL that RetrofitClient connects to.
        // Its data folder is resolved against the working directory.
        int port = Uri.parse(MyApplication.getContext().getString(R.string.server_url)).getPort();
        return ReceiptServer.start(Path.of("stubs/data"), port);
    }

    private static LoginActivity tryLogin(String uid, String password) {
        return tryLogin(Robolectric.buildActivity(LoginActivity.class).setup().get(), uid, password);
    }

    /**
     * This overload reuses an open login screen, so a test can try again on the same activity.
     */
    private static LoginActivity tryLogin(LoginActivity login, String uid, String password) {
        ((TextView) login.findViewById(R.id.email)).setText(uid);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /**
     * Skips the login screen: a synchronous call logs in the sample user, and the session is
     * stored for MainActivity to put into its view model.
     */
    private static String sessionOfSampleUser() throws Exception {
        LoginRepository.LoginResponse response = RetrofitClient.getRetrofitInstance()
                .create(LoginRepository.APIService.class).login("demo", "demo123").execute().body();
        Persistent.saveSessionID(response.getSessionID());
        return response.getSessionID();
    }

    private static ActivityController<MainActivity> refreshMainScreen() {
        // The "refresh" key has to match MainActivity's extra key, or no upload starts.
        Intent intent = new Intent(MyApplication.getContext(), MainActivity.class).putExtra("refresh", true);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * Asking the same activity's ViewModelProvider returns the instance the activity already uses.
     */
    private static ReceiptViewModel viewModelOf(MainActivity activity) {
        return new ViewModelProvider(activity).get(ReceiptViewModel.class);
    }

    private static Receipt receipt(String clientUUID) {
        return TestSupport.onDatabase(() -> MyApplication.getDatabase().receiptDao().getByClientUUID(clientUUID));
    }

    private static List<ReceiptItem> items(long serverID) {
        return TestSupport.onDatabase(() -> MyApplication.getDatabase().receiptItemDao().getByServerID(serverID));
    }

    @Test
    public void loginWithTheSampleUserOpensTheMainScreenAndSyncsItsReceipts() {
        LoginActivity login = tryLogin("demo", "wrong");
        // The wrong password comes first, so the retry below runs on a screen that has already
        // failed once.
        TestSupport.waitFor("failure toast", () -> ShadowToast.getTextOfLatestToast() != null);
        ShadowToast.reset();
        tryLogin(login, "demo", "demo123");
        // A retry shows no stale failure before the server answers.
        assertEquals(0, ShadowToast.shownToastCount());
        // The screen finishing is the sign that the login succeeded.
        TestSupport.waitFor("login", login::isFinishing);

        // Exactly one toast, the welcome, during the whole successful retry.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Welcome Dana Demo", ShadowToast.getTextOfLatestToast());
        assertFalse(Persistent.getSessionID().isEmpty());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Only the main screen was started.
        assertNull(shadowOf(login).getNextStartedActivity());

        Robolectric.buildActivity(MainActivity.class, next).setup();
        List<String> sample = List.of("sample-0001", "sample-0002", "sample-0003", "sample-0004");
        // Waits until all four sample receipts are stored, which MainActivity's refresh does on
        // its own.
        TestSupport.waitFor("sample receipts", () -> sample.stream().allMatch(uuid -> receipt(uuid) != null));
        for (String clientUUID : sample) {
            Receipt receipt = receipt(clientUUID);
            assertTrue(receipt.isSent);
            // Each image has been downloaded to a file that is not empty.
            assertTrue(new File(receipt.imagePath).length() > 0);
        }
        // After synchronising the four samples the stored version is 4; the upload test expects 5
        // after one more receipt.
        assertEquals(4, Persistent.getVersion());
    }

    @Test
    public void failedLoginShowsTheFailureToastAndStays() {
        LoginActivity wrongPassword = tryLogin("demo", "wrong");
        TestSupport.waitFor("failure toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Login failed - Please try again later", ShadowToast.getTextOfLatestToast());
        assertFalse(wrongPassword.isFinishing());

        server.stop();
        ShadowToast.reset();
        LoginActivity noServer = tryLogin("demo", "demo123");
        TestSupport.waitFor("failure toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Login failed - Please try again later", ShadowToast.getTextOfLatestToast());
        assertFalse(noServer.isFinishing());
        assertEquals("demo", Persistent.getUserID());
    }

    @Test
    public void synchroniseStoresNewReceiptsAndUpdatesKnownOnesInPlace() throws Exception {
        sessionOfSampleUser();
        // A receipt the server already knows as ID 1, with an old name and an item that the server
        // does not list.
        Receipt known = new Receipt("sample-0001", "/old.jpg", "old.jpg", "image/jpeg", 3);
        known.isSent = true;
        known.serverID = 1L;
        known.merchantName = "Old name";
        ReceiptItem stale = new ReceiptItem();
        stale.serverID = 1L;
        stale.description = "Stale item";
        TestSupport.onDatabase(() -> {
            MyApplication.getDatabase().receiptDao().insert(known);
            MyApplication.getDatabase().receiptItemDao().insert(stale);
            return null;
        });
        // Saved before synchronising, to prove afterwards that the same row was updated rather
        // than replaced.
        long knownID = receipt("sample-0001").id;

        MainActivity main = refreshMainScreen().get();
        // Both conditions are needed: the new receipt appears before the refresh has finished.
        TestSupport.waitFor("synchronised", () -> receipt("sample-0003") != null
                && viewModelOf(main).getAction().getValue() == ReceiptViewModel.Action.NONE);

        Receipt updated = receipt("sample-0001");
        assertEquals(knownID, updated.id);
        assertEquals("Corner Bakery", updated.merchantName);
        // The known receipt keeps its local image path, while the new receipt below gets a
        // downloaded file.
        assertEquals("/old.jpg", updated.imagePath);
        // The stale item is gone, and only the server's items remain for server ID 1.
        assertEquals(List.of("Croissant", "Coffee"), items(1).stream().map(i -> i.description).toList());

        Receipt added = receipt("sample-0003");
        assertEquals(Long.valueOf(3), added.serverID);
        assertEquals(Double.valueOf(8.75), added.totalPrice);
        assertTrue(new File(added.imagePath).length() > 0);
        assertEquals(List.of("Latte", "Cake"), items(3).stream().map(i -> i.description).toList());
        assertEquals(4, Persistent.getVersion());
    }

    @Test
    public void uploadSendsPendingReceiptThenSynchronises() throws Exception {
        sessionOfSampleUser();
        File image = File.createTempFile("receipt", ".jpg");
        // A real image, so the upload sends actual bytes.
        Files.copy(Path.of("stubs/data/images/receipt1.jpg"), image.toPath(), StandardCopyOption.REPLACE_EXISTING);
        TestSupport.onDatabase(() -> {
            MyApplication.getDatabase().receiptDao().insert(
                    new Receipt("pending-1", image.getAbsolutePath(), image.getName(), "image/jpeg", image.length()));
            return null;
        });

        MainActivity main = refreshMainScreen().get();
        // Waits for the upload (isSent), the synchronise that follows it (sample-0004) and the end
        // of the refresh (NONE).
        TestSupport.waitFor("uploaded and synchronised", () -> receipt("pending-1").isSent
                && receipt("sample-0004") != null
                && viewModelOf(main).getAction().getValue() == ReceiptViewModel.Action.NONE);

        Receipt sent = receipt("pending-1");
        // The server gives the upload ID 5, after the four sample receipts.
        assertEquals(Long.valueOf(5), sent.serverID);
        assertFalse(sent.isClassified);
        RecyclerView list = main.findViewById(R.id.receipt_recycler_view);
        // Four samples plus the upload make 5 rows.
        TestSupport.waitFor("list", () -> list.getAdapter().getItemCount() == 5);
        // Undated, so it is listed last.
        assertEquals("Processing receipt...", TestSupport.text(TestSupport.boundRow(list, 4), R.id.receipt_item_title));
        assertEquals(5, Persistent.getVersion());
    }

    @Test
    public void unknownSessionReturnsToLogin() throws Exception {
        sessionOfSampleUser();
        // A restarted server does not know the session stored above.
        server.stop();
        server = startServer();

        ActivityController<MainActivity> main = refreshMainScreen();
        // The rejected session empties the session ID, and MainActivity's observer then starts
        // LoginActivity and finishes.
        TestSupport.waitFor("session cleared", () -> Persistent.getSessionID().isEmpty());
        TestSupport.waitFor("main screen closed", () -> main.get().isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkFailureEndsTheRefreshAndKeepsTheSession() throws Exception {
        String sessionID = sessionOfSampleUser();
        // With the server gone, the refresh fails on the network instead of on a rejected session.
        server.stop();

        MainActivity main = refreshMainScreen().get();
        // Both the action and the spinner have to be back to rest before the session is checked.
        TestSupport.waitFor("refresh ended", () -> viewModelOf(main).getAction().getValue() == ReceiptViewModel.Action.NONE
                && !((SwipeRefreshLayout) main.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        // A network failure leaves the stored session and the main screen in place.
        assertEquals(sessionID, Persistent.getSessionID());
        assertFalse(main.isFinishing());
    }
}
