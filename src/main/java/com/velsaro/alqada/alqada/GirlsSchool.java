/*
 * Shows the girls' secondary school screen: a staff list, a side drawer, a bottom bar and an alert
 * for unpaid installments. onCreate reads the login status first, and that status decides which
 * drawer and option menu items are visible and whether the student header and installment alert
 * are filled from the cached account data. The staff list is first built from the "staff_cache1"
 * preference, so it shows something before the network answers. A Volley POST then fetches fresh
 * staff data, overwrites that cache, and refills the shared staffFeedsList behind the adapter.
 * Menu, drawer and bottom-bar handlers only start other activities, except logout, which clears
 * the stored status.
 */
package com.velsaro.alqada.alqada;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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

public class GirlsSchool extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public Toolbar toolbar;
    public Typeface typeFace;
    public TextView toolbarTitle;
    /**
     * Fallback passed to getString when the "status" key is absent, so status is never null after
     * onCreate and the equals checks against "Logged ON" cannot throw.
     */
    String DEFAULT ="NA";
    /**
     * status holds the stored login state for this activity's lifetime and is read again by
     * onCreateOptionsMenu; cacheStaff holds the last raw staff JSON text read from preferences.
     */
    String status, cacheStaff;
    ListView listView;
    StaffFeedAdapter staffFeedAdapter;
    /**
     * Backing list shared by every adapter and click handler in this class; click handlers index
     * it by the clicked position, so its order must match what the ListView shows.
     */
    ArrayList<StaffFeed> staffFeedsList;
    private String studentSelector;
    private SharedPreferences studentSharedPreferences;
    SharedPreferences staffSharedPreferences;
    /**
     * Status text that marks an installment as unpaid; it is compared with equals against each
     * installment's "status", so any other spelling or spacing does not count as unpaid.
     */
    String installmentStatus ="غير مدفوع";

    public TextView studentNameSideNavigationDrawerHeader, studentSchoolSideNavigationDrawerHeader, studentStageSideNavigationDrawerHeader;

    /**
     * Built when the activity instance is constructed, from whatever SchoolServer.url() returns at
     * that moment.
     */
    String URL_Staff = SchoolServer.url() + "/_mobile_data/api/staffs.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_girls_school);

        // Login state is read before any view setup because the drawer items, the option menu and
        // the installment block all depend on it.
        SharedPreferences sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
        status = sharedPreferences.getString("status", DEFAULT);

        //----------------------------------------------------------- Top Toolbar --------------------
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // One Typeface loaded from the app assets is reused for the toolbar title and the three
        // drawer header TextViews.
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/stvr.ttf");
        toolbarTitle.setText("ثانوية البنات");
        toolbarTitle.setTypeface(typeFace);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the custom toolbar_title TextView shows the screen
        // name with the custom font.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //----------------------------------------------------------- Side Navigation Drawer --------------------
        final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_girls_school);

        // The toggle ties the drawer to the toolbar's navigation button; the two string resources
        // are the accessibility labels for opening and closing.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState draws the toggle's icon to match whether the drawer is currently open or
        // closed.
        actionBarDrawerToggle.syncState();
        NavigationView navigationView = findViewById(R.id.side_navigation_drawer_view_girls_school);
        navigationView.setNavigationItemSelectedListener(this);
        // The students, features and logout items become visible only when status is exactly
        // "Logged ON"; otherwise they keep whatever visibility the menu resource gives them.
        if (status.equals("Logged ON")) {
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_students).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_features).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout).setVisible(true);
        }


        // Index 0 is the first header view; the three header TextViews are looked up inside it,
        // not in the activity layout.
        View navigationDrawerHeaderView = navigationView.getHeaderView(0);
        studentNameSideNavigationDrawerHeader = navigationDrawerHeaderView.findViewById(R.id.side_header_navigation_drawer_student_name_id);
        studentNameSideNavigationDrawerHeader.setTypeface(typeFace);
        studentSchoolSideNavigationDrawerHeader = navigationDrawerHeaderView.findViewById(R.id.side_header_navigation_drawer_student_school_id);
        studentSchoolSideNavigationDrawerHeader.setTypeface(typeFace);
        studentStageSideNavigationDrawerHeader = navigationDrawerHeaderView.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
        studentStageSideNavigationDrawerHeader.setTypeface(typeFace);

        // Runs after the header setup and before the login-dependent data is filled, and only
        // restyles menu item titles.
        changeTypefaceSideNavigationDrawer(navigationView);
        //----------------------------------------------------------------------------------------------------

        //----------------------------------------------------------- Bottom Navigation bar --------------------
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation_bar);
        changeTypefaceBottomNavigationBar(bottomNavigationView);
        // Each of the three bottom items opens MainActivity with a "FragmentName" extra naming the
        // tab to show, and returning true marks the tapped item as selected; ids other than these
        // three do nothing but are still marked selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

                if (menuItem.getItemId() == R.id.bottom_navigation_bar_news) {           // News Fragment
                    Intent intent = new Intent(getBaseContext(), MainActivity.class);
                    intent.putExtra("FragmentName", "Home");
                    startActivity(intent);
                } else if (menuItem.getItemId() == R.id.bottom_navigation_bar_events) {  // Events Fragment
                    Intent intent = new Intent(getBaseContext(), MainActivity.class);
                    intent.putExtra("FragmentName", "Event");
                    startActivity(intent);
                } else if (menuItem.getItemId() == R.id.bottom_navigation_bar_contact_us) {  // Contact Fragment
                    Intent intent = new Intent(getBaseContext(), MainActivity.class);
                    intent.putExtra("FragmentName", "Contact");
                    startActivity(intent);
                }
                return true;
            }
        });
        //----------------------------------------------------------------------------------------------------

        //----------------------------------------------------------- Installments --------------------
        // Installments title view
        TextView installmentAlertTitleTextView = findViewById(R.id.installments_alert_title);
        installmentAlertTitleTextView.setTypeface(typeFace);
        // Installments alert view
        final View installmentAlertView = findViewById(R.id.home_installment_alert);
        // Student data and installments are only examined when logged on; everything inside works
        // on the cached "accountData" JSON and never contacts the server.
        if (status.equals("Logged ON") && getSharedPreferences("installment_cache", MODE_PRIVATE) != null) {
            SharedPreferences sharedPreferencesAccountData = getSharedPreferences("accountData", MODE_PRIVATE);
            // An empty default makes new JSONObject("") throw JSONException, which the catch below
            // swallows, leaving the header texts and the alert view untouched.
            String accountData = sharedPreferencesAccountData.getString("accountData", "");
            JSONObject jsonObjectAccountData, jsonObjectStudent;
            int studentSelectorPosition;
            String studentNameSideNavigationDrawerHeaderString;
            String studentSchoolSideNavigationDrawerHeaderString;
            String studentGradeSideNavigationDrawerHeaderString;
            String studentClassGroupSideNavigationDrawerHeaderString;

            try {
                jsonObjectAccountData = new JSONObject(accountData);
                // Expected shape: the top object has an "accountData" array whose first element
                // holds a "students" array; any other shape ends in the same catch.
                JSONArray jsonArrayStudent = jsonObjectAccountData.getJSONArray("accountData").getJSONObject(0).getJSONArray("students");
                // checking if student selseted by user
                studentSharedPreferences = getSharedPreferences("selectStudent", MODE_PRIVATE);
                // The selected student is stored as a decimal string index, defaulting to "0",
                // which selects the first student.
                studentSelector = studentSharedPreferences.getString("studentSelector", "0");
                studentSelectorPosition = Integer.parseInt(studentSelector);
                // An index past the end of the students array raises JSONException, so the header
                // and the installment alert are both skipped.
                jsonObjectStudent = jsonArrayStudent.getJSONObject(studentSelectorPosition);

                studentNameSideNavigationDrawerHeaderString = jsonObjectStudent.getString("name");
                studentSchoolSideNavigationDrawerHeaderString = jsonObjectStudent.getString("school");
                studentGradeSideNavigationDrawerHeaderString = jsonObjectStudent.getString("class");
                studentClassGroupSideNavigationDrawerHeaderString = jsonObjectStudent.getString("class_group");

                studentNameSideNavigationDrawerHeader.setText(studentNameSideNavigationDrawerHeaderString);
                studentSchoolSideNavigationDrawerHeader.setText(studentSchoolSideNavigationDrawerHeaderString);
                // The stage line joins the class and the class group with " - ", for example class
                // "3" and group "B" show "3 - B".
                studentStageSideNavigationDrawerHeader.setText(studentGradeSideNavigationDrawerHeaderString + " - " + studentClassGroupSideNavigationDrawerHeaderString);

                // checking if there is an unpaid installments
                JSONArray jsonArrayStudentInstallments = jsonObjectStudent.getJSONArray("installment");
                // Scans installments in order and stops at the first one whose status matches
                // installmentStatus; for statuses [paid, unpaid, unpaid] the alert is shown at i =
                // 1 and the loop ends.
                for (int i = 0; i < jsonArrayStudentInstallments.length(); i++) {
                    JSONObject jsonObjectStudentInstallment = jsonArrayStudentInstallments.getJSONObject(i);
                    if (installmentStatus.equals(jsonObjectStudentInstallment.getString("status"))) {
                        // The alert only becomes visible and clickable here; if no installment
                        // matches, it stays as the layout defines it and has no click handler.
                        installmentAlertView.setVisibility(View.VISIBLE);
                        installmentAlertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getBaseContext(), Installments.class);
                                startActivity(intent);
                            }
                        });
                        // One matching installment is enough to show the alert, so breaking avoids
                        // attaching the same listener again for later matches.
                        break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //----------------------------------------------------------------------------------------------------
        // Initilaization Array -----------------------------------------------------------------------------
        staffFeedsList = new ArrayList<>();

        this.staffSharedPreferences = getSharedPreferences("staff_cache1", MODE_PRIVATE);
        if (this.staffSharedPreferences != null) {
            // An empty default makes the JSONObject constructor throw, so on first launch the list
            // simply starts empty.
            cacheStaff = staffSharedPreferences.getString("staff1", "");
            JSONObject jsonObjectStaffCache, jsonObjectStaffCatSec;
            JSONArray jsonArrayStaff, jsonArrayStaffCatSec;
            try {
                jsonObjectStaffCache = new JSONObject(cacheStaff);
                jsonArrayStaff = jsonObjectStaffCache.getJSONArray("staff");
                // The "staff" array is expected to hold the girls' secondary group at position 2,
                // under the key "secondary_girls"; a shorter array or a missing key throws
                // JSONException.
                jsonObjectStaffCatSec = jsonArrayStaff.getJSONObject(2);
                jsonArrayStaffCatSec = jsonObjectStaffCatSec.getJSONArray("secondary_girls");

                // Each JSON entry becomes one StaffFeed with all eleven fields copied as strings;
                // getString throws if any key is missing, which ends the loop.
                for (int i = 0; i < jsonArrayStaffCatSec.length(); i++) {
                    JSONObject jsonObjectStaffCatSecItems = jsonArrayStaffCatSec.getJSONObject(i);

                    StaffFeed staffFeed = new StaffFeed();

                    staffFeed.setStaffId(jsonObjectStaffCatSecItems.getString("staff_id"));
                    staffFeed.setStaffName(jsonObjectStaffCatSecItems.getString("name"));
                    staffFeed.setStaffGender(jsonObjectStaffCatSecItems.getString("gender"));
                    staffFeed.setStaffCertificate(jsonObjectStaffCatSecItems.getString("certification"));
                    staffFeed.setStaffWorkPlace(jsonObjectStaffCatSecItems.getString("work_place"));
                    staffFeed.setStaffClass(jsonObjectStaffCatSecItems.getString("class"));
                    staffFeed.setStaffSpecialities(jsonObjectStaffCatSecItems.getString("specialties"));
                    staffFeed.setStaffLessons(jsonObjectStaffCatSecItems.getString("lessons"));
                    staffFeed.setStaffJobTitle(jsonObjectStaffCatSecItems.getString("jobtitle"));
                    staffFeed.setStaffCommencement(jsonObjectStaffCatSecItems.getString("commencement"));
                    staffFeed.setStaffImage(jsonObjectStaffCatSecItems.getString("image"));
                    staffFeedsList.add(staffFeed);

                }
            } catch (JSONException e) {
                // Entries added before a failing item stay in the list, so a partly bad cache
                // still shows its earlier staff.
                e.printStackTrace();
            }
            // Getting ListView & loading items into ListView
            listView = findViewById(R.id.list_staff_girls_school);
            staffFeedAdapter = new StaffFeedAdapter(this, R.layout.news_card_view, staffFeedsList, "\"fonts/stvr.ttf\"");
            listView.setAdapter(staffFeedAdapter);
            // A tap opens SingleStaff and passes every field of the tapped StaffFeed as a string
            // extra, keyed with the same names as the JSON keys except "staff_id", which travels
            // as "id".
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView,final View view, int position, long id) {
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

        // A fresh queue is created for this screen; the callbacks below stop it once an answer or
        // an error arrives.
        RequestQueue requestQueue = Volley.newRequestQueue(getBaseContext());

        // POST without overriding getParams, so the request carries no form fields and the server
        // only sees the URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_Staff,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Staff Cache
                            staffSharedPreferences = getSharedPreferences("staff_cache1", MODE_PRIVATE);
                            SharedPreferences.Editor cacheEditorStaff = staffSharedPreferences.edit();
                            cacheEditorStaff.putString("staff1", response);
                            cacheEditorStaff.apply();

                            // Staff Cache
                            staffSharedPreferences = getSharedPreferences("staff_cache1", MODE_PRIVATE);
                            cacheStaff = staffSharedPreferences.getString("staff1", "");
                            JSONObject jsonObjectStaffCache, jsonObjectStaffCatSec;
                            JSONArray jsonArrayStaff, jsonArrayStaffCatSec;
                            try {
                                // Same parsing path as the cache branch: array "staff", element 2,
                                // key "secondary_girls".
                                jsonObjectStaffCache = new JSONObject(cacheStaff);
                                jsonArrayStaff = jsonObjectStaffCache.getJSONArray("staff");
                                jsonObjectStaffCatSec = jsonArrayStaff.getJSONObject(2);
                                jsonArrayStaffCatSec = jsonObjectStaffCatSec.getJSONArray("secondary_girls");
                                // Clearing happens only after the new JSON has parsed up to the
                                // staff array, so a response without that structure leaves the
                                // cached entries on screen.
                                staffFeedAdapter.clear();

                                for (int i = 0; i < jsonArrayStaffCatSec.length(); i++) {
                                    JSONObject jsonObjectStaffCatSecItems = jsonArrayStaffCatSec.getJSONObject(i);

                                    StaffFeed staffFeed = new StaffFeed();

                                    // Same eleven fields as in the cache branch, set in a
                                    // different order; the order has no effect on the resulting
                                    // StaffFeed.
                                    staffFeed.setStaffName(jsonObjectStaffCatSecItems.getString("name"));
                                    staffFeed.setStaffJobTitle(jsonObjectStaffCatSecItems.getString("jobtitle"));
                                    staffFeed.setStaffId(jsonObjectStaffCatSecItems.getString("staff_id"));
                                    staffFeed.setStaffGender(jsonObjectStaffCatSecItems.getString("gender"));
                                    staffFeed.setStaffCertificate(jsonObjectStaffCatSecItems.getString("certification"));
                                    staffFeed.setStaffClass(jsonObjectStaffCatSecItems.getString("class"));
                                    staffFeed.setStaffWorkPlace(jsonObjectStaffCatSecItems.getString("work_place"));
                                    staffFeed.setStaffLessons(jsonObjectStaffCatSecItems.getString("lessons"));
                                    staffFeed.setStaffSpecialities(jsonObjectStaffCatSecItems.getString("specialties"));
                                    staffFeed.setStaffCommencement(jsonObjectStaffCatSecItems.getString("commencement"));
                                    staffFeed.setStaffImage(jsonObjectStaffCatSecItems.getString("image"));

                                    // New entries go into the same staffFeedsList the adapter was
                                    // built on, which is why notifyDataSetChanged below is enough
                                    // to show them.
                                    staffFeedsList.add(staffFeed);
                                    requestQueue.stop();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {

                        }
                        requestQueue.stop(); // also when the answer holds no staff
                        // Response callbacks arrive after onCreate has returned, so
                        // staffFeedAdapter here is the adapter created at the end of onCreate, not
                        // the first one from the cache branch.
                        listView.setAdapter(staffFeedAdapter);
                        staffFeedAdapter.notifyDataSetChanged();

                        // Replaces the earlier click listener with an identical one reading from
                        // the refreshed staffFeedsList.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView,View view, int position, long id) {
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
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On any network error the queue is stopped and the list keeps the entries
                        // loaded from the cache.
                        requestQueue.stop();
                    }
                }

        );

        // Adding the request starts it asynchronously; onCreate continues and finishes before
        // either listener can run.
        requestQueue.add(stringRequest);
        // Adapter
        staffFeedAdapter = new StaffFeedAdapter(this, R.layout.card_view_staff, staffFeedsList, "\"fonts/stvr.ttf\"");
        listView.setAdapter(staffFeedAdapter);
        //----------------------------------------------------------------------------------------------------
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when it is closed does the activity handle back
        // normally.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_girls_school);

        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    //Shows Main Activity options menu Login
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource is shared with MainActivity; visibility changes below only apply when
        // status is exactly "Logged ON".
        getMenuInflater().inflate(R.menu.menu_activity_main_option_menu, menu);

        if (status.equals("Logged ON")) {
            // When logged on, notifications, installments and request are shown while login and
            // the two form items are hidden; otherwise the resource's defaults stand.
            menu.findItem(R.id.option_menu_notifications).setVisible(true);
            menu.findItem(R.id.option_menu_installments).setVisible(true);
            menu.findItem(R.id.option_menu_request).setVisible(true);
            menu.findItem(R.id.option_menu_login).setVisible(false);
            menu.findItem(R.id.option_menu_job_form).setVisible(false);
            menu.findItem(R.id.option_menu_student_form).setVisible(false);
        }

        return true;
    }

    //Redirects user to another activity depending on the pressed Option Menu Item
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each known option id starts its matching activity; unknown ids fall through to the
        // superclass.
        if (item.getItemId() == R.id.option_menu_login) {
            Intent intent = new Intent(this, Login.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.option_menu_job_form) {
            Intent intent = new Intent(this, JobForm.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.option_menu_student_form) {
            Intent intent = new Intent(this, StudentForm.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.option_menu_notifications) {
            Intent intent = new Intent(this, Notifications.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.option_menu_request) {
            Intent intent = new Intent(this, RequestMessage.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.option_menu_installments) {
            Intent intent = new Intent(this, Installments.class);
            startActivity(intent);
        }

        // The superclass result is returned even for handled items, so the toolbar toggle and
        // other framework handling still get the event.
        return super.onOptionsItemSelected(item);
    }

    //Redirects user to selected item (Master Activity) on Side Navigation Drawer Menu
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each drawer id starts its matching activity; the drawer is closed afterwards for every
        // id, handled or not.
        if (item.getItemId() == R.id.side_navigation_drawer_home) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.side_navigation_drawer_features) {
            Intent intent = new Intent(this, Features.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.side_navigation_drawer_about_us) {
            Intent intent = new Intent(this, AboutUs.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.side_navigation_drawer_staff) {
            Intent intent = new Intent(this, Staff.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.side_navigation_drawer_accept_mechanism) {
            Intent intent = new Intent(this, AcceptanceMech.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.side_navigation_drawer_app_about) {
            Intent intent = new Intent(this, AppAbout.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.side_navigation_drawer_students) {
            Intent intent = new Intent(this, Students.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.side_navigation_drawer_logout) {
            // Storing null removes the "status" key, so the next read falls back to DEFAULT and
            // every login-only item stays hidden.
            SharedPreferences sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("status", null);
            editor.apply();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        /*Navigation item click event listener for handle items selection,
            1. Close Navigation Drawer Menu after pressed and selected item
            2. Return true to activate target item if pressed
        */
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_girls_school);
        // Closing the drawer before returning true keeps it from staying open over the activity
        // that was just started.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Takes a View so it can serve as a click handler; it only shows a toast and changes nothing.
     */
    public void avatarChange(View view) {
        Toast.makeText(this, "here we can change avatar !!", Toast.LENGTH_LONG).show();
    }

    /**
     * Restyles all eight drawer item titles, including those hidden when logged out, with one
     * Typeface instance from FontTypeface.
     */
    private void changeTypefaceSideNavigationDrawer(NavigationView nv){

        Typeface cutomedTypeface = new FontTypeface(this).getTypefaceAndroid();

        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_home),cutomedTypeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_features),cutomedTypeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_about_us),cutomedTypeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_staff),cutomedTypeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_accept_mechanism),cutomedTypeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_app_about),cutomedTypeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_students),cutomedTypeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_logout),cutomedTypeface);

    }
    /**
     * Same restyling for the three bottom bar item titles.
     */
    private void changeTypefaceBottomNavigationBar(BottomNavigationView bnv){

        Typeface cutomedTypeface = new FontTypeface(this).getTypefaceAndroid();

        applyFontToItem(bnv.getMenu().findItem(R.id.bottom_navigation_bar_contact_us), cutomedTypeface);
        applyFontToItem(bnv.getMenu().findItem(R.id.bottom_navigation_bar_news), cutomedTypeface);
        applyFontToItem(bnv.getMenu().findItem(R.id.bottom_navigation_bar_events), cutomedTypeface);
    }

    /**
     * Wraps the item's current title in a SpannableString and covers its full length with a
     * ChangeTypeface span, then sets that as the new title.
     */
    private void applyFontToItem(MenuItem menuItem, Typeface font) {
        SpannableString mNewTitle = new SpannableString(menuItem.getTitle());
        // SPAN_INCLUSIVE_INCLUSIVE makes text inserted at either end of the title take on the same
        // span.
        mNewTitle.setSpan(new ChangeTypeface("", font, 14), 0, mNewTitle.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(mNewTitle);
    }

}
