/*
 * Fetches the current ladoo from ApiConstants.fetchDataUrl and switches one layout between three
 * states: the ladoo's details, a no-ladoo message, and a no-internet animation. initViews wires
 * the views and posts a first fetchLadoo on refreshLayout, and H_ calls fetchLadoo again.
 * fetchLadoo sends today's date inside a JSON string in a single detail parameter. Its success
 * listener parses the reply and either binds entries through bindLadoo or falls back to
 * showLoading, while its error listener calls showNoInternet. usefulLink and the view fields are
 * shared between these callbacks and onClick, which opens FullScreenAd with the last link bound.
 */
package dhruv.tyagi.ladoomania.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.a.i;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.m;
import com.a.a.r;
import com.airbnb.lottie.LottieAnimationView;
import com.b.a.e_2;
import com.github.florent37.expansionpanel.ExpansionHeader;

import dhruv.tyagi.ladoomania.R;
import dhruv.tyagi.ladoomania.data.ApiConstants;
import dhruv.tyagi.ladoomania.activity.FullScreenAd;
import dhruv.tyagi.ladoomania.app.MyApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the ladoo returned by a POST-style request to ApiConstants.fetchDataUrl. The fragment is its
 * own swipe-refresh listener and its own click handler for the link button and the image.
 */
public class MainMenuFragment extends i implements SwipeRefreshLayout.b,View.OnClickListener{

    /**
     * Visible only in the content state; showLoading and showNoInternet hide it.
     */
    ExpansionHeader expansionHeader;

    ScrollView scrollView;
    /**
     * Set from each parsed entry's usefull_linkl value, so it holds the last entry's link. It
     * stays null until a successful reply with at least one entry, and onClick passes it as the
     * url extra either way.
     */
    String usefulLink;

    View rootView;

    TextView noDataView;

    TextView dateTextView;
    TextView ladooTextView;
    TextView dateView;
    TextView ladooTypeView;
    TextView descriptionView;

   ImageView profileImageView;
    Button usefulLinkButton;
    TextView timingView;
    LottieAnimationView animationView;


    private SwipeRefreshLayout refreshLayout;

    /**
     * Filled from the host context in a(Context), so attaching to a context that does not
     * implement MainMenuListener fails there.
     */
    MainMenuListener listener;

    public MainMenuFragment() {
        // Required empty public constructor
    }

    /**
     * Declares no methods; it only marks the hosts that this fragment and SocialFragment2 accept
     * in a(Context).
     */
    public interface MainMenuListener {
    }

    /**
     * Uses yyyy-MM-dd in the device's default time zone, so the year comes first and month and day
     * are zero-padded. This is the form sent to the server, while SocialFragment2.formatDate uses
     * dd-MM-yyyy under the same name.
     */
    public static String formatDate(Date date){
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String text = sdf.format(date);
        return text;
    }
    /**
     * Changes only text and the image, not visibility, so fetchLadoo calls showContent before
     * binding any entry.
     */
    private void bindLadoo(String timing, String description, String date, String social, String app, String image_url){

        dateView.setText(date);

        String ladooType="";
        // Only the exact string "1" gives Social Ladoo; "0", "true" or any other value gives App
        // Ladoo.
        if(social.equals("1"))
        {
            ladooType="Social Ladoo";
        }
        else {
            ladooType="App Ladoo";
        }

        ladooTypeView.setText(ladooType);
        e_2.b(j())
                .a(image_url)
                .a(R.drawable.logo_locoladoo)
                .b(R.drawable.logo_locoladoo)
                .a(profileImageView);
        descriptionView.setText(description);
        timingView.setText(timing);

    }
    // Shown when there is no ladoo to display.
    private void showLoading() {
        expansionHeader.setVisibility(View.GONE);
        dateTextView.setVisibility(View.GONE);
        usefulLinkButton.setVisibility(View.GONE);
        ladooTextView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        profileImageView.setVisibility(View.GONE);
        dateView.setVisibility(View.GONE);
        ladooTypeView.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        timingView.setVisibility(View.GONE);
        // Only the text differs from showNoInternet: no animation is set or played here, so
        // animationView keeps whatever animation it already had.
        noDataView.setText(R.string.no_ladoo);


    }
    /**
     * Reverses showLoading and showNoInternet view by view; it leaves noDataView's text as it is,
     * since that view is hidden anyway.
     */
    private void showContent() {
        expansionHeader.setVisibility(View.VISIBLE);
        dateTextView.setVisibility(View.VISIBLE);
        usefulLinkButton.setVisibility(View.VISIBLE);
        ladooTextView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        profileImageView.setVisibility(View.VISIBLE);
        dateView.setVisibility(View.VISIBLE);
        ladooTypeView.setVisibility(View.VISIBLE);
        descriptionView.setVisibility(View.VISIBLE);
        timingView.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.GONE);

    }
    /**
     * Same visibilities as showLoading, plus a fixed message. The no_internet.json animation is
     * set before playAnimation runs, so playAnimation acts on that animation.
     */
    private void showNoInternet() {
        expansionHeader.setVisibility(View.GONE);
        dateTextView.setVisibility(View.GONE);
        usefulLinkButton.setVisibility(View.GONE);
        ladooTextView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        profileImageView.setVisibility(View.GONE);
        dateView.setVisibility(View.GONE);
        ladooTypeView.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        timingView.setVisibility(View.GONE);
        noDataView.setText("Internet Connection is not working");
        animationView.setAnimation("no_internet.json");
        playAnimation(animationView);


    }


    /**
     * Must run after rootView is inflated, because every lookup goes through it. scrollView starts
     * INVISIBLE and only the fetch callbacks make it VISIBLE, so the screen stays blank until the
     * first reply or error.
     */
    private void initViews()
    {

        timingView=(TextView)rootView.findViewById(R.id.showtiming);

        animationView=(LottieAnimationView)rootView.findViewById(R.id.animation_view);
        expansionHeader=(ExpansionHeader)rootView.findViewById(R.id.expansionView);
        dateTextView=(TextView)rootView.findViewById(R.id.date);
        ladooTextView=(TextView)rootView.findViewById(R.id.ladoo);
        dateTextView=(TextView)rootView.findViewById(R.id.date);
        dateView=(TextView)rootView.findViewById(R.id.dateView);
        ladooTypeView = (TextView)rootView.findViewById(R.id.ladooView);
        descriptionView = (TextView)rootView.findViewById(R.id.long_description);
        profileImageView = (ImageView)rootView.findViewById(R.id.profileImageView);
        noDataView = (TextView)rootView.findViewById(R.id.noDataTextView);
        // profileImageView and usefulLinkButton both route to onClick, which tells them apart by
        // reference.
        profileImageView.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
        scrollView=(ScrollView)rootView.findViewById(R.id.scrollView);
        scrollView.setVisibility(View.INVISIBLE);

        usefulLinkButton=(Button)rootView.findViewById(R.id.usefulLink);
        usefulLinkButton.setOnClickListener(this);
        // Setting up swipeRefreshLayout object.
        refreshLayout.setOnRefreshListener(this);
        // The first fetch is posted to the view instead of running inline, so it runs from the
        // main thread's queue after initViews and the inflate call return.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);

                    fetchLadoo();




            }
        });



    }

    /**
     * Each call queues a new request; if two are pending, the screen reflects whichever callback
     * runs last.
     */
    private void fetchLadoo() {


        final SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd ");
        // Captured once per call and read later inside l(), so the date sent is the day fetchLadoo
        // ran, not the day the body is built.
        final Date date = new Date();


        refreshLayout.setRefreshing(true);
        com.a.a.a.i stringRequest = new com.a.a.a.i(
                1,
                ApiConstants.fetchDataUrl, new m.b<String>() {
            @Override
            public void a(String response) {
                // An answer that arrives after the user has left has no screen to go to.
                if (!p()) return;
                // The scroll view starts INVISIBLE, so every outcome below has to reveal it.
                scrollView.setVisibility(View.VISIBLE);
                Log.d("List of Ladoo", response);

                refreshLayout.setRefreshing(false);
                try {
                    final JSONObject object=new JSONObject(response);
                    // getString throws JSONException when the key is absent, which lands in the
                    // catch and shows the no-ladoo state.
                    String status = object.getString(ApiConstants.apiMessage);
                    // Only the exact text Success counts. Any other message is shown verbatim in a
                    // toast, and the views keep whatever state they had before.
                    if(status.equals("Success"))
                    {
                       JSONArray mJsonObjectDetails=object.getJSONArray("detail");



                                // An empty array is not an error: a reply whose detail is [] ends
                                // in showLoading.
                                if(mJsonObjectDetails.length()==0)
                                {
                                    showLoading();
                                }

                                else {
                                    showContent();

                                    // Every entry is bound into the same views, so with entries A
                                    // then B the screen and usefulLink end up showing B.
                                    for (int i = 0; i < mJsonObjectDetails.length(); i++) {

                                        JSONObject jsonObjectDetail = mJsonObjectDetails.getJSONObject(i);

                                        // A missing key in any entry throws here. The catch then
                                        // switches to the no-ladoo state even though earlier
                                        // entries were already bound.
                                        usefulLink=  jsonObjectDetail.getString("usefull_linkl");
                                        String show_timing = jsonObjectDetail.getString("show_timing");
                                        String laddo_discrp =  jsonObjectDetail.getString("long_description");

                                           String laddo_date = jsonObjectDetail.getString("date");


                                        String social = jsonObjectDetail.getString("social");

                                        String app = jsonObjectDetail.getString("app");

                                        String image_paroperties = jsonObjectDetail.getString("image_url");

                                        bindLadoo( show_timing, laddo_discrp, laddo_date, social, app, image_paroperties);
                                    }

                                }
                    }

                        else {
                        scrollView.setVisibility(View.VISIBLE);
                        refreshLayout.setRefreshing(false);
                        Toast.makeText(j(), object.getString(ApiConstants.apiMessage), Toast.LENGTH_SHORT).show();
                        }





                        // Repeats the stop so both the Success and non-Success branches end with
                        // the spinner off.
                        refreshLayout.setRefreshing(false);


                } catch (JSONException e) {
                    // Malformed JSON or a missing key ends here, and the reply is treated as
                    // having no ladoo rather than as a network fault.
                    e.printStackTrace();
                    scrollView.setVisibility(View.VISIBLE);

                    showLoading();
                    refreshLayout.setRefreshing(false);
                }

            }
        },
                new m.a_2() {
                    @Override
                    public void a(r error) {

                        // Any error delivered here is treated as a connection problem, whatever
                        // its cause. One that arrives after the user has left has no screen to go to.
                        if (!p()) return;
                        scrollView.setVisibility(View.VISIBLE);
                        refreshLayout.setRefreshing(false);
                        Toast.makeText(j(), "Ooops!,Internet Connection Problem", Toast.LENGTH_LONG).show();
                        showNoInternet();




                    }
                }
        ){
            @Override
            protected Map<String, String> l() {
                JSONObject mBodyJson = new JSONObject();
                try {
                    mBodyJson.accumulate("social", "0");
                    mBodyJson.accumulate("app", "1");
                    mBodyJson.accumulate("date", MainMenuFragment.formatDate(date));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("detail", mBodyJson.toString());
                Log.d("List of Ladoo - ", params.toString());
                return params;
            }
        };

        // Passed to MyApplication's queue under the tag HomePage.
        MyApplication.getInstance().addToRequestQueue(stringRequest, "HomePage");

    }


    @Override
    public void H_() {
        Log.e("onRefresh", "bewgvueuigef");
        refreshLayout.setRefreshing(true);
            fetchLadoo();

    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView= inflater.inflate(R.layout.fragment_main_menu, container, false);

        initViews();
        return rootView;
    }
    @Override
    public void a(Context context) {
        super.a(context);
        try {
            listener=(MainMenuListener)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnPickupSelectedListener");
        }
    }


    public void playAnimation(View v){

            animationView.b(true);
            animationView.b();

        }


    @Override
    public void onClick(View v) {

        if(v==usefulLinkButton)
        {
            Intent intent = new Intent(j(), FullScreenAd.class);
            intent.putExtra("url",usefulLink);
            a(intent);
        }
        if(v ==profileImageView){
            Intent intent = new Intent(j(), FullScreenAd.class);
            intent.putExtra("url",usefulLink);
            a(intent);
        }
    }
}
