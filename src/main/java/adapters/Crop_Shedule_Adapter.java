/*
 * Shows a crop schedule list, one row per entry of five parallel lists read at the same position:
 * name, month, use, image URL and a date that is reordered for display. getCount uses the name
 * list, so the other four must be at least as long. Text goes through Html.fromHtml and images
 * through Glide with a half-size thumbnail and full disk caching. Rows handed back for reuse have
 * every view set again, so no data from an earlier row remains.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import database.SQLiteAdapter;

import java.util.ArrayList;

import braterex.flyct.com.phytatron_farmer_application.R;

public class Crop_Shedule_Adapter extends BaseAdapter {

    private Activity activity;
    ArrayList<String> Crop_Name_List = new ArrayList<String>();
    ArrayList<String> Crop_Image_List = new ArrayList<String>();
    ArrayList<String> Crop_Month_List = new ArrayList<String>();
    ArrayList<String> Crop_Date_List = new ArrayList<String>();
    ArrayList<String> Crop_Uses_List = new ArrayList<String>();


    private static LayoutInflater inflater = null;
    SQLiteAdapter dbhandler;

    /**
     * Fields rather than locals, so they keep the last row's date parts between getView calls.
     */
    String day, month, year;
    public Crop_Shedule_Adapter(Activity activity,   ArrayList<String> Crop_Name_List,
                                ArrayList<String> Crop_Image_List, ArrayList<String> Crop_Month_List,
                                ArrayList<String> Crop_Date_List,  ArrayList<String> Crop_Uses_List) {
        this.activity = activity;


        this.Crop_Name_List = Crop_Name_List;
        this.Crop_Image_List = Crop_Image_List;
        this.Crop_Month_List = Crop_Month_List;
        this.Crop_Date_List = Crop_Date_List;
        this.Crop_Uses_List = Crop_Uses_List;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return Crop_Name_List.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A null convertView means there is no row to reuse, so one is inflated from the schedule
        // layout; otherwise the old row's views are overwritten below.
        if (convertView == null)
            vi = inflater.inflate(R.layout.schedule, null);
        dbhandler = new SQLiteAdapter(activity);


        ImageView Image = (ImageView) vi.findViewById(R.id.Image);
        TextView Txt_Pname = (TextView) vi.findViewById(R.id.Txt_Pname);
        TextView Txt_Month = (TextView) vi.findViewById(R.id.Txt_Month);
        TextView Txt_Date = (TextView) vi.findViewById(R.id.Txt_Date);
        TextView Txt_Use = (TextView) vi.findViewById(R.id.Txt_Use);

            Txt_Month.setText(Html.fromHtml(Crop_Month_List.get(position)));
            Txt_Pname.setText(Html.fromHtml(Crop_Name_List.get(position)));
              Txt_Use.setText(Html.fromHtml(Crop_Uses_List.get(position)));
              // thumbnail(0.5f) shows a half-resolution copy first, and DiskCacheStrategy.ALL
              // stores both the downloaded and the resized image; Glide also cancels an earlier
              // load into a reused ImageView.
              Glide.with(activity)
                      .load(Crop_Image_List.get(position))
                      .thumbnail(0.5f)
                      .crossFade()
                      .diskCacheStrategy(DiskCacheStrategy.ALL)
                      .into(Image);

            // An entry with fewer than two dashes makes arrayString too short, so reading index 1
            // or 2 below throws ArrayIndexOutOfBoundsException.
            String Date_Append = Crop_Date_List.get(position);

        // stored as year-month-day, shown as day-month-year
        String[] arrayString = Date_Append.split("-");
        year = arrayString[0];
        month = arrayString[1];
        day = arrayString[2];

              // The three parts are joined in reverse order, so the first dash-separated part is
              // shown last and the last part first.
              Txt_Date.setText(Html.fromHtml(day+"-"+month+"-"+year));

        return vi;
    }


}
