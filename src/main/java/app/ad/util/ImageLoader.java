/*
 * Fetches the image at url with Picasso, scales it to width by height pixels, crops it around the
 * centre to fill that box, and sets it on the view.
 */
package app.ad.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads an image from its URL into a view, resized to width x height pixels (Picasso fetches and
 * decodes it off the main thread and sets it on the main thread).
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView view, int width, int height) {
        Picasso.with(context).load(url).resize(width, height).centerCrop().into(view);
    }
}
