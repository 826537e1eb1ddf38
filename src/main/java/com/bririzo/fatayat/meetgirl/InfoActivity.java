/*
 * Shows one profile received as intent extras: it fills the text views and both circular images,
 * and turns the three buttons into launchers for outside apps. onCreate calls initAds first. That
 * keeps the native-ad card hidden until an ad arrives and starts loading an interstitial, which
 * every button click then tries to show before launching. Each click handler reads its handle back
 * from the button's own text, so the value displayed is the value used. If the target app is
 * missing, the two profile buttons fall back to a plain web link, and the message button shows a
 * toast instead.
 */
package com.bririzo.fatayat.meetgirl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import de.hdodenhof.circleimageview.CircleImageView;

public class InfoActivity extends AppCompatActivity {

    //Fields of Ads
    private CardView adsContainer;
    /**
     * Created and loaded in initAds and read by showInterstitialAd, whose null check covers any
     * click before it exists.
     */
    private InterstitialAd interstitialAd;

    // Fields of database
    public String name = "";
    /**
     * These start empty, but onCreate replaces each with the bundle value, which is null when the
     * sender did not put that key.
     */
    public String country = "";
    public String age = "";
    public String status = "";
    public String wspNumber = "";
    public String instagramId = "";
    public String snapchatId = "";


    //Fields of UI component
    private TextView nameText;
    private TextView countryText;
    private TextView ageText;
    private TextView statusText;
    private CircleImageView profileImage;
    private CircleImageView profileImageBig;
    /**
     * Suffix joined to "img_" to find a drawable by its resource name in onCreate.
     */
    private String imageId = "";

    private Button wspButton;
    private Button instagramButton;
    private Button snapchatButton;


    private void initAds() {
        adsContainer = (CardView) findViewById(R.id.adsContainerCard);
        // Hidden before the request so no empty card shows; the listener below makes it visible on
        // load and hides it again on failure.
        adsContainer.setVisibility(View.GONE);

        NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.native_info);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adsContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adsContainer.setVisibility(View.VISIBLE);
            }
        });
        // Init interstitial ads
        interstitialAd = new InterstitialAd(this);
        // The unit id comes from string resources and has to be set before loadAd.
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


    //Whatsapp message
    public void sendWhatsapp(String phoneNumber) {
        try {
            // ACTION_SENDTO with a "smsto:" number URI and a fixed package means only that one app
            // may handle it; if it is absent, startActivity throws ActivityNotFoundException,
            // caught below to show a toast.
            Uri uri = Uri.parse("smsto:" + phoneNumber);
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            // Prefilled message text built from the app name.
            i.putExtra("sms_body", "sent from " + getString(R.string.app_name));
            i.setPackage("com.whatsapp");
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.wsp_no_activity, Toast.LENGTH_LONG).show();
        }
    }

    public void openInstagram(String instagramUserName) {
        // The "_u/" path is sent only to the package set below; the fallback drops both the
        // package and the "_u/" segment so any browser can open the public profile URL.
        Uri uri = Uri.parse("http://instagram.com/_u/" + instagramUserName );
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
        instagramIntent.setPackage("com.instagram.android");
        try {
            startActivity(instagramIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + instagramUserName)));
        }
    }

    public void openSnapchat(String snapchatUserName) {
        // The primary and fallback intents use the same URL and differ only in the package
        // restriction, so without the app the link opens in whatever handles it.
        Uri uri = Uri.parse("https://snapchat.com/add/" + snapchatUserName );
        Intent snapchatIntent = new Intent(Intent.ACTION_VIEW, uri);
        snapchatIntent.setPackage("com.snapchat.android");
        try {
            startActivity(snapchatIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://snapchat.com/add/" + snapchatUserName)));
        }
    }

    // Ads methods
    public void showInterstitialAd() {
        //Show interstitial ads
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // Shows only when the request made in initAds has finished loading; otherwise it just
            // logs and the caller goes on without an ad.
            interstitialAd.show();
            Log.d("Interstitial ads => ", "are loaded");
        } else {
            Log.d("Interstitial ads => ", "not loaded");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_activity);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs before the views below are looked up; initAds finds its own card and ad view, so
        // the order between them does not matter.
        initAds();

        //Init view
        nameText = (TextView) findViewById(R.id.tv_info_name);
        countryText = (TextView) findViewById(R.id.tv_info_country);
        ageText = (TextView) findViewById(R.id.tv_info_age);
        statusText = (TextView) findViewById(R.id.tv_info_status);
        profileImage = (CircleImageView) findViewById(R.id.profile_info_image);
        profileImageBig = (CircleImageView) findViewById(R.id.profile_info_image_big);

        wspButton = (Button) findViewById(R.id.btn_info_wsp);
        instagramButton = (Button) findViewById(R.id.btn_info_insta);
        snapchatButton = (Button) findViewById(R.id.btn_info_snap);


        //Get data from MainActivity
        Bundle bundle = getIntent().getExtras();

        //value from database
        name = bundle.getString("name");
        country = bundle.getString("country");
        age = bundle.getString("age");
        status = bundle.getString("status");
        wspNumber = bundle.getString("wsp_num");
        instagramId = bundle.getString("instagram");
        snapchatId = bundle.getString("snapchat");
        // For example "7" here leads to the drawable named img_7 further down.
        imageId = bundle.getString("image_id");


        // The action bar title shows the profile name that was passed in.
        getSupportActionBar().setTitle(name);

        // A NullPointerException while filling the views is shown as a toast, and onCreate still
        // goes on to attach the click listeners.
        try {
            // Set data to view
            nameText.setText(name);
            countryText.setText(country);
            ageText.setText(age);
            statusText.setText(status);

            //Get image from integer string name
            int imageSource = getResources().getIdentifier("img_"+imageId , "drawable" , getPackageName());
            // getIdentifier returns 0 when no drawable with that name exists in this package; the
            // same id is used for both image views.
            profileImage.setImageResource(imageSource);
            profileImageBig.setImageResource(imageSource);


            // The buttons show the raw number and handles, and the listeners below read them back
            // from this text.
            wspButton.setText(wspNumber);
            instagramButton.setText(instagramId);
            snapchatButton.setText(snapchatId);

        } catch (NullPointerException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }

        wspButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial is requested before the outside app is launched, so a loaded ad
                // is shown first.
                showInterstitialAd();
                sendWhatsapp(wspButton.getText().toString());
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitialAd();
                openInstagram(instagramButton.getText().toString());
            }
        });

        snapchatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitialAd();
                openSnapchat(snapchatButton.getText().toString());
            }
        });

    }

}
