/*
 * Opens MainActivity for the seeded user, waits for the cart badge, then clicks each of the five
 * tab buttons in turn and checks which fragment is shown. The tab and fragment arrays are read by
 * the same index, so their orders must match. Home comes last, which checks that switching back
 * works.
 */
package com.galdetia.dinghuobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galdetia.dinghuobao.ui.activity.main.MainActivity;
import com.galdetia.dinghuobao.ui.fragment.ActivityFragment;
import com.galdetia.dinghuobao.ui.fragment.HomeFragment;
import com.galdetia.dinghuobao.ui.fragment.MineFragment;
import com.galdetia.dinghuobao.ui.fragment.ShoppingCartFragment;
import com.galdetia.dinghuobao.ui.fragment.TypeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen: its five tabs and the cart badge. */
public class MainJobTest extends AppTestBase {

    @Test
    public void tabsSwitchFragmentsAndBadgeSumsTheCart() throws Exception {
        storeSeededUser();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView badge = (TextView) activity.findViewById(R.id.goods_count);
        // the seeded cart holds 4 + 5 on sale and 1 no longer sold
        idleUntil(() -> "9".equals(badge.getText().toString()));
        assertTrue(visible(activity) instanceof HomeFragment);

        int[] tabs = {R.id.type_btn, R.id.activity_btn, R.id.shopping_cart_relative_btn, R.id.mine_btn, R.id.home_btn};
        Class<?>[] fragments = {TypeFragment.class, ActivityFragment.class, ShoppingCartFragment.class,
                MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // executePendingTransactions runs each switch at once, so visible() reads the fragment
            // just chosen.
            activity.getSupportFragmentManager().executePendingTransactions();
            assertEquals(fragments[i], visible(activity).getClass());
        }
    }
}
