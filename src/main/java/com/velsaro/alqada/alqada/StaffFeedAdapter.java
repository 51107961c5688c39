/*
 * Binds a list of StaffFeed entries to rows showing a photo, a name and a job title. A ViewHolder
 * stored as each row's tag lets recycled rows skip the view lookups. The photo comes from a
 * bundled avatar chosen by gender when the entry's image is the server's default image, and from
 * Glide otherwise.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class StaffFeedAdapter extends ArrayAdapter<StaffFeed> {

    private LayoutInflater vi;
    private int Resource;
    /**
     * Shared across calls; it only refers to the holder of the row bound by the latest getView
     * call.
     */
    private ViewHolder holder;
    private ArrayList<StaffFeed> staffFeedList;
    private Typeface typeface;

    public StaffFeedAdapter(@NonNull Context context, int resource, @NonNull ArrayList<StaffFeed> objects,String tab) {
        super(context, resource, objects);
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        staffFeedList = objects;
        // Loaded once per adapter and applied only when a row is first inflated, since recycled
        // rows keep their typeface.
        typeface = Typeface.createFromAsset(context.getAssets(),"fonts/stvr.ttf");
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        //convert View = display
        if(convertView==null){
            holder = new ViewHolder();
            convertView = vi.inflate(Resource, null);

            holder.staffImage = convertView.findViewById(R.id.staff_avatar);
            holder.staffName = convertView.findViewById(R.id.primary_school_name);
            holder.staffTitle = convertView.findViewById(R.id.primary_school_title);

            holder.staffName.setTypeface(typeface);
            holder.staffTitle.setTypeface(typeface);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        holder.staffName.setText(staffFeedList.get(position).getStaffName());
        holder.staffTitle.setText(staffFeedList.get(position).getStaffJobTitle());

        // An exact string match: only SchoolServer.url() followed by "/images/staffs/default.png"
        // counts as the default, and any other value, even the same file on another host, goes to
        // Glide.
        if(staffFeedList.get(position).getStaffImage().equals(SchoolServer.url() + "/images/staffs/default.png")){
            // A recycled row may still be loading the earlier person's photo; it must not land here.
            Glide.clear(holder.staffImage);
            // Only this exact gender text selects the woman avatar; any other value, including an
            // empty one, selects the man avatar.
            if(staffFeedList.get(position).getStaffGender().equals("انثى")){
                holder.staffImage.setImageResource(R.drawable.avatar_woman);
            }else{
                holder.staffImage.setImageResource(R.drawable.avatar_man);
            }
        }else{
            Glide.with(getContext()).load(staffFeedList.get(position).getStaffImage()).into(holder.staffImage);
        }


        return convertView;

    }
    static class ViewHolder{
        public ImageView staffImage;
        public TextView staffName;
        public TextView staffTitle;
    }
}
