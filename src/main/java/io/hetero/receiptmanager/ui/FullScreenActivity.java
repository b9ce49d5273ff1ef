/*
 * Shows one image in a zoomable PhotoView, loaded by Glide from the path in the "image_path"
 * intent extra. A tap on the photo closes the activity with its shared-element return transition.
 * Back first resets any zoom and leaves only when the image is already at scale 1.
 */
package io.hetero.receiptmanager.ui;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;

import io.hetero.receiptmanager.GlideApp;
import io.hetero.receiptmanager.R;

public class FullScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_full_screen);

        PhotoView photoView = findViewById(R.id.full_screen_image);
        String imagePath = getIntent().getStringExtra("image_path");

        GlideApp.with(this)
                .load(imagePath)
                .into(photoView);

        photoView.setOnPhotoTapListener((view, x, y) -> {
            // Handle tap dismiss behavior
            supportFinishAfterTransition();
        });

        // Created enabled, so this callback receives back presses before the default handling
        // does.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Reset the zoom to the initial (scale = 1.0)
                if (photoView.getScale() > 1.0f) {
                    // This animates the scale back to 1. The callback stays enabled, so the next
                    // back press reaches the else branch.
                    photoView.setScale(1.0f, true);
                } else {
                    // If already unzoomed, proceed with the default back press behavior
                    setEnabled(false);
                    // The callback was disabled just before this re-dispatch, so the dispatcher
                    // passes the press to the default handling, which finishes the activity,
                    // instead of calling this handler again.
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        };

        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }
}
