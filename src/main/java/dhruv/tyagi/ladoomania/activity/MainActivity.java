/*
 * Main screen with a toolbar, a side drawer, a bottom navigation bar, a fragment container and a
 * banner ad. onCreate builds the banner, logs the app's signing hashes, wires both navigation
 * listeners, shows a SocialFragment at start-up, calls a("news") on the messaging instance and
 * prints the instance-ID value. Every navigation path sets currentFragment and, when that fragment
 * exists and its s() is false, passes it to a transaction from f().a() with the containerView id
 * and tag SOMETAG, then calls c().
 */
package dhruv.tyagi.ladoomania.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.a.i;
import android.support.v4.a.s;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.e;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.facebook.ads.f;
import com.google.firebase.iid.FirebaseInstanceId;

import dhruv.tyagi.ladoomania.R;
import dhruv.tyagi.ladoomania.fragment.MainMenuFragment;
import dhruv.tyagi.ladoomania.fragment.SocialFragment;
import dhruv.tyagi.ladoomania.fragment.SocialFragment2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends e implements NavigationView.a_2
        , MainMenuFragment.MainMenuListener {
    private String tag = FullScreenAd.class.getSimpleName();
    /**
     * Static, so these flags are shared by all MainActivity instances. handleMenuItem clears both
     * on each drawer choice.
     */
    private static boolean navigating;
    private static boolean homeSelected;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    /**
     * Keeps the last fragment chosen. Drawer items other than home leave it unchanged, so the
     * placement check in handleMenuItem then acts on the previous fragment.
     */
    i currentFragment;

    private f bannerAd;

    /**
     * Home creates a SocialFragment, notifications opens LocoHint, share opens a chooser for a
     * plain-text message and rate opens a market: URI. After that comes the shared fragment
     * placement, and the method ends by calling drawerLayout.b().
     */
    private void handleMenuItem(int menuId) {
        navigating = false;
        homeSelected = false;
        i previousFragment = f().a(R.id.containerView);
        if (menuId == R.id.menu_home) {
            // f().a(R.id.containerView) returns the fragment now in the container. Choosing home
            // while a SocialFragment is already there creates nothing new and leaves homeSelected
            // false.
            if (!(previousFragment instanceof SocialFragment)){
                homeSelected = true;
                currentFragment = new SocialFragment();
            }
        }
        if (menuId == R.id.menu_notifications){
            startActivity(new Intent(getApplicationContext(), LocoHint.class));
        }
        if (menuId == R.id.menu_share) {

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
            String shareMessage = "Loco Ladoo - getlocoLadooNow\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.example.ladoomania \n\n";
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(intent, "choose one"));
        }
        if (menuId == R.id.menu_rate){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.ladoomania")));
        }
        // Runs for every menu id, not only home. The else branch logs an error whenever
        // currentFragment is null or its s() is true.
        if (currentFragment != null && !currentFragment.s()) {
            s manager = f().a();
            manager.b(R.id.containerView, currentFragment, "SOMETAG");
            manager.c();
        } else {
            Log.e("MainMenu ", "Error in creating fragment");
        }
        drawerLayout.b();
    }

    /**
     * Flips the item's checked state before dispatching its id, and returns true to report the
     * selection as handled.
     */
    @Override
    public boolean a(MenuItem menuItem) {
        if (menuItem.isChecked()) menuItem.setChecked(false);
        else menuItem.setChecked(true);

        handleMenuItem(menuItem.getItemId());
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Has to run after setContentView, because every view it uses is looked up by id. The toggle
     * is registered with the drawer layout before toggle.a() is called on it.
     */
    private void setupDrawerAndFragments() {

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        navigationView = (NavigationView) findViewById(R.id.shitstuff);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            a(toolbar);
            g().a("Loco Ladoo");
            g().b(true);
            g().a(true);

        }

        android.support.v7.app.b toggle = new android.support.v7.app.b(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.a(toggle);
        toggle.a();


        navigationView.setNavigationItemSelectedListener(this);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.b() {
            @Override
            public boolean a(MenuItem item) {
                // Three ids map to three fragments. Any other id keeps the previous
                // currentFragment, which then goes through the same s() check.
                switch (item.getItemId()) {
                    case R.id.menu_home:
                        currentFragment = new SocialFragment();
                        break;
                    case R.id.menu_notifications:
                        currentFragment = new SocialFragment2();
                        break;
                    case R.id.menu_main:
                        currentFragment = new MainMenuFragment();
                        break;

                }
                if (currentFragment != null && !currentFragment.s()) {
                    // When drawerLayout.g(Gravity.START) returns true, drawerLayout.b() is called
                    // before the transaction.
                    if (drawerLayout.g(Gravity.START))
                        drawerLayout.b();
                    s manager = f().a();
                    manager.b(R.id.containerView, currentFragment, "SOMETAG");
                    manager.c();
                } else {
                    Log.e("MainMenuFragment ", "Error in creating fragment");
                }

                return true;
            }
        });

        //home available all the time
        currentFragment = new SocialFragment();

        if (currentFragment != null && !currentFragment.s()) {
            s manager = f().a();
            manager.b(R.id.containerView, currentFragment, "SOMETAG");
            manager.c();
        } else {
            Log.e("MainMenuFragment ", "Error in creating fragment");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);


        bannerAd = new f(this, "YOUR_MAIN_BANNER_PLACEMENT_ID", com.facebook.ads.e.c);
        // Add the ad view to your activity layout
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);

        // Request an ad
        bannerAd.a();
        bannerAd.setAdListener(new com.facebook.ads.c() {
            @Override
            public void a(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.b adError) {

            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {

            }
        });



        // Logs the signing key hash of the app
        try {
            // The package is looked up by a fixed name. If no installed package has that name,
            // NameNotFoundException skips the loop and nothing is logged. Each signature gives one
            // Base64 line of its SHA digest. A missing digest algorithm is also ignored.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.example.ladoomania",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }


        setupDrawerAndFragments();
        // Both calls run after the navigation is set up. The token is printed to standard output
        // after the FCMTOKEN prefix.
        com.google.firebase.messaging.a_2.a().a("news");
        String token = FirebaseInstanceId.a().e();
        System.out.println("FCMTOKEN" + token);


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

    }

    @Override
    protected void onDestroy() {
        if (bannerAd != null) {
            bannerAd.b();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
