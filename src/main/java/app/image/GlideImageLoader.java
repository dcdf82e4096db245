/*
 * Loads an image URL into an ImageView through Glide with rounded corners, optionally sending a
 * Referer header with the request. loadImage is the short form with no referer and a placeholder
 * resource of 0.
 */
package app.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.util.DimenUtils;

public class GlideImageLoader {
    public static void loadImage(Context context, String url, ImageView imageView, float radiusDp) {
        loadImageWithReferer(context, url, null, imageView, radiusDp, 0);
    }

    public static void loadImageWithReferer(Context context, String url, String referer, ImageView imageView,
                                            float radiusDp, int placeholderRes) {
        Object model = url;
        // The URL is wrapped in a GlideUrl carrying the header only when both url and referer are
        // non-empty; otherwise the bare string is the model.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(referer)) {
            model = new GlideUrl(url, new LazyHeaders.Builder().addHeader("Referer", referer).build());
        }
        Glide.with(context)
                .load(model)
                .placeholder(placeholderRes)
                .transform(new RoundedCorners(DimenUtils.dp2px(radiusDp)))
                .into(imageView);
    }
}
