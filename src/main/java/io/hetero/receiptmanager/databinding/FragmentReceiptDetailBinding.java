/*
 * Holds typed references to the fifteen views of the receipt detail layout, under a
 * ConstraintLayout root. Both inflate overloads inflate R.layout.fragment_receipt_detail and pass
 * the new root to bind. bind looks up each child by ID and calls the private constructor only
 * after every lookup has succeeded, so each public field of a returned instance is non-null. bind
 * can also be called directly on a view that is already inflated. A missing ID throws
 * NullPointerException, and a root that is not a ConstraintLayout throws ClassCastException.
 */
package io.hetero.receiptmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import io.hetero.receiptmanager.R;

public final class FragmentReceiptDetailBinding implements ViewBinding {
  /**
   * This is the view handed to bind, not a looked-up child, so it is never searched by ID; callers
   * reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView merchantAddress;

  @NonNull
  public final TextView merchantCity;

  @NonNull
  public final TextView merchantPhone;

  @NonNull
  public final TextView merchantPostcode;

  @NonNull
  public final TextView merchantState;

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
  public final RecyclerView receiptRecyclerView;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final TextView totalPriceCurrency;

  /**
   * Private, so instances come only from bind, which calls this only once all fifteen lookups have
   * returned non-null views.
   */
  private FragmentReceiptDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView merchantAddress, @NonNull TextView merchantCity,
      @NonNull TextView merchantPhone, @NonNull TextView merchantPostcode,
      @NonNull TextView merchantState, @NonNull MaterialCardView myCardView,
      @NonNull LinearLayout priceContainer, @NonNull TextView receiptItemDate,
      @NonNull ShapeableImageView receiptItemImage, @NonNull TextView receiptItemTime,
      @NonNull TextView receiptItemTitle, @NonNull RecyclerView receiptRecyclerView,
      @NonNull LinearLayout textContainer, @NonNull TextView totalPrice,
      @NonNull TextView totalPriceCurrency) {
    this.rootView = rootView;
    this.merchantAddress = merchantAddress;
    this.merchantCity = merchantCity;
    this.merchantPhone = merchantPhone;
    this.merchantPostcode = merchantPostcode;
    this.merchantState = merchantState;
    this.myCardView = myCardView;
    this.priceContainer = priceContainer;
    this.receiptItemDate = receiptItemDate;
    this.receiptItemImage = receiptItemImage;
    this.receiptItemTime = receiptItemTime;
    this.receiptItemTitle = receiptItemTitle;
    this.receiptRecyclerView = receiptRecyclerView;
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
  public static FragmentReceiptDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root is returned detached, and the layout_ attributes on its
    // root element are not turned into LayoutParams, since there is no parent to build them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, while a non-null parent still supplies the root's LayoutParams. Attaching is left to
    // the explicit addView below, so attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_receipt_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws while the root is already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed. For
    // example, if both merchant_city and total_price are absent, the lookups stop at merchant_city
    // and only that ID is reported.
    missingId: {
      id = R.id.merchant_address;
      TextView merchantAddress = ViewBindings.findChildViewById(rootView, id);
      if (merchantAddress == null) {
        break missingId;
      }

      id = R.id.merchant_city;
      TextView merchantCity = ViewBindings.findChildViewById(rootView, id);
      if (merchantCity == null) {
        break missingId;
      }

      id = R.id.merchant_phone;
      TextView merchantPhone = ViewBindings.findChildViewById(rootView, id);
      if (merchantPhone == null) {
        break missingId;
      }

      id = R.id.merchant_postcode;
      TextView merchantPostcode = ViewBindings.findChildViewById(rootView, id);
      if (merchantPostcode == null) {
        break missingId;
      }

      id = R.id.merchant_state;
      TextView merchantState = ViewBindings.findChildViewById(rootView, id);
      if (merchantState == null) {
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

      id = R.id.receipt_recycler_view;
      RecyclerView receiptRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (receiptRecyclerView == null) {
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

      // The root is cast only after every lookup has passed, so a wrong root type shows up as
      // ClassCastException only when no child view is missing.
      return new FragmentReceiptDetailBinding((ConstraintLayout) rootView, merchantAddress,
          merchantCity, merchantPhone, merchantPostcode, merchantState, myCardView,
          priceContainer, receiptItemDate, receiptItemImage, receiptItemTime, receiptItemTitle,
          receiptRecyclerView, textContainer, totalPrice, totalPriceCurrency);
    }
    // getResourceName turns the integer ID into its full package:type/entry name, so the message
    // names the view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
