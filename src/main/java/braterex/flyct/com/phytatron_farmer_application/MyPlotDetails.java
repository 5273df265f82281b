/*
 * Detail screen for one plot. onCreate reads five string extras, shows four of them and keeps
 * Ploat_Id only to pass it on. Both buttons go through open, which forwards the same five extras
 * under the same keys, so Crop_Shedule and Todays_Work receive exactly what this screen was given.
 * The toolbar's up arrow finishes the screen, and the logo opens MainActivity.
 */
package braterex.flyct.com.phytatron_farmer_application;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows one plot from the extras sent by TumchaPlotAdapter ("plotName", "varaiety", "date",
 * "cropname", "Ploat_Id") and opens its crop schedule or today's work with the same extras.
 */
public class MyPlotDetails extends AppCompatActivity {

    String plotName, varaiety, date, Crop_Name, Ploat_Id;
    TextView Txt_Platname, Txt_Cropname, Txt_Vwarayati, Txt_date;
    Button Btn_Crop_Schedule, Btn_Todays_Work;
    ImageView Img_Logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_plot_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        // The arrow shown here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Phyto-Farm");

        Img_Logo = (ImageView) findViewById(R.id.imageView_appicon);
        Img_Logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });

        // The extras are read once here; a missing key gives null, which open passes on unchanged.
        Intent i = getIntent();
        plotName = i.getStringExtra("plotName");
        varaiety = i.getStringExtra("varaiety");
        date = i.getStringExtra("date");
        Crop_Name = i.getStringExtra("cropname");
        Ploat_Id = i.getStringExtra("Ploat_Id");

        Txt_Platname = (TextView) findViewById(R.id.Txt_Platname);
        Txt_Cropname = (TextView) findViewById(R.id.Txt_Cropname);
        Txt_Vwarayati = (TextView) findViewById(R.id.Txt_Vwarayati);
        Txt_date = (TextView) findViewById(R.id.Txt_date);

        // Html.fromHtml turns entities and tags in the text into display text. Concatenating with
        // "" converts the Spanned to a plain String, so any styling the tags gave is dropped.
        Txt_Platname.setText("" + Html.fromHtml(plotName));
        Txt_Cropname.setText("" + Html.fromHtml(Crop_Name));
        Txt_Vwarayati.setText("" + Html.fromHtml(varaiety));
        Txt_date.setText("" + Html.fromHtml(date));

        Btn_Crop_Schedule = (Button) findViewById(R.id.Btn_Crop_Schedule);
        Btn_Todays_Work = (Button) findViewById(R.id.Btn_Todays_Work);

        Btn_Crop_Schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(Crop_Shedule.class);
            }
        });
        Btn_Todays_Work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(Todays_Work.class);
            }
        });
    }

    /** Starts the screen with the five extras this one was given. */
    private void open(Class<?> screen) {
        // The keys match the ones read in onCreate, so the extras travel unchanged from this
        // screen to the next.
        Intent i = new Intent(MyPlotDetails.this, screen);
        i.putExtra("plotName", plotName);
        i.putExtra("varaiety", varaiety);
        i.putExtra("date", date);
        i.putExtra("cropname", Crop_Name);
        i.putExtra("Ploat_Id", Ploat_Id);
        startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // finish returns to the screen that started this one instead of recreating it.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
