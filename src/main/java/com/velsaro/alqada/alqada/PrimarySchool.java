/*
 * Shows the primary-school staff list, together with the app's toolbar, side drawer, bottom bar
 * and options menu, and adapts each of them to the login status saved in the "Login" preferences.
 * onCreate does all the setup. When the user is logged in, it fills the drawer header for the
 * selected student from the cached "accountData" JSON and shows an installment alert if any
 * installment's status matches installmentStatus. The staff list is first built from the JSON
 * cached in "staff_cache1". A POST to URL_Staff then overwrites that cache and rebuilds the list
 * from the answer. The status field read in onCreate is reused by onCreateOptionsMenu, which
 * Android calls later in the activity's life.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also handles side drawer clicks itself, through onNavigationItemSelected, because
 * it registers itself as the NavigationView listener.
 */
public class PrimarySchool extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public Typeface typeFace;

    public Toolbar toolbar;
    public TextView toolbarTitle;

    /**
     * Holds the "status" value from the "Login" preferences, or DEFAULT when the key is missing.
     * Only the exact text "Logged ON" unlocks the logged-in menu items and the installment alert.
     */
    String status;
    String DEFAULT = "NA";

    public TextView studentNameSideNavigationDrawerHeader;
    public TextView studentSchoolSideNavigationDrawerHeader;
    public TextView studentStageSideNavigationDrawerHeader;

    private SharedPreferences studentSharedPreferences;
    /**
     * Position of the selected student in the cached students array, kept as text. It is "0" when
     * nothing was chosen, so the first student is used.
     */
    private String studentSelector;
    /**
     * Text compared with each cached installment's "status". The first installment that matches
     * shows the alert view.
     */
    String installmentStatus = "غير مدفوع";

    /**
     * Raw staff JSON text from key "staff1" in "staff_cache1". It is read at startup and read
     * again after each server answer has been stored.
     */
    String cacheStaff;

    /**
     * Built once when the activity object is created, by appending the staff API path to whatever
     * SchoolServer.url() returns.
     */
    String URL_Staff = SchoolServer.url() + "/_mobile_data/api/staffs.php";

    /**
     * Backing data for the staff list. Both click listeners look up an entry by the clicked row
     * position, so row order must match this list's order.
     */
    ArrayList<StaffFeed> staffFeedsList;
    SharedPreferences staffSharedPreferences;

    StaffFeedAdapter staffFeedAdapter;
    ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primary_school);

        // Shared Preferences To Cache Login Status
        SharedPreferences statusSharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
        // Falls back to DEFAULT ("NA") when no login has been stored.
        status = statusSharedPreferences.getString("status", DEFAULT);

        //ToolBar
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/stvr.ttf");
        toolbarTitle.setText("الابتدائية");
        toolbarTitle.setTypeface(typeFace);
        setSupportActionBar(toolbar);
        // Hides the action bar's own title so that only the custom toolbarTitle text, with its
        // asset font, is shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);



        //Side Navigation Drawer
        final DrawerLayout drawer = findViewById(R.id.drawer_layout_primary_school);

        // Links the toolbar's navigation icon to the drawer. syncState sets the icon to match
        // whether the drawer is currently open or closed.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawer
                , toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.side_navigation_drawer_view_primary_school);
        navigationView.setNavigationItemSelectedListener(this);

        //Check Login Status
        if (status.equals("Logged ON")) {
            // These three drawer items are made visible only here, when logged in. Otherwise they
            // keep the visibility set in the menu resource.
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_students).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_features).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout).setVisible(true);
        }

        // The drawer header is the first header view, index 0. Its three TextViews get text later,
        // from the cached account data, and only when logged in.
        View header = navigationView.getHeaderView(0);
        studentNameSideNavigationDrawerHeader = header.findViewById(R.id.side_header_navigation_drawer_student_name_id);
        studentNameSideNavigationDrawerHeader.setTypeface(typeFace);
        studentSchoolSideNavigationDrawerHeader = header.findViewById(R.id.side_header_navigation_drawer_student_school_id);
        studentSchoolSideNavigationDrawerHeader.setTypeface(typeFace);
        studentStageSideNavigationDrawerHeader = header.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
        studentStageSideNavigationDrawerHeader.setTypeface(typeFace);

        changeTypefaceSideNavigationDrawer(navigationView);

        //Bottom Navigation Bar
        BottomNavigationView bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
        changeTypefaceBottomNavigationBar(bottomNavigationBar);
        // Each bottom bar item opens MainActivity with a "FragmentName" extra of "Home", "Event"
        // or "Contact". Returning true for every id marks the tapped item as selected.
        bottomNavigationBar.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                        int id = item.getItemId();

                        if (id == R.id.bottom_navigation_bar_news) {
                            Intent intent = new Intent(getBaseContext(), MainActivity.class);
                            intent.putExtra("FragmentName", "Home");
                            startActivity(intent);
                        } else if (id == R.id.bottom_navigation_bar_events) {
                            Intent intent = new Intent(getBaseContext(), MainActivity.class);
                            intent.putExtra("FragmentName", "Event");
                            startActivity(intent);
                        } else if (id == R.id.bottom_navigation_bar_contact_us) {
                            Intent intent = new Intent(getBaseContext(), MainActivity.class);
                            intent.putExtra("FragmentName", "Contact");
                            startActivity(intent);
                        }

                        return true;
                    }
                });

        //Installments Alert View into Home Screen
        TextView installmentsAlertTextView = findViewById(R.id.installments_alert_title);
        installmentsAlertTextView.setTypeface(typeFace);
        // Declared final so the click listener set inside the installment loop can refer to it.
        final View homeInstallmentAlertView = findViewById(R.id.home_installment_alert);

        if (status.equals("Logged ON")) {

            SharedPreferences installments_cache = getSharedPreferences("installment_cache", Context.MODE_PRIVATE);

            if (installments_cache != null) {


                //Cache Data
                SharedPreferences accountDataCache = getSharedPreferences("accountData", Context.MODE_PRIVATE);
                // The cached text must have the shape {"accountData":[{"students":[...]}]}. Only
                // the first accountData entry is read.
                String dataCache = accountDataCache.getString("accountData", "");

                try {
                    JSONObject jsonObject = new JSONObject(dataCache);
                    JSONArray accountData = jsonObject.getJSONArray("accountData");
                    JSONArray students = accountData.getJSONObject(0).getJSONArray("students");

                    studentSharedPreferences = getSharedPreferences("selectStudent", Context.MODE_PRIVATE);
                    studentSelector = studentSharedPreferences.getString("studentSelector", "0");

                    // The selector picks the student by position, so "1" selects the second
                    // student. An index beyond the array throws JSONException, which is caught
                    // below, leaving the header text and the alert unset.
                    JSONObject studentObject = students.getJSONObject(Integer.parseInt(studentSelector));
                    studentNameSideNavigationDrawerHeader.setText(studentObject.getString("name"));
                    studentSchoolSideNavigationDrawerHeader.setText(studentObject.getString("school"));
                    // The stage line joins class and class_group with " - ". For example, "3" and
                    // "B" give "3 - B".
                    studentStageSideNavigationDrawerHeader.setText(studentObject.getString("class") + " - " + studentObject.getString("class_group"));

                    JSONArray installmentsArray = studentObject.getJSONArray("installment");

                    // Scans installments in order and stops at the first match. With statuses
                    // [paid, X, X], where X equals installmentStatus, the alert is shown and wired
                    // at i = 1 and the loop breaks.
                    for (int i = 0; i < installmentsArray.length(); i++) {

                        JSONObject installments = installmentsArray.getJSONObject(i);

                        if (installmentStatus.equals(installments.getString("status"))) {
                            homeInstallmentAlertView.setVisibility(View.VISIBLE);

                            // Tapping the alert opens the Installments screen. The listener is
                            // attached only when a matching installment exists.
                            homeInstallmentAlertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(PrimarySchool.this, Installments.class);
                                    startActivity(intent);

                                }
                            });

                            break;
                        }


                    }


                } catch (JSONException e) {
                    // Any JSON problem in the account cache is only printed. The rest of onCreate,
                    // including the staff list, still runs.
                    e.printStackTrace();
                }
            } //installment cache

        } //logged on


        //Staff code works start here

        staffFeedsList = new ArrayList<>();
        staffSharedPreferences = getSharedPreferences("staff_cache1", Context.MODE_PRIVATE);

        if (staffSharedPreferences != null) {
            // Cached staff text is used first, so the list can show entries before the network
            // answer arrives.
            cacheStaff = staffSharedPreferences.getString("staff1", "");
            try {
                JSONObject cacheObject = new JSONObject(cacheStaff);
                JSONArray feedArray = cacheObject.getJSONArray("staff");
                JSONObject object = feedArray.getJSONObject(0);
                // The expected shape is {"staff":[{"primary":[...]}]}. Only the first element of
                // "staff" is read, and only its "primary" array.
                JSONArray jsonArray = object.getJSONArray("primary");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject feedObject = jsonArray.getJSONObject(i);

                    // Copies all eleven JSON fields into a StaffFeed. A missing key throws
                    // JSONException, which ends the loop and keeps the entries added before it.
                    StaffFeed item = new StaffFeed();
                    item.setStaffId(feedObject.getString("staff_id"));
                    item.setStaffName(feedObject.getString("name"));
                    item.setStaffGender(feedObject.getString("gender"));
                    item.setStaffCertificate(feedObject.getString("certification"));
                    item.setStaffWorkPlace(feedObject.getString("work_place"));
                    item.setStaffClass(feedObject.getString("class"));
                    item.setStaffSpecialities(feedObject.getString("specialties"));
                    item.setStaffLessons(feedObject.getString("lessons"));
                    item.setStaffJobTitle(feedObject.getString("jobtitle"));
                    item.setStaffCommencement(feedObject.getString("commencement"));
                    item.setStaffImage(feedObject.getString("image"));


                    staffFeedsList.add(item);
                } // end for loop


            } catch (JSONException e) {
                e.printStackTrace();
            }
            listView = findViewById(R.id.list_staff_primary_school);
            // First adapter over staffFeedsList, using the news_card_view layout. The adapter
            // assigned after the request is queued replaces it before this method returns.
            staffFeedAdapter = new StaffFeedAdapter(this, R.layout.news_card_view, staffFeedsList, "\"fonts/stvr.ttf\"");
            listView.setAdapter(staffFeedAdapter);

            // Sends the tapped entry's fields to SingleStaff as extras. The extra names match the
            // JSON keys, except that staff_id is sent as "id".
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(getBaseContext(), SingleStaff.class);
                    intent.putExtra("id", staffFeedsList.get(position).getStaffId());
                    intent.putExtra("name", staffFeedsList.get(position).getStaffName());
                    intent.putExtra("gender", staffFeedsList.get(position).getStaffGender());
                    intent.putExtra("certification", staffFeedsList.get(position).getStaffCertificate());
                    intent.putExtra("work_place", staffFeedsList.get(position).getStaffWorkPlace());
                    intent.putExtra("class", staffFeedsList.get(position).getStaffClass());
                    intent.putExtra("specialties", staffFeedsList.get(position).getStaffSpecialities());
                    intent.putExtra("lessons", staffFeedsList.get(position).getStaffLessons());
                    intent.putExtra("jobtitle", staffFeedsList.get(position).getStaffJobTitle());
                    intent.putExtra("commencement", staffFeedsList.get(position).getStaffCommencement());
                    intent.putExtra("image", staffFeedsList.get(position).getStaffImage());

                    startActivity(intent);

                }
            });


        }

        Log.d("resssss", "fffff");

        // A queue is created for this single request and stopped from the callbacks once an answer
        // or an error arrives.
        final RequestQueue requestQueue = Volley.newRequestQueue(getBaseContext());
        // POST with no body parameters. Volley calls the listeners on the main thread, so they can
        // change listView and the adapter directly.
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, URL_Staff, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                Log.d("resssss", response);
                try {

                    // The answer is stored before it is parsed, so the next launch starts from
                    // this text even if parsing it fails here.
                    staffSharedPreferences = getSharedPreferences("staff_cache1", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = staffSharedPreferences.edit();
                    editor.putString("staff1", response);
                    editor.apply();


                    // Reads back the value that was just written and parses it with the same
                    // structure as the startup cache.
                    staffSharedPreferences = getSharedPreferences("staff_cache1", Context.MODE_PRIVATE);
                    cacheStaff = staffSharedPreferences.getString("staff1", "");

                    try {
                        JSONObject cacheObject = new JSONObject(cacheStaff);
                        JSONArray feedArray = cacheObject.getJSONArray("staff");
                        JSONObject object = feedArray.getJSONObject(0);
                        JSONArray jsonArray = object.getJSONArray("primary");
                        // The adapter is cleared only after parsing has reached the "primary"
                        // array. A malformed answer therefore leaves the current entries on
                        // screen.
                        staffFeedAdapter.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {


                            JSONObject feedObject = jsonArray.getJSONObject(i);

                            StaffFeed item = new StaffFeed();
                            item.setStaffName(feedObject.getString("name"));
                            item.setStaffJobTitle(feedObject.getString("jobtitle"));
                            item.setStaffId(feedObject.getString("staff_id"));
                            item.setStaffGender(feedObject.getString("gender"));
                            item.setStaffCertificate(feedObject.getString("certification"));
                            item.setStaffClass(feedObject.getString("class"));
                            item.setStaffWorkPlace(feedObject.getString("work_place"));
                            item.setStaffLessons(feedObject.getString("lessons"));
                            item.setStaffSpecialities(feedObject.getString("specialties"));
                            item.setStaffCommencement(feedObject.getString("commencement"));
                            item.setStaffImage(feedObject.getString("image"));

                            staffFeedsList.add(item);
                            requestQueue.stop();

                        } // end for loop

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {

                }
                requestQueue.stop(); // also when the answer holds no staff

                // Rebinds the list to the current staffFeedAdapter field, which by now is the
                // adapter created after the request was queued. It then tells the list to redraw
                // from the refilled data.
                listView.setAdapter(staffFeedAdapter);
                staffFeedAdapter.notifyDataSetChanged();

                // Replaces the startup click listener with an identical one, so taps keep reading
                // from staffFeedsList by position.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        Intent intent = new Intent(getBaseContext(), SingleStaff.class);
                        intent.putExtra("id", staffFeedsList.get(position).getStaffId());
                        intent.putExtra("name", staffFeedsList.get(position).getStaffName());
                        intent.putExtra("gender", staffFeedsList.get(position).getStaffGender());
                        intent.putExtra("certification", staffFeedsList.get(position).getStaffCertificate());
                        intent.putExtra("work_place", staffFeedsList.get(position).getStaffWorkPlace());
                        intent.putExtra("class", staffFeedsList.get(position).getStaffClass());
                        intent.putExtra("specialties", staffFeedsList.get(position).getStaffSpecialities());
                        intent.putExtra("lessons", staffFeedsList.get(position).getStaffLessons());
                        intent.putExtra("jobtitle", staffFeedsList.get(position).getStaffJobTitle());
                        intent.putExtra("commencement", staffFeedsList.get(position).getStaffCommencement());
                        intent.putExtra("image", staffFeedsList.get(position).getStaffImage());

                        startActivity(intent);
                    }
                });


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any network or server error, only the queue is stopped. The list keeps
                // whatever the cache supplied.
                requestQueue.stop();
            }
        });
        // The answer arrives after onCreate has returned, so the adapter assignment below always
        // runs before either callback.
        requestQueue.add(stringRequest);

        // Swaps in an adapter that uses the card_view_staff layout over the same list. If listView
        // was never found, this line would fail, so the list lookup above has to run first.
        staffFeedAdapter = new StaffFeedAdapter(this, R.layout.card_view_staff, staffFeedsList, "\"fonts/stvr.ttf\"");
        listView.setAdapter(staffFeedAdapter);

} // end on create method




    /**
     * Back first closes an open drawer. Only when the drawer is already closed does it leave the
     * screen and finish the activity.
     */
    @Override
    public void onBackPressed() {

        final DrawerLayout drawer = findViewById(R.id.drawer_layout_primary_school);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            super.onBackPressed();
            finish();

        }
    }

    /**
     * Logged in, the menu shows notifications, installments and request, and hides login and both
     * forms. Otherwise the resource's own visibility applies.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_main_option_menu, menu);

        //Check Login Status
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

    /**
     * Each known item starts its matching activity. Every selection is still passed to the
     * superclass, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.option_menu_login) {
            Intent intent = new Intent(this, Login.class);
            startActivity(intent);
        } else if (id == R.id.option_menu_job_form) {
            Intent intent = new Intent(this, JobForm.class);
            startActivity(intent);
        } else if (id == R.id.option_menu_student_form) {
            Intent intent = new Intent(this, StudentForm.class);
            startActivity(intent);
        } else if (id == R.id.option_menu_notifications) {
            Intent intent = new Intent(this, Notifications.class);
            startActivity(intent);
        } else if (id == R.id.option_menu_request) {
            Intent intent = new Intent(this, RequestMessage.class);
            startActivity(intent);
        } else if (id == R.id.option_menu_installments) {
            Intent intent = new Intent(this, Installments.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Every drawer item, including unknown ids, ends by closing the drawer and returning true.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.side_navigation_drawer_home) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_features) {
            Intent intent = new Intent(this, Features.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_about_us) {
            Intent intent = new Intent(this, AboutUs.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_staff) {
            Intent intent = new Intent(this, Staff.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_accept_mechanism) {
            Intent intent = new Intent(this, AcceptanceMech.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_app_about) {
            Intent intent = new Intent(this, AppAbout.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_students) {
            Intent intent = new Intent(this, Students.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_logout) {

            // Writing null for "status" removes the key from SharedPreferences. The next read then
            // returns DEFAULT, so the logged-in items stay hidden.
            SharedPreferences logoutSharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = logoutSharedPreferences.edit();
            editor.putString("status", null);
            editor.apply();

            // Opens MainActivity after logout without finishing this activity, so it stays in the
            // back stack.
            Intent j = new Intent(this, MainActivity.class);
            startActivity(j);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout_primary_school);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Public, with a single View parameter, which is the form a layout onClick attribute calls. It
     * only shows a toast.
     */
    public void avatarChange(View view) {

        Toast.makeText(this, "here we can change avatar !!", Toast.LENGTH_LONG).show();
    }


    /**
     * Applies the FontTypeface font to the eight drawer items by name. The items made visible only
     * at login are styled too, so their font is already set when they appear.
     */
    private void changeTypefaceSideNavigationDrawer(NavigationView navigationView) {
        Typeface mTypeface = new FontTypeface(this).getTypefaceAndroid();

        MenuItem homeMenuItem = navigationView.getMenu().findItem(R.id.side_navigation_drawer_home);
        applyFontToItem(homeMenuItem, mTypeface);

        MenuItem featuresMenuItem = navigationView.getMenu().findItem(R.id.side_navigation_drawer_features);
        applyFontToItem(featuresMenuItem, mTypeface);

        MenuItem aboutUsMenuItem = navigationView.getMenu().findItem(R.id.side_navigation_drawer_about_us);
        applyFontToItem(aboutUsMenuItem, mTypeface);

        MenuItem staffMenuItem = navigationView.getMenu().findItem(R.id.side_navigation_drawer_staff);
        applyFontToItem(staffMenuItem, mTypeface);

        MenuItem acceptMechMenuItem = navigationView.getMenu().findItem(R.id.side_navigation_drawer_accept_mechanism);
        applyFontToItem(acceptMechMenuItem, mTypeface);

        MenuItem appAboutMenuItem = navigationView.getMenu().findItem(R.id.side_navigation_drawer_app_about);
        applyFontToItem(appAboutMenuItem, mTypeface);

        MenuItem studentsMenuItem = navigationView.getMenu().findItem(R.id.side_navigation_drawer_students);
        applyFontToItem(studentsMenuItem, mTypeface);

        MenuItem logoutMenuItem = navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout);
        applyFontToItem(logoutMenuItem, mTypeface);

    }

    /**
     * Applies the same font to the three bottom bar items, the same three that the bottom bar
     * listener handles.
     */
    private void changeTypefaceBottomNavigationBar(BottomNavigationView bottomNavigationView) {
        Typeface mTypeface = new FontTypeface(this).getTypefaceAndroid();

        MenuItem contactUsMenuItem = bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_contact_us);
        applyFontToItem(contactUsMenuItem, mTypeface);

        MenuItem newsMenuItem = bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_news);
        applyFontToItem(newsMenuItem, mTypeface);

        MenuItem eventsMenuItem = bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_events);
        applyFontToItem(eventsMenuItem, mTypeface);

    }

    /**
     * Wraps the whole current title in a ChangeTypeface span built with the given font and 14.
     * SPAN_INCLUSIVE_INCLUSIVE makes text inserted at either end take on the same span.
     */
    private void applyFontToItem(MenuItem menuItem, Typeface font) {
        SpannableString mNewTitle = new SpannableString(menuItem.getTitle());
        mNewTitle.setSpan(new ChangeTypeface("", font, 14), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(mNewTitle);
    }


}
