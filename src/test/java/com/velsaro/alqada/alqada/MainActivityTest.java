/*
 * Follows the app's start path from Splash to MainActivity and checks what the main screen shows.
 * It also checks how the FragmentName extra picks the page, opens a news item, and confirms that a
 * news request failing after the screen is destroyed is ignored. All network answers come from the
 * server started in StandInTest, and waitFor or idleFor run the main looper so those answers are
 * delivered.
 */
package com.velsaro.alqada.alqada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.net.ServerSocket;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StandInTest {

    /**
     * A null name leaves the extra out entirely instead of storing a null value.
     */
    private MainActivity open(String fragmentName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (fragmentName != null) {
            intent.putExtra("FragmentName", fragmentName);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void splashHandsOverToTheMainScreenWithTheNews() throws Exception {
        final Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ImageView logo = splash.findViewById(R.id.splash_logo_image);
        // Decodes the logo's raw PNG resource so its pixels can be read.
        BufferedImage logoImage = ImageIO.read(splash.getResources().openRawResource(shadowOf(logo.getDrawable()).getCreatedFromResId()));
        // The pixel at (24, 24) must differ from the parent's background colour, so the logo does
        // not blend into its background.
        assertNotEquals(((ColorDrawable) ((View) logo.getParent()).getBackground()).getColor(), logoImage.getRGB(24, 24));
        // Splash may start MainActivity after a delay. waitFor returns the intent once it appears,
        // or fails after ten seconds.
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("مدرسة المثال", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        final ListView list = main.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        TextView title = list.getAdapter().getView(1, null, list).findViewById(R.id.primary_school_name);
        assertEquals("معرض العلوم", title.getText().toString());
    }

    @Test
    public void aNewsRowOpensThatNews() throws Exception {
        MainActivity main = open(null);
        final ListView list = main.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(1);

        Intent intent = shadowOf(main).getNextStartedActivity();
        SingleNews news = Robolectric.buildActivity(SingleNews.class, intent).setup().get();
        assertEquals("معرض العلوم", ((TextView) news.findViewById(R.id.single_news_title)).getText().toString());
        assertEquals("2026-11-20", ((TextView) news.findViewById(R.id.single_news_date)).getText().toString());
        assertEquals("يقام معرض العلوم السنوي في قاعة المدرسة.", ((TextView) news.findViewById(R.id.single_news_content)).getText().toString());
    }

    @Test
    public void fragmentNamePicksThePage() {
        // No extra and "Home" both lead to HomeFragment.
        assertTrue(open(null).getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof HomeFragment);
        assertTrue(open("Home").getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof HomeFragment);
        assertTrue(open("Event").getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof EventsFragment);

        // "Contact" does not load a fragment. It starts Request and finishes MainActivity.
        MainActivity contact = open("Contact");
        assertEquals(Request.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
        assertTrue(contact.isFinishing());
    }

    @Test
    public void aNewsErrorThatComesAfterTheMainScreenIsLeftIsDropped() throws Exception {
        server.stop();
        // The news request waits, unanswered, until the screen is gone.
        try (ServerSocket silent = new ServerSocket(port())) {
            // leave runs pause, stop and destroy at once. The silent socket is open, so the
            // request is still pending. Closing the socket at the end of the try makes it fail
            // after the activity is gone.
            leave(open(null));
        }
        // Gives that failure time to reach the main thread. The test fails only if handling it
        // throws.
        idleFor(1000);
    }
}
