package com.velsaro.alqada.alqada;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The main screen. Its FragmentName extra picks the page: "Event" shows the videos, "Contact"
 * opens the contact page, and anything else, or no extra, shows the news.
 */
public class MainActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fragmentName = getIntent().getStringExtra("FragmentName");
        if ("Contact".equals(fragmentName)) {
            startActivity(new Intent(this, Request.class));
            finish();
            return;
        }
        setUpChrome(R.layout.activity_main, R.id.drawer_layout_main, R.id.side_navigation_drawer_view_main,
                "مدرسة المثال", R.id.side_navigation_drawer_home);

        Fragment fragment = new HomeFragment();
        if ("Event".equals(fragmentName)) {
            fragment = new EventsFragment();
            bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_events).setChecked(true);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_container, fragment).commit();
        }
    }
}
