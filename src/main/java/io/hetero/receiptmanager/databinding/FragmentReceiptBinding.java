/*
 * Binds the receipt list fragment layout: a ConstraintLayout holding a RecyclerView of receipts
 * and two title and value text pairs for a count and a total. inflate builds the tree and passes
 * it to bind, which looks up the five children by id in order and throws a NullPointerException
 * naming the first one missing.
 */
package io.hetero.receiptmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.hetero.receiptmanager.R;

public final class FragmentReceiptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * count and total hold the values, while countTitle and totalTitle are the labels shown next to
   * them.
   */
  @NonNull
  public final TextView count;

  @NonNull
  public final TextView countTitle;

  @NonNull
  public final RecyclerView receiptRecyclerView;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView totalTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentReceiptBinding(@NonNull ConstraintLayout rootView, @NonNull TextView count,
      @NonNull TextView countTitle, @NonNull RecyclerView receiptRecyclerView,
      @NonNull TextView total, @NonNull TextView totalTitle) {
    this.rootView = rootView;
    this.count = count;
    this.countTitle = countTitle;
    this.receiptRecyclerView = receiptRecyclerView;
    this.total = total;
    this.totalTitle = totalTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root rather than the parent; attaching then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup wins: with both receipt_recycler_view and total missing, the message
    // names receipt_recycler_view because it is checked first.
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.count_title;
      TextView countTitle = ViewBindings.findChildViewById(rootView, id);
      if (countTitle == null) {
        break missingId;
      }

      id = R.id.receipt_recycler_view;
      RecyclerView receiptRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (receiptRecyclerView == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_title;
      TextView totalTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // here instead of the missing-view exception.
      return new FragmentReceiptBinding((ConstraintLayout) rootView, count, countTitle,
          receiptRecyclerView, total, totalTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
