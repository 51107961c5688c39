/*
 * Shows the selected student's installments, read from account JSON cached in SharedPreferences,
 * inside a screen with a toolbar, side drawer and bottom bar. onCreate first reads the login
 * status from the "Login" preferences. A "Logged ON" status reveals extra drawer items and, in
 * onCreateOptionsMenu, extra option items. It then parses the "accountData" JSON, picks a student
 * by the index stored in "selectStudent", fills the drawer header and builds one InstallmentFeed
 * per installment for the ListView. A second pass over the same JSON shows an alert card when any
 * installment's status matches installmentStatus. Drawer, bottom bar and option-menu selections
 * each start another activity.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Installments extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public TextView studentNameSideNavigationDrawerHeader;
    public TextView studentSchoolSideNavigationDrawerHeader;
    public TextView studentStageSideNavigationDrawerHeader;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public Typeface typeFace;
    ArrayList<InstallmentFeed> installmentFeedsList;
    InstallmentFeedAdapter installmentFeedAdapter;
    /**
     * Fallback for status when the "Login" preferences hold no "status" key, so status is non-null
     * and the equals checks below can run.
     */
    String DEFAULT = "NA";
    /**
     * Read once in onCreate and compared with "Logged ON" there and in onCreateOptionsMenu; it is
     * not reread, so a logout done from this screen leaves it unchanged until the activity is
     * created again.
     */
    String status;
    /**
     * Installment status text that, when an installment's "status" equals it exactly, makes the
     * alert card visible.
     */
    String installmentStatus = "غير مدفوع";
    /**
     * Set during the first JSON pass in onCreate and reused by the alert pass, so the list and the
     * alert always look at the same student.
     */
    private String studentSelector;
    private SharedPreferences studentSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installments);
        SharedPreferences sp = getSharedPreferences("Login", MODE_PRIVATE);
        status = sp.getString("status", DEFAULT);

        /**
         * setup the toolbar look and function
         */
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // This asset typeface styles the toolbar title and the three drawer header texts; menu
        // item titles instead get the typeface from FontTypeface.
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/stvr.ttf");
        toolbarTitle.setText("الاقساط");
        toolbarTitle.setTypeface(typeFace);
        setSupportActionBar(toolbar);
        // Hides the built-in action bar title so that only the custom toolbarTitle view shows
        // text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        /**
         * setup the Navigation Drawer
         */
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_installments);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Syncs after the listener is attached so the toolbar's drawer icon matches the drawer's
        // current open or closed state.
        toggle.syncState();
        /**
         * setup the Side Navigation bar
         */
        NavigationView navigationView = findViewById(R.id.side_navigation_drawer_view_installments);
        navigationView.setNavigationItemSelectedListener(this);
        // Only a logged-in status makes these three drawer items visible; otherwise they keep
        // whatever visibility the menu resource gives them.
        if (status.equals("Logged ON")) {
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_students).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_features).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout).setVisible(true);
        }
        // Header index 0 is the drawer's first header view; its three text views get the student's
        // name, school and stage later, from the account JSON.
        View headerSideNavigationDrawer = navigationView.getHeaderView(0);
        studentNameSideNavigationDrawerHeader = headerSideNavigationDrawer.findViewById(R.id.side_header_navigation_drawer_student_name_id);
        studentNameSideNavigationDrawerHeader.setTypeface(typeFace);
        studentSchoolSideNavigationDrawerHeader = headerSideNavigationDrawer.findViewById(R.id.side_header_navigation_drawer_student_school_id);
        studentSchoolSideNavigationDrawerHeader.setTypeface(typeFace);
        studentStageSideNavigationDrawerHeader = headerSideNavigationDrawer.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
        studentStageSideNavigationDrawerHeader.setTypeface(typeFace);
        changeTypefaceSideNavigationDrawer(navigationView);
        /**
         *  setup the bottom bar
         */
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation_bar);
        changeTypefaceBottomNavigationBar(bottomNavigationView);
        // Each handled tab opens MainActivity with a FragmentName extra of "Home", "Event" or
        // "Contact"; returning true marks the tapped item as selected, unhandled ids included.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.bottom_navigation_bar_news) {
                    Intent newsIntent = new Intent(getBaseContext(), MainActivity.class);
                    newsIntent.putExtra("FragmentName", "Home");
                    startActivity(newsIntent);
                } else if (itemId == R.id.bottom_navigation_bar_events) {
                    Intent eventsIntent = new Intent(getBaseContext(), MainActivity.class);
                    eventsIntent.putExtra("FragmentName", "Event");
                    startActivity(eventsIntent);
                } else if (itemId == R.id.bottom_navigation_bar_contact_us) {
                    Intent contactUsIntent = new Intent(getBaseContext(), MainActivity.class);
                    contactUsIntent.putExtra("FragmentName", "Contact");
                    startActivity(contactUsIntent);
                }
                return true;
            }
        });

        //begin showing items in listView installment_list of installments
        installmentFeedsList = new ArrayList<>();
        SharedPreferences cacheData = getSharedPreferences("installment_cache", Context.MODE_PRIVATE);
        if (cacheData != null) {
            SharedPreferences accountDataSharedPreferences = getSharedPreferences("accountData", Context.MODE_PRIVATE);
            // With no stored account data the empty default makes new JSONObject throw a
            // JSONException, which is caught; the ListView is then still given an adapter over an
            // empty list.
            String accountData = accountDataSharedPreferences.getString("accountData", "");
            try {
                // Expected shape: an object whose "accountData" array holds, at index 0, an object
                // with a "students" array; each student carries name, school, class, class_group
                // and an "installment" array of objects with name, date and status.
                JSONObject jsonObject = new JSONObject(accountData);
                JSONArray jsonArray = jsonObject.getJSONArray("accountData");
                JSONObject studentDataObject = jsonArray.getJSONObject(0);
                JSONArray studentArray = studentDataObject.getJSONArray("students");
                //Assuming that the student index starts with zero always
                this.studentSharedPreferences = getSharedPreferences("selectStudent", MODE_PRIVATE);
                // The selector is a string index into "students" and defaults to "0", the first
                // student; for example "2" picks the third. An index past the end makes
                // getJSONObject throw a JSONException, which the catch below handles.
                this.studentSelector = this.studentSharedPreferences.getString("studentSelector", "0");
                JSONObject studentObject = studentArray.getJSONObject(Integer.parseInt(this.studentSelector));
                this.studentNameSideNavigationDrawerHeader.setText(studentObject.getString("name"));
                this.studentSchoolSideNavigationDrawerHeader.setText(studentObject.getString("school"));
                // The stage line joins class and class_group with " - ", so class "3" and group
                // "B" show as "3 - B".
                this.studentStageSideNavigationDrawerHeader.setText(studentObject.getString("class")
                        + " - " + studentObject.getString("class_group"));

                JSONArray installmentArray = studentObject.getJSONArray("installment");
                // Installments are added in array order; a missing key throws on that element,
                // which ends the loop but keeps the feeds already added.
                for (int k = 0; k < installmentArray.length(); k++) {
                    JSONObject installmentObject = installmentArray.getJSONObject(k);
                    InstallmentFeed installmentFeed = new InstallmentFeed();
                    installmentFeed.setInstallmentName(installmentObject.getString("name"));
                    installmentFeed.setInstallmentDate(installmentObject.getString("date"));
                    installmentFeed.setInstallmentStatus(installmentObject.getString("status"));
                    installmentFeedsList.add(installmentFeed);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            ListView installmentListView = findViewById(R.id.installment_list);
            // The list is complete before the adapter is built, so the ListView shows every row on
            // its first layout without a later data-change notification.
            installmentFeedAdapter = new InstallmentFeedAdapter(this, R.layout.installment_card_view, installmentFeedsList, "\"fonts/stvr.ttf\"");
            installmentListView.setAdapter(installmentFeedAdapter);
        }
        TextView installmentsAlertTitle = findViewById(R.id.installments_alert_title);
        installmentsAlertTitle.setTypeface(typeFace);
        // Alert card that the loop further down makes visible when it finds a matching
        // installment.
        View installemntAlert = findViewById(R.id.home_installment_alert);
        //show alert card for installments
        if (status.equals("Logged ON")) {
            SharedPreferences installmentCache = getSharedPreferences("installment_cache", MODE_PRIVATE);
            if (installmentCache != null) {
                SharedPreferences accountDataSharedPreferences = getSharedPreferences("accountData", Context.MODE_PRIVATE);
                String accountData = accountDataSharedPreferences.getString("accountData", "");
                try {
                    // Parses the same cached JSON again and reuses studentSelector from the first
                    // pass instead of rereading the "selectStudent" preferences.
                    JSONObject jsonObject = new JSONObject(accountData);
                    JSONArray jsonArray = jsonObject.getJSONArray("accountData");
                    JSONObject studentDataObject = jsonArray.getJSONObject(0);
                    JSONArray studentArray = studentDataObject.getJSONArray("students");
                    JSONObject studentObject = studentArray.getJSONObject(Integer.parseInt(this.studentSelector));
                    JSONArray installmentArray = studentObject.getJSONArray("installment");
                    for (int k = 0; k < installmentArray.length(); k++) {
                        JSONObject installment = installmentArray.getJSONObject(k);
                        // The first installment whose status matches shows the card, and break
                        // ends the search, so a single match is enough; with no match the card
                        // keeps its layout visibility.
                        if (installmentStatus.equals(installment.getString("status"))) {
                            installemntAlert.setVisibility(View.VISIBLE);
                            installemntAlert.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_installments);
        // Back first closes an open drawer and stays on this screen; only when the drawer is
        // closed does it leave the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        /**
         * setup the Option Menu
         */
        getMenuInflater().inflate(R.menu.menu_activity_main_option_menu, menu);
        //show the Nav Items  when the user was logged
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
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // Each handled option starts its activity; every item, handled or not, is then passed to
        // the superclass, whose result is returned.
        if (id == R.id.option_menu_login) {
            Intent loginIntent = new Intent(Installments.this, Login.class);
            startActivity(loginIntent);
        } else if (id == R.id.option_menu_job_form) {
            Intent jobFormIntent = new Intent(Installments.this, JobForm.class);
            startActivity(jobFormIntent);
        } else if (id == R.id.option_menu_student_form) {
            Intent studentFormIntent = new Intent(Installments.this, StudentForm.class);
            startActivity(studentFormIntent);
        } else if (id == R.id.option_menu_notifications) {
            Intent notifyIntent = new Intent(Installments.this, Notifications.class);
            startActivity(notifyIntent);
        } else if (id == R.id.option_menu_request) {
            Intent requestMessage = new Intent(Installments.this, RequestMessage.class);
            startActivity(requestMessage);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer item starts its own activity; after any selection the drawer is closed, and
        // returning true marks the item selected.
        if (id == R.id.side_navigation_drawer_home) {
            Intent i = new Intent(Installments.this, MainActivity.class);
            startActivity(i);

        } else if (id == R.id.side_navigation_drawer_features) {
            Intent i = new Intent(Installments.this, Features.class);
            startActivity(i);

        } else if (id == R.id.side_navigation_drawer_about_us) {
            Intent i = new Intent(Installments.this, AboutUs.class);
            startActivity(i);

        } else if (id == R.id.side_navigation_drawer_staff) {
            Intent i = new Intent(Installments.this, BoysSchool.class);
            startActivity(i);

        } else if (id == R.id.side_navigation_drawer_accept_mechanism) {
            Intent i = new Intent(Installments.this, AcceptanceMech.class);
            startActivity(i);

        } else if (id == R.id.side_navigation_drawer_student_request) {
            Intent i = new Intent(Installments.this, StudentRequest.class);
            startActivity(i);

        } else if (id == R.id.side_navigation_drawer_job_request) {
            Intent i = new Intent(Installments.this, JobForm.class);
            startActivity(i);

        } else if (id == R.id.side_navigation_drawer_app_about) {
            Intent i = new Intent(Installments.this, AppAbout.class);
            startActivity(i);

        } else if (id == R.id.side_navigation_drawer_students) {
            Intent i = new Intent(Installments.this, Students.class);
            startActivity(i);

        } else if (id == R.id.side_navigation_drawer_logout) {
            // SharedPreferences treats putString with a null value as removing the key, so later
            // reads of "status" get their default ("NA" in this class); apply writes
            // asynchronously before MainActivity is started.
            SharedPreferences.Editor editor = getSharedPreferences("Login", MODE_PRIVATE).edit();
            editor.putString("status", null);
            editor.apply();
            Intent i = new Intent(Installments.this, MainActivity.class);
            startActivity(i);

        }

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_installments);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * placeholder for changing the avatar; only shows a toast
     *
     * @param v View
     */
    public void avatarChange(View v) {
        Toast.makeText(this, "here we can change avatar !!", Toast.LENGTH_LONG).show();
    }

    /**
     * Rewrites the titles of ten drawer items with FontTypeface's typeface; each id must exist in
     * the drawer menu, because findItem would give null and applyFontToItem would then throw.
     */
    private void changeTypefaceSideNavigationDrawer(NavigationView navigationView) {
        FontTypeface fontTypeface = new FontTypeface(this);
        Typeface castomTypeface = fontTypeface.getTypefaceAndroid();
        MenuItem home = navigationView.getMenu().findItem(R.id.side_navigation_drawer_home);
        applyFontToItem(home, castomTypeface);
        MenuItem features = navigationView.getMenu().findItem(R.id.side_navigation_drawer_features);
        applyFontToItem(features, castomTypeface);
        MenuItem about = navigationView.getMenu().findItem(R.id.side_navigation_drawer_about_us);
        applyFontToItem(about, castomTypeface);
        MenuItem teachers = navigationView.getMenu().findItem(R.id.side_navigation_drawer_staff);
        applyFontToItem(teachers, castomTypeface);
        MenuItem acceptMech = navigationView.getMenu().findItem(R.id.side_navigation_drawer_accept_mechanism);
        applyFontToItem(acceptMech, castomTypeface);
        MenuItem studentRequest = navigationView.getMenu().findItem(R.id.side_navigation_drawer_student_request);
        applyFontToItem(studentRequest, castomTypeface);
        MenuItem jobRequest = navigationView.getMenu().findItem(R.id.side_navigation_drawer_job_request);
        applyFontToItem(jobRequest, castomTypeface);
        MenuItem appAbout = navigationView.getMenu().findItem(R.id.side_navigation_drawer_app_about);
        applyFontToItem(appAbout, castomTypeface);
        MenuItem students = navigationView.getMenu().findItem(R.id.side_navigation_drawer_students);
        applyFontToItem(students, castomTypeface);
        MenuItem logout = navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout);
        applyFontToItem(logout, castomTypeface);
    }

    /**
     * Same title rewrite for the bottom bar's three items, each of whose ids must exist in its
     * menu.
     */
    private void changeTypefaceBottomNavigationBar(BottomNavigationView bottomNavigationView) {
        FontTypeface fontTypeface = new FontTypeface(this);
        Typeface castomTypeface = fontTypeface.getTypefaceAndroid();
        MenuItem contactUs = bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_contact_us);
        applyFontToItem(contactUs, castomTypeface);
        MenuItem news = bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_news);
        applyFontToItem(news, castomTypeface);
        MenuItem events = bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_events);
        applyFontToItem(events, castomTypeface);
    }

    private void applyFontToItem(MenuItem menuItem, Typeface font) {
        // The span covers the whole title from 0 to its length, and SPAN_INCLUSIVE_INCLUSIVE
        // extends it to text inserted at either end; the styled copy then replaces the item's
        // title.
        SpannableString spannableString = new SpannableString(menuItem.getTitle());
        spannableString.setSpan(new ChangeTypeface("", font, 14), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(spannableString);
    }

}
