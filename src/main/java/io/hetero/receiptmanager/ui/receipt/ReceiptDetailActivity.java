/*
 * Shows one receipt's detail: newInstance puts the server ID into the intent, and onCreate hands
 * it to ReceiptDetailFragment in fragment_container_view.
 */
package io.hetero.receiptmanager.ui.receipt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.hetero.receiptmanager.R;
import io.hetero.receiptmanager.databinding.ActivityReceiptDetailBinding;

/**
 * Hosts ReceiptDetailFragment for the server ID that it was started with.
 */
public class ReceiptDetailActivity extends AppCompatActivity {

    private static final String PARAM_SERVER_ID = "srvid";

    public static void newInstance(Context context, long serverID) {
        Intent intent = new Intent(context, ReceiptDetailActivity.class);
        intent.putExtra(PARAM_SERVER_ID, serverID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityReceiptDetailBinding binding = ActivityReceiptDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // After a recreation the fragment manager restores the fragment that is already there, so
        // a new one is added only on the first creation.
        if (savedInstanceState == null) {
            // A missing extra yields 0, which is then passed on as the server ID.
            long serverID = getIntent().getLongExtra(PARAM_SERVER_ID, 0);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container_view, ReceiptDetailFragment.newInstance(serverID))
                    .commit();
        }
    }
}
