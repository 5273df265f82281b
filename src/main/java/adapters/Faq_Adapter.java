/*
 * Lists FAQ entries from four parallel lists, numbering each question from 1 and showing its
 * answer below it. getCount uses the question list, and the answer and URL lists are read at the
 * same position. A row's link area shows only when its URL is present, and a tap on the link text
 * opens that URL through an ACTION_VIEW intent. The view and URL fields are shared and rebound on
 * every getView call, so they refer to the last row built.
 */
package adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import braterex.flyct.com.phytatron_farmer_application.NetworkUtils;
import braterex.flyct.com.phytatron_farmer_application.R;

public class Faq_Adapter extends BaseAdapter {
    /**
     * Reassigned for each row in getView, so at any moment they hold the views of the most
     * recently built row only.
     */
    TextView Txt_Question, Txt_Answer, Txt_Url;
    LinearLayout Linear_Url;
    String URL;

    private Activity activity;
    ArrayList<String> Question_Name_List = new ArrayList<String>();
    ArrayList<String> Answer_Name_List = new ArrayList<String>();
    ArrayList<String> Question_Id_List = new ArrayList<String>();
    ArrayList<String> Faq_Url_List = new ArrayList<String>();
    private static LayoutInflater inflater = null;
    NetworkUtils networkUtils;
    private ProgressDialog pDialog;

    public Faq_Adapter(Activity activity, ArrayList<String> Question_Id_List, ArrayList<String> Question_Name_List,
                       ArrayList<String> Answer_Name_List, ArrayList<String> Faq_Url_List) {
        this.activity = activity;
        this.Question_Id_List = Question_Id_List;
        this.Question_Name_List = Question_Name_List;
        this.Answer_Name_List = Answer_Name_List;
        this.Faq_Url_List = Faq_Url_List;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return Question_Name_List.size();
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
        networkUtils = new NetworkUtils();
        if (convertView == null)
            vi = inflater.inflate(R.layout.faq, null);

        Txt_Url = (TextView) vi.findViewById(R.id.Txt_Url);
        Linear_Url = (LinearLayout) vi.findViewById(R.id.Linear_Url);
        Txt_Question = (TextView) vi.findViewById(R.id.Txt_Question);
        Txt_Answer = (TextView) vi.findViewById(R.id.Txt_Answer);

        // position is zero-based, so the first entry is shown as "Q.1"; like the answer below, the
        // text is HTML-decoded twice.
        Txt_Question.setText(Html.fromHtml(String.valueOf(Html.fromHtml("Q." + (position + 1) + "    " + Question_Name_List.get(position)))));
        Txt_Answer.setText(Html.fromHtml(String.valueOf(Html.fromHtml("   " + Answer_Name_List.get(position)))));
        URL = Faq_Url_List.get(position);
        System.out.println("#####Url=====" + URL);

        // A missing URL can arrive as null, as the text "null" or as an empty string, and any of
        // the three hides the link area.
        if (URL == null || TextUtils.equals(URL, "null") || TextUtils.isEmpty(URL)) {
            Linear_Url.setVisibility(View.GONE);

        } else {
            // Set in both branches because a reused row may still be hidden from the entry it
            // showed before.
            Linear_Url.setVisibility(View.VISIBLE);

        }
        Txt_Url.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Read by position instead of from the URL field, because by the time of the tap
                // that field holds whichever row getView built last.
                String url = Faq_Url_List.get(position);

                System.out.println("####UERL====" + url);
                Intent i = new Intent(android.content.Intent.ACTION_VIEW);
                // The stored text is passed to Uri.parse unchanged, so it must already be a full
                // URL for a viewer app to open it.
                i.setData(Uri.parse(url));
                activity.startActivity(i);

            }
        });
        return vi;
    }
}
