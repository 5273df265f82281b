/*
 * Shows notification rows in the same notification layout as Notification_Adapter, taking its data
 * from ten parallel lists of which getView reads three: crop name, notification date and product
 * image. getCount uses the notification id list, so those three must be at least as long. Text is
 * HTML-decoded and the image is loaded by Glide with a half-size thumbnail and full disk caching.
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

public class Notification_Adapter1 extends BaseAdapter {

    Activity activity;
    /**
     * The empty lists are replaced by the constructor's arguments, so the adapter holds the
     * caller's own lists and getView reads whatever they contain when the list redraws.
     */
    ArrayList<String> Notification_Id_List = new ArrayList<String>();
    ArrayList<String> Notification_Date_List = new ArrayList<String>();
    ArrayList<String> Ploat_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Name_List = new ArrayList<String>();
    ArrayList<String> Ps_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Image_List = new ArrayList<String>();
    ArrayList<String> Crop_Name_List = new ArrayList<String>();
    ArrayList<String> Ps_Month_List = new ArrayList<String>();
    ArrayList<String> Ps_Used_List = new ArrayList<String>();
    ArrayList<String> Ps_Dateschedule_List = new ArrayList<String>();


    private static LayoutInflater inflater = null;

    /**
     * Every parameter has the same type and they are matched by position, so two swapped lists
     * still compile but put the wrong data in the rows.
     */
    public Notification_Adapter1(Activity activity, ArrayList<String> Notification_Id_List,
                                 ArrayList<String> Notification_Date_List, ArrayList<String> Ploat_Id_List,
                                 ArrayList<String> Product_Name_List, ArrayList<String> Ps_Id_List,
                                 ArrayList<String> Product_Image_List, ArrayList<String> Crop_Name_List,
                                 ArrayList<String> Ps_Month_List, ArrayList<String> Ps_Used_List, ArrayList<String> Ps_Dateschedule_List) {
        this.activity = activity;

        this.Notification_Id_List = Notification_Id_List;
        this.Notification_Date_List = Notification_Date_List;
        this.Ploat_Id_List = Ploat_Id_List;
        this.Product_Name_List = Product_Name_List;
        this.Ps_Id_List = Ps_Id_List;
        this.Product_Image_List = Product_Image_List;
        this.Crop_Name_List = Crop_Name_List;
        this.Ps_Month_List = Ps_Month_List;
        this.Ps_Used_List = Ps_Used_List;
        this.Ps_Dateschedule_List = Ps_Dateschedule_List;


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
        // A new row is inflated only when none is handed back; a reused row keeps its old views,
        // which the lines below overwrite.
        if (convertView == null)
            vi = inflater.inflate(R.layout.notification, null);

        TextView Txt_Pname = (TextView) vi.findViewById(R.id.Txt_Pname);
        TextView Txt_Date = (TextView) vi.findViewById(R.id.Txt_Date);
        ImageView Image = (ImageView) vi.findViewById(R.id.Image);


        // The crop name list, not the product name list, fills the view whose id is Txt_Pname.
        Txt_Pname.setText(Html.fromHtml(Crop_Name_List.get(position)));
        Txt_Date.setText(Html.fromHtml(Notification_Date_List.get(position)));
        // The image comes from the product image list at the same position as the crop name, so
        // the two lists must stay in the same order.
        Glide.with(activity)
                .load(Product_Image_List.get(position))
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(Image);

        // The listener is replaced on each call, including for reused rows.
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return vi;
    }


}
