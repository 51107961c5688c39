/*
 * Sets up and drives the shared chrome of every screen that extends this class. A subclass must
 * call setUpChrome from onCreate before anything else. That call sets the layout and the fields
 * the other methods read: status from the "Login" preferences, typeFace, drawerLayout and
 * bottomNavigationView. The status "Logged ON" decides which drawer and options items are visible.
 * It also decides whether the drawer header and installment banner are filled from the cached
 * account JSON for the student chosen in "selectStudent".
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chrome every screen has, as AboutUs sets it up, for the screens that share it through this
 * class: toolbar title, side drawer with the chosen student in its header, unpaid-installment
 * banner, bottom bar and options menu. Each item opens what it opens from AboutUs.
 */
public abstract class DrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Fallback for a missing login status; anything but "Logged ON" counts as logged out.
     */
    String DEFAULT = "NA";
    String status;
    /**
     * Null until setUpChrome loads it; applyFontToItem and subclasses use it afterwards.
     */
    Typeface typeFace;
    DrawerLayout drawerLayout;
    BottomNavigationView bottomNavigationView;
    /**
     * Matched against each installment's status to decide whether the banner shows.
     */
    String installmentStatus = "غير مدفوع";

    /**
     * Sets the layout and wires its chrome. checkedItem is the drawer item of this page.
     */
    void setUpChrome(int layout, int drawer, int navigation, String title, int checkedItem) {
        // Must come first, since every findViewById below, and in subclasses, looks in this
        // layout. Each layout must contain toolbar, toolbar_title, bottom_navigation_bar and
        // installments_alert_title, or a null view throws here.
        setContentView(layout);
        status = getSharedPreferences("Login", Context.MODE_PRIVATE).getString("status", DEFAULT);
        // Set before the menu loops below, which read it through applyFontToItem.
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/stvr.ttf");

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(title);
        toolbarTitle.setTypeface(typeFace);
        setSupportActionBar(toolbar);
        // The custom toolbar_title shows the title, so the action bar's own title is hidden to
        // avoid showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawerLayout = findViewById(drawer);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Matches the toolbar icon to the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(navigation);
        navigationView.setNavigationItemSelectedListener(this);
        Menu drawerMenu = navigationView.getMenu();
        // This code only shows these items and never hides them, so when logged out they keep the
        // visibility the menu resource gives them.
        if (status.equals("Logged ON")) {
            drawerMenu.findItem(R.id.side_navigation_drawer_features).setVisible(true);
            drawerMenu.findItem(R.id.side_navigation_drawer_students).setVisible(true);
            drawerMenu.findItem(R.id.side_navigation_drawer_logout).setVisible(true);
        }
        // getItem walks only top-level items, so items inside submenus keep the default font.
        for (int i = 0; i < drawerMenu.size(); i++) {
            applyFontToItem(drawerMenu.getItem(i));
        }
        // checkedItem must be an id in this drawer menu, or findItem returns null and this throws.
        drawerMenu.findItem(checkedItem).setChecked(true);

        bottomNavigationView = findViewById(R.id.bottom_navigation_bar);
        Menu bottomMenu = bottomNavigationView.getMenu();
        for (int i = 0; i < bottomMenu.size(); i++) {
            applyFontToItem(bottomMenu.getItem(i));
        }
        // Every bottom item reopens MainActivity with a page name: news gives "Home", events gives
        // "Event", and any other id gives "Contact", which MainActivity turns into the contact
        // page.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                int id = menuItem.getItemId();
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                if (id == R.id.bottom_navigation_bar_news) {
                    intent.putExtra("FragmentName", "Home");
                } else if (id == R.id.bottom_navigation_bar_events) {
                    intent.putExtra("FragmentName", "Event");
                } else {
                    intent.putExtra("FragmentName", "Contact");
                }
                startActivity(intent);
                return true;
            }
        });

        View header = navigationView.getHeaderView(0);
        TextView studentName = header.findViewById(R.id.side_header_navigation_drawer_student_name_id);
        TextView studentSchool = header.findViewById(R.id.side_header_navigation_drawer_student_school_id);
        TextView studentStage = header.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
        studentName.setTypeface(typeFace);
        studentSchool.setTypeface(typeFace);
        studentStage.setTypeface(typeFace);
        TextView installmentTitle = findViewById(R.id.installments_alert_title);
        installmentTitle.setTypeface(typeFace);

        if (status.equals("Logged ON")) {
            // The same path DegreesFragment reads, accountData[0].students[selector]; the selector
            // defaults to "0", the first student.
            String accountData = getSharedPreferences("accountData", MODE_PRIVATE).getString("accountData", "");
            String studentSelector = getSharedPreferences("selectStudent", Context.MODE_PRIVATE).getString("studentSelector", "0");
            try {
                JSONObject student = new JSONObject(accountData).getJSONArray("accountData").getJSONObject(0)
                        .getJSONArray("students").getJSONObject(Integer.parseInt(studentSelector));
                studentName.setText(student.getString("name"));
                studentSchool.setText(student.getString("school"));
                // Stage is class and group joined, e.g. class "3" and group "B" give "3 - B".
                studentStage.setText(student.getString("class") + " - " + student.getString("class_group"));

                JSONArray installmentArray = student.getJSONArray("installment");
                // Stops at the first installment whose status matches, since one match is enough
                // to show the banner and wire its tap to Installments. With no match, the banner
                // keeps the layout's visibility.
                for (int x = 0; x < installmentArray.length(); x++) {
                    if (installmentStatus.equals(installmentArray.getJSONObject(x).getString("status"))) {
                        View installmentAlert = findViewById(R.id.home_installment_alert);
                        installmentAlert.setVisibility(View.VISIBLE);
                        installmentAlert.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(getBaseContext(), Installments.class));
                            }
                        });
                        break;
                    }
                }
            } catch (JSONException e) {
                // A missing key keeps what was already set: with no "installment" array, name,
                // school and stage are filled but no banner shows.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press, so the user closes it before leaving the screen.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_main_option_menu, menu);
        // Reads status, so setUpChrome must already have run. When logged in, the login and form
        // items give way to notifications, installments and request.
        if (status.equals("Logged ON")) {
            menu.findItem(R.id.option_menu_notifications).setVisible(true);
            menu.findItem(R.id.option_menu_installments).setVisible(true);
            menu.findItem(R.id.option_menu_request).setVisible(true);
            menu.findItem(R.id.option_menu_login).setVisible(false);
            menu.findItem(R.id.option_menu_job_form).setVisible(false);
            menu.findItem(R.id.option_menu_student_form).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.option_menu_login) {
            startActivity(new Intent(this, Login.class));
        } else if (id == R.id.option_menu_job_form) {
            startActivity(new Intent(this, JobForm.class));
        } else if (id == R.id.option_menu_student_form) {
            startActivity(new Intent(this, StudentForm.class));
        } else if (id == R.id.option_menu_notifications) {
            startActivity(new Intent(this, Notifications.class));
        } else if (id == R.id.option_menu_request) {
            startActivity(new Intent(this, RequestMessage.class));
        } else if (id == R.id.option_menu_installments) {
            startActivity(new Intent(this, Installments.class));
        }
        // The result is super's even after an activity was started here, not a fixed true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.side_navigation_drawer_home) {
            startActivity(new Intent(this, MainActivity.class));
        } else if (id == R.id.side_navigation_drawer_features) {
            startActivity(new Intent(this, Features.class));
        } else if (id == R.id.side_navigation_drawer_about_us) {
            startActivity(new Intent(this, AboutUs.class));
        } else if (id == R.id.side_navigation_drawer_staff) {
            startActivity(new Intent(this, BoysSchool.class));
        } else if (id == R.id.side_navigation_drawer_accept_mechanism) {
            startActivity(new Intent(this, AcceptanceMech.class));
        } else if (id == R.id.side_navigation_drawer_student_request) {
            startActivity(new Intent(this, StudentRequest.class));
        } else if (id == R.id.side_navigation_drawer_job_request) {
            startActivity(new Intent(this, JobForm.class));
        } else if (id == R.id.side_navigation_drawer_app_about) {
            startActivity(new Intent(this, AppAbout.class));
        } else if (id == R.id.side_navigation_drawer_students) {
            startActivity(new Intent(this, Students.class));
        } else if (id == R.id.side_navigation_drawer_logout) {
            SharedPreferences.Editor editor = getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
            // A null value removes the key, so the next read gets DEFAULT and screens set up
            // afterwards show the logged-out chrome.
            editor.putString("status", null);
            editor.apply();
            startActivity(new Intent(this, MainActivity.class));
        }
        // Runs for every item, including ids matched by no branch.
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    private void applyFontToItem(MenuItem item) {
        SpannableString spannableTitle = new SpannableString(item.getTitle());
        // Covers the whole title at 14 sp; INCLUSIVE_INCLUSIVE also covers text later inserted at
        // either end.
        spannableTitle.setSpan(new ChangeTypeface("", typeFace, 14), 0, spannableTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(spannableTitle);
    }
}
