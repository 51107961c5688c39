package com.velsaro.alqada.alqada;

import android.os.Bundle;
import android.widget.TextView;

/**
 * About the app: a static page with the chrome every screen has.
 */
public class AppAbout extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpChrome(R.layout.activity_app_about, R.id.drawer_layout_app_about, R.id.side_navigation_drawer_view_app_about,
                "حول التطبيق", R.id.side_navigation_drawer_app_about);
        TextView content = findViewById(R.id.app_about_content);
        content.setTypeface(typeFace);
    }
}
