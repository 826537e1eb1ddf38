package com.bririzo.fatayat.meetgirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest {

    @Before
    public void noAppTakesAnUnknownIntent() {
        // As on a device: an intent that no installed app takes throws ActivityNotFoundException.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        install("com.example.browser", Intent.ACTION_VIEW, "http", "https");
    }

    private static void install(String packageName, String action, String... schemes) {
        ComponentName app = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /** Taps the second row (Salma) on the list and opens the profile screen it asks for. */
    private static InfoActivity openProfile() throws Exception {
        MainActivity list = AppFlow.openList();
        ListView rows = list.findViewById(R.id.listview_girls);
        rows.performItemClick(rows.getChildAt(1), 1, rows.getAdapter().getItemId(1));
        return AppFlow.follow(list, InfoActivity.class);
    }

    private static Intent tap(InfoActivity profile, int buttonId) {
        profile.findViewById(buttonId).performClick();
        return shadowOf(profile).getNextStartedActivity();
    }

    @Test
    public void profileScreenShowsTheTappedRow() throws Exception {
        InfoActivity profile = openProfile();
        assertEquals("Salma", profile.getSupportActionBar().getTitle());
        assertEquals("Salma", ((TextView) profile.findViewById(R.id.tv_info_name)).getText().toString());
        assertEquals("Algérie", ((TextView) profile.findViewById(R.id.tv_info_country)).getText().toString());
        assertEquals("27 ans", ((TextView) profile.findViewById(R.id.tv_info_age)).getText().toString());
        assertEquals("Cherche des amis", ((TextView) profile.findViewById(R.id.tv_info_status)).getText().toString());
        assertEquals("+000 0000 0002", ((Button) profile.findViewById(R.id.btn_info_wsp)).getText().toString());
        assertEquals("salma.example", ((Button) profile.findViewById(R.id.btn_info_insta)).getText().toString());
        assertEquals("salma.example", ((Button) profile.findViewById(R.id.btn_info_snap)).getText().toString());
        int image = profile.getResources().getIdentifier("img_2", "drawable", profile.getPackageName());
        assertEquals(image, shadowOf(((ImageView) profile.findViewById(R.id.profile_info_image_big)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.adsContainerCard).getVisibility());

        // The up arrow is handled and leads to the parent that the manifest names.
        assertTrue(shadowOf(profile).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), profile.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void whatsappButtonOpensAChatWithTheNumber() throws Exception {
        install("com.whatsapp", Intent.ACTION_SENDTO, "smsto");
        Intent chat = tap(openProfile(), R.id.btn_info_wsp);
        assertEquals(Intent.ACTION_SENDTO, chat.getAction());
        assertEquals("smsto:+000 0000 0002", chat.getDataString());
        assertEquals("com.whatsapp", chat.getPackage());
    }

    @Test
    public void whatsappAbsentShowsAToast() throws Exception {
        InfoActivity profile = openProfile();
        assertNull(tap(profile, R.id.btn_info_wsp));
        assertEquals(profile.getString(R.string.wsp_no_activity), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void instagramButtonOpensTheApp() throws Exception {
        install("com.instagram.android", Intent.ACTION_VIEW, "http");
        Intent view = tap(openProfile(), R.id.btn_info_insta);
        assertEquals("http://instagram.com/_u/salma.example", view.getDataString());
        assertEquals("com.instagram.android", view.getPackage());
    }

    @Test
    public void snapchatButtonOpensTheApp() throws Exception {
        install("com.snapchat.android", Intent.ACTION_VIEW, "https");
        Intent view = tap(openProfile(), R.id.btn_info_snap);
        assertEquals("https://snapchat.com/add/salma.example", view.getDataString());
        assertEquals("com.snapchat.android", view.getPackage());
    }

    @Test
    public void instagramAndSnapchatAbsentFallBackToTheBrowser() throws Exception {
        InfoActivity profile = openProfile();
        Intent instagram = tap(profile, R.id.btn_info_insta);
        assertEquals("http://instagram.com/salma.example", instagram.getDataString());
        assertNull(instagram.getPackage());
        Intent snapchat = tap(profile, R.id.btn_info_snap);
        assertEquals("https://snapchat.com/add/salma.example", snapchat.getDataString());
        assertNull(snapchat.getPackage());
    }
}
