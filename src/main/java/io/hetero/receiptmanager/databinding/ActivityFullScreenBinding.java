/*
 * Binds the full-screen layout, whose root is a FrameLayout holding a PhotoView. inflate builds
 * the view tree and hands it to bind, which looks the image view up by id and throws a
 * NullPointerException naming that id if it is absent.
 */
package io.hetero.receiptmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import io.hetero.receiptmanager.R;

public final class ActivityFullScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView fullScreenImage;

  private ActivityFullScreenBinding(@NonNull FrameLayout rootView,
      @NonNull PhotoView fullScreenImage) {
    this.rootView = rootView;
    this.fullScreenImage = fullScreenImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView lets the parent supply layout params while
    // bind still receives the inflated root; with true, inflate would return the parent instead.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id, so
    // the code after the block can name it in the exception.
    missingId: {
      id = R.id.full_screen_image;
      PhotoView fullScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenImage == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given view is not a FrameLayout.
      return new ActivityFullScreenBinding((FrameLayout) rootView, fullScreenImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
