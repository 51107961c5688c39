/*
 * Signs a user in against the school server and, on success, records the session before opening
 * MainActivity. A submit tap sends both fields to retrieval.php and parses a "login" array from
 * the reply. A true status stores the participant id and credentials under the "Login"
 * preferences, then POSTs to login_status.php. That second reply resets the selected student to 0,
 * starts a third request to account_data.php whose body is cached, and moves on to MainActivity
 * without waiting for it. Network or parse failures hide the progress dialog and show a toast,
 * leaving the form open for another try.
 */
package com.velsaro.alqada.alqada;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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

public class Login extends AppCompatActivity {

    Button loginButtonSubmit, loginButtonBack;
    EditText loginUsername, loginPassword;
    AlertDialog.Builder builder;
    public Typeface typeFace;
    /**
     * URL holds the most recently built retrieval.php address and is rebuilt on every submit with
     * non-empty fields.
     */
    String loginUsernameOutPut, loginPasswordOutPut, URL;
    ProgressDialog dialog;
    RequestQueue requestQueue;


    SharedPreferences userStatus, studentSharedPreferences;
    /**
     * Starts as "false" and is set to "Logged ON" only after the server reports a true status. The
     * login_status.php handler checks it before fetching account data.
     */
    String status = "false";
    /**
     * Fallback returned when a key is missing from the "Login" preferences.
     */
    String DEFAULT = "NA";
    /**
     * idParticipant is copied from the login reply so that getParams of the login_status.php
     * request can send it.
     */
    String idParticipant, studentSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The font is loaded once from assets and applied to the title, both fields and both
        // buttons.
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/stvr.ttf");
        builder = new AlertDialog.Builder(this);
        // Field queue used only for the first retrieval.php request. Its error handler stops it,
        // and the submit handler restarts it.
        requestQueue = Volley.newRequestQueue(this);
        builder = new AlertDialog.Builder(this);

        TextView loginTitle = findViewById(R.id.login_title);
        loginTitle.setTypeface(typeFace);

        loginUsername = findViewById(R.id.login_user_name);
        loginUsername.setTypeface(typeFace);

        loginPassword = findViewById(R.id.login_password);
        loginPassword.setTypeface(typeFace);

        // Shown while the requests run. It is cancelable by the back key but not by touching
        // outside it.
        dialog = new ProgressDialog(this);
        dialog.setMessage("جاري تسجيل الدخول ...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Cancelling the wait opens MainActivity without finishing this activity, so the requests
        // already queued still run and can still change preferences.
        dialog.setOnCancelListener(dialog -> {
            Intent login = new Intent(Login.this, MainActivity.class);
            startActivity(login);
        });

        loginButtonSubmit = findViewById(R.id.login_button_submit);
        loginButtonSubmit.setTypeface(typeFace);

        loginButtonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loginUsernameOutPut = loginUsername.getText().toString();
                loginPasswordOutPut = loginPassword.getText().toString();

                // Only exact empty strings are rejected, so a field holding just spaces still goes
                // to the server.
                if (loginUsernameOutPut.equals("") || loginPasswordOutPut.equals("")) {
                    Toast.makeText(Login.this, "الرجاء التأكد من ملئ جميع الحقول", Toast.LENGTH_SHORT).show();
                } else {

                    dialog.show();

                    // Credentials travel as query parameters. Uri.encode escapes reserved
                    // characters, so a username like "a&b" is sent as "a%26b" and cannot inject an
                    // extra parameter.
                    URL = SchoolServer.url() + "/_mobile_data/api/retrieval.php?username=" + Uri.encode(loginUsernameOutPut) + "&password=" + Uri.encode(loginPasswordOutPut);

                    // Log the request without the password
                    Log.d("LinkLink2", URL.substring(0, URL.indexOf("&password=")));

                    final StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // The reply must look like
                                        // {"login":[{"status":...,"participant_id":...}]}. A
                                        // missing key, a non-array value or an empty array throws
                                        // JSONException, which lands in the catch below as a
                                        // network error toast.
                                        JSONArray jsonArray = jsonObject.getJSONArray("login");
                                        JSONObject object = jsonArray.getJSONObject(0);

                                        // Any status value other than the string "true" counts as
                                        // wrong credentials.
                                        if (object.getString("status").equals("true")) {

                                            status = "Logged ON";

                                            // apply() writes asynchronously, but the in-memory
                                            // values are visible at once. The later reads from
                                            // userStatus in the login_status.php handler therefore
                                            // see them.
                                            userStatus = getSharedPreferences("Login", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = userStatus.edit();
                                            editor.putString("status", status);
                                            editor.putString("ID", object.getString("participant_id"));
                                            editor.putString("username", loginUsernameOutPut);
                                            editor.putString("password", loginPasswordOutPut);
                                            editor.apply();

                                            idParticipant = object.getString("participant_id");

                                            // This local queue shadows the field of the same name.
                                            // The stop calls inside the login_status.php handlers
                                            // stop only this queue, not the one used for
                                            // retrieval.php.
                                            RequestQueue requestQueue = Volley.newRequestQueue(Login.this.getBaseContext());

                                            String url = SchoolServer.url() + "/_mobile_data/api/login_status.php";

                                            // Tells the server the participant is logged in. Its
                                            // form body comes from getParams below.
                                            StringRequest stringRequest2 = new StringRequest(Request.Method.POST, url,
                                                    new Response.Listener<String>() {
                                                        @Override
                                                        public void onResponse(String response) {
                                                            requestQueue.stop();

                                                            studentSharedPreferences = getSharedPreferences("selectStudent", MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = studentSharedPreferences.edit();
                                                            // Any new login resets the chosen student index to
                                                            // 0.
                                                            editor.putString("studentSelector", String.valueOf(0));
                                                            editor.apply();

                                                            // status was set to "Logged ON" before this request
                                                            // was queued, so on this path the account data fetch
                                                            // is always started.
                                                            if (status.equals("Logged ON")) {

                                                                final String id = userStatus.getString("ID", DEFAULT);
                                                                final String username = userStatus.getString("username", DEFAULT);
                                                                final String password = userStatus.getString("password", DEFAULT);

                                                                // The credentials and id are read back from
                                                                // preferences rather than from the local strings, so
                                                                // the request uses exactly what was stored.
                                                                String url = SchoolServer.url() + "/_mobile_data/api/account_data.php?username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&participant_id=" + Uri.encode(id);
                                                                // Each account data fetch gets its own queue,
                                                                // stopped by whichever handler runs first.
                                                                final RequestQueue requestQueue = Volley.newRequestQueue(Login.this.getBaseContext());
                                                                final StringRequest stringRequest = new StringRequest(
                                                                        Request.Method.POST,
                                                                        url,
                                                                        new Response.Listener<String>() {
                                                                            @Override
                                                                            public void onResponse(String response) {
                                                                                requestQueue.stop();
                                                                                try {

                                                                                    // The raw response text is cached unparsed under
                                                                                    // "accountData" for other screens to read.
                                                                                    SharedPreferences sharedPreferences = getSharedPreferences("accountData", MODE_PRIVATE);
                                                                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                                                                    editor.putString("accountData", response);
                                                                                    editor.apply();

                                                                                } catch (Exception e) {
                                                                                }
                                                                            }
                                                                        },
                                                                        new Response.ErrorListener() {
                                                                            @Override
                                                                            public void onErrorResponse(VolleyError error) {
                                                                                requestQueue.stop();
                                                                            }
                                                                        });
                                                                requestQueue.add(stringRequest);
                                                            }


                                                            // Reads back the selector just written, so
                                                            // studentSelector ends up as "0".
                                                            studentSharedPreferences = getSharedPreferences("selectStudent", MODE_PRIVATE);
                                                            studentSelector = studentSharedPreferences.getString("studentSelector", "0");

                                                            // Navigation happens right after the account data
                                                            // request is queued. MainActivity may therefore
                                                            // start before "accountData" is written.
                                                            Intent login = new Intent(Login.this, MainActivity.class);
                                                            startActivity(login);
                                                            // Dismissed before finish() so the dialog is not
                                                            // left attached to a finishing activity.
                                                            dialog.dismiss();
                                                            finish();

                                                        }
                                                    },
                                                    new Response.ErrorListener() {
                                                        @Override
                                                        public void onErrorResponse(VolleyError error) {
                                                            requestQueue.stop();
                                                            // hide() keeps the dialog object so the next submit
                                                            // can show it again.
                                                            dialog.hide();
                                                            Toast.makeText(Login.this, "يوجد خلل في الشبكة", Toast.LENGTH_LONG).show();
                                                        }
                                                    }) {
                                                @Override
                                                protected Map<String, String> getParams() throws AuthFailureError {
                                                    Map<String, String> params = new HashMap<>();
                                                    params.put("operation", "logged_in");
                                                    params.put("id", idParticipant);
                                                    return params;
                                                }
                                            };
                                            requestQueue.add(stringRequest2);

                                        } else {
                                            // A rejected login leaves the stored preferences
                                            // untouched and lets the user edit the fields and
                                            // resubmit.
                                            dialog.hide();
                                            Toast.makeText(Login.this, "يرجى التأكد من ادخال البيانات بشكل صحيح", Toast.LENGTH_LONG).show();
                                        }

                                    } catch (JSONException e) {
                                        // A malformed or unexpected reply is reported to the user
                                        // as the same network error as a failed request.
                                        e.printStackTrace();
                                        dialog.hide();
                                        Toast.makeText(Login.this, "يوجد خلل في الشبكة", Toast.LENGTH_LONG).show();
                                    }

                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    dialog.hide();
                                    Toast.makeText(Login.this, "يوجد خلل في الشبكة", Toast.LENGTH_LONG).show();
                                    // Stopping the field queue on failure is why the submit
                                    // handler calls start() before adding each request.
                                    requestQueue.stop();
                                }
                            });
                    requestQueue.start(); // a network error stops the queue, so a retry starts it again
                    requestQueue.add(stringRequest);

                }


            }
        });

        loginButtonBack = findViewById(R.id.login_button_back);
        loginButtonBack.setTypeface(typeFace);

        loginButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to onBackPressed, which in this class also finishes the activity.
                onBackPressed();
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then finish() ends this screen even if the default
        // handling did not.
        super.onBackPressed();
        finish();
    }
}
