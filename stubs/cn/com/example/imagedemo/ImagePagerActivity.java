// Stand-in for the image viewer sample's ImagePagerActivity: pages through the URLs of extra
// "image_urls", one image a page, starting at "image_index", with a "n/m" page indicator.
package cn.com.example.imagedemo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.ArrayList;

import cn.obvato.manmanapp.stkt.R;

/**
 * One ImageDetailFragment per URL is built only when its page is needed; if the "image_urls" extra
 * is missing, there are no pages and the indicator reads "0/0".
 */
public class ImagePagerActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_image_pager);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("image_urls");
        final int count = urls == null ? 0 : urls.size();
        final TextView indicator = (TextView) findViewById(R.id.indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public Fragment getItem(int position) {
                return ImageDetailFragment.newInstance(urls.get(position), position + 1, count, "");
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + count);
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        indicator.setText((count == 0 ? 0 : index + 1) + "/" + count);
        pager.setCurrentItem(index);
    }
}
