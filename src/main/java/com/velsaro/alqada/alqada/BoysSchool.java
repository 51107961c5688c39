/*
 * Shows a school staff list read from the "secondary_boys" array inside the fourth element of a
 * cached "staff" JSON array, then refreshes it with a POST to the staff endpoint and saves the new
 * answer as the next cache. For a logged-on user it also fills the drawer header from cached
 * account data and reveals an installments alert when an installment has the unpaid status. The
 * login status read in onCreate decides which drawer and option-menu items are visible.
 * staffFeedsList is shared by the cache parse, the network callback and both item-click listeners,
 * and the adapter created last in onCreate is the one the network callback updates. The side
 * drawer, the bottom bar and the option menu mostly just start other screens.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
 * Acts as its own side-drawer listener, so drawer taps arrive in onNavigationItemSelected, while
 * bottom-bar taps use an anonymous listener set in onCreate.
 */
public class BoysSchool extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public Typeface typeFace;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public TextView studentNameSideNavigationDrawerHeader;
    public TextView studentSchoolSideNavigationDrawerHeader;
    public TextView studentStageSideNavigationDrawerHeader;
    /**
     * Read once in onCreate and reused by onCreateOptionsMenu, so a later change to the stored
     * status is not seen by this instance's menus.
     */
    String status;
    /**
     * Fallback returned when the "status" key is absent; it never equals "Logged ON", so a missing
     * key counts as logged out.
     */
    String DEFAULT = "NA";
    String cacheStaff;
    /**
     * Exact text an installment's "status" must equal to raise the alert; equals is case and space
     * sensitive.
     */
    String installmentStatus = "غير مدفوع";
    private SharedPreferences studentSharedPreferences;
    private String studentSelector;
    /**
     * Built when the activity object is constructed, by appending the endpoint path to
     * SchoolServer.url().
     */
    String URL_Staff = SchoolServer.url() + "/_mobile_data/api/staffs.php";
    /**
     * List positions map one to one to ListView rows, which is what both click listeners rely on
     * when they index it by position.
     */
    ArrayList<StaffFeed> staffFeedsList;
    ListView listView;
    StaffFeedAdapter staffFeedAdapter;
    SharedPreferences staffSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boys_school);

        SharedPreferences sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
        // Any stored value other than "Logged ON", including the "NA" fallback, leaves the guest
        // layout of the drawer and the menus.
        status = sharedPreferences.getString("status", DEFAULT);

        toolbar = findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // Loaded from assets once and reused for the toolbar title and the three drawer header
        // fields.
        typeFace = Typeface.createFromAsset(this.getAssets(), "fonts/stvr.ttf");
        toolbarTitle.setText("كادر المدرسة");
        toolbarTitle.setTypeface(typeFace);
        setSupportActionBar(toolbar); // Setting toolbar as the ActionBar with setSupportActionBar() call
        // The built-in title is hidden because toolbarTitle already shows the text in the custom
        // font.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_boys_school);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();

        NavigationView navigationViewSide = findViewById(R.id.side_navigation_drawer_view_boys_school);
        navigationViewSide.setNavigationItemSelectedListener(this);
        // The students, features and logout items are only ever made visible here; for guests they
        // keep the visibility given in the menu resource.
        if (status.equals("Logged ON")) {
            navigationViewSide.getMenu().findItem(R.id.side_navigation_drawer_students).setVisible(true);
            navigationViewSide.getMenu().findItem(R.id.side_navigation_drawer_features).setVisible(true);
            navigationViewSide.getMenu().findItem(R.id.side_navigation_drawer_logout).setVisible(true);
        }

        // Header view at index 0; its three text fields are filled further down only for a
        // logged-on user whose cached account data parses.
        View headerView = navigationViewSide.getHeaderView(0);

        studentNameSideNavigationDrawerHeader = headerView.findViewById(R.id.side_header_navigation_drawer_student_name_id);
        studentNameSideNavigationDrawerHeader.setTypeface(typeFace);

        studentSchoolSideNavigationDrawerHeader = headerView.findViewById(R.id.side_header_navigation_drawer_student_school_id);
        studentSchoolSideNavigationDrawerHeader.setTypeface(typeFace);

        studentStageSideNavigationDrawerHeader = headerView.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
        studentStageSideNavigationDrawerHeader.setTypeface(typeFace);

        changeTypefaceSideNavigationDrawer(navigationViewSide);

        BottomNavigationView navigationViewBottom = findViewById(R.id.bottom_navigation_bar);
        changeTypefaceBottomNavigationBar(navigationViewBottom);
        // Every tab opens MainActivity and passes the section to show as the "FragmentName" extra;
        // returning true lets the tab show as selected.
        navigationViewBottom.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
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

        TextView alertTitle = findViewById(R.id.installments_alert_title);
        alertTitle.setTypeface(typeFace);
        final View installmentsAlert = findViewById(R.id.home_installment_alert);

        if (status.equals("Logged ON")) {
            SharedPreferences cacheDataSharedPreferences = getSharedPreferences("installment_cache", Context.MODE_PRIVATE);
            if (cacheDataSharedPreferences != null) {
                SharedPreferences accountSharedPreferences = getSharedPreferences("accountData", Context.MODE_PRIVATE);
                // Defaults to an empty string, which makes the JSONObject constructor throw, so
                // with no cached account the catch skips both the header and the alert.
                String accountData = accountSharedPreferences.getString("accountData", "");
                try {
                    JSONObject jsonObject = new JSONObject(accountData);
                    // Expected shape is {"accountData":[{"students":[...]}]}; only the first
                    // accountData element is read.
                    JSONArray jsonArray = jsonObject.getJSONArray("accountData");
                    JSONObject accountMainInformation = jsonArray.getJSONObject(0);
                    JSONArray studentDataArray = accountMainInformation.getJSONArray("students");
                    studentSharedPreferences = getSharedPreferences("selectStudent", Context.MODE_PRIVATE);
                    // Index of the chosen student, stored as a string; "0" selects the first
                    // student when none was chosen, and an index past the end throws and leaves
                    // the header empty.
                    studentSelector = studentSharedPreferences.getString("studentSelector", "0");
                    JSONObject jsonObject2 = studentDataArray.getJSONObject(Integer.parseInt(studentSelector));
                    String studentName = jsonObject2.getString("name");
                    studentNameSideNavigationDrawerHeader.setText(studentName);
                    String studentSchool = jsonObject2.getString("school");
                    studentSchoolSideNavigationDrawerHeader.setText(studentSchool);
                    // For example class "3" and class_group "A" show as "3 - A".
                    String studentStage = jsonObject2.getString("class") + " - " + jsonObject2.getString("class_group");
                    studentStageSideNavigationDrawerHeader.setText(studentStage);
                    JSONArray installmentArray = jsonObject2.getJSONArray("installment");
                    JSONObject installmentObject;

                    // Show the alert if any installment is still unpaid
                    for (int i = 0; i < installmentArray.length(); i++) {
                        installmentObject = installmentArray.getJSONObject(i);
                        // A missing "status" key in any installment throws and ends the scan, so
                        // later installments are not checked.
                        if (installmentStatus.equals(installmentObject.getString("status"))) {
                            installmentsAlert.setVisibility(View.VISIBLE);
                            installmentsAlert.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getBaseContext(), Installments.class);
                                    startActivity(intent);
                                }
                            });
                            // Stops at the first matching installment, so the alert and its
                            // listener are set once; with no match the alert keeps the visibility
                            // from the layout.
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        staffFeedsList = new ArrayList<>();
        staffSharedPreferences = getSharedPreferences("staff_cache2", Context.MODE_PRIVATE);
        if (staffSharedPreferences != null) {
            // Last saved server answer, so the list can show before the network replies; the empty
            // default makes the parse throw and leaves the list empty.
            cacheStaff = staffSharedPreferences.getString("staff2", "");
            try {

                JSONObject jsonObject = new JSONObject(cacheStaff);
                // Only the "secondary_boys" array of the element at index 3 is used; a "staff"
                // array with fewer than four elements throws and leaves the list empty.
                JSONArray jsonArray = jsonObject.getJSONArray("staff").getJSONObject(3).getJSONArray("secondary_boys");
                // An entry missing any of the eleven keys throws and ends the loop, but the
                // entries added before it stay in the list.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonStaff = jsonArray.getJSONObject(i);
                    StaffFeed staffFeed = new StaffFeed();
                    staffFeed.setStaffId(jsonStaff.getString("staff_id"));
                    staffFeed.setStaffName(jsonStaff.getString("name"));
                    staffFeed.setStaffGender(jsonStaff.getString("gender"));
                    staffFeed.setStaffCertificate(jsonStaff.getString("certification"));
                    staffFeed.setStaffWorkPlace(jsonStaff.getString("work_place"));
                    staffFeed.setStaffClass(jsonStaff.getString("class"));
                    staffFeed.setStaffSpecialities(jsonStaff.getString("specialties"));
                    staffFeed.setStaffLessons(jsonStaff.getString("lessons"));
                    staffFeed.setStaffJobTitle(jsonStaff.getString("jobtitle"));
                    staffFeed.setStaffCommencement(jsonStaff.getString("commencement"));
                    staffFeed.setStaffImage(jsonStaff.getString("image"));

                    staffFeedsList.add(staffFeed);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // listView is assigned only here; the adapter call at the end of onCreate relies on
            // this block having run.
            listView = findViewById(R.id.list_staff_boys_school);
            // This first adapter uses the news_card_view layout and is replaced by the
            // card_view_staff adapter at the end of onCreate.
            staffFeedAdapter = new StaffFeedAdapter(this, R.layout.news_card_view, staffFeedsList, "\"fonts/stvr.ttf\"");
            listView.setAdapter(staffFeedAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Intent intent = new Intent(getBaseContext(), SingleStaff.class);
                    // position indexes staffFeedsList at click time, so after a refresh the extras
                    // come from the refreshed entries.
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

        // A queue of its own for this single request; it is stopped after the first answer or
        // error.
        final RequestQueue requestQueue = Volley.newRequestQueue(getBaseContext());
        // POST request to URL_Staff; no request parameters are added here.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_Staff,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The raw answer is stored under the same key the cache parse reads,
                            // so the next visit shows it before the network replies.
                            staffSharedPreferences = getSharedPreferences("staff_cache2", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = staffSharedPreferences.edit();
                            editor.putString("staff2", response);
                            // apply writes to disk in the background but updates the in-memory
                            // preferences at once, so the read just below already sees the new
                            // answer.
                            editor.apply();

                            staffSharedPreferences = getSharedPreferences("staff_cache2", Context.MODE_PRIVATE);
                            cacheStaff = staffSharedPreferences.getString("staff2", "");
                            try {
                                JSONObject jsonObject = new JSONObject(cacheStaff);
                                JSONArray jsonArray = jsonObject.getJSONArray("staff").getJSONObject(3).getJSONArray("secondary_boys");

                                // By now staffFeedAdapter is the one created at the end of
                                // onCreate, since Volley delivers this callback on the main thread
                                // after onCreate has returned; an answer that fails to parse never
                                // reaches this clear, so the cached rows stay.
                                if (staffFeedAdapter != null) {
                                    staffFeedAdapter.clear();
                                }

                                // Reads the same eleven keys as the cache parse; an entry missing
                                // a key throws and ends the loop with only the earlier entries
                                // added.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonStaff = jsonArray.getJSONObject(i);
                                    StaffFeed staffFeed = new StaffFeed();
                                    staffFeed.setStaffName(jsonStaff.getString("name"));
                                    staffFeed.setStaffJobTitle(jsonStaff.getString("jobtitle"));
                                    staffFeed.setStaffId(jsonStaff.getString("staff_id"));
                                    staffFeed.setStaffGender(jsonStaff.getString("gender"));
                                    staffFeed.setStaffCertificate(jsonStaff.getString("certification"));
                                    staffFeed.setStaffClass(jsonStaff.getString("class"));
                                    staffFeed.setStaffWorkPlace(jsonStaff.getString("work_place"));
                                    staffFeed.setStaffLessons(jsonStaff.getString("lessons"));
                                    staffFeed.setStaffSpecialities(jsonStaff.getString("specialties"));
                                    staffFeed.setStaffCommencement(jsonStaff.getString("commencement"));
                                    staffFeed.setStaffImage(jsonStaff.getString("image"));

                                    staffFeedsList.add(staffFeed);
                                    requestQueue.stop();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {

                        }
                        requestQueue.stop(); // also when the answer holds no staff
                        // Rebinding and notifying make the ListView redraw from the refreshed
                        // entries.
                        listView.setAdapter(staffFeedAdapter);
                        staffFeedAdapter.notifyDataSetChanged();
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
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
                // On a network or server error the cached list stays as it was shown.
                requestQueue.stop();
            }
        });
        requestQueue.add(stringRequest);
        // Runs before any answer can arrive, so it replaces the first adapter with one using
        // card_view_staff over the same staffFeedsList.
        staffFeedAdapter = new StaffFeedAdapter(this, R.layout.card_view_staff, staffFeedsList, "\"fonts/stvr.ttf\"");
        listView.setAdapter(staffFeedAdapter);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout navigationView = findViewById(R.id.drawer_layout_boys_school);
        // Back first closes an open drawer; only with the drawer closed does it leave the screen.
        if (navigationView.isDrawerOpen(Gravity.START)) {
            navigationView.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_main_option_menu, menu);
        // For a logged-on user the account items are shown and the login and both form items
        // hidden; guests keep the menu resource's defaults.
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

        // Matched items start their screen and then still fall through to the superclass, whose
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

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
            // Already on the staff screen
        } else if (id == R.id.side_navigation_drawer_accept_mechanism) {
            Intent intent = new Intent(this, AcceptanceMech.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_student_request) {
            Intent intent = new Intent(this, StudentRequest.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_job_request) {
            Intent intent = new Intent(this, JobForm.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_app_about) {
            Intent intent = new Intent(this, AppAbout.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_students) {
            Intent intent = new Intent(this, Students.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_logout) {
            SharedPreferences sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // A null value removes the "status" key, so later reads get the "NA" fallback and
            // screens created afterwards show the guest layout.
            editor.putString("status", null);
            editor.apply();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

        // The drawer is closed after every selection, including the staff item and any id not
        // listed.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_boys_school);
        drawerLayout.closeDrawer(Gravity.START);

        return true;
    }

    public void avatarChange(View view) {
        // Only shows a toast; the clicked view is not used.
        Toast.makeText(this, "here we can change avatar !!", Toast.LENGTH_LONG).show();
    }

    /**
     * Each listed id must exist in the menu, because findItem returns null for a missing id and
     * applyFontToItem would then fail; items hidden for guests are restyled too.
     */
    private void changeTypefaceSideNavigationDrawer(NavigationView nv) {
        FontTypeface fontType = new FontTypeface(this);
        Typeface currentTypeface = fontType.getTypefaceAndroid();

        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_home), currentTypeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_features), currentTypeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_about_us), currentTypeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_staff), currentTypeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_accept_mechanism), currentTypeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_student_request), currentTypeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_job_request), currentTypeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_app_about), currentTypeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_students), currentTypeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_logout), currentTypeface);
    }

    /**
     * Restyles the three bottom tabs with the same typeface the drawer items get.
     */
    private void changeTypefaceBottomNavigationBar(BottomNavigationView nv) {
        FontTypeface fontType = new FontTypeface(this);
        Typeface currentTypeface = fontType.getTypefaceAndroid();

        applyFontToItem(nv.getMenu().findItem(R.id.bottom_navigation_bar_contact_us), currentTypeface);
        applyFontToItem(nv.getMenu().findItem(R.id.bottom_navigation_bar_news), currentTypeface);
        applyFontToItem(nv.getMenu().findItem(R.id.bottom_navigation_bar_events), currentTypeface);
    }

    private void applyFontToItem(MenuItem menuItem, Typeface font) {
        SpannableString mNewTitle = new SpannableString(menuItem.getTitle());
        ChangeTypeface change = new ChangeTypeface("", font, 14);
        // The span covers the whole title; inclusive on both ends, it also spreads over text later
        // inserted at either end.
        mNewTitle.setSpan(change, 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The styled copy replaces the plain title, so the menu shows the custom typeface without
        // changing the text.
        menuItem.setTitle(mNewTitle);
    }
}
