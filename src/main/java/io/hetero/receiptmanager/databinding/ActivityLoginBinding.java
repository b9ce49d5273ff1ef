/*
 * Binds the login layout: a ConstraintLayout holding a header, an app version label, email and
 * password input fields each wrapped in a TextInputLayout, and a login button. inflate creates the
 * view tree and passes it to bind, which finds each child by id in a fixed order and stops at the
 * first absent one, throwing a NullPointerException that names it. The built object exposes the
 * views as final fields so callers reach them without further lookups.
 */
package io.hetero.receiptmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.hetero.receiptmanager.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputEditText password;

  /**
   * The TextInputLayout wrappers are separate views from the edit texts; in Material components
   * they carry the floating hint and error text for the field inside them.
   */
  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextView tvHeader;

  /**
   * Private, so only bind creates instances, and every field has passed a null check by then.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appVersion,
      @NonNull Button btnLogin, @NonNull TextInputEditText email,
      @NonNull TextInputEditText password, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilPassword, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.btnLogin = btnLogin;
    this.email = email;
    this.password = password;
    this.tilEmail = tilEmail;
    this.tilPassword = tilPassword;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the inflated root as the return value; the optional
    // addView then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and the first failure wins: if both btnLogin and email are
    // missing, only btnLogin is named in the message.
    missingId: {
      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new ActivityLoginBinding((ConstraintLayout) rootView, appVersion, btnLogin, email,
          password, tilEmail, tilPassword, tvHeader);
    }
    // getResourceName turns the numeric id into its "package:type/name" form so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
