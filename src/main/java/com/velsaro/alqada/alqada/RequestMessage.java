/*
 * Lets a logged-in account send a message request to the school server. onCreate sets one asset
 * font on the views and reads the account name and ID from the JSON cached under "accountData". On
 * submit it checks the three fields, URL-encodes the values into a query string, and posts it
 * through a Volley queue. The reply's status decides what happens next: success opens MainActivity
 * and finishes this screen, while failure keeps it open for another try. A progress dialog covers
 * the send, and cancelling that dialog opens MainActivity.
 */
package com.velsaro.alqada.alqada;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views and request state are instance fields because the anonymous click, response and error
 * listeners created in onCreate read and write them after onCreate has returned.
 */
public class RequestMessage extends AppCompatActivity {

    EditText requestStudent, requestSubject, requestDetails; // fields
    Button requestSubmit, requestBack;
    public Typeface typeFace;
    TextView requestTitle;
    RequestQueue requestQueue; // volley
    StringRequest stringRequest; // volley

    AlertDialog.Builder builder;  // dialogs
    ProgressDialog dialog; // progress dialog

    /**
     * The three request strings are replaced by their URL-encoded forms on each submit. They are
     * read again from the EditTexts on the next click, so encoding never stacks across retries.
     * accountName and accountId stay null when the cached JSON cannot be parsed, and the submit
     * handler checks for that.
     */
    String requestStudentString, requestSubjectString, requestDetailsString,
            URL, accountName, accountId; // request variables

    //----------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_message);

        // fonts
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/stvr.ttf");

        // request student
        requestStudent = findViewById(R.id.request_student);
        requestStudent.setTypeface(typeFace);

        // request title
        requestTitle = findViewById(R.id.request_title);
        requestTitle.setTypeface(typeFace);

        // request subject
        requestSubject = findViewById(R.id.request_subject);
        requestSubject.setTypeface(typeFace);

        // request details
        requestDetails = findViewById(R.id.request_details);
        requestDetails.setTypeface(typeFace);

        // request submit
        requestSubmit = findViewById(R.id.request_submit);
        requestSubmit.setTypeface(typeFace);

        // One queue serves this activity for its whole life. The submit handler starts it before
        // each add, and onErrorResponse and onDestroy stop it.
        requestQueue = Volley.newRequestQueue(this); // queue that sends requests to the server

        // progress dialog
        builder = new AlertDialog.Builder(RequestMessage.this);
        // The back key can cancel the dialog but an outside touch cannot. Cancelling starts
        // MainActivity without finishing this screen, while any request already queued keeps
        // running.
        dialog = new ProgressDialog(RequestMessage.this);
        dialog.setMessage("جاري ارسال الرسالة ...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false); // don't hide even when touch outside
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Intent i = new Intent(RequestMessage.this, MainActivity.class);
                startActivity(i);
            }
        });

        // get account data from cache
        if(this.getSharedPreferences("accountData", MODE_PRIVATE) != null)
        { // don't run if cache empty
            SharedPreferences sharedPreferences = this.getSharedPreferences("accountData", MODE_PRIVATE);
            // When nothing usable is cached, the JSON parsing below throws and the catch leaves
            // both account fields null, so sending is refused later instead of crashing here.
            String account = sharedPreferences.getString("accountData", "");

            JSONObject jsonObject = null; // Parsing JSON responses
            try {
                jsonObject = new JSONObject(account); // root object
                // Expected shape is {"accountData":[{"userName":...,"ID":...}]}, and only the
                // first element of the array is read. A missing key or an empty array throws
                // JSONException.
                JSONArray jsonArray = jsonObject.getJSONArray("accountData"); // array & key
                JSONObject line = jsonArray.getJSONObject(0); // json objects come in lines
                // get requested data from each line
                accountName = line.getString("userName");
                accountId = line.getString("ID");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // onClick
        requestSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // variables value
                requestStudentString = requestStudent.getText().toString();
                requestSubjectString = requestSubject.getText().toString();
                requestDetailsString = requestDetails.getText().toString();

                // check fields are empty
                if(requestStudentString.equals("") || requestSubjectString.equals("") || requestDetailsString.equals("")){
                    Toast.makeText(RequestMessage.this, "الرجاء التأكد من ملئ جميع الحقول"
                            , Toast.LENGTH_LONG).show();
                }else if(accountName == null || accountId == null){ // no cached account to send from
                    Toast.makeText(RequestMessage.this, "حصل خطأ في عملية الارسال يرجى المحاولة مرة أخرى"
                            , Toast.LENGTH_LONG).show();
                }else{
                    dialog.show(); // wait to send

                    // encode arabic characters to send to URL; the account fields stay plain for a retry
                    String participant = accountName, participantId = accountId;
                    // Java requires every platform to support UTF-8, so the catch only satisfies
                    // the checked exception. If it did run, the unencoded value would be kept.
                    try { participant = URLEncoder.encode(accountName,"utf-8");
                    } catch (UnsupportedEncodingException e) { e.printStackTrace(); }
                    try { participantId = URLEncoder.encode(accountId,"utf-8");
                    } catch (UnsupportedEncodingException e) { e.printStackTrace(); }
                    try { requestSubjectString = URLEncoder.encode(requestSubjectString,"utf-8");
                    } catch (UnsupportedEncodingException e) { e.printStackTrace(); }
                    try { requestDetailsString = URLEncoder.encode(requestDetailsString,"utf-8");
                    } catch (UnsupportedEncodingException e) { e.printStackTrace(); }
                    // After this the five values are joined into the query string of URL. No body
                    // parameters are supplied to the POST request, so every value travels in the
                    // URL itself.
                    try { requestStudentString = URLEncoder.encode(requestStudentString,"utf-8");
                    } catch (UnsupportedEncodingException e) { e.printStackTrace(); }

                    // domain
                    URL = SchoolServer.url() + "/_mobile_data/api/request.php?" +
                            "participant=" + participant +
                            "&participant_id=" + participantId +
                            "&title=" + requestSubjectString +
                            "&content=" + requestDetailsString +
                            "&student=" + requestStudentString;

                    // send request
                    stringRequest = new StringRequest(Request.Method.POST, URL,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    JSONObject jsonObject;
                                    try {
                                        // The expected reply is {"request":[{"status":"true"}]},
                                        // and status is compared as the string "true". A malformed
                                        // reply is shown as a failure.
                                        jsonObject = new JSONObject(response);
                                        JSONArray jsonArray = jsonObject.getJSONArray("request");
                                        JSONObject object = jsonArray.getJSONObject(0);

                                        // Only the exact string "true" counts as success. Any
                                        // other value, including "True" or "1", takes the failure
                                        // branch.
                                        if(object.getString("status").equals("true")){
                                            // success
                                            Intent i = new Intent(RequestMessage.this, MainActivity.class);
                                            Toast.makeText(RequestMessage.this
                                                    , "تم ارسال رسالتك بنجاح .. سيتم مراجعتها من قبل الادارة "
                                                    , Toast.LENGTH_LONG).show(); // show toast
                                            // The dialog is dismissed before finish so its window
                                            // does not outlive the activity that owns it.
                                            startActivity(i); // send
                                            dialog.dismiss(); // close progress bar with the screen
                                            finish();
                                        }else{
                                            // failed
                                            dialog.hide(); // hide progress bar
                                            Toast.makeText(RequestMessage.this
                                                    , "حصل خطأ في عملية الارسال يرجى المحاولة مرة أخرى"
                                                    , Toast.LENGTH_LONG).show(); // show toast

                                        } // else
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        dialog.hide(); // hide progress bar
                                        Toast.makeText(RequestMessage.this
                                                , "حصل خطأ في عملية الارسال يرجى المحاولة مرة أخرى"
                                                , Toast.LENGTH_LONG).show(); // show toast
                                    } // try_catch

                                } // onResponse
                            }, // listener
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Runs on network failures, timeouts and HTTP error codes. The
                                    // reply body is not parsed here.
                                    dialog.hide(); // hide progress bar
                                    Toast.makeText(RequestMessage.this
                                            , "عذرا .. يوجد خلل في اتصال الانترنت"
                                            , Toast.LENGTH_LONG).show();
                                    // Once stopped, the queue does not dispatch anything added
                                    // later until requestQueue.start is called again in the submit
                                    // handler.
                                    requestQueue.stop();
                                } // on error response
                            }); // listener

                    requestQueue.start(); // an error stops the queue, so a retry starts it again
                    requestQueue.add(stringRequest);
                }
            }
        });

        // back button
        requestBack = findViewById(R.id.request_back);
        requestBack.setTypeface(typeFace);
        requestBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overridden onBackPressed below already calls finish, so both routes end this
                // activity.
                onBackPressed(); // back to previous screen
                finish(); // close RequestMessage
            }
        });
    }// on create

    //----------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed()
    {
        // Shared by the hardware back key and the back button's click listener.
        super.onBackPressed();
        finish();

    } // on back pressed
    //----------------------------------------------------------------------------------------------
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stopping the dispatchers here means requests still waiting in the queue are not sent
        // after the screen is gone.
        requestQueue.stop(); // the queue lives as long as the screen

    } // on destroy
    //----------------------------------------------------------------------------------------------
} // public class
