/*
 * Fills a list with one row per product from four parallel lists read at the same position. The id
 * list sets the row count, so the name and image lists must be at least as long. Each row shows
 * the decoded name and an image fetched by Picasso, and a tap opens Activity_desc with that row's
 * id. A row handed back for reuse is refilled rather than inflated again.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import database.SQLiteAdapter;

import java.util.ArrayList;

import braterex.flyct.com.phytatron_farmer_application.Activity_desc;
import braterex.flyct.com.phytatron_farmer_application.R;

public class AllProduct_Adaptor extends BaseAdapter {

    private Activity activity;
    private ArrayList<String> Product_Name_List, Product_Image_List, Product_Id_List,Product_Desc_List;
    /**
     * Static, so each new adapter replaces the inflater that every instance uses with one from its
     * own activity.
     */
    private static LayoutInflater inflater = null;

    SQLiteAdapter dbhandler;
    public AllProduct_Adaptor(Activity activity, ArrayList<String> Product_Id_List, ArrayList<String> Product_Name_List,ArrayList<String> Product_Image_List
                              , ArrayList<String> Product_Desc_List) {
        this.activity = activity;
        this.Product_Id_List = Product_Id_List;
        this.Product_Name_List = Product_Name_List;
        this.Product_Image_List = Product_Image_List;
        this.Product_Desc_List = Product_Desc_List;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // The name and image lists are read at these same positions, so a list shorter than this
        // one throws IndexOutOfBoundsException in getView.
        return Product_Id_List.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the product data.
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
            vi = inflater.inflate(R.layout.allproduct_adaptor_row, null);
        dbhandler = new SQLiteAdapter(activity);


        TextView txttitle = (TextView)vi.findViewById(R.id.txttitle);
        ImageView imgView = (ImageView)vi.findViewById(R.id.imageView1);

        // The name is HTML-decoded twice, so text escaped twice, such as "&amp;amp;", ends up as
        // "&".
        txttitle.setText(Html.fromHtml(String.valueOf(Html.fromHtml(Product_Name_List.get(position)))));

        // Picasso drops any pending load for a reused ImageView, so a recycled row ends up with
        // its own image.
        Picasso.with(activity).load(Product_Image_List.get(position)).into(imgView);

        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(activity, Activity_desc.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // position is final and captured by the listener, so a tap always sends the id of
                // the row the listener was set on.
                i.putExtra("product_id", Product_Id_List.get(position));

                activity.startActivity(i);

            }
        });
        return vi;
    }




}
