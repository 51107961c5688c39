/*
 * Hosts two tab fragments in a ViewPager and, during creation, fires two independent Volley POST
 * requests. Each reply is saved verbatim under its own SharedPreferences file and key before
 * parsing, so the raw body is stored even when parsing fails. The classes reply is split by
 * position into primaryList, girlsList and boysList. An optional fragmentDestination intent extra
 * picks the opening tab, and changeTabsFont restyles the tab labels once the tabs exist.
 */
package com.velsaro.alqada.alqada;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen with the registration and seat-reservation tabs. On creation it fetches two JSON
 * payloads and stores each raw response in SharedPreferences.
 */
public class StudentRequest extends AppCompatActivity{

    LinearLayout linear_layout_registeration;
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;

    /**
     * Both URLs are built when the instance is constructed, so SchoolServer.url() is read once per
     * activity instance, before onCreate.
     */
    String registrationURL = SchoolServer.url() + "/_mobile_data/api/registration_information.php";
    String registrationClassesURL = SchoolServer.url() + "/_mobile_data/api/registration_classes.php";

    /**
     * Filled from the classes reply: element 0 of registration_classes feeds primaryList, element
     * 1 girlsList and element 2 boysList; a new activity instance starts with empty lists.
     */
    ArrayList<String> primaryList = new ArrayList<>();
    ArrayList<String> girlsList = new ArrayList<>();
    ArrayList<String> boysList = new ArrayList<>();

    Typeface typeFace;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_request);


        typeFace = Typeface.createFromAsset(getAssets(), "fonts/stvr.ttf");

        linear_layout_registeration = findViewById(R.id.linear_layout_registeration);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        // Tabs appear in the order added, index 0 registration and index 1 seats, which the
        // destination check below relies on.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        RegistrationFragment registrationFragment = new RegistrationFragment();
        viewPagerAdapter.addFragments(registrationFragment,"تسجيل جديد");
        viewPagerAdapter.addFragments(new SeatsFragment(),"حجز مقعد");
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);

        // Must run after setupWithViewPager, since the tab views it walks are only created from
        // the adapter's titles at that point.
        changeTabsFont();

        try {
            // Only "Seats" moves to tab 1; a missing extra, "Registration" or any other value
            // keeps tab 0.
            String fragmentDestination = getIntent().getStringExtra("fragmentDestination");

            if (fragmentDestination == null){ }
            else if (fragmentDestination.equals("Registration")){
            }
            else if (fragmentDestination != null && fragmentDestination.equals("Seats")){
                viewPager.setCurrentItem(1);
            }

        }catch (Exception e){ }


        try {

            // Each request gets its own queue, stopped once that request's answer or error arrives.
            final RequestQueue requestQueueRegistration = Volley.newRequestQueue(getBaseContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, registrationURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Stopping first halts the queue even if the parsing below throws.
                            requestQueueRegistration.stop();

                            try{
                                SharedPreferences sharedPreferences = getSharedPreferences("registration_info", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("registration_info", response);
                                // apply writes in the background; the stored value is the raw
                                // body, not the parsed fields.
                                editor.apply();

                                //convert string to json array
                                JSONObject jsonBodyObject = new JSONObject(response);
                                JSONArray jsonArray = jsonBodyObject.getJSONArray("registration_information");

                                // Instructions come from element 0 and the introduction from
                                // element 1; an array with fewer than two elements throws
                                // JSONException, caught below.
                                JSONObject registrationJsonObject = jsonArray.getJSONObject(1);
                                final String registrationIntroduction = registrationJsonObject.getString("registration_introduction");

                               JSONObject instructionsJsonObject  = jsonArray.getJSONObject(0);
                                final String instruction = instructionsJsonObject.getString("study_instructions");

                            }
                            catch (Exception e){
                                e.printStackTrace();
                                Log.d("DDDD" , e.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // String.valueOf turns a null message into the text "null" for logging.
                    Log.d("DDDD" , String.valueOf(error.getMessage()));
                    requestQueueRegistration.stop();
                }
            });
            requestQueueRegistration.add(stringRequest);


            //! Get Registration Classes..
            final RequestQueue requestQueueClasses = Volley.newRequestQueue(getBaseContext());
            // Runs in parallel with the registration request, so the two replies and their
            // SharedPreferences writes can finish in either order.
            StringRequest stringRequestClasses = new StringRequest(Request.Method.POST, registrationClassesURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            requestQueueClasses.stop();

                            try{
                                SharedPreferences sharedPreferences = getSharedPreferences("classes", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("classes", response);
                                editor.apply();

                                //convert string to json array
                                JSONObject jsonBodyObject = new JSONObject(response);
                                JSONArray classesArray  = jsonBodyObject.getJSONArray("registration_classes");

                                //!primary array
                                JSONArray primaryArray  = classesArray.getJSONObject(0).getJSONArray("classes");
                                for (int i = 0 ; i < primaryArray.length(); i++){
                                    JSONObject responseObject = primaryArray.getJSONObject(i);
                                    // Every entry needs a "class" string; one bad entry ends the
                                    // parse, keeping the entries added before it.
                                    String className = responseObject.getString("class");
                                    primaryList.add(className);
                                }

                                //!Girls array
                                JSONArray girlsArray  = classesArray.getJSONObject(1).getJSONArray("classes");
                                for (int i = 0 ; i < girlsArray.length(); i++){
                                    JSONObject responseObject = girlsArray.getJSONObject(i);
                                    String className = responseObject.getString("class");
                                    girlsList.add(className);
                                }
                                //!Boys array
                                JSONArray boysArray  = classesArray.getJSONObject(2).getJSONArray("classes");
                                for (int i = 0 ; i < boysArray.length(); i++){
                                    JSONObject responseObject = boysArray.getJSONObject(i);
                                    String className = responseObject.getString("class");
                                    boysList.add(className);
                                }

                            }
                            catch (Exception e){
                                e.printStackTrace();
                                Log.d("DDDD" , e.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failure only stops the queue; nothing is stored and the lists stay as they
                    // were.
                    requestQueueClasses.stop();
                }
            });
            requestQueueClasses.add(stringRequestClasses);



        }catch (Exception e){ }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the default back handling.
        finish();
    }

    private void changeTabsFont() {

        // Child 0 of the TabLayout is the strip holding one view per tab; with the two tabs added
        // above, tabsCount is 2. The font is set on each TextView found directly inside a tab
        // view, so this depends on TabLayout's internal view layout.
        ViewGroup vg = (ViewGroup)tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup)vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView)tabViewChild).setTypeface(typeFace);
                }
            }
        }

    }
}
