/*
 * Shows the first-run guide as a ViewPager of plain coloured pages, one per entry of PAGE_COLORS,
 * and reveals the start button only on the last page. Tapping that button opens the login screen
 * and finishes this activity. The adapter builds each page view on demand and removes it when the
 * pager drops it.
 */
package com.galdetia.dinghuobao.ui.guide;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.login.LoginActivity;
import com.galdetia.dinghuobao.ui.base.BaseActivity;

/**
 * 首次启动的引导页：三页占位图，最后一页的按钮进入登录页并关闭引导。
 */
public class GuideActivity extends BaseActivity {

    // 占位图的底色，每页一种
    private static final int[] PAGE_COLORS = {0xFFE57373, 0xFF64B5F6, 0xFF81C784};

    private ViewPager viewPager;
    private Button startBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
        startBtn = (Button) findViewById(R.id.guide_start_btn);

        viewPager.setAdapter(new GuideAdapter());
        // onPageSelected does not fire for the first page shown, so the button's visibility before
        // any swipe comes from the layout. With three colours, position 2 is the last page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //只有最后一页显示按钮
                startBtn.setVisibility(position == PAGE_COLORS.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardIntent(GuideActivity.this, LoginActivity.class);
                // Finishing here keeps the guide off the back stack, so Back from login does not
                // return to it.
                finish();
            }
        });
    }

    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGE_COLORS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough to match a key to its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(GuideActivity.this);
            imageView.setBackgroundColor(PAGE_COLORS[position]);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
