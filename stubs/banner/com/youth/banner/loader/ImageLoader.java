// Stand-in for the youth Banner 1.4 library (com.youth.banner, not served by any registry): the
// image loader a banner shows its items with.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows the item path (a URL or a bean) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
