// Stand-in for Banner's ImageLoader (com.youth.banner.loader, 1.4), which no registry serves: only the calls this app makes.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Fills one banner page's ImageView from an item of the list given to Banner.setImages.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
