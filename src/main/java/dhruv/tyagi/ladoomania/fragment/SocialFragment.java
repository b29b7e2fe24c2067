/*
 * Fragment that shows today's ladoo record from the database node named by
 * BackendActivity.appDatabaseName. The view-creating override inflates the layout, wires the fab
 * to scroll to the bottom and calls initViews, which binds the views and posts the first load.
 * Each load, first or from pull-to-refresh in H_, checks connectivity and then either shows the
 * no-internet state or calls fetchTodaysLaddoo. Its callback takes the last child record and
 * compares its date with today's date. It then shows the laddoo details, the offline message or
 * the no-data state. Tapping the profile image opens FullScreenAd with the URL saved from the
 * record on display.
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
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.google.firebase.database.d;
import com.google.firebase.database.f;
import com.google.firebase.database.m;

import dhruv.tyagi.ladoomania.R;
import dhruv.tyagi.ladoomania.activity.FullScreenAd;
import dhruv.tyagi.ladoomania.model.LadooModel;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Registered as its own click listener for profileImageView and externalMessageView, and as the
 * refresh listener of swipeRefreshLayout.
 */
public class SocialFragment extends i implements SwipeRefreshLayout.b, View.OnClickListener {
    /**
     * Set in a(Activity); while it is null, isInternetAvailable returns false and showLaddoo does
     * nothing.
     */
    protected j host;
    View rootView;
    /**
     * Assigned in a(Context), which throws if the context does not implement MainMenuListener.
     */
    MainMenuFragment.MainMenuListener listener;
    ExpansionLayout expansionLayout;

    // Database Implementation
    d databaseRef;
    private SwipeRefreshLayout swipeRefreshLayout;
    ProgressDialog progressDialog;
    /**
     * Filled by showLaddoo and passed to FullScreenAd; it stays null until a record dated today
     * has been shown.
     */
    String ladooUrl;
    // TextView
    TextView headerView;
    TextView externalMessageView;
    TextView dateHeaderView;
    TextView ladooHeaderView;
    TextView dateView;
    TextView ladooView;
    TextView longDescriptionView;
    ScrollView scrollView;
    ImageView profileImageView;
    TextView noDataView;
    TextView showTimingView;
    LottieAnimationView animationView;
    /**
     * Two-digit day, two-digit month and four-digit year joined by hyphens, in the device's time
     * zone; the ladoo date typed in BackendActivity must match this text exactly to count as
     * today's.
     */
    public static String formatDate(Date date){
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        return dateFormat.format(date);
    }

    /**
     * Called right after showLaddooViews, so it overrides that method's visibility settings and
     * puts the record's offline message in noDataView; unlike the no-internet state, it does not
     * load or play an animation.
     */
    private void showOfflineState(LadooModel fileData) {
        scrollView.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.GONE);
        dateHeaderView.setVisibility(View.GONE);
        externalMessageView.setVisibility(View.GONE);
        ladooHeaderView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        profileImageView.setVisibility(View.GONE);
        dateView.setVisibility(View.GONE);
        ladooView.setVisibility(View.GONE);
        longDescriptionView.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        showTimingView.setVisibility(View.GONE);
        noDataView.setText(fileData.getOffline_message());
    }

    /*
       Shows the laddoo detail views and hides the animation.
     */
    private void showLaddooViews() {
        headerView.setVisibility(View.VISIBLE);
        dateHeaderView.setVisibility(View.VISIBLE);
        externalMessageView.setVisibility(View.VISIBLE);
        ladooHeaderView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        profileImageView.setVisibility(View.VISIBLE);
        dateView.setVisibility(View.VISIBLE);
        ladooView.setVisibility(View.VISIBLE);
        longDescriptionView.setVisibility(View.VISIBLE);
        showTimingView.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.GONE);
    }

    /*
    Shown when there is no internet connection.
     */
    private void showNoInternetState() {
        headerView.setVisibility(View.GONE);
        dateHeaderView.setVisibility(View.GONE);
        externalMessageView.setVisibility(View.GONE);
        ladooHeaderView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        profileImageView.setVisibility(View.GONE);
        dateView.setVisibility(View.GONE);
        ladooView.setVisibility(View.GONE);
        longDescriptionView.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        showTimingView.setVisibility(View.GONE);
        noDataView.setText("Internet Connection is not working");
        animationView.setAnimation("no_internet.json");
        playAnimation(animationView);
    }
    /**
     * Creates a new dialog on each call; both the data callback and the error callback dismiss it.
     */
    private void fetchTodaysLaddoo() {
        progressDialog = new ProgressDialog(j());
        progressDialog.setMessage("Loading today's laddoo");
        progressDialog.show();
        databaseRef = f.a().a(BackendActivity.appDatabaseName);
        databaseRef.a(new  m() {
            @Override
            public void a(com.google.firebase.database.a_2 dataSnapshot) {
                LadooModel fileData = null;
                // Each pass overwrites fileData, so only the last child in iteration order is
                // used; with no children fileData stays null.
                for(com.google.firebase.database.a_2 postSnapshot: dataSnapshot.d()){
                    fileData = postSnapshot.a(LadooModel.class);
                }
                if (dataSnapshot.a()!=null){
                    Date currentDate = new Date();
                    // Check Data First come from Server  to display in the UI
                    String  checkDateFormat = formatDate(currentDate);
                    String fireBaseLadoodate = fileData.getLadoo_date();
                    boolean isDateMatch = false;
                    if (fireBaseLadoodate!= null) {
                         isDateMatch = fireBaseLadoodate.equals(checkDateFormat);
                    }
                    // The offline message is shown only when the flag is the text "true" and the
                    // date matches today; in every other case showLaddoo runs, and it checks the
                    // date again.
                    if ((fileData.getOffline_flag()!=null) && (fileData.getLadoo_date()!=null) && fileData.getOffline_flag().equals("true") && isDateMatch){
                        scrollView.setVisibility(View.VISIBLE);
                        // Order matters: showOfflineState must come after showLaddooViews to hide
                        // the detail views it just made visible.
                        showLaddooViews();
                        showOfflineState(fileData);
                    }else{
                        scrollView.setVisibility(View.VISIBLE);
                        showLaddooViews();
                        showLaddoo(fileData);
                    }
                } else{
                    scrollView.setVisibility(View.VISIBLE);
                    showNoDataState();
                }
                // Stops the spinner only if it is running, which covers both the first load and a
                // pull-to-refresh.
                if (swipeRefreshLayout.b()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                progressDialog.dismiss();

            }

            @Override
            public void a(com.google.firebase.database.b databaseError) {
                // A database error is shown the same way as having no record for today.
                showNoDataState();
                if (swipeRefreshLayout.b()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                progressDialog.dismiss();

            }
        });

    }

    /*
     Checking whether Internet is available before the request
     */
    private Boolean isInternetAvailable() {
        // Checks host and p() before reaching for the connectivity service, and returns false when
        // either check fails.
        if (host != null && p()) {
            ConnectivityManager connectivityManager = (ConnectivityManager) k().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo gives null when there is no active network, which counts as
            // offline.
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            } else {
                return false;
            }
        }else{
            return false;
        }
    }
    /**
     * Needs rootView to be inflated first. The first load is posted to swipeRefreshLayout so that
     * it runs from the view's message queue after this setup returns.
     */
    private void initViews() {
        showTimingView = (TextView) rootView.findViewById(R.id.showtiming);
        animationView = (LottieAnimationView) rootView.findViewById(R.id.animation_view);
        expansionLayout = (ExpansionLayout) rootView.findViewById(R.id.expansionLayout);
        headerView = (TextView) rootView.findViewById(R.id.headerView);
        dateHeaderView = (TextView) rootView.findViewById(R.id.date);
        ladooHeaderView = (TextView) rootView.findViewById(R.id.ladoo);
        dateHeaderView = (TextView) rootView.findViewById(R.id.date);
        dateView = (TextView) rootView.findViewById(R.id.dateView);
        ladooView = (TextView) rootView.findViewById(R.id.ladooView);
        longDescriptionView = (TextView) rootView.findViewById(R.id.long_description);
        profileImageView = (ImageView) rootView.findViewById(R.id.profileImageView);
        noDataView = (TextView) rootView.findViewById(R.id.noDataTextView);
        profileImageView.setOnClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        // Hidden until a state is chosen; every state branch makes it visible again.
        scrollView.setVisibility(View.INVISIBLE);
        externalMessageView = (TextView) rootView.findViewById(R.id.userexternalMessage);
        externalMessageView.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Checking Is Internet available or not
                if (isInternetAvailable()) {
                    fetchTodaysLaddoo();
                } else {
                    // Show No Internet Animation
                    scrollView.setVisibility(View.VISIBLE);
                    // The spinner is not running on the first load, so this only makes sure it
                    // stays off.
                    swipeRefreshLayout.setRefreshing(false);
                    showNoInternetState();
                    Toast.makeText(j(), "Ooops!,Internet Connection Problem", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // Show User Data of Laddoo in the UI
    private void showLaddoo(LadooModel fileData) {
        // Uses the same host and p() guard as isInternetAvailable, so a detached fragment skips
        // all view updates.
        if (host != null && p()) {


            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date currentDate = new Date();
            String checkDateFormat = formatDate(currentDate);
            // A null or non-matching date falls through to the no-data state even after the caller
            // showed the detail views.
            if (fileData.getLadoo_date()!=null && fileData.getLadoo_date().equals(checkDateFormat)){
                scrollView.setVisibility(View.VISIBLE);
                showLaddooViews();
                System.out.println("fireBaseData.." + fileData.getLadoo_date() + "...." + fileData.getImageURL());
                dateView.setText(fileData.getLadoo_date());
                // The label is fixed text and does not depend on the record.
                ladooView.setText("App Ladoo");
                ladooUrl = fileData.getLaddo_url();
                e_2.b(j().getApplicationContext())
                        .a(fileData.getImageURL()).a(R.drawable.logo_locoladoo)
                        .a(b_2.ALL)
                        .b(R.drawable.logo_locoladoo).a(profileImageView);
                // The details come straight from the record written by BackendActivity's upload
                // flow.
                longDescriptionView.setText(fileData.getLaddo_desrription());
                showTimingView.setText(fileData.getShow_timing());
            }else{
                showNoDataState();
            }

        }
    }

    /**
     * Sets scrollView visible itself, so it can be called without any setup by the caller.
     */
    private void showNoDataState() {
        scrollView.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.GONE);
        dateHeaderView.setVisibility(View.GONE);
        externalMessageView.setVisibility(View.GONE);
        ladooHeaderView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        profileImageView.setVisibility(View.GONE);
        dateView.setVisibility(View.GONE);
        ladooView.setVisibility(View.GONE);
        longDescriptionView.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        showTimingView.setVisibility(View.GONE);
        noDataView.setText(R.string.no_ladoo);
    }

    /*
   Called when a pull-to-refresh gesture is detected in the UI
     */
    @Override
    public void H_() {
        // Sets the spinner on before fetching; the fetch callbacks turn it off when they finish.
        if (isInternetAvailable()) {
            Log.e("onRefresh", "bewgvueuigef");
            swipeRefreshLayout.setRefreshing(true);
            fetchTodaysLaddoo();
        } else {
            // Show No Internet Animation
            scrollView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            // Same offline handling as the first load in initViews.
            showNoInternetState();
            Toast.makeText(j(), "Ooops!,Internet Connection Problem", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_social_fragment_fcm, container, false);
        // Bound here so the fab listener has a scroll view; initViews looks up the same view
        // again.
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        // Looked up through k() rather than rootView, so the fab lives outside this fragment's
        // layout.
        FloatingActionButton fab = (FloatingActionButton) k().findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        // Runs only after rootView is assigned, since initViews finds every view through it.
        initViews();
        return rootView;
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
        // Kept so that later checks can tell whether the fragment is attached.
        this.host = (j) activity;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        try {
            // The cast failure is rethrown with the context's text added to the message.
            listener = (MainMenuFragment.MainMenuListener) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.toString()
                    + " must implement OnPickupSelectedListener");
        }
    }
    /**
     * The argument v is not used; it always acts on animationView.
     */
    public void playAnimation(View v) {
        animationView.b(true);
        animationView.b();
    }

    @Override
    public void onClick(View v) {
        // Only the profile image reacts; a click on externalMessageView reaches this method but
        // does nothing.
        if (v == profileImageView) {
            Intent intent = new Intent(j(), FullScreenAd.class);
            // ladooUrl may still be null if no record dated today has been shown.
            intent.putExtra("url", ladooUrl);
            a(intent);
        }
    }
}
