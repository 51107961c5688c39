/*
 * Shows a seat-reservation form for one student, with two name fields and three spinners for
 * target school, previous class and next class, plus an intro text. The intro is first read from
 * saved preferences and then refreshed from the server. The policy button passes the current
 * entries to RegistrationPolicyActivity. When this screen's activity is started again with the
 * boolean extra "read" set, onCreateView fills the form back in from the intent extras and unlocks
 * submission. Submit checks each field, POSTs the form through the shared requestQueue and reacts
 * to the status inside the reply's "seats" object.
 */
package com.velsaro.alqada.alqada;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is kept in fields so that listeners created once in onCreateView can read and write it
 * later. The form values travel to the request only through the String fields, never straight from
 * the views.
 */
public class SeatsFragment extends Fragment {
    ProgressDialog dialog;
    /**
     * Shared by every submit. It is started before each request is added, and stopped on a network
     * error and when the view is destroyed, so restarting it is part of each submit.
     */
    RequestQueue requestQueue ;
    StringRequest stringRequest ;
    SharedPreferences registrationSharedPreferences;
    Button backBTN , submitBTN , alertPolicyBTN; // btn in page
    TextView targetSchool, lastClass, nextClass, alertNote; // textviews
    EditText studentName, fatherName; // editText
    EditText studentFullName, studentFatherName;
    Spinner targetSchoolsSpinner , lastClassSpinner, nextClassSpinner; // Spinner
    AlertDialog.Builder builderNumber , alertNumber ;
    AlertDialog dialogNumber;
    /**
     * Working copies of the form. The three spinner values are set only by the spinner listeners,
     * the two names only when submit is pressed, and getParams reads all five when Volley builds
     * the body.
     */
    String studentFullNameString ,  studentFatherNameString , studentTargetSchoolString,  studentLastClassString,  studentNextClassString ;
    /**
     * Set from the activity's boolean extra "read". It both triggers restoring the form from
     * extras and is the only gate that lets submit send the seat request.
     */
    boolean readPolicy =false;
    /**
     * Endpoint for the registration intro; its raw reply is cached in preferences and parsed for
     * the intro text.
     */
    String registrationURL = SchoolServer.url() + "/_mobile_data/api/registration_information.php";
    /**
     * Text from index 1 of the registration_information array, filled first from the cache and
     * then from the server reply.
     */
    String studyIntro = "";
    /**
     * Seat endpoint that the form values are POSTed to.
     */
    String URL = SchoolServer.url() + "/_mobile_data/api/seats.php?";
    TextView contentAlert , titleAlert , regNumberAlert;
    Button finishAlertButton;
    TextView seatContent , seatTitle  ;
    AlertDialog.Builder builder ;
    AlertDialog alertDialog;
    public Typeface typeFace;


    public SeatsFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the whole screen in one pass: font, dialogs, intro text, inputs and their listeners.
     * A failure anywhere inside the outer try stops the remaining setup, but the inflated view is
     * still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_seats, container, false);

        // typeFace
        typeFace = Typeface.createFromAsset(getActivity().getAssets(),"fonts/stvr.ttf");
        // When the intent carries no extras, getExtras returns null and the call on it throws, so
        // the catch leaves readPolicy false and the form starts empty and locked.
        try {
            //get activity extras
            readPolicy = getActivity().getIntent().getExtras().getBoolean("read");
        }catch (Exception e){ }

        try{
            // seat label
            seatTitle = view.findViewById(R.id.seat_title);
            seatTitle.setTypeface(typeFace);

            seatContent = view.findViewById(R.id.seat_content);
            seatContent.setTypeface(typeFace);

            // Waiting dialog shown while the seat request runs. It can be cancelled with back but
            // not by touching outside, and its window is laid out right to left for the Arabic
            // text.
            alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("جاري اكمال عملية تثبيت المقعد ...");
            alertDialog.setMessage("  ");
            alertDialog.setCancelable(true);
            alertDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            alertDialog.setCanceledOnTouchOutside(false);


            builder = new AlertDialog.Builder(getActivity());

            //ProgressDialog waiting
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("جاري اكمال عملية تثبيت المقعد ...");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);

            // on dialog cancel
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling this progress dialog starts MainActivity as a new activity,
                    // instead of just closing the dialog.
                    Intent intent = new Intent(getContext() , MainActivity.class);
                    startActivity(intent);
                }
            });

            // application of fragment preferences
            registrationSharedPreferences = getActivity().getSharedPreferences("registration_info" , Context.MODE_PRIVATE);

            // Shows the cached intro at once, so the text is in place while the refresh request
            // below is in flight. If nothing was cached yet, or the JSON lacks the expected shape,
            // the exception is ignored and the layout's text stays.
            if(registrationSharedPreferences != null){
                // get registration information
                String registrationInfo = registrationSharedPreferences.getString("registration_info" , "");
                try
                {
                    // get json object from registration preferences
                    JSONObject jsonObject = new JSONObject(registrationInfo);
                    JSONArray jsonArray = jsonObject.getJSONArray("registration_information");
                    // Index 1 is the second element. For example,
                    // {"registration_information":[{...},{"registration_introduction":"X"}]} puts
                    // X on screen.
                    studyIntro = jsonArray.getJSONObject(1).getString("registration_introduction") ;
                    seatContent.setText(studyIntro);

                }catch (Exception e){ }
            }
            // A separate queue for the single intro request. Each of its callbacks stops it, so it
            // does no more work after the one reply.
            RequestQueue requestQueueRegistration = Volley.newRequestQueue(getActivity());

            StringRequest stringRequestRegistration = new StringRequest(Request.Method.POST, registrationURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Stopped before parsing, so the queue ends even when the parsing below
                    // throws.
                    requestQueueRegistration.stop();
                    try
                    {
                        //set information in pref
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("registration_info", Context.MODE_PRIVATE).edit();
                        // The raw reply is stored under the same key that is read above, so the
                        // next opening of this screen shows this text before its own refresh
                        // arrives.
                        editor.putString("registration_info" , response);
                        editor.apply();

                        // decode json
                        JSONObject jsonObject = null;
                        jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("registration_information");
                        studyIntro = jsonArray.getJSONObject(1).getString("registration_introduction") ;

                        // Replaces the cached intro with the fresh one; a parse failure is only
                        // logged and leaves the earlier text.
                        seatContent.setText(studyIntro);



                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("DDDD" , String.valueOf(e.getMessage()) );
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Only logged; the cached intro, if any, stays on screen.
                    Log.d("DDDD" , String.valueOf(error.getMessage()) );
                    requestQueueRegistration.stop();
                }
            });

            requestQueueRegistration.add(stringRequestRegistration);

            // student name
            studentName = view.findViewById(R.id.seat_student_name);
            studentName.setTypeface(typeFace);

            // father name
            fatherName = view.findViewById(R.id.seat_father_name);
            fatherName.setTypeface(typeFace);

            // target school
            targetSchool = view.findViewById(R.id.seat_target_school);
            targetSchool.setTypeface(typeFace);

            // last class title
            lastClass = view.findViewById(R.id.seat_last_class_title);
            lastClass.setTypeface(typeFace);

            // next class
            nextClass = view.findViewById(R.id.seat_next_class_title);
            nextClass.setTypeface(typeFace);

            // alert note
            alertNote = view.findViewById(R.id.seat_alert_text);
            alertNote.setTypeface(typeFace);

            // back button
            backBTN = view.findViewById(R.id.seat_back);
            backBTN.setTypeface(typeFace);
            backBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the activity's back handling and then finishes the host activity in any
                    // case, so the whole activity closes rather than only this fragment.
                    getActivity().onBackPressed();
                    getActivity().finish();
                }
            });

            // submit button
            submitBTN= view.findViewById(R.id.seat_submit);
            submitBTN.setTypeface(typeFace);

            // target schools spinner
            targetSchoolsSpinner= view.findViewById(R.id.seat_target_school_spinner);

            // setting adapter to show data in spinner
            ArrayAdapter<String> adapterSchoolString = new ArrayAdapter<String>(
                    getContext() , android.R.layout.simple_spinner_item , getResources().getStringArray(R.array.schools_spinner)){
                // Restyles the closed spinner's row in black, centred and in the custom font. The
                // cast holds because simple_spinner_item is a single TextView.
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // initilaize view
                    View view = super.getView(position, convertView, parent);

                    // initilaize textView

                    TextView textView = (TextView) view;
                    textView.setTextColor(Color.BLACK);
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    textView.setTypeface(typeFace);


                    return view;
                }

                // Applies the same styling to each row of the open dropdown list, which is
                // inflated from the support dropdown layout set below.
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {

                    View view = super.getDropDownView(position, convertView, parent);

                    // seting view to correct seeting

                    TextView textView = (TextView) view;
                    textView.setTextColor(Color.BLACK);
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    textView.setTypeface(typeFace);

                    return view;
                }
            };

            // setting drop down areas

            adapterSchoolString.setDropDownViewResource(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);

            // set spinner adapter

            targetSchoolsSpinner.setAdapter(adapterSchoolString);

            // on select listener for spinner
            targetSchoolsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A spinner also reports its initial selection once it is laid out, so this
                    // field holds the first entry's text even if the user never touches the
                    // spinner.
                    studentTargetSchoolString = (String) parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // next class spinner
            nextClassSpinner= view.findViewById(R.id.seat_next_class_spinner);

            // setting adapter to show data in spinner
            ArrayAdapter<String> adapterClassString = new ArrayAdapter<String>(
                    getContext() , android.R.layout.simple_spinner_item , getResources().getStringArray(R.array.school_stage_next)){
                // Same styling as the school spinner, here for the next-class list taken from
                // school_stage_next.
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // initilaize view
                    View view = super.getView(position, convertView, parent);

                    // initilaize textView

                    TextView textView = (TextView) view;
                    textView.setTextColor(Color.BLACK);
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    textView.setTypeface(typeFace);

                    return view;
                }
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {

                    View view = super.getDropDownView(position, convertView, parent);

                    // seting view to correct seeting

                    TextView textView = (TextView) view;
                    textView.setTextColor(Color.BLACK);
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    textView.setTypeface(typeFace);

                    return view;
                }
            };

            // setting drop down areas

            adapterClassString.setDropDownViewResource(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);

            // set spinner adapter

            nextClassSpinner.setAdapter(adapterClassString);

            // on select listener for spinner
            nextClassSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Holds the chosen next class; submit compares it with the fixed select label.
                    studentNextClassString = (String) parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // last class spinner
            lastClassSpinner= view.findViewById(R.id.seat_last_class_spinner);

            // setting adapter to show data in spinner
            ArrayAdapter<String> adapterClassStringLast = new ArrayAdapter<String>(
                    getContext() , android.R.layout.simple_spinner_item , getResources().getStringArray(R.array.school_stage_next)){
                // The last-class spinner uses the same school_stage_next array as the next-class
                // spinner, so both offer the same entries and the same select label.
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // initilaize view
                    View view = super.getView(position, convertView, parent);

                    // initilaize textView

                    TextView textView = (TextView) view;
                    textView.setTextColor(Color.BLACK);
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    textView.setTypeface(typeFace);

                    return view;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {

                    View view = super.getDropDownView(position, convertView, parent);

                    // seting view to correct seeting

                    TextView textView = (TextView) view;
                    textView.setTextColor(Color.BLACK);
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    textView.setTypeface(typeFace);

                    return view;
                }
            };

            // setting drop down areas

            adapterClassStringLast.setDropDownViewResource(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);

            // set spinner adapter

            lastClassSpinner.setAdapter(adapterClassStringLast);

            // on select listener for spinner
            lastClassSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Holds the chosen previous class, read by the submit checks and by getParams
                    // as "class".
                    studentLastClassString = (String) parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // alert Policy button
            alertPolicyBTN = view.findViewById(R.id.seat_alert_privacy_button);
            alertPolicyBTN.setTypeface(typeFace);

            alertPolicyBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the current entries to the policy screen, together with an extra
                    // "seats". The keys must match those read back in the restore block below,
                    // including the odd key studentNextClassString11.
                    Intent intent = new Intent (getActivity() , RegistrationPolicyActivity.class);
                    intent.putExtra("studentName" , studentName.getText().toString());
                    intent.putExtra("fatherName" , fatherName.getText().toString());
                    intent.putExtra("studentLastClassString" , studentLastClassString);
                    intent.putExtra("studentTargetSchoolString" , studentTargetSchoolString);
                    intent.putExtra("studentNextClassString11" , studentNextClassString);
                    intent.putExtra("seats" , "seats");
                    startActivity(intent);
                }
            });





            // restore the form after returning from the policy screen
            try {
                // Runs only after adapters and listeners are in place, so getPosition can look up
                // the saved text and each setSelection fires its listener, refilling the String
                // fields. For example, a saved school equal to the third array entry selects index
                // 2.
                if (readPolicy){
                    studentName.setText(getActivity().getIntent().getExtras().getString("studentName"));
                    fatherName.setText(getActivity().getIntent().getExtras().getString("fatherName"));
                    lastClassSpinner.setSelection(adapterClassStringLast.getPosition(getActivity().getIntent().getExtras().getString("studentLastClassString")));
                    targetSchoolsSpinner.setSelection(adapterSchoolString.getPosition(getActivity().getIntent().getExtras().getString("studentTargetSchoolString")));
                    nextClassSpinner.setSelection(adapterClassString.getPosition(getActivity().getIntent().getExtras().getString("studentNextClassString11")));
                }
            }catch (Exception e){
                // Any failure while reading the extras ends restoration at that point and shows a
                // short toast.
                Toast.makeText(getActivity(), "tt", Toast.LENGTH_SHORT).show();

            }




            //Instantiate the RequestQueue
             requestQueue = Volley.newRequestQueue(getActivity());

            // Checks run in a fixed order: both names, then previous class, target school and next
            // class. The first failing check shows its own message and nothing is sent.
            submitBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try
                    {


                        // Names are read from the views at click time, unlike the spinner values,
                        // which the listeners have already stored.
                        studentFullNameString = studentName.getText().toString();
                        studentFatherNameString = fatherName.getText().toString();

                        // An empty student or father name stops here with a toast asking to fill
                        // in all fields, before any spinner value is looked at.
                        if (studentFullNameString.equals("") || studentFatherNameString.equals("")  ){
                            Toast.makeText(getActivity(), "الرجاء التأكد من ملئ جميع الحقول", Toast.LENGTH_LONG).show();
                        }else if (studentLastClassString.equals("تحديد المرحلة")  ) {
                            Toast.makeText(getActivity(), "الرجاء تحديد المرحلة السابقة", Toast.LENGTH_LONG).show();
                        }else if (studentTargetSchoolString.equals("تحديد المدرسة")  ){
                            Toast.makeText(getActivity(), "الرجاء تحديد المدرسة", Toast.LENGTH_LONG).show();
                        }else if (studentNextClassString.equals("تحديد المرحلة")  ){
                            Toast.makeText(getActivity(), "الرجاء تحديد المرحلة القادمة", Toast.LENGTH_LONG).show();
                        } else {

                            // Without readPolicy no request is built; the else branch only asks
                            // the user to read and accept the instructions first.
                            if (readPolicy){
                                // submit data to server


                                alertDialog.show();
                                 // The title, message and button views of the dialog exist only
                                 // after show(), so they are looked up and given the custom font
                                 // here.
                                 TextView messageText = alertDialog.getWindow().findViewById(android.R.id.message);
                                 TextView alerTitleText = alertDialog.getWindow().findViewById(R.id.alertTitle);
                                 Button alerBTN1 = alertDialog.getWindow().findViewById(android.R.id.button1);
                                 Button alerBTN2 = alertDialog.getWindow().findViewById(android.R.id.button2);
                                messageText.setTypeface(typeFace);
                                alerTitleText.setTypeface(typeFace);
                                alerBTN1.setTypeface(typeFace);
                                alerBTN2.setTypeface(typeFace);



                                 // A new request is built on each valid click and kept in the
                                 // stringRequest field. Volley calls its listeners on the main
                                 // thread, so they can touch views and dialogs directly.
                                 stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        if (getActivity() == null) {
                                            return; // the form was left before the answer came
                                        }
                                        try
                                        {
                                            //parsing http response to JSON object
                                            JSONObject jsonObject = new JSONObject(response).getJSONObject("seats");


                                            // Status "true", as in {"seats":{"status":"true"}}:
                                            // the dialog is dismissed, MainActivity is started and
                                            // this activity finishes.
                                            if (jsonObject.getString("status").equals("true")){
                                                alertDialog.dismiss(); // the screen closes below

                                                Intent intent = new Intent(getActivity() , MainActivity.class);
                                                startActivity(intent);
                                                Toast.makeText(getActivity(), "تم تثبيت المقعد بنجاح", Toast.LENGTH_LONG).show();
                                                getActivity().finish();
                                            } else if (jsonObject.getString("status").equals("duplicate") ) {
                                                // if name already registered.
                                                alertDialog.hide();
                                                // Status "duplicate": hide keeps the dialog object
                                                // so the next submit can show it again, and the
                                                // toast says the name was already registered.
                                                Toast.makeText(getActivity(), "الاسم المستخدم تم تسجيله سابقا", Toast.LENGTH_LONG).show();
                                            } else {
                                                // if there error happened in server parsing .
                                                alertDialog.hide();
                                                // Any other status value gets the general retry
                                                // message, the same as an unparseable reply.
                                                Toast.makeText(getActivity(), "حصل خطأ في عملية تثبيت المقعد ... يرجى المحاولة مرة أخرى", Toast.LENGTH_LONG).show();
                                            }




                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // A reply that cannot be parsed is handled like an
                                            // unknown status: dialog hidden and retry message
                                            // shown.
                                            alertDialog.hide();
                                            Toast.makeText(getActivity(), "حصل خطأ في عملية تثبيت المقعد ... يرجى المحاولة مرة أخرى", Toast.LENGTH_LONG).show();
                                        }




                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        if (getActivity() == null) {
                                            return; // the form was left before the answer came
                                        }
                                        // Network or HTTP failure: the dialog is hidden and a
                                        // try-again-later message is shown.
                                        alertDialog.hide();
                                        Toast.makeText(getActivity(), "حصل خطأ في عملية التسجيل يرجى المحاولة مرة أخرى لاحقا", Toast.LENGTH_LONG).show();
                                        // The shared queue is stopped until the next submit starts
                                        // it again.
                                        requestQueue.stop();
                                    }
                                }){
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        Map <String , String> params = new HashMap<>();
                                        params.put("name",studentFullNameString);
                                        params.put("father",studentFatherNameString);
                                        params.put("school", studentTargetSchoolString);
                                        params.put("class", studentLastClassString);
                                        params.put("new_class", studentNextClassString);
                                        return params;
                                    }
                                };

                                // start() is needed because the error path and onDestroyView can
                                // leave the shared queue stopped. Volley's start first stops any
                                // running dispatchers, so calling it on a running queue is
                                // harmless.
                                requestQueue.start();
                                requestQueue.add(stringRequest);

                            } else {
                                Toast.makeText(getActivity(), "الرجاء قراءة التعليمات ... والموافقة عليها ", Toast.LENGTH_LONG).show();
                            }

                        }

                    }catch (Exception e){

                    }
                }
            });


        }catch (Exception e){

        }


        // The view is returned even if setup inside the try stopped partway.
        return view;
    }

    @Override
    public void onDestroyView() {
        // Replies that still reach the seat callbacks after the fragment is detached return early
        // on their null-activity checks.
        super.onDestroyView();
        // The submit queue lives as long as the form's view.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
