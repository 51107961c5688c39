/*
 * Shows the school's about-us screen with a custom-font toolbar, side drawer, bottom bar and
 * options menu, and each of them starts other activities when an item is picked. onCreate reads
 * the login status once from the "Login" preferences into the status field, and both the drawer
 * items and onCreateOptionsMenu use that field to decide what a logged-on user sees. When logged
 * on, onCreate reads the cached account JSON and picks a student by the index saved in
 * "selectStudent". It fills the drawer header from that student and shows the installment alert if
 * any of their installments carries the unpaid status text.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class AboutUs extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public Toolbar toolbar;
    public TextView toolbarTitle;
    public TextView studentNameSideNavigationDrawerHeader;
    public TextView studentStageSideNavigationDrawerHeader;
    public ImageView studentImageSideNavigationDrawerHeader;
    public TextView studentSchoolSideNavigationDrawerHeader;
    public Typeface typeFace;
    private int REQ_CODE = 1;
    /**
     * Fallback for the "status" key, so a missing key reads as "NA" and the screen stays in its
     * logged-out form.
     */
    String DEFAULT = "NA";
    /**
     * Set once in onCreate and read again when the options menu is built, so it must be filled
     * before menu creation; it is not re-read if the user logs out while this activity is alive.
     */
    String status;
    /**
     * Compared with each installment's "status" value; an installment whose text matches counts as
     * unpaid.
     */
    String installmentStatus = "غير مدفوع";

    /**
     * Index into the account's students array, kept as text and parsed with Integer.parseInt; it
     * defaults to "0", the first student.
     */
    private String studentSelector;
    private SharedPreferences studentSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        // login status
        SharedPreferences student = getSharedPreferences("Login", Context.MODE_PRIVATE);
        // Logout stores null under this key, which the preferences API treats as removing it, so
        // the next read returns DEFAULT.
        status = student.getString("status", DEFAULT);


        toolbar = findViewById(R.id.toolbar);

        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        typeFace = Typeface.createFromAsset(getAssets(),"fonts/stvr.ttf");
        toolbarTitle.setText("مدرسة المثال");
        toolbarTitle.setTypeface(typeFace);
        setSupportActionBar(toolbar);
        // The platform title is hidden so that only the custom toolbarTitle text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_about_us);
        // The toggle ties the drawer to the toolbar's navigation button, and syncState makes the
        // icon match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar,
                R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView sideNavigationDrawerView = findViewById(R.id.side_navigation_drawer_view_about_us);
        sideNavigationDrawerView.setNavigationItemSelectedListener(this);

        // These three drawer items are only ever revealed here; nothing in this class hides them,
        // so when logged out they keep the visibility the menu resource gives them.
        if (status.equals("Logged ON")) {
            sideNavigationDrawerView.getMenu().findItem(R.id.side_navigation_drawer_features).setVisible(true);
            sideNavigationDrawerView.getMenu().findItem(R.id.side_navigation_drawer_students).setVisible(true);
            sideNavigationDrawerView.getMenu().findItem(R.id.side_navigation_drawer_logout).setVisible(true);

        }

        // Index 0 is the first header view of the navigation view, which holds the student name,
        // stage and school texts.
        View header = sideNavigationDrawerView.getHeaderView(0);
        studentNameSideNavigationDrawerHeader = header.findViewById(R.id.side_header_navigation_drawer_student_name_id);
        studentNameSideNavigationDrawerHeader.setTypeface(typeFace);
        studentStageSideNavigationDrawerHeader = header.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
        studentSchoolSideNavigationDrawerHeader = header.findViewById(R.id.side_header_navigation_drawer_student_school_id);
        studentSchoolSideNavigationDrawerHeader.setTypeface(typeFace);
        studentStageSideNavigationDrawerHeader.setTypeface(typeFace);
        studentImageSideNavigationDrawerHeader = findViewById(R.id.side_navigation_drawer_image_avatar_dimen);


        // Besides setting the font, this marks the about-us item checked so the drawer highlights
        // the current page.
        changeTypefaceSideNavigationDrawer(sideNavigationDrawerView);

        //bottom navigation bar
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation_bar);
        changeTypefaceBottomNavigationBar(bottomNavigationView);
        // Each tab reopens MainActivity and names the wanted section in the "FragmentName" extra
        // ("Home", "Event" or "Contact"). It returns true for any id, so the tapped tab is shown
        // as selected even if no activity starts.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (id == R.id.bottom_navigation_bar_news){
                    Intent NewsClicked = new Intent(AboutUs.this.getBaseContext(),MainActivity.class);
                    NewsClicked.putExtra("FragmentName","Home");
                    startActivity(NewsClicked);
                }
                else if (id == R.id.bottom_navigation_bar_events){
                    Intent EventsClicked = new Intent(AboutUs.this.getBaseContext(),MainActivity.class);
                    EventsClicked.putExtra("FragmentName","Event");
                    startActivity(EventsClicked);
                }
                else if (id == R.id.bottom_navigation_bar_contact_us){
                    Intent ContactUsClicked = new Intent(AboutUs.this.getBaseContext(),MainActivity.class);
                    ContactUsClicked.putExtra("FragmentName","Contact");
                    startActivity(ContactUsClicked);
                }
                return true;
            }
        });


        TextView about_us_content = findViewById(R.id.about_us_content);
        about_us_content.setTypeface(typeFace);


        TextView installment_title = findViewById(R.id.installments_alert_title);
        installment_title.setTypeface(typeFace);

        // The alert keeps its layout visibility unless the loop below finds an unpaid installment.
        final View installmentAlert = findViewById(R.id.home_installment_alert);


        if (status.equals("Logged ON"))
        {
            // get the account data
            SharedPreferences installmentCache = getSharedPreferences("installment_cache", Context.MODE_PRIVATE);
            if (installmentCache != null) {

                SharedPreferences alqada_mob=getSharedPreferences("accountData",MODE_PRIVATE);
                // With no cached data the empty default makes the JSONObject constructor throw, so
                // parsing jumps to the catch and the header and alert stay unchanged.
                String AccountInquiryResponseJson=alqada_mob.getString("accountData","");

                // Extracting the students Objects from the AccountInquiryResponseJson JsonObject
                try {
                    JSONObject jsonObject = new JSONObject(AccountInquiryResponseJson);
                    // Expects the shape {"accountData":[{"students":[...]}]} and uses only the
                    // first account in the array.
                    jsonObject =  jsonObject.getJSONArray("accountData").getJSONObject(0);
                    JSONArray accountParentChildren = jsonObject.getJSONArray("students");

                    studentSharedPreferences = getSharedPreferences("selectStudent", Context.MODE_PRIVATE);
                    // A saved index past the end of the students array makes getJSONObject throw
                    // JSONException, which the catch below absorbs.
                    studentSelector = studentSharedPreferences.getString("studentSelector", "0");

                    // jsonObject is reassigned here from the account to the selected student. The
                    // installment lookup below reads from that student only.
                    jsonObject = accountParentChildren.getJSONObject(Integer.parseInt(studentSelector));
                    studentNameSideNavigationDrawerHeader.setText(jsonObject.getString("name"));
                    studentSchoolSideNavigationDrawerHeader.setText(jsonObject.getString("school"));
                    // Joins class and group with a dash; class "3" and class_group "B" give "3 -
                    // B".
                    studentStageSideNavigationDrawerHeader.setText(jsonObject.getString("class")+" - "+jsonObject.getString("class_group"));


                    JSONArray installmentArray = jsonObject.getJSONArray("installment");
                    JSONObject installmentObject = null;

                    // show the alert when any installment is unpaid
                    for (int x = 0; x < installmentArray.length(); x++) {
                        installmentObject = installmentArray.getJSONObject(x);
                        if (installmentStatus.equals(installmentObject.getString("status"))) {
                            installmentAlert.setVisibility(View.VISIBLE);
                            installmentAlert.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent installments = new Intent(AboutUs.this.getBaseContext(), Installments.class);
                                    startActivity(installments);
                                }
                            });
                            break;
                        }
                    }

                } catch (JSONException e) {
                    // Failures are only logged. Header fields set before the failing read keep
                    // their values, so a student with a name but no "school" key shows the name
                    // only.
                    e.printStackTrace();
                }
            }

        }
    }


    @Override
    public void onBackPressed(){
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_about_us);
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)){
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_activity_main_option_menu,menu);

        // A logged-on user gets notifications, installments and requests, while login, job form
        // and student form are hidden; otherwise the items keep the menu resource's visibility.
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
        // Each known id starts its activity, and every case, known or not, still returns the
        // superclass result.
        final int id = item.getItemId();

        if (id == R.id.option_menu_login) {
            Intent Activityloginfunc = new Intent(this,Login.class);
            startActivity(Activityloginfunc);
        } else if (id == R.id.option_menu_job_form) {
            Intent Activityjobform = new Intent(this,JobForm.class);
            startActivity(Activityjobform);
        } else if (id == R.id.option_menu_student_form){
            Intent Activitystudentsform = new Intent(this,StudentForm.class);
            startActivity(Activitystudentsform);
        } else if (id == R.id.option_menu_notifications){
            Intent Activitynotifications = new Intent(this,Notifications.class);
            startActivity(Activitynotifications);
        } else if (id == R.id.option_menu_request){
            Intent ActivityRequest = new Intent(this,RequestMessage.class);
            startActivity(ActivityRequest);
        } else if (id == R.id.option_menu_installments) {
            Intent ActivityInstallments = new Intent(this, Installments.class);
            startActivity(ActivityInstallments);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Every item falls through to close the drawer and return true, including about-us, which
        // starts nothing because this is already that page.
        final int id = item.getItemId();

        if (id == R.id.side_navigation_drawer_home) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_features){
            Intent intent = new Intent(this, Features.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_about_us) {
            // already on this page
        } else if (id == R.id.side_navigation_drawer_staff){
            Intent intent = new Intent(this, BoysSchool.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_accept_mechanism){
            Intent intent = new Intent(this, AcceptanceMech.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_student_request){
            Intent intent = new Intent(this, StudentRequest.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_job_request){
            Intent intent = new Intent(this, JobForm.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_app_about){
            Intent intent = new Intent(this, AppAbout.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_students){
            Intent intent = new Intent(this, Students.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_logout){
            // Logout clears the status and writes it asynchronously with apply, then opens
            // MainActivity.
            SharedPreferences login = getSharedPreferences("Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = login.edit();
            editor.putString("status", null);
            editor.apply();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

        final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_about_us);
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }


    /**
     * Takes a single View as required by a layout onClick handler, and only shows a toast.
     */
    public void avatarChange(View view) {

        Toast.makeText(this, "here we can change avatar !!", Toast.LENGTH_LONG).show();

    }

    /**
     * Every id listed here must exist in the drawer menu, since findItem returns null for a
     * missing id and applyFontToItem would then fail on getTitle.
     */
    private void changeTypefaceSideNavigationDrawer(NavigationView navigationView)
    {
        // A new FontTypeface object is created on each call, one in each of the two font methods.
        FontTypeface fontsFamily = new FontTypeface(this);
        Typeface typeface = fontsFamily.getTypefaceAndroid();

        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_home), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_features), typeface);
        MenuItem aboutUsPage = navigationView.getMenu().findItem(R.id.side_navigation_drawer_about_us);
        applyFontToItem(aboutUsPage, typeface);
        aboutUsPage.setChecked(true);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_staff), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_accept_mechanism), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_student_request), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_job_request), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_app_about), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_students), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout), typeface);

    }

    /**
     * Gives the three bottom bar tabs the same font treatment as the drawer items; each id must
     * exist in the bar's menu.
     */
    private void changeTypefaceBottomNavigationBar(BottomNavigationView navigationView)
    {
        FontTypeface fontsFamily = new FontTypeface(this);
        Typeface typeface = fontsFamily.getTypefaceAndroid();

        applyFontToItem(navigationView.getMenu().findItem(R.id.bottom_navigation_bar_news), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.bottom_navigation_bar_events), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.bottom_navigation_bar_contact_us), typeface);
    }

    /**
     * Item text cannot take a Typeface directly, so the title is wrapped in a SpannableString with
     * a ChangeTypeface span covering all of it. SPAN_INCLUSIVE_INCLUSIVE also extends the span
     * over text later inserted at either end.
     */
    private void applyFontToItem(MenuItem item, Typeface font) {
        SpannableString spannableTitle = new SpannableString(item.getTitle());
        spannableTitle.setSpan(new ChangeTypeface("" , font , 14), 0 , spannableTitle.length(),  Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(spannableTitle);
    }
}
