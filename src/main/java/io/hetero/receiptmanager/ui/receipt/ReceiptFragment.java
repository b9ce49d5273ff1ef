/*
 * Lists the receipts of the shared ReceiptViewModel and shows the count and total price of the
 * selected ones. Three LiveData values, the receipts, the visible dates and the selected server
 * IDs, each trigger updateData, which reads all three current values and gives them to
 * ReceiptAdapter together. The adapter reports clicks through OnCardListener: a separator toggles
 * its date's visibility, and a card either toggles its selection or opens the detail screen.
 */
package io.hetero.receiptmanager.ui.receipt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.hetero.receiptmanager.databinding.FragmentReceiptBinding;
import io.hetero.receiptmanager.roomdb.Receipt;
import io.hetero.receiptmanager.util.Helper;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The receipt list of the main screen, with the count and total of the selected receipts. It uses
 * the activity-scoped ReceiptViewModel.
 */
public class ReceiptFragment extends Fragment implements ReceiptAdapter.OnCardListener {

    private FragmentReceiptBinding binding;
    private ReceiptViewModel receiptViewModel;
    private ReceiptAdapter receiptAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity scope shares this view model with MainActivity's refresh and session
        // handling.
        receiptViewModel = new ViewModelProvider(requireActivity()).get(ReceiptViewModel.class);
        binding = FragmentReceiptBinding.inflate(inflater, container, false);

        binding.receiptRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        receiptAdapter = new ReceiptAdapter(requireActivity(), this);
        binding.receiptRecyclerView.setAdapter(receiptAdapter);

        // Back with a selection clears the selection first.
        OnBackPressedCallback clearSelection = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                receiptViewModel.clearSelectedReceipts();
            }
        };
        // Bound to the view lifecycle, so the callback is removed with the view. It starts
        // disabled and is enabled only while something is selected, so Back otherwise behaves as
        // usual.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), clearSelection);

        receiptViewModel.getReceipts().observe(getViewLifecycleOwner(), receipts -> updateData());
        receiptViewModel.getVisibleDates().observe(getViewLifecycleOwner(), visibleDates -> updateData());
        receiptViewModel.getSelectedReceipts().observe(getViewLifecycleOwner(), selected -> {
            clearSelection.setEnabled(!selected.isEmpty());
            updateData();
        });
        return binding.getRoot();
    }

    private void updateData() {
        List<Receipt> receipts = receiptViewModel.getReceipts().getValue();
        Set<Long> selected = receiptViewModel.getSelectedReceipts().getValue();
        Map<Long, Boolean> visibleDates = receiptViewModel.getVisibleDates().getValue();
        // Any of the LiveData values may not have been set yet. Nothing is drawn until the
        // receipts and the selection exist, while visibleDates may still be null when it is passed
        // to the adapter.
        if (receipts == null || selected == null)
            return;
        double total = 0;
        // Only receipts in the current list with a known price add to the total, while the count
        // covers every selected ID. For example, with {1, 3} selected, receipt 1 at 4.50 and
        // receipt 3 without a price, the count is 2 and the total 4.50.
        for (Receipt receipt : receipts) {
            if (receipt.totalPrice != null && selected.contains(receipt.serverID))
                total += receipt.totalPrice;
        }
        binding.count.setText(String.valueOf(selected.size()));
        binding.total.setText(String.format(Locale.getDefault(), Helper.NUMERIC_FORMAT, total));
        receiptAdapter.updateData(receipts, selected, visibleDates);
    }

    @Override
    public void onSeparatorClick(Receipt receipt) {
        if (receipt.transactionDate == null)
            return;
        // Toggles the date: when addVisibleDate returns false, the date is removed instead.
        if (!receiptViewModel.addVisibleDate(receipt.transactionDate))
            receiptViewModel.removeVisibleDate(receipt.transactionDate);
    }

    @Override
    public void onCardClick(Receipt receipt) {
        // Unclassified receipts open nothing.
        if (receipt.isClassified)
            ReceiptDetailActivity.newInstance(requireContext(), receipt.serverID);
    }

    @Override
    public void onCardSelected(Receipt receipt) {
        // Selection is keyed by server ID, which a receipt gets once it is uploaded.
        if (receipt.serverID == null)
            return;
        // The same toggle as for dates, applied to the selected server IDs.
        if (!receiptViewModel.addSelectedReceipt(receipt.serverID))
            receiptViewModel.removeSelectedReceipt(receipt.serverID);
    }
}
