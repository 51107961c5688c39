/*
 * Builds the British-section screen: a toolbar, a side drawer and a bottom bar that open other
 * screens, an unpaid-installment alert and the drawer header for a logged-in user, and a list of
 * staff. onCreate reads the login state once into status, and that value decides which drawer
 * items, options-menu items and alert code are used. The staff list is first filled from JSON
 * cached in SharedPreferences. A POST to the staff endpoint then overwrites that cache and refills
 * the same list from the stored text. Tapping a row sends the row's fields to SingleStaff, and
 * helper methods restyle menu titles with typeface spans.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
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
 * The activity is its own listener for side drawer clicks, through onNavigationItemSelected below.
 */
public class BritishSchool extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    //Strings
    String DEFAULT = "NA";
    /**
     * Filled once in onCreate from the "Login" preferences. "Logged ON" unlocks the member-only
     * drawer items, the options-menu items and the installment alert. Any other value, DEFAULT
     * included, keeps the guest layout.
     */
    String status;

    /**
     * Index of the chosen student in the cached students array, kept as text and parsed with
     * Integer.parseInt. The default "0" picks the first student.
     */
    private String studentSelector;
    /**
     * An installment's status must equal this text exactly for the alert to be shown.
     */
    String installmentStatus = "غير مدفوع";
    /**
     * Built once from the base returned by SchoolServer.url() plus a fixed path. This is the
     * target of the POST made in onCreate.
     */
    String URL_Staff = SchoolServer.url() + "/_mobile_data/api/staffs.php";

    //Cash
    SharedPreferences staffSharedPreferences;
    /**
     * Raw JSON text of the staff cache. The network response rewrites it before it is parsed a
     * second time.
     */
    String cacheStaff;
    /**
     * Assigned only on the logged-in path, where it supplies studentSelector.
     */
    private SharedPreferences studentSharedPreferences;

    //Main objects
    public Toolbar toolbar;

    //Text objects
    public TextView toolbarTitle;

    //Font objects
    public Typeface typeFace;

    //Adapters
    //staff adapter
    ListView listView;
    /**
     * Assigned twice in onCreate. The second instance, made just before onCreate ends, is the one
     * the network response clears and refills.
     */
    StaffFeedAdapter staffFeedAdapter;
    /**
     * Shared by the adapter and by both click listeners, which read rows by the tapped position.
     * Its order must therefore match the rows shown.
     */
    ArrayList<StaffFeed> staffFeedsList;

    //Home drawer objects
    public TextView studentNameSideNavigationDrawerHeader;
    public TextView studentSchoolSideNavigationDrawerHeader;
    public TextView studentStageSideNavigationDrawerHeader;

    /**
     * onCreate method
     * that will create the activity
     *
     * @param savedInstanceState is the current situation of the app, that recreate it from that point
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups return nothing to
        // work with.
        setContentView(R.layout.activity_british_school);
        //Check if the user logged in or not by SharedPreferences
        status = getSharedPreferences("Login", MODE_PRIVATE).getString("status", DEFAULT);
        //Set id for the main objects
        toolbar = findViewById(R.id.toolbar);
        // The title text view is found inside the toolbar view rather than the whole layout.
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // Loaded once from assets and reused for the toolbar title, the three drawer header texts
        // and the alert title.
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/stvr.ttf");
        //Set title for the activity
        toolbarTitle.setText("القسم البريطاني");
        //Change the typeface of the toolbar title
        toolbarTitle.setTypeface(typeFace);
        //Set the toolbar, will exchange with the action bar
        setSupportActionBar(toolbar);
        //Remove the action bar title
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        /**
         * Set the drawer side layout menu
         */
        final DrawerLayout drawer = findViewById(R.id.drawer_layout_british_school);
        // Ties the drawer to the toolbar's navigation icon. syncState then matches the icon to the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        //Set the side navigation drawer objects
        NavigationView navigationView = findViewById(R.id.side_navigation_drawer_view_british_school);
        // Drawer item taps go to onNavigationItemSelected, which also closes the drawer
        // afterwards.
        navigationView.setNavigationItemSelectedListener(this);
        //Check if the user is already authenticated, then full access
        if (status.equals("Logged ON")) {
            //Set visibility to the menu objects
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_students).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_features).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout).setVisible(true);
        }
        //Check the header of the navigation drawer to access the header
        View headerView = navigationView.getHeaderView(0);
        //Header TextView
        studentNameSideNavigationDrawerHeader = headerView.findViewById(R.id.side_header_navigation_drawer_student_name_id);
        // The header fields get the asset typeface here. Their text is filled later, and only when
        // the user is logged in and the cached account data parses.
        studentNameSideNavigationDrawerHeader.setTypeface(typeFace);
        studentSchoolSideNavigationDrawerHeader = headerView.findViewById(R.id.side_header_navigation_drawer_student_school_id);
        studentSchoolSideNavigationDrawerHeader.setTypeface(typeFace);
        studentStageSideNavigationDrawerHeader = headerView.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
        studentStageSideNavigationDrawerHeader.setTypeface(typeFace);
        //Call method to change the typeface of the side navigation drawer item menu
        changeTypefaceSideNavigationDrawer(navigationView);

        //Bottom navigation bar
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation_bar);
        // The bottom items are restyled before the listener is attached. Restyling only changes
        // titles and does not affect selection.
        changeTypefaceBottomNavigationBar(bottomNavigationView);

        /**
         * Bottom navigation bar selection listener
         */

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each of the three ids opens MainActivity with a FragmentName extra of "Home",
                // "Event" or "Contact". Returning true marks the tapped item as selected, even if
                // its id matches none of them.
                int id = item.getItemId();
                if (id == R.id.bottom_navigation_bar_news) {
                    Intent mainActivityIntent = new Intent(getBaseContext(), MainActivity.class);
                    mainActivityIntent.putExtra("FragmentName", "Home");
                    startActivity(mainActivityIntent);
                } else if (id == R.id.bottom_navigation_bar_events) {
                    Intent eventFragmentActivity = new Intent(getBaseContext(), MainActivity.class);
                    eventFragmentActivity.putExtra("FragmentName", "Event");
                    startActivity(eventFragmentActivity);
                } else if (id == R.id.bottom_navigation_bar_contact_us) {
                    Intent contactFragmentActivity = new Intent(getBaseContext(), MainActivity.class);
                    contactFragmentActivity.putExtra("FragmentName", "Contact");
                    startActivity(contactFragmentActivity);
                }
                return true;
            }
        });

        TextView installmentsAlertViewTitle = findViewById(R.id.installments_alert_title);
        // The alert title gets the same asset typeface as the toolbar. The alert view itself stays
        // at its layout visibility unless the scan below finds a match.
        installmentsAlertViewTitle.setTypeface(typeFace);


        /**
         * Installment alert
         * which notify the user if there is
         * an installment need to be paid
         */
        final View installmentAlertView = findViewById(R.id.home_installment_alert);
        // Runs only for a logged-in user. Besides the alert, it fills the drawer header from the
        // cached account data.
        if (status.equals("Logged ON")) {
            if (getSharedPreferences("installment_cache", MODE_PRIVATE) != null) {
                // Expected shape: {"accountData":[{"students":[...]}]}, and only the first
                // accountData entry is read. If nothing usable is cached, parsing throws and the
                // catch below leaves the header blank and the alert hidden.
                String cacheStudents = getSharedPreferences("accountData", MODE_PRIVATE).getString("accountData", "");
                JSONObject cacheStudentsJsonObject = null;
                try {
                    cacheStudentsJsonObject = new JSONObject(cacheStudents);
                    JSONArray cacheStudentsJsonArray = cacheStudentsJsonObject.getJSONArray("accountData");
                    cacheStudentsJsonArray = cacheStudentsJsonArray.getJSONObject(0).getJSONArray("students");

                    //Set if we have multiple students
                    studentSharedPreferences = getSharedPreferences("selectStudent", MODE_PRIVATE);
                    // The selector is stored as text. For example, "1" picks the second student.
                    // An index past the end of the array makes getJSONObject throw a
                    // JSONException, which the catch below absorbs.
                    studentSelector = studentSharedPreferences.getString("studentSelector", "0");
                    JSONObject selectedStudentJSONObject = cacheStudentsJsonArray.getJSONObject(Integer.parseInt(studentSelector));

                    //Set student information
                    studentNameSideNavigationDrawerHeader.setText(selectedStudentJSONObject.getString("name"));
                    studentSchoolSideNavigationDrawerHeader.setText(selectedStudentJSONObject.getString("school"));
                    // The stage line joins class and class_group with " - ". For example, class
                    // "5" and group "B" give "5 - B".
                    studentStageSideNavigationDrawerHeader.setText(selectedStudentJSONObject.getString("class") + " - " + selectedStudentJSONObject.getString("class_group"));

                    //Check the user if the installment of student as unpaid
                    JSONArray cacheInstallmentJsonArray = selectedStudentJSONObject.getJSONArray("installment");
                    // Scans the installments in order and stops at the first one whose status
                    // equals installmentStatus. For example, with statuses other, match, match,
                    // the alert is shown at i = 1 and the rest are skipped, so the click listener
                    // is attached only once.
                    for (int i = 0; i < cacheInstallmentJsonArray.length(); i++) {
                        JSONObject installmentJSONObject = cacheInstallmentJsonArray.getJSONObject(i);
                        if (installmentStatus.equals(installmentJSONObject.getString("status"))) {
                            installmentAlertView.setVisibility(View.VISIBLE);
                            installmentAlertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the alert opens the Installments screen, the same
                                    // target as the options-menu entry.
                                    Intent installmentAlertIntent = new Intent(getBaseContext(), Installments.class);
                                    startActivity(installmentAlertIntent);
                                }
                            });
                            break;
                        }
                    }

                } catch (JSONException e) {
                    // A missing key or a bad index ends the block here. Header fields set before
                    // the failure keep their text, and the alert is never shown after a failure,
                    // because the loop breaks as soon as it shows it.
                    e.printStackTrace();
                }

            }

        }


        // Created empty before any parsing, so the cached rows, the network rows, the adapters and
        // the listeners all use this one list object.
        staffFeedsList = new ArrayList<>();

        //check cash
        staffSharedPreferences = getSharedPreferences("staff_cache2", MODE_PRIVATE);
        if (staffSharedPreferences != null) {
            //there is cash data...
            cacheStaff = staffSharedPreferences.getString("staff2", "");
            //now get the json data from cash
            try {
                // Cache shape: {"staff":[..., {"primary_british":[...]}]}. The rows come from the
                // second element (index 1) of the staff array. An empty or unparsable cache throws
                // here and leaves the list empty.
                JSONObject staffJsonObject = new JSONObject(cacheStaff);
                JSONArray staffJsonArray = staffJsonObject.getJSONArray("staff");
                staffJsonArray = staffJsonArray.getJSONObject(1).getJSONArray("primary_british");
                // Each JSON row becomes a StaffFeed with eleven string fields. A missing key
                // aborts the loop, and the rows added before it are kept.
                for (int i = 0; i < staffJsonArray.length(); i++) {
                    JSONObject staffObject = staffJsonArray.getJSONObject(i);
                    StaffFeed staffFeed = new StaffFeed();
                    staffFeed.setStaffId(staffObject.getString("staff_id"));
                    staffFeed.setStaffName(staffObject.getString("name"));
                    staffFeed.setStaffGender(staffObject.getString("gender"));
                    staffFeed.setStaffCertificate(staffObject.getString("certification"));
                    staffFeed.setStaffWorkPlace(staffObject.getString("work_place"));
                    staffFeed.setStaffClass(staffObject.getString("class"));
                    staffFeed.setStaffSpecialities(staffObject.getString("specialties"));
                    staffFeed.setStaffLessons(staffObject.getString("lessons"));
                    staffFeed.setStaffJobTitle(staffObject.getString("jobtitle"));
                    staffFeed.setStaffCommencement(staffObject.getString("commencement"));
                    staffFeed.setStaffImage(staffObject.getString("image"));
                    staffFeedsList.add(staffFeed);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Found here, and this reference is used later in onCreate and in the response
            // handler.
            listView = findViewById(R.id.list_staff_british_school);
            // Later in onCreate this adapter is replaced by one using the card_view_staff row
            // layout.
            staffFeedAdapter = new StaffFeedAdapter(this, R.layout.news_card_view, staffFeedsList, "\"fonts/stvr.ttf\"");
            listView.setAdapter(staffFeedAdapter);
            // The tapped position indexes staffFeedsList directly. All eleven fields go to
            // SingleStaff as string extras, keyed like the JSON fields except that staff_id is
            // sent as "id".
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

        //Now start the internet operation
        final RequestQueue requestQueue = Volley.newRequestQueue(getBaseContext());
        //Make a request to the internet
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_Staff,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this on the main thread after onCreate has returned. By
                        // then staffFeedAdapter is the instance created at the end of onCreate.
                        try {
                            //Update cash data from the newly downloaded data
                            staffSharedPreferences = getSharedPreferences("staff_cache2", MODE_PRIVATE);
                            SharedPreferences.Editor editor = staffSharedPreferences.edit();
                            editor.putString("staff2", response);
                            editor.apply();

                            //get the cash data again to keep the same track
                            staffSharedPreferences = getSharedPreferences("staff_cache2", Context.MODE_PRIVATE);
                            cacheStaff = staffSharedPreferences.getString("staff2", "");

                            //get the json data from cash
                            try {
                                // The server's rows replace those loaded from the cache.
                                JSONObject staffJsonObject = new JSONObject(cacheStaff);
                                // Follows the same path as the cached parse: the second element of
                                // staff, then its primary_british array.
                                JSONArray staffJsonArray = staffJsonObject.getJSONArray("staff");
                                staffJsonArray = staffJsonArray.getJSONObject(1).getJSONArray("primary_british");
                                // Because the rows are cleared before the loop, a response that
                                // fails to parse after this point leaves only the rows added so
                                // far.
                                staffFeedAdapter.clear();
                                for (int i = 0; i < staffJsonArray.length(); i++) {
                                    JSONObject staffObject = staffJsonArray.getJSONObject(i);
                                    StaffFeed staffFeed = new StaffFeed();
                                    staffFeed.setStaffName(staffObject.getString("name"));
                                    staffFeed.setStaffJobTitle(staffObject.getString("jobtitle"));
                                    staffFeed.setStaffId(staffObject.getString("staff_id"));
                                    staffFeed.setStaffGender(staffObject.getString("gender"));
                                    staffFeed.setStaffCertificate(staffObject.getString("certification"));
                                    staffFeed.setStaffClass(staffObject.getString("class"));
                                    staffFeed.setStaffWorkPlace(staffObject.getString("work_place"));
                                    staffFeed.setStaffLessons(staffObject.getString("lessons"));
                                    staffFeed.setStaffSpecialities(staffObject.getString("specialties"));
                                    staffFeed.setStaffCommencement(staffObject.getString("commencement"));
                                    staffFeed.setStaffImage(staffObject.getString("image"));
                                    // Appended to the shared list that the click listener indexes
                                    // by position.
                                    staffFeedsList.add(staffFeed);
                                    //Stop request queue
                                    requestQueue.stop();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } catch (Exception exception) {
                        }
                        requestQueue.stop(); // also when the answer holds no staff
                        //Refresh the list with the updated data
                        listView.setAdapter(staffFeedAdapter);
                        // Setting the adapter again and notifying it redraws the list from the
                        // refreshed rows.
                        staffFeedAdapter.notifyDataSetChanged();
                        // Uses the same field-to-extra mapping as the listener for cached rows.
                        // Positions still index staffFeedsList.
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
            // On a network or server error the queue is stopped, and whatever rows came from the
            // cache stay on screen.
            @Override
            public void onErrorResponse(VolleyError error) {
                //stop the internet operation processor queue
                requestQueue.stop();
            }
        });
        //Put that request in the queue to wait for it to start
        requestQueue.add(stringRequest);
        //Setting string adapter
        staffFeedAdapter = new StaffFeedAdapter(this, R.layout.card_view_staff, staffFeedsList, "\"fonts/stvr.ttf\"");
        // Shows the adapter just created with the card_view_staff layout. This is the instance the
        // response handler later clears and refills.
        listView.setAdapter(staffFeedAdapter);

    }

    /**
     * onBackPressed method
     * that will define the action of mobile back button for the activity
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is already closed does it run the
        // default back handling and then finish this activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout_british_school);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * this method creates the options menu
     *
     * @param menu
     * @return true when successes
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_main_option_menu, menu);
        //Check if the user logged in then give him full access menu
        if (status.equals("Logged ON")) {
            //show if user is logged in
            menu.findItem(R.id.option_menu_notifications).setVisible(true);
            menu.findItem(R.id.option_menu_installments).setVisible(true);
            menu.findItem(R.id.option_menu_request).setVisible(true);
            //hide if user is logged in
            menu.findItem(R.id.option_menu_login).setVisible(false);
            menu.findItem(R.id.option_menu_job_form).setVisible(false);
            menu.findItem(R.id.option_menu_student_form).setVisible(false);
        }
        // Returning true shows the menu. For a guest, every item keeps the visibility set in the
        // menu resource.
        return true;
    }

    /**
     * onOptionsItemSelected method
     * will control the item selected from the option menu
     *
     * @param item
     * @return true when success
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Each known id starts its screen. The return value comes from the superclass handler
        // rather than a fixed true.
        if (id == R.id.option_menu_login) {
            Intent loginIntent = new Intent(this, Login.class);
            startActivity(loginIntent);
        } else if (id == R.id.option_menu_job_form) {
            Intent jobFormIntent = new Intent(this, JobForm.class);
            startActivity(jobFormIntent);
        } else if (id == R.id.option_menu_student_form) {
            Intent studentFormIntent = new Intent(this, StudentForm.class);
            startActivity(studentFormIntent);
        } else if (id == R.id.option_menu_notifications) {
            Intent notificationsIntent = new Intent(this, Notifications.class);
            startActivity(notificationsIntent);
        } else if (id == R.id.option_menu_request) {
            Intent requestIntent = new Intent(this, RequestMessage.class);
            startActivity(requestIntent);
        } else if (id == R.id.option_menu_installments) {
            Intent installmentsIntent = new Intent(this, Installments.class);
            startActivity(installmentsIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * onNavigationItemSelected method
     * it will implement the action when user select on one of side navigation menu
     *
     * @param item
     * @return true when successfully implement the intent
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Home and logout both open MainActivity. The drawer is closed after any item, whether or
        // not the id matched.
        if (id == R.id.side_navigation_drawer_home) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
        } else if (id == R.id.side_navigation_drawer_features) {
            Intent featuresIntent = new Intent(this, Features.class);
            startActivity(featuresIntent);
        } else if (id == R.id.side_navigation_drawer_about_us) {
            Intent aboutIntent = new Intent(this, AboutUs.class);
            startActivity(aboutIntent);
        } else if (id == R.id.side_navigation_drawer_staff) {
            Intent staffIntent = new Intent(this, Staff.class);
            startActivity(staffIntent);
        } else if (id == R.id.side_navigation_drawer_accept_mechanism) {
            Intent acceptanceMechanismIntent = new Intent(this, AcceptanceMech.class);
            startActivity(acceptanceMechanismIntent);
        } else if (id == R.id.side_navigation_drawer_app_about) {
            Intent appAboutIntent = new Intent(this, AppAbout.class);
            startActivity(appAboutIntent);
        } else if (id == R.id.side_navigation_drawer_students) {
            Intent studentsIntent = new Intent(this, Students.class);
            startActivity(studentsIntent);
        } else if (id == R.id.side_navigation_drawer_logout) {
            // Putting null for status removes the key, so the next read falls back to DEFAULT and
            // screens built afterwards show the guest layout.
            SharedPreferences sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("status", null);
            editor.apply();
            Intent logoutIntent = new Intent(this, MainActivity.class);
            startActivity(logoutIntent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout_british_school);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Only shows a long toast. The View parameter fits the signature that an android:onClick
     * handler in a layout needs.
     */
    public void avatarChange(View v) {
        Toast.makeText(this, "here we can change avatar !!", Toast.LENGTH_LONG).show();
    }

    /**
     * Change typeface menu side navigation drawer menu items
     *
     * @param navigationView is the navigationView object of drawer navigation
     */
    private void changeTypefaceSideNavigationDrawer(NavigationView navigationView) {
        //Get type face to apply to the menu item
        Typeface applyTypeFace = new FontTypeface(this).getTypefaceAndroid();

        // Eight drawer items are restyled by id, using the typeface from FontTypeface rather than
        // the asset font used for the header.
        MenuItem homeMenuItem = navigationView.getMenu().findItem(R.id.side_navigation_drawer_home);
        applyFontToItem(homeMenuItem, applyTypeFace);
        MenuItem featuresMenuItem = navigationView.getMenu().findItem(R.id.side_navigation_drawer_features);
        applyFontToItem(featuresMenuItem, applyTypeFace);
        MenuItem aboutUsMenuItem = navigationView.getMenu().findItem(R.id.side_navigation_drawer_about_us);
        applyFontToItem(aboutUsMenuItem, applyTypeFace);
        MenuItem staffMenuItem = navigationView.getMenu().findItem(R.id.side_navigation_drawer_staff);
        applyFontToItem(staffMenuItem, applyTypeFace);
        MenuItem acceptanceMechanismMenuItem = navigationView.getMenu().findItem(R.id.side_navigation_drawer_accept_mechanism);
        applyFontToItem(acceptanceMechanismMenuItem, applyTypeFace);
        MenuItem appAboutMenuItem = navigationView.getMenu().findItem(R.id.side_navigation_drawer_app_about);
        applyFontToItem(appAboutMenuItem, applyTypeFace);
        MenuItem studentsMenuItem = navigationView.getMenu().findItem(R.id.side_navigation_drawer_students);
        applyFontToItem(studentsMenuItem, applyTypeFace);
        MenuItem logoutMenuItem = navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout);
        applyFontToItem(logoutMenuItem, applyTypeFace);
    }

    /**
     * Change typeface menu bottom navigation bar menu items
     *
     * @param bottomNavigationView is the navigationView object of bottom navigation bar
     */
    private void changeTypefaceBottomNavigationBar(BottomNavigationView bottomNavigationView) {
        //Get type face to apply to the menu item
        Typeface applyTypeFace = new FontTypeface(this).getTypefaceAndroid();

        // Only these three bottom items are restyled. Any other item keeps its default title.
        MenuItem contactUsMenuItem = bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_contact_us);
        applyFontToItem(contactUsMenuItem, applyTypeFace);
        MenuItem newsMenuItem = bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_news);
        applyFontToItem(newsMenuItem, applyTypeFace);
        MenuItem eventsMenuItem = bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_events);
        applyFontToItem(eventsMenuItem, applyTypeFace);
    }

    /**
     * applyFontTonItem method
     * apply typeface for the menu item
     *
     * @param menuItem is the menu drawer item
     * @param font     is the typeface that we need to apply to the items
     */
    private void applyFontToItem(MenuItem menuItem, Typeface font) {
        // Wraps the whole title in one span. For example, a 4-character title gets a span from 0
        // to 4, and INCLUSIVE_INCLUSIVE extends the span to text inserted at either end.
        // ChangeTypeface receives an empty family, the given font and 14 as passed.
        SpannableString mNewTitle = new SpannableString(menuItem.getTitle());
        CharacterStyle spanNew = new ChangeTypeface("", font, 14);
        mNewTitle.setSpan(spanNew, 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(mNewTitle);
    }
}
