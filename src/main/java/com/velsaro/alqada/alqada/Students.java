/*
 * Shows the logged-in account's students as a list read from the cached account JSON in the
 * "accountData" preferences. Tapping a row opens SingleStudentInfo and saves the row index in the
 * "selectStudent" preferences. The toolbar, side drawer and bottom bar get custom fonts, and extra
 * menu items appear when the "Login" status equals "Logged ON". For such users, the drawer header
 * shows the selected student's name, school and class, and an installment alert appears if any of
 * that student's installments has the status held in installmentStatus. The inner task downloads
 * text from a URL into the "students_cache" preferences and then refreshes the list.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the drawer listener so that onNavigationItemSelected receives side drawer taps;
 * onCreate registers this activity with the NavigationView.
 */
public class Students extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public Toolbar toolbar;
    /**
     * Login state read once in onCreate and reused by onCreateOptionsMenu; only the exact text
     * "Logged ON" counts as logged in.
     */
    String status;
    /**
     * Fallback for a missing "status" key, so status is never null when compared with equals.
     */
    String DEFAULT = "NA";
    public Typeface typeFace;
    public TextView toolbarTitle;
    public TextView studentNameSideNavigationDrawerHeader;
    public TextView studentSchoolSideNavigationDrawerHeader;
    public TextView studentStageSideNavigationDrawerHeader;
    /**
     * Installment status text that the alert loop compares against each installment's "status"
     * field; a match makes the alert visible.
     */
    String installmentStatus = "غير مدفوع";
    /**
     * Row index of the chosen student, kept as text in the "selectStudent" preferences and parsed
     * back into an index into the JSON "students" array.
     */
    private String studentSelector;
    private SharedPreferences studentSharedPreferences;


    /**
     * Built in the same order as the JSON "students" array, so a list position equals the JSON
     * index of that student.
     */
    ArrayList<StudentFeed> studentFeedsList;
    StudentFeedAdapter studentFeedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_students);
        // All setup runs inside one try, so an exception in any step skips every step after it and
        // nothing is shown to the user.
        try{
            SharedPreferences loginSharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
            // A missing key yields "NA", which fails the "Logged ON" checks below and keeps the
            // logged-in items hidden.
            status = loginSharedPreferences.getString("status", DEFAULT);
            toolbar = findViewById(R.id.toolbar);

            toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            // This asset font is used for the toolbar title, the drawer header texts and the
            // installment alert title. Menu items get the FontTypeface font instead.
            typeFace = Typeface.createFromAsset(getAssets(), "fonts/stvr.ttf");
            toolbarTitle.setText("الطلاب");
            toolbarTitle.setTypeface(typeFace);


            /*Make navigation drawer side*/

            setSupportActionBar(toolbar);
            /*Hide the default app title*/
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            DrawerLayout drawer = findViewById(R.id.drawer_layout_students);
            // Links the toolbar's navigation button to the drawer. syncState must run after the
            // listener is added so the icon matches the drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar
                    , R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.side_navigation_drawer_view_students);
            navigationView.setNavigationItemSelectedListener(this);
            // These three items are only ever made visible here. When the user is not logged in,
            // their visibility stays as the menu resource defines it.
            if (status.equals("Logged ON")) {// Check if user login

                navigationView.getMenu().findItem(R.id.side_navigation_drawer_students).setVisible(true);
                navigationView.getMenu().findItem(R.id.side_navigation_drawer_features).setVisible(true);
                navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout).setVisible(true);


            }
            /*side navigation header*/
            View header = navigationView.getHeaderView(0);

            studentNameSideNavigationDrawerHeader = header.findViewById(R.id.side_header_navigation_drawer_student_name_id);
            studentNameSideNavigationDrawerHeader.setTypeface(typeFace);

            studentSchoolSideNavigationDrawerHeader = header.findViewById(R.id.side_header_navigation_drawer_student_school_id);
            studentSchoolSideNavigationDrawerHeader.setTypeface(typeFace);

            studentStageSideNavigationDrawerHeader = header.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
            studentStageSideNavigationDrawerHeader.setTypeface(typeFace);



            // Also marks the students item as checked, so the drawer highlights this screen.
            changeTypefaceSideNavigationDrawer(navigationView);

            /*Bottom Navigation Bar*/
            BottomNavigationView bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);

            changeTypefaceBottomNavigationBar(bottomNavigationBar);

            // Each item reopens MainActivity with a "FragmentName" extra ("Home", "Event" or
            // "Contact"). Returning true marks the tapped item as selected, even for ids not
            // listed in the switch.
            bottomNavigationBar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.bottom_navigation_bar_news:

                            Intent intent = new Intent(getBaseContext(), MainActivity.class);
                            intent.putExtra("FragmentName", "Home");

                            startActivity(intent);
                            break;

                        case R.id.bottom_navigation_bar_events:

                            Intent intent1 = new Intent(getBaseContext(), MainActivity.class);
                            intent1.putExtra("FragmentName", "Event");

                            startActivity(intent1);
                            break;

                        case R.id.bottom_navigation_bar_contact_us:

                            Intent intent2 = new Intent(getBaseContext(), MainActivity.class);
                            intent2.putExtra("FragmentName", "Contact");

                            startActivity(intent2);
                            break;
                    }
                    return true;
                }
            });

/*Student list feed*/
            studentFeedsList = new ArrayList<>();
            // The cache is expected to look like {"accountData":[{"students":[...]}]}, and only
            // the first element of "accountData" is read. A missing or empty cache makes the
            // JSONObject constructor throw, leaving the list empty.
            SharedPreferences accountSharedPreferences = getSharedPreferences("accountData", MODE_PRIVATE);
            String jsonString = accountSharedPreferences.getString("accountData", "");

            JSONObject studentsObject = null;
            JSONObject studentsObject1 = null;
            try {

                studentsObject = new JSONObject(jsonString);
                JSONArray requestAccountArray = studentsObject.getJSONArray("accountData");

                studentsObject1 = requestAccountArray.getJSONObject(0);
                JSONArray parentArray = studentsObject1.getJSONArray("students");
                // Each student needs "name", "class", "class_group", "image" and "ID". A missing
                // key throws and ends the loop, but students added before the failure stay in the
                // list.
                for (int x = 0; x < parentArray.length(); x++) {
                    JSONObject parentArrayData = parentArray.getJSONObject(x);

                    StudentFeed studentFeed = new StudentFeed();
                    studentFeed.setStudentName(parentArrayData.getString("name"));
                    studentFeed.setStudentStage(parentArrayData.getString("class"));
                    studentFeed.setStudentGroup(parentArrayData.getString("class_group"));
                    studentFeed.setStudentImage(parentArrayData.getString("image"));
                    studentFeed.setStudentId(parentArrayData.getString("ID"));
                    String size = String.valueOf(parentArray.length());

                    studentFeedsList.add(studentFeed);


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ListView studentFeedListView = findViewById(R.id.students_list);
            // The adapter holds the same list object, so later changes to studentFeedsList appear
            // after notifyDataSetChanged.
            studentFeedAdapter = new StudentFeedAdapter(this, R.layout.student_card_view, studentFeedsList, "\"fonts/stvr.ttf\"");
            studentFeedListView.setAdapter(studentFeedAdapter);

            studentFeedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Students students = Students.this;
                    Intent intent = new Intent(Students.this, SingleStudentInfo.class);
                    intent.putExtra("id", studentFeedsList.get(i).getStudentId());

                    studentSharedPreferences = getSharedPreferences("selectStudent", MODE_PRIVATE);
                    SharedPreferences.Editor studentsSharedPreferenceEditor = studentSharedPreferences.edit();
                    // Stored as text and turned back into an int with Integer.parseInt. For
                    // example, tapping the third row stores "2", which later selects studentsArray
                    // index 2.
                    studentsSharedPreferenceEditor.putString("studentSelector", String.valueOf(i));
                    studentsSharedPreferenceEditor.apply();

                    startActivity(intent);
                }
            });

            /*Installment alert*/
            TextView installmentAlertTitle = findViewById(R.id.installments_alert_title);
            installmentAlertTitle.setTypeface(typeFace);

            final View installmentAlertView = findViewById(R.id.home_installment_alert);

            // The drawer header and the installment alert are filled only for logged-in users.
            // Otherwise the header keeps its layout text and the alert keeps its layout
            // visibility.
            if (status.equals("Logged ON")) {
                SharedPreferences installmentSharedPreferences = getSharedPreferences("installment_cache", MODE_PRIVATE);
                if (installmentSharedPreferences != null) {

                    SharedPreferences accountSharedreferences = getSharedPreferences("accountData", MODE_PRIVATE);
                    String accountJsonString = accountSharedreferences.getString("accountData", "");
                    JSONObject accountObject;
                    try {
                        accountObject = new JSONObject(accountJsonString);
                        JSONArray accountArray = accountObject.getJSONArray("accountData");
                        JSONObject accountJsonObject = accountArray.getJSONObject(0);
                        JSONArray studentsArray = accountJsonObject.getJSONArray("students");

                        studentSharedPreferences = getSharedPreferences("selectStudent", MODE_PRIVATE);
                        // The default "0" picks the first student when none has been chosen yet.
                        studentSelector = studentSharedPreferences.getString("studentSelector", "0");
                        JSONObject studentsJsonObject = studentsArray.getJSONObject(Integer.parseInt(studentSelector));
                        studentNameSideNavigationDrawerHeader.setText(studentsJsonObject.getString("name"));
                        studentSchoolSideNavigationDrawerHeader.setText(studentsJsonObject.getString("school"));
                        // Class and group are joined with " - "; for example, class "5" and group
                        // "B" give "5 - B".
                        studentStageSideNavigationDrawerHeader.setText(studentsJsonObject.getString("class") + " - " + studentsJsonObject.getString("class_group"));

                        // The loop stops at the first matching installment. Later installments are
                        // not checked, and the click listener is attached only when a match is
                        // found.
                        JSONArray installmentArray = studentsJsonObject.getJSONArray("installment");
                        for (int x = 0; x < installmentArray.length(); x++) {
                            JSONObject installmentObject = installmentArray.getJSONObject(x);
                            if (installmentStatus.equals(installmentObject.getString("status"))) {
                                installmentAlertView.setVisibility(View.VISIBLE);
                                installmentAlertView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getBaseContext(), Installments.class);
                                        startActivity(intent);
                                    }
                                });
                                // Leaves onCreate entirely. Nothing follows this block, so no
                                // setup is skipped.
                                return;
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            }


        }catch (Exception e){


        }


    }

    /*When press back button close navigation drawer if open*/
    @Override
    public void onBackPressed() {
        // Looks up the drawer again by id rather than keeping a field, because onCreate holds it
        // only in a local variable.
        DrawerLayout drawer = findViewById(R.id.drawer_layout_students);
        if(drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            // Called after the superclass handles back, so this activity is closed when back is
            // pressed with the drawer shut.
            finish();
        }
    }

    /*Pop up option menu*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_main_option_menu,menu);
        // When logged in, the account items (notifications, installments, request) are shown and
        // the guest items (login, job form, student form) are hidden.
        if (status.equals("Logged ON")) {// Check if user login

            menu.findItem(R.id.option_menu_notifications).setVisible(true);
            menu.findItem(R.id.option_menu_installments).setVisible(true);
            menu.findItem(R.id.option_menu_request).setVisible(true);

            menu.findItem(R.id.option_menu_login).setVisible(false);
            menu.findItem(R.id.option_menu_job_form).setVisible(false);
            menu.findItem(R.id.option_menu_student_form).setVisible(false);

        }
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){

            case R.id.option_menu_login:
                Intent intent = new Intent(this,Login.class);
                startActivity(intent);
                break;

            case R.id.option_menu_job_form:
                Intent intent1 = new Intent(this,JobForm.class);
                startActivity(intent1);
                break;

            case R.id.option_menu_student_form:
                Intent intent2 = new Intent(this,StudentForm.class);
                startActivity(intent2);
                break;

            case R.id.option_menu_notifications:
                Intent intent3 = new Intent(this,Notifications.class);
                startActivity(intent3);
                break;

            case R.id.option_menu_request:
                Intent intent4 = new Intent(this,RequestMessage.class);
                startActivity(intent4);
                break;

            case R.id.option_menu_installments:
                Intent intent5 = new Intent(this,Installments.class);
                startActivity(intent5);
                break;


        }
        // The superclass runs for every item, including those already handled above, and its
        // result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

    /*Get item from side navigation drawer*/
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Each known id starts its screen. The students id does nothing because this screen is
        // already open.
        int id = menuItem.getItemId();

        if (id == R.id.side_navigation_drawer_home) {

            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);

        } else if (id == R.id.side_navigation_drawer_features) {

            Intent intent1 = new Intent(this, Features.class);
            startActivity(intent1);

        } else if (id == R.id.side_navigation_drawer_about_us) {

            Intent intent2 = new Intent(this, AboutUs.class);
            startActivity(intent2);

        } else if (id == R.id.side_navigation_drawer_staff) {

            Intent intent3 = new Intent(this, BoysSchool.class);
            startActivity(intent3);

        } else if (id == R.id.side_navigation_drawer_accept_mechanism) {

            Intent intent4 = new Intent(this, AcceptanceMech.class);
            startActivity(intent4);

        } else if (id == R.id.side_navigation_drawer_student_request) {

            Intent intent5 = new Intent(this, StudentRequest.class);
            startActivity(intent5);

        } else if (id == R.id.side_navigation_drawer_job_request) {

            Intent intent6 = new Intent(this, JobForm.class);
            startActivity(intent6);

        } else if (id == R.id.side_navigation_drawer_app_about) {

            Intent intent8 = new Intent(this, AppAbout.class);
            startActivity(intent8);

        } else if (id == R.id.side_navigation_drawer_students) {


        } else if (id == R.id.side_navigation_drawer_logout) {

            SharedPreferences.Editor Logout_editor;

            SharedPreferences Logout_setting = this.getSharedPreferences("Login", Context.MODE_PRIVATE);
            Logout_editor = Logout_setting.edit();
            // A null value removes the key in Android SharedPreferences, so the next read of
            // "status" returns "NA" and the user counts as logged out.
            Logout_editor.putString("status", null);
            Logout_editor.apply();

            Intent intent7 = new Intent(this, MainActivity.class);
            startActivity(intent7);

        }
        // Runs after every branch, so the drawer closes whether or not an activity was started.
        DrawerLayout drawer = findViewById(R.id.drawer_layout_students);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /*Change typeface for side navigation drawer */
    private void changeTypefaceSideNavigationDrawer(NavigationView navigationView) {
        // This font comes from FontTypeface, not from the asset typeface field used for the
        // toolbar and header.
        FontTypeface fontTypeface = new FontTypeface(this);
        Typeface typeface = fontTypeface.getTypefaceAndroid();

        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_home), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_features), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_about_us), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_staff), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_accept_mechanism), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_student_request), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_job_request), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_app_about), typeface);
        // The item is looked up once so it can be both styled and set as checked.
        MenuItem menuItem = navigationView.getMenu().findItem(R.id.side_navigation_drawer_students);
        applyFontToItem(menuItem, typeface);
        // Checking this item highlights the students entry as the current screen in the drawer.
        menuItem.setChecked(true);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout), typeface);

    }

    /*Change typeface for bottom navigation bar items*/
    private void changeTypefaceBottomNavigationBar(BottomNavigationView bottomNavigationBar) {
        FontTypeface fontTypeface = new FontTypeface(this);
        Typeface typeface = fontTypeface.getTypefaceAndroid();

        applyFontToItem(bottomNavigationBar.getMenu().findItem(R.id.bottom_navigation_bar_contact_us), typeface);
        applyFontToItem(bottomNavigationBar.getMenu().findItem(R.id.bottom_navigation_bar_news), typeface);
        applyFontToItem(bottomNavigationBar.getMenu().findItem(R.id.bottom_navigation_bar_events), typeface);

    }

    /*get side navigation drawer and bottom navigation bar items for changing their fonts*/
    private void applyFontToItem(MenuItem item, Typeface font) {
        // Wraps the existing title in a span covering its whole length, from 0 to length.
        // SPAN_INCLUSIVE_INCLUSIVE makes text inserted at either end also take the span.
        SpannableString spannableString = new SpannableString(item.getTitle());
        spannableString.setSpan(new ChangeTypeface("", font, 14), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(spannableString);
    }

    /**
     * doInBackground runs on a worker thread, and its Boolean result is handed to onPostExecute on
     * the main thread, where touching views is allowed.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Boolean doInBackground(String... strArr) {
            try {
                // Only the first argument is used as the address.
                HttpURLConnection openConnection = (HttpURLConnection) new URL(strArr[0]).openConnection();
                openConnection.connect();
                InputStream inputStream = openConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer stringBuffer = new StringBuffer();
                // Lines are appended without separators, so line breaks are dropped; for example,
                // a response "a\nb" is stored as "ab".
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        stringBuffer.append(readLine);
                    } else {
                        String stringBuffer2 = stringBuffer.toString();
                        if (stringBuffer2 != null) {
                            // The whole response is saved under key "students" in the
                            // "students_cache" preferences; apply writes the change
                            // asynchronously.
                            SharedPreferences.Editor edit = getBaseContext().getSharedPreferences("students_cache", Context.MODE_PRIVATE).edit();
                            edit.putString("students", stringBuffer2);
                            edit.apply();
                        }
                        return Boolean.valueOf(true);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Only IOException is caught here, and the false result makes onPostExecute show
                // the network message.
                return Boolean.valueOf(false);
            }
        }


        protected void onPostExecute(Boolean bool) {
            // Refreshes the list from studentFeedsList whether or not the download succeeded; a
            // false result also shows a long toast.
            studentFeedAdapter.notifyDataSetChanged();
            if (!bool.booleanValue()) {
                Toast.makeText(Students.this, "الرجاء التأكد من توفر خدمة الانترنت", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void avatarChange (View view) {
    }
}
