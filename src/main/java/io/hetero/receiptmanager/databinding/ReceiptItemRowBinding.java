/*
 * Holds typed references to a row layout whose root is itself a MaterialCardView, plus four
 * TextViews inside that card. The inflate overloads inflate R.layout.receipt_item_row and hand the
 * root to bind, which calls the private constructor only once all four lookups succeed.
 */
package io.hetero.receiptmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.hetero.receiptmanager.R;

public final class ReceiptItemRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, because bind takes it from the cast root rather than from an ID
   * lookup.
   */
  @NonNull
  public final MaterialCardView myCardView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvUnitInfo;

  private ReceiptItemRowBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView myCardView, @NonNull TextView tvDescription,
      @NonNull TextView tvQty, @NonNull TextView tvTotalPrice, @NonNull TextView tvUnitInfo) {
    this.rootView = rootView;
    this.myCardView = myCardView;
    this.tvDescription = tvDescription;
    this.tvQty = tvQty;
    this.tvTotalPrice = tvTotalPrice;
    this.tvUnitInfo = tvUnitInfo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the card's LayoutParams here; attaching is the explicit addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.receipt_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptItemRowBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a MaterialCardView fails with
      // ClassCastException even if every child exists. The card itself needs no ID to be found.
      MaterialCardView myCardView = (MaterialCardView) rootView;

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_qty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_unit_info;
      TextView tvUnitInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitInfo == null) {
        break missingId;
      }

      return new ReceiptItemRowBinding((MaterialCardView) rootView, myCardView, tvDescription,
          tvQty, tvTotalPrice, tvUnitInfo);
    }
    // id still holds the failed lookup, for example tv_qty when tv_description was found but
    // tv_qty was not. Its name is resolved through the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
