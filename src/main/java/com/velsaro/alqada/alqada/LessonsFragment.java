/*
 * Shows one student's weekly lesson timetable, six days from Saturday to Thursday with seven
 * lessons per day, on a grid of 42 text cells. When the view is built, every label gets a font
 * from the app assets, and the cells are filled from account JSON cached in SharedPreferences
 * under "accountData". The student is chosen by the index stored in "selectStudent". Account
 * requests to the school server go through Volley and overwrite that same cache, so new data
 * reaches the grid only on a later fill, not when the response arrives. A swipe-refresh handler
 * repeats the request and the fill, and a second Volley queue with a small disk cache starts with
 * the view and stops in onDestroyView.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonsFragment extends Fragment {
    /**
     * Loaded again on each onCreateView from the assets folder, then applied to every header label
     * and every lesson cell so the whole grid shares one face.
     */
    public Typeface typeFace;
    /**
     * Replaced by a new Volley queue in onCreateView and again in each onRefresh. The anonymous
     * listeners read this field when they run, not when they are created, so they stop whichever
     * queue the field holds at that moment.
     */
    RequestQueue requestQueueUser;
    /**
     * Built and started in onCreateView and stopped in onDestroyView; both steps go through this
     * field, so onDestroyView relies on onCreateView having run first.
     */
    RequestQueue requestQueueNews;
    /**
     * Holds the body of the most recent account_data response, written by every success listener
     * just before it is copied into the "accountData" preferences.
     */
    String finalJSON;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One cell per day and lesson slot: six days times seven slots gives 42 TextView fields. Each
     * one is bound in onCreateView, and after that only setText changes it.
     */
    TextView lessonTableSaturdayFirst;
    TextView lessonTableSaturdaySecond;
    TextView lessonTableSaturdayThird;
    TextView lessonTableSaturdayFourth;
    TextView lessonTableSaturdayFifth;
    TextView lessonTableSaturdaySixth;
    TextView lessonTableSaturdaySeventh;
    TextView lessonTableSundayFirst;
    TextView lessonTableSundaySecond;
    TextView lessonTableSundayThird;
    TextView lessonTableSundayFourth;
    TextView lessonTableSundayFifth;
    TextView lessonTableSundaySixth;
    TextView lessonTableSundaySeventh;
    TextView lessonTableMondayFirst;
    TextView lessonTableMondaySecond;
    TextView lessonTableMondayThird;
    TextView lessonTableMondayFourth;
    TextView lessonTableMondayFifth;
    TextView lessonTableMondaySixth;
    TextView lessonTableMondaySeventh;
    TextView lessonTableTuesdayFirst;
    TextView lessonTableTuesdaySecond;
    TextView lessonTableTuesdayThird;
    TextView lessonTableTuesdayFourth;
    TextView lessonTableTuesdayFifth;
    TextView lessonTableTuesdaySixth;
    TextView lessonTableTuesdaySeventh;
    TextView lessonTableWednesdayFirst;
    TextView lessonTableWednesdaySecond;
    TextView lessonTableWednesdayThird;
    TextView lessonTableWednesdayFourth;
    TextView lessonTableWednesdayFifth;
    TextView lessonTableWednesdaySixth;
    TextView lessonTableWednesdaySeventh;
    TextView lessonTableThursdayFirst;
    TextView lessonTableThursdaySecond;
    TextView lessonTableThursdayThird;
    TextView lessonTableThursdayFourth;
    TextView lessonTableThursdayFifth;
    TextView lessonTableThursdaySixth;
    TextView lessonTableThursdaySeventh;
    /**
     * Raw string read from the "lessons_cache" preferences under the key "lessons", with "" when
     * nothing is stored.
     */
    String cacheLessons;
    SharedPreferences eventsSharedPreferences;
    String cacheEvents;
    SharedPreferences newsSharedPreferences;
    String cacheNews;
    /**
     * Set inside the logged-on response handler, together with cacheUser below, from the same
     * "accountData" preferences that the other handlers write.
     */
    SharedPreferences accountDataSharedPreferences;
    String cacheUser;
    SharedPreferences userStatus;
    String status;
    /**
     * Fallback for every read from the "Login" preferences, so a missing username, password, ID or
     * status becomes the literal text "NA".
     */
    String DEFAULT = "NA";
    /**
     * Index of the chosen student, stored as a string; it is read again from "selectStudent" each
     * time it is needed, and "0" is used when nothing is stored.
     */
    private String studentSelector;
    private SharedPreferences studentSharedPreferences;

    /**
     * Public no-argument constructor, which a Fragment needs so the framework can re-create it
     * after a configuration change or process restart.
     */
    public LessonsFragment()
    {

    }

    /**
     * Builds the timetable view in one pass. It styles every label, fills the grid from the cached
     * account JSON, sends an account request, starts the second queue, sends a further request
     * when the user is logged on, wires the refresh handler and returns the view. The grid shows
     * cached data only, because the network responses write the cache but do not touch the cells.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_lessons, container, false);
        // Login state is read once per view creation; status stays fixed for this view, while the
        // refresh handler reads username, password and ID again on each refresh.
        this.userStatus = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
        status = userStatus.getString("status", DEFAULT);


        // Creating the typeface needs an attached activity for its assets, so this must run after
        // the fragment is attached, which holds during onCreateView.
        typeFace=Typeface.createFromAsset(getActivity().getAssets(),"fonts/stvr.ttf");


        // The header labels are kept as locals because nothing changes them after the font is set.
        // Row titles one to seven and column titles Saturday to Thursday frame the 42 cells below.
        final TextView lessonTableTitle = view.findViewById(R.id.lesson_table_lesson_title);
        lessonTableTitle.setTypeface(typeFace);

        final TextView lessonTableFirstLessonTitle = view.findViewById(R.id.lesson_table_first_lesson_title);
        lessonTableFirstLessonTitle.setTypeface(typeFace);

        final TextView lessonTableSecondLessonTitle = view.findViewById(R.id.lesson_table_second_lesson_title);
        lessonTableSecondLessonTitle.setTypeface(typeFace);

        final TextView lessonTableThirdLessonTitle = view.findViewById(R.id.lesson_table_third_lesson_title);
        lessonTableThirdLessonTitle.setTypeface(typeFace);

        final TextView lessonTableForthLessonTitle = view.findViewById(R.id.lesson_table_fourth_lesson_title);
        lessonTableForthLessonTitle.setTypeface(typeFace);

        final TextView lessonTableFifthLessonTitle = view.findViewById(R.id.lesson_table_fifth_lesson_title);
        lessonTableFifthLessonTitle.setTypeface(typeFace);

        final TextView lessonTableSixthLessonTitle = view.findViewById(R.id.lesson_table_sixth_lesson_title);
        lessonTableSixthLessonTitle.setTypeface(typeFace);

        final TextView lessonTableSeventhLessonTitle = view.findViewById(R.id.lesson_table_seventh_lesson_title);
        lessonTableSeventhLessonTitle.setTypeface(typeFace);

        final TextView lessonTableSaturdayTitle = view.findViewById(R.id.lesson_table_saturday_title);
        lessonTableSaturdayTitle.setTypeface(typeFace);

        final TextView lessonTableSundayTitle = view.findViewById(R.id.lesson_table_sunday_title);
        lessonTableSundayTitle.setTypeface(typeFace);

        final TextView lessonTableMondayTitle = view.findViewById(R.id.lesson_table_monday_title);
        lessonTableMondayTitle.setTypeface(typeFace);

        final TextView lessonTableTuesdayTitle = view.findViewById(R.id.lesson_table_tuesday_title);
        lessonTableTuesdayTitle.setTypeface(typeFace);

        final TextView lessonTableWednesdayTitle = view.findViewById(R.id.lesson_table_wednesday_title);
        lessonTableWednesdayTitle.setTypeface(typeFace);

        final TextView lessonTableThursdayTitle = view.findViewById(R.id.lesson_table_thursday_title);
        lessonTableThursdayTitle.setTypeface(typeFace);

        // Cells are bound slot by slot across the days, first slot for all six days, then the
        // second, and so on. The fill loops later address them day by day, so each field must
        // match its own id.
        lessonTableSaturdayFirst = view.findViewById(R.id.lesson_table_saturday_first);
        lessonTableSaturdayFirst.setTypeface(typeFace);

        lessonTableSundayFirst = view.findViewById(R.id.lesson_table_sunday_first);
        lessonTableSundayFirst.setTypeface(typeFace);

        lessonTableMondayFirst = view.findViewById(R.id.lesson_table_monday_first);
        lessonTableMondayFirst.setTypeface(typeFace);

        lessonTableTuesdayFirst = view.findViewById(R.id.lesson_table_tuesday_first);
        lessonTableTuesdayFirst.setTypeface(typeFace);

        lessonTableWednesdayFirst = view.findViewById(R.id.lesson_table_wednesday_first);
        lessonTableWednesdayFirst.setTypeface(typeFace);

        lessonTableThursdayFirst = view.findViewById(R.id.lesson_table_thursday_first);
        lessonTableThursdayFirst.setTypeface(typeFace);

        lessonTableSaturdaySecond = view.findViewById(R.id.lesson_table_saturday_second);
        lessonTableSaturdaySecond.setTypeface(typeFace);

        lessonTableSundaySecond = view.findViewById(R.id.lesson_table_sunday_second);
        lessonTableSundaySecond.setTypeface(typeFace);

        lessonTableMondaySecond = view.findViewById(R.id.lesson_table_monday_second);
        lessonTableMondaySecond.setTypeface(typeFace);

        lessonTableTuesdaySecond = view.findViewById(R.id.lesson_table_tuesday_second);
        lessonTableTuesdaySecond.setTypeface(typeFace);

        lessonTableWednesdaySecond = view.findViewById(R.id.lesson_table_wednesday_second);
        lessonTableWednesdaySecond.setTypeface(typeFace);

        lessonTableThursdaySecond = view.findViewById(R.id.lesson_table_thursday_second);
        lessonTableThursdaySecond.setTypeface(typeFace);

        lessonTableSaturdayThird = view.findViewById(R.id.lesson_table_saturday_third);
        lessonTableSaturdayThird.setTypeface(typeFace);

        lessonTableSundayThird = view.findViewById(R.id.lesson_table_sunday_third);
        lessonTableSundayThird.setTypeface(typeFace);

        lessonTableMondayThird = view.findViewById(R.id.lesson_table_monday_third);
        lessonTableMondayThird.setTypeface(typeFace);

        lessonTableTuesdayThird = view.findViewById(R.id.lesson_table_tuesday_third);
        lessonTableTuesdayThird.setTypeface(typeFace);

        lessonTableWednesdayThird = view.findViewById(R.id.lesson_table_wednesday_third);
        lessonTableWednesdayThird.setTypeface(typeFace);

        lessonTableThursdayThird = view.findViewById(R.id.lesson_table_thursday_third);
        lessonTableThursdayThird.setTypeface(typeFace);

        // The layout ids for the fourth slot use the spelling "forth", while the fields use
        // "Fourth"; renaming either side means changing both together.
        lessonTableSaturdayFourth = view.findViewById(R.id.lesson_table_saturday_forth);
        lessonTableSaturdayFourth.setTypeface(typeFace);

        lessonTableSundayFourth = view.findViewById(R.id.lesson_table_sunday_forth);
        lessonTableSundayFourth.setTypeface(typeFace);

        lessonTableMondayFourth = view.findViewById(R.id.lesson_table_monday_forth);
        lessonTableMondayFourth.setTypeface(typeFace);

        lessonTableTuesdayFourth = view.findViewById(R.id.lesson_table_tuesday_forth);
        lessonTableTuesdayFourth.setTypeface(typeFace);

        lessonTableWednesdayFourth = view.findViewById(R.id.lesson_table_wednesday_forth);
        lessonTableWednesdayFourth.setTypeface(typeFace);

        lessonTableThursdayFourth = view.findViewById(R.id.lesson_table_thursday_forth);
        lessonTableThursdayFourth.setTypeface(typeFace);

        lessonTableSaturdayFifth = view.findViewById(R.id.lesson_table_saturday_fifth);
        lessonTableSaturdayFifth.setTypeface(typeFace);

        lessonTableSundayFifth = view.findViewById(R.id.lesson_table_sunday_fifth);
        lessonTableSundayFifth.setTypeface(typeFace);

        lessonTableMondayFifth = view.findViewById(R.id.lesson_table_monday_fifth);
        lessonTableMondayFifth.setTypeface(typeFace);

        lessonTableTuesdayFifth = view.findViewById(R.id.lesson_table_tuesday_fifth);
        lessonTableTuesdayFifth.setTypeface(typeFace);

        lessonTableWednesdayFifth = view.findViewById(R.id.lesson_table_wednesday_fifth);
        lessonTableWednesdayFifth.setTypeface(typeFace);

        lessonTableThursdayFifth = view.findViewById(R.id.lesson_table_thursday_fifth);
        lessonTableThursdayFifth.setTypeface(typeFace);

        lessonTableSaturdaySixth = view.findViewById(R.id.lesson_table_saturday_sixth);
        lessonTableSaturdaySixth.setTypeface(typeFace);

        lessonTableSundaySixth = view.findViewById(R.id.lesson_table_sunday_sixth);
        lessonTableSundaySixth.setTypeface(typeFace);

        lessonTableMondaySixth = view.findViewById(R.id.lesson_table_monday_sixth);
        lessonTableMondaySixth.setTypeface(typeFace);

        lessonTableTuesdaySixth = view.findViewById(R.id.lesson_table_tuesday_sixth);
        lessonTableTuesdaySixth.setTypeface(typeFace);

        lessonTableWednesdaySixth = view.findViewById(R.id.lesson_table_wednesday_sixth);
        lessonTableWednesdaySixth.setTypeface(typeFace);

        lessonTableThursdaySixth = view.findViewById(R.id.lesson_table_thursday_sixth);
        lessonTableThursdaySixth.setTypeface(typeFace);

        lessonTableSaturdaySeventh = view.findViewById(R.id.lesson_table_saturday_seventh);
        lessonTableSaturdaySeventh.setTypeface(typeFace);

        lessonTableSundaySeventh = view.findViewById(R.id.lesson_table_sunday_seventh);
        lessonTableSundaySeventh.setTypeface(typeFace);

        lessonTableMondaySeventh = view.findViewById(R.id.lesson_table_monday_seventh);
        lessonTableMondaySeventh.setTypeface(typeFace);

        lessonTableTuesdaySeventh = view.findViewById(R.id.lesson_table_tuesday_seventh);
        lessonTableTuesdaySeventh.setTypeface(typeFace);

        lessonTableWednesdaySeventh = view.findViewById(R.id.lesson_table_wednesday_seventh);
        lessonTableWednesdaySeventh.setTypeface(typeFace);

        lessonTableThursdaySeventh = view.findViewById(R.id.lesson_table_thursday_seventh);
        lessonTableThursdaySeventh.setTypeface(typeFace);

        // The pull indicator is tinted with the app's primary colour so the spinner matches the
        // theme.
        swipeRefreshLayout = view.findViewById(R.id.swipe_lesson);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        // Read with the activity as context, so the same "lessons_cache" store is shared with any
        // other screen of the app that uses that name.
        SharedPreferences chachePreferences = getActivity().getSharedPreferences("lessons_cache", Context.MODE_PRIVATE);
        cacheLessons = chachePreferences.getString("lessons", "");


        try {
            JSONObject lessons = new JSONObject(cacheLessons);
            JSONArray lessonsArray = lessons.getJSONArray("lessons");
            JSONObject lesson = lessonsArray.getJSONObject(0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The cached account JSON is expected to look like
        // {"accountData":[{"students":[{"lessons":[{"saturday_1":...,"thursday_7":...}]}]}]}. Only
        // the first account entry is used, and the student is picked by index.
        SharedPreferences accountPreferences = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE);
        if (accountPreferences != null){
            // When nothing is cached, the empty string fails to parse as JSON, the catch below
            // prints the trace, and every cell keeps the text from the layout.
            String accountData = accountPreferences.getString("accountData", "");

            try {
                JSONObject mainObject = new JSONObject(accountData);
                JSONArray accountArray = mainObject.getJSONArray("accountData");
                JSONObject accountObject = accountArray.getJSONObject(0);
                JSONArray studentsArray = accountObject.getJSONArray("students");

                studentSharedPreferences = getActivity().getSharedPreferences("selectStudent", Context.MODE_PRIVATE);
                // The selector is read only after the account JSON has parsed, so the grid changes
                // only when both the cache and a valid student index exist.
                studentSelector = studentSharedPreferences.getString ("studentSelector", "0");

                // The stored selector must be a decimal index into "students"; for example, "1"
                // with two students picks the second one, while "2" makes getJSONObject throw a
                // JSONException that the catch below handles.
                int selectedStudent = Integer.parseInt(studentSelector);
                JSONObject studentObject = studentsArray.getJSONObject(selectedStudent);
                JSONArray lessonsArray = studentObject.getJSONArray("lessons");

                // Each lesson entry carries all 42 keys, named day_slot such as "monday_3". With
                // several entries, each pass writes the same cells, so the values from the last
                // entry are what remain shown.
                for(int x = 0;x<lessonsArray.length();x++) {
                    JSONObject lesson = lessonsArray.getJSONObject(x);
                    // getString throws a JSONException on the first missing key. Cells written
                    // before that key keep their new text and later cells keep their old text,
                    // because the catch ends the whole fill.
                    lessonTableSaturdayFirst.setText(lesson.getString("saturday_1"));
                    lessonTableSaturdaySecond.setText(lesson.getString("saturday_2"));
                    lessonTableSaturdayThird.setText(lesson.getString("saturday_3"));
                    lessonTableSaturdayFourth.setText(lesson.getString("saturday_4"));
                    lessonTableSaturdayFifth.setText(lesson.getString("saturday_5"));
                    lessonTableSaturdaySixth.setText(lesson.getString("saturday_6"));
                    lessonTableSaturdaySeventh.setText(lesson.getString("saturday_7"));

                    lessonTableSundayFirst.setText(lesson.getString("sunday_1"));
                    lessonTableSundaySecond.setText(lesson.getString("sunday_2"));
                    lessonTableSundayThird.setText(lesson.getString("sunday_3"));
                    lessonTableSundayFourth.setText(lesson.getString("sunday_4"));
                    lessonTableSundayFifth.setText(lesson.getString("sunday_5"));
                    lessonTableSundaySixth.setText(lesson.getString("sunday_6"));
                    lessonTableSundaySeventh.setText(lesson.getString("sunday_7"));

                    lessonTableMondayFirst.setText(lesson.getString("monday_1"));
                    lessonTableMondaySecond.setText(lesson.getString("monday_2"));
                    lessonTableMondayThird.setText(lesson.getString("monday_3"));
                    lessonTableMondayFourth.setText(lesson.getString("monday_4"));
                    lessonTableMondayFifth.setText(lesson.getString("monday_5"));
                    lessonTableMondaySixth.setText(lesson.getString("monday_6"));
                    lessonTableMondaySeventh.setText(lesson.getString("monday_7"));

                    lessonTableTuesdayFirst.setText(lesson.getString("tuesday_1"));
                    lessonTableTuesdaySecond.setText(lesson.getString("tuesday_2"));
                    lessonTableTuesdayThird.setText(lesson.getString("tuesday_3"));
                    lessonTableTuesdayFourth.setText(lesson.getString("tuesday_4"));
                    lessonTableTuesdayFifth.setText(lesson.getString("tuesday_5"));
                    lessonTableTuesdaySixth.setText(lesson.getString("tuesday_6"));
                    lessonTableTuesdaySeventh.setText(lesson.getString("tuesday_7"));

                    lessonTableWednesdayFirst.setText(lesson.getString("wednesday_1"));
                    lessonTableWednesdaySecond.setText(lesson.getString("wednesday_2"));
                    lessonTableWednesdayThird.setText(lesson.getString("wednesday_3"));
                    lessonTableWednesdayFourth.setText(lesson.getString("wednesday_4"));
                    lessonTableWednesdayFifth.setText(lesson.getString("wednesday_5"));
                    lessonTableWednesdaySixth.setText(lesson.getString("wednesday_6"));
                    lessonTableWednesdaySeventh.setText(lesson.getString("wednesday_7"));

                    lessonTableThursdayFirst.setText(lesson.getString("thursday_1"));
                    lessonTableThursdaySecond.setText(lesson.getString("thursday_2"));
                    lessonTableThursdayThird.setText(lesson.getString("thursday_3"));
                    lessonTableThursdayFourth.setText(lesson.getString("thursday_4"));
                    lessonTableThursdayFifth.setText(lesson.getString("thursday_5"));
                    lessonTableThursdaySixth.setText(lesson.getString("thursday_6"));
                    lessonTableThursdaySeventh.setText(lesson.getString("thursday_7"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //user data
        requestQueueUser = Volley.newRequestQueue(getContext());
        //UserData Volley request
        String id = userStatus.getString("ID", DEFAULT);
        // The request URL is built from SchoolServer.url() plus the stored username, password and
        // participant ID, sent as query parameters. Each one becomes "NA" when absent from
        // "Login", so a logged-out user still sends a request with those values.
        String finalUserDataURL = SchoolServer.url() + "/_mobile_data/api/account_data.php?username="+userStatus.getString("username", DEFAULT)+"&password="+userStatus.getString("password", DEFAULT)+"&participant_id="+id;
        // A POST with every parameter in the URL and no body. Volley runs it on its own threads
        // and calls both listeners back on the main thread.
        StringRequest stringRequestUser = new StringRequest(Request.Method.POST, finalUserDataURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String responseUser) {
                // A queue made by Volley.newRequestQueue keeps its threads running until stopped,
                // so each listener stops it once its single request has finished.
                requestQueueUser.stop();
                if (getActivity() == null) {
                    return; // the screen was left before the answer came
                }
                // The raw body is cached without any check. An error page or empty body therefore
                // replaces the previous account JSON, and the next fill falls into the catch and
                // leaves the layout text.
                finalJSON = responseUser;
                SharedPreferences userDataPreferences = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE);
                SharedPreferences.Editor userDataEditor = userDataPreferences.edit();
                userDataEditor.putString("accountData", finalJSON);
                userDataEditor.apply();

                SharedPreferences accountPreferences = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE);
                String accountData = accountPreferences.getString("accountData", "");

                // This parse only checks the shape down to the first account and reloads the
                // selector. The cells are not redrawn here; new data shows at the next fill from
                // the cache.
                try {
                    JSONObject mainObject = new JSONObject(accountData);
                    JSONArray accountArray = mainObject.getJSONArray("accountData");
                    JSONObject accountObject = accountArray.getJSONObject(0);

                    studentSharedPreferences = getActivity().getSharedPreferences("selectStudent", Context.MODE_PRIVATE);
                    studentSelector = studentSharedPreferences.getString ("studentSelector", "0");

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            // On a network or server error the queue is stopped and the cached account JSON is
            // left untouched, so the grid keeps showing the last stored timetable.
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueueUser.stop();
            }
        });
        requestQueueUser.add(stringRequestUser);

        //news
        //Avoid repetitive request by specifying caching        *******************NEWS
        DiskBasedCache cache = new DiskBasedCache(getActivity().getCacheDir(), 1024 * 1024); // 1MB cap

        // Set up the network to use HttpURLConnection as the HTTP client.
        BasicNetwork network = new BasicNetwork(new HurlStack());

        // Instantiate the RequestQueue with the cache and network.
        requestQueueNews = new RequestQueue(cache, network);

        // Start the queue
        requestQueueNews.start();


        // user data

        if (status.equals("Logged ON")){

            // This block runs only when the "Login" status equals exactly "Logged ON"; any other
            // value, including the "NA" default, skips this second request.
            String idUser = userStatus.getString("ID", DEFAULT);
            String apiPath = SchoolServer.url() + "/_mobile_data/api/";
            String finalURL = apiPath+"account_data.php?username="+userStatus.getString("username", DEFAULT)+"&password="+userStatus.getString("password", DEFAULT)+"&participant_id="+idUser;


            final RequestQueue requestQueueUser = Volley.newRequestQueue(getContext()); // apart from the queue above
            //UserData
            StringRequest stringRequest1 = new StringRequest(Request.Method.POST, finalURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The body is saved to the same "accountData" key as the first request, so
                    // whichever response arrives last is the one kept.
                    finalJSON = response;
                    try
                    {
                        // getActivity() returns null once the fragment is detached. The resulting
                        // exception is caught by this empty handler and the write is skipped,
                        // because the handler also has no way to report it.
                        SharedPreferences userDataPreferences = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE);
                        SharedPreferences.Editor userDataEditor = userDataPreferences.edit();
                        userDataEditor.putString("accountData", finalJSON);
                        userDataEditor.apply();
                    } catch (Exception e) {}
                    try{
                        accountDataSharedPreferences = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE);
                        cacheUser = accountDataSharedPreferences.getString("accountData", "");
                        try {
                            // The response is read back from the cache and walked down to its
                            // "students" array. A body that does not match the expected shape only
                            // prints a trace here.
                            JSONObject userData = new JSONObject(cacheUser);
                            JSONArray userDataArray = userData.getJSONArray("accountData");
                            JSONObject userDataLength = userDataArray.getJSONObject(0);
                            JSONObject userObject = userData.getJSONArray("accountData").getJSONObject(0);
                            JSONArray userStudentsArray = userObject.getJSONArray("students");
                            for(int x = 0;x<userStudentsArray.length();x++){
                                JSONObject userStudentsObject = userStudentsArray.getJSONObject(x);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }catch (Exception e){}
                    // This stops the local queue made just above, not the field, because the
                    // listener captures that local variable; it runs after both try blocks,
                    // whether or not they threw.
                    requestQueueUser.stop();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the local queue is stopped and the cache keeps its previous
                    // content.
                    requestQueueUser.stop();
                }
            });
            requestQueueUser.add(stringRequest1);

        }

        //SWIPE REFRESH
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Builds a new request from the "Login" values as they are now, queues it, and then
            // refills the grid straight from the cache. Volley delivers the response to the main
            // thread only after this method returns, so that refill uses the data stored before
            // this request.
            @Override
            public void onRefresh() {
                String idUser1 = userStatus.getString("ID", DEFAULT);
                String apiPath1 = SchoolServer.url() + "/_mobile_data/api/";
                String finalURLUser = apiPath1+"account_data.php?username="+userStatus.getString("username", DEFAULT)+"&password="+userStatus.getString("password", DEFAULT)+"&participant_id="+idUser1;

                // The field is replaced, so the queue made in onCreateView is no longer reachable
                // from here. That earlier queue was already stopped by its own listener, unless
                // its request is still pending.
                requestQueueUser = Volley.newRequestQueue(getContext());
                StringRequest stringRequestSwiper = new StringRequest(Request.Method.POST, finalURLUser, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseSwiper) {
                        // The queue is stopped first, so even if the parsing below throws, the
                        // Volley threads are already shut down.
                        requestQueueUser.stop();
                        finalJSON = responseSwiper;
                        // The response overwrites the cached account JSON, which the next refresh
                        // or view creation will use to fill the grid.
                        SharedPreferences userDataPreferences = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE);
                        SharedPreferences.Editor userDataEditor = userDataPreferences.edit();
                        userDataEditor.putString("accountData", finalJSON);
                        userDataEditor.apply();

                        SharedPreferences accountPreferences = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE);
                        String accountData = accountPreferences.getString("accountData", "");

                        try {
                            JSONObject mainObject = new JSONObject(accountData);
                            JSONArray accountArray = mainObject.getJSONArray("accountData");
                            JSONObject accountObject = accountArray.getJSONObject(0);

                            studentSharedPreferences = getActivity().getSharedPreferences("selectStudent", Context.MODE_PRIVATE);
                            studentSelector = studentSharedPreferences.getString ("studentSelector", "0");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueueUser.stop();
                    }
                });
                requestQueueUser.add(stringRequestSwiper);

                // This refill repeats the one in onCreateView, with the same JSON path, student
                // index and key names. A change to the cell mapping has to be made in both places.
                SharedPreferences accountPreferences = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE);
                if (accountPreferences != null){
                    String accountData = accountPreferences.getString("accountData", "");

                    try {
                        JSONObject mainObject = new JSONObject(accountData);
                        JSONArray accountArray = mainObject.getJSONArray("accountData");
                        JSONObject accountObject = accountArray.getJSONObject(0);
                        JSONArray studentsArray = accountObject.getJSONArray("students");

                        studentSharedPreferences = getActivity().getSharedPreferences("selectStudent", Context.MODE_PRIVATE);
                        studentSelector = studentSharedPreferences.getString ("studentSelector", "0");

                        // Reading the selector again on each refresh picks up a student changed
                        // elsewhere in the app, provided that change was saved to "selectStudent"
                        // under "studentSelector".
                        int selectedStudent = Integer.parseInt(studentSelector);
                        JSONObject studentObject = studentsArray.getJSONObject(selectedStudent);
                        JSONArray lessonsArray = studentObject.getJSONArray("lessons");

                        // As in the first fill, the last lesson entry decides what the cells show,
                        // and a missing key stops the fill part-way through.
                        for(int x = 0;x<lessonsArray.length();x++) {
                            JSONObject lesson = lessonsArray.getJSONObject(x);
                            lessonTableSaturdayFirst.setText(lesson.getString("saturday_1"));
                            lessonTableSaturdaySecond.setText(lesson.getString("saturday_2"));
                            lessonTableSaturdayThird.setText(lesson.getString("saturday_3"));
                            lessonTableSaturdayFourth.setText(lesson.getString("saturday_4"));
                            lessonTableSaturdayFifth.setText(lesson.getString("saturday_5"));
                            lessonTableSaturdaySixth.setText(lesson.getString("saturday_6"));
                            lessonTableSaturdaySeventh.setText(lesson.getString("saturday_7"));

                            lessonTableSundayFirst.setText(lesson.getString("sunday_1"));
                            lessonTableSundaySecond.setText(lesson.getString("sunday_2"));
                            lessonTableSundayThird.setText(lesson.getString("sunday_3"));
                            lessonTableSundayFourth.setText(lesson.getString("sunday_4"));
                            lessonTableSundayFifth.setText(lesson.getString("sunday_5"));
                            lessonTableSundaySixth.setText(lesson.getString("sunday_6"));
                            lessonTableSundaySeventh.setText(lesson.getString("sunday_7"));

                            lessonTableMondayFirst.setText(lesson.getString("monday_1"));
                            lessonTableMondaySecond.setText(lesson.getString("monday_2"));
                            lessonTableMondayThird.setText(lesson.getString("monday_3"));
                            lessonTableMondayFourth.setText(lesson.getString("monday_4"));
                            lessonTableMondayFifth.setText(lesson.getString("monday_5"));
                            lessonTableMondaySixth.setText(lesson.getString("monday_6"));
                            lessonTableMondaySeventh.setText(lesson.getString("monday_7"));

                            lessonTableTuesdayFirst.setText(lesson.getString("tuesday_1"));
                            lessonTableTuesdaySecond.setText(lesson.getString("tuesday_2"));
                            lessonTableTuesdayThird.setText(lesson.getString("tuesday_3"));
                            lessonTableTuesdayFourth.setText(lesson.getString("tuesday_4"));
                            lessonTableTuesdayFifth.setText(lesson.getString("tuesday_5"));
                            lessonTableTuesdaySixth.setText(lesson.getString("tuesday_6"));
                            lessonTableTuesdaySeventh.setText(lesson.getString("tuesday_7"));

                            lessonTableWednesdayFirst.setText(lesson.getString("wednesday_1"));
                            lessonTableWednesdaySecond.setText(lesson.getString("wednesday_2"));
                            lessonTableWednesdayThird.setText(lesson.getString("wednesday_3"));
                            lessonTableWednesdayFourth.setText(lesson.getString("wednesday_4"));
                            lessonTableWednesdayFifth.setText(lesson.getString("wednesday_5"));
                            lessonTableWednesdaySixth.setText(lesson.getString("wednesday_6"));
                            lessonTableWednesdaySeventh.setText(lesson.getString("wednesday_7"));

                            lessonTableThursdayFirst.setText(lesson.getString("thursday_1"));
                            lessonTableThursdaySecond.setText(lesson.getString("thursday_2"));
                            lessonTableThursdayThird.setText(lesson.getString("thursday_3"));
                            lessonTableThursdayFourth.setText(lesson.getString("thursday_4"));
                            lessonTableThursdayFifth.setText(lesson.getString("thursday_5"));
                            lessonTableThursdaySixth.setText(lesson.getString("thursday_6"));
                            lessonTableThursdaySeventh.setText(lesson.getString("thursday_7"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The spinner is hidden right after the request is queued and the cache refill is
                // done. It does not wait for the network response.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // With the layout disabled, the pull gesture does not start a refresh, so the listener
        // above runs only if the layout is enabled again.
        swipeRefreshLayout.setEnabled(false);
        // The view is returned with the grid already filled from the cache; the queued network
        // responses only update the stored JSON afterwards.
        return view;
    }

    /**
     * Called when the view is torn down. The fragment object and its fields may outlive the view,
     * and a later onCreateView builds new queues and binds new cells.
     */
    @Override
    public void onDestroyView() {
        // The framework's own teardown runs first; after it, requestQueueNews from the matching
        // onCreateView is still held in the field and can be stopped.
        super.onDestroyView();
        // requestQueueNews starts with the view and sends nothing, so it stops with the view.
        requestQueueNews.stop();
    }
}
