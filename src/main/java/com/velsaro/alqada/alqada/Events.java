/*
 * Builds the events screen's frame: a toolbar with its own title view, a side navigation drawer
 * with a student header, and a bottom navigation bar, all using the stvr font. onCreate sets all
 * of this up once. After that, three selection handlers turn taps into activity launches. Every
 * bottom-bar choice opens MainActivity with a "FragmentName" extra naming the section to show. The
 * font reaches menu items by wrapping each title in a span, so every styled id must exist in its
 * menu. The drawer is found by id again wherever it is needed rather than kept in a field.
 */
package com.velsaro.alqada.alqada;

import android.content.Intent;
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

public class Events extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public Toolbar toolbar;
    public TextView toolbarTitle;
    /**
     * Loaded once in onCreate and shared by the toolbar title and both drawer header labels.
     */
    public Typeface typeFace;

    /**
     * Labels inside the drawer header; this class only sets their typeface, not their text.
     */
    public TextView studentNameSideNavigationDrawerHeader;
    public TextView studentStageSideNavigationDrawerHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);

        // Setting the toolbar title and its typeface
        toolbar = findViewById(R.id.toolbar);
        // The title is a TextView inside the toolbar layout instead of the action bar's own title,
        // which is what lets a custom font be applied to it.
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        typeFace=Typeface.createFromAsset(getAssets(),"fonts/stvr.ttf");
        toolbarTitle.setText("النشاطات");
        toolbarTitle.setTypeface(typeFace);
        setSupportActionBar(toolbar);
        // Hides the action bar's built-in title so only the custom TextView shows. This has to
        // follow setSupportActionBar, since only after that call does getSupportActionBar return
        // the bar backed by this toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // ******************************  setting navigation drawer and its click event  ******************************* //
        DrawerLayout drawer = findViewById (R.id.drawer_layout_events);
        // Passing the toolbar lets the toggle place the drawer icon in it and open the drawer on
        // tap. The two strings describe the open and closed states for accessibility.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registered as a listener so its icon follows the drawer as it slides; syncState then
        // sets the icon to match the drawer's current state.
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // *********************************  Side Navigation menu and its click events  ********************************* //
        NavigationView navigationView = findViewById(R.id.side_navigation_drawer_view_events);
        // Drawer item taps are handled by this activity's onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

        // Initializing header object
        View sideNavigationDrawerHeader = navigationView.getHeaderView(0);
        // Index 0 is the first header view attached to the NavigationView; the name and stage
        // labels are looked up inside it.
        studentNameSideNavigationDrawerHeader = sideNavigationDrawerHeader.findViewById(R.id.side_header_navigation_drawer_student_name_id);
        studentNameSideNavigationDrawerHeader.setTypeface(typeFace);
        studentStageSideNavigationDrawerHeader = sideNavigationDrawerHeader.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
        studentStageSideNavigationDrawerHeader.setTypeface(typeFace);

        // ********************************** Changing side navigation typeface and adding span **************************************** //
        changeTypefaceSideNavigationDrawer(navigationView);

        // ************************************ Setting Bottom Navigation bar and its events ********************************* //
        BottomNavigationView bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);

        changeTypefaceBottomNavigationBar(bottomNavigationBar);
        bottomNavigationBar.setOnNavigationItemSelectedListener
                (new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                        // Each bottom item opens MainActivity with "FragmentName" set to Home,
                        // Event or Contact. The events item does this too, so the section is shown
                        // inside MainActivity rather than here.
                        int navigationItemID = menuItem.getItemId();
                        if (navigationItemID == R.id.bottom_navigation_bar_news) {
                            Intent intent = new Intent(getBaseContext(), MainActivity.class);
                            intent.putExtra("FragmentName","Home");
                            startActivity(intent);
                        } else if (navigationItemID == R.id.bottom_navigation_bar_events) {
                            Intent intent = new Intent(getBaseContext(), MainActivity.class);
                            intent.putExtra("FragmentName","Event");
                            startActivity(intent);
                        } else if (navigationItemID == R.id.bottom_navigation_bar_contact_us) {
                            Intent intent = new Intent(getBaseContext(), MainActivity.class);
                            intent.putExtra("FragmentName","Contact");
                            startActivity(intent);
                        }
                        // Returning true marks the tapped item as selected, including ids not
                        // matched above.
                        return true;
                    }
                });

    }

    // Back button click event
    @Override
    public void onBackPressed() {
        // With the drawer open, Back only closes it; otherwise the default Back behaviour runs.
        DrawerLayout drawer = findViewById(R.id.drawer_layout_events);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    // Creating inflater for option menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_main_option_menu, menu);
        // Returning true makes the inflated option menu visible.
        return true;
    }

    // Event For option menu items
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        int id = item.getItemId();

        // Each matched id starts its own screen; an unmatched id only reaches the superclass call
        // below.
        if (id == R.id.option_menu_login) {
            startActivity(new Intent(this,Login.class));
        }
        else if (id == R.id.option_menu_job_form) {
            startActivity(new Intent(this,JobForm.class));
        }
        else if (id == R.id.option_menu_student_form) {
            startActivity(new Intent(this,StudentForm.class));
        }
        else if (id == R.id.option_menu_notifications) {
            startActivity(new Intent(this,Notifications.class));
        }
        else if (id == R.id.option_menu_request) {
            startActivity(new Intent(this,RequestMessage.class));
        }
        else if (id == R.id.option_menu_installments) {
            startActivity(new Intent(this,Installments.class));
        }

        return super.onOptionsItemSelected(item);
    }

    // Event For Side navigation drawer items
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Home starts MainActivity without the "FragmentName" extra that the bottom bar sends.
        if (id == R.id.side_navigation_drawer_home) {
            startActivity(new Intent(this,MainActivity.class));
        }
        else if (id == R.id.side_navigation_drawer_features) {
            startActivity(new Intent(this,Features.class));
        }
        else if (id == R.id.side_navigation_drawer_about_us) {
            startActivity(new Intent(this,AboutUs.class));
        }
        else if (id == R.id.side_navigation_drawer_staff) {
            startActivity(new Intent(this,BoysSchool.class));
        }
        else if (id == R.id.side_navigation_drawer_accept_mechanism) {
            startActivity(new Intent(this,AcceptanceMech.class));
        }
        else if (id == R.id.side_navigation_drawer_students) {
            startActivity(new Intent(this,Students.class));
        }
        else if (id == R.id.side_navigation_drawer_logout) {
            // The logout item only shows a short toast; no stored login data is touched here.
            Toast.makeText(this,"Send Selected",Toast.LENGTH_SHORT).show();
        }
        // The drawer closes after every selection, matched or not, and returning true marks the
        // item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout_events);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Only shows a message. Its single View parameter matches the signature the framework requires
     * for click handlers named in a layout's onClick attribute.
     */
    public void avatarChange(View view) {
        Toast.makeText(this,"here we can change avatar !!",Toast.LENGTH_LONG).show();
    }

    // ***************************** Side Navigation Menu and Bottom Navigation bar Type Face  ********************************* //
    private void changeTypefaceSideNavigationDrawer(NavigationView navigationView){
        // Each listed drawer id must exist in the navigation menu, because findItem returns null
        // for an unknown id and applyFontToItem reads the item's title at once.
        FontTypeface fontTypeface = new FontTypeface(this);
        Typeface type = fontTypeface.getTypefaceAndroid();
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_home),type);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_features),type);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_about_us),type);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_staff),type);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_accept_mechanism),type);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_students),type);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout),type);
    }
    private void changeTypefaceBottomNavigationBar(BottomNavigationView bottomNavigationBar){
        // Builds its own FontTypeface rather than sharing the drawer's; the same rule applies, so
        // all three bottom ids must be present in the bottom menu.
        FontTypeface fontTypeface = new FontTypeface(this);
        Typeface type = fontTypeface.getTypefaceAndroid();
        applyFontToItem(bottomNavigationBar.getMenu().findItem(R.id.bottom_navigation_bar_contact_us),type);
        applyFontToItem(bottomNavigationBar.getMenu().findItem(R.id.bottom_navigation_bar_news),type);
        applyFontToItem(bottomNavigationBar.getMenu().findItem(R.id.bottom_navigation_bar_events),type);
    }
    /**
     * Replaces the item's title with a SpannableString of the same text, carrying one
     * ChangeTypeface span from 0 to its length; for an 8-character title the span covers 0 to 8.
     * INCLUSIVE_INCLUSIVE makes the span also cover text later inserted at either end.
     */
    private void applyFontToItem(MenuItem item,Typeface font) {

        SpannableString mNewTitle = new
                SpannableString(item.getTitle());

        // Setting 14 to apply Size with type Face.
        ChangeTypeface typefaceSpan =
                new ChangeTypeface("",font,14);
        mNewTitle.setSpan(typefaceSpan, 0,
                mNewTitle.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The span sits on a new string object, so the font only shows once that copy is set back
        // as the title.
        item.setTitle(mNewTitle);
    }

}
