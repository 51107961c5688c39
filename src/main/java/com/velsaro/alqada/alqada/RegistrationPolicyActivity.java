/*
 * Shows the registration policy screen. It loads a study-instructions text from shared preferences
 * into the content view and offers agree and disagree buttons. onCreate first decides from the
 * launching intent's extras whether the flow is "Registration" or "Seats" and stores that in
 * fragmentDestination. The agree handler later reads that field to choose which set of form extras
 * to copy into the StudentRequest intent. Disagree returns to MainActivity, and both buttons
 * finish this activity.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegistrationPolicyActivity extends AppCompatActivity {

    public Typeface typeFace;
    TextView title, content;
    Button agreeBTN, disagreeBTN;
    SharedPreferences policySharedPreferences;
    /**
     * fragmentDestination stays null when the intent carries no extras bundle or an empty one, and
     * it is then forwarded as a null extra to StudentRequest.
     */
    String studyInstruction, fragmentDestination;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_policy);


        //check where did the user come from
        try {
            // getExtras() returns null when no extras were attached, so the exception is swallowed
            // by the empty catch and fragmentDestination stays null. Any non-empty bundle defaults
            // to "Registration"; only an extra "seats" whose value is exactly "seats" switches it
            // to "Seats".
            if (!getIntent().getExtras().isEmpty()) {
                fragmentDestination = "Registration";
                if ((getIntent().getExtras().getString("seats") != null) && getIntent().getExtras().getString("seats").equals("seats"))
                    fragmentDestination = "Seats";
            }
        } catch (Exception e) {
        }


        //set font family
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/stvr.ttf");


        //change the font of the title
        title = findViewById(R.id.registration_policy_title);
        title.setTypeface(typeFace);

        //change the font of the content
        content = findViewById(R.id.registration_policy_content);
        content.setTypeface(typeFace);

        //get the study instruction
        try {
            // The stored value is parsed as JSON of the form
            // {"registration_information":[{"study_instructions":"..."}]}, and only the first
            // array element is read.
            policySharedPreferences = getSharedPreferences("registration_info",
                    Context.MODE_PRIVATE);
            if (policySharedPreferences != null) {
                // With nothing stored, the default "" makes the JSONObject constructor throw, so
                // the catch skips setText and the content view keeps its layout text; a missing
                // key or an empty array ends the same way.
                String registrationInfo = policySharedPreferences.getString("registration_info", "");
                JSONObject infoJsonObject = new JSONObject(registrationInfo);
                JSONArray infoJsonArray = infoJsonObject.getJSONArray("registration_information");
                JSONObject tempJsonObject = infoJsonArray.getJSONObject(0);
                studyInstruction = tempJsonObject.getString("study_instructions");
                //update the view with new data
                content.setText(studyInstruction);
            }
        } catch (Exception e) {
        }


        //Agree button and its implementation
        agreeBTN = findViewById(R.id.registration_policy_agree);
        agreeBTN.setTypeface(typeFace);
        agreeBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //start the Student_request activity to fill its information
                Intent studentRequest = new Intent(getApplicationContext(), StudentRequest.class);
                // Set before the branch below, so "read" is sent even when copying the other
                // extras fails.
                studentRequest.putExtra("read", true);


                try {
                    // A null fragmentDestination throws here and the catch skips all copying, so
                    // StudentRequest receives only "read" and a null "fragmentDestination"; any
                    // value other than "Registration" takes the else branch.
                    if (fragmentDestination.equals("Registration")) {
                        if (!getIntent().getExtras().isEmpty()) {
                            // Keys are copied one by one with getString, so a key absent from the
                            // incoming bundle is forwarded as a null string extra.
                            studentRequest.putExtra("studentFullName", getIntent().getExtras().getString("studentFullName"));
                            studentRequest.putExtra("studentCurrentPlace", getIntent().getExtras().getString("studentCurrentPlace"));
                            studentRequest.putExtra("requestBirthdayDateValue", getIntent().getExtras().getString("requestBirthdayDateValue"));
                            studentRequest.putExtra("studentBirthCityString", getIntent().getExtras().getString("studentBirthCityString"));
                            studentRequest.putExtra("studentLastSchool", getIntent().getExtras().getString("studentLastSchool"));
                            studentRequest.putExtra("studentAverage", getIntent().getExtras().getString("studentAverage"));
                            studentRequest.putExtra("studentTargetSchoolString", getIntent().getExtras().getString("studentTargetSchoolString"));
                            studentRequest.putExtra("studentNextClassString", getIntent().getExtras().getString("studentNextClassString"));
                            studentRequest.putExtra("studentFatherName", getIntent().getExtras().getString("studentFatherName"));
                            studentRequest.putExtra("studentFatherJob", getIntent().getExtras().getString("studentFatherJob"));
                            studentRequest.putExtra("studentPhoneNumberOne", getIntent().getExtras().getString("studentPhoneNumberOne"));
                        }
                    } else {
                        if (!getIntent().getExtras().isEmpty()) {
                            // The Seats flow forwards a smaller, different set of keys than the
                            // Registration flow, including "studentNextClassString11" rather than
                            // "studentNextClassString".
                            studentRequest.putExtra("studentName", getIntent().getExtras().getString("studentName"));
                            studentRequest.putExtra("fatherName", getIntent().getExtras().getString("fatherName"));
                            studentRequest.putExtra("studentLastClassString", getIntent().getExtras().getString("studentLastClassString"));
                            studentRequest.putExtra("studentTargetSchoolString", getIntent().getExtras().getString("studentTargetSchoolString"));
                            studentRequest.putExtra("studentNextClassString11", getIntent().getExtras().getString("studentNextClassString11"));
                        }
                    }
                } catch (Exception e) {
                }

                studentRequest.putExtra("fragmentDestination", fragmentDestination);

                startActivity(studentRequest);
                // finish removes this screen from the back stack, so pressing back in
                // StudentRequest does not return to the policy.
                finish();
            }
        });

        //disagree button and its implementation
        disagreeBTN = findViewById(R.id.registration_policy_disagree);
        disagreeBTN.setTypeface(typeFace);
        disagreeBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //access Main activity (home page)
                Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(mainIntent);
                finish();
            }
        });


    }


    //ask the user to choose one of the two buttons instead of going back
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key only shows this toast and never
        // closes the activity; leaving requires one of the two buttons.
        Toast.makeText(this, "الرجاء اختيار احد الخيارين اعلاه", Toast.LENGTH_SHORT).show();
    }
}
