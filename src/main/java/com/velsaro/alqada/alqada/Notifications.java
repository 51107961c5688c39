package com.velsaro.alqada.alqada;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The notifications page. The only notification state the app keeps is the unread count on the
 * launcher badge, which opening this page clears.
 */
public class Notifications extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpChrome(R.layout.activity_notifications, R.id.drawer_layout_notifications, R.id.side_navigation_drawer_view_notifications,
                "الإشعارات", R.id.side_navigation_drawer_home);
        TextView content = findViewById(R.id.notifications_content);
        content.setTypeface(typeFace);

        getSharedPreferences("notification_counter_cache", Context.MODE_PRIVATE).edit()
                .putInt("notification_counter_cache", 0).apply();
        ShortcutBadger.applyCount(this, 0);
    }
}
