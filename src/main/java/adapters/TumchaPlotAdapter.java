/*
 * Lists plots, each row showing the plot name, the crop name, a crop image and a date reordered
 * from its stored form, all read at one position from ten parallel lists. getCount uses the id
 * list, so every list read here must be at least as long. A tap on a row's card opens
 * MyPlotDetails with the plot name, variety, raw date, crop name and plot id as extras. A row
 * handed back for reuse has its texts, image, date and listener all set again.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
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

import braterex.flyct.com.phytatron_farmer_application.MyPlotDetails;
import braterex.flyct.com.phytatron_farmer_application.R;

public class TumchaPlotAdapter extends BaseAdapter {

    Activity activity;

    /**
     * Entry i of each list belongs to the same plot, and this list's size sets the row count.
     */
    ArrayList<String> Id = new ArrayList<String>();
    ArrayList<String> plotName = new ArrayList<String>();
    ArrayList<String> no = new ArrayList<String>();
    ArrayList<String> varaiety = new ArrayList<String>();
    ArrayList<String> sinchan = new ArrayList<String>();
    ArrayList<String> matichaprakar = new ArrayList<String>();
    ArrayList<String> khodantar = new ArrayList<String>();
    ArrayList<String> date = new ArrayList<String>();
    ArrayList<String> Crop_Image = new ArrayList<String>();
    ArrayList<String> Crop_Name = new ArrayList<String>();
    private static LayoutInflater inflater = null;

    /**
     * All parameters are ArrayList<String> matched by position, so the caller must pass them in
     * exactly this order.
     */
    public TumchaPlotAdapter(Activity activity, ArrayList<String> Id, ArrayList<String> plotName,
                             ArrayList<String> no, ArrayList<String> varaiety, ArrayList<String> sinchan,
                             ArrayList<String> matichaprakar, ArrayList<String> khodantar, ArrayList<String> date
            , ArrayList<String> Crop_Image,ArrayList<String> Crop_Name) {
        this.activity = activity;

this.Crop_Image = Crop_Image;
        this.Crop_Name = Crop_Name;
        this.Id = Id;
        this.plotName = plotName;
        this.no = no;
        this.varaiety = varaiety;
        this.sinchan = sinchan;
        this.matichaprakar = matichaprakar;
        this.khodantar = khodantar;
        this.date = date;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return Id.size();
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
        if (convertView == null)
            vi = inflater.inflate(R.layout.tumchaplotlist, null);

        CardView card_view = (CardView) vi.findViewById(R.id.card_view);
        TextView cropname1 = (TextView) vi.findViewById(R.id.cropname1);
        // The ids are crossed: the view with id Crop_Name shows the plot name, and cropname1
        // shows the crop name.
        TextView plotName1 = (TextView) vi.findViewById(R.id.Crop_Name);
        TextView Lagwad_Date = (TextView) vi.findViewById(R.id.Lagwad_Date);
        ImageView Cropimage = (ImageView) vi.findViewById(R.id.Cropimage);


        plotName1.setText(Html.fromHtml(plotName.get(position)));
        cropname1.setText(Html.fromHtml(Crop_Name.get(position)));


        // The listener goes on the card and is replaced each time the row is bound, so it always
        // carries the current position.
        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(activity, MyPlotDetails.class);
                // The keys "plotName", "varaiety", "date", "cropname" and "Ploat_Id" are spelled
                // as here, and the receiving activity has to read them with the same spelling.
                i.putExtra("plotName",plotName.get(position));
                i.putExtra("varaiety",varaiety.get(position));
                // The date is sent as stored, not in the reordered form shown in the row.
                i.putExtra("date",date.get(position));
                i.putExtra("cropname",Crop_Name.get(position));
                i.putExtra("Ploat_Id",Id.get(position));
                activity.startActivity(i);


            }
        });
        // thumbnail(0.5f) shows a half-resolution copy first, and Glide cancels an earlier load
        // into a reused ImageView so the row ends with its own image.
        Glide.with(activity)
                .load(Crop_Image.get(position))
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(Cropimage);

        String Date_Append = date.get(position);

        // stored as year-month-day, shown as day-month-year
        String[] arrayString = Date_Append.split("-");
        String year = arrayString[0];
        String month = arrayString[1];
        // An entry with fewer than two dashes makes this index throw
        // ArrayIndexOutOfBoundsException, so every stored date needs three dash-separated parts.
        String day = arrayString[2];
        Lagwad_Date.setText(Html.fromHtml(day+"-"+month+"-"+year));

        return vi;
    }


}
