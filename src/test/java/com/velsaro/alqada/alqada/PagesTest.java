/*
 * Opens the app's static pages and checks each one's toolbar title and body text against the
 * string resource. Pages reached from the drawer also have the child shown in their own drawer
 * header checked. Three pages are reached through MainActivity's drawer after logIn, and their
 * intents are checked for the target class before being built. The others are built directly with
 * no extras. A separate test checks that SingleEvent picks one event's images out of a JSON extra
 * by index.
 */
package com.velsaro.alqada.alqada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagesTest extends StandInTest {


    /** Checks a page's title and its text. */
    private static void assertPage(Activity page, String title, int content, int textId) {
        // Both texts are read through the window's decor view, and the body must equal the string
        // resource exactly.
        assertEquals(title, text(page, R.id.toolbar_title));
        assertEquals(page.getString(textId), text(page, content));
    }

    /** Checks a page's title, its text, and the chosen child in its drawer header. */
    private static void assertPage(Activity page, String title, int content, int textId, int navigation) {
        assertPage(page, title, content, textId);
        NavigationView drawer = page.findViewById(navigation);
        TextView name = drawer.getHeaderView(0).findViewById(R.id.side_header_navigation_drawer_student_name_id);
        TextView stage = drawer.getHeaderView(0).findViewById(R.id.side_header_navigation_drawer_student_stage_id);
        // These header values must match the child of the account that logIn stored earlier in the
        // test.
        assertEquals("علي أحمد", name.getText().toString());
        assertEquals("الرابع - أ", stage.getText().toString());
    }

    /**
     * Selects the drawer item on MainActivity, checks that the started intent targets the expected
     * page, then builds the page from that intent so its extras arrive.
     */
    private Activity fromDrawer(MainActivity main, int item, Class<? extends Activity> page) {
        NavigationView drawer = main.findViewById(R.id.side_navigation_drawer_view_main);
        main.onNavigationItemSelected(drawer.getMenu().findItem(item));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /**
     * Builds the page with a default intent and no extras.
     */
    private static Activity open(Class<? extends Activity> page) {
        return Robolectric.buildActivity(page).setup().get();
    }

    @Test
    public void eachPageOpensWithItsTitleTextAndTheChosenChild() throws Exception {
        // Logs in first so the stored account has a child for the drawer headers.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("parent1", "pass1")).setup().get();
        assertPage(fromDrawer(main, R.id.side_navigation_drawer_about_us, AboutUs.class), "مدرسة المثال",
                R.id.about_us_content, R.string.about_us_text, R.id.side_navigation_drawer_view_about_us);
        assertPage(fromDrawer(main, R.id.side_navigation_drawer_accept_mechanism, AcceptanceMech.class), "آلية القبول",
                R.id.acceptance_mech_content, R.string.acceptance_mech_text, R.id.side_navigation_drawer_view_acceptance_mech);
        assertPage(fromDrawer(main, R.id.side_navigation_drawer_app_about, AppAbout.class), "حول التطبيق",
                R.id.app_about_content, R.string.app_about_text, R.id.side_navigation_drawer_view_app_about);
        assertPage(open(StudingMech.class), "الية الدراسة", R.id.studing_mech_content, R.string.studing_mech_text);
        // Terms shows its text in a view with the acceptance page's content id.
        assertPage(open(Terms.class), "شروط الانتساب", R.id.acceptance_mech_content, R.string.terms_text);
        // Schools is opened without extras yet its header still names the child. Its header must
        // therefore read the account stored by logIn rather than intent data.
        assertPage(open(Schools.class), "المدارس", R.id.schools_content, R.string.schools_text,
                R.id.side_navigation_drawer_view_schools);
        assertPage(open(Events.class), "النشاطات", R.id.events_content, R.string.events_text);
    }

    @Test
    public void theStarterShowsItsToolbar() {
        SplashStarter starter = Robolectric.buildActivity(SplashStarter.class).setup().get();
        assertEquals(View.VISIBLE, starter.findViewById(R.id.toolbar).getVisibility());
        // The toolbar must also be installed as the support action bar, not only be visible.
        assertNotNull(starter.getSupportActionBar());
    }

    @Test
    public void anEventShowsItsImages() {
        // Two events: event 0 has one image and event 1 has two.
        String images = "{\"events\":[{\"image\":[{\"path\":\"" + server.url() + "/files/news.png\"}]},"
                + "{\"image\":[{\"path\":\"" + server.url() + "/files/video.png\"},{\"path\":\"" + server.url() + "/files/book.png\"}]}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleEvent.class)
                .putExtra("title", "المعرض").putExtra("number", 1).putExtra("images", images);
        SingleEvent event = Robolectric.buildActivity(SingleEvent.class, intent).setup().get();
        assertEquals("المعرض", text(event, R.id.toolbar_title));
        ListView list = event.findViewById(R.id.list_image);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(server.url() + "/files/book.png", ((ImagesFeed) list.getAdapter().getItem(1)).getImage());
    }
}
