/*
 * Shows a student registration form in a fragment, fills its intro text and class dropdown from
 * cached and freshly fetched server JSON, and posts the finished form to the registration
 * endpoint. onCreateView does all the work. It first reads two preference caches and starts two
 * one-shot POST requests that rewrite them, then binds every view, spinner adapter and dialog. The
 * class names land in boysList, and classesList, which backs the next-class spinner, is rebuilt
 * from them when the target school selection changes. The policy button sends the form's values in
 * intent extras; when the host intent carries a true read flag, the same keys refill the form, and
 * only then does submit post the request, whose success reply shows the returned registration
 * number.
 */
package com.velsaro.alqada.alqada;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationFragment extends Fragment {
    //content
    TextView studentTitle,studentContent;
    /**
     * Holds the registration introduction last parsed from cached or fetched JSON. The initial
     * value is never put on screen by this code, because the content view is only set right after
     * a successful parse.
     */
    String studyIntro = "88";
    /**
     * Endpoint whose raw reply is cached under the key registration_info and supplies the
     * introduction text.
     */
    String registrationURL = SchoolServer.url() + "/_mobile_data/api/registration_information.php";
    /**
     * Endpoint whose raw reply is cached under the key classes and supplies the class names that
     * fill boysList.
     */
    String registrationClassesURL = SchoolServer.url() + "/_mobile_data/api/registration_classes.php";
    /**
     * Reassigned in onCreateView, first to the registration_info preference file and then to the
     * classes file, so after setup it refers to the classes file.
     */
    SharedPreferences registrationSharedPreferences;
    //target school
    Spinner targetSchoolsSpinner;
    TextView studentSchoolTarget;
    //student name
    EditText studentFullName;
    //father name
    EditText studentFatherName;

    //job
    EditText studentFatherJob;

    //current place
    EditText studentCurrentPlace;

    //license checkbox
    CheckBox licenseCheckbox;
    //license view
    View licenseCheckboxLayout;
    //license content
    TextView licenseCheckboxContent;
    //student brothers
    Spinner brothersSpinner;
    TextView studentBrothersTitle;
    Spinner birthCitySpinner;
    TextView studentBirthCityTitle;
    TextView studentLastClassTitle;
    TextView studentNextClassTitle;

    //studentLastSchool
    EditText studentLastSchool;

    //studentAverage
    EditText studentAverage;

    //request date birthday
    TextView requestBirthdayDateValue;
    /**
     * Listener passed to each birthday dialog. It is assigned further down onCreateView than the
     * click listener that uses it, which works because no click can arrive before setup returns.
     */
    private DatePickerDialog.OnDateSetListener datePicker;

    //student next class
    Spinner lastClassSpinner;
    Spinner nextClassSpinner;
    /**
     * Wraps classesList itself rather than a copy, so edits to that list only show after
     * notifyDataSetChanged.
     */
    ArrayAdapter<String> nextClassSpinnerAdapter;
    /**
     * Class names parsed from the classes JSON, in reply order. They reach the spinner only when
     * copied into classesList for the one school that has a class list.
     */
    ArrayList<String> boysList = new ArrayList<>();
    /**
     * Backing list of the next-class spinner: either empty, or the class prompt entry followed by
     * every name in boysList.
     */
    ArrayList<String> classesList = new ArrayList<>();

    //studentPhoneNumberOne
    EditText studentPhoneNumberOne;

    //Alert
    AlertDialog.Builder builder;

    //Alert_Number
    AlertDialog.Builder alertNumber;
    /**
     * Separate builder for a success dialog that cannot be cancelled by back press and whose
     * positive button opens MainActivity.
     */
    AlertDialog.Builder builderNumber;
    /**
     * Built once from alertNumber with the custom layout and reused; submit sets the number text
     * and then shows it.
     */
    AlertDialog dialogNumber;
    TextView titleAlert;
    TextView contentAlert;
    /**
     * Receives the registration_number string from a successful submit reply just before
     * dialogNumber is shown.
     */
    TextView regNumberAlert;
    /**
     * Leaves the form by opening MainActivity and finishing the host activity.
     */
    Button finishAlertButton;

    //alertPrivacyTextView
    TextView studentRequestPrivcyNote;

    //page text alert button
    Button studentRequestPolicy, studentRequestSubmit, studentRequestBack;

    //studentFullNameString
    String studentFullNameString;

    //studentFatherNameString
    String studentFatherNameString;

    //studentFatherJobString
    String studentFatherJobString;

    //studentBirthCityString
    String studentBirthCityString;

    //studentCurrentPlaceString
    String studentCurrentPlaceString;

    //studentNextClassString
    String studentNextClassString;


    //student birthday string
    String  studentBirthdayString;

    //studentLastSchoolString
    String studentLastSchoolString;

    //studentAverageString
    String studentAverageString;

    //studentTargetSchoolString
    String studentTargetSchoolString;

    //studentPhoneNumberOneString
    String studentPhoneNumberOneString;

    //policy button position
    int privacyBTNPostion;

    //read policy
    boolean readPolicy = false;

    //scroll view
    ScrollView scrollView;

    //registration loading message
    ProgressDialog dialog;

    //registration loading message
    AlertDialog alertDialog;

    //User Typeface
    public Typeface typeFace;

    //volley request
    RequestQueue requestQueue;
    /**
     * Holds the latest submit request; each valid submit click replaces it with a new request.
     */
    StringRequest stringRequest;

    String URL8;
    /**
     * Submit endpoint. Each request to it is a Volley StringRequest POST whose body is the
     * form-encoded map returned by getParams.
     */
    String URL = SchoolServer.url() + "/_mobile_data/api/registration.php";


    /**
     * Inflates the form and wires it in one pass inside a single try block. Any exception there is
     * swallowed, so binding stops at the failing step and the partly wired root view is still
     * returned. Cached intro text and class names are applied before the two network requests
     * start, so the form has that content even when those requests fail or answer late.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_registration, container, false);
        // Change the Typeface
        try {
            // Loaded first because every view and every adapter row below applies this typeface.
            typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/stvr.ttf");
            try{
                // A missing extras bundle throws here and is ignored, leaving readPolicy false; a
                // bundle without the key also yields false, the getBoolean default.
                readPolicy = getActivity().getIntent().getExtras().getBoolean("read");
            }catch (Exception exception){

            }

            /**
             * TextView Initialized
             */
            studentTitle = root.findViewById(R.id.student_request_title);
            studentTitle.setTypeface(typeFace);

            /**
             * Student Request Content
             */
            studentContent = root.findViewById(R.id.student_request_content);
            studentContent.setTypeface(typeFace);

            /**
             * Request Information
             */

            registrationSharedPreferences = getActivity().getSharedPreferences("registration_info", Context.MODE_PRIVATE);
            if(registrationSharedPreferences != null){

                String registrationInfo = registrationSharedPreferences.getString("registration_info","");
                // A missing key returns the empty default, so nothing is parsed on a first launch
                // with no cache.
                if(!registrationInfo.equals("")){
                    try {
                        JSONObject jsonObject = new JSONObject(registrationInfo);
                        JSONArray registrationInfoJSON = jsonObject.getJSONArray("registration_information");
                        // The introduction is taken from the element at index 1 of
                        // registration_information. Any parse, key or index error is swallowed and
                        // leaves the layout's own text in place.
                        JSONObject jsonInfoObject = registrationInfoJSON.getJSONObject(1);
                        studyIntro = jsonInfoObject.getString("registration_introduction");
                        studentContent.setText(studyIntro);

                    }catch (Exception e){
                    }
                }

            }
            // A queue made just for this request; both callbacks stop it, so it does not keep
            // running after the single reply.
            final RequestQueue requestQueueRegistration = Volley.newRequestQueue(getActivity());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, registrationURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    requestQueueRegistration.stop();
                    try {
                        // The raw reply is cached before it is parsed, so even a reply that later
                        // fails to parse replaces the previous cache.
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("registration_info", Context.MODE_PRIVATE).edit();
                        editor.putString("registration_info", response);
                        editor.apply();

                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray registrationInfoJSON = jsonObject.getJSONArray("registration_information");
                        JSONObject jsonInfoObject = registrationInfoJSON.getJSONObject(1);
                        studyIntro = jsonInfoObject.getString("registration_introduction");
                        studentContent.setText(studyIntro);


                    }catch (Exception e){
                        e.printStackTrace();
                        Log.d("DDDD",e.getMessage());
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("DDDD",String.valueOf(error.getMessage()));
                    requestQueueRegistration.stop();
                }
            });
            requestQueueRegistration.add(stringRequest);


            /**
             * Registration Classes
             */

            registrationSharedPreferences = getActivity().getSharedPreferences("classes", Context.MODE_PRIVATE);
            if(registrationSharedPreferences != null){

                String classesData = registrationSharedPreferences.getString("classes","");
                if (!classesData.equals("")){
                    try {
                        // Both lists are cleared before parsing, so names never pile up across
                        // loads. An error part way through the loop leaves only the names read up
                        // to that point.
                        classesList.clear();
                        boysList.clear();

                        JSONObject jsonObject = new JSONObject(classesData);
                        JSONArray jsonArray = jsonObject.getJSONArray("registration_classes");
                        // Names sit under the classes array of the element at index 2 of
                        // registration_classes. For example, a third element of
                        // {"classes":[{"class":"A"},{"class":"B"}]} gives boysList [A, B].
                        JSONObject jsonClassObject = jsonArray.getJSONObject(2);
                        JSONArray jsonClassesArray = jsonClassObject.getJSONArray("classes");
                        for(int index = 0; index < jsonClassesArray.length(); index++){
                            JSONObject object = jsonClassesArray.getJSONObject(index);
                            boysList.add(object.getString("class"));
                        }

                    }catch (Exception e){

                    }
                }

            }
            final RequestQueue requestQueueClasses = Volley.newRequestQueue(getActivity());
            StringRequest stringRequest2 = new StringRequest(Request.Method.POST, registrationClassesURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    requestQueueClasses.stop();
                    try {
                        // classesList is cleared along with boysList. The spinner list is only
                        // rebuilt from the new names when the school listener or the restore step
                        // runs again.
                        classesList.clear();
                        boysList.clear();

                        // Cached raw before parsing, in the same way as the introduction reply.
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("classes", Context.MODE_PRIVATE).edit();
                        editor.putString("classes", response);
                        editor.apply();

                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("registration_classes");
                        JSONObject jsonClassObject = jsonArray.getJSONObject(2);
                        JSONArray jsonClassesArray = jsonClassObject.getJSONArray("classes");
                        for(int index = 0; index < jsonClassesArray.length(); index++){
                            JSONObject object = jsonClassesArray.getJSONObject(index);
                            boysList.add(object.getString("class"));
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        Log.d("DDDD",e.getMessage());
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are not logged here; the cached class names read earlier stay in use.
                    requestQueueClasses.stop();
                }
            });
            requestQueueClasses.add(stringRequest2);

            /**
             * TextView Initialized
             */
            studentBirthCityTitle = root.findViewById(R.id.student_request_city_birth);
            studentBirthCityTitle.setTypeface(typeFace);


            studentNextClassTitle = root.findViewById(R.id.student_request_next_class_title);
            studentNextClassTitle.setTypeface(typeFace);

            /**
             * Birth City Spinner Initialized
             */

            birthCitySpinner = root.findViewById(R.id.student_city_birth_spinner);
            // City names come from a string-array resource. Both overrides only restyle each row
            // as black, centred text in the custom typeface, once for the closed spinner and once
            // for its dropdown. The school and class adapters below repeat the same styling.
            ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_spinner_item,getResources().getStringArray(R.array.iraq_cities)){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    TextView myText = (TextView) v;
                    myText.setTextColor(Color.BLACK);
                    myText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    myText.setTypeface(typeFace);
                    return v;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View v = super.getDropDownView(position, convertView, parent);
                    TextView myText = (TextView) v;
                    myText.setTextColor(Color.BLACK);
                    myText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    myText.setTypeface(typeFace);
                    return v;
                }
            };
            cityAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            birthCitySpinner.setAdapter(cityAdapter);
            birthCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stored as a string so that submit, the policy extras and the parameter map
                    // can read the current city without touching the spinner.
                    studentBirthCityString = (String)parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            /**
             * Target School Spinner Initialized
             */
            targetSchoolsSpinner = root.findViewById(R.id.student_school_target_school_spinner);
            /**
             * ArrayAdapter Initialized
             */

            ArrayAdapter<String> targetSchoolAdapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.schools_spinner)) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    TextView myText = (TextView) v;
                    myText.setTextColor(Color.BLACK);
                    myText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    myText.setTypeface(typeFace);
                    return v;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View v = super.getDropDownView(position, convertView, parent);
                    TextView myText = (TextView) v;
                    myText.setTextColor(Color.BLACK);
                    myText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    myText.setTypeface(typeFace);
                    return v;
                }
            };


            targetSchoolAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            /**
             * Attach ArrayAdapter to Spinner
             */
            targetSchoolsSpinner.setAdapter(targetSchoolAdapter);

            targetSchoolsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Recorded for submit, the policy extras and the request parameters.
                    studentTargetSchoolString =(String) parent.getItemAtPosition(position);
                    // Only this school name has a class list. It gets a leading prompt entry that
                    // submit rejects, followed by the server classes. Any other school leaves the
                    // next-class spinner empty and no class chosen.
                    if(studentTargetSchoolString.equals("ثانوية القادة")){
                        classesList.clear();
                        classesList.add("تحديد المرحلة");
                        classesList.addAll(boysList);

                    }else {
                        classesList.clear();
                        studentNextClassString = null;
                    }
                    // Required because the adapter wraps classesList directly; without this call
                    // the spinner keeps showing the old rows.
                    nextClassSpinnerAdapter.notifyDataSetChanged();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            /**
             * Next Class Spinner Initialized
             */

            nextClassSpinner = root.findViewById(R.id.student_next_class_spinner);
            /**
             * ArrayAdapter Initialized
             */
            nextClassSpinnerAdapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_spinner_item,classesList){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    TextView myText = (TextView) v;
                    myText.setTextColor(Color.BLACK);
                    myText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    myText.setTypeface(typeFace);
                    return v;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View v = super.getDropDownView(position, convertView, parent);
                    TextView myText = (TextView) v;
                    myText.setTextColor(Color.BLACK);
                    myText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    myText.setTypeface(typeFace);
                    return v;
                }
            };


            nextClassSpinnerAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            nextClassSpinner.setAdapter(nextClassSpinnerAdapter);
            /**
             * Restore the selected school and class after returning from the policy screen
             */
            try {
                // On return with the read flag, the class list is rebuilt from the saved school
                // before the saved class is looked up. This order matters because getPosition only
                // finds entries already in classesList.
                if (readPolicy){
                    Toast.makeText(getActivity(),getActivity().getIntent().getExtras().getString("studentTargetSchoolString"),Toast.LENGTH_SHORT).show();
                    Toast.makeText(getActivity(),getActivity().getIntent().getExtras().getString("studentNextClassString"),Toast.LENGTH_SHORT).show();
                    // A missing school extra makes equals throw. The catch below then toasts the
                    // exception message and skips the rest of this block.
                    if(getActivity().getIntent().getExtras().getString("studentTargetSchoolString").equals("ثانوية القادة")){
                        classesList.clear();
                        classesList.add("تحديد المرحلة");
                        classesList.addAll(boysList);

                    }
                    nextClassSpinnerAdapter.notifyDataSetChanged();
                    // Finds the saved class in the rebuilt list. For example, with the list
                    // prompt, A, B and a saved class of B, getPosition gives 2.
                    nextClassSpinner.setSelection(nextClassSpinnerAdapter.getPosition(getActivity().getIntent().getExtras().getString("studentNextClassString")));
                }
            }catch (Exception exception){
                Toast.makeText(getActivity(),exception.getMessage(),Toast.LENGTH_SHORT).show();
            }


            // Keeps studentNextClassString in step with the selected row, including the prompt
            // entry, which submit rejects.
            nextClassSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        studentNextClassString = (String) parent.getItemAtPosition(position);
                    }catch (Exception exception){

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            /**
             * TextView Initialized
             */
            TextView requestBirthdayDateTitle = root.findViewById(R.id.request_person_birthdate_title);
            requestBirthdayDateTitle.setTypeface(typeFace);

            requestBirthdayDateValue = root.findViewById(R.id.request_person_birthdate_value);
            requestBirthdayDateValue.setTypeface(typeFace);
            requestBirthdayDateValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog opens on today's date.
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                            android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                            datePicker, year,month,day);
                    // A transparent window background, so only the Holo dialog content is drawn.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    dialog.show();
                }
            });

            datePicker = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // Calendar months are zero based, so one is added, and no field is zero
                    // padded. For example, 5 March 2010 arrives as (2010, 2, 5) and becomes
                    // 2010-3-5.
                    String date = year + "-" + (month + 1) + "-" +day;
                    // Submit reads the birthday back from this view's text, so the string shown
                    // here is the value that gets sent.
                    requestBirthdayDateValue.setText(date);
                    requestBirthdayDateValue.setTextColor(Color.BLACK);

                }
            };


            /**
             * TextView Initialized
             */
            studentSchoolTarget = root.findViewById(R.id.student_request_target_school);
            studentSchoolTarget.setTypeface(typeFace);


            /**
             * CheckBox Initialized
             */

            licenseCheckbox = root.findViewById(R.id.license_check_box);
            licenseCheckbox.setTypeface(typeFace);
            licenseCheckboxContent = root.findViewById(R.id.license_content);
            licenseCheckboxContent.setTypeface(typeFace);
            licenseCheckboxLayout = root.findViewById(R.id.check_box_layout);
            // The whole row flips the box, so a tap anywhere in the layout checks or unchecks it.
            licenseCheckboxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(licenseCheckbox.isChecked()){
                        licenseCheckbox.setChecked(false);
                    }else {
                        licenseCheckbox.setChecked(true);

                    }
                }
            });

            /**
             * student full name
             */
            studentFullName = root.findViewById(R.id.request_student_name);
            studentFullName.setTypeface(typeFace);

            /**
             * student father name
             */
            studentFatherName = root.findViewById(R.id.request_father_name);
            studentFatherName.setTypeface(typeFace);

            /**
             * student father job
             */
            studentFatherJob = root.findViewById(R.id.request_father_job);
            studentFatherJob.setTypeface(typeFace);

            /**
             * student current place
             */
            studentCurrentPlace = root.findViewById(R.id.student_request_current_place);
            studentCurrentPlace.setTypeface(typeFace);


            /**
             * student last school
             */
            studentLastSchool = root.findViewById(R.id.request_student_last_school);
            studentLastSchool.setTypeface(typeFace);

            /**
             * student average
             */
            studentAverage = root.findViewById(R.id.request_student_average);
            studentAverage.setTypeface(typeFace);



            /**
             * student phone No.1
             */
            studentPhoneNumberOne = root.findViewById(R.id.request_student_phone_no1);
            studentPhoneNumberOne.setTypeface(typeFace);

            /**
             * student Privacy Note
             */
            studentRequestPrivcyNote = root.findViewById(R.id.student_request_alert_text);
            studentRequestPrivcyNote.setTypeface(typeFace);

            //volley
            requestQueue = Volley.newRequestQueue(getActivity());


            /**
             * AlertNumber Dialog
             */


            alertNumber = new AlertDialog.Builder(getActivity());
            // Inflated with a null parent because the layout becomes the content view of the
            // number dialog.
            View view = getLayoutInflater().inflate(R.layout.student_request_alert_dialog,null);
            titleAlert = view.findViewById(R.id.alert_dialog_title);
            contentAlert = view.findViewById(R.id.alert_dialog_content);
            regNumberAlert = view.findViewById(R.id.alert_dialog_reg_number);
            finishAlertButton = view.findViewById(R.id.alert_dialog_finish_button);
            titleAlert.setTypeface(typeFace);
            contentAlert.setTypeface(typeFace);
            regNumberAlert.setTypeface(typeFace);
            finishAlertButton.setTypeface(typeFace);
            finishAlertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            });

            // The second restore pass fills the text fields and spinners from the same extra keys
            // the policy button writes. Any exception skips the remaining fields and shows a short
            // toast.
            try {
                if (readPolicy){
                    studentFullName.setText(getActivity().getIntent().getExtras().getString("studentFullName"));
                    studentCurrentPlace.setText(getActivity().getIntent().getExtras().getString("studentCurrentPlace"));
                    requestBirthdayDateValue.setText(getActivity().getIntent().getExtras().getString("requestBirthdayDateValue"));
                    // ArrayAdapter.getPosition returns -1 when the saved city is not in the array.
                    birthCitySpinner.setSelection(cityAdapter.getPosition(getActivity().getIntent().getExtras().getString("studentBirthCityString")));
                    studentLastSchool.setText(getActivity().getIntent().getExtras().getString("studentLastSchool"));
                    studentAverage.setText(getActivity().getIntent().getExtras().getString("studentAverage"));
                    targetSchoolsSpinner.setSelection(targetSchoolAdapter.getPosition(getActivity().getIntent().getExtras().getString("studentTargetSchoolString")));
                    nextClassSpinner.setSelection(nextClassSpinnerAdapter.getPosition(getActivity().getIntent().getExtras().getString("studentNextClassString")));
                    studentFatherName.setText(getActivity().getIntent().getExtras().getString("studentFatherName"));
                    studentFatherJob.setText(getActivity().getIntent().getExtras().getString("studentFatherJob"));
                    studentPhoneNumberOne.setText(getActivity().getIntent().getExtras().getString("studentPhoneNumberOne"));


                }
            }catch (Exception exception){
                Toast.makeText(getActivity(),"tt",Toast.LENGTH_SHORT).show();
            }
            alertNumber.setView(view);
            dialogNumber = alertNumber.create();
            /**
             * AlertDialog
             */
            alertDialog = new AlertDialog.Builder(getActivity()).create();
            // Shown while a submit request is in flight and hidden by whichever callback answers.
            alertDialog.setTitle("جاري اكمال عملية التسجيل ...");
            alertDialog.setMessage("  ");
            alertDialog.setCancelable(true);
            // Right-to-left layout to suit the script of the title.
            alertDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            // Back press may dismiss it, but a touch outside may not.
            alertDialog.setCanceledOnTouchOutside(false);

            /**
             * ProgressDialog Initialized
             */
            builder = new AlertDialog.Builder(getActivity());
            // Back press cancels it, and the cancel listener then opens MainActivity; a touch
            // outside does nothing.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("جاري اكمال عملية التسجيل ...");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    Intent intent = new Intent(getContext(),MainActivity.class);
                    startActivity(intent);
                }
            });
            builderNumber = new AlertDialog.Builder(getActivity());
            builderNumber.setTitle("تم التسجيل بنجاح");

            builderNumber.setCancelable(false)
                    .setPositiveButton("تم", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent observerIntent = new Intent(getActivity(),MainActivity.class);
                            startActivity(observerIntent);
                        }

                    });



            /**
             * licensePolicy
             */
            studentRequestPolicy = root.findViewById(R.id.alert_privacy_button);
            studentRequestPolicy.setTypeface(typeFace);
            privacyBTNPostion = studentRequestPolicy.getVerticalScrollbarPosition();
            scrollView = root.findViewById(R.id.scroll_view_registeration);
            scrollView.fullScroll(View.FOCUS_DOWN);
            studentRequestPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each current value goes out under the key that both restore steps read back,
                    // so returning with the read flag refills the form. School, class and city
                    // travel as their last selected strings; the class is null after a school with
                    // no class list was picked.
                    Intent intentPolicy = new Intent(getActivity(),RegistrationPolicyActivity.class);
                    intentPolicy.putExtra("registration","registration");
                    intentPolicy.putExtra("studentFullName",studentFullName.getText().toString());
                    intentPolicy.putExtra("studentCurrentPlace",studentCurrentPlace.getText().toString());
                    intentPolicy.putExtra("requestBirthdayDateValue",requestBirthdayDateValue.getText().toString());
                    intentPolicy.putExtra("studentBirthCityString",studentBirthCityString);
                    intentPolicy.putExtra("studentLastSchool",studentLastSchool.getText().toString());
                    intentPolicy.putExtra("studentAverage",studentAverage.getText().toString());
                    intentPolicy.putExtra("studentTargetSchoolString",studentTargetSchoolString);
                    intentPolicy.putExtra("studentNextClassString",studentNextClassString);
                    intentPolicy.putExtra("studentFatherName",studentFatherName.getText().toString());
                    intentPolicy.putExtra("studentFatherJob",studentFatherJob.getText().toString());
                    intentPolicy.putExtra("studentPhoneNumberOne",studentPhoneNumberOne.getText().toString());
                    startActivity(intentPolicy);
                }
            });

            /**
             * studentRequestSubmit
             */
            studentRequestSubmit = root.findViewById(R.id.student_request_submit);
            studentRequestSubmit.setTypeface(typeFace);

            studentRequestSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The text fields are read at click time into the string fields that getParams
                    // later sends.
                    studentFullNameString = studentFullName.getText().toString();
                    studentCurrentPlaceString = studentCurrentPlace.getText().toString();
                    studentBirthdayString = requestBirthdayDateValue.getText().toString();
                    studentLastSchoolString= studentLastSchool.getText().toString();
                    studentAverageString = studentAverage.getText().toString();
                    studentFatherNameString = studentFatherName.getText().toString();
                    studentFatherJobString = studentFatherJob.getText().toString();
                    studentPhoneNumberOneString = studentPhoneNumberOne.getText().toString();

                    // All seven text fields must be non-empty. The check only compares with the
                    // empty string, so text made only of spaces passes.
                    if (!studentFullNameString.equals("")&& !studentCurrentPlaceString.equals("") && !studentLastSchoolString.equals("") && !studentAverageString.equals("") && !studentFatherNameString.equals("") && !studentFatherJobString.equals("") && !studentPhoneNumberOneString.equals("")){
                        // Next, the birthday, city, school and class are compared with fixed
                        // strings in that order, and only the first match is reported by a toast.
                        if(studentBirthdayString.equals("تحديد المواليد")){
                            Toast.makeText(getActivity(),"الرجاء تحديد مواليد الطالب",Toast.LENGTH_LONG).show();
                        }else  if(studentBirthCityString.equals("تحديد المحافظة")){
                            Toast.makeText(getActivity(),"الرجاء تحديد المحافظة",Toast.LENGTH_LONG).show();
                        }else if(studentTargetSchoolString.equals("تحديد المدرسة")){
                            Toast.makeText(getActivity(),"الرجاء تحديد المدرسة",Toast.LENGTH_LONG).show();
                        }else if(studentNextClassString == null || studentNextClassString.equals("تحديد المرحلة")){
                            Toast.makeText(getActivity(),"الرجاء تحديد المرحلة القادمة",Toast.LENGTH_LONG).show();
                        }
                        else {
                            // Nothing is sent unless the form was reopened with the read flag;
                            // otherwise only a toast is shown.
                            if (readPolicy){
                                alertDialog.show();
                                // The dialog's internal views are looked up after show() so that
                                // the typeface can be applied to them.
                                TextView messageAlert = alertDialog.getWindow().findViewById(android.R.id.message);
                                TextView title = alertDialog.getWindow().findViewById(R.id.alertTitle);
                                Button positiveTxt = alertDialog.getWindow().findViewById(android.R.id.button1);
                                Button negativeTxt = alertDialog.getWindow().findViewById(android.R.id.button2);
                                messageAlert.setTypeface(typeFace);
                                title.setTypeface(typeFace);
                                positiveTxt.setTypeface(typeFace);
                                negativeTxt.setTypeface(typeFace);

                                // Written through RegistrationFragment.this because a local
                                // stringRequest declared earlier in onCreateView has the same
                                // name.
                                RegistrationFragment.this.stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        if (getActivity() == null) {
                                            return; // the form was left before the answer came
                                        }

                                        Log.d("aaaa", response);
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            JSONObject jsonRegObject = jsonObject.getJSONObject("registration");
                                            // Success needs registration.status to be the string
                                            // true. A reply such as
                                            // {"registration":{"status":"true","registration_number":"123"}}
                                            // shows 123; a missing key throws JSONException and
                                            // takes the error toast below.
                                            if(jsonRegObject.getString("status").equals("true")){
                                                String regNumberValue = jsonRegObject.getString("registration_number");


                                                // The in-flight dialog is hidden before the number
                                                // dialog appears.
                                                alertDialog.hide();

                                                regNumberAlert.setText(regNumberValue);
                                                dialogNumber.show();
                                            }else {
                                                alertDialog.hide();
                                                Toast.makeText(getActivity(),"حصل خطأ في عملية التسجيل يرجى المحاولة مرة أخرى",Toast.LENGTH_LONG).show();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            alertDialog.hide();
                                            Toast.makeText(getActivity(),"حصل خطأ في عملية التسجيل يرجى المحاولة مرة أخرى",Toast.LENGTH_LONG).show();
                                        }

                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        if (getActivity() == null) {
                                            return; // the form was left before the answer came
                                        }

                                        alertDialog.hide();
                                        Toast.makeText(getActivity(),"حصل خطأ في عملية التسجيل يرجى المحاولة مرة أخرى لاحقا",Toast.LENGTH_LONG).show();
                                        // Stops the shared submit queue after a network or server
                                        // error, until the next submit starts it again.
                                        requestQueue.stop();

                                    }
                                }){
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        Map<String,String> params = new HashMap<>();
                                        params.put("name",studentFullNameString);
                                        params.put("job",studentFatherJobString);
                                        params.put("father",studentFatherNameString);
                                        params.put("birthday",studentBirthdayString);
                                        params.put("province",studentBirthCityString);
                                        params.put("residence",studentCurrentPlaceString);
                                        params.put("school",studentLastSchoolString);
                                        params.put("avrage",studentAverageString);
                                        params.put("new_school",studentTargetSchoolString);
                                        params.put("new_class",studentNextClassString);
                                        params.put("phone_1",studentPhoneNumberOneString);

                                        return params;
                                    }
                                };

                                // Restarted on each submit because the error listener stops this
                                // queue, and a stopped Volley queue does not dispatch requests
                                // added to it.
                                requestQueue.start();
                                requestQueue.add(RegistrationFragment.this.stringRequest);

                            }else {
                                Toast.makeText(getActivity(),"الرجاء قراءة التعليمات ... والموافقة عليها ",Toast.LENGTH_LONG).show();
                            }
                        }


                    }else {
                        Toast.makeText(getActivity(),"الرجاء التأكد من ملئ جميع الحقول",Toast.LENGTH_LONG).show();
                    }
                }
            });


            /**
             * studentRequestBack
             */
            studentRequestBack = root.findViewById(R.id.student_request_back);
            studentRequestBack.setTypeface(typeFace);

            studentRequestBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the activity's back handling and then finishes the activity.
                    getActivity().onBackPressed();
                    getActivity().finish();
                }
            });




        }catch (Exception e){
        }

        return root;

    }

    /**
     * Stops dispatch on the submit queue only. The two setup queues are left alone here because
     * each one stops itself in its own callbacks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The submit queue lives as long as the form's view.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
