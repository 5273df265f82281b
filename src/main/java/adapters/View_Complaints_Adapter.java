/*
 * Lists complaints with a question, an answer, a date and an image per row, read at one position
 * from four parallel lists sized by the question list. Tapping a row's image stores its URL in the
 * shared Image_Path field and then opens a dialog showing it larger. A tap on the enlarged picture
 * opens View_Photo with that path and closes the dialog, while the close button only closes it.
 * Image_Path has to be set before alertPicture runs, since the dialog takes its image from that
 * field alone.
 */
package adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import braterex.flyct.com.phytatron_farmer_application.R;
import braterex.flyct.com.phytatron_farmer_application.View_Photo;

public class View_Complaints_Adapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<String> Complaints_Question_List, Complaints_Answer_List,Complaints_Date_List,Complaints_Image_List;
    private static LayoutInflater inflater = null;
    /**
     * Shared by all rows: holds the URL of the image tapped most recently, read by alertPicture
     * and by its listeners.
     */
    String Image_Path;

    /**
     * The image list comes before the date list here, unlike the order of the field declaration,
     * so callers must follow this parameter order.
     */
    public View_Complaints_Adapter(Activity activity, ArrayList<String> Complaints_Question_List, ArrayList<String> Complaints_Answer_List,
                                   ArrayList<String> Complaints_Image_List, ArrayList<String> Complaints_Date_List) {
        this.activity = activity;
        this.Complaints_Question_List = Complaints_Question_List;
        this.Complaints_Answer_List = Complaints_Answer_List;
        this.Complaints_Image_List = Complaints_Image_List;
        this.Complaints_Date_List = Complaints_Date_List;


        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return Complaints_Question_List.size();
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
            vi = inflater.inflate(R.layout.view_complaints, null);

        TextView Txt_Answer = (TextView) vi.findViewById(R.id.Txt_Answer);
        TextView Txt_Question = (TextView) vi.findViewById(R.id.Txt_Question);
        TextView Txt_date = (TextView) vi.findViewById(R.id.Txt_date);

        ImageView Image = (ImageView) vi.findViewById(R.id.Image);

        Glide.with(activity)
                .load(Complaints_Image_List.get(position))
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(Image);
        // Each prefix is joined before decoding, so it becomes part of the same HTML text as the
        // list value.
        Txt_Answer.setText(Html.fromHtml("Ans:- " + Complaints_Answer_List.get(position)));

        Txt_Question.setText(Html.fromHtml("Que:- " + Complaints_Question_List.get(position) ));

        Txt_date.setText(Html.fromHtml("Date:- " +Complaints_Date_List.get(position) ));

        Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Assigned first because alertPicture reads only this field to choose what to
                // show.
                Image_Path = Complaints_Image_List.get(position);
                alertPicture();

            }
        });

        return vi;

    }

    /**
     * Builds a new dialog on each call; with no title bar and not cancelable, a back press or an
     * outside tap leaves it open, so it closes only through its two listeners.
     */
    void alertPicture() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.pic);

        Button dialogButton1 = (Button) dialog.findViewById(R.id.close);

        ImageView Img_Show_Picture = (ImageView) dialog.findViewById(R.id.Img_Show_Picture);
        // Loaded with no thumbnail or cache options, so Glide's defaults apply here.
        Glide.with(activity)
                .load(Image_Path)
                .into(Img_Show_Picture);

        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Img_Show_Picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activity, View_Photo.class);
                // The path is passed under the key "Image_Path", and the dialog is dismissed after
                // the new activity starts, so it is gone when the user comes back.
                intent.putExtra("Image_Path", Image_Path);
                System.out.println("####Image_Path======" + Image_Path);
                activity.startActivity(intent);
                dialog.dismiss();

            }
        });


        dialog.show();

    }


}
