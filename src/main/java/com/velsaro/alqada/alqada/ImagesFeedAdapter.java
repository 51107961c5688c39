/*
 * Supplies list rows that each show one ImagesFeed's image. getView inflates the row layout only
 * when no recycled view is given, and keeps the ImageView in a ViewHolder stored as the view's
 * tag. It then hands the image of the item at that position to Glide for loading.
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

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

public class ImagesFeedAdapter extends ArrayAdapter<ImagesFeed> {
    private LayoutInflater vi;
    private int Resource;
    private ViewHolder holder;
    private ArrayList<ImagesFeed> imagesFeedList;
    private Typeface typeface;
    /**
     * The typeface comes from the fixed asset path "fonts/stvr.ttf". The objects list is kept so
     * that getView can read items by position.
     */
    public ImagesFeedAdapter(@NonNull Context context, int resource, @NonNull ArrayList<ImagesFeed> objects, String fontName) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        imagesFeedList = objects;
        typeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/stvr.ttf");

    }
    static class ViewHolder{
        public ImageView imageView;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to reuse, so one is inflated and its ImageView
        // lookup is cached in the tag. Recycled rows skip the findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = vi.inflate(Resource, null);
            holder.imageView = convertView.findViewById(R.id.card_list_image);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        // Starting a new Glide load on a recycled ImageView replaces any earlier load for that
        // view. dontAnimate shows the image without a fade.
        Glide.with(getContext()).load(imagesFeedList.get(position).getImage()).dontAnimate().into(holder.imageView);


        return convertView;
    }
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;


        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(new URL(urldisplay).openStream());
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
