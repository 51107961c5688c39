/*
 * Runs the library and staff screens end to end under Robolectric, against the HTTP server that
 * StandInTest starts before each test. List contents therefore come from that server's seed data.
 * Each next screen is built from the intent the previous one started, read back through its
 * shadow, so the flow follows the app's own navigation and keeps the extras it passes. Answers
 * arrive on other threads, so waitFor and idleFor run the main looper until the adapters fill.
 */
package com.velsaro.alqada.alqada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LibraryStaffTest extends StandInTest {

    /**
     * Application context, used to reach system services such as the DownloadManager.
     */
    private final Context context = RuntimeEnvironment.getApplication();


    @Test
    public void theLibraryListsTheChildsBooksAndDownloadsOne() throws Exception {
        // logIn returns the intent that Login started, and it returns only after the account data
        // is stored. MainActivity therefore starts as it does after a real sign-in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("parent1", "pass1")).setup().get();
        // Calls the drawer listener directly with the features item instead of clicking through
        // the drawer UI.
        main.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView)
                main.findViewById(R.id.side_navigation_drawer_view_main)).getMenu().findItem(R.id.side_navigation_drawer_features));
        // getNextStartedActivity removes the intent from the shadow's queue. Building from it
        // carries over any extras MainActivity put in it.
        Features features = Robolectric.buildActivity(Features.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView list = features.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // The server returns only books whose school and class match the request parameters. Two
        // is the count it holds for the logged-in child's class.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("الفيزياء للصف الرابع", text(list.getAdapter().getView(1, null, list), R.id.book_title));

        shadowOf(list).performItemClick(1);
        SingleBook book = Robolectric.buildActivity(SingleBook.class, shadowOf(features).getNextStartedActivity()).setup().get();
        assertEquals("الفيزياء للصف الرابع", text(book, R.id.single_book_title));
        // Granted before the click, so the test runs the path where the app already holds the
        // storage permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        book.findViewById(R.id.single_book_btn).performClick();
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow DownloadManager records enqueued requests in order. Request 0 is the first
        // download, and its URI must point at the PDF served under /files/.
        assertEquals(server.url() + "/files/document.pdf", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }


    /** Opens a staff screen twice; each time it lists its own group once, as the server has it. */
    private ListView staffList(Class<? extends Activity> screen, int listId, int size) throws Exception {
        ListView list = null;
        // A second visit must show the same count as the first. Rows loaded on an earlier visit
        // must not be added again, and the same answer must not be applied twice.
        for (int visit = 0; visit < 2; visit++) {
            final ListView shown = Robolectric.buildActivity(screen).setup().get().findViewById(listId);
            waitFor(() -> shown.getAdapter().getCount() > 0);
            // Gives late answers 800 ms to arrive after the first fill, so a list that keeps
            // growing fails the next assertion.
            idleFor(800);
            assertEquals(size, shown.getAdapter().getCount());
            list = shown;
        }
        return list;
    }

    /**
     * Returns the resource id the row's avatar drawable was built from. This tells the man and
     * woman placeholder images apart, which the drawable itself does not expose.
     */
    private static int avatar(ListView list, int position) {
        ImageView image = list.getAdapter().getView(position, null, list).findViewById(R.id.staff_avatar);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachStaffScreenListsItsOwnGroupOnce() throws Exception {
        ListView primary = staffList(PrimarySchool.class, R.id.list_staff_primary_school, 2);
        assertEquals("مريم علي", text(primary.getAdapter().getView(0, null, primary), R.id.primary_school_name));
        assertEquals(R.drawable.avatar_woman, avatar(primary, 0));
        ListView boys = staffList(BoysSchool.class, R.id.list_staff_boys_school, 2);
        // Every staff screen reads names from R.id.primary_school_name, so all of them render rows
        // with the same card layout.
        assertEquals("حسين عباس", text(boys.getAdapter().getView(0, null, boys), R.id.primary_school_name));
        assertEquals(R.drawable.avatar_man, avatar(boys, 0));
        ListView british = staffList(BritishSchool.class, R.id.list_staff_british_school, 1);
        assertEquals("John Smith", text(british.getAdapter().getView(0, null, british), R.id.primary_school_name));
        ListView girls = staffList(GirlsSchool.class, R.id.list_staff_girls_school, 2);
        assertEquals("هدى سالم", text(girls.getAdapter().getView(1, null, girls), R.id.primary_school_name));
        ListView unit = staffList(UnitPress.class, R.id.list_staff_unit_press, 1);
        assertEquals("ليث ناصر", text(unit.getAdapter().getView(0, null, unit), R.id.primary_school_name));
    }

    @Test
    public void aRecycledRowKeepsTheAvatarOfItsNewPerson() throws Exception {
        // Row 0 has a photo URL. Row 1 has a default image path and a gender, and the tests expect
        // that to show the woman placeholder.
        StaffFeed photo = new StaffFeed();
        photo.setStaffImage(server.url() + "/files/book.png");
        StaffFeed avatar = new StaffFeed();
        avatar.setStaffImage(server.url() + "/images/staffs/default.png");
        avatar.setStaffGender("انثى");
        StaffFeedAdapter adapter = new StaffFeedAdapter(Robolectric.buildActivity(PrimarySchool.class).setup().get(),
                R.layout.card_view_staff, new ArrayList<>(Arrays.asList(photo, avatar)), "");
        // Row 0 starts loading its photo into this view.
        View row = adapter.getView(0, null, null);
        // Passing row 0's view as convertView reuses it the way ListView recycling does, so the
        // same view now belongs to row 1.
        adapter.getView(1, row, null);
        // Lets row 0's photo load finish. The assertion then checks that the late photo did not
        // replace the avatar row 1 set.
        idleFor(1500);
        ImageView image = row.findViewById(R.id.staff_avatar);
        assertEquals(R.drawable.avatar_woman, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aStaffRowOpensThatPerson() throws Exception {
        Activity girlsSchool = Robolectric.buildActivity(GirlsSchool.class).setup().get();
        final ListView list = girlsSchool.findViewById(R.id.list_staff_girls_school);
        // Waits for exactly two rows, so the click below targets the second person.
        waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(girlsSchool).getNextStartedActivity();
        // SingleStaff receives the clicked person only through this intent.
        SingleStaff staff = Robolectric.buildActivity(SingleStaff.class, intent).setup().get();
        assertEquals("هدى سالم", text(staff, R.id.staff_profile_name_value));
        assertEquals("ادارة", text(staff, R.id.staff_lesson_value));
        ImageView image = staff.findViewById(R.id.staff_profile_image);
        assertEquals(R.drawable.avatar_woman, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theStaffTilesOpenTheSchools() {
        ActivityController<Staff> chooser = Robolectric.buildActivity(Staff.class).setup();
        Activity staff = chooser.get();
        // Staff starts BoysSchool by itself during setup, before any tile is touched.
        assertEquals(BoysSchool.class.getName(), shadowOf(staff).getNextStartedActivity().getComponent().getClassName());
        int[] tiles = {R.id.staff_main_screen_linear_layout_primary, R.id.staff_main_screen_linear_layout_british,
                R.id.staff_main_screen_linear_layout_girls, R.id.staff_main_screen_linear_layout_Unit};
        Class<?>[] screens = {PrimarySchool.class, BritishSchool.class, GirlsSchool.class, UnitPress.class};
        // Each tile click starts one activity. Popping it keeps the queue aligned with the next
        // tile's assertion.
        for (int i = 0; i < tiles.length; i++) {
            staff.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(staff).getNextStartedActivity().getComponent().getClassName());
        }
        // Recreating builds a new instance from saved state. That instance must start nothing, so
        // the automatic BoysSchool launch happens only on a first creation.
        chooser.recreate();
        assertNull(shadowOf(chooser.get()).getNextStartedActivity());
    }
}
