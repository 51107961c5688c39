/*
 * Shows a terms screen with a fixed title, a styled content text, a side drawer, a bottom bar and
 * an installments alert, using a font loaded from assets. onCreate stores the login state from the
 * "Login" preferences in status. That string then controls the visibility of drawer items,
 * option-menu items and the alert, and onCreateOptionsMenu reads it too, so onCreate must run
 * first. Drawer, bottom bar and option menu each turn an item id into a startActivity call. The
 * drawer's logout entry removes the stored status and returns to MainActivity.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public class Terms extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set once in onCreate; both onCreate and onCreateOptionsMenu compare it with "Logged ON".
     */
    String status;
    /**
     * Returned when the "status" key is absent, for example after logout removed it, so the
     * equals() calls always have a non-null receiver.
     */
    String DEFAULT = "NA";

    public Toolbar toolbar;
    public TextView toolbarTitle;
    public TextView studentNameSideNavigationDrawerHeader;
    public TextView studentStageSideNavigationDrawerHeader;
    /**
     * Asset font used for the toolbar title, the two header texts, the terms content and the alert
     * title; menu items get theirs from FontTypeface.
     */
    public Typeface typeFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms);
        // Same preferences file and key that the logout branch below clears.
        SharedPreferences sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
        status = sharedPreferences.getString("status", DEFAULT);

        // toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // Loaded fresh on each onCreate.
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/stvr.ttf");
        toolbarTitle.setText("شروط الانتساب");
        toolbarTitle.setTypeface(typeFace);

        // Makes the toolbar the action bar so the option menu appears on it; the default title is
        // turned off because toolbarTitle carries the styled text.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // side navigation drawer
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_terms);
        // Links the drawer to the toolbar's navigation icon; the two strings are the accessibility
        // descriptions for opening and closing.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Brings the toolbar icon in line with the drawer's current state.
        drawerToggle.syncState();

        NavigationView navigationViewSideNavigationDrawer = findViewById(R.id.side_navigation_drawer_view_terms);
        navigationViewSideNavigationDrawer.setNavigationItemSelectedListener(this);

        // Logged-on users see the students, features and logout entries; for anyone else these
        // keep the visibility set in the menu resource.
        if (status.equals("Logged ON")) {
            navigationViewSideNavigationDrawer.getMenu().findItem(R.id.side_navigation_drawer_students).setVisible(true);
            navigationViewSideNavigationDrawer.getMenu().findItem(R.id.side_navigation_drawer_features).setVisible(true);
            navigationViewSideNavigationDrawer.getMenu().findItem(R.id.side_navigation_drawer_logout).setVisible(true);
        }

        // First header view of the drawer; this screen styles its name and stage texts.
        View headerView = navigationViewSideNavigationDrawer.getHeaderView(0);
        studentNameSideNavigationDrawerHeader = headerView.findViewById(R.id.side_header_navigation_drawer_student_name_id);
        studentNameSideNavigationDrawerHeader.setTypeface(typeFace);
        studentStageSideNavigationDrawerHeader = headerView.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
        studentStageSideNavigationDrawerHeader.setTypeface(typeFace);

        // Applies the FontTypeface font to the drawer titles through spans, since menu items have
        // no setTypeface.
        changeTypefaceSideNavigationDrawer(navigationViewSideNavigationDrawer);

        // bottom navigation bar
        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation_bar);
        changeTypefaceBottomNavigationBar(bottomNavigation);

        // Each tab opens MainActivity with a "FragmentName" extra ("Home", "Event" or "Contact").
        // It returns true for any id, which marks the tapped item as selected.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.bottom_navigation_bar_news: {
                        Intent intent =  new Intent(getBaseContext(), MainActivity.class);
                        intent.putExtra("FragmentName", "Home");
                        startActivity(intent);
                        break;
                    }
                    case R.id.bottom_navigation_bar_events: {
                        Intent intent =  new Intent(getBaseContext(), MainActivity.class);
                        intent.putExtra("FragmentName", "Event");
                        startActivity(intent);
                        break;
                    }
                    case R.id.bottom_navigation_bar_contact_us: {
                        Intent intent =  new Intent(getBaseContext(), MainActivity.class);
                        intent.putExtra("FragmentName", "Contact");
                        startActivity(intent);
                        break;
                    }
                }
                return true;
            }
        });
        // In this layout the terms text uses the id acceptance_mech_content; it gets the asset
        // font.
        TextView termsContent = findViewById(R.id.acceptance_mech_content);
        termsContent.setTypeface(typeFace);
        TextView installmentsAlertTitle = findViewById(R.id.installments_alert_title);
        installmentsAlertTitle.setTypeface(typeFace);
        View alert = findViewById(R.id.home_installment_alert);
        // The alert is shown only for logged-on users; otherwise its layout visibility stands.
        if (status.equals("Logged ON"))
            alert.setVisibility(View.VISIBLE);
    }

    /**
     * Closes an open drawer on the first back press; the default back handling runs only once the
     * drawer is closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_terms);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_main_option_menu, menu);

        // When logged on, notifications and installments are shown, while request, login and both
        // forms are hidden; when not logged on, the resource defaults stay.
        if (status.equals("Logged ON")){
            menu.findItem(R.id.option_menu_notifications).setVisible(true);
            menu.findItem(R.id.option_menu_installments).setVisible(true);
            menu.findItem(R.id.option_menu_request).setVisible(false);
            menu.findItem(R.id.option_menu_login).setVisible(false);
            menu.findItem(R.id.option_menu_job_form).setVisible(false);
            menu.findItem(R.id.option_menu_student_form).setVisible(false);
        }

        return true;
    }

    /**
     * Opens the activity for the chosen id, then returns the superclass result so unlisted ids
     * still get default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.option_menu_login) {
            Intent intent = new Intent(this, Login.class);
            startActivity(intent);
        }
        else if (id == R.id.option_menu_job_form) {
            Intent intent = new Intent(this, JobForm.class);
            startActivity(intent);
        }
        else if (id == R.id.option_menu_student_form) {
            Intent intent = new Intent(this, StudentForm.class);
            startActivity(intent);
        }
        else if (id == R.id.option_menu_notifications) {
            Intent intent = new Intent(this, Notifications.class);
            startActivity(intent);
        }
        else if (id == R.id.option_menu_request) {
            // On this screen the request item opens Chat.
            Intent intent = new Intent(this, Chat.class);
            startActivity(intent);
        }
        else if (id == R.id.option_menu_installments) {
            Intent intent = new Intent(this, Installments.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the picked screen, closes the drawer whatever the item was, and returns true to mark
     * it selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

        switch (menuItem.getItemId()){
            case R.id.side_navigation_drawer_home: {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.side_navigation_drawer_features: {
                Intent intent = new Intent(this, Features.class);
                startActivity(intent);
                break;
            }
            case R.id.side_navigation_drawer_about_us: {
                Intent intent = new Intent(this, AboutUs.class);
                startActivity(intent);
                break;
            }
            case R.id.side_navigation_drawer_staff: {
                Intent intent = new Intent(this, BoysSchool.class);
                startActivity(intent);
                break;
            }
            case R.id.side_navigation_drawer_accept_mechanism: {
                Intent intent = new Intent(this, AcceptanceMech.class);
                startActivity(intent);
                break;
            }
            case R.id.side_navigation_drawer_students: {
                Intent intent = new Intent(this, Students.class);
                startActivity(intent);
                break;
            }
            case R.id.side_navigation_drawer_logout: {
                // Putting null for "status" removes the key, so later reads fall back to DEFAULT
                // and the member-only items revert to their resource visibility. apply updates
                // memory at once and saves to disk in the background, so the MainActivity started
                // next sees the change.
                SharedPreferences sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("status", null);
                editor.apply();
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
            }
        }

        // Closes the drawer here so it is shut if the user navigates back to this screen.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_terms);
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Shaped as a View click handler; it only shows a long toast.
     */
    public void avatarChange(View view) {
        Toast.makeText(this, "here we can change avatar !!", Toast.LENGTH_LONG).show();
    }

    /**
     * Creates one FontTypeface font and spans it over the titles of all seven drawer items,
     * whether or not they are visible.
     */
    private void changeTypefaceSideNavigationDrawer(NavigationView navigationView) {
        FontTypeface fontTypeface = new FontTypeface(this);
        Typeface font = fontTypeface.getTypefaceAndroid();
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_home), font);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_features), font);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_about_us), font);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_staff), font);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_accept_mechanism), font);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_students), font);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout), font);
    }
    /**
     * Same span treatment for the three bottom-bar items.
     */
    private void changeTypefaceBottomNavigationBar(BottomNavigationView bottomNavigationView) {
        FontTypeface fontTypeface = new FontTypeface(this);
        Typeface font = fontTypeface.getTypefaceAndroid();
        applyFontToItem(bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_contact_us), font);
        applyFontToItem(bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_news), font);
        applyFontToItem(bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_events), font);
    }
    /**
     * Wraps the item's title in a SpannableString and sets one ChangeTypeface span, built with the
     * font and 14, over its whole length. INCLUSIVE_INCLUSIVE also covers text added at either
     * end. For example, a 4-character title gets a span from 0 to 4.
     */
    private void applyFontToItem(MenuItem menuItem, Typeface font) {
        SpannableString mNewTitle = new SpannableString(menuItem.getTitle());
        mNewTitle.setSpan(new ChangeTypeface("", font, 14), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(mNewTitle);
    }

}
