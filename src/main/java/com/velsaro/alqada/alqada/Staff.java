/*
 * Runs the staff screen: a chooser of five staff lists under a custom toolbar, a side drawer and a
 * bottom navigation bar. The "status" value in the "Login" preferences is read once in onCreate,
 * and both onCreate and onCreateOptionsMenu branch on it. When it equals "Logged ON", the screen
 * shows account-only drawer and menu items. It also parses the cached account JSON to fill the
 * drawer header with the selected student and to reveal the installment alert. Every tile, menu
 * item and navigation item only starts another activity, except logout, which first clears the
 * stored status.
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

public class Staff extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public Toolbar toolbar;
    public TextView toolbarTitle;
    /**
     * Loaded once from assets in onCreate and reused for the toolbar title, drawer header and tile
     * titles; menu item titles get their typeface from FontTypeface instead.
     */
    public Typeface typeFace;

    //side navigation drawer header
    public TextView studentNameSideNavigationDrawerHeader;
    public TextView studentSchoolSideNavigationDrawerHeader;
    public TextView studentStageSideNavigationDrawerHeader;


    //shared preference for login
    String DEFAULT="NA";
    /**
     * Holds "NA" when no status is stored; only the exact text "Logged ON" turns on the account
     * features, and onCreateOptionsMenu relies on onCreate having set this first.
     */
    String status;

    private SharedPreferences studentSharedPreferences;
    /**
     * Index into the cached students array, stored as a string; the "0" default picks the first
     * student.
     */
    private String studentSelector;

    //installments status
    String installmentStatus = "غير مدفوع";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff);

        /***SHArED PREFERENCE***/
        SharedPreferences sharedPreferenceLogin = getSharedPreferences("Login", Context.MODE_PRIVATE);
        // Read before any view setup because the drawer items, the options menu and the
        // installment block all depend on it.
        status=sharedPreferenceLogin.getString("status",DEFAULT);

        /***TOOLBAR ***/
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        typeFace = Typeface.createFromAsset(getAssets(),"fonts/stvr.ttf");
        toolbarTitle.setText("الكادر");
        toolbarTitle.setTypeface(typeFace);
        setSupportActionBar(toolbar);
        // Hides the action bar's own title so only the custom toolbarTitle text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        /***NAVIGATION DRAWER ***/
        DrawerLayout drawer = findViewById(R.id.drawer_layout_staff);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawer,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match whether the drawer is currently open.
        toggle.syncState();


        /***NAVIGATION DRAWER ***/
        NavigationView navigationDrawer = findViewById(R.id.side_navigation_drawer_view_staff);
        navigationDrawer.setNavigationItemSelectedListener(this);
        // Only reveals these items; when not logged on they keep whatever visibility the inflated
        // menu gives them.
        if(status.equals("Logged ON")){
            navigationDrawer.getMenu().findItem(R.id.side_navigation_drawer_students).setVisible(true);
            navigationDrawer.getMenu().findItem(R.id.side_navigation_drawer_features).setVisible(true);
            navigationDrawer.getMenu().findItem(R.id.side_navigation_drawer_logout).setVisible(true);
        }

        // All three header TextViews live in the first (index 0) header view of the drawer, not in
        // the activity layout.
        View v = navigationDrawer.getHeaderView(0);
        studentNameSideNavigationDrawerHeader = v.findViewById(R.id.side_header_navigation_drawer_student_name_id);
        studentNameSideNavigationDrawerHeader.setTypeface(typeFace);
        studentSchoolSideNavigationDrawerHeader = v.findViewById(R.id.side_header_navigation_drawer_student_school_id);
        studentSchoolSideNavigationDrawerHeader.setTypeface(typeFace);
        studentStageSideNavigationDrawerHeader = v.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
        studentStageSideNavigationDrawerHeader.setTypeface(typeFace);
        // Besides restyling the titles, this marks the staff item as checked so the drawer
        // highlights the current screen.
        changeTypefaceSideNavigationDrawer(navigationDrawer);


        /**BOTTOM NAVIGATION BAR**/
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation_bar);
        changeTypefaceBottomNavigationBar(bottomNavigationView);

        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Each item opens MainActivity with a FragmentName extra of "Home",
                        // "Event" or "Contact"; an item id not listed here starts nothing.
                        switch (item.getItemId()) {

                            case R.id.bottom_navigation_bar_news:
                                Intent iHome = new Intent(getBaseContext(),MainActivity.class);
                                iHome.putExtra("FragmentName","Home");
                                startActivity(iHome);
                                break;

                            case R.id.bottom_navigation_bar_events:
                                Intent iEvents = new Intent(getBaseContext(),MainActivity.class);
                                iEvents.putExtra("FragmentName","Event");
                                startActivity(iEvents);
                                break;

                            case R.id.bottom_navigation_bar_contact_us:
                                Intent iContact = new Intent(getBaseContext(),MainActivity.class);
                                iContact.putExtra("FragmentName","Contact");
                                startActivity(iContact);
                                break;

                        }

                        // Returning true for every item lets the bar show the tapped item as
                        // selected.
                        return true;
                    }
                }
        );

        /***FONTS ***/
        ((TextView)findViewById(R.id.staff_primary_school_title)).setTypeface(typeFace);
        ((TextView)findViewById(R.id.staff_girls_school_title)).setTypeface(typeFace);
        ((TextView)findViewById(R.id.staff_boys_school_title)).setTypeface(typeFace);
        ((TextView)findViewById(R.id.staff_unit_title)).setTypeface(typeFace);
        ((TextView)findViewById(R.id.staff_british_school_title)).setTypeface(typeFace);

        // The boys' list opens over the chooser once; a recreated chooser does not open it again.
        if (savedInstanceState == null) {
            Intent i = new Intent(this, BoysSchool.class);
            startActivity(i);
        }
        /*** LISTENERS **/
        findViewById(R.id.staff_main_screen_linear_layout_primary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tile opens its own list activity on top, so Back returns to this chooser.
                Intent i = new Intent(Staff.this, PrimarySchool.class);
                startActivity(i);
            }
        });
        findViewById(R.id.staff_main_screen_linear_layout_boys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Staff.this, BoysSchool.class);
                startActivity(i);
            }
        });
        findViewById(R.id.staff_main_screen_linear_layout_british).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Staff.this, BritishSchool.class);
                startActivity(i);
            }
        });
        findViewById(R.id.staff_main_screen_linear_layout_girls).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Staff.this, GirlsSchool.class);
                startActivity(i);
            }
        });
        findViewById(R.id.staff_main_screen_linear_layout_Unit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Staff.this, UnitPress.class);
                startActivity(i);
            }
        });



        /***INSTALLMENTS***/

        TextView installmentTitle = findViewById(R.id.installments_alert_title);
        installmentTitle.setTypeface(typeFace);

        final View installmentAlert = findViewById(R.id.home_installment_alert);

        // Reads the cached account data only for a logged-on user; otherwise the header keeps its
        // layout text and the alert keeps its layout visibility.
        if (status.equals("Logged ON")) {

            SharedPreferences installmentCache = getSharedPreferences("installment_cache", MODE_PRIVATE);

            if (installmentCache != null) {

                SharedPreferences sharedPreferencesAccountData =
                        getSharedPreferences("accountData", MODE_PRIVATE);
                // Expected shape: an object with an "accountData" array whose first entry holds a
                // "students" array. Each student has name, school, class, class_group and an
                // "installment" array of objects with a "status".
                String StringJsonData = sharedPreferencesAccountData.getString("accountData", "");

                JSONObject jsonObject;
                try {

                    jsonObject = new JSONObject(StringJsonData);
                    JSONArray accountData = jsonObject.getJSONArray("accountData");

                    JSONObject accountObject = accountData.getJSONObject(0);
                    JSONArray studentArray = accountObject.getJSONArray("students");

                    /***STUDENTS PREFERENCE***/
                    studentSharedPreferences = getSharedPreferences("selectStudent", MODE_PRIVATE);
                    // The stored index is parsed with Integer.parseInt. For example, "1" selects
                    // the second student, and an index past the end makes getJSONObject throw
                    // JSONException. Text that is not a number throws NumberFormatException, which
                    // the catch below does not cover.
                    studentSelector = studentSharedPreferences.getString("studentSelector", "0");

                    JSONObject student = studentArray.getJSONObject(Integer.parseInt(studentSelector));

                    // The header is filled before the installment scan, so a malformed installment
                    // entry still leaves the student's name, school and stage shown.
                    studentNameSideNavigationDrawerHeader.setText(student.getString("name"));
                    studentSchoolSideNavigationDrawerHeader.setText(student.getString("school"));
                    studentStageSideNavigationDrawerHeader.setText(student.getString("class") + " - " + student.getString("class_group"));

                    JSONArray installmentArray = student.getJSONArray("installment");

                    // Stops at the first installment whose status equals installmentStatus, so the
                    // alert and its listener are set at most once. For example, statuses [paid,
                    // unpaid, unpaid] show the alert at j = 1, and the loop breaks there.
                    for (int j = 0; j < installmentArray.length(); j++) {

                        JSONObject installment = installmentArray.getJSONObject(j);

                        if (installmentStatus.equals(installment.getString("status"))) {

                            installmentAlert.setVisibility(View.VISIBLE);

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
                    e.printStackTrace();
                }

            }

        }

    }

    /*** BACK BUTTON **/

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does it leave the
        // screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout_staff);
        if(drawer.isDrawerOpen(GravityCompat.START)){
            drawer.closeDrawer(GravityCompat.START);
        }else{
            super.onBackPressed();
            finish();
        }
    }

    /*** OPTION MENU ***/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_main_option_menu,menu);
        // When logged on, the three account items are shown and the login and two form items
        // hidden; otherwise the inflated visibility stands.
        if(status.equals("Logged ON")){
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
        switch (item.getItemId()){
            case R.id.option_menu_login:
                Intent iLogin = new Intent(this,Login.class);
                startActivity(iLogin);
                break;
            case R.id.option_menu_job_form:
                Intent iJobForm = new Intent(this,JobForm.class);
                startActivity(iJobForm);
                break;
            case R.id.option_menu_student_form:
                Intent iStudentForm = new Intent(this,StudentForm.class);
                startActivity(iStudentForm);
                break;
            case R.id.option_menu_notifications:
                Intent notificationsIntent = new Intent(this,Notifications.class);
                startActivity(notificationsIntent);
                break;
            case R.id.option_menu_request:
                Intent requestM = new Intent(this,RequestMessage.class);
                startActivity(requestM);
                break;
            case R.id.option_menu_installments:
                Intent installmentsIntent = new Intent(this,Installments.class);
                startActivity(installmentsIntent);
                break;
        }
        // After starting the chosen activity, the result of super is returned rather than true.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.side_navigation_drawer_home:
                Intent iHome = new Intent(this,MainActivity.class);
                startActivity(iHome);
                break;
            case R.id.side_navigation_drawer_features:
                Intent iFeatures = new Intent(this,Features.class);
                startActivity(iFeatures);
                break;
            case R.id.side_navigation_drawer_about_us:
                Intent iAbout = new Intent(this,AboutUs.class);
                startActivity(iAbout);
                break;
            // This screen is the staff screen, so choosing it only closes the drawer below.
            case R.id.side_navigation_drawer_staff:
                break;
            case R.id.side_navigation_drawer_accept_mechanism:
                Intent iAcceptMech = new Intent(this,AcceptanceMech.class);
                startActivity(iAcceptMech);
                break;
            case R.id.side_navigation_drawer_student_request:
                Intent iStudentRequest = new Intent(this,StudentRequest.class);
                startActivity(iStudentRequest);
                break;
            case R.id.side_navigation_drawer_job_request:
                Intent iJobRequest = new Intent(this,JobForm.class);
                startActivity(iJobRequest);
                break;
            case R.id.side_navigation_drawer_app_about:
                Intent iAbooutApp = new Intent(this,AppAbout.class);
                startActivity(iAbooutApp);
                break;
            case R.id.side_navigation_drawer_students:
                Intent iSelectStudent = new Intent(this,Students.class);
                startActivity(iSelectStudent);
                break;
            case R.id.side_navigation_drawer_logout:
                SharedPreferences sharedPreference = getSharedPreferences("Login",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreference.edit();
                // Putting null for a key removes it, so the next read of "status" yields the "NA"
                // default and the account features stay hidden.
                editor.putString("status", null);
                editor.apply();
                startActivity(new Intent(this,MainActivity.class));

                break;
        }
        //close navigation drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout_staff);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /*** STAFF MAIN SCREEN ***/

    public void avatarChange(View view){
        Toast.makeText(this,"here we can change avatar !!",Toast.LENGTH_LONG).show();
    }

    /*** SIDE NAVIGATION DRAWER TYPEFACE ***/

    private void changeTypefaceSideNavigationDrawer(NavigationView navigationView){
        // Each findItem id must exist in the inflated menu, since applyFontToItem reads the item's
        // title straight away.
        Typeface tf = new FontTypeface(this).getTypefaceAndroid();
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_home),tf);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_features),tf);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_about_us),tf);

        MenuItem i = navigationView.getMenu().findItem(R.id.side_navigation_drawer_staff);
        applyFontToItem(i,tf);
        i.setChecked(true);

        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_accept_mechanism),tf);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_student_request),tf);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_job_request),tf);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_app_about),tf);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_students),tf);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout),tf);

    }

    /*** BOTTOM NAVIGATION BAR TYPEFACE ***/

    private void changeTypefaceBottomNavigationBar(BottomNavigationView bottomNavigationBar){
        // Restyles only the three bottom-bar items that the listener in onCreate handles.
        Typeface tf = new FontTypeface(this).getTypefaceAndroid();
        applyFontToItem(bottomNavigationBar.getMenu().findItem(R.id.bottom_navigation_bar_contact_us),tf);
        applyFontToItem(bottomNavigationBar.getMenu().findItem(R.id.bottom_navigation_bar_news),tf);
        applyFontToItem(bottomNavigationBar.getMenu().findItem(R.id.bottom_navigation_bar_events),tf);


    }

    /*** METHODS ***/


    private void applyFontToItem(MenuItem item, Typeface tf) {
        // Copies the current title into a SpannableString and spans its full length with a
        // ChangeTypeface built from tf and 14. SPAN_INCLUSIVE_INCLUSIVE also covers text inserted
        // at either end, and the styled copy replaces the plain title.
        SpannableString mNewTitle = new SpannableString(item.getTitle());
        mNewTitle.setSpan(new ChangeTypeface("", tf,14), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(mNewTitle);
    }

}
