/*
 * Binds a list of ExamFeed entries to rows showing title, date and description in the bundled
 * font. It uses the view-holder pattern, so recycled rows skip both inflation and view lookups.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ExamFeedAdapter extends ArrayAdapter<ExamFeed> {

    private LayoutInflater vi;
    private int Resource;
    private ViewHolder holder;
    private ArrayList<ExamFeed> examFeedList;
    private Typeface typeface;

    public ExamFeedAdapter(@NonNull Context context, int resource, @NonNull ArrayList<ExamFeed> objects,String font) {
        super(context, resource, objects);
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        examFeedList = objects;
        // Loaded once per adapter and shared by every row.
        typeface = Typeface.createFromAsset(context.getAssets(),"fonts/stvr.ttf");
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convert view = design
        if (convertView == null) {
            // A new row is inflated without a parent, its three TextViews are found and styled
            // once, and the holder is stored in the row's tag. Recycled rows get the holder back
            // from the tag and keep their typeface, so only their text is rebound.
            holder = new ViewHolder();
            convertView = vi.inflate(Resource, null);
            holder.examTitle = convertView.findViewById(R.id.exam_title);
            holder.examDate = convertView.findViewById(R.id.exam_date);
            holder.examDescription = convertView.findViewById(R.id.exam_description);

            holder.examTitle.setTypeface(typeface);
            holder.examDate.setTypeface(typeface);
            holder.examDescription.setTypeface(typeface);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position must be a valid index into examFeedList.
        holder.examTitle.setText(examFeedList.get(position).getExamTitle());
        holder.examDate.setText(examFeedList.get(position).getExamDate());
        holder.examDescription.setText(examFeedList.get(position).getExamDescription());

        return convertView;
    }

    /**
     * Keeps a row's TextViews so getView can skip findViewById for recycled rows.
     */
    static class ViewHolder {
        public TextView examTitle;
        public TextView examDate;
        public TextView examDescription;
    }
}
