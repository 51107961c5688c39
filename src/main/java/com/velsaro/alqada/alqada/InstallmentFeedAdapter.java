/*
 * Turns each InstallmentFeed into a row with its name, date and a status icon. getView reuses
 * recycled rows through a ViewHolder kept in the view's tag, so view lookups and typeface setup
 * happen only when a row is first inflated. Every call then sets the text and chooses the icon
 * from the status string.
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

import java.util.ArrayList;

public class InstallmentFeedAdapter extends ArrayAdapter<InstallmentFeed> {
    private ArrayList<InstallmentFeed> installmentFeedList;
    private LayoutInflater vi;
    private int Resource;
    private ViewHolder holder;
    private Typeface typeface;

    public InstallmentFeedAdapter(@NonNull Context context, int resource, @NonNull ArrayList<InstallmentFeed> objects, String fontName) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        installmentFeedList = objects;
        // Loaded from the fixed asset path "fonts/stvr.ttf" and applied to the name and date
        // views.
        typeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/stvr.ttf");

    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = vi.inflate(Resource, null);
            holder.installmentName = convertView.findViewById(R.id.installment_name);
            holder.installmentDate = convertView.findViewById(R.id.installment_date);
            holder.installmentStatus = convertView.findViewById(R.id.installment_status_image);
            // Set only on inflation, since a recycled row keeps its typeface.
            holder.installmentName.setTypeface(typeface);
            holder.installmentDate.setTypeface(typeface);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        holder.installmentName.setText(installmentFeedList.get(position).getInstallmentName());
        holder.installmentDate.setText(installmentFeedList.get(position).getInstallmentDate());
        // Status matching is exact and case-sensitive. Each of the two fixed strings and "pending"
        // maps to its own drawable; for example, "pending" gives ic_installments_standby. For any
        // other value no branch runs, and the image view keeps whatever it showed before.
        if (installmentFeedList.get(position).getInstallmentStatus().equals("مدفوع")){
            holder.installmentStatus.setImageResource(R.drawable.ic_installments_paid);
        }else if (installmentFeedList.get(position).getInstallmentStatus().equals("غير مدفوع")){
            holder.installmentStatus.setImageResource(R.drawable.ic_installment_delayed);
        }else  if (installmentFeedList.get(position).getInstallmentStatus().equals("pending")){
            holder.installmentStatus.setImageResource(R.drawable.ic_installments_standby);
        }


        return convertView;
    }
    static class ViewHolder{
        public TextView installmentName;
        public TextView installmentDate;
        public ImageView installmentStatus;
    }
}
