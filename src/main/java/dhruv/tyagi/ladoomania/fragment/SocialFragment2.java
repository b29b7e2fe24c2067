/*
 * Shows today's social ladoo, read with the Firebase database library under
 * BackendActivity.socialDatabaseName. It switches one layout between the ladoo, an offline
 * message, a no-ladoo message and a no-internet animation. initViews posts a first load and H_
 * repeats it; both check connectivity first and go straight to showNoInternet when offline.
 * loadFromFirebase shows a progress dialog and keeps the last child of the snapshot as a
 * LadooModel. It then picks the state from that model's offline_flag and ladoo_date, compared with
 * today in dd-MM-yyyy form. onClick opens FullScreenAd with the link of the ladoo last shown.
 */
package dhruv.tyagi.ladoomania.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.a.i;
import android.support.v4.a.j;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.b.a.d.b.b_2;
import com.b.a.e_2;
import com.google.firebase.database.d;
import com.google.firebase.database.f;
import com.google.firebase.database.m;

import dhruv.tyagi.ladoomania.R;
import dhruv.tyagi.ladoomania.activity.FullScreenAd;
import dhruv.tyagi.ladoomania.model.LadooModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SocialFragment2 extends i implements  View.OnClickListener, SwipeRefreshLayout.b{
    TextView headerView;


    ScrollView scrollView;
    /**
     * Set only by showLadoo from getLaddo_url, so it stays null until a ladoo for today has been
     * shown.
     */
    String usefulLink;

    View rootView;

    TextView noDataView,userMessageView;


    TextView dateTextView;
    TextView ladooTextView;
    TextView dateView;
    TextView ladooTypeView;
    TextView descriptionView;

    ImageView profileImageView;
    TextView timingView;
    LottieAnimationView animationView;

    /**
     * Replaced by a new dialog on every loadFromFirebase call; each callback dismisses the current
     * one.
     */
    ProgressDialog progressDialog;


    private SwipeRefreshLayout refreshLayout;

    MainMenuFragment.MainMenuListener listener;
    /**
     * Set in a(Activity). While it is null, isNetworkAvailable reports false and showLadoo does
     * nothing.
     */
    protected j activity;
    d databaseReference;

    public SocialFragment2() {
        // Required empty public constructor
    }

    /**
     * Uses dd-MM-yyyy, day first, in the default time zone. ladoo_date values in the database must
     * use exactly this form to match, so a stored date in yyyy-MM-dd form never counts as today.
     */
    public static String formatDate(Date date){
        DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String text = sdf.format(date);
        return text;
    }


    /**
     * Also makes scrollView visible and puts the stored offline_message in noDataView. The
     * animation shown is whatever animationView already holds.
     */
    private void showOfflineMessage(LadooModel ladooModel) {
        scrollView.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.GONE);
        dateTextView.setVisibility(View.GONE);
        userMessageView.setVisibility(View.GONE);
        ladooTextView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        profileImageView.setVisibility(View.GONE);
        dateView.setVisibility(View.GONE);
        ladooTypeView.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        timingView.setVisibility(View.GONE);
        noDataView.setText(ladooModel.getOffline_message());

    }
    /**
     * Leaves scrollView alone, so callers make it visible themselves.
     */
    private void showContent() {
        headerView.setVisibility(View.VISIBLE);
        dateTextView.setVisibility(View.VISIBLE);
        userMessageView.setVisibility(View.VISIBLE);
        ladooTextView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        profileImageView.setVisibility(View.VISIBLE);
        dateView.setVisibility(View.VISIBLE);
        ladooTypeView.setVisibility(View.VISIBLE);
        descriptionView.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.GONE);
        timingView.setVisibility(View.VISIBLE);

    }
    /**
     * Same visibilities as showLoading, plus a fixed message and the no_internet.json animation,
     * which is set before playAnimation acts on it.
     */
    private void showNoInternet() {
        headerView.setVisibility(View.GONE);
        dateTextView.setVisibility(View.GONE);
        userMessageView.setVisibility(View.GONE);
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
     * Both callbacks end the same way: they stop the spinner when refreshLayout.b() holds and
     * dismiss the dialog opened here, so either outcome clears both.
     */
    private void loadFromFirebase() {

        progressDialog = new ProgressDialog(j());
        progressDialog.setMessage("Loading today's laddoo");
        progressDialog.show();
        databaseReference = f.a().a(BackendActivity.socialDatabaseName);
        databaseReference.a(new m() {
            @Override
            public void a(com.google.firebase.database.a_2 dataSnapshot) {
                // Stays null when the snapshot has no children.
                LadooModel currentPost = null;
                // The last child holds the current ladoo.
                for (com.google.firebase.database.a_2 data1 : dataSnapshot.d()) {
                    currentPost = data1.a(LadooModel.class);

                }
                if (dataSnapshot.a() != null) {

                    Date date=new Date();



                    Log.e("Social","if invoked");
                    // The offline case wins only for today's post. With offline_flag "true" and
                    // ladoo_date equal to today, the offline message shows. If the flag is "true"
                    // but the date is older, the else branch runs, and showLadoo, finding an old
                    // date, shows the no-ladoo message.
                    if(currentPost.getOffline_flag()!=null && currentPost.getLadoo_date()!=null && currentPost.getOffline_flag().equals("true") && currentPost.getLadoo_date().equals(SocialFragment2.formatDate(date))){
                        scrollView.setVisibility(View.VISIBLE);
                        // showOfflineMessage then sets every view that showContent just set, so
                        // the later call decides what is seen.
                        showContent();
                        showOfflineMessage(currentPost);
                    }
                    else {
                        scrollView.setVisibility(View.VISIBLE);
                        showContent();
                        // showLadoo checks the date again, so a post whose ladoo_date is not today
                        // still ends in showLoading.
                        showLadoo(currentPost);

                    }


                } else {
                    // When dataSnapshot.a() is null, the no-ladoo message is shown.
                    scrollView.setVisibility(View.VISIBLE);
                    showLoading();


                }
                if(refreshLayout.b()){
                    refreshLayout.setRefreshing(false);

                }
                progressDialog.dismiss();

            }

            @Override
            public void a(com.google.firebase.database.b databaseError) {
                // A failed read is treated like a day without a ladoo, not like a network fault.
                showLoading();
                if(refreshLayout.b()){
                    refreshLayout.setRefreshing(false);

                }
                progressDialog.dismiss();
            }

        });

    }

    /**
     * Returns false without querying the system when activity is unset or p() is false. Otherwise
     * it returns true only if getActiveNetworkInfo returns a connected network; that call returns
     * null when there is no active network.
     */
    private Boolean isNetworkAvailable() {
        if( activity==null || !p())

            return false;
        else {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) k().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if(activeNetworkInfo != null && activeNetworkInfo.isConnected()){
                return true;
            }
            else {
                return false;
            }
        }

    }


    /**
     * Must run after rootView is inflated. scrollView starts INVISIBLE, and every later path (load
     * result, failed read, offline) makes it visible again.
     */
    private void initViews()
    {

        timingView=(TextView)rootView.findViewById(R.id.showtiming);

        animationView=(LottieAnimationView)rootView.findViewById(R.id.animation_view);

        headerView =(TextView)rootView.findViewById(R.id.headerView);
        dateTextView=(TextView)rootView.findViewById(R.id.date);
        ladooTextView=(TextView)rootView.findViewById(R.id.ladoo);
        dateTextView=(TextView)rootView.findViewById(R.id.date);
        dateView=(TextView)rootView.findViewById(R.id.dateView);
        ladooTypeView = (TextView)rootView.findViewById(R.id.ladooView);
        descriptionView = (TextView)rootView.findViewById(R.id.long_description);
        profileImageView = (ImageView)rootView.findViewById(R.id.profileImageView);
        noDataView = (TextView)rootView.findViewById(R.id.noDataTextView);
        profileImageView.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
        scrollView=(ScrollView)rootView.findViewById(R.id.scrollView);
        scrollView.setVisibility(View.INVISIBLE);

        userMessageView=(TextView)rootView.findViewById(R.id.userexternalMessage);
        userMessageView.setOnClickListener(this);
        // Setting up swipeRefreshLayout object.
        refreshLayout.setOnRefreshListener(this);
        // The first load is posted, so it runs from the main thread queue after setup returns. On
        // this path setRefreshing(true) is never called, so the progress dialog is the only
        // loading indicator.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {

                if(isNetworkAvailable()) {
                    loadFromFirebase();
                }
                else {
                    scrollView.setVisibility(View.VISIBLE);
                    refreshLayout.setRefreshing(false);
                    showNoInternet();
                    Toast.makeText(j(), "Ooops!,Internet Connection Problem", Toast.LENGTH_LONG).show();
                }








            }
        });



    }



    /**
     * Returns without changing anything when activity is unset or p() is false. Otherwise it binds
     * the post only if its ladoo_date equals today in dd-MM-yyyy form, and shows the no-ladoo
     * message if not.
     */
    private void showLadoo(LadooModel currentPost) {
        if (activity == null || !p())
            return;

        final SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        final Date date = new Date();



        if(currentPost.getLadoo_date()!=null && currentPost.getLadoo_date().equals(SocialFragment2.formatDate(date))){
            scrollView.setVisibility(View.VISIBLE);


            System.out.println("fireBaseData.." + currentPost.getLadoo_date() +"...."+ currentPost.getImageURL());



                                dateView.setText(currentPost.getLadoo_date());
                                ladooTypeView.setText("Social Ladoo");
                                // This is the only place usefulLink is set, so onClick opens
                                // FullScreenAd with the link of the ladoo on screen.
                                usefulLink= currentPost.getLaddo_url();

                                e_2.b(j().getApplicationContext())
                                        .a(currentPost.getImageURL())
                                        .a(R.drawable.logo_locoladoo)
                                        .a(b_2.ALL)
                                        .b(R.drawable.logo_locoladoo)
                                        .a(profileImageView);
                                descriptionView.setText(currentPost.getLaddo_desrription());
                                timingView.setText(currentPost.getShow_timing());
        }

        else {
            showLoading();
        }

    }

    // Shown when there is no ladoo for today.
    private void showLoading() {
        // This version also makes scrollView visible, so the error callback can rely on it alone.
        scrollView.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.GONE);
        dateTextView.setVisibility(View.GONE);
        userMessageView.setVisibility(View.GONE);
        ladooTextView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        profileImageView.setVisibility(View.GONE);
        dateView.setVisibility(View.GONE);
        ladooTypeView.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        timingView.setVisibility(View.GONE);
        noDataView.setText(R.string.no_ladoo);


    }

    @Override
    public void H_() {
        Log.e("onRefresh", "bewgvueuigef");
        if(isNetworkAvailable()) {
            refreshLayout.setRefreshing(true);

            loadFromFirebase();
        }
        else {
            scrollView.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
            showNoInternet();
            Toast.makeText(j(), "Ooops!,Internet Connection Problem", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView= inflater.inflate(R.layout.fragment_social_fragment_fcm, container, false);
        scrollView = (ScrollView)rootView.findViewById(R.id.scrollView);
        FloatingActionButton fab = (FloatingActionButton) k().findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

        initViews();
        return rootView;
    }


    @Override
    public void a(Activity activity) {
        super.a(activity);
        this.activity = (j)activity;
    }
    @Override
    public void a(Context context) {
        super.a(context);
        try {

            listener=(MainMenuFragment.MainMenuListener)context;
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


        if(v ==profileImageView){
            Intent intent = new Intent(j(), FullScreenAd.class);
            intent.putExtra("url",usefulLink);
            a(intent);
        }
    }
}
