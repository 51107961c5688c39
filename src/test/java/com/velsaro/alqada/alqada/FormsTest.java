/*
 * Robolectric tests for the job application, the student form, registration, and seat reservation,
 * checked against the test server's stored posts. Each server-side flow first shows a refusal for
 * missing input or a missing policy agreement. It then shows the network-failure toast with the
 * server stopped, and a success on a retry from the same screen after restartServer. Agreeing to
 * the policy goes through RegistrationPolicyActivity and back to a fresh StudentRequest built from
 * the intent it starts. That form must still hold what was typed. Helpers build views by id, and
 * the main looper is idled after each spinner change and tab switch.
 */
package com.velsaro.alqada.alqada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FormsTest extends StandInTest {

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * The looper is idled so the spinner's selection callbacks run before the next field is read
     * or set.
     */
    private static void pick(View root, int id, int position) {
        ((Spinner) root.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void aJobApplicationReachesTheSchoolOnARetryAndAnEmptyFieldIsRefused() throws Exception {
        final JobForm form = Robolectric.buildActivity(JobForm.class).setup().get();
        View root = form.getWindow().getDecorView();
        type(root, R.id.job_form_person_full_name, "سعد محمود");
        pick(root, R.id.student_gender_spinner, 1);
        ((TextView) form.findViewById(R.id.job_form_person_birthdate_value)).setText("1990-5-3");
        pick(root, R.id.job_form_graduate_spinner, 2);
        type(root, R.id.job_form_person_college, "كلية التربية");
        type(root, R.id.job_form_person_department, "الفيزياء");
        type(root, R.id.job_form_person_graduation_yaer, "2012");
        pick(root, R.id.job_form_average_spinner, 1);
        pick(root, R.id.job_form_life_status_spinner, 2);
        type(root, R.id.job_form_contact_full_address, "بغداد");
        type(root, R.id.job_form_contact_mobile_one, "07800000000");
        type(root, R.id.job_form_skills_work_history, "خمس سنوات");
        pick(root, R.id.student_school_computer_skills_spinner, 4);
        type(root, R.id.job_form_computer_languages_programs, "Word");
        type(root, R.id.job_form_special_courses, "دورة طرائق التدريس");
        form.findViewById(R.id.job_form_check_box_layout).performClick();

        // Everything except the kids number is filled, so the form is refused with a toast and
        // nothing is posted.
        form.findViewById(R.id.job_form_button_submit).performClick();
        assertEquals("الرجاء التأكد من ملئ جميع الحقول", ShadowToast.getTextOfLatestToast());
        assertTrue(server.posted("job").isEmpty());

        // Filling the last field completes the form. The server is then stopped so the submit
        // fails at the network level.
        type(root, R.id.job_form_person_kids_number, "2");
        server.stop();
        form.findViewById(R.id.job_form_button_submit).performClick();
        waitFor(() -> "عذرا .. يوجد خلل في اتصال الانترنت".equals(ShadowToast.getTextOfLatestToast()));
        restartServer();
        form.findViewById(R.id.job_form_button_submit).performClick();
        waitFor(() -> !server.posted("job").isEmpty());
        Map<String, String> job = server.posted("job").get(0);
        // The school is posted although the test never types it. The other values are spinner
        // labels: gender position 1, for example, posts its label rather than the index.
        assertEquals("ثانوية البنين", job.get("school"));
        assertEquals("سعد محمود", job.get("name"));
        assertEquals("ذكر", job.get("gender"));
        assertEquals("1990-5-3", job.get("birthdate"));
        assertEquals("بكالوريوس", job.get("graduate"));
        assertEquals("امتياز", job.get("grade"));
        assertEquals("متزوج", job.get("social_status"));
        assertEquals("2", job.get("kids"));
        assertEquals("جيد جدا", job.get("computer_skills"));
        assertEquals("دورة طرائق التدريس", job.get("training_courses"));
    }

    @Test
    public void theStudentFormCollectsItsFieldsAndConfirms() {
        // The student form is checked without waitFor or the server, because its submit only
        // confirms with a toast and copies the fields into public members.
        StudentForm form = Robolectric.buildActivity(StudentForm.class).setup().get();
        View root = form.getWindow().getDecorView();
        type(root, R.id.student_form_student_full_name, "علي أحمد");
        pick(root, R.id.student_school_target_school_spinner, 2);
        form.findViewById(R.id.student_form_residence_date_value).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month passed to updateDate counts from 0, so (2020, 0, 5) shows as "5/1/2020", day
        // before month.
        picker.updateDate(2020, 0, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5/1/2020", text(root, R.id.student_form_residence_date_value));

        form.findViewById(R.id.student_form_button_submit).performClick();
        assertEquals("تم ادخال البيانات", ShadowToast.getTextOfLatestToast());
        assertEquals("علي أحمد", form.studentFormFullNameOutPut);
        assertEquals("5/1/2020", form.studentFormResidenceDateValueOutPut);
    }

    private View tab(StudentRequest request, int position) {
        ViewPager pager = request.findViewById(R.id.view_pager);
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // getItem returns the pager's stored fragment, so this reads the live page's view.
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** Agrees to the policy the form's button opens, and returns the form it hands back to. */
    private StudentRequest agreeToThePolicy(Activity from) {
        // The policy screen is built from whatever `from` started last. Agreeing starts
        // StudentRequest again, and that intent is used to rebuild the form.
        RegistrationPolicyActivity policy = Robolectric.buildActivity(RegistrationPolicyActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("يلتزم الطالب بالدوام وبتعليمات المدرسة، ويدفع الأقساط في مواعيدها.", text(policy, R.id.registration_policy_content));
        policy.findViewById(R.id.registration_policy_agree).performClick();
        Intent back = shadowOf(policy).getNextStartedActivity();
        StudentRequest request = Robolectric.buildActivity(StudentRequest.class, back).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    @Test
    public void aRegistrationGoesThroughThePolicyAndGetsItsNumberOnARetry() throws Exception {
        final StudentRequest request = Robolectric.buildActivity(StudentRequest.class).setup().get();
        // The test waits until the class list is cached in preferences and the announcement text
        // has loaded, so the spinners and content exist before they are used.
        waitFor(() -> !request.getSharedPreferences("classes", Context.MODE_PRIVATE).getString("classes", "").isEmpty()
                && !text(tab(request, 0), R.id.student_request_content).isEmpty());
        View form = tab(request, 0);
        assertEquals("يفتح التسجيل للعام الدراسي القادم، املأ الاستمارة وسيصلك رقم التسجيل.", text(form, R.id.student_request_content));
        type(form, R.id.request_student_name, "حسن علي");
        type(form, R.id.student_request_current_place, "الكرادة");
        ((TextView) form.findViewById(R.id.request_person_birthdate_value)).setText("2012-4-9");
        pick(form, R.id.student_city_birth_spinner, 1);
        type(form, R.id.request_student_last_school, "مدرسة النور");
        type(form, R.id.request_student_average, "91");
        pick(form, R.id.student_school_target_school_spinner, 2);
        pick(form, R.id.student_next_class_spinner, 3);
        type(form, R.id.request_father_name, "علي حسن");
        type(form, R.id.request_father_job, "مهندس");
        type(form, R.id.request_student_phone_no1, "07900000000");
        // With the school set to position 1, the submit is refused with the next-class toast. Both
        // spinners are then set back before the next attempt.
        pick(form, R.id.student_school_target_school_spinner, 1);
        form.findViewById(R.id.student_request_submit).performClick();
        assertEquals("الرجاء تحديد المرحلة القادمة", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.student_school_target_school_spinner, 2);
        pick(form, R.id.student_next_class_spinner, 3);

        form.findViewById(R.id.student_request_submit).performClick();
        // Submitting before agreeing to the policy is refused, and the privacy button opens the
        // policy screen.
        assertEquals("الرجاء قراءة التعليمات ... والموافقة عليها ", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.alert_privacy_button).performClick();

        final StudentRequest agreed = agreeToThePolicy(request);
        View filled = tab(agreed, 0);
        // The rebuilt form still shows the typed name and school, so agreeing keeps the input.
        assertEquals("حسن علي", text(filled, R.id.request_student_name));
        assertEquals("مدرسة النور", text(filled, R.id.request_student_last_school));
        server.stop();
        filled.findViewById(R.id.student_request_submit).performClick();
        waitFor(() -> "حصل خطأ في عملية التسجيل يرجى المحاولة مرة أخرى لاحقا".equals(ShadowToast.getTextOfLatestToast()));
        restartServer();
        filled.findViewById(R.id.student_request_submit).performClick();
        waitFor(() -> !server.posted("registration").isEmpty());
        Map<String, String> registration = server.posted("registration").get(0);
        assertEquals("حسن علي", registration.get("name"));
        // The province is posted from the city spinner at position 1, not from typed text.
        assertEquals("بغداد", registration.get("province"));
        assertEquals("ثانوية القادة", registration.get("new_school"));
        assertEquals("الخامس العلمي", registration.get("new_class"));
        assertEquals("91", registration.get("avrage"));
        // The registration number from the server's answer is awaited in the latest dialog's
        // number view. The view can be absent until that dialog is shown.
        waitFor(() -> {
            TextView number = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.alert_dialog_reg_number);
            return number != null && "1001".equals(number.getText().toString());
        });
    }

    /**
     * Fills the seat tab from the given name plus fixed spinner positions and submits it.
     */
    private void reserve(StudentRequest request, String name) {
        View seats = tab(request, 1);
        type(seats, R.id.seat_student_name, name);
        type(seats, R.id.seat_father_name, "كريم");
        pick(seats, R.id.seat_last_class_spinner, 1);
        pick(seats, R.id.seat_target_school_spinner, 2);
        pick(seats, R.id.seat_next_class_spinner, 2);
        seats.findViewById(R.id.seat_submit).performClick();
    }

    @Test
    public void aSeatIsStoredOnARetryAndTheSameNameAgainIsADuplicate() throws Exception {
        StudentRequest request = Robolectric.buildActivity(StudentRequest.class).setup().get();
        View seats = tab(request, 1);
        type(seats, R.id.seat_student_name, "مصطفى كريم");
        // Opening the policy from the seat tab brings the agreed form back on tab 1, with the
        // typed name kept.
        seats.findViewById(R.id.seat_alert_privacy_button).performClick();

        final StudentRequest agreed = agreeToThePolicy(request);
        assertEquals(1, ((ViewPager) agreed.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("مصطفى كريم", text(tab(agreed, 1), R.id.seat_student_name));
        server.stop();
        reserve(agreed, "مصطفى كريم");
        waitFor(() -> "حصل خطأ في عملية التسجيل يرجى المحاولة مرة أخرى لاحقا".equals(ShadowToast.getTextOfLatestToast()));
        restartServer();
        // The retry only clicks submit again, relying on the fields kept since the network
        // failure.
        tab(agreed, 1).findViewById(R.id.seat_submit).performClick();
        waitFor(agreed::isFinishing);
        Map<String, String> seat = server.posted("seats").get(0);
        assertEquals("الأول المتوسط", seat.get("class"));
        assertEquals("ثانوية القادة", seat.get("school"));
        // Spinner positions are posted as their labels: last class 1, school 2 and next class 2.
        assertEquals("الثاني المتوسط", seat.get("new_class"));

        StudentRequest again = Robolectric.buildActivity(StudentRequest.class,
                new Intent(agreed, StudentRequest.class).putExtra("read", true)).setup().get();
        reserve(again, "مصطفى كريم");
        waitFor(() -> "الاسم المستخدم تم تسجيله سابقا".equals(ShadowToast.getTextOfLatestToast()));
        // Reserving the same name again is answered with the duplicate toast, and no second seat
        // is stored.
        assertEquals(1, server.posted("seats").size());
    }

    @Test
    public void theRequestScreenLeavesNoRequestQueueRunning() throws Exception {
        // The thread count is taken before the screen exists, and the test waits for the class
        // list to load so its requests have run before the screen is destroyed.
        final int before = requestQueueThreads();
        final ActivityController<StudentRequest> screen = Robolectric.buildActivity(StudentRequest.class).setup();
        waitFor(() -> !screen.get().getSharedPreferences("classes", Context.MODE_PRIVATE).getString("classes", "").isEmpty());
        screen.pause().stop().destroy();
        // The test passes only once the screen's request threads have ended after destroy.
        waitFor(() -> requestQueueThreads() <= before);
    }
}
