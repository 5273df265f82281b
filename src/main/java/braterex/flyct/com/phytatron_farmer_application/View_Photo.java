/*
 * Shows the image whose path or URL arrives as the "Image_Path" extra, loading it with Glide. The
 * final screen is a zoomable TouchImageView that replaces the inflated layout.
 */
package braterex.flyct.com.phytatron_farmer_application;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class View_Photo extends AppCompatActivity {

    ImageView imageView;

    String Image_Path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view__photo);

        imageView =(ImageView)findViewById(R.id.imageView);

        Image_Path= getIntent().getStringExtra("Image_Path");

        System.out.println("####Image_Path======"+Image_Path);


        Glide.with(this)
                .load(Image_Path)
                .into(imageView);


        // The setContentView call below replaces the layout with this view, so only this view is
        // visible; zoom is capped at four times.
        TouchImageView img = new TouchImageView(this);
        Glide.with(this).load(Image_Path).into(img);
        img.setMaxZoom(4f);
        setContentView(img);
    }
}
