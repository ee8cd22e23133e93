/*
 * Loads a URL into an ImageView. The URL goes into the view's tag first, the bytes are fetched and
 * decoded on a worker thread, and the bitmap is posted back to the view.
 */
package com.tellavex.oldphone.ringtone.bindingadapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Binding adapter for image URLs: fetches the image off the main thread and shows it once
 * decoded, if the view still waits for the same URL.
 */
public final class ImageBindingAdapter {
    /**
     * A single worker thread, so downloads run one at a time in the order they were submitted.
     */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    private ImageBindingAdapter() {
    }

    public static void loadImage(final ImageView view, final String url) {
        // The tag holds the latest URL asked for. A null or empty URL still overwrites it, so an
        // older load that finishes later is dropped.
        view.setTag(url);
        if (url == null || url.isEmpty()) {
            return;
        }
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // The placeholder stays when the image cannot be fetched.
            }
            final Bitmap loaded = bitmap;
            if (loaded != null) {
                view.post(() -> {
                    // For example, if a recycled row is rebound from URL A to URL B, A's late
                    // bitmap fails this check and B's is the only one shown.
                    if (url.equals(view.getTag())) {
                        view.setImageBitmap(loaded);
                    }
                });
            }
        });
    }
}
