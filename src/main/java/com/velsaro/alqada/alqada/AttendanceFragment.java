/*
 * Shows the selected student's excused days and absences as coloured events on a
 * CompactCalendarView, together with counts of each. onCreateView parses the cached "accountData"
 * JSON for the student chosen by "studentSelector" and fills two millisecond lists, dates for
 * excuses and datesAbsences for absences. It then draws both lists as grey and red events. Next it
 * posts to account_data.php to overwrite the cache, plus a second identical request when the user
 * is logged on. These responses only update stored data, and the calendar reflects them the next
 * time the view is built. A swipe-refresh listener refetches, reparses and redraws the calendar,
 * but the swipe layout is disabled at the end of setup. requestQueueNews is started with the view
 * and stopped in onDestroyView.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceFragment extends Fragment {
    View view;
    Typeface typeFace, typeFaceBold;
    private Calendar date2;
    CompactCalendarView compactCalendar;
    /**
     * Formats the month header shown after a calendar scroll as a two-digit month, a dash, a space
     * and a four-digit year, in the default locale.
     */
    private SimpleDateFormat dateFormatMonth = new SimpleDateFormat(
            "MM- yyyy", Locale.getDefault());
    /**
     * Parse results are kept in fields, so an entry that fails to parse reuses the last value
     * stored. That is the previous entry's millis, or 0 for a fresh fragment, and that value is
     * added to the list again.
     */
    long timeInMilliseconds, timeInMilliseconds2;
    SharedPreferences eventsSharedPreferences;
    ListView listView;
    TextView absencesTitle, absencesValue, excusesTitle, excusesValue, monthTitle;
    /**
     * Filled from the numbered excuse keys, then drawn as grey events, with one millis value per
     * entry.
     */
    List<Long> dates = new ArrayList<Long>();
    /**
     * Filled from the numbered absence keys and drawn as red events.
     */
    List<Long> datesAbsences = new ArrayList<Long>();
    /**
     * These seven day-column headers are handed to setDayColumnNames, and they replace the
     * calendar's own day names.
     */
    String[] days = {"الاثنين", "الثلاثاء", "الاربعاء", "الخميس",
            "الجمعة", "السبت", "الاحد"};
    private SharedPreferences studentSharedPreferences;
    private String studentSelector;
    String finalJSON, status;
    SharedPreferences userStatus;
    SharedPreferences accountDataSharedPreferences;
    RequestQueue requestQueueUser, requestQueueNews;
    String cacheUser;
    String lastExcuseDate;
    String x;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Parses year-month-day text to midnight in the device's default time zone, so the resulting
     * millis depend on that zone.
     */
    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    String datesInFormat, DEFAULT = "NA";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_attendance, container, false);

        typeFace = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/stvr.ttf");

        typeFaceBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/stvb.ttf");

        absencesTitle = view.findViewById(R.id.attendance_total_absence_title);
        absencesTitle.setTypeface(typeFaceBold);

        absencesValue = view.findViewById(R.id.attendance_total_absence_number);
        absencesValue.setTypeface(typeFaceBold);

        excusesTitle = view.findViewById(R.id.attendance_total_excuses_title);
        excusesTitle.setTypeface(typeFaceBold);

        excusesValue = view.findViewById(R.id.attendance_total_excuses_number);
        excusesValue.setTypeface(typeFaceBold);

        userStatus = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
        // Defaults to "NA" when nothing is stored, which later fails the "Logged ON" check, so the
        // second request is skipped.
        status = userStatus.getString("status", DEFAULT);

        SharedPreferences accountDataPref = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE);
        if (accountDataPref != null) {
            // An empty cache makes the JSONObject constructor throw before the lists are cleared
            // below. The lists then keep whatever they already held, which for a new fragment is
            // nothing, and the calendar is still set up.
            String accountDataPrefCache = accountDataPref.getString("accountData", "");
            // convert The JSON string to ArrayList
            try {
                JSONObject jsonObject = new JSONObject(accountDataPrefCache);
                JSONArray students = jsonObject.getJSONArray("accountData")
                        .getJSONObject(0)
                        .getJSONArray("students");

                //Get student Selector information from shared preferences file
                studentSharedPreferences = getActivity().getSharedPreferences("selectStudent", Context.MODE_PRIVATE);
                studentSelector = studentSharedPreferences.getString("studentSelector", "0");
                // The default "0" selects the first student, and an index past the end of the
                // array throws a JSONException caught below.
                JSONObject selectedStudent = students.getJSONObject(Integer.parseInt(studentSelector));//todo Need to be handled
                // Both lists are cleared before refilling, so building the view again on the same
                // fragment does not duplicate events.
                dates.clear();
                datesAbsences.clear();
                // "excuses" is an array whose first element is an object with keys excuses_1,
                // excuses_2 and so on, each mapping to a date string.
                JSONObject jsonObjectExcuses = selectedStudent.getJSONArray("excuses")
                        .getJSONObject(0);

                // The count shown is the number of keys in that object. For example, an object
                // with excuses_1 and excuses_2 shows 2, even if a later key lookup fails.
                excusesValue.setText(String.valueOf((jsonObjectExcuses.length())));
                for (int i = 0; i < jsonObjectExcuses.length(); i++) {
                    // Keys must run consecutively from 1 up to the object's length. With keys
                    // excuses_1 and excuses_3, the length is 2, so i=1 asks for excuses_2 and
                    // getString throws. That skips the remaining excuses and the whole absence
                    // section.
                    String x = jsonObjectExcuses.getString("excuses_" + String.valueOf(i + 1));//the keys are numbered from 1
                    try {
                        Date d = formatter.parse(x);
                        timeInMilliseconds = d.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Date d = new Date();
                    d.setTime(timeInMilliseconds);
                    SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                    s.format(d);
                    lastExcuseDate = x;
                    dates.add(timeInMilliseconds);
                }

                // Absences use the same layout as excuses, with keys absences_1 through
                // absences_N.
                JSONObject jsonObjectAbsences = selectedStudent.getJSONArray("absences")
                        .getJSONObject(0);
                // Set before the loop, so the shown count comes from the key count even when a
                // later date fails to load.
                absencesValue.setText(String.valueOf((jsonObjectAbsences.length())));
                for (int i = 0; i < jsonObjectAbsences.length(); i++) {
                    String x = jsonObjectAbsences.getString("absences_" + String.valueOf(i + 1));//the keys are numbered from 1
                    try {
                        Date d = formatter.parse(x);
                        timeInMilliseconds2 = d.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Date d = new Date();
                    d.setTime(timeInMilliseconds2);
                    datesAbsences.add(timeInMilliseconds2);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


            compactCalendar = view.findViewById(R.id.compactcalendar_view);
            compactCalendar.setUseThreeLetterAbbreviation(true);
            if (compactCalendar != null) {
                // Clearing first keeps events from an earlier build of this view from stacking
                // with the new ones.
                compactCalendar.removeAllEvents();
            }
            for (int i = 0; i < dates.size(); i++) {
                // Excuses are added before absences, so a day present in both lists carries a grey
                // and a red event.
                Event event = new Event(Color.DKGRAY, dates.get(i), "مجاز");
                compactCalendar.addEvent(event, true);
            }
            for (int i = 0; i < datesAbsences.size(); i++) {
                Event event = new Event(Color.RED, datesAbsences.get(i), "غياب");
                compactCalendar.addEvent(event, true);
            }
            compactCalendar.shouldSelectFirstDayOfMonthOnScroll(false);
            compactCalendar.setCurrentSelectedDayBackgroundColor(Color.argb(255, 255, 193, 7));
            compactCalendar.setCurrentDayIndicatorStyle(R.style.calendar_indicator);
            compactCalendar.setCurrentDayBackgroundColor(Color.argb(255, 255, 193, 7));
            compactCalendar.setCurrentSelectedDayIndicatorStyle(R.style.calendar_indicator);
            compactCalendar.setCurrentDayIndicatorStyle(R.style.calendar_indicator);
            compactCalendar.setDayColumnNames(days);
            // Lays the calendar out right to left to match the right-to-left labels.
            compactCalendar.setIsRtl(true);
            compactCalendar.shouldDrawIndicatorsBelowSelectedDays(true);
            // onMonthScroll rewrites the header for each month the user scrolls to. monthTitle is
            // assigned just below, which is in time because scrolling only happens after setup.
            compactCalendar
                    .setListener(new CompactCalendarView.CompactCalendarViewListener() {
                        @Override
                        public void onDayClick(Date dateClicked) {
                        }

                        @Override
                        public void onMonthScroll(Date firstDayOfNewMonth) {
                            monthTitle.setText(dateFormatMonth.format(firstDayOfNewMonth));
                        }


                    });

            monthTitle = view.findViewById(R.id.attendance_fragment_moth_title);
            monthTitle.setTypeface(typeFace);
            Calendar calendar = Calendar.getInstance();
            // No locale is given, so this uses the default locale and the same pattern as
            // dateFormatMonth, making the initial header match later ones.
            SimpleDateFormat headerDate = new SimpleDateFormat(
                    "MM- yyyy");
            String currentDateAndMonth = headerDate.format(calendar.getTime());
            monthTitle.setText(currentDateAndMonth);

        }


        // Volley.newRequestQueue starts the queue right away. This queue serves one request and is
        // stopped in both listeners.
        requestQueueUser = Volley.newRequestQueue(getContext());
        String ID = userStatus.getString("ID", DEFAULT);
        // Uri.encode percent-escapes each value so reserved characters don't split the query. For
        // example, "a b&c" becomes "a%20b%26c". The data travels in the query string of a POST
        // with no body.
        String jsonline = SchoolServer.url() + "/_mobile_data/api/account_data.php?username=" + Uri.encode(userStatus.getString("username", DEFAULT)) + "&password=" + Uri.encode(userStatus.getString("password", DEFAULT)) + "&participant_id=" + Uri.encode(ID);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, jsonline,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        requestQueueUser.stop();
                        try {
                            // The raw response replaces the cache even if it is not valid JSON,
                            // and later parses of that cache then fail into their catch blocks.
                            finalJSON = response;

                            //Setup shared preference to add JSON String
                            SharedPreferences.Editor userSharedPreferencesEditor = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE).edit();
                            userSharedPreferencesEditor.putString("accountData", finalJSON);
                            // apply updates the in-memory preferences at once and writes to disk
                            // later, so the read just after sees the new string.
                            userSharedPreferencesEditor.apply();
                            SharedPreferences accountDataPref = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE);
                            String accountDataPrefCache = accountDataPref.getString("accountData", "");
                            try {
                                // This only checks that the response parses and reloads the
                                // selector. The calendar is not redrawn here, so the new data
                                // appears the next time onCreateView reads the cache.
                                JSONObject jsonObject = new JSONObject(accountDataPrefCache);
                                jsonObject.getJSONArray("accountData")
                                        .getJSONObject(0);

                                //Get student Selector information from shared preferences file
                                studentSharedPreferences = getActivity().getSharedPreferences("selectStudent", Context.MODE_PRIVATE);
                                studentSelector = studentSharedPreferences.getString("studentSelector", "0");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the queue is stopped and the previous cache is left unchanged.
                requestQueueUser.stop();
            }
        });
        requestQueueUser.add(stringRequest);


        // The cache is 1024 * 1024 = 1,048,576 bytes in the app's cache directory, and the network
        // layer uses HurlStack. A queue built with its constructor does not run until start is
        // called.
        Cache cache = new DiskBasedCache(getActivity().getCacheDir(), 1024 * 1024);
        Network network = new BasicNetwork(new HurlStack());
        // Instantiate the RequestQueue with the cache and network. Start the queue.
        requestQueueNews = new RequestQueue(cache, network);
        requestQueueNews.start();

        // status is never null because of the "NA" default, so equals is safe to call. Only the
        // exact stored text "Logged ON" sends this second request.
        if (status.equals("Logged ON")) {

            String ID2 = userStatus.getString("ID", DEFAULT);
            String jsonline2 = SchoolServer.url() + "/_mobile_data/api/account_data.php?username=" + Uri.encode(userStatus.getString("username", DEFAULT)) + "&password=" + Uri.encode(userStatus.getString("password", DEFAULT)) + "&participant_id=" + Uri.encode(ID2);

            // Declared final so the anonymous listener can capture it. It shadows the field, so
            // the listener below stops this queue and not the one held in the field.
            final RequestQueue requestQueueUser = Volley.newRequestQueue(getContext()); // apart from the queue above
            StringRequest stringRequest2 = new StringRequest(Request.Method.POST, jsonline2,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // This request and the first one both write the cache, and whichever
                            // response arrives last is the one left stored.
                            finalJSON = response;
                            try {
                                SharedPreferences.Editor userSharedPreferencesEditor = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE).edit();
                                userSharedPreferencesEditor.putString("accountData", finalJSON);
                                userSharedPreferencesEditor.apply();
                            } catch (Exception e) {
                            }
                            try {
                                accountDataSharedPreferences = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE);
                                cacheUser = accountDataSharedPreferences.getString("accountData", "");
                                try {
                                    JSONObject jsonObject = new JSONObject(cacheUser);
                                    JSONObject account = jsonObject.getJSONArray("accountData")
                                            .getJSONObject(0);
                                    JSONArray students = account.getJSONArray("students");

                                    for (int n = 0; n < students.length(); n++) {
                                        JSONObject object = students.getJSONObject(n);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                            }
                            // Stopped only after the response has been stored and parsed.
                            // Exceptions inside are caught above, so this line is always reached.
                            requestQueueUser.stop();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueueUser.stop();
                }
            });


            requestQueueUser.add(stringRequest2);
        }


        //setup the refresh layout
        swipeRefreshLayout = view.findViewById(R.id.swipe_attendance);
        //Set the refresh indicator colors at the top of the page
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // This listener repeats the whole fetch, parse and redraw path. It replaces
        // requestQueueUser with a new queue on every refresh.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Tell your data source to fetch fresh data asynchronously.
                        requestQueueUser = Volley.newRequestQueue(getContext());
                        String ID = userStatus.getString("ID", DEFAULT);
                        String jsonline = SchoolServer.url() + "/_mobile_data/api/account_data.php?username=" + Uri.encode(userStatus.getString("username", DEFAULT)) + "&password=" + Uri.encode(userStatus.getString("password", DEFAULT)) + "&participant_id=" + Uri.encode(ID);
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, jsonline,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        // Stopping first means this one-shot queue is shut down
                                        // even if the parsing below throws.
                                        requestQueueUser.stop();
                                        finalJSON = response;
                                        //Setup shared preference to add JSON String
                                        SharedPreferences.Editor userSharedPreferencesEditor = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE).edit();
                                        userSharedPreferencesEditor.putString("accountData", finalJSON);
                                        userSharedPreferencesEditor.apply();

                                        // Reads back the just-applied string, which is already
                                        // visible in memory.
                                        SharedPreferences accountDataPref = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE);
                                        if (accountDataPref != null) {
                                            String accountDataPrefCache = accountDataPref.getString("accountData", "");
                                            // convert The JSON string to ArrayList
                                            try {
                                                JSONObject jsonObject = new JSONObject(accountDataPrefCache);
                                                JSONArray students = jsonObject.getJSONArray("accountData")
                                                        .getJSONObject(0)
                                                        .getJSONArray("students");

                                                //Get student Selector information from shared preferences file
                                                studentSharedPreferences = getActivity().getSharedPreferences("selectStudent", Context.MODE_PRIVATE);
                                                studentSelector = studentSharedPreferences.getString("studentSelector", "0");
                                                JSONObject selectedStudent = students.getJSONObject(Integer.parseInt(studentSelector));//todo Need to be handled
                                                JSONObject jsonObjectExcuses = selectedStudent.getJSONArray("excuses")
                                                        .getJSONObject(0);
                                                // Only the excuse list is cleared here, and the
                                                // absence list is cleared after the excuse loop. If
                                                // an excuse key is missing, the jump to the catch
                                                // skips that clear, so the old absences are redrawn
                                                // next to the partly refilled excuses.
                                                dates.clear();

                                                for (int i = 0; i < jsonObjectExcuses.length(); i++) {
                                                    String x = jsonObjectExcuses.getString("excuses_" + String.valueOf(i + 1));//the keys are numbered from 1
                                                    try {
                                                        Date d = formatter.parse(x);
                                                        timeInMilliseconds = d.getTime();
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                    Date d = new Date();
                                                    d.setTime(timeInMilliseconds);
                                                    SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                                                    s.format(d);
                                                    lastExcuseDate = x;
                                                    dates.add(timeInMilliseconds);
                                                    // Logs the entire list on every iteration, so N
                                                    // excuses produce N growing log lines.
                                                    Log.d("DatesHere", dates.toString());
                                                }

                                                JSONObject jsonObjectAbsences = selectedStudent.getJSONArray("absences")
                                                        .getJSONObject(0);
                                                datesAbsences.clear();
                                                for (int i = 0; i < jsonObjectAbsences.length(); i++) {
                                                    String x = jsonObjectAbsences.getString("absences_" + String.valueOf(i + 1));//the keys are numbered from 1
                                                    try {
                                                        Date d = formatter.parse(x);
                                                        timeInMilliseconds2 = d.getTime();
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                    Date d = new Date();
                                                    d.setTime(timeInMilliseconds2);
                                                    datesAbsences.add(timeInMilliseconds2);
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            // compactCalendar was assigned in onCreateView before
                                            // this listener could run, as long as the cache block
                                            // there executed. The events are cleared and then
                                            // rebuilt from both lists.
                                            if (compactCalendar != null) {
                                                compactCalendar.removeAllEvents();
                                            }
                                            for (int i = 0; i < dates.size(); i++) {
                                                Event event = new Event(Color.DKGRAY, dates.get(i), "مجاز");
                                                compactCalendar.addEvent(event, true);
                                            }
                                            for (int i = 0; i < datesAbsences.size(); i++) {
                                                Event event = new Event(Color.RED, datesAbsences.get(i), "غياب");
                                                compactCalendar.addEvent(event, true);
                                            }
                                        }

                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                requestQueueUser.stop();
                            }
                        });
                        requestQueueUser.add(stringRequest);
                        // The spinner is hidden as soon as the request is queued, not when the
                        // response arrives.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        //setEnabled to disable refresh page when scroll up
        swipeRefreshLayout.setEnabled(false);

        // The returned view is what the fragment displays. The requests queued above finish after
        // this return.
        return view;
    }

    @Override
    public void onDestroyView() {
        // requestQueueUser queues are not stopped here because each stops itself in its response
        // or error listener.
        super.onDestroyView();
        // requestQueueNews starts with the view and sends nothing, so it stops with the view.
        requestQueueNews.stop();
    }
}
