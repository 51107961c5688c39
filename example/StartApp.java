/*
 * Runs the app end to end under Robolectric. The server starts first, since the app builds every
 * URL from school.server. Splash's started intent is then fed by hand into MainActivity, and the
 * main looper is idled until the news list fills.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaro.alqada.alqada.MainActivity;
import com.velsaro.alqada.alqada.R;
import com.velsaro.alqada.alqada.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolServerStandIn;

/**
 * The app's start, with Robolectric as the host: starts the stand-in of the school's server, points
 * the app's server setting at it, starts Splash, lets it hand over to MainActivity and prints what
 * the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SchoolServerStandIn server = new SchoolServerStandIn(0);
        // Set before any activity starts, so SchoolServer.url() returns this address.
        System.setProperty("school.server", server.url());

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = null;
        // Polls every 100 ms, with no upper bound, until Splash has started its next activity.
        while (next == null) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // MainActivity is built from Splash's intent, so the intent's extras reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView news = main.findViewById(R.id.list);
        // Up to 100 tries of 50 ms, about 5 s in all, stopping once the adapter has a row; each
        // try idles the main looper to run posted work.
        for (int i = 0; i < 100 && news.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("Screen: " + main.getClass().getSimpleName());
        System.out.println("Toolbar: " + ((TextView) main.findViewById(R.id.toolbar_title)).getText());
        for (int i = 0; i < news.getAdapter().getCount(); i++) {
            // News rows use the staff ids: the name view holds the title and the title view holds
            // the date.
            android.view.View row = news.getAdapter().getView(i, null, news);
            System.out.println("News: " + ((TextView) row.findViewById(R.id.primary_school_name)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.primary_school_title)).getText());
        }
        server.stop();
    }
}
