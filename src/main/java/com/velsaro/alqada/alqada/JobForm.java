/*
 * Collects a job application on one screen and sends it to the school server. onCreate binds every
 * view, applies one asset font to them, fills five spinners from string arrays, and wires up the
 * birth-date picker, the license row, a progress dialog and a success dialog. Spinner listeners
 * and the submit handler share the String OutPut fields. The handler reloads those fields from the
 * views, checks them in a fixed order, URL-encodes each one in place, joins them into one query
 * string and queues a single Volley POST. The reply's status field decides between the success
 * dialog and an error toast.
 */
package com.velsaro.alqada.alqada;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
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
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose behaviour is all set up in onCreate. Apart from the back-key override, every
 * action runs in a listener created there, so the views and dialogs kept in fields live as long as
 * the activity.
 */
public class JobForm extends AppCompatActivity {

    /**
     * Loaded once in onCreate from the app's assets, then set on every label, input, button,
     * dialog text and spinner row. It must be assigned before any adapter below draws a row,
     * because the adapters read this field each time they build a view.
     */
    public Typeface typeFace;
    TextView descriptoinTitle, descriptoinContent, contentAlert, jobLicsence, titleAlert, titleAlertSchool, primaryAlertSchool, boysAlertSchool, girlsAlertSchool, regNumberAlert, jobBirthCityTitle, jobFormBirthdayDateValue, jobFormTargetSchoolValue, computerSkillsTitle, genderTitle, graduateTitle, averageTitle, socialLifeTitle;
    Button finishAlertButton, finishAlertButtonSchoolSubmit, finishAlertButtonSchoolCancel, jobFormButtonSubmit, jobFormButtonCancel;
    AlertDialog.Builder alertNumber, alertNumberSchool;
    AlertDialog dialogNumber, dialogNumberSchool;
    Spinner computerSkillsSpinner, averageSpinner, birthCitySpinner, targetSchoolsSpinner, socialLifeSpinner, graduateSpinner, genderSpinner;
    ProgressDialog dialog;
    CheckBox licenseCheckbox, primaryCheckbox, boysCheckbox, girlsCheckbox, primaryCB, boysCB, girlsCB;
    View licenseCheckboxLayout, primaryCheckboxLayout, boysCheckboxLayout, girlsCheckboxLayout;
    View schoolAlertCustomView;
    String[] schoolsList;
    ArrayList<Integer> school = new ArrayList<>();
    boolean[] checkedSchool;
    /**
     * Created once in onCreate. The error listener stops it and the submit handler starts it again
     * before each add, so the same queue serves every attempt.
     */
    RequestQueue requestQueue;
    StringRequest stringRequest;
    String URL;
    /**
     * Assigned in onCreate only after the birthday click listener is registered. This works
     * because the click listener reads the field when a tap happens, and by then onCreate has
     * returned.
     */
    private DatePickerDialog.OnDateSetListener datePicker;
    EditText jobFormPersonFullName, jobFormPersonGraduationYear, jobFormPersonCollege, jobFormPersonDepartment, jobFormPersonKidsNumber, jobFormContactFullAddress, jobFormContactMobileOne, jobFormSkillsWorkHistory, jobFormSkillsExpertHistory, jobFormSkillsExpertYear, jobFormComputerLanguagesPrograms, jobFormComputerLanguagesLanguages,jobFormSpecialCourses;
    /**
     * Each field first holds the raw text read from a view or spinner. Once a submit passes
     * validation, it holds the URL-encoded form of that text, which is what goes into the request
     * address.
     */
    String jobFormTargetSchoolOutPut, jobFormPersonFullNameOutPut, jobFormPersonGenderOutPut, jobFormPersonBirthdayOutPut, jobFormPersonCollegeOutPut, jobFormPersonGraduateOutPut, jobFormPersonDepartmentOutPut, jobFormPersonGraduationYearOutPut, jobFormPersonAverageOutPut, jobFormPersonLifeStatusOutPut, jobFormPersonKidsNumberOutPut, jobFormContactFullAddressOutPut, jobFormContactMobileOneOutPut, jobFormSkillsWorkHistoryOutPut, jobFormComputerSkillsOutPut, jobFormComputerLanguagesPogramsOutPut,jobFormSpecialCuorsesOutPut;
    String dateTime;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below; otherwise each lookup returns
        // null and the first setTypeface call throws.
        setContentView(R.layout.activity_job_form);

//Titles TypeFace
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/stvr.ttf");
        // The same Typeface instance is shared by all views, so the font file is read only once
        // per activity creation.
        descriptoinTitle = findViewById(R.id.job_form_title);
        descriptoinTitle.setTypeface(typeFace);
        descriptoinContent = findViewById(R.id.job_form_content);
        descriptoinContent.setTypeface(typeFace);
        jobLicsence = findViewById(R.id.job_form_license_content);
        jobLicsence.setTypeface(typeFace);
        TextView jobFormTargetSchool= findViewById(R.id.job_form_target_school);
        jobFormTargetSchool.setTypeface(typeFace);






        //InitialiZe Request Queue
        requestQueue = Volley.newRequestQueue(this);

        //Handle School List Selection
        schoolsList = getResources().getStringArray(R.array.schools_names);
        // Holds one flag per entry of the schools_names array, all false at first, so flag i lines
        // up with schoolsList[i].
        checkedSchool = new boolean[schoolsList.length];


        //initializing target checkBox

        boysCB = findViewById(R.id.boys_check_box);
        // boysCB sits in the activity layout, not in the school dialog; onCreate and every submit
        // press set it to checked.
        boysCB.setTypeface(typeFace);



        //School Choice Dialog

        alertNumberSchool = new AlertDialog.Builder(this);
        // With cancelable false, neither back nor an outside tap closes the school dialog; only
        // its submit button hides it.
        alertNumberSchool.setCancelable(false);
        View viewNumberSchool = getLayoutInflater().inflate(R.layout.school_choise_alert_dialog, null);
        titleAlertSchool = viewNumberSchool.findViewById(R.id.school_choise_alert_dialog_title);
        primaryAlertSchool = viewNumberSchool.findViewById(R.id.school_choise_primary_text);
        boysAlertSchool = viewNumberSchool.findViewById(R.id.school_choise_boys_text);
        girlsAlertSchool = viewNumberSchool.findViewById(R.id.school_choise_girls_text);
        finishAlertButtonSchoolSubmit = viewNumberSchool.findViewById(R.id.school_choise_alert_dialog_submit);
        finishAlertButtonSchoolCancel = viewNumberSchool.findViewById(R.id.school_choise_alert_dialog_cancel);
        titleAlertSchool.setTypeface(typeFace);
        primaryAlertSchool.setTypeface(typeFace);
        boysAlertSchool.setTypeface(typeFace);
        girlsAlertSchool.setTypeface(typeFace);
        schoolAlertCustomView = getLayoutInflater().inflate(R.layout.school_choise_alert_dialog, null);
        primaryCheckbox = schoolAlertCustomView.findViewById(R.id.school_choise_primary_check_box);
        boysCheckbox = schoolAlertCustomView.findViewById(R.id.school_choise_boys_check_box);
        girlsCheckbox = schoolAlertCustomView.findViewById(R.id.school_choise_girls_check_box);

        alertNumberSchool.setView(viewNumberSchool);
        // create builds the dialog from the builder's settings as they stand now, so the
        // cancelable flag and the custom view have to be set first, as they are above.
        dialogNumberSchool = alertNumberSchool.create();
        finishAlertButtonSchoolSubmit.setTypeface(typeFace);
        finishAlertButtonSchoolCancel.setTypeface(typeFace);
        finishAlertButtonSchoolSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide keeps the dialog object, so the same instance can be shown again later with
                // its views in the state they were left in.
                dialogNumberSchool.hide();

            }
        });



        computerSkillsSpinner = findViewById(R.id.student_school_computer_skills_spinner);
        genderSpinner = findViewById(R.id.student_gender_spinner);
        graduateSpinner = findViewById(R.id.job_form_graduate_spinner);
        averageSpinner = findViewById(R.id.job_form_average_spinner);
        socialLifeSpinner = findViewById(R.id.job_form_life_status_spinner);


        //computer skills Spinner Values

        ArrayAdapter computerSkillsAdapter = new ArrayAdapter<String>(JobForm.this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.computer_skills_spinner)) {


            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super builds or recycles the row from simple_spinner_item, whose root is a
                // TextView, which is why the cast holds. The closed spinner then shows its
                // selection in the shared font, black, centred, at 16, a size that setTextSize
                // with one argument treats as scaled pixels.
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v;
                tv.setTypeface(typeFace);

                tv.setTextColor(Color.BLACK);
                //Setting the Text Alignment
                tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                tv.setTextSize(16);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Gives the rows of the open drop-down list the same styling. Those rows come from
                // the layout passed to setDropDownViewResource, so without this override they
                // would keep the default look.
                View v = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) v;
                tv.setTypeface(typeFace);

                tv.setTextColor(Color.BLACK);
                //Setting the Text Alignment
                tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                tv.setTextSize(16);
                return v;
            }
        };
        // Open-list rows use the AppCompat item layout, while the closed spinner keeps
        // simple_spinner_item from the constructor.
        computerSkillsAdapter.setDropDownViewResource(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);
        computerSkillsSpinner.setAdapter(computerSkillsAdapter);
        computerSkillsTitle = findViewById(R.id.job_form_computer_skills_title);
        computerSkillsTitle.setTypeface(typeFace);

        computerSkillsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Stores the label of the chosen entry. A Spinner also reports its first selection
                // once it is laid out, so this field is set before the user picks anything. The
                // submit handler reads the spinner again before checking, so this value is always
                // replaced.
                jobFormComputerSkillsOutPut = adapterView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        //Gender Spinner

        ArrayAdapter genderAdapter = new ArrayAdapter<String>(JobForm.this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.gender_spinner)) {


            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The gender, graduate, average and life-status adapters repeat the
                // computer-skills styling exactly. Only the string array and the field their
                // listener fills differ, so a styling change has to be made in all ten overrides.
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v;
                tv.setTypeface(typeFace);

                tv.setTextColor(Color.BLACK);
                //Setting the Text Alignment
                tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                tv.setTextSize(16);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) v;
                tv.setTypeface(typeFace);

                tv.setTextColor(Color.BLACK);
                //Setting the Text Alignment
                tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                tv.setTextSize(16);
                return v;
            }
        };
        genderAdapter.setDropDownViewResource(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genderAdapter);
        genderTitle = findViewById(R.id.job_form_gender);
        genderTitle.setTypeface(typeFace);

        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // At submit time the gender label is compared with a fixed sentinel literal, and
                // an equal label blocks sending. The first entry of gender_spinner is therefore
                // what the user must change.
                jobFormPersonGenderOutPut = adapterView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Graduate Spinner

        ArrayAdapter graduateAdapter = new ArrayAdapter<String>(JobForm.this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.graduate_spinner)) {


            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v;
                tv.setTypeface(typeFace);

                tv.setTextColor(Color.BLACK);
                //Setting the Text Alignment
                tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                tv.setTextSize(16);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) v;
                tv.setTypeface(typeFace);

                tv.setTextColor(Color.BLACK);
                //Setting the Text Alignment
                tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                tv.setTextSize(16);
                return v;
            }
        };
        graduateAdapter.setDropDownViewResource(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);
        graduateSpinner.setAdapter(graduateAdapter);
        graduateTitle = findViewById(R.id.job_form_graduate);
        graduateTitle.setTypeface(typeFace);

        graduateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The graduate label is checked twice on submit: once against the sentinel
                // literal, and again in the empty-field test.
                jobFormPersonGraduateOutPut = adapterView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Average Spinner

        ArrayAdapter averageAdapter = new ArrayAdapter<String>(JobForm.this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.average_spinner)) {


            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v;
                tv.setTypeface(typeFace);

                tv.setTextColor(Color.BLACK);
                //Setting the Text Alignment
                tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                tv.setTextSize(16);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) v;
                tv.setTypeface(typeFace);

                tv.setTextColor(Color.BLACK);
                //Setting the Text Alignment
                tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                tv.setTextSize(16);
                return v;
            }
        };
        averageAdapter.setDropDownViewResource(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);
        averageSpinner.setAdapter(averageAdapter);
        averageTitle = findViewById(R.id.job_form_average);
        averageTitle.setTypeface(typeFace);

        averageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The average label is checked against the same sentinel literal as gender before
                // sending.
                jobFormPersonAverageOutPut = adapterView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Social Life Status

        ArrayAdapter socialLifeAdapter = new ArrayAdapter<String>(JobForm.this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.life_status_spinner)) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v;
                tv.setTypeface(typeFace);

                tv.setTextColor(Color.BLACK);
                //Setting the Text Alignment
                tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                tv.setTextSize(16);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) v;
                tv.setTypeface(typeFace);

                tv.setTextColor(Color.BLACK);
                //Setting the Text Alignment
                tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                tv.setTextSize(16);
                return v;
            }
        };
        socialLifeAdapter.setDropDownViewResource(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);
        socialLifeSpinner.setAdapter(socialLifeAdapter);
        socialLifeTitle = findViewById(R.id.job_form_social_life);
        socialLifeTitle.setTypeface(typeFace);

        socialLifeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The life-status label goes out as the social_status parameter once it differs
                // from the sentinel.
                jobFormPersonLifeStatusOutPut = adapterView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        //TypeFace for Some Sections Titles

        TextView jobFormPerson = findViewById(R.id.job_form_person);
        jobFormPerson.setTypeface(typeFace);
        jobFormPersonFullName = findViewById(R.id.job_form_person_full_name);
        jobFormPersonFullName.setTypeface(typeFace);
        TextView jobFormPersonBirdthDateTitle = findViewById(R.id.job_form_person_birthdate_title);
        jobFormPersonBirdthDateTitle.setTypeface(typeFace);
        // Until the picker writes a date, this TextView keeps the text from the layout. Submit
        // compares it with a fixed literal and refuses to send while the two match.
        jobFormBirthdayDateValue = findViewById(R.id.job_form_person_birthdate_value);
        jobFormBirthdayDateValue.setTypeface(typeFace);
        //Date Picker
        jobFormBirthdayDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The calendar is read again on every tap, so the picker always opens on today's
                // date, not on one chosen earlier.
                final Calendar calendarPiker = Calendar.getInstance();
                final int year = calendarPiker.get(Calendar.YEAR);
                final int month = calendarPiker.get(Calendar.MONTH);
                final int date = calendarPiker.get(Calendar.DATE);
                // Passes the datePicker field, which is already set when a tap can happen. The
                // Holo light dialog theme supplies the picker's look, and its window background is
                // set transparent on the next line.
                DatePickerDialog datePickerDialog = new DatePickerDialog(JobForm.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, datePicker, year, month, date);
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                datePickerDialog.show();

            }
        });
        datePicker = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int date) {
                // DatePicker reports months counting from 0, so 1 is added. Choosing 5 March 1990
                // arrives as year 1990, month 2, date 5 and is shown as "1990-3-5" with no zero
                // padding. That same text is later sent as the birthdate parameter.
                int monthFinal = month + 1;
                String dateFinal = year + "-" + monthFinal + "-" + date;
                jobFormBirthdayDateValue.setText(dateFinal);
            }
        };
        jobFormPersonGraduationYear = findViewById(R.id.job_form_person_graduation_yaer);
        jobFormPersonGraduationYear.setTypeface(typeFace);
        jobFormPersonCollege = findViewById(R.id.job_form_person_college);
        jobFormPersonCollege.setTypeface(typeFace);
        jobFormPersonDepartment = findViewById(R.id.job_form_person_department);
        jobFormPersonDepartment.setTypeface(typeFace);
        jobFormPersonKidsNumber = findViewById(R.id.job_form_person_kids_number);
        jobFormPersonKidsNumber.setTypeface(typeFace);
        TextView jobFormContatct = findViewById(R.id.job_form_contact);
        jobFormContatct.setTypeface(typeFace);
        jobFormContactFullAddress = findViewById(R.id.job_form_contact_full_address);
        jobFormContactFullAddress.setTypeface(typeFace);
        jobFormContactMobileOne = findViewById(R.id.job_form_contact_mobile_one);
        jobFormContactMobileOne.setTypeface(typeFace);
        TextView jobFormSkills = findViewById(R.id.job_form_skills);
        jobFormSkills.setTypeface(typeFace);
        jobFormSkillsWorkHistory = findViewById(R.id.job_form_skills_work_history);
        jobFormSkillsWorkHistory.setTypeface(typeFace);
        TextView jobFormComputerLanguagesTitle = findViewById(R.id.job_form_computer_languages);
        jobFormComputerLanguagesTitle.setTypeface(typeFace);
        jobFormComputerLanguagesPrograms = findViewById(R.id.job_form_computer_languages_programs);
        jobFormComputerLanguagesPrograms.setTypeface(typeFace);
        TextView jobFormSpaecialTitle = findViewById(R.id.job_form_special);
        jobFormSpaecialTitle.setTypeface(typeFace);
        jobFormSpecialCourses = findViewById(R.id.job_form_special_courses);
        jobFormSpecialCourses.setTypeface(typeFace);


        //License Agreement

        licenseCheckbox = findViewById(R.id.job_form_license_check_box);
        licenseCheckbox.setTypeface(typeFace);
        licenseCheckboxLayout = findViewById(R.id.job_form_check_box_layout);
        // A tap anywhere on the wrapping layout flips the checkbox, so the whole row acts as the
        // toggle. The submit handler sends only when the box ends up checked.
        licenseCheckboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (licenseCheckbox.isChecked()) {
                    licenseCheckbox.setChecked(false);
                } else {
                    licenseCheckbox.setChecked(true);
                }
            }
        });

        //Progress Dialog

        dialog = new ProgressDialog(this);
        dialog.setMessage("جاري اكمال عملية التسجيل ...");
        // Back cancels the progress dialog but a tap outside does not; cancelling runs the
        // listener below.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Opens MainActivity on top without finishing this activity. Nothing here cancels
                // a queued request, so its listeners can still run afterwards.
                Intent intent = new Intent(JobForm.this, MainActivity.class);
                startActivity(intent);
            }
        });


        //Success Dialog
        alertNumber = new AlertDialog.Builder(this);
        View viewNumber = getLayoutInflater().inflate(R.layout.student_request_alert_dialog, null);
        titleAlert = viewNumber.findViewById(R.id.alert_dialog_title);
        contentAlert = viewNumber.findViewById(R.id.alert_dialog_content);
        regNumberAlert = viewNumber.findViewById(R.id.alert_dialog_reg_number);
        finishAlertButton = viewNumber.findViewById(R.id.alert_dialog_finish_button);
        titleAlert.setTypeface(typeFace);
        contentAlert.setTypeface(typeFace);
        // The content text is hidden from the start, and the success path also hides the
        // registration-number text. Of the views bound here, that leaves the title and the finish
        // button showing.
        contentAlert.setVisibility(View.GONE);
        regNumberAlert.setTypeface(typeFace);
        finishAlertButton.setTypeface(typeFace);
        finishAlertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves for MainActivity and finishes this activity, so pressing back from there
                // does not return to the form that was just sent.
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        alertNumber.setView(viewNumber);
        // Built once here and only shown from the response listener, so the views bound above keep
        // any changes made to them between sends.
        dialogNumber = alertNumber.create();

        // The placeholder literal is overwritten two lines down, so the target school starts as
        // the second literal. boysCB is checked to match that value.
        jobFormTargetSchoolOutPut = "تحديد المدرسة";
        boysCB.setChecked(true);
        jobFormTargetSchoolOutPut = "ثانوية البنين";

        // The submit handler does all the work of sending. It reloads the shared fields, validates
        // them, encodes them, builds the URL and queues the request, in that order.
        jobFormButtonSubmit = findViewById(R.id.job_form_button_submit);
        jobFormButtonSubmit.setTypeface(typeFace);
        jobFormButtonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target school is reset on every press because the previous passed validation
                // replaced it with its encoded form. For example, after one send a "%" in the
                // value would be encoded a second time as "%25" without this reset.
                boysCB.setChecked(true);
                jobFormTargetSchoolOutPut = "ثانوية البنين";
                // The spinner fields are encoded in place too, so they are read again as well.
                jobFormPersonGenderOutPut = genderSpinner.getSelectedItem().toString();
                jobFormPersonGraduateOutPut = graduateSpinner.getSelectedItem().toString();
                jobFormPersonAverageOutPut = averageSpinner.getSelectedItem().toString();
                jobFormPersonLifeStatusOutPut = socialLifeSpinner.getSelectedItem().toString();
                jobFormComputerSkillsOutPut = computerSkillsSpinner.getSelectedItem().toString();

                    // Text inputs are read as they are at the moment of the press. The birthday
                    // comes from the TextView that the date picker writes.
                    jobFormPersonFullNameOutPut = jobFormPersonFullName.getText().toString();
                    jobFormPersonGraduationYearOutPut = jobFormPersonGraduationYear.getText().toString();
                    jobFormPersonCollegeOutPut = jobFormPersonCollege.getText().toString();
                    jobFormPersonDepartmentOutPut = jobFormPersonDepartment.getText().toString();
                    jobFormPersonKidsNumberOutPut = jobFormPersonKidsNumber.getText().toString();
                    jobFormContactFullAddressOutPut = jobFormContactFullAddress.getText().toString();
                    jobFormContactMobileOneOutPut = jobFormContactMobileOne.getText().toString();
                    jobFormSkillsWorkHistoryOutPut = jobFormSkillsWorkHistory.getText().toString();
                    jobFormComputerLanguagesPogramsOutPut = jobFormComputerLanguagesPrograms.getText().toString();
                    jobFormSpecialCuorsesOutPut = jobFormSpecialCourses.getText().toString();
                    jobFormPersonBirthdayOutPut = jobFormBirthdayDateValue.getText().toString();
                    // Checks run top to bottom and only the first failing one shows its toast.
                    // With gender on the sentinel and the name empty, the user sees only the
                    // gender message and must press again to learn about the name.
                    if (jobFormTargetSchoolOutPut.equals("تحديد المدرسة")) {
                        Toast.makeText(JobForm.this, "الرجاء اختيار المدرسة", Toast.LENGTH_SHORT).show();
                    }  else if (jobFormPersonGenderOutPut.equals("تحديد")) {
                        Toast.makeText(JobForm.this, "الرجاء تحديد الجنس", Toast.LENGTH_SHORT).show();
                    } else if (jobFormPersonBirthdayOutPut.equals("تحديد المواليد")) {
                        Toast.makeText(JobForm.this, "الرجاء تحديد المواليد", Toast.LENGTH_SHORT).show();
                    } else if (jobFormPersonGraduateOutPut.equals("تحديد")) {
                        Toast.makeText(JobForm.this, "الرجاء تحديد التحصيل الدراسي", Toast.LENGTH_SHORT).show();
                    }else if(jobFormPersonAverageOutPut.equals("تحديد")){
                        Toast.makeText(JobForm.this, "الرجاء تحديد التقدير", Toast.LENGTH_SHORT).show();
                    } else if(jobFormPersonLifeStatusOutPut.equals("تحديد")){
                        Toast.makeText(JobForm.this, "الرجاء تحديد الحالة الاجتماعية", Toast.LENGTH_SHORT).show();
                    } else if (jobFormComputerSkillsOutPut.equals("تحديد")) {
                        Toast.makeText(JobForm.this, "الرجاء تحديد مستوى اجادة استخدام الحاسوب", Toast.LENGTH_SHORT).show();
                    }  else if (jobFormPersonFullNameOutPut.isEmpty() || jobFormPersonGraduateOutPut.isEmpty() || jobFormPersonCollegeOutPut.isEmpty() || jobFormPersonDepartmentOutPut.isEmpty() || jobFormPersonGraduationYearOutPut.isEmpty() || jobFormPersonKidsNumberOutPut.isEmpty() || jobFormContactFullAddressOutPut.isEmpty() || jobFormContactMobileOneOutPut.isEmpty() || jobFormSkillsWorkHistoryOutPut.isEmpty() || jobFormComputerLanguagesPogramsOutPut.isEmpty() ||jobFormSpecialCuorsesOutPut.isEmpty()) {
                        Toast.makeText(JobForm.this, "الرجاء التأكد من ملئ جميع الحقول", Toast.LENGTH_SHORT).show();
                    } else if(licenseCheckbox.isChecked()){
                        dialog.show();
                        // Each value is replaced in place by its encoded form, so it must be
                        // reloaded from its source before it is encoded again. The text and spinner
                        // fields are re-read at the top of every press.
                        try {
                            // Percent-encodes in UTF-8 with spaces turned into plus signs. "Ali
                            // Hassan" becomes "Ali+Hassan" and "a&b" becomes "a%26b", so no value
                            // can split or add query parameters. UTF-8 is a charset every Java
                            // platform must support, so the catch keeps the raw value only in a
                            // case that cannot arise.
                            jobFormTargetSchoolOutPut = URLEncoder.encode(jobFormTargetSchoolOutPut, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            // A name can hold spaces and non-ASCII letters; after this line each
                            // such letter is a run of %XX bytes.
                            jobFormPersonFullNameOutPut = URLEncoder.encode(jobFormPersonFullNameOutPut, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            jobFormPersonGenderOutPut = URLEncoder.encode(jobFormPersonGenderOutPut, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            // The date text "1990-3-5" has only digits and hyphens, which
                            // URLEncoder leaves unchanged, so this step keeps it as it is.
                            jobFormPersonBirthdayOutPut = URLEncoder.encode(jobFormPersonBirthdayOutPut, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            jobFormPersonGraduateOutPut = URLEncoder.encode(jobFormPersonGraduateOutPut, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            jobFormPersonCollegeOutPut= URLEncoder.encode(jobFormPersonCollegeOutPut, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            jobFormPersonDepartmentOutPut = URLEncoder.encode(jobFormPersonDepartmentOutPut, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            jobFormPersonGraduationYearOutPut = URLEncoder.encode(jobFormPersonGraduationYearOutPut, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            jobFormPersonAverageOutPut = URLEncoder.encode(jobFormPersonAverageOutPut, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            jobFormPersonLifeStatusOutPut = URLEncoder.encode(jobFormPersonLifeStatusOutPut, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            jobFormPersonKidsNumberOutPut = URLEncoder.encode(jobFormPersonKidsNumberOutPut, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            // An address often contains commas and spaces; these become %2C and
                            // plus signs.
                            jobFormContactFullAddressOutPut = URLEncoder.encode(jobFormContactFullAddressOutPut, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            jobFormContactMobileOneOutPut = URLEncoder.encode(jobFormContactMobileOneOutPut, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            jobFormSkillsWorkHistoryOutPut = URLEncoder.encode(jobFormSkillsWorkHistoryOutPut, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            // Spinner labels are encoded like typed text because string-array
                            // entries may contain spaces or non-ASCII letters as well.
                            jobFormComputerSkillsOutPut = URLEncoder.encode(jobFormComputerSkillsOutPut, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            jobFormComputerLanguagesPogramsOutPut = URLEncoder.encode(jobFormComputerLanguagesPogramsOutPut, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            jobFormSpecialCuorsesOutPut = URLEncoder.encode(jobFormSpecialCuorsesOutPut, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // Appends 17 named parameters to the base address from SchoolServer.url().
                        // Every value is carried in the query string, and the pieces are joined
                        // exactly as they are, which is why each value had to be encoded above.
                        URL = SchoolServer.url() + "/_mobile_data/api/job.php?school=" + jobFormTargetSchoolOutPut + "&name=" + jobFormPersonFullNameOutPut + "&gender=" + jobFormPersonGenderOutPut + "&birthdate=" + jobFormPersonBirthdayOutPut+ "&graduate=" + jobFormPersonGraduateOutPut + "&college=" + jobFormPersonCollegeOutPut + "&department=" + jobFormPersonDepartmentOutPut + "&year=" + jobFormPersonGraduationYearOutPut + "&grade=" + jobFormPersonAverageOutPut + "&social_status=" + jobFormPersonLifeStatusOutPut  + "&kids=" + jobFormPersonKidsNumberOutPut + "&address=" + jobFormContactFullAddressOutPut + "&phone_1=" + jobFormContactMobileOneOutPut + "&experience=" + jobFormSkillsWorkHistoryOutPut + "&computer_skills=" + jobFormComputerSkillsOutPut + "&computer_programs=" + jobFormComputerLanguagesPogramsOutPut + "&training_courses=" + jobFormSpecialCuorsesOutPut;


                        // Volley's StringRequest sends no form body unless getParams or getBody is
                        // overridden, which is not done here. The POST therefore carries its data
                        // only in the URL.
                        stringRequest = new StringRequest(
                                Request.Method.POST,
                                URL,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            // The reply must be an object with a "job" array whose
                                            // first element carries "status". An empty array or a
                                            // missing key throws JSONException, which is shown as
                                            // the error below.
                                            JSONObject jsonObject = new JSONObject(response);
                                            JSONArray array = jsonObject.getJSONArray("job");
                                            JSONObject childRequestJsonObject = array.getJSONObject(0);
                                            String status = childRequestJsonObject.getString("status");
                                            // org.json's getString converts a JSON boolean true to
                                            // "true", so either that boolean or the string "true"
                                            // counts as success. Any other value takes the error
                                            // toast branch.
                                            if (status.equals("true")) {
                                                dialog.hide();
                                                // The registration number is not shown on this
                                                // form's success path; only the dialog's title and
                                                // finish button stay visible.
                                                regNumberAlert.setVisibility(View.GONE);
                                                dialogNumber.show();
                                            } else {
                                                dialog.hide();
                                                // On failure the fields still hold encoded text; the
                                                // next press reloads them from the views before
                                                // encoding again.
                                                Toast.makeText(JobForm.this, "حصل خطأ في عملية الارسال يرجى المحاولة مرة أخرى", Toast.LENGTH_LONG).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // A reply that is not JSON, or lacks the "job" array
                                            // or "status", ends here. The user gets the same
                                            // message as for a false status.
                                            dialog.hide();
                                            Toast.makeText(JobForm.this, "حصل خطأ في عملية الارسال يرجى المحاولة مرة أخرى", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Runs for network failures and for HTTP error statuses
                                        // alike, and shows a connection message in both cases.
                                        dialog.hide();
                                        Toast.makeText(JobForm.this, "عذرا .. يوجد خلل في اتصال الانترنت", Toast.LENGTH_LONG).show();
                                        requestQueue.stop();

                                    }
                                }
                        );
                        // Volley sends the request off the main thread and calls both listeners
                        // back on the main thread. That is why they can touch dialogs and views
                        // directly.
                        // An error stops the queue, so a retry starts it again.
                        requestQueue.start();
                        // While the progress dialog is shown it covers the form, so another press
                        // can come only after the dialog is hidden or cancelled.
                        requestQueue.add(stringRequest);
                    }
                else{
                        // Reached only when every earlier check passed and the license box is
                        // unchecked.
                        Toast.makeText(JobForm.this,"الرجاء الموافقة على التعليمات والتعهد بصحة المعلومات",Toast.LENGTH_LONG).show();
                    }

            }
        });
        jobFormButtonCancel = findViewById(R.id.job_form_button_cancel);
        jobFormButtonCancel.setTypeface(typeFace);
        jobFormButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the same path as the back key, which already ends this activity in the
                // override below, and then calls finish.
                onBackPressed();
                finish();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first. finish then closes this activity even if the
        // default handling acted on something else.
        super.onBackPressed();
        finish();
    }
}
