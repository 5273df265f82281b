/*
 * Main menu that binds each button of the layout to the screen it opens. onCreate sets the toolbar
 * and title, then calls open once per button. Each tap starts a new instance of that screen on top
 * of this one.
 */
package braterex.flyct.com.phytatron_farmer_application;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * Main menu: one button per screen of the app.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);

        TextView txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Phyto-Farm");

        open(R.id.Btn_Products, Product_List.class);
        open(R.id.Btn_About, Activity_About.class);
        open(R.id.Btn_Notification, Notification.class);
        open(R.id.Btn_Plot_Notification, Basic_Registration.class);
        open(R.id.Btn_Add_Plot, PlotInfo.class);
        open(R.id.Btn_My_Plots, My_Ploat.class);
        open(R.id.Btn_Weather, Show_Weather_Report.class);
        open(R.id.Btn_Faq, Farmer_Faq.class);
        open(R.id.Btn_Questions, View_Complaints.class);
    }

    /** A tap on the button with this id starts the given screen. */
    private void open(int buttonId, final Class<?> screen) {
        // screen is declared final so the anonymous listener can use it. Every tap builds a new
        // Intent, so repeated taps start repeated instances of the screen.
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
