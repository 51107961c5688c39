/*
 * Shows the acceptance-mechanism screen: a static text view under a toolbar whose title uses a
 * font loaded from the app's assets, plus a side drawer and a bottom bar for moving to other
 * screens. The login status read from the "Login" preferences in onCreate is kept in a field and
 * decides which drawer and options-menu items appear. When logged in, onCreate also parses the
 * cached "accountData" JSON. From it, it fills the drawer header with the selected student's
 * details. It also reveals a tappable installment alert if any of that student's installments has
 * the unpaid status text.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcceptanceMech extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public Toolbar toolbar;
    public TextView toolbarTitle;
    public TextView studentNameSideNavigationDrawerHeader , studentSchoolSideNavigationDrawerHeader , studentStageSideNavigationDrawerHeader;
    public Typeface typeFace;
    /**
     * status is filled in onCreate and read again by onCreateOptionsMenu, which the framework
     * calls later. DEFAULT ("NA") is what getString returns when no status is stored, so status is
     * not null for the equals checks.
     */
    String status, DEFAULT = "NA";
    SharedPreferences studentSharedPreferences;
    String studentSelector;
    /**
     * Compared against the "status" field of each installment entry. A match is what makes the
     * installment alert appear.
     */
    String installmentStatus = "غير مدفوع";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_mech);

        /*  this code check the login status */

        SharedPreferences sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
        // After logout the key is written with null, which SharedPreferences treats as removal, so
        // this read falls back to DEFAULT.
        status = sharedPreferences.getString("status", DEFAULT);

        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // This asset font is used for the toolbar title, the drawer header texts and the page
        // content. The drawer and bottom-bar item titles get FontTypeface's font instead, in the
        // helper methods below.
        typeFace = Typeface.createFromAsset(getAssets(),"fonts/stvr.ttf");
        toolbarTitle.setText(R.string.acceptance_activity_title);
        toolbarTitle.setTypeface(typeFace);
        setSupportActionBar(toolbar);
        // Hides the action bar's own title so only the custom toolbarTitle view shows the screen
        // name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_acceptance_mech);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        actionBarDrawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.side_navigation_drawer_view_acceptance_mech);
        navigationView.setNavigationItemSelectedListener(this);
        // These items are only made visible here, when logged in. Otherwise they keep whatever
        // visibility the menu resource gives them.
        if (status.equals("Logged ON")) {
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_students).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_features).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout).setVisible(true);
        }

        // The drawer has its header at index 0. The three header text views are looked up inside
        // it, not in the activity layout.
        View headerView= navigationView.getHeaderView(0);
        studentNameSideNavigationDrawerHeader = headerView.findViewById(R.id.side_header_navigation_drawer_student_name_id);
        studentNameSideNavigationDrawerHeader.setTypeface(typeFace);
        studentSchoolSideNavigationDrawerHeader = headerView.findViewById(R.id.side_header_navigation_drawer_student_school_id);
        studentSchoolSideNavigationDrawerHeader.setTypeface(typeFace);
        studentStageSideNavigationDrawerHeader = headerView.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
        studentStageSideNavigationDrawerHeader.setTypeface(typeFace);
        changeTypefaceSideNavigationDrawer(navigationView);

        BottomNavigationView bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
        changeTypefaceBottomNavigationBar(bottomNavigationBar);
        bottomNavigationBar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // Each bottom item reopens MainActivity with a "FragmentName" extra naming the
                // section to show. An unmatched id starts nothing, but the method still returns
                // true.
                switch (menuItem.getItemId()){
                    case R.id.bottom_navigation_bar_news:
                        Intent navNews = new Intent(getBaseContext(), MainActivity.class);
                        navNews.putExtra("FragmentName", "Home");
                        startActivity(navNews);
                        break;
                    case R.id.bottom_navigation_bar_events:
                        Intent navAlbums = new Intent(getBaseContext(), MainActivity.class);
                        navAlbums.putExtra("FragmentName", "Event");
                        startActivity(navAlbums);
                        break;
                    case R.id.bottom_navigation_bar_contact_us:
                        Intent navCUS = new Intent(getBaseContext(), MainActivity.class);
                        navCUS.putExtra("FragmentName", "Contact");
                        startActivity(navCUS);
                        break;
                }
                return true;
            }
        });

        TextView content = findViewById(R.id.acceptance_mech_content);
        content.setTypeface(typeFace);
        TextView installmentAlert_title          = findViewById(R.id.installments_alert_title);
        installmentAlert_title          .setTypeface(typeFace);

        final View view_installment = findViewById(R.id.home_installment_alert);
        // Only logged-in users get the header details and the installment check. Logged-out users
        // keep the layout's default header text and alert visibility.
        if(status.equals("Logged ON")) {
        SharedPreferences installment = getSharedPreferences("installment_cache", Context.MODE_PRIVATE);
        if(installment!=null) {

          SharedPreferences payments            = getSharedPreferences("accountData", Context.MODE_PRIVATE);
          // With no cached data the default is an empty string. Parsing it throws JSONException,
          // which the catch below absorbs, so nothing in this block takes effect.
          String paymentsResponse               = payments.getString("accountData", "");
          try {
               JSONObject jsonObject             = new JSONObject(paymentsResponse);
               JSONArray accountArray            = jsonObject.getJSONArray("accountData");
               // Only the first account object is read; any further entries in "accountData" are
               // ignored.
               JSONObject jsonData               = accountArray.getJSONObject(0);
               JSONArray jsonStudentsArray       = jsonData.getJSONArray("students");
               studentSharedPreferences          = getSharedPreferences("selectStudent", Context.MODE_PRIVATE);
               // The stored selector is a string index into the students array and defaults to
               // "0", the first student. An index past the end makes getJSONObject throw
               // JSONException, which the catch absorbs.
               studentSelector                   = studentSharedPreferences.getString("studentSelector", "0");
               int selector                      = Integer.parseInt(studentSelector);
               JSONObject data                   = jsonStudentsArray.getJSONObject(selector);
               studentNameSideNavigationDrawerHeader.setText(data.getString("name"));
               studentSchoolSideNavigationDrawerHeader.setText(data.getString("school"));
               // Joins class and group with a dash. For example, class "3" and class_group "B"
               // give "3 - B".
               studentStageSideNavigationDrawerHeader.setText(data.getString("class") +" - "+ data.getString("class_group"));
               JSONArray jsonPaymentsArray = data.getJSONArray("installment");
               JSONObject elemnet;
               // Scans installments in order and stops at the first matching status. One unpaid
               // entry is enough to show the alert and make a tap open Installments. With no match
               // the alert keeps its layout visibility.
               for (int ii = 0; ii < jsonPaymentsArray.length(); ii++) {
                    elemnet = jsonPaymentsArray.getJSONObject(ii);
                    String status = elemnet.getString("status");
                    if (installmentStatus.equals(status)) {
                        view_installment.setVisibility(View.VISIBLE);
                        view_installment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getBaseContext(), Installments.class);
                                startActivity(intent);
                            }
                        });
                        break;
                    }
               }

          } catch (JSONException e) {
                e.printStackTrace();
          }
        }        
        }


    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does it run the default
        // back behaviour and finish this activity.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_acceptance_mech);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_main_option_menu, menu);

        // When logged in, the login and form entries are swapped for notifications, installments
        // and request entries. When logged out, the menu resource's defaults stand.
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
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Each known item starts its screen. The result still comes from the superclass call at
        // the end, so the click is not marked as consumed here.
        if (id == R.id.option_menu_login) {
            startActivity(new Intent(this, Login.class));
        }else if (id == R.id.option_menu_job_form) {
            startActivity(new Intent(this, JobForm.class));
        }else if (id == R.id.option_menu_student_form) {
            startActivity(new Intent(this, StudentForm.class));
        }else if (id == R.id.option_menu_notifications) {
            startActivity(new Intent(this, Notifications.class));
        }else if (id == R.id.option_menu_request) {
            startActivity(new Intent(this, RequestMessage.class));
        }else if (id == R.id.option_menu_installments) {
            startActivity(new Intent(this, Installments.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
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
            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_acceptance_mech);
            drawerLayout.closeDrawer(GravityCompat.START);
        }  else if (id == R.id.side_navigation_drawer_student_request) {
            startActivity(new Intent(this, StudentRequest.class));
        } else if (id == R.id.side_navigation_drawer_job_request) {
            startActivity(new Intent(this, JobForm.class));
        }  else if (id == R.id.side_navigation_drawer_app_about) {
            startActivity(new Intent(this, AppAbout.class));
        }  else if (id == R.id.side_navigation_drawer_students) {
            startActivity(new Intent(this, Students.class));
        }  else if (id == R.id.side_navigation_drawer_logout) {
            // Logout clears the stored status and goes to MainActivity. This activity's own status
            // field and menus are not updated by it.
            SharedPreferences sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("status", null);
            editor.apply();
            startActivity(new Intent(this, MainActivity.class));
        }

        // The drawer is closed after every selection, including ones that start another activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout_acceptance_mech);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Takes the clicked View as its only parameter and just shows a toast. No avatar is changed.
     */
    public void avatarChange(View view){
        Toast.makeText(this, "here we can change avatar !!", Toast.LENGTH_LONG).show();
    }

    /**
     * Each drawer item's title is rewritten with the FontTypeface font through applyFontToItem.
     * Every item looked up here must exist in the drawer menu, or applyFontToItem gets a null
     * item.
     */
    private void changeTypefaceSideNavigationDrawer(NavigationView navigationView){
        Typeface typeFace = new FontTypeface(this).getTypefaceAndroid();

        MenuItem mi_side_navigation_drawer_home = navigationView.getMenu().findItem(R.id.side_navigation_drawer_home);
        applyFontToItem(mi_side_navigation_drawer_home, typeFace);

        MenuItem mi_side_navigation_drawer_features = navigationView.getMenu().findItem(R.id.side_navigation_drawer_features);
        applyFontToItem(mi_side_navigation_drawer_features, typeFace);

        MenuItem mi_side_navigation_drawer_about_us = navigationView.getMenu().findItem(R.id.side_navigation_drawer_about_us);
        applyFontToItem(mi_side_navigation_drawer_about_us, typeFace);

        MenuItem mi_side_navigation_drawer_staff = navigationView.getMenu().findItem(R.id.side_navigation_drawer_staff);
        applyFontToItem(mi_side_navigation_drawer_staff, typeFace);

        MenuItem mi_side_navigation_drawer_accept_mechanism = navigationView.getMenu().findItem(R.id.side_navigation_drawer_accept_mechanism);
        applyFontToItem(mi_side_navigation_drawer_accept_mechanism, typeFace);
        // Marks this screen's entry as checked so the drawer highlights where the user is.
        mi_side_navigation_drawer_accept_mechanism.setChecked(true);

        MenuItem mi_side_navigation_drawer_student_request = navigationView.getMenu().findItem(R.id.side_navigation_drawer_student_request);
        applyFontToItem(mi_side_navigation_drawer_student_request, typeFace);

        MenuItem mi_side_navigation_drawer_job_request = navigationView.getMenu().findItem(R.id.side_navigation_drawer_job_request);
        applyFontToItem(mi_side_navigation_drawer_job_request, typeFace);

        MenuItem mi_side_navigation_drawer_app_about = navigationView.getMenu().findItem(R.id.side_navigation_drawer_app_about);
        applyFontToItem(mi_side_navigation_drawer_app_about, typeFace);

        MenuItem mi_side_navigation_drawer_student = navigationView.getMenu().findItem(R.id.side_navigation_drawer_students);
        applyFontToItem(mi_side_navigation_drawer_student, typeFace);

        MenuItem mi_side_navigation_drawer_logout = navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout);
        applyFontToItem(mi_side_navigation_drawer_logout, typeFace);
    }

    /**
     * Same font treatment for the bottom bar.
     */
    private void changeTypefaceBottomNavigationBar(BottomNavigationView bottomNavigationView){
        Typeface typeFace = new FontTypeface(this).getTypefaceAndroid();

        MenuItem mi_bottom_navigation_bar_contact_us = bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_contact_us);
        applyFontToItem(mi_bottom_navigation_bar_contact_us, typeFace);
        // All three items are unchecked because this screen is none of the MainActivity sections
        // the bottom bar opens.
        mi_bottom_navigation_bar_contact_us.setChecked(false);

        MenuItem mi_bottom_navigation_bar_news = bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_news);
        applyFontToItem(mi_bottom_navigation_bar_news, typeFace);
        mi_bottom_navigation_bar_news.setChecked(false);

        MenuItem mi_bottom_navigation_bar_events = bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_events);
        applyFontToItem(mi_bottom_navigation_bar_events, typeFace);
        mi_bottom_navigation_bar_events.setChecked(false);
    }

    /**
     * Copies the item's title into a SpannableString and covers it from 0 to its full length with
     * a ChangeTypeface span built from the given font. The span is inclusive at both ends. The
     * styled copy then replaces the plain title. An empty title gives a zero-length span.
     */
    private void applyFontToItem(MenuItem item, Typeface font) {
        SpannableString mNewTitle = new SpannableString(item.getTitle());
        mNewTitle.setSpan(new ChangeTypeface("", font, 14), 0, mNewTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(mNewTitle);
    }
}
