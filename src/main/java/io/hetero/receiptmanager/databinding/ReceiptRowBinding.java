/*
 * Holds typed references to the twelve views of a receipt row layout under a ConstraintLayout
 * root, including an expand/contract ImageView and a separator LinearLayout with its own date
 * TextView. Both inflate overloads inflate R.layout.receipt_row and pass the root to bind, whose
 * lookups gate the private constructor, so a returned instance has no null field. Several IDs
 * match those of the receipt detail binding, but each lookup is made under the root this binding
 * was given.
 */
package io.hetero.receiptmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import io.hetero.receiptmanager.R;

public final class ReceiptRowBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot; unlike the children, it is taken as given
   * rather than found by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView expandContract;

  @NonNull
  public final MaterialCardView myCardView;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView receiptItemDate;

  @NonNull
  public final ShapeableImageView receiptItemImage;

  @NonNull
  public final TextView receiptItemTime;

  @NonNull
  public final TextView receiptItemTitle;

  @NonNull
  public final LinearLayout separator;

  @NonNull
  public final TextView separatorDate;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final TextView totalPriceCurrency;

  /**
   * Private, so the only way to get an instance is through bind, after all twelve lookups have
   * passed.
   */
  private ReceiptRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView expandContract,
      @NonNull MaterialCardView myCardView, @NonNull LinearLayout priceContainer,
      @NonNull TextView receiptItemDate, @NonNull ShapeableImageView receiptItemImage,
      @NonNull TextView receiptItemTime, @NonNull TextView receiptItemTitle,
      @NonNull LinearLayout separator, @NonNull TextView separatorDate,
      @NonNull LinearLayout textContainer, @NonNull TextView totalPrice,
      @NonNull TextView totalPriceCurrency) {
    this.rootView = rootView;
    this.expandContract = expandContract;
    this.myCardView = myCardView;
    this.priceContainer = priceContainer;
    this.receiptItemDate = receiptItemDate;
    this.receiptItemImage = receiptItemImage;
    this.receiptItemTime = receiptItemTime;
    this.receiptItemTitle = receiptItemTitle;
    this.separator = separator;
    this.separatorDate = separatorDate;
    this.textContainer = textContainer;
    this.totalPrice = totalPrice;
    this.totalPriceCurrency = totalPriceCurrency;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the row comes back detached and its root
    // element's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's own root, not parent;
    // parent only shapes the LayoutParams. The explicit addView needs a non-null parent when
    // attachToParent is true, or it throws NullPointerException.
    View root = inflater.inflate(R.layout.receipt_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws with the row already added to parent.
    return bind(root);
  }

  @NonNull
  public static ReceiptRowBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    // id is reassigned before each lookup, so a break leaves it on the first failure in this
    // order. For example, if both separator and separator_date are absent, separator is reported
    // because it is checked first.
    missingId: {
      id = R.id.expand_contract;
      ImageView expandContract = ViewBindings.findChildViewById(rootView, id);
      if (expandContract == null) {
        break missingId;
      }

      id = R.id.my_card_view;
      MaterialCardView myCardView = ViewBindings.findChildViewById(rootView, id);
      if (myCardView == null) {
        break missingId;
      }

      id = R.id.price_container;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.receipt_item_date;
      TextView receiptItemDate = ViewBindings.findChildViewById(rootView, id);
      if (receiptItemDate == null) {
        break missingId;
      }

      id = R.id.receipt_item_image;
      ShapeableImageView receiptItemImage = ViewBindings.findChildViewById(rootView, id);
      if (receiptItemImage == null) {
        break missingId;
      }

      id = R.id.receipt_item_time;
      TextView receiptItemTime = ViewBindings.findChildViewById(rootView, id);
      if (receiptItemTime == null) {
        break missingId;
      }

      id = R.id.receipt_item_title;
      TextView receiptItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiptItemTitle == null) {
        break missingId;
      }

      id = R.id.separator;
      LinearLayout separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separator_date;
      TextView separatorDate = ViewBindings.findChildViewById(rootView, id);
      if (separatorDate == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.total_price;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.total_price_currency;
      TextView totalPriceCurrency = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceCurrency == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all lookups, so a missing view is reported in
      // preference to a wrong root type.
      return new ReceiptRowBinding((ConstraintLayout) rootView, expandContract, myCardView,
          priceContainer, receiptItemDate, receiptItemImage, receiptItemTime, receiptItemTitle,
          separator, separatorDate, textContainer, totalPrice, totalPriceCurrency);
    }
    // getResourceName expands the failed integer ID into its package:type/entry name before it is
    // placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
