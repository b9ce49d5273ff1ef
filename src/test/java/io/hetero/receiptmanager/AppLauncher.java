/*
 * Drives the app end to end under Robolectric. It takes the launcher activity from the package
 * manager instead of naming a class, fills the login form from system properties and waits for a
 * toast as the sign that the login answer has arrived. If the login started another activity, it
 * builds MainActivity from that intent, waits for the refresh to settle and prints each row of the
 * receipt list, with date separators and collapsed rows marked.
 */
package io.hetero.receiptmanager;

import static io.hetero.receiptmanager.TestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import io.hetero.receiptmanager.ui.MainActivity;
import io.hetero.receiptmanager.ui.receipt.ReceiptViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (not a test): launches the manifest's launcher activity under Robolectric, logs in
 * with -Duid / -Dpwd (the sample user by default) against the server of the app's setting, and
 * prints what the main screen then lists. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Context context = MyApplication.getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is looked up by the name in the launch intent, so this works for whichever
        // activity the manifest marks as the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity login = Robolectric.buildActivity(launcher, launch).setup().get();
        ((TextView) login.findViewById(R.id.email)).setText(System.getProperty("uid", "demo"));
        ((TextView) login.findViewById(R.id.password)).setText(System.getProperty("pwd", "demo123"));
        login.findViewById(R.id.btnLogin).performClick();
        // A toast of any kind ends the wait, whether the login worked or not.
        TestSupport.waitFor("login answer", () -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(login).getNextStartedActivity();
        // A failed login starts no activity, so the run ends after printing the toast.
        if (next == null)
            return;

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ReceiptViewModel viewModel = new ViewModelProvider(main).get(ReceiptViewModel.class);
        // New receipts are stored as their images arrive: wait until the list has kept its size
        // for a second after the refresh ended.
        long[] size = {-1, 0};
        TestSupport.waitFor("synchronisation", () -> {
            int now = viewModel.getReceipts().getValue() == null ? 0 : viewModel.getReceipts().getValue().size();
            if (now != size[0]) {
                size[0] = now;
                size[1] = System.currentTimeMillis();
            }
            return viewModel.getAction().getValue() == ReceiptViewModel.Action.NONE
                    && System.currentTimeMillis() - size[1] > 1000;
        });

        RecyclerView list = main.findViewById(R.id.receipt_recycler_view);
        System.out.println("Main screen lists " + list.getAdapter().getItemCount() + " receipts:");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is taken from TestSupport.boundRow for its position before its text views
            // are read.
            View row = TestSupport.boundRow(list, i);
            if (row.findViewById(R.id.separator).getVisibility() == View.VISIBLE)
                System.out.println("== " + text(row, R.id.separator_date));
            System.out.println("   " + text(row, R.id.receipt_item_title) + " | " + text(row, R.id.total_price) + " "
                    + text(row, R.id.total_price_currency) + " | " + text(row, R.id.receipt_item_date) + " "
                    + text(row, R.id.receipt_item_time)
                    + (row.findViewById(R.id.my_card_view).getVisibility() == View.VISIBLE ? "" : "  (collapsed)"));
        }
    }
}
