/*
 * Shows one receipt's details and its line items, identified by a server ID passed as a fragment
 * argument. Both come from a ReceiptViewModel scoped to the host activity. onCreateView observes
 * the receipt and requests both loads, and onViewCreated builds the item list and observes the
 * items. Both observers are tied to the view lifecycle, so they stop when the view is destroyed.
 * Tapping the image opens it in FullScreenActivity with a shared transition.
 */
package io.hetero.receiptmanager.ui.receipt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.hetero.receiptmanager.GlideApp;
import io.hetero.receiptmanager.R;
import io.hetero.receiptmanager.databinding.FragmentReceiptDetailBinding;
import io.hetero.receiptmanager.ui.FullScreenActivity;
import io.hetero.receiptmanager.util.Helper;

import java.io.File;
import java.util.Locale;

public class ReceiptDetailFragment extends Fragment {

    private static final String PARAM_SERVER_ID = "srvid";

    /**
     * This stays 0 when the fragment was created without arguments.
     */
    private long serverID;

    private FragmentReceiptDetailBinding binding;
    private ReceiptViewModel receiptViewModel;
    private ReceiptItemAdapter receiptItemAdapter;

    public ReceiptDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The ID is passed through arguments rather than a constructor parameter, because arguments
     * are restored when the system recreates the fragment.
     */
    public static ReceiptDetailFragment newInstance(long serverID) {
        ReceiptDetailFragment fragment = new ReceiptDetailFragment();
        Bundle args = new Bundle();
        args.putLong(PARAM_SERVER_ID, serverID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            serverID = getArguments().getLong(PARAM_SERVER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is scoped to the activity, so this fragment shares its receipt and item
        // LiveData with anything else in the same activity that uses ReceiptViewModel.
        receiptViewModel = new ViewModelProvider(requireActivity()).get(ReceiptViewModel.class);
        binding = FragmentReceiptDetailBinding.inflate(inflater, container, false);

        // Observing delivers the LiveData's current value at once. A receipt loaded earlier
        // through the shared view model can therefore be shown briefly before loadReceipt replaces
        // it. Each emission overwrites every field.
        receiptViewModel.getReceipt().observe(getViewLifecycleOwner(), receipt -> {
            binding.receiptItemTitle.setText(receipt.merchantName);
            binding.receiptItemTitle.setTypeface(null, Typeface.BOLD);
            binding.merchantAddress.setText(receipt.merchantAddress);
            binding.merchantCity.setText(receipt.merchantCity);
            binding.merchantPostcode.setText(receipt.merchantPostcode);
            binding.merchantState.setText(receipt.merchantState);
            binding.merchantPhone.setText(receipt.merchantPhone);
            // A missing total shows as 0, and a missing currency as empty text, matching the list
            // rows.
            double totalPrice = receipt.totalPrice == null ? 0 : receipt.totalPrice;
            binding.totalPrice.setText(String.format(Locale.getDefault(), Helper.NUMERIC_FORMAT, totalPrice));
            binding.totalPriceCurrency.setText(receipt.totalCurrency == null ? "" : receipt.totalCurrency);
            binding.receiptItemDate.setText(Helper.getFormattedDate(receipt.transactionDate));
            binding.receiptItemTime.setText(Helper.getFormattedTime(receipt.transactionTime));

            Context context = requireContext();

            File imgFile = new File(receipt.imagePath);
            GlideApp.with(context)
                    .load(imgFile)
                    .placeholder(R.drawable.placeholder_image) // Optional: placeholder image
                    .error(R.drawable.error_image) // Optional: error image
                    .into(binding.receiptItemImage);

            // The listener is replaced on each emission, so it always opens the latest receipt's
            // image path.
            binding.receiptItemImage.setOnClickListener(v -> {
                Intent intent = new Intent(context, FullScreenActivity.class);
                intent.putExtra("image_path", receipt.imagePath);

                // Create options to enable the transition animation
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        requireActivity(),
                        binding.receiptItemImage,
                        "receipt_image_transition" // Ensure this transition name is consistent
                );

                // Start the FullScreenActivity with the shared transition
                context.startActivity(intent, options.toBundle());
            });
        });
        // Both loads use the same server ID. The receipt result arrives through the observer
        // above, and the items through the observer set in onViewCreated.
        receiptViewModel.loadReceipt(serverID);

        receiptViewModel.loadReceiptItems(serverID);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the items observer is added, since that observer may fire
        // immediately with a value already held by the shared view model.
        setupRecyclerViews();

        // Observe the LiveData for receipt items and update the adapter
        receiptViewModel.getReceiptItems().observe(getViewLifecycleOwner(), receiptItems -> {
            // Each emission replaces the whole item list in the adapter.
            receiptItemAdapter.updateData(receiptItems);
        });
    }

    private void setupRecyclerViews() {

        binding.receiptRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        receiptItemAdapter = new ReceiptItemAdapter();
        binding.receiptRecyclerView.setAdapter(receiptItemAdapter);
    }


}
