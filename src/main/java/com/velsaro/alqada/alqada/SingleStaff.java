/*
 * Shows one staff member's profile screen from values passed in the launching intent's extras,
 * inside a toolbar, a side navigation drawer, a bottom navigation bar and an options menu that
 * link to the app's other screens. onCreate reads the saved login status once into the status
 * field, and both the drawer and the options menu show or hide items based on it. Each profile
 * field whose extra is an empty string is hidden rather than shown blank. Menu titles are restyled
 * by wrapping them in a typeface span, while the detail text views get a font loaded from the
 * assets.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SingleStaff extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public Toolbar toolbar;
    public TextView toolbarTitle;
    public Typeface typeFace;

    TextView name,jobTitle;
    TextView classTitle,classValue;
    TextView lessonTitle,lessonValue;
    TextView certificateTitle,CertificateValue;
    TextView commencementDateTitle,commencementDateValue;
    TextView specialitiesTitle,specialitiesValue;

    public TextView studentNameSideNavigationDrawerHeader,studentSchoolSideNavigationDrawerHeader,studentStageSideNavigationDrawerHeader;
    private SharedPreferences studentSharedPreferences;
    private String studentSelector;
    /**
     * Fallback returned by getString when the "Login" preferences have no "status" key, so a user
     * who never logged in reads as "NA" and not null.
     */
    String DEFAULT="NA";
    /**
     * Set once in onCreate and read again in onCreateOptionsMenu; it only has to equal "Logged ON"
     * for the logged-in menu items to appear.
     */
    String status;
    String installmentStatus = "غير مدفوع";

    CircleImageView profileImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_staff);

        // All later lookups assume the extras exist and hold "name", "image", "gender",
        // "jobtitle", "class", "lessons", "certification", "commencement" and "specialties"; a
        // missing key makes getString return null and the following equals call throws.
        Bundle bundle=getIntent().getExtras();

        SharedPreferences loginSharedPreferences=getSharedPreferences("Login", Context.MODE_PRIVATE);
        status=loginSharedPreferences.getString("status",DEFAULT);

        //Create Toolbar
        toolbar= findViewById(R.id.toolbar);
        toolbarTitle= toolbar.findViewById(R.id.toolbar_title);
        // This asset font is applied to the toolbar title, the drawer header and every profile
        // text view, while the menu items instead use the typeface from FontTypeface.
        typeFace=Typeface.createFromAsset(getAssets(),"fonts/stvr.ttf");
        toolbarTitle.setText(bundle.getString("name"));
        toolbarTitle.setTypeface(typeFace);

        setSupportActionBar(toolbar);
        // The custom toolbar_title view shows the staff name, so the action bar's own title is
        // turned off to avoid showing two titles.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //Create Navigation Drawer
        DrawerLayout drawerLayout= findViewById(R.id.drawer_layout_single_staff);
        ActionBarDrawerToggle actionBarDrawerToggle=new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState matches the toggle icon to the drawer's current open or closed state; without
        // it the hamburger icon may not appear until the drawer is first moved.
        actionBarDrawerToggle.syncState();

        NavigationView navigationView= findViewById(R.id.side_navigation_drawer_view_single_staff);
        navigationView.setNavigationItemSelectedListener(this);

        //View Hidden Menu Items [when User is Logged ON]
        if (status.equals("Logged ON")){

            navigationView.getMenu().findItem(R.id.side_navigation_drawer_students).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_features).setVisible(true);
            navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout).setVisible(true);

        }


        //Create Header for Navigation Drawer
        View header=navigationView.getHeaderView(0);
        studentNameSideNavigationDrawerHeader= header.findViewById(R.id.side_header_navigation_drawer_student_name_id);
        studentNameSideNavigationDrawerHeader.setTypeface(typeFace);

        studentSchoolSideNavigationDrawerHeader= header.findViewById(R.id.side_header_navigation_drawer_student_school_id);
        studentSchoolSideNavigationDrawerHeader.setTypeface(typeFace);

        studentStageSideNavigationDrawerHeader= header.findViewById(R.id.side_header_navigation_drawer_student_stage_id);
        studentStageSideNavigationDrawerHeader.setTypeface(typeFace);

        changeTypefaceSideNavigationDrawer(navigationView);

        //Create Bottom Navigation Bar
        BottomNavigationView navigationBottomBar= findViewById(R.id.bottom_navigation_bar);
        changeTypefaceBottomNavigationBar(navigationBottomBar);

        // Every bottom bar item reopens MainActivity and names the fragment to show through the
        // "FragmentName" extra, for example the events item sends "Event".
        navigationBottomBar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                int itemId = item.getItemId();

                if (itemId == R.id.bottom_navigation_bar_news) {

                    Intent home = new Intent(SingleStaff.this.getBaseContext(), MainActivity.class);
                    home.putExtra("FragmentName", "Home");
                    startActivity(home);

                } else if (itemId == R.id.bottom_navigation_bar_events) {

                    Intent event = new Intent(SingleStaff.this.getBaseContext(), MainActivity.class);
                    event.putExtra("FragmentName", "Event");
                    startActivity(event);

                } else if (itemId == R.id.bottom_navigation_bar_contact_us) {

                    Intent contact = new Intent(SingleStaff.this.getBaseContext(), MainActivity.class);
                    contact.putExtra("FragmentName", "Contact");
                    startActivity(contact);

                }

                // Returning true for every item, including an unmatched id, marks the tapped item
                // as selected in the bar.
                return true;
            }
        });

        CircleImageView staffProfileImage= findViewById(R.id.staff_profile_image);
        // A staff member without an uploaded photo has the server's default image path, built as
        // SchoolServer.url() plus "/images/staffs/default.png"; in that case a bundled avatar is
        // chosen by gender, so no network load happens.
        if (bundle.getString("image").equals(SchoolServer.url() + "/images/staffs/default.png")){

            // Only this one gender value gets the woman avatar; any other value, including an
            // unexpected one, falls through to the man avatar.
            if (bundle.getString("gender").equals("انثى")){
                Glide.with(this).load(R.drawable.avatar_woman).asBitmap().encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100)).placeholder(R.drawable.avatar_woman).diskCacheStrategy(DiskCacheStrategy.SOURCE).format(DecodeFormat.PREFER_ARGB_8888).centerCrop().into(staffProfileImage);
            }else{
                Glide.with(this).load(R.drawable.avatar_man).asBitmap().encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100)).placeholder(R.drawable.avatar_man).diskCacheStrategy(DiskCacheStrategy.SOURCE).format(DecodeFormat.PREFER_ARGB_8888).centerCrop().into(staffProfileImage);
            }

        }else{

            // Real photos load from the URL with the man avatar as placeholder, shown until the
            // download finishes, whatever the gender; the SOURCE disk cache keeps the downloaded
            // original for reuse.
            Glide.with(this).load(bundle.getString("image")).asBitmap().encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100)).placeholder(R.drawable.avatar_man).diskCacheStrategy(DiskCacheStrategy.SOURCE).format(DecodeFormat.PREFER_ARGB_8888).centerCrop().into(staffProfileImage);


        }

        name= findViewById(R.id.staff_profile_name_value);
        jobTitle= findViewById(R.id.staff_profile_jobtitle_value);

        classTitle= findViewById(R.id.staff_class_title);
        classValue= findViewById(R.id.staff_class_value);

        lessonTitle= findViewById(R.id.staff_lesson_title);
        lessonValue= findViewById(R.id.staff_lesson_value);

        certificateTitle= findViewById(R.id.staff_certificate_title);
        CertificateValue= findViewById(R.id.staff_certificate_value);

        commencementDateTitle= findViewById((R.id.staff_commencement_date_title));
        commencementDateValue= findViewById(R.id.staff_commencement_date_value);

        specialitiesTitle= findViewById(R.id.staff_specialities_title);
        specialitiesValue= findViewById(R.id.staff_specialities_value);

        name.setTypeface(typeFace);
        jobTitle.setTypeface(typeFace);
        classTitle.setTypeface(typeFace);
        classValue.setTypeface(typeFace);
        lessonTitle.setTypeface(typeFace);
        lessonValue.setTypeface(typeFace);
        certificateTitle.setTypeface(typeFace);
        CertificateValue.setTypeface(typeFace);
        commencementDateTitle.setTypeface(typeFace);
        commencementDateValue.setTypeface(typeFace);
        specialitiesTitle.setTypeface(typeFace);
        specialitiesValue.setTypeface(typeFace);

        // Name and job title have no separate title label, so an empty string hides only the value
        // view.
        if (bundle.getString("name").equals("")){

            name.setVisibility(View.GONE);
        }else{

            name.setText(bundle.getString("name"));
        }

        if (bundle.getString("jobtitle").equals("")){
            jobTitle.setVisibility(View.GONE);
        }else{
            jobTitle.setText(bundle.getString("jobtitle"));
        }

        // For paired rows, an empty extra hides both the label and the value; for example "class"
        // equal to "" sets staff_class_title and staff_class_value to GONE, while any other text
        // is shown as is with the label left visible.
        if (bundle.getString("class").equals("")){
            classTitle.setVisibility(View.GONE);
            classValue.setVisibility(View.GONE);

        }else{
            classValue.setText(bundle.getString("class"));
        }

        if (bundle.getString("lessons").equals("")){
            lessonTitle.setVisibility(View.GONE);
            lessonValue.setVisibility(View.GONE);

        }else{
            lessonValue.setText(bundle.getString("lessons"));
        }

        if (bundle.getString("certification").equals("")){
            certificateTitle.setVisibility(View.GONE);
            CertificateValue.setVisibility(View.GONE);
        }else{
            CertificateValue.setText(bundle.getString("certification"));
        }

        if (bundle.getString("commencement").equals("")){
            commencementDateTitle.setVisibility(View.GONE);
            commencementDateValue.setVisibility(View.GONE);
        }else{
            commencementDateValue.setText(bundle.getString("commencement"));
        }

        if (bundle.getString("specialties").equals("")){
            specialitiesTitle.setVisibility(View.GONE);
            specialitiesValue.setVisibility(View.GONE);
        }else{
            specialitiesValue.setText(bundle.getString("specialties"));
        }


    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayoutBackPress= findViewById(R.id.drawer_layout_single_staff);

        // Back first closes an open drawer and stays on this screen; only a second press with the
        // drawer closed leaves the activity.
        if (drawerLayoutBackPress.isDrawerOpen(Gravity.START)){
            drawerLayoutBackPress.closeDrawer(Gravity.START);

        }else{
            super.onBackPressed();
            // finish after super.onBackPressed makes sure the activity ends even if the default
            // back handling did not finish it.
            finish();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {               //create RightOption Menu

        MenuInflater menuInflater = getMenuInflater();
        // The menu resource is the one also used for the main activity's options menu; its default
        // visibility applies to users who are not logged in.
        menuInflater.inflate(R.menu.menu_activity_main_option_menu, menu);

        //View Hidden Menu Items [when User is Logged ON]

        if (status.equals("Logged ON")){
            menu.findItem(R.id.option_menu_notifications).setVisible(true);
            menu.findItem(R.id.option_menu_installments).setVisible(true);
            menu.findItem(R.id.option_menu_request).setVisible(true);
            menu.findItem(R.id.option_menu_login).setVisible(false);
            menu.findItem(R.id.option_menu_job_form).setVisible(false);
            menu.findItem(R.id.option_menu_student_form).setVisible(false);



        }


        // Returning true makes the inflated menu appear in the toolbar.
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {               //click item right option menu

        int id = item.getItemId();

        // Each matched item only starts its screen, without finishing this one, so back returns
        // here.
        if (id == R.id.option_menu_login) {
            startActivity(new Intent(this, Login.class));
        }
        else if (id == R.id.option_menu_job_form) {
            startActivity(new Intent(this, JobForm.class));

        }
        else if (id == R.id.option_menu_student_form) {
            startActivity(new Intent(this, StudentForm.class));

        }
        else if (id == R.id.option_menu_notifications) {
            startActivity(new Intent(this, Notifications.class));

        }

        else if (id == R.id.option_menu_request) {
            startActivity(new Intent(this, RequestMessage.class));

        }
        else if (id == R.id.option_menu_installments) {
            startActivity(new Intent(this, Installments.class));

        }

        // Delegating to super after handling keeps default behaviour for ids not matched above,
        // and its return value becomes this method's result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {             //Click Item Side Navigation Drawer

        int id = item.getItemId();

        if(id==R.id.side_navigation_drawer_home){

            startActivity(new Intent(this,MainActivity.class));

        }
        else if (id == R.id.side_navigation_drawer_features) {


            startActivity(new Intent(this,Features.class));


        } else if (id == R.id.side_navigation_drawer_about_us) {
            startActivity(new Intent(this,AboutUs.class));


        } else if (id == R.id.side_navigation_drawer_staff) {

            // The staff drawer entry opens BoysSchool, not another staff profile.
            startActivity(new Intent(this,BoysSchool.class));

        }
        else if (id == R.id.side_navigation_drawer_accept_mechanism) {
            startActivity(new Intent(this,AcceptanceMech.class));

        }
        else if (id == R.id.side_navigation_drawer_student_request) {

            startActivity(new Intent(this,StudentRequest.class));


        }
        else if (id == R.id.side_navigation_drawer_job_request) {

            startActivity(new Intent(this,JobForm.class));


        }
        else if (id == R.id.side_navigation_drawer_app_about) {

            startActivity(new Intent(this,AppAbout.class));


        }
        else if (id == R.id.side_navigation_drawer_students) {

            startActivity(new Intent(this,Students.class));


        }

        else if (id == R.id.side_navigation_drawer_logout) {

            ////deleting the user from sharedPreferences so user can logout
            SharedPreferences loginSharedPreferencesLogout=getSharedPreferences("Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorLoginLogout=loginSharedPreferencesLogout.edit();
            // Putting null for "status" removes the key, so the next read in onCreate falls back
            // to "NA" and the logged-in items stay hidden.
            editorLoginLogout.putString("status",null);
            editorLoginLogout.apply();

            // MainActivity is started without any "FragmentName" extra, unlike the bottom bar
            // paths.
            startActivity(new Intent(this,MainActivity.class));

        }



        //close Nav Drawer
        DrawerLayout sideNavCloser= findViewById(R.id.drawer_layout_single_staff);
        sideNavCloser.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Public with a View parameter so it can be bound as a click handler from the layout; it only
     * shows a toast and changes nothing.
     */
    public void avatarChange(View view) {
        Toast.makeText(this, "here we can change avatar !!", Toast.LENGTH_LONG).show();
    }



    //set Typeface for SideNavigationDrawer
    private void changeTypefaceSideNavigationDrawer(NavigationView navigationView){
        // Each font helper builds its own FontTypeface, so this method and
        // changeTypefaceBottomNavigationBar do not share any typeface state.
        FontTypeface font = new FontTypeface(this);
        Typeface typeface = font.getTypefaceAndroid();

        // The ids are listed one by one, so an item added to the drawer menu keeps the default
        // font until a line for it is added here.
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_home),typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_features),typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_about_us),typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_staff),typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_accept_mechanism),typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_student_request),typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_job_request),typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_app_about),typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_students),typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.side_navigation_drawer_logout),typeface);



    }

    //set Typeface for BottomNavigationBar
    private void changeTypefaceBottomNavigationBar(BottomNavigationView bottomNavigationView){
        FontTypeface font = new FontTypeface(this);
        Typeface typeface = font.getTypefaceAndroid();

        // All three bottom bar items handled by the click listener in onCreate get the font here.
        applyFontToItem(bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_contact_us),typeface);
        applyFontToItem(bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_news),typeface);
        applyFontToItem(bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_bar_events),typeface);


    }

    private void applyFontToItem(MenuItem item, Typeface typeface) {
        // The title is copied into a SpannableString because MenuItem titles accept a styled
        // CharSequence, which is how the typeface reaches the menu view.
        SpannableString spannableString = new SpannableString((item.getTitle()));
        // The span covers the whole title from index 0 to its length, and the inclusive flags
        // extend it over text inserted at either end.
        spannableString.setSpan(new ChangeTypeface("",typeface,14),0,spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        item.setTitle(spannableString);

    }
}
