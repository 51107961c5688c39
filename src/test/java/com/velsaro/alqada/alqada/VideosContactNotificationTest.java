/*
 * Covers the Event tab's video list, the Contact page's actions, and the messaging service's
 * handling of incoming messages and new tokens. The video and contact tests open MainActivity with
 * a FragmentName extra and follow the activities it starts. The message tests call
 * FcmMessagingService directly. Login state and the notification counter live in
 * SharedPreferences, which Robolectric clears between tests. That is why the logged-out test sets
 * nothing and expects a count of zero.
 */
package com.velsaro.alqada.alqada;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class VideosContactNotificationTest extends StandInTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens MainActivity on the page named by the FragmentName extra.
     */
    private MainActivity tab(String fragmentName) {
        Intent intent = new Intent(context, MainActivity.class).putExtra("FragmentName", fragmentName);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void theEventTabListsTheVideosAndARowCuesItsVideo() throws Exception {
        MainActivity main = tab("Event");
        final ListView list = main.findViewById(R.id.list_event);
        waitFor(() -> list.getAdapter().getCount() == 2);
        final SwipeRefreshLayout swipe = main.findViewById(R.id.events_swipe);
        // Marked as refreshing first, so the wait below can see the app clear the indicator when
        // the reload ends.
        swipe.setRefreshing(true);
        // Reads the listener the app registered in SwipeRefreshLayout's private mListener field
        // and calls it the way a pull gesture would.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(swipe)).onRefresh();
        // The count must still be two after the reload, so a refresh replaces the rows instead of
        // appending.
        waitFor(() -> !swipe.isRefreshing() && list.getAdapter().getCount() == 2);
        TextView title = list.getAdapter().getView(1, null, list).findViewById(R.id.video_card_title);
        assertEquals("اليوم الرياضي", title.getText().toString());

        shadowOf(list).performItemClick(1);
        SingleEvents video = Robolectric.buildActivity(SingleEvents.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("اليوم الرياضي", ((TextView) video.findViewById(R.id.single_video_title)).getText().toString());
        YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment) video.getSupportFragmentManager()
                .findFragmentById(R.id.youtube_fragment_video);
        assertEquals("sport2026", player.getCuedVideoId());
    }

    @Test
    public void theContactTabOpensTheContactPage() {
        Intent contact = shadowOf(tab("Contact")).getNextStartedActivity();
        Request request = Robolectric.buildActivity(Request.class, contact).setup().get();
        // Tapping the boys school number starts a dial intent. ACTION_DIAL only fills in the
        // dialer and needs no call permission.
        request.findViewById(R.id.contact_us_boys_school_number_linear_layout).performClick();
        Intent dial = shadowOf(request).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:07700000002", dial.getDataString());

        shadowOf(request).clickMenuItem(R.id.option_menu_request);
        Intent chat = shadowOf(request).getNextStartedActivity();
        assertEquals(Chat.class.getName(), chat.getComponent().getClassName());
        // Only checks that Chat sets up from this intent without throwing.
        Robolectric.buildActivity(Chat.class, chat).setup();
    }

    /**
     * Builds a message that carries only data fields, title and body, and hands it to the service
     * as if it had been delivered.
     */
    private static void receive(FcmMessagingService service, String title, String body) {
        service.onMessageReceived(new RemoteMessage.Builder("school@fcm.googleapis.com")
                .addData("title", title).addData("body", body).build());
    }

    @Test
    public void aMessageForALoggedInUserIsCountedAndOpensItsNotification() {
        // Marks the user as logged in. The logged-out test below shows that without this entry
        // nothing is posted.
        context.getSharedPreferences("Login", Context.MODE_PRIVATE).edit().putString("status", "Logged ON").apply();
        FcmMessagingService service = Robolectric.setupService(FcmMessagingService.class);
        // The message arrives after the service started, when the clock it is read by shows 15:xx.
        TimeZone zone = TimeZone.getDefault();
        // Hours to add to UTC to reach 15:00 local time. At 09 UTC, (15 - 9 + 24) % 24 = 6. At 20
        // UTC, the result is 19.
        int offset = (15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        // Offsets above 14 are shifted down by 24, so 19 becomes -5 and gives GMT-5, where 20 UTC
        // reads 15. The sign is always printed, for example GMT+6.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
        try {
            receive(service, "اجتماع أولياء الأمور", "يوم الخميس الساعة العاشرة");
        } finally {
            // Restored in finally, so a failing receive does not leave the changed default zone to
            // later tests.
            TimeZone.setDefault(zone);
        }

        assertEquals(1, context.getSharedPreferences("notification_counter_cache", Context.MODE_PRIVATE).getInt("notification_counter_cache", 0));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow returns the notification posted with id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("alawaail", notification.getChannelId());
        // The channel's sound URI ends in a resource id. Its entry name must be
        // notification_sound.
        assertEquals("notification_sound", context.getResources().getResourceEntryName(
                Integer.parseInt(manager.getNotificationChannel("alawaail").getSound().getLastPathSegment())));
        // The saved intent inside the content PendingIntent is what opens SingleNotification when
        // the notification is tapped.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        SingleNotification page = Robolectric.buildActivity(SingleNotification.class, open).setup().get();
        assertEquals("اجتماع أولياء الأمور", ((TextView) page.findViewById(R.id.single_notification_title)).getText().toString());
        assertEquals("يوم الخميس الساعة العاشرة", ((TextView) page.findViewById(R.id.single_notification_content)).getText().toString());
        // The two characters at index 11 and 12 of the date must read 15, the hour the zone change
        // made current.
        assertEquals("15", ((TextView) page.findViewById(R.id.single_notification_date)).getText().subSequence(11, 13).toString());
    }

    @Test
    public void aMessageForALoggedOutUserPostsNothing() {
        receive(Robolectric.setupService(FcmMessagingService.class), "اجتماع", "الخميس");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
        assertEquals(0, context.getSharedPreferences("notification_counter_cache", Context.MODE_PRIVATE).getInt("notification_counter_cache", 0));
    }

    @Test
    public void aNewTokenSavesWhatFirebaseInstanceIdReports() {
        // Android starts Firebase through the provider the manifest declares; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.velsaro.alqada.alqada.firebaseinitprovider");
        Robolectric.setupService(FcmMessagingService.class).onNewToken("new-token");
        SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.FCM_PREF), 0);
        // The expected value is FirebaseInstanceId's token, not the "new-token" argument, so the
        // service stores what Firebase reports.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), pref.getString(context.getString(R.string.FCM_TOKEN), null));
    }
}
