/*
 * Binds a list of receipts to cards in a RecyclerView, grouped under date headers. A header
 * appears above the first receipt of each run of equal transaction dates. A receipt's card is
 * shown only when its date is marked visible in the map given to updateData; receipts without a
 * date are always shown. A card shows a status text until its receipt is classified, then the
 * merchant, total, date and time. Header, card and long-press events go to the OnCardListener. The
 * caller owns the receipt list, the selected server IDs and the visibility map, and replaces all
 * three together through updateData.
 */
package io.hetero.receiptmanager.ui.receipt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import io.hetero.receiptmanager.GlideApp;
import io.hetero.receiptmanager.R;
import io.hetero.receiptmanager.roomdb.Receipt;
import io.hetero.receiptmanager.ui.FullScreenActivity;
import io.hetero.receiptmanager.util.Helper;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ReceiptAdapter extends RecyclerView.Adapter<ReceiptAdapter.ReceiptViewHolder> {

    private static final String TAG = "ReceiptAdapter";
    /**
     * The image click casts this to Activity for the scene transition, so it must be an Activity
     * context.
     */
    private final Context context;
    /**
     * This is null until the first updateData call. Grouping assumes the list is ordered so that
     * equal dates sit next to each other, because each row is compared only with the row before
     * it.
     */
    private List<Receipt> receipts;
    /**
     * Holds server IDs, matched against receipt.serverID rather than the local id.
     */
    private Set<Long> selectedReceipts;
    /**
     * Maps a transaction date to whether its group is expanded. A date with no entry counts as
     * collapsed.
     */
    private Map<Long, Boolean> visibleDates;
    private OnCardListener listener;

    public ReceiptAdapter(Context context, OnCardListener listener) {
        this.context = context;
        this.selectedReceipts = new HashSet<>();
        this.visibleDates = new HashMap<>();
        setHasStableIds(true);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ReceiptViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.receipt_row, parent, false);
        return new ReceiptViewHolder(view);
    }

    /**
     * A null map or a missing key both yield false, so every date group starts collapsed until the
     * caller marks it visible.
     */
    private boolean isVisible(long dateYYYYMMDD) {
        if (this.visibleDates== null) {
            Log.d(TAG, "" + dateYYYYMMDD + " is visible = FALSE");
            return false;
        }
        Boolean isCurrentVisible = this.visibleDates.get(dateYYYYMMDD);
        if (isCurrentVisible == null) {
            Log.d(TAG, "" + dateYYYYMMDD + " is visible = FALSE");
            return false;
        }
        Log.d(TAG, "" + dateYYYYMMDD + " is visible = " + (isCurrentVisible? "TRUE" : "FALSE"));
        return isCurrentVisible;
    }

    @Override
    public void onBindViewHolder(@NonNull ReceiptViewHolder holder, int position) {
        Receipt receipt = receipts.get(position);
        if (receipt.transactionDate != null) {
            // The toggle icon shows "contract" for an expanded group and "expand" for a collapsed
            // one. A receipt without a date keeps whatever icon its holder last showed.
            holder.separatorExpandContract.setImageResource(isVisible(receipt.transactionDate)? R.drawable.ic_contract : R.drawable.ic_expand);
        }
        // The header is hidden first because a recycled holder may come from a row that showed
        // one.
        holder.separator.setVisibility(View.GONE);
        if (position == 0) {
            holder.separator.setVisibility(View.VISIBLE);
            holder.separatorDate.setText(Helper.getFormattedDate(receipt.transactionDate));
        } else {
            Receipt prevReceipt = receipts.get(position - 1);
            // Objects.equals also compares null dates. For example, dates A, A, B give headers at
            // positions 0 and 2, and two adjacent undated receipts share one header.
            if (!Objects.equals(receipt.transactionDate, prevReceipt.transactionDate)) {
                holder.separator.setVisibility(View.VISIBLE);
                holder.separatorDate.setText(Helper.getFormattedDate(receipt.transactionDate));
            }
        }
        if (receipt.transactionDate != null) {
            // Only the card collapses. The header stays on screen, so a collapsed group still
            // shows its date and toggle.
            holder.cardView.setVisibility(isVisible(receipt.transactionDate)?View.VISIBLE:View.GONE);
        } else {
            holder.cardView.setVisibility(View.VISIBLE);
        }

        holder.bind(receipts.get(position), listener);
        // Only read receipts set these below, so a recycled holder's are reset on every bind too.
        holder.itemTotalPrice.setText("");
        holder.itemTotalPriceCurrency.setText("");
        holder.itemDate.setText("");
        holder.itemTime.setText("");
        holder.itemImage.setOnClickListener(null);

        if (receipt.isClassified) {
            if (receipt.merchantName == null) {
                holder.itemTitle.setText("Unable to process receipt.");
                holder.itemTitle.setTypeface(null, Typeface.ITALIC);

            } else {
                holder.itemTitle.setText(receipt.merchantName);
                holder.itemTitle.setTypeface(null, Typeface.BOLD);
                // A missing total is shown as 0 in the shared numeric format.
                double totalPrice = receipt.totalPrice == null ? 0 : receipt.totalPrice;
                holder.itemTotalPrice.setText(String.format(Locale.getDefault(), Helper.NUMERIC_FORMAT, totalPrice));
                holder.itemTotalPriceCurrency.setText(receipt.totalCurrency == null? "" : receipt.totalCurrency);
                holder.itemDate.setText(Helper.getFormattedDate(receipt.transactionDate));
                holder.itemTime.setText(Helper.getFormattedTime(receipt.transactionTime));
                // Only classified receipts with a merchant get this listener. Every other receipt
                // keeps the null listener set above, so its image does nothing when tapped.
                holder.itemImage.setOnClickListener(v -> {
                    Intent intent = new Intent(context, FullScreenActivity.class);
                    intent.putExtra("image_path", receipt.imagePath);

                    // Create options to enable the transition animation
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            (Activity) context,
                            holder.itemImage,
                            "receipt_image_transition" // Ensure this transition name is consistent
                    );

                    // Start the FullScreenActivity with the shared transition
                    context.startActivity(intent, options.toBundle());
                });
            }
        } else {
            // For an unclassified receipt, the title shows whether the image is still waiting to
            // be sent or has been sent and is waiting for a result.
            if (!receipt.isSent) {
                holder.itemTitle.setText("Pending upload...");
                holder.itemTitle.setTypeface(null, Typeface.ITALIC);
            } else {
                holder.itemTitle.setText("Processing receipt...");
                holder.itemTitle.setTypeface(null, Typeface.ITALIC);
            }
        }

        // The card is checked when the receipt's server ID is in the selected set passed to
        // updateData.
        holder.cardView.setChecked(selectedReceipts.contains(receipt.serverID));

        // Load the image using Glide
        File imgFile = new File(receipt.imagePath);
        GlideApp.with(context)
                .load(imgFile)
                .placeholder(R.drawable.placeholder_image) // Optional: placeholder image
                .error(R.drawable.error_image) // Optional: error image
                .into(holder.itemImage);
    }

    @Override
    public int getItemCount() {
        // Before the first updateData call the list is null, and the adapter reports zero rows.
        return receipts == null ? 0 : receipts.size();
    }

    @Override
    public long getItemId(int position) {
        // The constructor enables stable IDs, so these local ids let RecyclerView match existing
        // views to rows after notifyDataSetChanged.
        return receipts.get(position).id;  // Assuming 'id' is unique for each receipt
    }

    public void updateData(List<Receipt> receipts, Set<Long> selectedReceipts, Map<Long, Boolean> visibleDates) {
        this.receipts = receipts;
        this.selectedReceipts = selectedReceipts;
        this.visibleDates = visibleDates;
        // Everything is redrawn, because a change in selection or visibility can affect any row.
        notifyDataSetChanged();
    }

    public static class ReceiptViewHolder extends RecyclerView.ViewHolder {

        private final MaterialCardView cardView;
        private final TextView itemTitle;
        private final TextView itemDate;
        private final TextView itemTime;
        private final TextView itemTotalPrice;
        private final TextView itemTotalPriceCurrency;

        private final ImageView itemImage;
        private final LinearLayout separator;
        private final TextView separatorDate;
        private final ImageView separatorExpandContract;

        public ReceiptViewHolder(@NonNull View itemView) {
            super(itemView);
            separator = itemView.findViewById(R.id.separator);
            separatorDate = itemView.findViewById(R.id.separator_date);
            separatorExpandContract = itemView.findViewById(R.id.expand_contract);

            cardView = itemView.findViewById(R.id.my_card_view);
            itemImage = itemView.findViewById(R.id.receipt_item_image);
            itemTitle = itemView.findViewById(R.id.receipt_item_title);
            itemDate = itemView.findViewById(R.id.receipt_item_date);
            itemTime = itemView.findViewById(R.id.receipt_item_time);
            itemTotalPrice = itemView.findViewById(R.id.total_price);
            itemTotalPriceCurrency = itemView.findViewById(R.id.total_price_currency);
        }

        /**
         * The lambdas capture this row's receipt. Each bind replaces them, so a recycled holder
         * never reports the previous receipt.
         */
        public void bind(final Receipt receipt, final OnCardListener listener) {
            // Only the header's date text forwards separator clicks; the toggle icon has no
            // listener here.
            separatorDate.setOnClickListener(v -> listener.onSeparatorClick(receipt));
            cardView.setOnClickListener(v -> listener.onCardClick(receipt));

            cardView.setOnLongClickListener(v -> {
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                listener.onCardSelected(receipt);
                // Returning true consumes the long press, so the card's click listener does not
                // also fire.
                return true;
            });
        }
    }

    /**
     * Callbacks the adapter's host implements for header taps, card taps and long-press selection.
     */
    public interface OnCardListener {
        void onSeparatorClick(Receipt receipt);

        void onCardClick(Receipt receipt);

        void onCardSelected(Receipt receipt);
    }
}
