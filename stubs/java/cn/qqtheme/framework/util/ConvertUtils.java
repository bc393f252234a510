// Stand-in for ConvertUtils (cn.qqtheme.framework.util), which no registry serves: only the calls this app makes.
package cn.qqtheme.framework.util;

import android.content.Context;

/**
 * Unit conversion helpers.
 */
public class ConvertUtils {

    /** Converts density-independent pixels to whole pixels for the context's screen. */
    public static int toPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
