/*
 * Robolectric tests that drive the parent-account screens end to end against the test server
 * inherited from StandInTest. They cover login and logout, the chosen child's five tabs,
 * downloading an attachment once storage permission is granted, the installments banner, clearing
 * the notification count, and sending a message. State passes between screens through
 * SharedPreferences ("Login", "accountData", "selectStudent") and through each started intent,
 * which the tests feed into the next activity they build. Network failures are produced by
 * stopping the server and are followed by a retry after restartServer. waitFor is used wherever
 * the answer arrives asynchronously.
 */
package com.velsaro.alqada.alqada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends StandInTest {

    private final Context context = RuntimeEnvironment.getApplication();


    @Test
    public void aGoodLoginStoresTheAccountAndShowsTheChildUntilLogOut() throws Exception {
        // logIn returns the intent the login screen started, which is used below to build
        // MainActivity as the app would.
        Intent next = logIn("parent1", "pass1");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Logged ON", context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("status", null));
        assertEquals("501", context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("ID", null));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        NavigationView drawer = main.findViewById(R.id.side_navigation_drawer_view_main);
        assertEquals("علي أحمد", text(drawer.getHeaderView(0), R.id.side_header_navigation_drawer_student_name_id));
        assertEquals("الرابع - أ", text(drawer.getHeaderView(0), R.id.side_header_navigation_drawer_student_stage_id));

        MenuItem logout = drawer.getMenu().findItem(R.id.side_navigation_drawer_logout);
        assertTrue(logout.isVisible());
        // Logging out removes the "status" key. The activity started next is built to check that
        // the guest drawer hides the logout item.
        main.onNavigationItemSelected(logout);
        assertNull(context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("status", null));
        MainActivity guest = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        NavigationView guestDrawer = guest.findViewById(R.id.side_navigation_drawer_view_main);
        assertFalse(guestDrawer.getMenu().findItem(R.id.side_navigation_drawer_logout).isVisible());
    }

    @Test
    public void aWrongPasswordAnEmptyFieldOrNoServerIsRefusedWithAToastAndARetryLogsIn() throws Exception {
        // Only the user name is filled, so the refusal toast is checked right away with no
        // waitFor, because this case is refused before any request is sent.
        final Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText("parent1");
        login.findViewById(R.id.login_button_submit).performClick();
        assertEquals("الرجاء التأكد من ملئ جميع الحقول", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.login_password)).setText("wrong");
        login.findViewById(R.id.login_button_submit).performClick();
        // The wrong-password toast depends on the server's answer, so it is awaited instead of
        // read at once.
        waitFor(() -> "يرجى التأكد من ادخال البيانات بشكل صحيح".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("status", null));
        // A default of "" coming back shows that a failed login stored no account data.
        assertEquals("", context.getSharedPreferences("accountData", Context.MODE_PRIVATE).getString("accountData", ""));
        assertNull(shadowOf(login).getNextStartedActivity());

        // With the server stopped, the same screen must show a different toast, the
        // network-failure one, than it did for the wrong password.
        server.stop();
        ((EditText) login.findViewById(R.id.login_password)).setText("pass1");
        login.findViewById(R.id.login_button_submit).performClick();
        waitFor(() -> "يوجد خلل في الشبكة".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("status", null));

        restartServer();
        // After the failures, a retry on the same screen instance still logs in, so earlier errors
        // leave no state that blocks it.
        login.findViewById(R.id.login_button_submit).performClick();
        assertEquals(MainActivity.class.getName(), waitFor(() -> shadowOf(login).getNextStartedActivity()).getComponent().getClassName());
    }

    /** Opens the children's list, picks one and returns the pager of its five tabs. */
    private ViewPager pickChild(int position) throws Exception {
        logIn("parent1", "pass1");
        Students students = Robolectric.buildActivity(Students.class).setup().get();
        ListView list = students.findViewById(R.id.students_list);
        // The test account has two children, so positions 0 and 1 are both valid for pickChild.
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(position);
        // The child's tab screen is built from the intent the list row started, as tapping it
        // would do.
        SingleStudentInfo info = Robolectric.buildActivity(SingleStudentInfo.class, shadowOf(students).getNextStartedActivity()).setup().get();
        return info.findViewById(R.id.view_pager);
    }

    private View tab(ViewPager pager, int position) {
        // The switch is not animated, and the main looper is idled so the page's fragment has
        // created its view before getView is read.
        pager.setCurrentItem(position, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getItem returns the stored fragment, so this is the view actually attached in the pager.
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static String row(View tab, int list, int position, int id) {
        ListView listView = tab.findViewById(list);
        // Passing a null convertView makes the adapter inflate a fresh row bound to its data at
        // that position.
        return text(listView.getAdapter().getView(position, null, listView), id);
    }

    @Test
    public void eachTabShowsTheChosenChildsOwnData() throws Exception {
        ViewPager pager = pickChild(1);
        // The selected child is stored as its list position in string form: picking 1 stores "1".
        assertEquals("1", context.getSharedPreferences("selectStudent", Context.MODE_PRIVATE).getString("studentSelector", null));
        assertEquals("ورقة عمل العلوم", row(tab(pager, 0), R.id.attachment_list, 0, R.id.attachment_title));
        assertEquals("97", row(tab(pager, 1), R.id.degree_list, 0, R.id.exam_description));
        assertEquals("امتحان القراءة", row(tab(pager, 2), R.id.exam_list, 0, R.id.exam_title));
        View attendance = tab(pager, 3);
        assertEquals("0", text(attendance, R.id.attendance_total_excuses_number));
        assertEquals("2", text(attendance, R.id.attendance_total_absence_number));
        CompactCalendarView calendar = attendance.findViewById(R.id.compactcalendar_view);
        // The calendar is queried with the millisecond time of the given date at local midnight,
        // parsed with an English locale.
        long absence = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse("2026-11-19").getTime();
        assertEquals("غياب", calendar.getEvents(absence).get(0).getData());
        assertEquals("علوم", text(tab(pager, 4), R.id.lesson_table_sunday_first));
    }

    @Test
    public void leavingTheChildsTabsBeforeTheyAnswerNeitherCrashesNorLeavesAQueueRunning() throws Exception {
        logIn("parent1", "pass1");
        // The thread count is taken before the screen opens, so the later waitFor passes only once
        // the screen's request queues have been stopped.
        final int before = requestQueueThreads();
        SingleStudentInfo info = Robolectric.buildActivity(SingleStudentInfo.class).setup().get();
        ViewPager pager = info.findViewById(R.id.view_pager);
        // Visiting tabs 0 and 4 starts their requests, and the screen is left before they can
        // answer.
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(4, false);
        leave(info);
        waitFor(() -> requestQueueThreads() <= before);
    }

    @Test
    public void anAttachmentRowDownloadsItsFileOnceStorageIsGranted() throws Exception {
        ViewPager pager = pickChild(0);
        // Child 0's exam title differs from child 1's, which shows the tabs load data for the
        // picked child.
        assertEquals("امتحان الرياضيات", row(tab(pager, 2), R.id.exam_list, 0, R.id.exam_title));
        View attachments = tab(pager, 0);
        shadowOf((ListView) attachments.findViewById(R.id.attachment_list)).performItemClick(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Nothing is queued before storage permission is granted, and a permission request is
        // recorded instead.
        assertEquals(0, shadowOf(downloads).getRequestCount());
        AttachmentFragment fragment = (AttachmentFragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(fragment.getActivity()).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is simulated by calling the fragment's callback directly with its own request
        // code.
        fragment.onRequestPermissionsResult(AttachmentFragment.PERMISSION_STORAGE_CODE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The queued download points at the server's file path joined to the server URL.
        assertEquals(server.url() + "/files/document.pdf", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void theBannerOpensTheChildsInstallments() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("parent1", "pass1")).setup().get();
        View banner = main.findViewById(R.id.home_installment_alert);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        Installments installments = Robolectric.buildActivity(Installments.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = installments.findViewById(R.id.installment_list);
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 is the unpaid installment, and its status icon is checked through the resource it
        // was created from.
        View unpaid = list.getAdapter().getView(1, null, list);
        assertEquals("القسط الثاني", text(unpaid, R.id.installment_name));
        assertEquals(R.drawable.ic_installment_delayed,
                shadowOf(((android.widget.ImageView) unpaid.findViewById(R.id.installment_status_image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theNotificationsPageClearsTheUnreadCount() throws Exception {
        // The counter is preset to 3 before MainActivity is built, so a later 0 can only come from
        // opening Notifications.
        context.getSharedPreferences("notification_counter_cache", Context.MODE_PRIVATE).edit().putInt("notification_counter_cache", 3).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("parent1", "pass1")).setup().get();
        shadowOf(main).clickMenuItem(R.id.option_menu_notifications);
        Robolectric.buildActivity(Notifications.class, shadowOf(main).getNextStartedActivity()).setup();
        // A default of -1 tells a stored 0 apart from a missing key.
        assertEquals(0, context.getSharedPreferences("notification_counter_cache", Context.MODE_PRIVATE).getInt("notification_counter_cache", -1));
    }

    private static void send(RequestMessage message) {
        ((EditText) message.findViewById(R.id.request_student)).setText("علي أحمد");
        ((EditText) message.findViewById(R.id.request_subject)).setText("إجازة");
        ((EditText) message.findViewById(R.id.request_details)).setText("غياب يوم الأحد");
        message.findViewById(R.id.request_submit).performClick();
    }

    @Test
    public void aMessageReachesTheSchool() throws Exception {
        logIn("parent1", "pass1");
        final RequestMessage message = Robolectric.buildActivity(RequestMessage.class).setup().get();
        send(message);
        // The message screen finishes after a successful send, so its finishing marks that the
        // post was stored.
        waitFor(message::isFinishing);

        Map<String, String> stored = server.posted("request").get(0);
        // The participant name and id come from the stored account, not from the form fields.
        assertEquals("ahmed.kareem", stored.get("participant"));
        assertEquals("501", stored.get("participant_id"));
        assertEquals("إجازة", stored.get("title"));
        assertEquals("غياب يوم الأحد", stored.get("content"));
        assertEquals("علي أحمد", stored.get("student"));
    }

    @Test
    public void aMessageNeedsTheAccountAndIsSentAgainAsWrittenAfterANetworkError() throws Exception {
        // With no account stored, sending is refused at once, with no request and no wait.
        send(Robolectric.buildActivity(RequestMessage.class).setup().get());
        assertEquals("حصل خطأ في عملية الارسال يرجى المحاولة مرة أخرى", ShadowToast.getTextOfLatestToast());

        context.getSharedPreferences("accountData", Context.MODE_PRIVATE).edit()
                .putString("accountData", "{\"accountData\":[{\"userName\":\"أحمد كريم\",\"ID\":\"501\"}]}").apply();
        final RequestMessage message = Robolectric.buildActivity(RequestMessage.class).setup().get();
        server.stop();
        send(message);
        waitFor(() -> "عذرا .. يوجد خلل في اتصال الانترنت".equals(ShadowToast.getTextOfLatestToast()));
        restartServer();
        // The fields are still in place after the network error, and resending them succeeds once
        // the server is back.
        send(message);
        waitFor(message::isFinishing);
        assertEquals("أحمد كريم", server.posted("request").get(0).get("participant"));
    }
}
