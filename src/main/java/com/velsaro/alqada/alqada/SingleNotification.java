/*
 * Shows one notification whose title, date and body arrive as intent extras, inside a screen frame
 * of toolbar, side drawer, bottom bar and options menu. onCreate first reads the login status into
 * the status field, and that value later decides which drawer items, option menu items and
 * installment alert appear, both in onCreate and in onCreateOptionsMenu. For a logged-on user it
 * parses the cached account JSON, picks the student at the stored selector index, fills the drawer
 * header and reveals an installments alert when an installment's status matches installmentStatus.
 * Navigation choices start other activities, and drawer logout clears the stored status.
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

public class SingleNotification extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public Typeface typeFace;
    public TextView toolbarTitle;
    public Toolbar toolbar;
    public TextView studentNameSideNavigationDrawerHeader;
    public TextView studentSchoolSideNavigationDrawerHeader;
    public TextView studentStageSideNavigationDrawerHeader;
    /**
     * Login status read once in onCreate; only the exact text "Logged ON" unlocks the extra drawer
     * items, menu items and installment alert, while any other value, including DEFAULT when
     * nothing is stored, leaves the layout defaults.
     */
    String status;
    private static final String loginFile = "Login";
    private static final String installmentCacheFile = "installment_cache";
    private static final String accountDataFile = "accountData";
    /**
     * Fallback returned by getString when the Login preferences hold no "status" key, so status is
     * never null when compared later.
     */
    String DEFAULT = "NA";

    private SharedPreferences studentSharedPreferences;
    private static final String studentSelectorFile = "selectStudent";
    /**
     * Selected student's position as text, later parsed into an index into the cached "students"
     * array; "0" is used when nothing was stored.
     */
    private String studentSelector;

    /**
     * Text compared against each installment's "status" field; the first equal value makes the
     * installments alert visible.
     */
    String installmentStatus = "غير مدفوع";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_notification);

        // get login status
        SharedPreferences loginSharedPreferences = getSharedPreferences(loginFile, Context.MODE_PRIVATE);
        // Read before any view setup because the drawer block and the installment block below both
        // branch on it, and onCreateOptionsMenu reads it after onCreate.
        status = loginSharedPreferences.getString("status",DEFAULT);

        // modify action bar
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/stvr.ttf");
        toolbarTitle.setText("اشعار");
        toolbarTitle.setTypeface(typeFace);
        // The toolbar must be installed as the support action bar first; getSupportActionBar on
        // the next line depends on it, and hiding the default title leaves only the custom
        // toolbarTitle view showing.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // modify side navigation drawer view
        DrawerLayout drawer = findViewById(R.id.drawer_layout_single_notification);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState aligns the toolbar's drawer indicator with the drawer's current open or closed
        // state.
        toggle.syncState();
        NavigationView sideNavigationDrawer = findViewById(R.id.side_navigation_drawer_view_single_notification);
        sideNavigationDrawer.setNavigationItemSelectedListener(this);
        // Extra drawer entries are switched on only for a logged-on user; otherwise they keep
        // whatever visibility the menu resource gives them.
        if(status.equals("Logged ON")){
            sideNavigationDrawer.getMenu().findItem(R.id.side_navigation_drawer_students).setVisible(true);
            sideNavigationDrawer.getMenu().findItem(R.id.side_navigation_drawer_features).setVisible(true);
            sideNavigationDrawer.getMenu().findItem(R.id.side_navigation_drawer_logout).setVisible(true);
        }
        // change header and menu font
        View headerView = sideNavigationDrawer.getHeaderView(0);
        studentNameSideNavigationDrawerHeader = headerView.findViewById(R.id.side_header_navigation_drawer_student_name_id);
        studentNameSideNavigationDrawerHeader.setTypeface(typeFace);
        studentSchoolSideNavigationDrawerHeader = headerView.findViewById(R.id.side_header_navigation_drawer_student_school_id);
        studentSchoolSideNavigationDrawerHeader.setTypeface(typeFace);
        studentStageSideNavigationDrawerHeader = headerView.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
        studentStageSideNavigationDrawerHeader.setTypeface(typeFace);
        // Header fonts are set here, but the header texts are only filled further down when the
        // account data parses for a logged-on user.
        changeTypefaceSideNavigationDrawer(sideNavigationDrawer);


        // modify bottom navigation bar view
        BottomNavigationView bottomNavBar = findViewById(R.id.bottom_navigation_bar);
        changeTypefaceBottomNavigationBar(bottomNavBar);
        // Every bottom bar item reopens MainActivity and passes the tab to show through the
        // "FragmentName" extra, for example the events item sends "Event".
        bottomNavBar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.bottom_navigation_bar_news) {
                    Intent bottomNavigationBarNews = new Intent(SingleNotification.this.getBaseContext(), MainActivity.class);
                    bottomNavigationBarNews.putExtra("FragmentName", "Home");
                    startActivity(bottomNavigationBarNews);
                } else if (id == R.id.bottom_navigation_bar_events) {
                    Intent bottomNavigationBarNews = new Intent(SingleNotification.this.getBaseContext(), MainActivity.class);
                    bottomNavigationBarNews.putExtra("FragmentName", "Event");
                    startActivity(bottomNavigationBarNews);
                } else if (id == R.id.bottom_navigation_bar_contact_us) {
                    Intent bottomNavigationBarNews = new Intent(SingleNotification.this.getBaseContext(), MainActivity.class);
                    bottomNavigationBarNews.putExtra("FragmentName", "Contact");
                    startActivity(bottomNavigationBarNews);
                }
                // Returning true for any item, even an unmatched id, tells the bottom bar to mark
                // that item as selected.
                return true;
            }
        });


        // modify single notification view
        TextView notificationTitleTextView = findViewById(R.id.single_notification_title);
        notificationTitleTextView.setTypeface(typeFace);
        TextView notificationDateTextView = findViewById(R.id.single_notification_date);
        notificationDateTextView.setTypeface(typeFace);
        TextView notificationContentTextView = findViewById(R.id.single_notification_content);
        notificationContentTextView.setTypeface(typeFace);

        // get notification data from the intent extras and setText
        Bundle extras = getIntent().getExtras();
        notificationTitleTextView.setText(extras.getString("title"));
        notificationDateTextView.setText(extras.getString("date"));
        notificationContentTextView.setText(extras.getString("body"));

        // modify installment alert view
        final TextView installmentsAlertTitle = findViewById(R.id.installments_alert_title);
        installmentsAlertTitle.setTypeface(typeFace);
        final View installmentAlertView = findViewById(R.id.home_installment_alert);
        // The installment check runs only for a logged-on user; the cached account data it parses
        // is read from the accountData preferences, not from installment_cache.
        if(status.equals("Logged ON")&&getSharedPreferences(installmentCacheFile,Context.MODE_PRIVATE) != null) {
            SharedPreferences accountDataSharedPreferences = getSharedPreferences(accountDataFile, Context.MODE_PRIVATE);
            String accountData = accountDataSharedPreferences.getString("accountData", "");
            try {
                // Expected shape: an object with an "accountData" array whose first element holds
                // a "students" array; a missing key, wrong type or unparsable text throws
                // JSONException and skips the rest of this block.
                JSONObject rootResponse = new JSONObject(accountData);
                JSONArray jsonAccountData = rootResponse.getJSONArray("accountData");
                JSONObject jsonBody = jsonAccountData.getJSONObject(0);
                JSONArray jsonArrayStudents = jsonBody.getJSONArray("students");
                // get the selected student index
                studentSharedPreferences = getSharedPreferences(studentSelectorFile, Context.MODE_PRIVATE);
                studentSelector = studentSharedPreferences.getString("studentSelector", "0");
                // The stored selector picks which student to show; with "2" stored, the third
                // entry of "students" is used, and an index past the end throws JSONException,
                // which the catch below handles.
                int studentNumber = Integer.parseInt(studentSelector);
                JSONObject student = jsonArrayStudents.getJSONObject(studentNumber);
                studentNameSideNavigationDrawerHeader.setText(student.getString("name"));
                studentSchoolSideNavigationDrawerHeader.setText(student.getString("school"));
                // The stage line joins class and group, so class "5" and group "B" display as "5 -
                // B".
                studentStageSideNavigationDrawerHeader.setText(student.getString("class") + " - " + student.getString("class_group"));
                JSONArray installments = student.getJSONArray("installment");
                // Scans installments in order and stops at the first match; with statuses [other,
                // installmentStatus, installmentStatus], the alert is set up at index 1 and the
                // loop ends there.
                for (int c = 0; c < installments.length(); c++) {
                    JSONObject installment = installments.getJSONObject(c);
                    String stInstallment = installment.getString("status");
                    if (installmentStatus.equals(stInstallment)) {
                        // set alert visible and add onclick action to the alert
                        installmentAlertView.setVisibility(View.VISIBLE);
                        // Tapping the alert opens the Installments screen.
                        installmentAlertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent startInstallments = new Intent(SingleNotification.this.getBaseContext(), Installments.class);
                                startActivity(startInstallments);
                            }

                        });
                        // One match is enough to show the alert, so later installments are not
                        // examined.
                        break;
                    }

                }

            } catch (JSONException e) {
                // JSON failures are only logged; the screen still shows the notification, with the
                // header texts and alert left as the layout defines them.
                e.printStackTrace();
            }

        }

    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_single_notification);
        // Back first closes an open drawer and stays on this screen; only a second press with the
        // drawer closed leaves the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            // finish runs after the default back handling has already begun finishing this
            // activity.
            finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared main option menu, then adjusts visibility according to the status
        // read in onCreate.
        getMenuInflater().inflate(R.menu.menu_activity_main_option_menu, menu);

        // A logged-on user sees notifications, installments and request, and loses login and both
        // form entries; otherwise the menu resource's visibility stands.
        if(status.equals("Logged ON")) {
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

        if (id == R.id.option_menu_login){
            Intent mainTransition = new Intent(this, Login.class);
            startActivity(mainTransition);
        }else if(id == R.id.option_menu_job_form){
            Intent mainTransition = new Intent(this, JobForm.class);
            startActivity(mainTransition);
        }else if(id == R.id.option_menu_student_form){
            Intent mainTransition = new Intent(this, StudentForm.class);
            startActivity(mainTransition);
        }else if(id == R.id.option_menu_notifications){
            Intent mainTransition = new Intent(this, Notifications.class);
            startActivity(mainTransition);
        }else if(id == R.id.option_menu_request){
            Intent mainTransition = new Intent(this, RequestMessage.class);
            startActivity(mainTransition);
        }else if(id == R.id.option_menu_installments){
            Intent mainTransition = new Intent(this, Installments.class);
            startActivity(mainTransition);
        }

        // The superclass result is returned even after a match, so the item is not reported as
        // consumed here.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer entry starts one activity; both the staff and job request entries map to
        // screens that are also reachable elsewhere, so edits to targets must keep these ids
        // matched.
        if (id == R.id.side_navigation_drawer_home) {
            Intent mainTransition = new Intent(this, MainActivity.class);
            startActivity(mainTransition);
        } else if (id == R.id.side_navigation_drawer_features) {
            Intent featureTransition = new Intent(this, Features.class);
            startActivity(featureTransition);
        } else if (id == R.id.side_navigation_drawer_about_us) {
            Intent aboutUsTransition = new Intent(this, AboutUs.class);
            startActivity(aboutUsTransition);
        } else if (id == R.id.side_navigation_drawer_staff) {
            Intent staffTransition = new Intent(this, BoysSchool.class);
            startActivity(staffTransition);
        } else if (id == R.id.side_navigation_drawer_accept_mechanism) {
            Intent staffTransition = new Intent(this, AcceptanceMech.class);
            startActivity(staffTransition);
        } else if (id == R.id.side_navigation_drawer_student_request) {
            Intent studentRequestTransition = new Intent(this, StudentRequest.class);
            startActivity(studentRequestTransition);
        } else if (id == R.id.side_navigation_drawer_job_request) {
            Intent studentRequestTransition = new Intent(this, JobForm.class);
            startActivity(studentRequestTransition);
        } else if (id == R.id.side_navigation_drawer_app_about) {
            Intent appAboutTransition = new Intent(this,AppAbout.class);
            startActivity(appAboutTransition);
        } else if (id == R.id.side_navigation_drawer_students) {
            Intent studentTransition = new Intent(this, Students.class);
            startActivity(studentTransition);
        } else if (id == R.id.side_navigation_drawer_logout) {
            // reset login status
            SharedPreferences settings = getSharedPreferences(loginFile, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Writing null for the key removes it, so later reads of "status" fall back to the
            // "NA" default and the user is treated as logged off.
            editor.putString("status",null);
            editor.apply();
            Intent mainTransition = new Intent(this, MainActivity.class);
            // MainActivity is started after logging off; this activity itself is not finished
            // here.
            startActivity(mainTransition);
        }

        // The drawer is closed after every selection, including ids that matched nothing above.
        DrawerLayout drawer = findViewById(R.id.drawer_layout_single_notification);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped drawer item as the selected one.
        return true;
    }

    /**
     * Shows a long toast; the public View parameter gives it the signature Android requires for a
     * click handler named in a layout.
     */
    public void avatarChange(View view) {
        Toast.makeText(this, "here we can change avatar !!", Toast.LENGTH_LONG).show();
    }

    /**
     * Restyles the title of each of the ten drawer items with the typeface from FontTypeface; if a
     * listed id is missing from the menu, findItem returns null and applyFontToItem fails.
     */
    private void changeTypefaceSideNavigationDrawer(NavigationView sideNavigationDrawer){

        FontTypeface typefaceProvider = new FontTypeface(this);
        Typeface typeface = typefaceProvider.getTypefaceAndroid();
        applyFontToItem(sideNavigationDrawer.getMenu().findItem(R.id.side_navigation_drawer_home), typeface);
        applyFontToItem(sideNavigationDrawer.getMenu().findItem(R.id.side_navigation_drawer_features), typeface);
        applyFontToItem(sideNavigationDrawer.getMenu().findItem(R.id.side_navigation_drawer_about_us), typeface);
        applyFontToItem(sideNavigationDrawer.getMenu().findItem(R.id.side_navigation_drawer_staff), typeface);
        applyFontToItem(sideNavigationDrawer.getMenu().findItem(R.id.side_navigation_drawer_accept_mechanism), typeface);
        applyFontToItem(sideNavigationDrawer.getMenu().findItem(R.id.side_navigation_drawer_student_request), typeface);
        applyFontToItem(sideNavigationDrawer.getMenu().findItem(R.id.side_navigation_drawer_job_request), typeface);
        applyFontToItem(sideNavigationDrawer.getMenu().findItem(R.id.side_navigation_drawer_app_about), typeface);
        applyFontToItem(sideNavigationDrawer.getMenu().findItem(R.id.side_navigation_drawer_students), typeface);
        applyFontToItem(sideNavigationDrawer.getMenu().findItem(R.id.side_navigation_drawer_logout), typeface);
    }


    /**
     * Same restyling for the three bottom bar items, using the same typeface source as the drawer.
     */
    private void changeTypefaceBottomNavigationBar(BottomNavigationView bottomNavBar){

        FontTypeface typefaceProvider = new FontTypeface(this);
        Typeface typeface = typefaceProvider.getTypefaceAndroid();
        applyFontToItem(bottomNavBar.getMenu().findItem(R.id.bottom_navigation_bar_contact_us), typeface);
        applyFontToItem(bottomNavBar.getMenu().findItem(R.id.bottom_navigation_bar_news), typeface);
        applyFontToItem(bottomNavBar.getMenu().findItem(R.id.bottom_navigation_bar_events), typeface);
    }

    /**
     * Wraps the item's current title in a span so the typeface applies to the menu text without
     * changing the menu resource.
     */
    private void applyFontToItem(MenuItem item, Typeface typeface) {
        SpannableString spannableString = new SpannableString(item.getTitle());
        // The span covers the whole title, from 0 to its length, and INCLUSIVE_INCLUSIVE makes
        // text inserted at either end take the same styling.
        spannableString.setSpan(new ChangeTypeface("" , typeface,14),0,spannableString.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(spannableString);
    }
}
