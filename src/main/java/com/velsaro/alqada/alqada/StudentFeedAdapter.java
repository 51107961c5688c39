/*
 * Binds a list of StudentFeed entries to rows showing a student's name, stage and group. A
 * ViewHolder is created and styled once per inflated row and stored as that row's tag. When the
 * list view recycles a row, the holder is read back from the tag and only the texts are replaced.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class StudentFeedAdapter extends ArrayAdapter<StudentFeed> {

    private LayoutInflater vi;
    private int Resource;
    /**
     * Shared across calls; it only refers to the holder of the row bound by the latest getView
     * call.
     */
    private ViewHolder holder;
    private ArrayList<StudentFeed> studentFeedList;

    //typeface

    private Typeface typeface;

    public StudentFeedAdapter(@NonNull Context context, int resource, @NonNull ArrayList<StudentFeed> objects,String tab) {
        super(context, resource, objects);
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        studentFeedList = objects;
        // Loaded once per adapter, then set on the three TextViews only when a row is inflated,
        // because recycled rows keep it.
        typeface = Typeface.createFromAsset(context.getAssets(),"fonts/stvr.ttf");

    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        //convert View = display
        if(convertView==null){
            holder = new ViewHolder();
            // Inflated with a null parent, so the row's root layout parameters are not resolved
            // against the list.
            convertView = vi.inflate(Resource, null);

            holder.imageView = convertView.findViewById(R.id.student_image);
            holder.studentName = convertView.findViewById(R.id.student_name);
            holder.studentStage = convertView.findViewById(R.id.student_stage);
            holder.studentGroup = convertView.findViewById(R.id.student_group);
            //typeface
            holder.studentName.setTypeface(typeface);
            holder.studentStage.setTypeface(typeface);
            holder.studentGroup.setTypeface(typeface);

            // The holder is kept on the row so that a recycled convertView can be rebound in the
            // else branch without calling findViewById again.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Runs for both fresh and recycled rows, so every visible text is overwritten with the
        // entry at this position.
        holder.studentName.setText(studentFeedList.get(position).getStudentName());
        holder.studentStage.setText(studentFeedList.get(position).getStudentStage());
        holder.studentGroup.setText(studentFeedList.get(position).getStudentGroup());

        return convertView;

    }
    static class ViewHolder{
        public ImageView imageView;
        public TextView studentName;
        public TextView studentStage;
        public TextView studentGroup;
    }
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.e("Error", e.getMessage());
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }

}
