/*
 * Lists notifications, each row showing a description and a date as HTML-decoded text and an image
 * loaded by Glide, all read at one position from parallel lists. The id list only sets the row
 * count, so the description, date and image lists must be at least as long. Rows get no click
 * handling, and a reused row is refilled in full.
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

import java.util.ArrayList;

import braterex.flyct.com.phytatron_farmer_application.R;

public class Notification_Adapter extends BaseAdapter {

    Activity activity;
    ArrayList<String> Notification_Id_List = new ArrayList<String>();
    ArrayList<String> Notification_Date_List = new ArrayList<String>();
    ArrayList<String> Notification_Description_List = new ArrayList<String>();
    ArrayList<String> Notification_Image_List = new ArrayList<String>();



    /**
     * Static, so constructing another adapter replaces the inflater used by every instance.
     */
    private static LayoutInflater inflater = null;

    public Notification_Adapter(Activity activity, ArrayList<String> Notification_Id_List,
                                ArrayList<String> Notification_Date_List, ArrayList<String> Notification_Description_List
    ,ArrayList<String> Notification_Image_List) {
        this.activity = activity;


        this.Notification_Id_List = Notification_Id_List;
        this.Notification_Date_List = Notification_Date_List;
        this.Notification_Description_List = Notification_Description_List;
        this.Notification_Image_List = Notification_Image_List;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return Notification_Id_List.size();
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
        // Reusing convertView is correct only because all three of the row's views are set again
        // below.
        if (convertView == null)
            vi = inflater.inflate(R.layout.notification, null);

        TextView Txt_Pname = (TextView) vi.findViewById(R.id.Txt_Pname);
        TextView Txt_Date = (TextView) vi.findViewById(R.id.Txt_Date);
        ImageView Image = (ImageView) vi.findViewById(R.id.Image);





        // The description, not a title, fills the view whose id is Txt_Pname.
        Txt_Pname.setText(Html.fromHtml(Notification_Description_List.get(position)));
        Txt_Date.setText(Html.fromHtml(Notification_Date_List.get(position)));
        // A half-size thumbnail is shown first, then the full image with a cross-fade;
        // DiskCacheStrategy.ALL keeps both the source and the resized copy on disk.
        Glide.with(activity)
                .load(Notification_Image_List.get(position))
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(Image);

        return vi;
    }


}
