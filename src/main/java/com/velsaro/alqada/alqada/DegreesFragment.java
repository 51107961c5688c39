/*
 * Parses the cached account JSON at accountData[0].students[selected].degrees. Each grade is
 * mapped onto an ExamFeed so the exam row layout and adapter can show it: lesson as title, exam as
 * date, degree as description. Nothing is fetched.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the selected student's grades, read only from the cached "accountData" preferences, as
 * ExamsFragment shows the exams: each grade is a row with its lesson, exam and degree.
 */
public class DegreesFragment extends Fragment {

    /**
     * Fragments are re-created through this no-argument constructor, so it must stay public and
     * take no arguments.
     */
    public DegreesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_degrees, container, false);
        ArrayList<ExamFeed> degreeFeedsList = new ArrayList<ExamFeed>();

        // An empty or missing cache fails the first JSONObject parse; the catch then leaves the
        // list empty, and an empty list is shown.
        String data = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE).getString("accountData", "");
        // Index into students; "0", the first student, when nothing was selected.
        String studentSelector = getActivity().getSharedPreferences("selectStudent", Context.MODE_PRIVATE).getString("studentSelector", "0");
        try {
            JSONArray degrees = new JSONObject(data).getJSONArray("accountData").getJSONObject(0)
                    .getJSONArray("students").getJSONObject(Integer.parseInt(studentSelector)).getJSONArray("degrees");
            // A grade missing any of the three keys stops the loop there: earlier grades stay in
            // the list and later ones are dropped.
            for (int i = 0; i < degrees.length(); i++) {
                JSONObject jsonObject = degrees.getJSONObject(i);
                ExamFeed degreeFeed = new ExamFeed();
                degreeFeed.setExamTitle(jsonObject.getString("lesson"));
                degreeFeed.setExamDate(jsonObject.getString("exam"));
                degreeFeed.setExamDescription(jsonObject.getString("degree"));
                degreeFeedsList.add(degreeFeed);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ListView degreeListView = rootView.findViewById(R.id.degree_list);
        degreeListView.setAdapter(new ExamFeedAdapter(getActivity(), R.layout.exam_card_view, degreeFeedsList, "\"fonts/stvr.ttf\""));
        SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipe_degrees);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Data comes only from the cache, so pull-to-refresh is turned off.
        swipeRefreshLayout.setEnabled(false);
        return rootView;
    }
}
