/*
 * Robolectric tests of the profile screen that opens when Salma's row is tapped. The screen must
 * show that row's fields and image, and each of its three buttons must aim its intent at the
 * matching app when that app is installed. Before each test, activity checking is turned on and a
 * fake browser is installed, so an intent that no app takes fails as on a device, while web links
 * still resolve. Each test installs the other apps it needs before it taps.
 */
package com.bririzo.fatayat.meetgirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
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
        // Without this browser, the web links that the last test checks would have no activity to
        // take them.
        install("com.example.browser", Intent.ACTION_VIEW, "http", "https");
    }

    /**
     * Registers a fake activity in the shadow package manager that takes the given action in the
     * DEFAULT category for the given data schemes, so that matching intents resolve.
     */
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
        AppFlow.tapRow(list, 1);
        return AppFlow.follow(list, InfoActivity.class);
    }

    /**
     * Returns the intent that the click started, or null if the button started nothing, e.g. when
     * it showed a toast instead.
     */
    private static Intent tap(InfoActivity profile, int buttonId) {
        profile.findViewById(buttonId).performClick();
        return shadowOf(profile).getNextStartedActivity();
    }

    @Test
    public void profileScreenShowsTheTappedRow() throws Exception {
        InfoActivity profile = openProfile();
        assertEquals("Salma", profile.getSupportActionBar().getTitle());
        int[] views = {R.id.tv_info_name, R.id.tv_info_country, R.id.tv_info_age, R.id.tv_info_status,
                R.id.btn_info_wsp, R.id.btn_info_insta, R.id.btn_info_snap};
        String[] shown = {"Salma", "Algérie", "27 ans", "Cherche des amis", "+000 0000 0002",
                "salma.example", "salma.example"};
        for (int i = 0; i < views.length; i++) {
            assertEquals(shown[i], ((TextView) profile.findViewById(views[i])).getText().toString());
        }
        // The row's image id "2" resolves to the drawable img_2, the same rule AlarmTest uses.
        int image = profile.getResources().getIdentifier("img_2", "drawable", profile.getPackageName());
        assertEquals(image, shadowOf(((ImageView) profile.findViewById(R.id.profile_info_image_big)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.adsContainerCard).getVisibility());

        // The up arrow is handled and leads to the parent that the manifest names.
        assertTrue(shadowOf(profile).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), profile.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void whatsappButtonOpensAChatWithTheNumber() throws Exception {
        // WhatsApp is present here, so the chat intent resolves; the number goes out as an smsto
        // URI with its spaces kept.
        install("com.whatsapp", Intent.ACTION_SENDTO, "smsto");
        Intent chat = tap(openProfile(), R.id.btn_info_wsp);
        assertEquals(Intent.ACTION_SENDTO, chat.getAction());
        assertEquals("smsto:+000 0000 0002", chat.getDataString());
        assertEquals("com.whatsapp", chat.getPackage());
    }

    @Test
    public void whatsappAbsentShowsAToast() throws Exception {
        InfoActivity profile = openProfile();
        // With no WhatsApp installed, nothing starts, so tap returns null and a toast shows the
        // reason.
        assertNull(tap(profile, R.id.btn_info_wsp));
        assertEquals(profile.getString(R.string.wsp_no_activity), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void instagramAndSnapchatButtonsOpenTheirApps() throws Exception {
        // Each app takes only the scheme its button uses: http for Instagram, https for Snapchat.
        install("com.instagram.android", Intent.ACTION_VIEW, "http");
        install("com.snapchat.android", Intent.ACTION_VIEW, "https");
        InfoActivity profile = openProfile();
        Intent instagram = tap(profile, R.id.btn_info_insta);
        // With the app present, the Instagram link carries the /_u/ path and is pinned to the
        // app's package.
        assertEquals("http://instagram.com/_u/salma.example", instagram.getDataString());
        assertEquals("com.instagram.android", instagram.getPackage());
        Intent snapchat = tap(profile, R.id.btn_info_snap);
        assertEquals("https://snapchat.com/add/salma.example", snapchat.getDataString());
        assertEquals("com.snapchat.android", snapchat.getPackage());
    }

    @Test
    public void instagramAndSnapchatAbsentFallBackToTheBrowser() throws Exception {
        InfoActivity profile = openProfile();
        // Without the apps, neither link names a package, so the browser takes them; Instagram's
        // link drops _u/, while Snapchat's keeps the same link.
        Intent instagram = tap(profile, R.id.btn_info_insta);
        assertEquals("http://instagram.com/salma.example", instagram.getDataString());
        assertNull(instagram.getPackage());
        Intent snapchat = tap(profile, R.id.btn_info_snap);
        assertEquals("https://snapchat.com/add/salma.example", snapchat.getDataString());
        assertNull(snapchat.getPackage());
    }
}
