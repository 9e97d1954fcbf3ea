package com.business.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

/**
 * Stand-in for the project's image loader library: it hands on to Picasso 2.5.2. An empty URL
 * loads nothing and reports an error.
 */
public class Picasso {
    private final com.squareup.picasso.Picasso picasso;

    private Picasso(com.squareup.picasso.Picasso picasso) {
        this.picasso = picasso;
    }

    public static Picasso with(Context context) {
        return new Picasso(com.squareup.picasso.Picasso.with(context));
    }

    /** The same as {@link #with}, under the obfuscated name the ad view calls. */
    public static Picasso a(Context context) {
        return with(context);
    }

    /** The same as {@link #load}, under the obfuscated name the ad view calls. */
    public void a(ImageView view, String url, Callback callback) {
        load(view, url, callback);
    }

    public void load(ImageView view, String url, Callback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        picasso.load(url).into(view, callback);
    }
}
