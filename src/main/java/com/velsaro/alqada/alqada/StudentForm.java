/*
 * Builds a student registration form screen. onCreate inflates the layout, applies one custom font
 * to every label, input, spinner row and button, and wires three interactions. The spinner writes
 * its selection into a field, the residence date view opens a date picker that writes the chosen
 * date back into that view, and submit copies every input's text into matching String fields and
 * shows a toast. Cancel opens MainActivity, and back navigation finishes this screen. Widget
 * references and captured values are instance fields, so they are usable only after onCreate has
 * run.
 */
package com.velsaro.alqada.alqada;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class StudentForm extends AppCompatActivity {

    /**
     * Loaded once in onCreate from the app's assets and reused by every view and by the spinner
     * adapter; anything reading it before onCreate sees null.
     */
    public Typeface typeFace;
    /**
     * Submit snapshots the inputs into the OutPut fields; cancel opens MainActivity.
     */
    Button StudentFormButtonSubmit , studentFormButtonCancel;
    Spinner targetSchoolsSpinner;
    /**
     * Text of the item last reported by the spinner's selection listener; null until that listener
     * first fires.
     */
    String targetSchoolsSpinnerOutPut;

    /**
     * Each input is looked up by id in onCreate and given typeFace, and the submit listener reads
     * all of them; an id absent from the layout makes findViewById return null and the following
     * setTypeface call throw.
     */
    EditText studentFormFullName
            , studentFormMother
            , studentFormBirthplace
            , studentFormIdentityNumber
            , studentFormIdentityRecord
            , studentFormIdentityPage
            , studentFormResidenceAddress
            , studentFormResidenceNearestPoint
            , studentFormResponsibilityName
            , studentFormResponsibilityWork
            , studentFormResponsibilityMobileOne
            , studentFormResponsibilityMobileTwo
            , studentFormPreviousSchoolName
            , studentFormPreviousSchoolSummation
            , studentFormPreviousSchoolSkipYear
            , studentFormPreviousSchoolDownYear
            , studentFormBrothersSistersNoOfBoys
            , studentFormBrothersSistersNoOfGirls
            , studentFormBodyStatusDisease
            , studentFormBodyStatusHeight
            , studentFormBodyStatusWeight
            , studentFormHobbitsFirst
            , studentFormHobbitsSecond
            , studentFormHobbitsThird;

    /**
     * One snapshot per input plus the residence date text, written only when submit is clicked;
     * all are null before the first click, and each later click overwrites them with the current
     * text, including empty strings for blank inputs.
     */
    String  studentFormFullNameOutPut
            , studentFormMotherOutPut
            , studentFormBirthplaceOutPut
            , studentFormIdentityNumberOutPut
            , studentFormIdentityRecordOutPut
            , studentFormIdentityPageOutPut
            , studentFormResidenceAddressOutPut
            , studentFormResidenceNearestPointOutPut
            , studentFormResponsibilityNameOutPut
            , studentFormResponsibilityWorkOutPut
            , studentFormResponsibilityMobileOneOutPut
            , studentFormResponsibilityMobileTwoOutPut
            , studentFormPreviousSchoolNameOutPut
            , studentFormPreviousSchoolSummationOutPut
            , studentFormPreviousSchoolSkipYearOutPut
            , studentFormPreviousSchoolDownYearOutPut
            , studentFormBrothersSistersNoOfBoysOutPut
            , studentFormBrothersSistersNoOfGirlsOutPut
            , studentFormBodyStatusDiseaseOutPut
            , studentFormBodyStatusHeightOutPut
            , studentFormBodyStatusWeightOutPut
            , studentFormHobbitsFirstOutPut
            , studentFormHobbitsSecondOutPut
            , studentFormHobbitsThirdOutPut
            , studentFormResidenceDateValueOutPut;

    /**
     * Read by the date view's click handler at click time, not at registration time, so the later
     * assignment in onCreate is already in place when a dialog is built.
     */
    private DatePickerDialog.OnDateSetListener datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, or the lookups return null.
        setContentView(R.layout.activity_student_form);

        //? ConstantVariable
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/stvr.ttf");


        //! TargetSchool : Start ..
        ((TextView)findViewById(R.id.student_form_target_school)).setTypeface(typeFace);

        // The adapter overrides both the closed view and the drop-down rows so the custom font
        // shows in both places.
        targetSchoolsSpinner = findViewById(R.id.student_school_target_school_spinner);
        ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(StudentForm.this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.schools_spinner)){

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast holds because android.R.layout.simple_spinner_item has a TextView root;
                // a row layout with a different root would throw ClassCastException. The font is
                // reapplied on every bind because super may hand back a recycled convertView.
                View v =  super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(typeFace);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v =  super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTypeface(typeFace);

                return v;
            }
        };

        targetSchoolsSpinner.setAdapter(myAdapter);
        targetSchoolsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A Spinner reports its initial selection after first layout, so this normally
                // holds the first array entry even if the user never touches the spinner.
                targetSchoolsSpinnerOutPut = (String) adapterView.getItemAtPosition(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //! TargetSchool : End ..

        //! StudentProfile : Start ..
        ((TextView)findViewById(R.id.student_form_profile)).setTypeface(typeFace);

        studentFormFullName = findViewById(R.id.student_form_student_full_name);
        studentFormFullName.setTypeface(typeFace);

        studentFormMother = findViewById(R.id.student_form_student_mother_name);
        studentFormMother.setTypeface(typeFace);

        studentFormBirthplace  = findViewById(R.id.student_form_student_birth_place);
        studentFormBirthplace.setTypeface(typeFace);

        ((TextView)findViewById(R.id.student_form_residence_date_title)).setTypeface(typeFace);

        // Kept as a final local so the click, date and submit listeners can all capture it; it has
        // no matching field.
        final TextView studentFormResidenceDateValue = findViewById(R.id.student_form_residence_date_value);
        studentFormResidenceDateValue.setTypeface(typeFace);
        studentFormResidenceDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // A fresh Calendar on every click means the picker always opens on today's date, not
            // on a date picked earlier.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // datePicker is read here, when the click is handled; the Holo light dialog theme
            // gives the compact picker style.
            DatePickerDialog datePickerDialog = new DatePickerDialog(StudentForm.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, datePicker,year,month,day);
            // The transparent drawable removes the themed window backdrop behind the dialog.
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            datePickerDialog.show();
            }
        });

        // Assigned after the click listener is registered; this order works only because no click
        // can be handled while onCreate is still running.
        datePicker = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePickerView, int i, int i1, int i2) {
                // The parameters are year, zero-based month and day, written as day/month/year;
                // for example month index 0 with day 7 becomes "7/1/" followed by the year, so the
                // +1 is needed to show a one-based month.
                String date = i2 + "/" + (i1 + 1) + "/" +  i;
                studentFormResidenceDateValue.setText(date);
                }
        };

        //! StudentProfile : End ..

        //! Identity Information : Start ..
        ((TextView)findViewById(R.id.student_form_identity)).setTypeface(typeFace);

        studentFormIdentityNumber = findViewById(R.id.student_form_identity_number);
        studentFormIdentityNumber.setTypeface(typeFace);

        studentFormIdentityRecord = findViewById(R.id.student_form_identity_record);
        studentFormIdentityRecord.setTypeface(typeFace);

        studentFormIdentityPage = findViewById(R.id.student_form_identity_page);
        studentFormIdentityPage.setTypeface(typeFace);

        //! Identity Information : End ..

        //! Residence Information : Start ..

        ((TextView)findViewById(R.id.student_form_residence)).setTypeface(typeFace);

        studentFormResidenceAddress = findViewById(R.id.student_form_residence_address);
        studentFormResidenceAddress.setTypeface(typeFace);

        studentFormResidenceNearestPoint = findViewById(R.id.student_form_residence_nearest_point);
        studentFormResidenceNearestPoint.setTypeface(typeFace);

        //! Residence Information : End ..

        //! Responsibility Information : Start ..

        ((TextView)findViewById(R.id.student_form_responsibility)).setTypeface(typeFace);

        studentFormResponsibilityName = findViewById(R.id.student_form_responsibility_name);
        studentFormResponsibilityName.setTypeface(typeFace);

        studentFormResponsibilityWork = findViewById(R.id.student_form_responsibility_work);
        studentFormResponsibilityWork.setTypeface(typeFace);

        studentFormResponsibilityMobileOne = findViewById(R.id.student_form_responsibility_mobile_one);
        studentFormResponsibilityMobileOne.setTypeface(typeFace);

        studentFormResponsibilityMobileTwo = findViewById(R.id.student_form_responsibility_mobile_two);
        studentFormResponsibilityMobileTwo.setTypeface(typeFace);

        //! Responsibility Information : End ..

        //! PreviousSchoolInformation : Start ..
        ((TextView)findViewById(R.id.student_form_previous_school)).setTypeface(typeFace);

        studentFormPreviousSchoolName = findViewById(R.id.student_form_previous_school_name);
        studentFormPreviousSchoolName.setTypeface(typeFace);

        studentFormPreviousSchoolSummation = findViewById(R.id.student_form_previous_school_summation);
        studentFormPreviousSchoolSummation.setTypeface(typeFace);

        studentFormPreviousSchoolSkipYear = findViewById(R.id.student_form_previous_school_skip_year);
        studentFormPreviousSchoolSkipYear.setTypeface(typeFace);

        studentFormPreviousSchoolDownYear = findViewById(R.id.student_form_previous_school_down_year);
        studentFormPreviousSchoolDownYear.setTypeface(typeFace);

        //! PreviousSchoolInformation : End ..

        //! BrothersInformation : Start ..

        ((TextView)findViewById(R.id.student_form_brothers)).setTypeface(typeFace);

        studentFormBrothersSistersNoOfBoys = findViewById(R.id.student_form_brothers_boys);
        studentFormBrothersSistersNoOfBoys.setTypeface(typeFace);

        studentFormBrothersSistersNoOfGirls = findViewById(R.id.student_form_brothers_girls);
        studentFormBrothersSistersNoOfGirls.setTypeface(typeFace);

        //! BrothersInformation : End ..

        //! BodyStatusInformation : Start ..
        ((TextView)findViewById(R.id.student_form_body_status)).setTypeface(typeFace);

        studentFormBodyStatusDisease = findViewById(R.id.student_form_body_status_disease);
        studentFormBodyStatusDisease.setTypeface(typeFace);

        studentFormBodyStatusHeight = findViewById(R.id.student_form_body_status_height);
        studentFormBodyStatusHeight.setTypeface(typeFace);

        studentFormBodyStatusWeight = findViewById(R.id.student_form_body_status_weight);
        studentFormBodyStatusWeight.setTypeface(typeFace);

        //! BodyStatusInformation : End ..

        //! HobbitsInformation : Start ..
        ((TextView)findViewById(R.id.student_form_hobbits)).setTypeface(typeFace);

        studentFormHobbitsFirst = findViewById(R.id.student_form_hobbits_first);
        studentFormHobbitsFirst.setTypeface(typeFace);

        studentFormHobbitsSecond = findViewById(R.id.student_form_hobbits_second);
        studentFormHobbitsSecond.setTypeface(typeFace);

        studentFormHobbitsThird = findViewById(R.id.student_form_hobbits_third);
        studentFormHobbitsThird.setTypeface(typeFace);

        //! HobbitsInformation : End ..

        //! RegistrationRequest : Start ..
        StudentFormButtonSubmit = findViewById(R.id.student_form_button_submit);
        StudentFormButtonSubmit.setTypeface(typeFace);
        StudentFormButtonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getText().toString() returns the current contents, an empty string for a blank
                // input; nothing is trimmed or validated, so whitespace and empty values are kept
                // as entered.
                studentFormFullNameOutPut = studentFormFullName.getText().toString();
                studentFormMotherOutPut = studentFormMother.getText().toString();
                studentFormBirthplaceOutPut = studentFormBirthplace.getText().toString();
                studentFormIdentityNumberOutPut = studentFormIdentityNumber.getText().toString();
                studentFormIdentityRecordOutPut = studentFormIdentityRecord.getText().toString();
                studentFormIdentityPageOutPut = studentFormIdentityPage.getText().toString();
                studentFormResidenceAddressOutPut = studentFormResidenceAddress.getText().toString();
                studentFormResidenceNearestPointOutPut = studentFormResidenceNearestPoint.getText().toString();
                studentFormResponsibilityNameOutPut = studentFormResponsibilityName.getText().toString();
                studentFormResponsibilityWorkOutPut = studentFormResponsibilityWork.getText().toString();
                studentFormResponsibilityMobileOneOutPut = studentFormResponsibilityMobileOne.getText().toString();
                studentFormResponsibilityMobileTwoOutPut = studentFormResponsibilityMobileTwo.getText().toString();
                studentFormPreviousSchoolNameOutPut = studentFormPreviousSchoolName.getText().toString();
                studentFormPreviousSchoolSummationOutPut = studentFormPreviousSchoolSummation.getText().toString();
                studentFormPreviousSchoolSkipYearOutPut = studentFormPreviousSchoolSkipYear.getText().toString();
                studentFormPreviousSchoolDownYearOutPut = studentFormPreviousSchoolDownYear.getText().toString();
                studentFormBrothersSistersNoOfBoysOutPut = studentFormBrothersSistersNoOfBoys.getText().toString();
                studentFormBrothersSistersNoOfGirlsOutPut = studentFormBrothersSistersNoOfGirls.getText().toString();
                studentFormBodyStatusDiseaseOutPut = studentFormBodyStatusDisease.getText().toString();
                studentFormBodyStatusHeightOutPut = studentFormBodyStatusHeight.getText().toString();
                studentFormBodyStatusWeightOutPut = studentFormBodyStatusWeight.getText().toString();
                studentFormHobbitsFirstOutPut = studentFormHobbitsFirst.getText().toString();
                studentFormHobbitsSecondOutPut = studentFormHobbitsSecond.getText().toString();
                studentFormHobbitsThirdOutPut = studentFormHobbitsThird.getText().toString();
                // Until a date is picked this holds whatever text the layout gives the date view.
                studentFormResidenceDateValueOutPut = studentFormResidenceDateValue.getText().toString();

                // Shown on every click whatever was entered.
                Toast.makeText(StudentForm.this,"تم ادخال البيانات",Toast.LENGTH_SHORT).show();


            }
        });

        studentFormButtonCancel = findViewById(R.id.student_form_button_cancel);
        studentFormButtonCancel.setTypeface(typeFace);
        studentFormButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished, so it stays in the back stack beneath
                // MainActivity.
                Intent intent = new Intent(getBaseContext() , MainActivity.class);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the default back handling.
        finish();
    }
}
