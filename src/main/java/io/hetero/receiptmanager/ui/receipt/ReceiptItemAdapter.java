/*
 * Binds a receipt's line items to rows showing quantity, description, unit and price. The host
 * replaces the whole list through updateData, and every row is then redrawn. Until the first list
 * arrives, the adapter shows no rows.
 */
package io.hetero.receiptmanager.ui.receipt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.hetero.receiptmanager.R;
import io.hetero.receiptmanager.roomdb.ReceiptItem;
import io.hetero.receiptmanager.util.Helper;

import java.util.List;
import java.util.Locale;

public class ReceiptItemAdapter extends RecyclerView.Adapter<ReceiptItemAdapter.ReceiptItemViewHolder> {

    private List<ReceiptItem> receiptItems;

    public ReceiptItemAdapter() {
        // Stable IDs come from each item's id, which lets RecyclerView reuse matching views when
        // the whole list is replaced.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public ReceiptItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.receipt_item_row, parent, false);
        return new ReceiptItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReceiptItemViewHolder holder, int position) {
        ReceiptItem receiptItem = receiptItems.get(position);
        holder.itemQuantity.setText(String.valueOf(receiptItem.quantity));
        holder.itemDescription.setText(receiptItem.description);
        holder.itemUnitInfo.setText(receiptItem.unit);
        // A missing price shows as 0, in the same numeric format used for receipt totals.
        double price = receiptItem.price == null ? 0 : receiptItem.price;
        holder.itemTotalPrice.setText(String.format(Locale.getDefault(), Helper.NUMERIC_FORMAT, price));
    }

    @Override
    public int getItemCount() {
        // Before the first updateData call the list is null, and the adapter reports zero rows.
        return receiptItems == null ? 0 : receiptItems.size();
    }

    @Override
    public long getItemId(int position) {
        return receiptItems.get(position).id;  // Assuming 'id' is unique for each receipt item
    }

    /**
     * The adapter keeps the caller's list instead of copying it. notifyDataSetChanged then rebinds
     * every row, with no per-item diffing.
     */
    public void updateData(List<ReceiptItem> receiptItems) {
        this.receiptItems = receiptItems;
        notifyDataSetChanged();
    }

    public static class ReceiptItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView itemQuantity;
        private final TextView itemDescription;
        private final TextView itemUnitInfo;
        private final TextView itemTotalPrice;

        public ReceiptItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemQuantity = itemView.findViewById(R.id.tv_qty);
            itemDescription = itemView.findViewById(R.id.tv_description);
            itemUnitInfo = itemView.findViewById(R.id.tv_unit_info);
            itemTotalPrice = itemView.findViewById(R.id.tv_total_price);
        }
    }
}
