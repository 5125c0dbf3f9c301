/*
 * Shows two fragment pages in a ViewPager with two image tabs above them. Tapping a tab moves the
 * pager to that page, and swiping changes which tab image looks pressed, so the two stay in sync.
 * The pager's adapter gets its two fragments right after it is attached, and the pager then opens
 * on Default_Tab. A banner ad is sized from the screen width after layout and follows the
 * activity's pause, resume and destroy calls.
 */
package cylatec.mp3cutter;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;


import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AdError;
import unnamed.AdUtils;
import unnamed.AdsInitializer;
import unnamed.AppUtils;
import unnamed.InitializationListener;
import unnamed.TabFragmentOne;
import unnamed.TabFragmentTwo;
import unnamed.TabPagerAdapter;

public class MyworkActivity extends AppCompatActivity {

    public TextView title;
    public TabPagerAdapter adapter;
    public ImageView back;
    public Context mContext;
    public ViewPager viewPager;
    public ImageView tab1, tab2;
    /**
     * Index of the page shown first; 0 is the page for tab1.
     */
    public static final int Default_Tab = 0;
    public AdView adView;
    public FrameLayout adContainer;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywork);
        mContext = MyworkActivity.this;
        AdsInitializer.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationComplete(AdError initializationStatus) {

            }
        });

        adContainer = findViewById(R.id.ad_view_container);
        // Posting defers ad creation until the container has been measured, so the screen metrics
        // are available.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(MyworkActivity.this);
                adView.setAdUnitId(getString(R.string.AdMob_Banner));
                adContainer.removeAllViews();
                adContainer.addView(adView);
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = AdUtils.getDisplayMetrics(display);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Banner width in dp; for example, 1440 px at density 3.5 gives 411 dp after
                // truncation.
                int adWidth = (int) (widthPixels / density);
                AdSize adSize = AdSize.forWidth(MyworkActivity.this,adWidth);

                AdRequest.Builder adBuilder = AdUtils.newRequestBuilder(adView, adSize);
                AdRequest request = new AdRequest(adBuilder);
                adView.loadAd(request);
            }
        });
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tab1 = (ImageView) findViewById(R.id.tab1);
        tab2 = (ImageView) findViewById(R.id.tab2);



        adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Page order here fixes the indexes 0 and 1 that the tab clicks and onPageSelected rely
        // on.
        adapter.fragments.add(new TabFragmentOne());
        adapter.fragments.add(new TabFragmentTwo());
        // Tell the pager and its observers that the pages changed
        adapter.notifyDataSetChanged();

        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {

                // Both tabs are reset before one is highlighted, so exactly one shows as pressed
                // for page 0 or 1 and neither does for any other index.
                tab1.setImageResource(R.drawable.tab1_unpress);
                tab2.setImageResource(R.drawable.tab2_unpress);
                if (position == 0) {
                    tab1.setImageResource(R.drawable.tab1_press);
                }
                if (position == 1) {
                    tab2.setImageResource(R.drawable.tab2_press);
                }
            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching pages this way also fires onPageSelected, which updates the tab
                // images.
                viewPager.setCurrentItem(0);
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        title.setTypeface(AppUtils.getTypeface(mContext, "Poppins-Regular.ttf"));

  
        AppUtils.setSize(back, 80, 80, false);
        AppUtils.setSize(tab1, 540, 170, false);
        AppUtils.setSize(tab2, 540, 170, false);
        AppUtils.setMargins(tab1, 0, 30, 0, 0, false);
        AppUtils.setMargins(tab2, 0, 30, 0, 0, false);

        // Set after the listener is registered so that a page change from this call reaches it.
        viewPager.setCurrentItem(Default_Tab);

    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
