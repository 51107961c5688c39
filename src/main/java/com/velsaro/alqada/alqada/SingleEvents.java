/*
 * Shows one video entry handed over by the launching Intent: its "title" and "date" extras fill
 * the toolbar and text views, and its "url" extra is split to cue a video in an embedded YouTube
 * player fragment. onCreate builds the toolbar, side drawer and bottom bar, then starts player
 * initialization, whose callback onInitializationSuccess reads the url again and cues the part
 * after "v=". The login status read in onCreate is kept in the status field and later decides
 * which drawer and option-menu items appear, so onCreateOptionsMenu relies on onCreate having set
 * it first. For a logged-in user, cached account JSON fills the drawer header with the selected
 * student and can reveal an installment alert that opens Installments. Drawer, bottom-bar and
 * option-menu selections each start another activity.
 */
package com.velsaro.alqada.alqada;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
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
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own side-drawer item listener and YouTube initialization listener, so both kinds of
 * callbacks arrive on this activity.
 */
public class SingleEvents extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        YouTubePlayer.OnInitializedListener {

    Bundle dataFromServerBundle;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public Typeface typeFace;
    public TextView studentNameSideNavigationDrawerHeader;
    public TextView studentSchoolSideNavigationDrawerHeader;
    public TextView studentStageSideNavigationDrawerHeader;
    private SharedPreferences studentSharedPreferences;
    private String studentSelector;
    LayoutInflater inflater;
    View headerListView;
    ArrayList<ImagesFeed> imagesFeedsList;
    ImagesFeedAdapter imagesFeedAdapter;
    ImageView featureImage;
    TextView titleOfSingleEvent;
    TextView dateOfSingleEvent;
    TextView contentOfSingleEvent;
    String status;
    String cacheSingleNews;
    String imagePath;
    /**
     * Fallback for a missing "status" key; because it never equals "Logged ON", a missing key
     * behaves as logged out everywhere status is tested.
     */
    String DEFAULT = "NA";
    /**
     * Compared with each installment's "status" string; an exact match is what makes the
     * installment alert appear.
     */
    String installmentStatus = "غير مدفوع";

    String API_KEY_YOUTUBE = "YOUR_YOUTUBE_API_KEY";
    /**
     * Holds the raw "url" extra rather than a bare ID; onCreate stores it and
     * onInitializationSuccess reads it again from the Intent before splitting it.
     */
    String videoId = "";

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

        Log.d("ACCCC", videoId);

        try {
            videoId = getIntent().getExtras().getString("url");

            if (videoId != null){
                String[] aStrings = videoId.split("v=");

                Log.d("ACCCC", aStrings[0]);
                Log.d("ACCCC", aStrings[1]);

                // A restored player already holds its own video state, so the video is cued only
                // on a fresh initialization; cueVideo loads the video without starting playback.
                if (!wasRestored){
                    Log.d("ACCCC", "Here");
                    player.cueVideo(aStrings[1]);
                }
            }

        } catch (Exception e){
            Log.d("ACCCC", e.getMessage());
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // The failure result is not inspected; the user gets a generic toast and the player area
        // stays empty.
        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_events);
        // All setup sits in one try whose catch at the end discards every exception, so an early
        // failure such as absent extras stops the remaining setup at that step without any
        // message.
        try {
            // Load Login Status
            SharedPreferences sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
            // Logout writes null for this key, which SharedPreferences treats as removing it, so
            // the next read returns DEFAULT ("NA") and the logged-in branches are skipped.
            status = sharedPreferences.getString("status", DEFAULT);

            // Toolbar
            toolbar = findViewById(R.id.toolbar);
            toolbarTitle = toolbar.findViewById(R.id.toolbar_title);

            // This asset font is used for the toolbar title, drawer header, video title/date and
            // alert text; menu items get a typeface from FontTypeface instead.
            typeFace = Typeface.createFromAsset(getAssets(), "fonts/stvr.ttf");
            // Temporary text that is replaced by the "title" extra once the Intent extras are read
            // further down.
            toolbarTitle.setText("عنوان الفيديو");
            toolbarTitle.setMaxLines(1);
            toolbarTitle.setTypeface(typeFace);

            setSupportActionBar(toolbar);
            // Hides the action bar's built-in title so only the custom toolbarTitle view shows
            // text.
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // Side Navigation Drawer
            final DrawerLayout drawerLayoutSingleEvent = findViewById(R.id.drawer_layout_single_event);
            ActionBarDrawerToggle actionBarDrawerToggleSingleEvent = new ActionBarDrawerToggle(SingleEvents.this, drawerLayoutSingleEvent,
                    toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerLayoutSingleEvent.addDrawerListener(actionBarDrawerToggleSingleEvent);
            // Makes the toolbar's drawer icon match the drawer's current open or closed state.
            actionBarDrawerToggleSingleEvent.syncState();

            NavigationView navigationViewSingleEvent = findViewById(R.id.side_navigation_drawer_view_single_event);
            navigationViewSingleEvent.setNavigationItemSelectedListener(this);

            // These three items are only ever switched on here; for anyone else their visibility
            // is whatever the menu resource declares.
            if (status.equals("Logged ON")) {
                navigationViewSingleEvent.getMenu().findItem(R.id.side_navigation_drawer_students).setVisible(true);
                navigationViewSingleEvent.getMenu().findItem(R.id.side_navigation_drawer_features).setVisible(true);
                navigationViewSingleEvent.getMenu().findItem(R.id.side_navigation_drawer_logout).setVisible(true);
            }

            // Index 0 is the drawer's first header view, which holds the student name, school and
            // stage views.
            View sideNavigationDrawerHeaderViewSingleEvent = navigationViewSingleEvent.getHeaderView(0);
            studentNameSideNavigationDrawerHeader = sideNavigationDrawerHeaderViewSingleEvent.findViewById(R.id.side_header_navigation_drawer_student_name_id);
            studentNameSideNavigationDrawerHeader.setTypeface(typeFace);
            studentSchoolSideNavigationDrawerHeader = sideNavigationDrawerHeaderViewSingleEvent.findViewById(R.id.side_header_navigation_drawer_student_school_id);
            studentSchoolSideNavigationDrawerHeader.setTypeface(typeFace);
            studentStageSideNavigationDrawerHeader = sideNavigationDrawerHeaderViewSingleEvent.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
            studentStageSideNavigationDrawerHeader.setTypeface(typeFace);

            changeTypefaceSideNavigationDrawer(navigationViewSingleEvent);

            // Bottom Navigation View
            BottomNavigationView bottomNavigationViewSingleEvent = findViewById(R.id.bottom_navigation_bar);
            changeTypefaceBottomNavigationBar(bottomNavigationViewSingleEvent);

            // Each known bottom item opens MainActivity with a FragmentName extra of "Home",
            // "Event" or "Contact"; returning true marks the item selected even when its id
            // matches no branch.
            bottomNavigationViewSingleEvent.setOnNavigationItemSelectedListener(new BottomNavigationView
                    .OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    int itemId = item.getItemId();
                    if (itemId == R.id.bottom_navigation_bar_news) {
                        Intent bottomNavigationNewsIntentSingleEvent = new Intent(getBaseContext(), MainActivity.class);
                        bottomNavigationNewsIntentSingleEvent.putExtra("FragmentName", "Home");
                        startActivity(bottomNavigationNewsIntentSingleEvent);
                    } else if (itemId == R.id.bottom_navigation_bar_events) {
                        Intent bottomNavigationNewsIntentSingleEvent = new Intent(getBaseContext(), MainActivity.class);
                        bottomNavigationNewsIntentSingleEvent.putExtra("FragmentName", "Event");
                        startActivity(bottomNavigationNewsIntentSingleEvent);
                    } else if (itemId == R.id.bottom_navigation_bar_contact_us) {
                        Intent bottomNavigationNewsIntentSingleEvent = new Intent(getBaseContext(), MainActivity.class);
                        bottomNavigationNewsIntentSingleEvent.putExtra("FragmentName", "Contact");
                        startActivity(bottomNavigationNewsIntentSingleEvent);
                    }
                    return true;
                }
            });

            dataFromServerBundle = getIntent().getExtras();
            toolbarTitle.setText(dataFromServerBundle.getString("title"));
            int positionOfSingleNews = dataFromServerBundle.getInt("number");

            // Kept for the player callback, which reads the same extra again itself.
            videoId = getIntent().getExtras().getString("url");

            titleOfSingleEvent = findViewById(R.id.single_video_title);
            dateOfSingleEvent = findViewById(R.id.single_video_date);

            YouTubePlayerSupportFragment youTubePlayer = (YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(R.id.youtube_fragment_video);
            // Initialization is asynchronous; the outcome arrives later at onInitializationSuccess
            // or onInitializationFailure on this activity.
            youTubePlayer.initialize(API_KEY_YOUTUBE, this);

            titleOfSingleEvent.setTypeface(typeFace);
            dateOfSingleEvent.setTypeface(typeFace);

            titleOfSingleEvent.setText(dataFromServerBundle.getString("title"));
            dateOfSingleEvent.setText(dataFromServerBundle.getString("date"));

            // Show the installment alert if the selected student has an unpaid installment
            TextView installmentsAlertTextView = findViewById(R.id.installments_alert_title);
            installmentsAlertTextView.setTypeface(typeFace);
            final View homeInstallmentsAlertView = findViewById(R.id.home_installment_alert);
            // Requires the logged-in status; the student header and installment alert are filled
            // only on this path.
            if (status.equals("Logged ON") && getSharedPreferences("installment_cache", Context.MODE_PRIVATE) != null) {

                SharedPreferences accountDataCacheSharedPerferences = getSharedPreferences("accountData", Context.MODE_PRIVATE);
                // With the "" default, parsing below throws JSONException, which the inner catch
                // prints, so the header and alert keep their layout state when no account data is
                // cached.
                String accountDataCacheResponse = accountDataCacheSharedPerferences.getString("accountData", "");

                try {
                    JSONArray accountDataJSOnArray = new JSONObject(accountDataCacheResponse).getJSONArray("accountData");
                    // Only the first element of the accountData array is read; its "students"
                    // array is indexed by the stored selector.
                    JSONObject jsonObject = accountDataJSOnArray.getJSONObject(0);
                    JSONArray studentsJSONArray = jsonObject.getJSONArray("students");
                    studentSharedPreferences = getSharedPreferences("selectStudent", Context.MODE_PRIVATE);
                    // The selector is stored as a string with "0" as default, so the first student
                    // is used when none was chosen; a non-numeric value makes parseInt throw
                    // NumberFormatException, which the inner JSON catch does not catch, so it
                    // reaches the outer catch and is ignored.
                    studentSelector = studentSharedPreferences.getString("studentSelector", "0");
                    JSONObject studentJSONObject = studentsJSONArray.getJSONObject(Integer.parseInt(studentSelector));

                    studentNameSideNavigationDrawerHeader.setText(studentJSONObject.getString("name"));
                    studentSchoolSideNavigationDrawerHeader.setText(studentJSONObject.getString("school"));
                    // Stage is shown as class and class group joined by " - ", e.g. "5" and "B"
                    // give "5 - B".
                    studentStageSideNavigationDrawerHeader.setText(studentJSONObject.getString("class") + " - " +
                            studentJSONObject.getString("class_group"));

                    JSONArray installmentJSONArray = studentJSONObject.getJSONArray("installment");
                    // Scans installments in order and stops at the first whose status matches
                    // installmentStatus, so the alert is made visible and given its click listener
                    // at most once.
                    for (int j = 0; j < installmentJSONArray.length(); j++) {
                        JSONObject rightInstallmentJSONObject = installmentJSONArray.getJSONObject(j);

                        if (installmentStatus.equals(rightInstallmentJSONObject.getString("status"))) {
                            homeInstallmentsAlertView.setVisibility(View.VISIBLE);
                            homeInstallmentsAlertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the alert opens the Installments screen; if no
                                    // installment matches, the alert keeps the visibility set by
                                    // the layout.
                                    Intent installmentActivity = new Intent(getBaseContext(), Installments.class);
                                    startActivity(installmentActivity);
                                }
                            });
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        // The drawer is looked up again on each back press since it is not kept in a field.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_single_event);
        // Back first closes an open drawer; only when the drawer is already closed does it leave
        // the activity.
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
        // Uses the status read in onCreate; when logged in, the member items are shown and the
        // login, job form and student form items are hidden.
        if (status.equals("Logged ON")) {
            menu.findItem(R.id.option_menu_notifications).setVisible(true);          // show menu item (notifications)
            menu.findItem(R.id.option_menu_installments).setVisible(true);       // show menu item (installments)
            menu.findItem(R.id.option_menu_request).setVisible(true);           // show menu item (request)
            menu.findItem(R.id.option_menu_login).setVisible(false);
            menu.findItem(R.id.option_menu_job_form).setVisible(false);
            menu.findItem(R.id.option_menu_student_form).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each recognised option item starts its own activity; the ids are compared one after
        // another and at most one branch runs.
        int itemId = item.getItemId();
        if (itemId == R.id.option_menu_login) {         // Login
            Intent login = new Intent(SingleEvents.this, Login.class);
            startActivity(login);
        } else if (itemId == R.id.option_menu_job_form) {   // Job Form
            Intent jobForm = new Intent(SingleEvents.this, JobForm.class);
            startActivity(jobForm);
        } else if (itemId == R.id.option_menu_student_form) {   // Student Register Form
            Intent studentForm = new Intent(SingleEvents.this, StudentForm.class);
            startActivity(studentForm);
        } else if (itemId == R.id.option_menu_notifications) {   // Notifications
            Intent notifications = new Intent(SingleEvents.this, Notifications.class);
            startActivity(notifications);
        } else if (itemId == R.id.option_menu_request) {    // Inbox (Requests)
            Intent request = new Intent(SingleEvents.this, RequestMessage.class);
            startActivity(request);
        } else if (itemId == R.id.option_menu_installments) {   // Installments
            Intent installmentsOptionMenu = new Intent(SingleEvents.this, Installments.class);
            startActivity(installmentsOptionMenu);
        }
        // Every item, handled or not, is still passed to the superclass, and its return value is
        // what gets reported.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int navigationItemId = item.getItemId();
        if (navigationItemId == R.id.side_navigation_drawer_home) {
            Intent startMainActivity = new Intent(SingleEvents.this, MainActivity.class);
            startActivity(startMainActivity);
        } else if (navigationItemId == R.id.side_navigation_drawer_features) {
            Intent viewFeaturesSideNavigationDrawerSingleEvents = new Intent(SingleEvents.this, Features.class);
            startActivity(viewFeaturesSideNavigationDrawerSingleEvents);
        } else if (navigationItemId == R.id.side_navigation_drawer_about_us) {
            Intent startAboutUsActivity = new Intent(SingleEvents.this, AboutUs.class);
            startActivity(startAboutUsActivity);
        } else if (navigationItemId == R.id.side_navigation_drawer_staff) {
            Intent startStaffActivity = new Intent(SingleEvents.this, BoysSchool.class);
            startActivity(startStaffActivity);
        } else if (navigationItemId == R.id.side_navigation_drawer_accept_mechanism) {
            Intent startAcceptanceMechanismSideNavigationDrawerSingleEvents = new Intent(SingleEvents.this, AcceptanceMech.class);
            startActivity(startAcceptanceMechanismSideNavigationDrawerSingleEvents);
        } else if (navigationItemId == R.id.side_navigation_drawer_app_about) {
            Intent startAppAboutSideNavigationDrawerSingleEvents = new Intent(SingleEvents.this, AppAbout.class);
            startActivity(startAppAboutSideNavigationDrawerSingleEvents);
        } else if (navigationItemId == R.id.side_navigation_drawer_students) {
            Intent startStudentsActivitySingleEvents = new Intent(SingleEvents.this, Students.class);
            startActivity(startStudentsActivitySingleEvents);
        } else if (navigationItemId == R.id.side_navigation_drawer_logout) {
            // Writing null removes the "status" key, so screens reading it afterwards fall back to
            // their default and treat the user as logged out.
            SharedPreferences sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("status", null);
            editor.apply();
            // MainActivity is started without a FragmentName extra after logout.
            Intent intent = new Intent(SingleEvents.this, MainActivity.class);
            startActivity(intent);
        }
        // The drawer is closed after every selection, including ids that match no branch.
        DrawerLayout drawerLayoutSingleEvent = findViewById(R.id.drawer_layout_single_event);
        drawerLayoutSingleEvent.closeDrawer(GravityCompat.START);

        return true;
    }

    private void changeTypefaceSideNavigationDrawer(NavigationView navigationView) {
        // Drawer item titles use the typeface from FontTypeface, separate from the asset font
        // loaded in onCreate.
        FontTypeface font = new FontTypeface(SingleEvents.this);
        Typeface typeface = font.getTypefaceAndroid();
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_home), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_features), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_about_us), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_staff), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_accept_mechanism), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_students), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_app_about), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout), typeface);
    }

    private void changeTypefaceBottomNavigationBar(BottomNavigationView bottomNavigationView) {
        // Applies the same FontTypeface typeface to the three bottom-bar items that the item
        // listener in onCreate handles.
        FontTypeface font = new FontTypeface(SingleEvents.this);
        Typeface typeface = font.getTypefaceAndroid();
        applyFontToItem(bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_contact_us), typeface);
        applyFontToItem(bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_news), typeface);
        applyFontToItem(bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_events), typeface);
    }

    /**
     * Rebuilds the item's title as a SpannableString and attaches one ChangeTypeface span, built
     * from the given font and 14, over its full length; SPAN_INCLUSIVE_INCLUSIVE extends the span
     * to text inserted at either end, and the styled string replaces the old title.
     */
    private void applyFontToItem(MenuItem navigationViewMenuItem, Typeface font) {
        SpannableString spannableString = new SpannableString(navigationViewMenuItem.getTitle());
        ChangeTypeface characterStyle = new ChangeTypeface("", font, 14);
        spannableString.setSpan(characterStyle, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        navigationViewMenuItem.setTitle(spannableString);
    }

    public void avatarChange(View view) {

    }
}
