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
