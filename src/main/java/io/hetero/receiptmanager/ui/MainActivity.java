/*
 * Runs the main screen around the activity-scoped ReceiptViewModel. Gestures and the start intent
 * only set an action, and one observer of that action does the work. UPLOAD_RECEIPTS shows the
 * spinner and calls uploadReceipts, SYNCHRONISE calls synchronise, and any other value hides the
 * spinner. The view model's session ID is seeded from Persistent, and an empty session ID sends
 * the user to the login screen.
 */
package io.hetero.receiptmanager.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import io.hetero.receiptmanager.data.Persistent;
import io.hetero.receiptmanager.databinding.ActivityMainBinding;
import io.hetero.receiptmanager.ui.login.LoginActivity;
import io.hetero.receiptmanager.ui.receipt.ReceiptViewModel;
import io.hetero.receiptmanager.util.Helper;

/**
 * The main screen: the receipt list (ReceiptFragment in the layout), a swipe refresh that uploads
 * and then synchronises, and the button that adds a receipt from a picked image.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The extra key that newInstance sets and onCreate reads; tests put the same literal "refresh"
     * into their intents.
     */
    private static final String PARAM_REFRESH = "refresh";

    private ActivityMainBinding binding;
    private ReceiptViewModel receiptViewModel;

    /**
     * With refresh set, the main screen uploads and synchronises at once, as after a login.
     */
    public static void newInstance(Context context, boolean refresh) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(PARAM_REFRESH, refresh);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        // Scoped to the activity, so ReceiptFragment, which asks with requireActivity, gets this
        // same instance.
        receiptViewModel = new ViewModelProvider(this).get(ReceiptViewModel.class);
        receiptViewModel.setSessionID(Persistent.getSessionID());

        // Registered in onCreate, because a launcher has to be registered before the activity is
        // started. A cancelled picker delivers a null uri, and then nothing is saved.
        ActivityResultLauncher<String> pickImage = registerForActivityResult(
                new ActivityResultContracts.GetContent(), uri -> {
                    if (uri != null)
                        Helper.saveNewReceiptToDatabase(this, uri);
                });
        binding.fabAdd.setOnClickListener(v -> pickImage.launch("image/*"));

        binding.swipeRefreshLayout.setOnRefreshListener(
                () -> receiptViewModel.setAction(ReceiptViewModel.Action.UPLOAD_RECEIPTS));

        // The spinner follows the action: it is turned on for an upload and stays on through
        // SYNCHRONISE until the view model sets another value, such as NONE.
        receiptViewModel.getAction().observe(this, action -> {
            switch (action) {
                case UPLOAD_RECEIPTS:
                    binding.swipeRefreshLayout.setRefreshing(true);
                    receiptViewModel.uploadReceipts();
                    break;
                case SYNCHRONISE:
                    receiptViewModel.synchronise();
                    break;
                default:
                    binding.swipeRefreshLayout.setRefreshing(false);
            }
        });

        // A rejected session empties the session ID: back to the login screen.
        receiptViewModel.getSessionID().observe(this, sessionID -> {
            if (sessionID.isEmpty()) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        });

        // The check for no saved state keeps a recreated activity from starting a second upload;
        // the view model and its action survive the recreation.
        if (savedInstanceState == null && getIntent().getBooleanExtra(PARAM_REFRESH, false))
            receiptViewModel.setAction(ReceiptViewModel.Action.UPLOAD_RECEIPTS);
    }
}
