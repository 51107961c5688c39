/*
 * Builds the exam list screen only from account data already cached in shared preferences. It
 * parses the stored account JSON, picks one student by the index saved under the student-selection
 * preferences, turns that student's exams into ExamFeed rows and binds them to the list through
 * ExamFeedAdapter. The pull-to-refresh layout is styled but left switched off, so the list changes
 * only when the view is created again.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamsFragment extends Fragment {
    public Typeface typeFace;
    SharedPreferences userStatus;
    SharedPreferences accountDataSharedPreferences;
    private SharedPreferences studentSharedPreferences;
    private String studentSelector;
    String status, finalJSON, cacheUser;
    String DEFAULT = "NA";
    ExamFeedAdapter examFeedAdapter;
    RequestQueue requestQueueUser, requestQueueNews;
    ArrayList<ExamFeed> examFeedsList;
    SwipeRefreshLayout swipeRefreshLayout;
    SharedPreferences eventsSharedPreferences;
    ListView listView;

    public ExamsFragment() {
        // Required empty public constructor
    }

    /**
     * Runs all the loading each time the view is created, so the list shows whatever account data
     * and selected student are stored at that moment. An exception outside the JSON parsing, such
     * as a non-numeric selector making parseInt throw, is swallowed by the outer catch; the
     * inflated view is still returned, but the adapter and refresh setup after the failing step
     * are skipped.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_exams, container, false);






        try{

            typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/stvr.ttf");
            userStatus = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
            status = userStatus.getString("status", DEFAULT);



            listView = rootView.findViewById(R.id.exam_list);
            examFeedsList = new ArrayList<ExamFeed>();


            SharedPreferences accountData = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE);
            if (accountData!=null) {

                String data = accountData.getString("accountData", "");
                try {
                    // If nothing is stored under the key, the empty default cannot be parsed, the
                    // JSONException is caught below and the list stays empty.
                    JSONObject root = new JSONObject(data);
                    // Expects the shape {"accountData":[{"students":[...]}]}, and only the first
                    // element of accountData is read.
                    JSONArray array = root.getJSONArray("accountData");
                    JSONObject object = array.getJSONObject(0);
                    JSONArray jsonArray = object.getJSONArray("students");
                    studentSharedPreferences = getActivity().getSharedPreferences("selectStudent", Context.MODE_PRIVATE);
                    studentSelector = studentSharedPreferences.getString("studentSelector", "0");

                    // The selector defaults to "0", the first student; a stored "2" picks the
                    // third entry of students, and an index past the end throws JSONException.
                    JSONArray studentArray = jsonArray.getJSONObject(Integer.parseInt(studentSelector)).getJSONArray("exams");


                    // Each exam needs the keys exam, exam_date and content; a missing one throws
                    // and ends the loop, keeping the exams already added.
                    for(int i=0;i<studentArray.length();i++){
                        JSONObject jsonObject = studentArray.getJSONObject(i);
                        ExamFeed examFeed = new ExamFeed();
                        examFeed.setExamTitle(jsonObject.getString("exam"));
                        examFeed.setExamDate(jsonObject.getString("exam_date"));
                        examFeed.setExamDescription(jsonObject.getString("content"));
                        examFeedsList.add(examFeed);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }





                //Create, set ListView and Apply Adapter
                final ListView examListView = rootView.findViewById(R.id.exam_list);
                examFeedAdapter = new ExamFeedAdapter(getActivity(), R.layout.exam_card_view, examFeedsList, "\"fonts/stvr.ttf\"");
                examListView.setAdapter(examFeedAdapter);
            }
            swipeRefreshLayout = rootView.findViewById(R.id.swipe_exams);
            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
            // Disabled so the pull gesture does nothing; the colour only shows if it is enabled
            // later.
            swipeRefreshLayout.setEnabled(false);

        }catch (Exception e){

        }

        return rootView;
    }




}
