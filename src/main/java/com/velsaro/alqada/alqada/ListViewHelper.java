package com.velsaro.alqada.alqada;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHelper {
    public static void getListViewSize(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();
        if (myListAdapter == null) {
            //nothing to measure
            return;
        }
        //set listAdapter in loop for getting final size
        int totalHeight = 0;
        for (int size = 0; size < myListAdapter.getCount(); size++) {
            // Passing null for convertView makes the adapter build a new view for every position.
            View listItem = myListAdapter.getView(size, null, myListView);
            // Measuring with 0 (UNSPECIFIED) in both dimensions gives each row its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        //set the listview height to the items plus dividers
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        // The dividers fall between rows, hence count - 1 (and none without rows). For example, 3
        // rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (myListView.getDividerHeight() * Math.max(myListAdapter.getCount() - 1, 0));
        myListView.setLayoutParams(params);
        // print summed item height on log
        Log.i("height of listItem:", String.valueOf(totalHeight));
    }
}
