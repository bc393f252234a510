// Stand-in for Banner's Transformer (com.youth.banner, 1.4), which no registry serves: only the calls this app makes.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page animations for Banner.setBannerAnimation.
 */
public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;

    /**
     * The outgoing page slides away to the left; the incoming page fades and grows in place
     * behind it.
     */
    public static class DepthPageTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View page, float position) {
            if (position <= -1 || position >= 1) {
                page.setAlpha(0f);
            } else if (position <= 0) {
                page.setAlpha(1f);
                page.setTranslationX(0f);
                page.setScaleX(1f);
                page.setScaleY(1f);
            } else {
                // Cancel the default slide so the page stays put while it fades and scales.
                page.setAlpha(1f - position);
                page.setTranslationX(page.getWidth() * -position);
                float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    }
}
