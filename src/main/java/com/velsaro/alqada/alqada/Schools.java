/*
 * Activity built on the app's shared navigation frame: a toolbar with drawer toggle, a side
 * drawer, a bottom bar and an options menu, all styled with the asset font. The login status read
 * from "Login" preferences decides which items show, and only "Logged ON" reveals the
 * account-specific entries. For a logged-in user, onCreate parses the cached account JSON, picks
 * the student whose index is stored under "studentSelector", and fills the drawer header. It also
 * reveals an installment alert when any installment's status equals installmentStatus. Drawer,
 * bottom bar and menu selections each start another activity, and logout clears the cached status
 * and opens MainActivity.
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

/**
 * Implementing the drawer listener interface lets setNavigationItemSelectedListener(this) route
 * drawer taps to onNavigationItemSelected below.
 */
public class Schools extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    public Toolbar toolbar;
    public Typeface typeFace;
    public TextView toolbarTitle; // toolbar custom title
    public TextView studentNameSideNavigationDrawerHeader,
            studentSchoolSideNavigationDrawerHeader, studentStageSideNavigationDrawerHeader;

    /**
     * studentSelector holds the chosen student's array index as text, and it is parsed with
     * Integer.parseInt before use.
     */
    private SharedPreferences studentSharedPreferences;
    private String studentSelector;

    /**
     * status is read once in onCreate and reused by onCreateOptionsMenu, which Android calls after
     * onCreate. The menu therefore reflects the login state at the time this screen was created.
     */
    String status;
    /**
     * Fallback returned when no status key is stored, so the equals checks never run on null.
     */
    String DEFAULT = "NA";
    /**
     * Each installment's "status" is compared against this exact string; the first match shows the
     * alert.
     */
    String installmentStatus = "غير مدفوع";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schools);

        // cache to check if user logged in or not
        SharedPreferences sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
        // After logout the key is removed, so this read returns DEFAULT ("NA") and the logged-in
        // branches below are skipped.
        status = sharedPreferences.getString("status", DEFAULT); // get login state

        // toolbar title
        toolbar = findViewById(R.id.toolbar); // link toolbar to java file
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title); // link title
        typeFace = Typeface.createFromAsset(getAssets(),"fonts/stvr.ttf");
        toolbarTitle.setText("المدارس"); // set title text
        toolbarTitle.setTypeface(typeFace); // set font
        setSupportActionBar(toolbar); // set toolbar
        // The built-in title is hidden because toolbarTitle already shows the text in the custom
        // font.
        getSupportActionBar().setDisplayShowTitleEnabled(false); // hide toolbar title

        // side navigation drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout_schools); // link drawer to java file
        // The toggle ties the drawer to the toolbar's navigation icon. syncState, called after the
        // listener is added, makes the icon match whether the drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle( // toggle button that opens the drawer
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle); // display toggle
        toggle.syncState(); // sync drawer state

        // side drawer items
        NavigationView navigationView = findViewById(R.id.side_navigation_drawer_view_schools);
        // Drawer taps go to this activity's onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

        // check if user logged in or not
        if(status.equals("Logged ON")){
            // show more items
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_students).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_features).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout).setVisible(true);
        }// if

        // header items
        View header = navigationView.getHeaderView(0); // position = 0

        // student name
        studentNameSideNavigationDrawerHeader = header.findViewById(R.id.side_header_navigation_drawer_student_name_id);
        studentNameSideNavigationDrawerHeader.setTypeface(typeFace);
        // student school
        studentSchoolSideNavigationDrawerHeader = header.findViewById(R.id.side_header_navigation_drawer_student_school_id);
        studentSchoolSideNavigationDrawerHeader.setTypeface(typeFace);
        // student stage
        studentStageSideNavigationDrawerHeader = header.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
        studentStageSideNavigationDrawerHeader.setTypeface(typeFace);

        // change font for saved titles in drawer
        changeTypefaceSideNavigationDrawer(navigationView);

        // bottom navigation bar
        BottomNavigationView bottomNavigationBarView = findViewById(R.id.bottom_navigation_bar);
        changeTypefaceBottomNavigationBar(bottomNavigationBarView);

        // Items other than the three handled cases do nothing, and the listener still returns true
        // so the tapped item is shown as selected.
        bottomNavigationBarView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                        switch (item.getItemId()){
                            case R.id.bottom_navigation_bar_news:
                                // Each case opens MainActivity with a different FragmentName extra
                                // value: "Home", "Event" or "Contact".
                                Intent intentNews = new Intent(getBaseContext(), MainActivity.class);
                                intentNews.putExtra("FragmentName", "Home");
                                startActivity(intentNews);
                                break;

                            case R.id.bottom_navigation_bar_events:
                                Intent intentEvents = new Intent(getBaseContext(), MainActivity.class);
                                intentEvents.putExtra("FragmentName", "Event");
                                startActivity(intentEvents);
                                break;

                            case R.id.bottom_navigation_bar_contact_us:
                                Intent intentContacts = new Intent(getBaseContext(), MainActivity.class);
                                intentContacts.putExtra("FragmentName", "Contact");
                                startActivity(intentContacts);
                                break;
                        } // switch
                        return true;
                    } // on navigation item selected

                }); // on navigation item selected listener

        // installments alert
        TextView installmentsAlertTitle = findViewById(R.id.installments_alert_title);
        installmentsAlertTitle.setTypeface(typeFace);

        // alert view
        final View installmentView = findViewById(R.id.home_installment_alert);

        // The alert view keeps its layout visibility unless this block finds an unpaid entry, so
        // logged-out users never see it made visible here.
        if(status.equals("Logged ON") && this.getSharedPreferences("installment_cache", MODE_PRIVATE) != null) {
            // get account data from cache
            SharedPreferences accountDataSharedPreferences = this.getSharedPreferences("accountData", MODE_PRIVATE);
            // Expected shape is
            // {"accountData":[{"students":[{"name","school","class","class_group","installment":[{"status"}]}]}]}.
            // Any missing key throws JSONException and skips the rest of this block.
            String account = accountDataSharedPreferences.getString("accountData", "");

            JSONObject jsonObjectAccount = null; // Parsing JSON responses
            try {
                jsonObjectAccount = new JSONObject(account); // root object
                JSONArray jsonArrayAccount = jsonObjectAccount.getJSONArray("accountData"); // array & key
                JSONObject lineAccount = jsonArrayAccount.getJSONObject(0); // json objects come in lines
                // get requested data from each line
                JSONArray jsonArrayStudent = lineAccount.getJSONArray("students"); // array & key

                // use Student Selector to display details
                studentSharedPreferences = getSharedPreferences("selectStudent", MODE_PRIVATE);
                // The default "0" selects the first student. With two students stored and a
                // selector of "2", getJSONObject(2) throws JSONException, so the header keeps its
                // layout text and no alert appears.
                studentSelector = studentSharedPreferences.getString("studentSelector", "0");

                JSONObject lineStudent = jsonArrayStudent.getJSONObject(Integer.parseInt(studentSelector)); // students line
                // set student name
                studentNameSideNavigationDrawerHeader.setText(lineStudent.getString("name"));
                // set student school
                studentSchoolSideNavigationDrawerHeader.setText(lineStudent.getString("school"));
                // set student stage
                studentStageSideNavigationDrawerHeader.setText(lineStudent.getString("class")
                        + " - " + lineStudent.getString("class_group"));

                // alert
                JSONArray jsonArrayInstallments = lineStudent.getJSONArray("installment");
                // The loop breaks at the first match, so the listener is attached once no matter
                // how many entries share that status.
                for(int i = 0; i < jsonArrayInstallments.length(); i++){
                    JSONObject lineInstallments = jsonArrayInstallments.getJSONObject(i);
                    // show if there is unpaid installment
                    if(installmentStatus.equals(lineInstallments.getString("status"))){
                        installmentView.setVisibility(View.VISIBLE);
                        // The click listener exists only when a matching installment was found, so
                        // the alert view responds to taps only in that case.
                        installmentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getBaseContext(), Installments.class);
                                startActivity(intent);
                            } // on click
                        }); // on click listener
                        break;
                    }// if unpaid
                }// for

            } catch (JSONException e) { e.printStackTrace(); }

        } // if cache not empty

    } // on create

    //----------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_schools);
        // The back key first closes an open drawer; the screen itself is left only when the drawer
        // is already closed.
        if(drawer.isDrawerOpen(GravityCompat.START)){
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // override back-button in phone
            // close activity to back to previous.. instead of close app
            super.onBackPressed();
            finish();
        }
    } // on back pressed
    //----------------------------------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_main_option_menu, menu);

        // check if user logged in or not
        if(status.equals("Logged ON")){
            // show more items
            menu.findItem(R.id.option_menu_notifications).setVisible(true);
            // For a logged-in user, three account entries are shown and the next three entries,
            // which are for visitors, are hidden.
            menu.findItem(R.id.option_menu_installments).setVisible(true);
            menu.findItem(R.id.option_menu_request).setVisible(true);

            menu.findItem(R.id.option_menu_login).setVisible(false);
            menu.findItem(R.id.option_menu_job_form).setVisible(false);
            menu.findItem(R.id.option_menu_student_form).setVisible(false);
        }

        // Returning true tells Android to display the menu.
        return true;
    } // on create option menu
    //----------------------------------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An if-else chain compares the id against each menu id in turn, and an item that matches
        // none starts nothing.
        int id = item.getItemId();
        int id_menu_login = R.id.option_menu_login;
        int id_menu_job = R.id.option_menu_job_form;
        int id_menu_student_form = R.id.option_menu_student_form;
        int id_menu_notifications = R.id.option_menu_notifications;
        int id_menu_request = R.id.option_menu_request;
        int id_menu_installments = R.id.option_menu_installments;

        if(id == id_menu_login){
            // Login activity
            Intent intentLogin = new Intent(this, Login.class);
            startActivity(intentLogin);
        }else if(id == id_menu_job){
            // JOb Form Activity
            Intent intentJob = new Intent(this, JobForm.class);
            startActivity(intentJob);
        }else if(id == id_menu_student_form){
            // Student Form activity
            Intent intentForm = new Intent(this, StudentForm.class);
            startActivity(intentForm);
        }else if(id == id_menu_notifications){
            // Notifications Activity
            Intent intentNotification = new Intent(this, Notifications.class);
            startActivity(intentNotification);
        }else if(id == id_menu_request){
            // Request Activity
            Intent intentRequest = new Intent(this, RequestMessage.class);
            startActivity(intentRequest);
        }else if(id == id_menu_installments){
            // Installments Activity
            Intent intentInstallments = new Intent(this, Installments.class);
            startActivity(intentInstallments);
        }

        // Every item, including the ones handled above, is passed on to the superclass, and its
        // result is returned.
        return super.onOptionsItemSelected(item);

    } // onOptionItemSelected(MenuItem item)
    //----------------------------------------------------------------------------------------------
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Same dispatch style as the options menu, here for the drawer's eight items.
        int id = item.getItemId();
        int id_home = R.id.side_navigation_drawer_home;
        int id_features = R.id.side_navigation_drawer_features;
        int id_about_us = R.id.side_navigation_drawer_about_us;
        int id_staff = R.id.side_navigation_drawer_staff;
        int id_accept_mechanism = R.id.side_navigation_drawer_accept_mechanism;
        int id_app_about = R.id.side_navigation_drawer_app_about;
        int id_students = R.id.side_navigation_drawer_students;
        int id_logout = R.id.side_navigation_drawer_logout;

        if (id == id_home){
            // home activity
            Intent intentHome = new Intent(this, MainActivity.class);
            startActivity(intentHome);
        } else if (id == id_features){
            // features activity
            Intent intentFeatures = new Intent(this, Features.class);
            startActivity(intentFeatures);
        } else if (id == id_about_us){
            // about us activity
            Intent intentAboutUs = new Intent(this, AboutUs.class);
            startActivity(intentAboutUs);
        } else if (id == id_staff){
            // staff activity
            Intent intentStaff = new Intent(this, Staff.class);
            startActivity(intentStaff);
        } else if (id == id_accept_mechanism){
            // acceptance mechanism activity
            Intent intentAcceptMechanism = new Intent(this, AcceptanceMech.class);
            startActivity(intentAcceptMechanism);
        } else if (id == id_app_about){
            // app about activity
            Intent intentAppAbout = new Intent(this, AppAbout.class);
            startActivity(intentAppAbout);
        } else if (id == id_students){
            // student activity
            Intent intentStudents = new Intent(this, Students.class);
            startActivity(intentStudents);
        } else if (id == id_logout){
            // log out
            SharedPreferences sharedPreferences = getSharedPreferences(
                    "Login", Context.MODE_PRIVATE); // read cache
            SharedPreferences.Editor editor = sharedPreferences.edit(); // editor to put data in cache
            // Putting null removes the key from SharedPreferences, so the next read of "status"
            // returns the "NA" default and counts as logged out.
            editor.putString("status",null); // clear login state
            editor.apply(); // save cache

            // navigate to Main Activity
            Intent intent = new Intent(this, MainActivity.class);
            // This screen is not finished, so it stays in the back stack showing the items it had
            // before logout.
            startActivity(intent);
        }

        // close drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout_schools);
        // The drawer is closed after any selection, including logout and ids that match nothing.
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }// on navigation item selected
    //----------------------------------------------------------------------------------------------
    public void avatarChange(View avatarView) {
        // Shows a toast only; no other action is taken for the view passed in.
        Toast.makeText(Schools.this, "here we can change avatar !!", Toast.LENGTH_LONG).show();
    }
    //----------------------------------------------------------------------------------------------
    // handle font for titles in drawer
    private void changeTypefaceSideNavigationDrawer(NavigationView navigationView){
        // Builds the typeface once and applies it to each of the eight drawer items, looked up by
        // id in the drawer's menu.
        FontTypeface customFontTypeface = new FontTypeface(this);
        Typeface typeface = customFontTypeface.getTypefaceAndroid();

        int id_home = R.id.side_navigation_drawer_home;
        applyFontToItem(navigationView.getMenu().findItem(id_home), typeface);

        int id_features = R.id.side_navigation_drawer_features;
        applyFontToItem(navigationView.getMenu().findItem(id_features), typeface);

        int id_about_us = R.id.side_navigation_drawer_about_us;
        applyFontToItem(navigationView.getMenu().findItem(id_about_us), typeface);

        int id_staff = R.id.side_navigation_drawer_staff;
        applyFontToItem(navigationView.getMenu().findItem(id_staff), typeface);

        int id_accept_mechanism = R.id.side_navigation_drawer_accept_mechanism;
        applyFontToItem(navigationView.getMenu().findItem(id_accept_mechanism), typeface);

        int id_app_about = R.id.side_navigation_drawer_app_about;
        applyFontToItem(navigationView.getMenu().findItem(id_app_about), typeface);

        int id_students = R.id.side_navigation_drawer_students;
        applyFontToItem(navigationView.getMenu().findItem(id_students), typeface);

        int id_logout = R.id.side_navigation_drawer_logout;
        applyFontToItem(navigationView.getMenu().findItem(id_logout), typeface);
    }
    //----------------------------------------------------------------------------------------------
    // handle font for titles in bottom navigation bar
    private void changeTypefaceBottomNavigationBar(BottomNavigationView bottomNavigationBar){
        // Same treatment as the drawer, here for the three bottom bar items.
        FontTypeface customFontTypeface = new FontTypeface(this);
        Typeface typeface = customFontTypeface.getTypefaceAndroid();

        int id_contact_us = R.id.bottom_navigation_bar_contact_us;
        applyFontToItem(bottomNavigationBar.getMenu().findItem(id_contact_us), typeface);

        int id_news = R.id.bottom_navigation_bar_news;
        applyFontToItem(bottomNavigationBar.getMenu().findItem(id_news), typeface);

        int id_events = R.id.bottom_navigation_bar_events;
        applyFontToItem(bottomNavigationBar.getMenu().findItem(id_events), typeface);

    }
    //----------------------------------------------------------------------------------------------
    private void applyFontToItem(MenuItem menuItem, Typeface typeface) {
        // The title is copied into a SpannableString, and a ChangeTypeface span covers it from
        // index 0 to its full length before it is set back on the item.
        SpannableString mNewTitle = new SpannableString(menuItem.getTitle());
        ChangeTypeface fontChanger = new ChangeTypeface("", typeface, 14);
        mNewTitle.setSpan(fontChanger, 0, mNewTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(mNewTitle); }
    //----------------------------------------------------------------------------------------------

} // public class
