/*
 * Shows one student's screen: a toolbar, a side drawer and a bottom bar for moving between
 * screens, and five tabbed pages. For a logged-in user it also shows the selected student's
 * details and an alert when an installment has a given status. onCreate reads the "status" entry
 * of the "Login" preferences once into a field, and both the drawer items and the options menu
 * check whether it equals "Logged ON". Student data comes from a JSON string cached under
 * "accountData", picked by the "studentSelector" entry of "selectStudent". The drawer, bottom bar
 * and options menu only launch other activities, except the logout item, which also clears the
 * stored status.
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
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own drawer listener, so onNavigationItemSelected below handles every tap in the side
 * drawer.
 */
public class SingleStudentInfo extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Fallback when no login status is stored; it never equals "Logged ON", so a user who has
     * never logged in gets the logged-out menus.
     */
    String DEFAULT = "NA";
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public Typeface typeFace;
    String status;
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    String URL, cacheUser;
    SharedPreferences userStatus, userSharedPreferences2;
    String finalJSON;
    public TextView studentNameSideNavigationDrawerHeader, studentSchoolSideNavigationDrawerHeader, studentStageSideNavigationDrawerHeader;
    private SharedPreferences studentSharedPreferences;
    private String studentSelector;
    /**
     * An installment whose "status" text equals this value triggers the alert, and one match is
     * enough.
     */
    String installmentStatus = "غير مدفوع";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_student_info);
        // login status
        status = getSharedPreferences("Login", MODE_PRIVATE).getString("status", DEFAULT);
        //toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // Loaded from assets once and reused for the title, drawer header, tabs and alert title;
        // the drawer and bottom-bar menu items instead use the typeface returned by FontTypeface.
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/stvr.ttf");
        toolbarTitle.setText("الطالب");
        toolbarTitle.setTypeface(typeFace);
        setSupportActionBar(toolbar);
        // Hides the default action-bar title so only the custom toolbarTitle text is shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //side navigation bar
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_single_student_info);
        // Tying the toggle to the toolbar makes the navigation icon open the drawer, and syncState
        // sets the icon to match the drawer's current open or closed state.
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.side_navigation_drawer_view_single_student_info);
        navigationView.setNavigationItemSelectedListener(this);

        // show the logged-in menu items
        if (status.equals("Logged ON")) {
            // Students, features and logout are shown only to a logged-in user; otherwise they
            // keep the visibility set in the menu resource.
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_students).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_features).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout).setVisible(true);
        }

        //side navigation header
        View headerView = navigationView.getHeaderView(0);
        // The header views are looked up here, before the JSON block below fills them with the
        // student's name, school and class, so they must stay ahead of it.
        studentNameSideNavigationDrawerHeader = headerView.findViewById(R.id.side_header_navigation_drawer_student_name_id);
        studentNameSideNavigationDrawerHeader.setTypeface(typeFace);
        studentSchoolSideNavigationDrawerHeader = headerView.findViewById(R.id.side_header_navigation_drawer_student_school_id);
        studentSchoolSideNavigationDrawerHeader.setTypeface(typeFace);
        studentStageSideNavigationDrawerHeader = headerView.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
        studentStageSideNavigationDrawerHeader.setTypeface(typeFace);

        //side navigation bar menu item typeface
        changeTypefaceSideNavigationDrawer(navigationView);

        // note: bottom navigation
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation_bar);
        changeTypefaceBottomNavigationBar(bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // Each bottom item reopens MainActivity with a "FragmentName" extra naming the
                // page to show; any other id starts nothing but still returns true, so the tap
                // counts as handled.
                switch (menuItem.getItemId()) {
                    case R.id.bottom_navigation_bar_news:
                        Intent i = new Intent(getBaseContext(), MainActivity.class);
                        i.putExtra("FragmentName", "Home");
                        startActivity(i);
                        break;
                    case R.id.bottom_navigation_bar_events:
                        Intent i2 = new Intent(getBaseContext(), MainActivity.class);
                        i2.putExtra("FragmentName", "Event");
                        startActivity(i2);
                        break;
                    case R.id.bottom_navigation_bar_contact_us:
                        Intent i3 = new Intent(getBaseContext(), MainActivity.class);
                        i3.putExtra("FragmentName", "Contact");
                        startActivity(i3);
                        break;
                }
                return true;
            }
        });


        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Five pages are registered, and their titles become the tab labels once
        // setupWithViewPager runs.
        viewPagerAdapter.addFragments(new AttachmentFragment(), "المرفقات");
        viewPagerAdapter.addFragments(new DegreesFragment(), "الدرجات");
        viewPagerAdapter.addFragments(new ExamsFragment(), "الامتحانات");
        viewPagerAdapter.addFragments(new AttendanceFragment(), "الغيابات");
        viewPagerAdapter.addFragments(new LessonsFragment(), "الدروس");


        viewPager.setAdapter(viewPagerAdapter);
        // Indexes are zero-based, so 4 opens the fifth registered page, the lessons fragment,
        // instead of the first.
        viewPager.setCurrentItem(4);
        // Creates one tab per adapter page, which is why changeTabsFont is called only after this
        // line; before it the tab strip has no tab text views to restyle.
        tabLayout.setupWithViewPager(viewPager);

        changeTabsFont();

        TextView installmentAlertTitle = findViewById(R.id.installments_alert_title);
        installmentAlertTitle.setTypeface(typeFace);
        final View installmentAlert = findViewById(R.id.home_installment_alert);
        // The installment alert is considered only for a logged-in user; otherwise it keeps its
        // layout visibility and gets no click listener.
        if (status.equals("Logged ON")) {
            SharedPreferences installmentSharedPreferences = getSharedPreferences("installment_cache", MODE_PRIVATE);
            if (installmentSharedPreferences != null) {
                SharedPreferences sharedPreferences = getSharedPreferences("accountData", MODE_PRIVATE);
                // If nothing is cached, the empty default makes new JSONObject throw, which falls
                // into the catch below and leaves the header text and the alert untouched.
                String data = sharedPreferences.getString("accountData", "");
                try {
                    // convert the response to an Json object
                    JSONObject jsonObject = new JSONObject(data);
                    // note: get the needed array from the json
                    JSONArray jsonArray = jsonObject.getJSONArray("accountData");
                    // Only the first account entry is read, and its "students" array holds one
                    // object per student.
                    JSONObject accountObj = jsonArray.getJSONObject(0);
                    JSONArray studentArray = accountObj.getJSONArray("students");

                    //note: get the selected student ID
                    studentSharedPreferences = getSharedPreferences("selectStudent", MODE_PRIVATE);
                    studentSelector = studentSharedPreferences.getString("studentSelector", "0");
                    // For example, a stored selector of "2" picks the third object in "students";
                    // an index past the end of the array throws JSONException, which is caught
                    // below.
                    int studentNum = Integer.parseInt(studentSelector);
                    JSONObject studentObj = studentArray.getJSONObject(studentNum);

                    // note: setText for TextViews
                    studentNameSideNavigationDrawerHeader.setText(studentObj.getString("name"));
                    studentSchoolSideNavigationDrawerHeader.setText(studentObj.getString("school"));
                    // The stage line joins the "class" and "class_group" fields with " - " between
                    // them.
                    studentStageSideNavigationDrawerHeader.setText(studentObj.getString("class") + " - " + studentObj.getString("class_group"));

                    JSONArray installmentArr = studentObj.getJSONArray("installment");

                    // note: make the icon visible if there's a late installment
                    // loop through the installments
                    for (int i = 0; i < installmentArr.length(); i++) {
                        JSONObject installmentObj = installmentArr.getJSONObject(i);
                        if (installmentStatus.equals(installmentObj.getString("status"))) {
                            installmentAlert.setVisibility(View.VISIBLE);
                            // add on click listener
                            installmentAlert.setOnClickListener(new View.OnClickListener() {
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
                    // A missing key or malformed JSON only logs the stack trace, so the screen
                    // still opens, just without student details.
                    e.printStackTrace();
                }
            }
        }

        //student name student stage typeface
        TextView studentName = findViewById(R.id.single_student_info_student_name);
        studentName.setTypeface(typeFace);
        TextView studentStage = findViewById(R.id.single_student_info_student_stage);
        studentStage.setTypeface(typeFace);

        Bundle extras = getIntent().getExtras();



    }

    public void avatarChange(View view) {
    }

    private void changeTabsFont() {
        // Child 0 of the TabLayout is the strip that holds the tab views; each tab's TextView
        // children get the asset typeface, and other children, such as icons, are skipped.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeFace);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_single_student_info);
        // Back first closes an open drawer, so only a second press leaves the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_main_option_menu, menu);
        // For a logged-in user the account entries appear and the login and application-form
        // entries are hidden; otherwise the menu stays as the resource defines it.
        if (status.equals("Logged ON")) {
            menu.findItem(R.id.option_menu_notifications).setVisible(true);
            menu.findItem(R.id.option_menu_installments).setVisible(true);
            menu.findItem(R.id.option_menu_request).setVisible(true);
            menu.findItem(R.id.option_menu_login).setVisible(false);
            menu.findItem(R.id.option_menu_job_form).setVisible(false);
            menu.findItem(R.id.option_menu_student_form).setVisible(false);
        }
        // Returning true makes the options menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item starts its screen; whichever item was tapped, the return value comes
        // from the superclass.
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

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Every drawer item opens a screen, and both home and logout go to MainActivity.
        int id = menuItem.getItemId();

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
            Intent intent = new Intent(this, BoysSchool.class);
            startActivity(intent);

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
            //log out by resetting the login status
            SharedPreferences userStatus = getSharedPreferences("Login", MODE_PRIVATE);
            SharedPreferences.Editor userStatusLogOut = userStatus.edit();
            // Writing null for a key removes it, so the next read of "status" falls back to
            // DEFAULT and the logged-in items stay hidden.
            userStatusLogOut.putString("status", null).apply();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

        // The drawer closes after every item, including ids no branch matches, and returning true
        // marks the item as selected.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_single_student_info);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    private void changeTypefaceSideNavigationDrawer(NavigationView nv) {
        // Menu item titles are styled with spans, so the typeface is applied item by item through
        // applyFontToItem instead of to the whole view.
        FontTypeface f = new FontTypeface(this);
        Typeface typeface = f.getTypefaceAndroid();

        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_home), typeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_features), typeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_about_us), typeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_staff), typeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_accept_mechanism), typeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_student_request), typeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_job_request), typeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_app_about), typeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_students), typeface);
        applyFontToItem(nv.getMenu().findItem(R.id.side_navigation_drawer_logout), typeface);
    }

    /**
     * Restyles the three bottom-bar titles the same way as the drawer items.
     */
    private void changeTypefaceBottomNavigationBar(BottomNavigationView nv) {
        FontTypeface f = new FontTypeface(this);
        Typeface typeface = f.getTypefaceAndroid();

        applyFontToItem(nv.getMenu().findItem(R.id.bottom_navigation_bar_contact_us), typeface);
        applyFontToItem(nv.getMenu().findItem(R.id.bottom_navigation_bar_news), typeface);
        applyFontToItem(nv.getMenu().findItem(R.id.bottom_navigation_bar_events), typeface);
    }

    private void applyFontToItem(MenuItem item, Typeface font) {
        // Copies the current title into a spannable string, covers it from 0 to its full length
        // with a ChangeTypeface span built from the font and 14, then sets it back; the inclusive
        // flags also cover text later inserted at either end.
        SpannableString mNewTitle = new SpannableString(item.getTitle());
        mNewTitle.setSpan(new ChangeTypeface("", font, 14), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(mNewTitle);
    }
}
