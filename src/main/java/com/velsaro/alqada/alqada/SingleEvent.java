/*
 * Shows the image gallery for one event, picked from JSON text that arrives through the launching
 * Intent, inside a screen with a toolbar, a side drawer and a bottom navigation bar. onCreate
 * reads the login status from the "Login" preferences first, because the drawer setup, the
 * installment alert and onCreateOptionsMenu all branch on that stored status value. The event at
 * index "number" of the "events" array is parsed, each image "path" becomes an ImagesFeed row, and
 * the list view is then stretched to fit every row. When logged on, cached account data fills the
 * drawer header for the selected student and reveals an installment alert if any installment's
 * status matches installmentStatus. The navigation handlers start other activities, and
 * MainActivity is told which fragment to show through a "FragmentName" extra.
 */
package com.velsaro.alqada.alqada;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the drawer's item listener so that onNavigationItemSelected receives side drawer
 * taps; onCreate registers this activity on the NavigationView.
 */
public class SingleEvent extends AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * The three header views get student text only on the logged-on path in onCreate; otherwise
     * they keep whatever the header layout provides.
     */
    public TextView studentNameSideNavigationDrawerHeader;
    public TextView studentSchoolSideNavigationDrawerHeader;
    public TextView studentStageSideNavigationDrawerHeader;
    private SharedPreferences studentSharedPreferences;
    /**
     * Holds the selected student's index as text, defaulting to "0", and is later parsed with
     * Integer.parseInt to index the cached students array.
     */
    private String studentSelector;

    /**
     * Backs imagesFeedAdapter and is filled from the event JSON before the adapter is created.
     */
    ArrayList<ImagesFeed> imagesFeedsList;
    ImagesFeedAdapter imagesFeedAdapter;
    public TextView toolbarTitle;
    public Toolbar toolbar;
    /**
     * Loaded once from assets in onCreate and shared by the toolbar title, the three drawer header
     * views and the installment alert title.
     */
    public Typeface typeFace;
    ImageView featureImage;
    /**
     * Only the exact text "Logged ON" unlocks member features; any other value, including DEFAULT
     * when the key is absent, takes the logged-off path.
     */
    String status;
    String DEFAULT = "NA";
    String cacheSingleNews;
    /**
     * Compared by exact string equality with each installment's "status" field to decide whether
     * the alert appears.
     */
    String installmentStatus = "غير مدفوع";

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_news);

        /*Will verify if the user logged on or not if not will hide logout action button */
        SharedPreferences loginInformation = getSharedPreferences("Login", MODE_PRIVATE);
        // Read before any view setup because the drawer, the alert and the options menu all branch
        // on this value.
        status = loginInformation.getString("status", DEFAULT);

        /***************************************** Toolbar with Title **/
        toolbar = findViewById(R.id.toolbar);
        // The title lives in a custom TextView inside the toolbar; the toolbar's own title is
        // switched off below so only this view shows text.
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/stvr.ttf");
        // This initial title is replaced by the "title" extra once the Intent extras are read.
        toolbarTitle.setText("عنوان الخبر");
        toolbarTitle.setMaxLines(1);
        toolbarTitle.setTypeface(typeFace);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

                /******************************* Side navigation Drawer **/
        DrawerLayout drawer = findViewById(R.id.drawer_layout_single_news);
        // The toggle links the toolbar's drawer icon to the DrawerLayout, and syncState makes the
        // icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.side_navigation_drawer_view_single_news);
        navigationView.setNavigationItemSelectedListener(this);
        // These items are only ever made visible here; on the logged-off path this code leaves
        // them as the menu resource defines them.
        if (status.equals("Logged ON")) {
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_students).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_features).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout).setVisible(true);
        }
        /** this method will get access to item inside the header */
        View headerLayout = navigationView.getHeaderView(0);
        studentNameSideNavigationDrawerHeader = headerLayout.findViewById(R.id.side_header_navigation_drawer_student_name_id);
        studentNameSideNavigationDrawerHeader.setTypeface(typeFace);
        studentSchoolSideNavigationDrawerHeader = headerLayout.findViewById(R.id.side_header_navigation_drawer_student_school_id);
        studentSchoolSideNavigationDrawerHeader.setTypeface(typeFace);
        studentStageSideNavigationDrawerHeader = headerLayout.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
        studentStageSideNavigationDrawerHeader.setTypeface(typeFace);
        changeTypefaceSideNavigationDrawer(navigationView);

                /******************** Bottom Navigation bar **/
        BottomNavigationView bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
        changeTypefaceBottomNavigationBar(bottomNavigationBar);
        // Each tab starts MainActivity with a "FragmentName" extra naming the fragment to show; an
        // unmatched id starts nothing, yet true is still returned, which marks the item as
        // selected.
        bottomNavigationBar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.bottom_navigation_bar_news:
                                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                                intent.putExtra("FragmentName", "Home");
                                startActivity(intent);
                                break;
                            case R.id.bottom_navigation_bar_events:
                                intent = new Intent(getBaseContext(), MainActivity.class);
                                intent.putExtra("FragmentName", "Event");
                                startActivity(intent);
                                break;
                            case R.id.bottom_navigation_bar_contact_us:
                                intent = new Intent(getBaseContext(), MainActivity.class);
                                intent.putExtra("FragmentName", "Contact");
                                startActivity(intent);
                                break;
                        }
                        return true;
                    }
                });

                    /************* Get image link and title from fragment **/
        Bundle bundle = getIntent().getExtras();
        toolbarTitle.setText(bundle.getString("title"));
        int integerNumber = bundle.getInt("number");
        String images = bundle.getString("images");
        imagesFeedsList = new ArrayList<ImagesFeed>();


        try {
            // Example: images = {"events":[{}, {"image":[{"path":"a"},{"path":"b"}]}]} with number
            // 1 produces two ImagesFeed rows whose images are "a" and "b".
            JSONArray jsonArray = new JSONObject(images)
                    .getJSONArray("events")
                    .getJSONObject(integerNumber)
                    .getJSONArray("image");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonImages = jsonArray.getJSONObject(i);
                ImagesFeed imagesFeed = new ImagesFeed();
                imagesFeed.setImage(jsonImages.getString("path"));
                imagesFeedsList.add(imagesFeed);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ListView imagePath_ListView = findViewById(R.id.list_image);
        // The adapter is built over the list filled above, using card_list_of_images as the row
        // layout.
        imagesFeedAdapter = new ImagesFeedAdapter(SingleEvent.this, R.layout.card_list_of_images, imagesFeedsList, "\"fonts/stvr.ttf\"");
        imagePath_ListView.setAdapter(imagesFeedAdapter);
        // Must run after setAdapter, since the sizing method returns without doing anything when
        // the list has no adapter.
        setListViewHeightBasedOnChildren(imagePath_ListView);
        imagePath_ListView.setFocusable(false);
 /*** installment alert */
        TextView installments_alert_title = findViewById(R.id.installments_alert_title);
        installments_alert_title.setTypeface(typeFace);
        final View homeInstallmentAlert = findViewById(R.id.home_installment_alert);
        // Header text and the installment alert are only filled in for a logged-on user; otherwise
        // the alert view keeps its layout visibility.
        if (status.equals("Logged ON")) {
            SharedPreferences sharedPreferences = getSharedPreferences("installment_cache", MODE_PRIVATE);
            if (sharedPreferences != null) {
                SharedPreferences accountDataCache = getSharedPreferences("accountData", MODE_PRIVATE);
                // With the empty default, new JSONObject("") throws a JSONException, which is
                // caught below, leaving the header unchanged and the alert untouched.
                String accountData = accountDataCache.getString("accountData", "");
                try {
                    // Expects accountData as an object whose "accountData" array's first entry
                    // holds the "students" array.
                    final JSONArray jsonArray = new JSONObject(accountData).getJSONArray("accountData").getJSONObject(0).getJSONArray("students");
                    studentSharedPreferences = getSharedPreferences("selectStudent", MODE_PRIVATE);
                    studentSelector = studentSharedPreferences.getString("studentSelector", "0");
                    // A selector beyond the students array makes getJSONObject throw a
                    // JSONException, which the catch below absorbs.
                    JSONObject jsonObject = jsonArray.getJSONObject(Integer.parseInt(studentSelector));
                    studentNameSideNavigationDrawerHeader.setText(jsonObject.getString("name"));
                    studentSchoolSideNavigationDrawerHeader.setText(jsonObject.getString("school"));
                    // Example: class "3" and class_group "B" give the stage line "3 - B".
                    studentStageSideNavigationDrawerHeader.setText(jsonObject.getString("class") + " - " + jsonObject.getString("class_group"));
                    JSONArray jsonArray1 = jsonObject.getJSONArray("installment");
                    // Stops at the first installment whose status matches, so the alert is shown
                    // and its click listener set at most once.
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject object = jsonArray1.getJSONObject(i);
                        if (installmentStatus.equals(object.getString("status"))) {
                            homeInstallmentAlert.setVisibility(View.VISIBLE);
                            homeInstallmentAlert.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping the alert opens the Installments screen.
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

    /*********** Change the ListView Height base on the items ****/
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // In UNSPECIFIED mode the size part of the spec sets no limit, so each row is measured at
        // its natural width.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as convertView, letting the adapter reuse one
            // view for every measurement.
            listItem = listAdapter.getView(i, listItem, listView);
            // Only the first row gets explicit layout params; later iterations can receive that
            // same view back as convertView.
            if (i == 0) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                listItem.setLayoutParams(params);
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count − 1; for an empty adapter the height becomes
        // zero minus one divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * onBackPressed here will close side Navigation drawer if opened or will finish activity if closed
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_single_news);
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
            finish();

        }
    }

    /************************ Option Menu **************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_main_option_menu, menu);
        // For a logged-on user the member entries are shown and the login and form entries are
        // hidden; otherwise the menu keeps its resource defaults.
        if (status.equals("Logged ON")) {
            menu.findItem(R.id.option_menu_notifications).setVisible(true);
            menu.findItem(R.id.option_menu_installments).setVisible(true);
            menu.findItem(R.id.option_menu_request).setVisible(true);
            menu.findItem(R.id.option_menu_login).setVisible(false);
            menu.findItem(R.id.option_menu_job_form).setVisible(false);
            menu.findItem(R.id.option_menu_student_form).setVisible(false);
        }
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    /**
     * Each matched id starts its screen, and every item, matched or not, still goes on to the
     * superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.option_menu_login) {
            Intent login = new Intent(this, Login.class);
            startActivity(login);
        } else if (id == R.id.option_menu_job_form) {
            Intent jobForm = new Intent(this, JobForm.class);
            startActivity(jobForm);

        } else if (id == R.id.option_menu_student_form) {
            Intent studentForm = new Intent(this, StudentForm.class);
            startActivity(studentForm);

        } else if (id == R.id.option_menu_notifications) {
            Intent studentForm = new Intent(this, Notifications.class);
            startActivity(studentForm);

        } else if (id == R.id.option_menu_request) {
            Intent studentForm = new Intent(this, RequestMessage.class);
            startActivity(studentForm);

        } else if (id == R.id.option_menu_installments) {
            Intent studentForm = new Intent(this, Installments.class);
            startActivity(studentForm);

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * **************** Side Navigation Drawer ********************
     */

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each drawer entry starts one activity; whatever was tapped, the drawer is then closed
        // and true is returned to mark the item selected.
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
        } else if (id == R.id.side_navigation_drawer_app_about) {
            Intent intent = new Intent(this, AppAbout.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_students) {
            Intent intent = new Intent(this, Students.class);
            startActivity(intent);
        } else if (id == R.id.side_navigation_drawer_logout) {
            // Putting null for a key removes it, so the next read of "status" returns DEFAULT and
            // the app takes the logged-off path; apply writes asynchronously.
            SharedPreferences sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("status", null);
            editor.apply();
            // MainActivity is started without a "FragmentName" extra here.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout_single_news);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /********************************************** changeTypeface Navigation Drawer **/
    private void changeTypefaceSideNavigationDrawer(NavigationView navigationView) {
        // Takes one Typeface from FontTypeface and retitles each of the eight drawer items with
        // it, whether visible or not.
        FontTypeface fontType = new FontTypeface(SingleEvent.this);  // create FontTypeface constructor
        Typeface tf = fontType.getTypefaceAndroid();
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_home), tf);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_features), tf);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_about_us), tf);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_staff), tf);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_accept_mechanism), tf);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_students), tf);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_app_about), tf);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout), tf);

    }

    /****************** Bottom Navigation Bar **/
    private void changeTypefaceBottomNavigationBar(BottomNavigationView bottomNavigationView) {
        // The same font step for the bottom bar's three tabs.
        FontTypeface fontType = new FontTypeface(SingleEvent.this);  // create FontTypeface constructor
        Typeface tf = fontType.getTypefaceAndroid();
        applyFontToItem(bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_contact_us), tf);
        applyFontToItem(bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_news), tf);
        applyFontToItem(bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_events), tf);
    }

    /********************** End change font Bottom Navigation Bar **/
    /**
     * a method to apply the given font to menu items
     **/
    private void applyFontToItem(MenuItem item, Typeface tf) {
        // Wraps the current title so a ChangeTypeface span can cover its full length;
        // INCLUSIVE_INCLUSIVE extends the span to text inserted at either end.
        SpannableString mNewTitle = new SpannableString(item.getTitle());
        mNewTitle.setSpan(new ChangeTypeface("", tf, 14), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Setting the spanned copy as the new title is what makes the font show; the original
        // title text is kept.
        item.setTitle(mNewTitle);
    }

    public void avatarChange(View view) {

    }
}
