/*
 * Shows the detail screen for one book, with the title, image and download link taken from the
 * launching intent's extras. It also sets up the toolbar, side drawer and bottom bar with custom
 * fonts. The login status is read once from the "Login" preferences in onCreate and reused later
 * by onCreateOptionsMenu, which the framework calls after onCreate. For logged-in users, onCreate
 * parses cached account JSON to fill the drawer header and may show an installment alert. The
 * download button hands the URL to the system DownloadManager; on API 23 and above it first asks
 * for storage permission, and onRequestPermissionsResult resumes the download under the same
 * request code.
 */
package com.velsaro.alqada.alqada;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the drawer's item listener in onCreate, so
 * onNavigationItemSelected below receives side drawer taps.
 */
public class SingleBook extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    public Toolbar toolbar;
    public TextView toolbarTitle;
    public Typeface typeFace;
    public Typeface typeFaceBold;

    public TextView studentNameSideNavigationDrawerHeader;
    public TextView studentSchoolSideNavigationDrawerHeader;
    public TextView studentStageSideNavigationDrawerHeader;

    // values will store in shared preference system
    String status;
    /**
     * Fallback when the "status" key is absent; any value other than "Logged ON", this one
     * included, is treated as a guest.
     */
    String DEFAULT = "NA";

    private SharedPreferences studentSharedPreferences;
    private String studentSelector ;
    /**
     * Compared exactly against each installment's "status" field, so the server text must match
     * character for character before the alert is shown.
     */
    String installmentStatus = "غير مدفوع";

    /**
     * Kept as a field because the button listener and onRequestPermissionsResult read its "files"
     * value after onCreate has returned.
     */
    Bundle dataFromServerBundle;
    /**
     * Ties the permission request to its result callback; onRequestPermissionsResult ignores
     * results that carry any other code.
     */
    private static final int PERMISSION_STORAGE_CODE=1000;
    Button downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_book);

        // Read before building the menus, because the drawer items, header, alert and options menu
        // all branch on this value.
        SharedPreferences LoginSharedPref = getSharedPreferences("Login", Context.MODE_PRIVATE);
        status = LoginSharedPref.getString("status",DEFAULT);

        // main toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // Both font files must exist under assets/fonts; the regular face is used for text and the
        // bold face for the download button.
        typeFace = Typeface.createFromAsset(getAssets(),"fonts/stvr.ttf");
        typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/stvb.ttf");
        toolbarTitle.setText("كتاب");
        toolbarTitle.setTypeface(typeFace);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the custom toolbar TextView set above shows the
        // title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // side navigation drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout_single_book);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );

        drawer.addDrawerListener(toggle);
        // Aligns the toolbar's drawer icon with the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.side_navigation_drawer_view_single_book);
        navigationView.setNavigationItemSelectedListener(this);





        // Show member menu items after user login
        if (status.equals("Logged ON")) {
            // These member-only items are made visible only for a logged-in status; for guests
            // they keep whatever visibility the menu resource gives them.
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_students).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_features).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout).setVisible(true);
        }



        // set font in navigation view header
        View headerView = navigationView.getHeaderView(0);
        studentNameSideNavigationDrawerHeader = headerView.findViewById(R.id.side_header_navigation_drawer_student_name_id);
        studentNameSideNavigationDrawerHeader.setTypeface(typeFace);
        studentSchoolSideNavigationDrawerHeader = headerView.findViewById(R.id.side_header_navigation_drawer_student_school_id);
        studentSchoolSideNavigationDrawerHeader.setTypeface(typeFace);
        studentStageSideNavigationDrawerHeader = headerView.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
        studentStageSideNavigationDrawerHeader.setTypeface(typeFace);

        // Besides applying the font, this marks the features item as checked in the drawer.
        changeTypefaceSideNavigationDrawer(navigationView);





        // bottom navigation bar
        BottomNavigationView bottomNavigationBarView = findViewById(R.id.bottom_navigation_bar);
        changeTypefaceBottomNavigationBar(bottomNavigationBarView);
        // Each known item opens MainActivity with a "FragmentName" extra naming the section to
        // show. Returning true for every id, unmatched ones included, lets the tapped item display
        // as selected.
        bottomNavigationBarView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.bottom_navigation_bar_news) {

                    Intent i = new Intent(getBaseContext(),MainActivity.class);
                    i.putExtra("FragmentName","Home");
                    startActivity(i);


                } else if (itemId == R.id.bottom_navigation_bar_events) {

                    Intent i = new Intent(getBaseContext(),MainActivity.class);
                    i.putExtra("FragmentName","Event");
                    startActivity(i);


                } else if (itemId == R.id.bottom_navigation_bar_contact_us) {

                    Intent i = new Intent(getBaseContext(),MainActivity.class);
                    i.putExtra("FragmentName","Contact");
                    startActivity(i);

                }
                return true;
            }
        });




        // Installment Alert

        TextView installmentsAlertText = findViewById(R.id.installments_alert_title);
        installmentsAlertText.setTypeface(typeFace);


        final View installmentAlertView = findViewById(R.id.home_installment_alert);

        // The drawer header and installment alert are filled only for logged-in users; guests keep
        // the layout's defaults.
        if ( status.equals("Logged ON")) {
            SharedPreferences installmentCache = null;
            installmentCache = this.getSharedPreferences("installment_cache", Context.MODE_PRIVATE);
            if ( installmentCache != null ) {
                SharedPreferences myCache = getSharedPreferences("accountData", Context.MODE_PRIVATE);
                // With the "" default, the JSONObject constructor throws JSONException, which the
                // catch below absorbs, leaving the header and alert untouched.
                String accountDataAllQueryData = myCache.getString("accountData", "");

                try {
                    JSONObject jsonObject = new JSONObject(accountDataAllQueryData);
                    JSONArray arrayOfallQueryData = jsonObject.getJSONArray("accountData");

                    JSONObject oneOfDetailsqueryData = arrayOfallQueryData.getJSONObject(0);
                    JSONArray contentOfqueryData = oneOfDetailsqueryData.getJSONArray("students");

                    //students sharedPreference
                    studentSharedPreferences = getSharedPreferences("selectStudent", Context.MODE_PRIVATE);
                    // The selected student is stored as a string index, defaulting to "0", which
                    // picks the first student in the array.
                    studentSelector = studentSharedPreferences.getString("studentSelector", "0");

                    //read detailsqueryData data inside level two
                    JSONObject oneOfContentqueryData = contentOfqueryData.getJSONObject(Integer.parseInt(studentSelector));
                    studentNameSideNavigationDrawerHeader.setText(oneOfContentqueryData.getString("name"));
                    studentSchoolSideNavigationDrawerHeader.setText(oneOfContentqueryData.getString("school"));
                    // Joins class and group with " - ", so class "3" and group "A" show as "3 -
                    // A".
                    studentStageSideNavigationDrawerHeader.setText(oneOfContentqueryData.getString("class") +" - "+ oneOfContentqueryData.getString("class_group"));

                    JSONArray installments_arr = oneOfContentqueryData.getJSONArray("installment");

                    // Scans the installments in order and stops at the first one whose status
                    // matches, so at most one click listener is set. If none match, the alert
                    // keeps its layout visibility.
                    for (int p = 0; p < installments_arr.length(); p++) {
                        JSONObject oneOfinstallmentsArray = installments_arr.getJSONObject(p);

                        if ( installmentStatus.equals(oneOfinstallmentsArray.getString("status")) ) {
                            installmentAlertView.setVisibility(View.VISIBLE);
                            installmentAlertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent singleHomeBookIntent = new Intent(getBaseContext(), Installments.class);
                                    startActivity(singleHomeBookIntent);
                                }
                            });
                            // One matching installment is enough to show the alert, so the rest
                            // are not checked.
                            break;
                        }
                    }

                } catch (JSONException e) {
                    // Any parse failure is only logged, and the screen continues with the header
                    // texts that were already set.
                    e.printStackTrace();
                }
            }
        }


        // Expected extras are "title", "feature_image" and "files"; all three are read from this
        // bundle.
        dataFromServerBundle = getIntent().getExtras();

        //get elements and fill it
        TextView bookTitle = findViewById(R.id.single_book_title);
        bookTitle.setTypeface(typeFace);
        bookTitle.setText(dataFromServerBundle.getString("title"));

        ImageView bookImage = findViewById(R.id.single_book_image);
        // Glide caches both the original and transformed image on disk, shows default_img while
        // loading, and skips the fade-in animation.
        Glide.with(this)
                .load(dataFromServerBundle.getString("feature_image"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.drawable.default_img)
                .into(bookImage);

        downloadButton = findViewById(R.id.single_book_btn);
        downloadButton.setTypeface(typeFaceBold);

        //perform button click
        if ( !"".equals(dataFromServerBundle.getString("files"))) {
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runtime permission checks apply only from API 23 (M); on older versions the
                    // manifest grant is enough and the download starts at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            // permission was not granted
                            String permission[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            // The request is asynchronous, and the download continues in
                            // onRequestPermissionsResult once the user answers.
                            requestPermissions(permission, PERMISSION_STORAGE_CODE);
                        } else {
                            //permission already granted ....
                            startDownloading(dataFromServerBundle.getString("files"));
                        }
                    } else {
                        //start download process
                        startDownloading(dataFromServerBundle.getString("files"));
                    }
                }
            });
        }
    }


    /**
     * Builds a request for the given URL and queues it with the system DownloadManager, which
     * performs the transfer in the background and shows a notification both while it runs and
     * after it finishes.
     */
    private void startDownloading( String file_url) {

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(file_url));
        // Both Wi-Fi and mobile data are allowed, so the download is not held back waiting for
        // Wi-Fi.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setTitle("مدارس القادة");
        request.setDescription("جاري تحميل الملف ...");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is the current epoch milliseconds plus ".pdf", so 1234567890123 gives
        // "1234567890123.pdf" in the public Downloads folder. The extension is always ".pdf"
        // whatever the URL serves.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,""+System.currentTimeMillis()+".pdf");

        DownloadManager manager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        // The download id returned by enqueue is not kept, so this activity does not track the
        // download's progress.
        manager.enqueue(request);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage request issued by the download button is handled here.
        if (requestCode == PERMISSION_STORAGE_CODE) {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted from popup .. start downloading
                startDownloading(dataFromServerBundle.getString("files"));
            } else {
                // permission was denied from popup ...
                Toast.makeText(this, "لم يتم منح الاذن بالتحميل !!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout_single_book);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_main_option_menu, menu);
        // show member items and hide guest items when user login
        if ( status.equals("Logged ON")) {
            // For logged-in users, the member items are shown and the guest items (login, job
            // form, student form) are hidden.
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
     * Every branch, and any id not listed, falls through to the superclass call, whose result is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int itemId = item.getItemId();
        if (itemId == R.id.option_menu_login) {
            startActivity(new Intent(this,Login.class));
        } else if (itemId == R.id.option_menu_job_form) {
            startActivity(new Intent(this,JobForm.class));
        } else if (itemId == R.id.option_menu_student_form) {
            startActivity(new Intent(this,StudentForm.class));
        } else if ( itemId == R.id.option_menu_notifications ) {
            startActivity(new Intent(this,Notifications.class));
        } else if ( itemId == R.id.option_menu_request ) {
            startActivity(new Intent(this,RequestMessage.class));
        } else if ( itemId == R.id.option_menu_installments ) {
            startActivity(new Intent(this,Installments.class));
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Each recognised id starts its own screen; all taps, unmatched ones included, close the
     * drawer and return true.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.side_navigation_drawer_home) {
            startActivity(new Intent(this,MainActivity.class));

        } else if (id == R.id.side_navigation_drawer_features) {
            startActivity(new Intent(this,Features.class));
        } else if (id == R.id.side_navigation_drawer_about_us) {
            startActivity(new Intent(this,AboutUs.class));
        } else if (id == R.id.side_navigation_drawer_staff) {
            startActivity(new Intent(this,BoysSchool.class));
        } else if (id == R.id.side_navigation_drawer_accept_mechanism) {
            startActivity(new Intent(this,AcceptanceMech.class));
        } else if (id == R.id.side_navigation_drawer_student_request) {
            startActivity(new Intent(this,StudentRequest.class));
        } else if (id == R.id.side_navigation_drawer_job_request) {
            startActivity(new Intent(this,JobForm.class));
        } else if (id == R.id.side_navigation_drawer_app_about) {
            startActivity(new Intent(this,AppAbout.class));
        } else if (id == R.id.side_navigation_drawer_students) {
            startActivity(new Intent(this,Students.class));
        } else if (id == R.id.side_navigation_drawer_logout) {
            //clear user status login
            SharedPreferences LoginSharedPref = getSharedPreferences("Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = LoginSharedPref.edit();
            editor.putString("status",null);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so MainActivity, started next, already reads the cleared status.
            editor.apply();
            //after clear redirect to home
            startActivity(new Intent(this,MainActivity.class));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout_single_book);
        // Closing the drawer after starting the next screen means it is shut if the user returns
        // here.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    // Change student avatar
    public void avatarChange(View view) {
        // Only shows a toast; the View parameter gives it the signature that layout onClick
        // attributes require.
        Toast.makeText(this, "here we can change avatar !!", Toast.LENGTH_LONG).show();
    }


    // method to change side navigation typeface text
    private void changeTypefaceSideNavigationDrawer(NavigationView navigationView) {
        // The typeface comes from the FontTypeface helper rather than the asset fonts loaded in
        // onCreate.
        FontTypeface fontTypeface = new FontTypeface(this);
        Typeface  typefaceAndroid = fontTypeface.getTypefaceAndroid();

        // sidenavigation Top section
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_home),typefaceAndroid);
        MenuItem menuItem = navigationView.getMenu().findItem(R.id.side_navigation_drawer_features);
        applyFontToItem(menuItem,typefaceAndroid);
        // Marks the features entry as the checked item in the drawer.
        menuItem.setChecked(true);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_about_us),typefaceAndroid);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_staff),typefaceAndroid);

        //side navigation center section
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_accept_mechanism),typefaceAndroid);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_student_request),typefaceAndroid);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_job_request),typefaceAndroid);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_app_about),typefaceAndroid);

        //side navigation bottom section
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_students),typefaceAndroid);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout),typefaceAndroid);

    }

    //method to change typeFace of bottom navigation bar
    private void changeTypefaceBottomNavigationBar(BottomNavigationView bottomNavigationBarView) {
        // Applies the same FontTypeface face to each of the three bottom bar items, looked up by
        // id.
        FontTypeface fontTypeface = new FontTypeface(this);
        Typeface  typefaceAndroid = fontTypeface.getTypefaceAndroid();

        applyFontToItem(bottomNavigationBarView.getMenu().findItem(R.id.bottom_navigation_bar_contact_us),typefaceAndroid);
        applyFontToItem(bottomNavigationBarView.getMenu().findItem(R.id.bottom_navigation_bar_news),typefaceAndroid);
        applyFontToItem(bottomNavigationBarView.getMenu().findItem(R.id.bottom_navigation_bar_events),typefaceAndroid);
    }

    /**
     * Wraps the item's title in a ChangeTypeface span covering the whole text, so a four-character
     * title gets a span from 0 to 4. The inclusive flags also extend the span to text inserted at
     * either end.
     */
    private void applyFontToItem(MenuItem menuItem,Typeface typeface) {
        SpannableString spannableString = new SpannableString(menuItem.getTitle());
        int strSize = spannableString.length();
        spannableString.setSpan(new ChangeTypeface("",typeface,14),0,strSize,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(spannableString);
    }


}
