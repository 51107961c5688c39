/*
 * Builds a contact screen with a toolbar, a side navigation drawer, a bottom navigation bar, and
 * clickable rows that open Facebook, YouTube or the phone dialer with a preset number. onCreate
 * wires these in order: the toolbar must become the support action bar before the drawer toggle is
 * attached to it, and onCreateOptionsMenu and onOptionsItemSelected then serve that bar's menu.
 * The activity itself is the drawer's item listener, and onNavigationItemSelected and
 * onBackPressed both look up the same drawer layout to close it. Menu item fonts are applied by
 * rebuilding each title as a span in applyFontToItem.
 */
package com.velsaro.alqada.alqada;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public class Request extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public Toolbar toolbar;
    public TextView toolbarTitle, studentNameSideNavigationDrawerHeader, studentStageSideNavigationDrawerHeader;
    /**
     * Loaded once in onCreate from the asset font and shared by the toolbar title, the drawer
     * header texts and the contact rows; menu items get a separate typeface from FontTypeface
     * instead.
     */
    public Typeface typeFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request);

        //init the toolbar and toolbar title
        toolbar = findViewById(R.id.toolbar);
        // The title view is searched inside the toolbar view rather than the whole activity
        // layout.
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);

        //set font family
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/stvr.ttf");

        //set the tool bar title
        toolbarTitle.setText("رسالة");
        toolbarTitle.setTypeface(typeFace);

        //init the toolbar
        setSupportActionBar(toolbar);//this line very important for the options menu !!
        // Hides the default activity title so only the custom toolbarTitle text appears.
        getSupportActionBar().setDisplayShowTitleEnabled(false);//remove the toolbar title which's default title

        //set the hamburger menu
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_contact_us);
        // Passing the toolbar lets the toggle draw the hamburger icon on it and open the drawer
        // when tapped; the two string resources describe the open and close actions for
        // accessibility.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState sets the indicator to match the drawer's current open or closed state; without
        // it the icon may not show correctly.
        actionBarDrawerToggle.syncState();


        //NavigationView onNavigationItemSelected listener
        NavigationView navigationView = findViewById(R.id.side_navigation_drawer_view_contact_us);
        // The activity implements the listener, so drawer clicks arrive in
        // onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);
        //add styles for view items
        View navigationDrawerHeader = navigationView.getHeaderView(0);
        studentNameSideNavigationDrawerHeader = navigationDrawerHeader.findViewById(R.id.side_header_navigation_drawer_student_name_id);
        studentNameSideNavigationDrawerHeader.setTypeface(typeFace);
        studentStageSideNavigationDrawerHeader = navigationDrawerHeader.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
        studentStageSideNavigationDrawerHeader.setTypeface(typeFace);
        //change font family
        changeTypefaceSideNavigationDrawer(navigationView);

        //bottom navigation bar
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation_bar);
        //change font familu
        changeTypefaceBottomNavigationBar(bottomNavigationView);
        //Bottom Navigation Bar listener
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        int itemId = item.getItemId();
                        // Each tab starts a new MainActivity carrying a "FragmentName" extra of
                        // "Home", "Event" or "Contact"; this activity is not finished, so back
                        // returns here.
                        if (itemId == R.id.bottom_navigation_bar_news) {
                            Intent newsIntent = new Intent(getBaseContext(), MainActivity.class);
                            newsIntent.putExtra("FragmentName", "Home");
                            startActivity(newsIntent);
                        } else if (itemId == R.id.bottom_navigation_bar_events) {
                            Intent eventsIntent = new Intent(getBaseContext(), MainActivity.class);
                            eventsIntent.putExtra("FragmentName", "Event");
                            startActivity(eventsIntent);
                        } else if (itemId == R.id.bottom_navigation_bar_contact_us) {
                            Intent contactUsIntent = new Intent(getBaseContext(), MainActivity.class);
                            contactUsIntent.putExtra("FragmentName", "Contact");
                            startActivity(contactUsIntent);
                        }
                        // Returning true for every id, including unmatched ones, marks the tapped
                        // item as selected in the bar.
                        return true;
                    }
                }
        );


        //contact_us_facebook implementation
        TextView contact_us_facebook = findViewById(R.id.contact_us_facebook);
        contact_us_facebook.setTypeface(typeFace);
        TextView contact_us_facebook_link = findViewById(R.id.contact_us_facebook_link);
        contact_us_facebook_link.setTypeface(typeFace);
        View contact_us_facebook_linear_layout = findViewById(R.id.contact_us_facebook_linear_layout);
        contact_us_facebook_linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openApp decides between the app deep link and the web page, and its returned
                // intent is started directly.
                Intent facebookIntent = openApp(Request.this);
                startActivity(facebookIntent);
            }
        });


        //contact_us_youtube implementation
        TextView contact_us_youtube = findViewById(R.id.contact_us_youtube);
        contact_us_youtube.setTypeface(typeFace);
        TextView contact_us_youtube_link = findViewById(R.id.contact_us_youtube_link);
        contact_us_youtube_link.setTypeface(typeFace);
        View contact_us_youtube_linear_layout = findViewById(R.id.contact_us_youtube_linear_layout);
        contact_us_youtube_linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // setPackage limits the intent to the YouTube app. If that app is absent,
                    // startActivity throws ActivityNotFoundException, and the catch retries with
                    // the same URL and no package so any app that views links can open it.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage("com.google.android.youtube");
                    intent.setData(Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
                    startActivity(intent);
                }
            }
        });


        //contact_us_primary_school implementation
        TextView contact_us_primary_school = findViewById(R.id.contact_us_primary_school);
        contact_us_primary_school.setTypeface(typeFace);
        TextView contact_us_primary_school_link = findViewById(R.id.contact_us_primary_school_link);
        contact_us_primary_school_link.setTypeface(typeFace);
        View contact_us_primary_school_linear_layout = findViewById(R.id.contact_us_primary_school_number_linear_layout);
        contact_us_primary_school_linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed and the user still has to press call; the two rows below
                // follow the same pattern with their own numbers.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:07700000001"));
                startActivity(intent);
            }
        });


        //contact_us_boys_school implementation
        TextView contact_us_boys_school = findViewById(R.id.contact_us_boys_school);
        contact_us_boys_school.setTypeface(typeFace);
        TextView contact_us_boys_school_link = findViewById(R.id.contact_us_boys_school_link);
        contact_us_boys_school_link.setTypeface(typeFace);
        View contact_us_boys_school_linear_layout = findViewById(R.id.contact_us_boys_school_number_linear_layout);
        contact_us_boys_school_linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:07700000002"));
                startActivity(intent);
            }
        });


        //contact_us_girls_school implementation
        TextView contact_us_girls_school = findViewById(R.id.contact_us_girls_school);
        contact_us_girls_school.setTypeface(typeFace);
        TextView contact_us_girls_school_link = findViewById(R.id.contact_us_girls_school_link);
        contact_us_girls_school_link.setTypeface(typeFace);
        View contact_us_girls_school_linear_layout = findViewById(R.id.contact_us_girls_school_number_linear_layout);
        contact_us_girls_school_linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:07700000003"));
                startActivity(intent);
            }
        });


    }

    //open the page in the facebook app if installed, or in browser if not
    public static Intent openApp(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/example.school/"));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.school/"));
        }
    }


    //close the navigation drawer if it open
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = this.findViewById(R.id.drawer_layout_contact_us);
        // Back first closes an open drawer and otherwise does the default back, so with the drawer
        // open one press closes it and a second press leaves the screen.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }


    //this code fo the activity to have options menu !!
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu appears on the support action bar, so this depends on setSupportActionBar
        // having run in onCreate.
        getMenuInflater().inflate(R.menu.menu_activity_main_option_menu, menu);
        return true;
    }


    //this code for option menu item selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each option starts its activity on top of this one; the result of super is returned
        // whether or not an id matched.
        if (id == R.id.option_menu_login) {
            Intent loginActivity = new Intent(this, Login.class);
            startActivity(loginActivity);
        } else if (id == R.id.option_menu_job_form) {
            Intent jobForm = new Intent(this, JobForm.class);
            startActivity(jobForm);
        } else if (id == R.id.option_menu_student_form) {
            Intent studentForm = new Intent(this, StudentForm.class);
            startActivity(studentForm);
        } else if (id == R.id.option_menu_notifications) {
            Intent notification = new Intent(this, Notifications.class);
            startActivity(notification);
        } else if (id == R.id.option_menu_request) {
            Intent requests = new Intent(this, Chat.class);
            startActivity(requests);
        } else if (id == R.id.option_menu_installments) {
            Intent installments = new Intent(this, Installments.class);
            startActivity(installments);
        }
        return super.onOptionsItemSelected(item);
    }


    //Navigation view listener
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer item starts an activity without finishing this one; the logout item only
        // shows a toast and starts nothing.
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
            Intent intent = new Intent(this, Staff.class);
            startActivity(intent);

        } else if (id == R.id.side_navigation_drawer_accept_mechanism) {
            Intent intent = new Intent(this, AcceptanceMech.class);
            startActivity(intent);

        } else if (id == R.id.side_navigation_drawer_students) {
            Intent intent = new Intent(this, Students.class);
            startActivity(intent);

        } else if (id == R.id.side_navigation_drawer_logout) {
            String msg = "Send Selected";
            Toast.makeText(Request.this, msg, Toast.LENGTH_SHORT).show();
        }

        // The drawer is closed after every selection, matched or not, and returning true marks the
        // item as selected.
        DrawerLayout drawer = this.findViewById(R.id.drawer_layout_contact_us);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    //method called when avatar icon pressed
    public void avatarChange(View view) {
        // Public and taking a single View, which is the signature Android requires for a method
        // named in a layout's onClick attribute; it only shows a toast.
        Toast.makeText(this, "here we can change avatar !!", Toast.LENGTH_LONG).show();
    }


    //change font family
    //Side Navigation Drawer implementation
    private void changeTypefaceSideNavigationDrawer(NavigationView navigationView) {
        // A new FontTypeface is built on each call, and the one Typeface styles all seven drawer
        // items; an item left off this list keeps its default font.
        Typeface cairoFont = new FontTypeface(this).getTypefaceAndroid();
        applyFontToItem(navigationView.getMenu().findItem
                (R.id.side_navigation_drawer_home), cairoFont);
        applyFontToItem(navigationView.getMenu().findItem
                (R.id.side_navigation_drawer_features), cairoFont);
        applyFontToItem(navigationView.getMenu().findItem
                (R.id.side_navigation_drawer_about_us), cairoFont);
        applyFontToItem(navigationView.getMenu().findItem
                (R.id.side_navigation_drawer_staff), cairoFont);
        applyFontToItem(navigationView.getMenu().findItem
                (R.id.side_navigation_drawer_accept_mechanism), cairoFont);
        applyFontToItem(navigationView.getMenu().findItem
                (R.id.side_navigation_drawer_students), cairoFont);
        applyFontToItem(navigationView.getMenu().findItem
                (R.id.side_navigation_drawer_logout), cairoFont);
    }


    //Bottom Navigation Bar
    private void changeTypefaceBottomNavigationBar(BottomNavigationView bottomNavigationView) {
        // Same approach for the three bottom tabs; a tab added to the bar must also be listed here
        // to get the font.
        Typeface cairoFont = new FontTypeface(this).getTypefaceAndroid();
        applyFontToItem(bottomNavigationView.getMenu().findItem
                (R.id.bottom_navigation_bar_contact_us), cairoFont);
        applyFontToItem(bottomNavigationView.getMenu().findItem
                (R.id.bottom_navigation_bar_news), cairoFont);
        applyFontToItem(bottomNavigationView.getMenu().findItem
                (R.id.bottom_navigation_bar_events), cairoFont);

    }


    private void applyFontToItem(MenuItem navigationViewItem,
                                 Typeface font) {
        // findItem returns null for an id not in the menu, so every id passed in must exist or
        // getTitle fails.
        SpannableString tempSpannableString = new SpannableString(navigationViewItem.getTitle());
        // The span covers the whole title, from 0 to its length; SPAN_EXCLUSIVE_INCLUSIVE means
        // text inserted at the end would take the span but text inserted at the start would not.
        tempSpannableString.setSpan(new ChangeTypeface("", font, 14), 0, tempSpannableString.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );
        // Setting the spanned string back as the title makes the menu render it with the span's
        // font, replacing the plain title.
        navigationViewItem.setTitle(tempSpannableString);
    }
}
