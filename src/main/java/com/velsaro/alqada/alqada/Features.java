/*
 * Shows the school library screen: a list of books first filled from the "library_cache"
 * preference, then refreshed by a Volley POST whose response replaces that cache and the list.
 * onCreate also sets up the toolbar, the side drawer and the bottom bar. When the stored login
 * status is "Logged ON", it reads the selected student from the "accountData" preference to fill
 * the drawer header, to show an installment alert and to supply the school and class sent with the
 * library request. Tapping a book opens SingleBook with its title, image and file path as extras.
 * The other callbacks send menu, drawer and bottom bar taps to other activities, and every text
 * uses the bundled stvr.ttf asset font.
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
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own side drawer listener, so drawer taps arrive in onNavigationItemSelected
 * below.
 */
public class Features extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    /**
     * Fallback returned when "Login" holds no "status", so a user who never logged in, or has
     * logged out, gets "NA" and every "Logged ON" check fails.
     */
    String DEFAULT = "NA";
    /**
     * Read once in onCreate and reused by onCreateOptionsMenu, so a change to the stored value is
     * not seen until the activity is created again.
     */
    String status;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public Typeface typeFace;

    //SIDE NAVIGATION MENU HEADER ITEMS
    public TextView studentNameSideNavigationDrawerHeader;
    public TextView studentSchoolSideNavigationDrawerHeader;
    public TextView studentStageSideNavigationDrawerHeader;
    private SharedPreferences studentSharedPreferences;
    private String studentSelector;

    /**
     * Installment status that triggers the alert; it is compared for exact equality with each
     * installment's "status" field.
     */
    String installmentStatus = "غير مدفوع";

    public SharedPreferences LibrarySharedPreferences;
    /**
     * Backing list for libraryFeedAdapter; both click listeners index into it by row position, so
     * it must stay in the same order as the adapter rows.
     */
    ArrayList<LibraryFeed> libraryFeedList;
    ListView listView;
    LibraryFeedAdapter libraryFeedAdapter;

    /**
     * Endpoint for the library POST, built once per activity instance from SchoolServer.url().
     */
    String URL_LIBRARY = SchoolServer.url() + "/_mobile_data/api/library.php";
    RequestQueue requestQueueLibrary;
    String cacheLibrary, finalJSON;
    SharedPreferences librarySharedPreferences;
    /**
     * Set only by the account data parse in onCreate and sent by getParams, so they stay null when
     * the user is not logged in or parsing stops before reaching them.
     */
    String studentSchool, studentClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_features);

        //CHECK THE STATUS - IS HE/SHE LOGGED ON ?
        SharedPreferences sharedPreferences1 = getSharedPreferences("Login", Context.MODE_PRIVATE);
        status = sharedPreferences1.getString("status", DEFAULT);

        //TOOLBAR SETTINGS
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // Loaded once here and reused for the toolbar title and the three drawer header texts.
        typeFace = Typeface.createFromAsset(this.getAssets(), "fonts/stvr.ttf");
        toolbarTitle.setText("مكتبة المدرسة");
        toolbarTitle.setTypeface(typeFace);
        setSupportActionBar(toolbar);
        // Hides the action bar's own title so that only the custom toolbarTitle view is shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //SIDE NAVIGATION BAR SETTINGS
        final DrawerLayout drawer = findViewById(R.id.drawer_layout_features);
        // The toggle puts the drawer button on the toolbar and, once added as a drawer listener,
        // follows the drawer's motion; syncState matches its icon to the current open or closed
        // state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        final NavigationView navigationView = findViewById(R.id.side_navigation_drawer_view_features);
        navigationView.setNavigationItemSelectedListener(this);

        // Member-only drawer entries are shown only for this exact status string; otherwise they
        // keep the visibility set in the menu layout.
        if ( status.equals("Logged ON") )
        {
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_students).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_features).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout).setVisible(true);
        }

        // The student details go into the drawer's first header view, at index 0.
        View header = navigationView.getHeaderView(0);

        //FILL THE SIDE NAVIGATION BAR HEADER WITH THE STUDENT PROFILE CREDENTIALS
        studentNameSideNavigationDrawerHeader = header.findViewById(R.id.side_header_navigation_drawer_student_name_id);
        studentNameSideNavigationDrawerHeader.setTypeface(typeFace);
        studentSchoolSideNavigationDrawerHeader = header.findViewById(R.id.side_header_navigation_drawer_student_school_id);
        studentSchoolSideNavigationDrawerHeader.setTypeface(typeFace);
        studentStageSideNavigationDrawerHeader = header.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
        studentStageSideNavigationDrawerHeader.setTypeface(typeFace);

        changeTypefaceSideNavigationDrawer(navigationView);

        //BOTTOM NAVIGATION BAR SETTINGS
        BottomNavigationView navigation = findViewById(R.id.bottom_navigation_bar);

        changeTypefaceBottomNavigationBar(navigation);

        // Every bottom bar tab reopens MainActivity with a "FragmentName" extra ("Home", "Event"
        // or "Contact") naming the section to show; it returns true for every id, so the tapped
        // item is shown as selected.
        navigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        int id = item.getItemId();

                        if ( id == R.id.bottom_navigation_bar_news )
                        {
                            Intent news = new Intent(Features.this.getBaseContext(), MainActivity.class);
                            news.putExtra("FragmentName", "Home");
                            startActivity(news);
                        }
                        else if ( id == R.id.bottom_navigation_bar_events )
                        {
                            Intent events = new Intent(Features.this.getBaseContext(), MainActivity.class);
                            events.putExtra("FragmentName", "Event");
                            startActivity(events);
                        }
                        else if ( id == R.id.bottom_navigation_bar_contact_us )
                        {
                            Intent contact = new Intent(Features.this.getBaseContext(), MainActivity.class);
                            contact.putExtra("FragmentName", "Contact");
                            startActivity(contact);
                        }
                        return true;
                    }
                }
        );
        //INSTALLMENTS SETTINGS
        TextView installmentsNotificationTitle = findViewById(R.id.installments_alert_title);
        installmentsNotificationTitle.setTypeface(typeFace);
        final View installmentAlertView = findViewById(R.id.home_installment_alert);
        // These preferences are opened only for the null check; the installment data itself is
        // read from "accountData".
        final SharedPreferences installmentSharedPreferences = getSharedPreferences("installment_cache",MODE_PRIVATE);
        if (status.equals("Logged ON") && installmentSharedPreferences != null)
        {
            SharedPreferences sharedPreferences= getSharedPreferences("accountData", Context.MODE_PRIVATE);
            // If the stored JSON is missing or malformed, the JSONObject constructor throws and
            // the catch below skips the rest of the block, leaving the header texts and the school
            // and class fields unset.
            String accountData = sharedPreferences.getString("accountData", "");

            try {
                //load the json objects
                JSONObject jsonAccountData = new JSONObject(accountData);
                // Expected shape: {"accountData":[{"students":[{name, school, class, class_group,
                // installment:[{status}, ...]}, ...]}]}; only the first accountData entry is read.
                JSONArray jsonMainArr = jsonAccountData.getJSONArray("accountData");
                JSONObject jsonObject = jsonMainArr.getJSONObject(0);
                JSONArray jsonInstallment = jsonObject.getJSONArray("students");
                studentSharedPreferences = getSharedPreferences("selectStudent", MODE_PRIVATE);
                // "selectStudent" stores the chosen student's index as a string; the default "0"
                // picks the first student, and "2" would read the third entry of the students
                // array.
                studentSelector = studentSharedPreferences.getString("studentSelector", "0");
                JSONObject studentJson = jsonInstallment.getJSONObject(Integer.parseInt(studentSelector));
                //FILLING THE SIDE NAVIGATION DRAWER HEADER WITH STUDENT CREDENTIALS
                studentNameSideNavigationDrawerHeader.setText(studentJson.getString("name"));
                studentSchoolSideNavigationDrawerHeader.setText(studentJson.getString("school"));
                // The stage line joins class and group, so class "5" with group "A" shows "5 - A".
                studentStageSideNavigationDrawerHeader.setText(studentJson.getString("class")+" - "+studentJson.getString("class_group"));

                studentSchool = studentJson.getString("school");
                studentClass = studentJson.getString("class");

                JSONArray jsonArray = studentJson.getJSONArray("installment");

                // Stops at the first installment whose status matches, shows the alert and
                // attaches a click that opens Installments; if none match, the alert keeps its
                // layout visibility.
                for ( int index = 0 ; index < jsonArray.length() ; index++)
                {
                    JSONObject installmentInformation = jsonArray.getJSONObject(index);
                    if ( installmentStatus.equals(installmentInformation.getString("status")))
                    {
                        installmentAlertView.setVisibility(View.VISIBLE);
                        installmentAlertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent installments = new Intent(Features.this.getBaseContext(), Installments.class);
                                startActivity(installments);
                            }
                        });
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        //LIBRARY SETTINGS
        libraryFeedList = new ArrayList<>();

        // Cache first: entries saved by the last successful request are shown at once, before the
        // network answer arrives.
        SharedPreferences libraryCachePreferences = getSharedPreferences("library_cache", MODE_PRIVATE);

        if(libraryCachePreferences != null){

            cacheLibrary = libraryCachePreferences.getString("library_cache", "");

            try {
                JSONObject jsonObj = new JSONObject(cacheLibrary);
                JSONArray library = jsonObj.getJSONArray("library");

                // Each entry keeps only the first element of its "files" array; a missing key or
                // an empty array throws, which ends the loop with only the entries before it
                // listed.
                for (int i = 0; i < library.length(); i++)
                {
                    JSONObject cacheObject = library.getJSONObject(i);

                    LibraryFeed libraryFeed = new LibraryFeed();

                    libraryFeed.setTitle(cacheObject.getString("title"));
                    libraryFeed.setImage(cacheObject.getString("feature_image"));
                    JSONArray files = cacheObject.getJSONArray("files");
                    JSONObject fileObj = files.getJSONObject(0);
                    libraryFeed.setFile(fileObj.getString("path"));

                    libraryFeedList.add(libraryFeed);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            listView = findViewById(R.id.list);
            // The adapter receives libraryFeedList itself, the same list the response handler
            // later refills.
            libraryFeedAdapter = new LibraryFeedAdapter(Features.this, R.layout.library_card_view,libraryFeedList,"\"fonts/stvr.ttf\"");
            listView.setAdapter(libraryFeedAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes the tapped book's fields to SingleBook as extras named "title",
                    // "feature_image" and "files".
                    Intent detailView = new Intent(getApplication(), SingleBook.class);

                    detailView.putExtra("title", libraryFeedList.get(position).getTitle());
                    detailView.putExtra("feature_image", libraryFeedList.get(position).getImage());
                    detailView.putExtra("files", libraryFeedList.get(position).getFile());

                    startActivity(detailView);
                }
            });
        }

        // This queue serves this single request; both handlers stop it once an answer or an error
        // arrives.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_LIBRARY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The raw response is written to "library_cache" with apply() and then read back
                // from the same preferences; apply() updates the in-memory values at once, so the
                // read returns the new string even before it reaches disk.
                finalJSON = response;
                Log.d("DevLog007",finalJSON);

                try{
                    //Storing response in SharedPreferences
                    librarySharedPreferences = getSharedPreferences("library_cache", MODE_PRIVATE);
                    SharedPreferences.Editor editor = librarySharedPreferences.edit();
                    editor.putString("library_cache", finalJSON);
                    editor.apply();

                    SharedPreferences sharedPreferences = getSharedPreferences("library_cache", MODE_PRIVATE);
                    cacheLibrary = sharedPreferences.getString("library_cache", "");

                    try {
                        JSONObject jsonObj = new JSONObject(cacheLibrary);
                        JSONArray library = jsonObj.getJSONArray("library");
                        // The adapter is emptied before the fresh entries are appended to
                        // libraryFeedList.
                        if (libraryFeedAdapter != null)
                            libraryFeedAdapter.clear();

                        // Same parse as the cache load, so a bad entry ends the loop and keeps the
                        // entries before it.
                        for (int i = 0; i < library.length(); i++)
                        {
                            JSONObject cacheObject = library.getJSONObject(i);

                            LibraryFeed libraryFeed = new LibraryFeed();

                            libraryFeed.setTitle(cacheObject.getString("title"));
                            libraryFeed.setImage(cacheObject.getString("feature_image"));
                            JSONArray files = cacheObject.getJSONArray("files");
                            JSONObject fileObj = files.getJSONObject(0);
                            libraryFeed.setFile(fileObj.getString("path"));

                            libraryFeedList.add(libraryFeed);
                            requestQueue.stop();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }catch (Exception e){

                }
                requestQueue.stop(); // also when the answer holds no books
                Log.d("DevLog55","888");

                // The adapter and the click listener are set again after the refill so the list
                // shows the new data; the listener still reads libraryFeedList by position.
                listView.setAdapter(libraryFeedAdapter);
                libraryFeedAdapter.notifyDataSetChanged();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent detailView = new Intent(getApplication(), SingleBook.class);

                        detailView.putExtra("title", libraryFeedList.get(position).getTitle());
                        detailView.putExtra("feature_image", libraryFeedList.get(position).getImage());
                        detailView.putExtra("files", libraryFeedList.get(position).getFile());

                        startActivity(detailView);
                    }
                });
            }
        }, new Response.ErrorListener() {
            // On a timeout, HTTP or network error, the queue is stopped and the error text is
            // shown in a toast; the cached list stays on screen.
            @Override
            public void onErrorResponse(VolleyError error) {

                requestQueue.stop();
                Toast.makeText(getBaseContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        })
        {
            // Volley calls this when it builds the POST body, sending operation "library" with the
            // selected student's school and class as form fields.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("operation", "library");
                params.put("school", studentSchool);
                params.put("class", studentClass);

                return params;
            }
        };
        // 50000 ms initial timeout and one retry; with DEFAULT_BACKOFF_MULT (1) the retry allows
        // 50000 + 50000 × 1 = 100000 ms, so a server that never answers reaches the error handler
        // after about 150 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding the request starts it; Volley delivers the response and error callbacks on the
        // main thread, so they can touch the views directly.
        requestQueue.add(stringRequest);

    }

    /**
     * Back first closes an open drawer; only when the drawer is already closed does it leave,
     * finishing this activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_features);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Logged-in users see the notifications, installments and request entries and lose the login
     * and application form entries; anyone else keeps the menu layout's defaults.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_main_option_menu, menu);

        if (status.equals("Logged ON"))
        {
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
     * Each matching option starts its activity, and the result of super is returned for all ids,
     * handled ones included.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if ( id == R.id.option_menu_login )
        {
            Intent studentLoginClick = new Intent(this, Login.class);
            startActivity(studentLoginClick);
        }
        else if ( id == R.id.option_menu_job_form )
        {
            Intent studentLoginClick = new Intent(this, JobForm.class);
            startActivity(studentLoginClick);
        }
        else if ( id == R.id.option_menu_student_form )
        {
            Intent studentLoginClick = new Intent(this, StudentForm.class);
            startActivity(studentLoginClick);
        }
        else if ( id == R.id.option_menu_notifications)
        {
            Intent notifications = new Intent(this,Notifications.class);
            startActivity(notifications);
        }
        else if ( id == R.id.option_menu_request)
        {
            Intent requestMessage = new Intent(this,RequestMessage.class);
            startActivity(requestMessage);
        }
        else if ( id == R.id.option_menu_installments)
        {
            Intent installments = new Intent(this,Installments.class);
            startActivity(installments);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Drawer taps start the matching activity; the features entry is this screen, so it does
     * nothing.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.side_navigation_drawer_home) {
            Intent home = new Intent(this, MainActivity.class);
            startActivity(home);
        }
        else if (id == R.id.side_navigation_drawer_features)
        {
            //Nothing happen
        }
        else if (id == R.id.side_navigation_drawer_about_us) {
            Intent aboutUs = new Intent(this, AboutUs.class);
            startActivity(aboutUs);
        }
        else if (id == R.id.side_navigation_drawer_staff) {
            Intent boysSchool = new Intent(this, BoysSchool.class);
            startActivity(boysSchool);
        }
        else if (id == R.id.side_navigation_drawer_accept_mechanism) {
            Intent acceptanceMech = new Intent(this, AcceptanceMech.class);
            startActivity(acceptanceMech);
        }
        else if (id == R.id.side_navigation_drawer_student_request) {
            Intent acceptanceForm = new Intent(this, StudentRequest.class);
            startActivity(acceptanceForm);
        }
        else if (id == R.id.side_navigation_drawer_job_request) {
            Intent jobsRequestForm = new Intent(this, JobForm.class);
            startActivity(jobsRequestForm);
        }
        else if ( id == R.id.side_navigation_drawer_app_about )
        {
            Intent appAbout = new Intent(this, AppAbout.class);
            startActivity(appAbout);
        }
        else if ( id == R.id.side_navigation_drawer_students )
        {
            Intent studentsScreen = new Intent(this, Students.class);
            startActivity(studentsScreen);
        }
        else if ( id == R.id.side_navigation_drawer_logout )
        {
            //CLEARING THE LOGIN STATUS
            SharedPreferences.Editor logInMode = getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
            // Storing null for "status" removes the key, so later reads fall back to the default
            // and every "Logged ON" check fails.
            logInMode.putString("status", null);
            logInMode.apply();

            Intent logoutIntent = new Intent(this, MainActivity.class);
            startActivity(logoutIntent);
        }

        // The drawer closes after every tap, and returning true marks the tapped entry as
        // selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout_features);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Only shows a toast; its single View parameter fits a click handler bound from a layout.
     */
    public void avatarChange(View target)
    {
        Toast.makeText(this, "here we can change avatar !!", Toast.LENGTH_LONG).show();
    }

    /**
     * Applies the asset font to each side drawer entry, looked up by id, and checks the features
     * entry so the drawer highlights this screen.
     */
    private void changeTypefaceSideNavigationDrawer(NavigationView navigationView)
    {
        // Each FontTypeface call creates a new Typeface from the asset.
        FontTypeface fontTypeface = new FontTypeface(this);
        Typeface typefaceAndroid = fontTypeface.getTypefaceAndroid();

        //SIDE NAVIGATION MENU ITEMS
        MenuItem home = navigationView.getMenu().findItem(R.id.side_navigation_drawer_home);
        applyFontToItem(home,typefaceAndroid);

        MenuItem features = navigationView.getMenu().findItem(R.id.side_navigation_drawer_features);
        applyFontToItem(features,typefaceAndroid);
        features.setChecked(true);

        MenuItem aboutUs = navigationView.getMenu().findItem(R.id.side_navigation_drawer_about_us);
        applyFontToItem(aboutUs,typefaceAndroid);

        MenuItem staff = navigationView.getMenu().findItem(R.id.side_navigation_drawer_staff);
        applyFontToItem(staff,typefaceAndroid);

        MenuItem acceptMechanism = navigationView.getMenu().findItem(R.id.side_navigation_drawer_accept_mechanism);
        applyFontToItem(acceptMechanism,typefaceAndroid);

        MenuItem studentRequest = navigationView.getMenu().findItem(R.id.side_navigation_drawer_student_request);
        applyFontToItem(studentRequest,typefaceAndroid);

        MenuItem jobRequest = navigationView.getMenu().findItem(R.id.side_navigation_drawer_job_request);
        applyFontToItem(jobRequest,typefaceAndroid);

        MenuItem appAbout = navigationView.getMenu().findItem(R.id.side_navigation_drawer_app_about);
        applyFontToItem(appAbout,typefaceAndroid);

        MenuItem students = navigationView.getMenu().findItem(R.id.side_navigation_drawer_students);
        applyFontToItem(students,typefaceAndroid);

        MenuItem logout = navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout);
        applyFontToItem(logout,typefaceAndroid);

    }

    /**
     * Same font treatment for the three bottom bar items.
     */
    private void changeTypefaceBottomNavigationBar(BottomNavigationView navigationView)
    {
        FontTypeface fontTypeface = new FontTypeface(this);
        Typeface typefaceAndroid = fontTypeface.getTypefaceAndroid();

        //BOTTOM NAVIGATION BAR ITEMS
        MenuItem contactUs = navigationView.getMenu().findItem(R.id.bottom_navigation_bar_contact_us);
        applyFontToItem(contactUs,typefaceAndroid);

        MenuItem news = navigationView.getMenu().findItem(R.id.bottom_navigation_bar_news);
        applyFontToItem(news,typefaceAndroid);

        MenuItem events = navigationView.getMenu().findItem(R.id.bottom_navigation_bar_events);
        applyFontToItem(events,typefaceAndroid);
    }

    private void applyFontToItem(MenuItem menuItem, Typeface font) {
        // The title is wrapped in a SpannableString so a span can restyle it; the span covers the
        // whole text, and SPAN_INCLUSIVE_INCLUSIVE extends it to text later inserted at either
        // end.
        SpannableString mNewTitle = new SpannableString(menuItem.getTitle());
        ChangeTypeface typefaceSpan = new ChangeTypeface("", font,14);
        mNewTitle.setSpan(typefaceSpan, 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        menuItem.setTitle(mNewTitle);
    }
}
