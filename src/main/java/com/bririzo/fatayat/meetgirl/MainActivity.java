/*
 * Launcher list screen: onCreate starts crash reporting, logs the screen, sets up a banner and an
 * interstitial, and shows a random online count. It then makes sure data.db exists in the app's
 * database directory, copying it from assets when the file is missing, and lists every row
 * returned by GirlDatabase through a GirlAdapter. A tap reads the values back out of that row's
 * text views and sends them to InfoActivity under the extra keys it reads, then tries the
 * interstitial. Back presses go to BackPressHandler.
 */
package com.bririzo.fatayat.meetgirl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.bririzo.fatayat.meetgirl.adapter.GirlAdapter;
import com.bririzo.fatayat.meetgirl.database.GirlDatabase;
import com.bririzo.fatayat.meetgirl.model.Girl;
import com.bririzo.fatayat.meetgirl.util.BackPressHandler;
import com.bririzo.fatayat.meetgirl.util.ScreenTracker;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    public AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * Overwritten on every call to generateOnlineCount.
     */
    public int onlineCount;
    public Random random;
    private TextView onlineText;
    private GirlDatabase databaseHelper;

    //Init view
    private ListView girlsList;
    private GirlAdapter girlsAdapter;
    private List<Girl> girls;

    // Fields of database
    private String selectedName = "";
    private String selectedCountry = "";
    private String selectedAge = "";
    private String selectedStatus = "";
    private String selectedWspNumber = "";
    private String selectedInstagram = "";
    private String selectedSnapchat = "";
    private String selectedImageId = "";

    // Copy data.db from assets ( to copy or not )
    private boolean copyDatabase(Context context) {
        try {

            InputStream inputStream = context.getAssets().open("data.db");
            String outFileName = context.getDatabasePath("data.db").getPath();
            OutputStream outputStream = new FileOutputStream(outFileName);

            byte[] buff = new byte[1024];
            int length = 0;
            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0 , length);
            }

            outputStream.flush();
            outputStream.close();
            inputStream.close();
            Log.w("MainActivity","DB copied");
            return true;

        }catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void setupBannerAd() {
        adView = (AdView) findViewById(R.id.adView_list);
        // Stays hidden until onAdLoaded; on failure it only logs and remains hidden.
        adView.setVisibility(View.GONE);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("=======> Banner ads => ", " not loaded");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
                Log.d("=======> Banner ads => ", " loaded");
            }
        });
        // Init interstitial ads
        interstitialAd = new InterstitialAd(this);
        // The interstitial is created and loaded here each time onCreate runs and is shown later
        // by showInterstitialAd.
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);
    }


    //Random a Integer
    public int generateOnlineCount() {
        random = new Random();
        // nextInt(150) yields 0 to 149 inclusive, drawn from a new Random on each call.
        onlineCount = random.nextInt(150);
        return onlineCount;
    }

    // Ads methods
    public void showInterstitialAd() {
        //Show interstitial ads
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // Shows only an ad that has finished loading; otherwise only a log line is written.
            interstitialAd.show();
            Log.d("Interstitial ads => ", "are loaded");
        } else {
            Log.d("Interstitial ads => ", "not loaded");
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour entirely, since super.onBackPressed is not called
        // here.
        BackPressHandler.handleBackPress(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before the layout and everything else in onCreate, so crash reporting is
        // active for the rest of startup.
        Fabric.with(this , new Crashlytics());
        setContentView(R.layout.activity_main);

        ScreenTracker.getInstance().trackScreen("ListActivity");

        // Banner Ads
        setupBannerAd();


        // Initial view
        girlsList = (ListView) findViewById(R.id.listview_girls);

        // Init db
        databaseHelper = new GirlDatabase(this);

        onlineText = (TextView) findViewById(R.id.tv_online);
        // The girls_online string is a format pattern that takes the random count as its argument.
        String countFormat = String.format(getResources().getString(R.string.girls_online),
                generateOnlineCount());
        onlineText.setText(countFormat);


        // Now copy data.db from assets
        File database = getApplicationContext().getDatabasePath("data.db");
        // The copy runs only when no file exists at that path; once one does, later launches use
        // it as it is.
        if (!database.exists()) {
            // Opening through the helper first creates the database file and its directory, so the
            // FileOutputStream in copyDatabase has a folder to write into; the copy then
            // overwrites that file.
            databaseHelper.getReadableDatabase();
            //Copy db
            if (copyDatabase(this)) {
                Log.w("=====> MainActivity ", "Copied DB Success");
            } else {
                Log.w("=====> MainActivity ", "DB Failed to copy");
                // On a failed copy, onCreate stops here and the list gets neither an adapter nor a
                // click listener.
                return;
            }
        }

        // Get list from database
        girls = databaseHelper.getAllGirls();
        //Adapter
        girlsAdapter = new GirlAdapter(this, girls);
        // onCreate already runs on the UI thread, so runOnUiThread runs this at once, before
        // setAdapter below.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                girlsAdapter.notifyDataSetChanged();
            }
        });
        girlsList.setAdapter(girlsAdapter);


        girlsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Values come from the tapped row's views rather than from girls by position, so
                // the row layout must carry and fill all eight of these ids.
                TextView nameTv = (TextView) view.findViewById(R.id.tv_name);
                TextView countryTv = (TextView) view.findViewById(R.id.tv_country);
                TextView ageTv = (TextView) view.findViewById(R.id.tv_age);
                TextView statusTv = (TextView) view.findViewById(R.id.tv_status);
                TextView wspNumTv = (TextView) view.findViewById(R.id.wsp_num_tv);
                TextView instaTv = (TextView) view.findViewById(R.id.instagram_tv);
                TextView snapTv = (TextView) view.findViewById(R.id.snapchat_tv);
                TextView imageTv = (TextView) view.findViewById(R.id.img_id_tv);


                selectedName = nameTv.getText().toString();
                selectedCountry = countryTv.getText().toString();
                selectedAge = ageTv.getText().toString();
                selectedStatus = statusTv.getText().toString();
                selectedWspNumber = wspNumTv.getText().toString();
                selectedInstagram = instaTv.getText().toString();
                selectedSnapchat = snapTv.getText().toString();
                selectedImageId = imageTv.getText().toString();

                // Start new Activity
                Intent infoIntent = new Intent(MainActivity.this, InfoActivity.class);

                //Send data to new Activity
                infoIntent.putExtra("name", selectedName);
                // Each key must match the one InfoActivity passes to getString, or that field
                // arrives null.
                infoIntent.putExtra("country", selectedCountry);
                infoIntent.putExtra("age", selectedAge);
                infoIntent.putExtra("status", selectedStatus);
                infoIntent.putExtra("wsp_num", selectedWspNumber);
                infoIntent.putExtra("instagram", selectedInstagram);
                infoIntent.putExtra("snapchat", selectedSnapchat);
                infoIntent.putExtra("image_id", selectedImageId);

                startActivity(infoIntent);
                // Called after startActivity, so a loaded interstitial appears as the info screen
                // opens.
                showInterstitialAd();

            }
        });



    }


}
