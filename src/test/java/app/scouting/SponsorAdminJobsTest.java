/*
 * Drives the sponsor form through Robolectric, with the write access mode set before each test.
 * One test adds a sponsor from the main screen's info tab, then reopens the returned sponsor and
 * edits it. The other checks the form's field rules and what happens when the picked logo copy is
 * gone before the upload. Both tests pick logos through pickLogo, which answers the form's content
 * picker with a temporary file, and fill the four text fields through fill. They read the stored
 * sponsor documents back through sponsors and storedLogo.
 */
package app.scouting;

import static app.scouting.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.bootstrap.AppConfig;
import app.model.Organization;

import com.dradetor.app.MainActivity;
import com.dradetor.app.SponsorAdminActivity;
import com.dradetor.widget.EnhancedTextInputLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** J29: add a sponsor with its logo from the info tab, with the write access mode. */
@RunWith(RobolectricTestRunner.class)
public class SponsorAdminJobsTest {

    /**
     * Holds the picked logo files and is deleted by JUnit after each test. Its newFile refuses a
     * name that already exists, so each pick within one test needs a byte array of a different
     * length (see pickLogo).
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        TestSupport.reset();
        // Set for every test in the class; the first test requires the add-sponsor button to be
        // visible under this mode.
        AppConfig.ACCESS_MODE = "write";
    }

    @Test
    public void addASponsorWithItsLogoFromTheInfoTab() throws Exception {
        // setup() takes the activity through create, start and resume; tab index 4 is the info tab
        // that holds the add-sponsor button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.activity_main_tabs)).getTabAt(4).select();
        // Running the queued main-looper tasks lets the tab switch show the info fragment before
        // its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View add = main.findViewById(R.id.fragment_info_add_sponsor_button);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // Robolectric records a started activity instead of launching it, so the test builds the
        // form itself from the recorded intent.
        Intent intent = TestSupport.nextStartedActivity(SponsorAdminActivity.class);
        SponsorAdminActivity admin = Robolectric.buildActivity(SponsorAdminActivity.class, intent).setup().get();

        // without a logo the save is refused
        fill(admin, "Hoop Shop", "2");
        admin.findViewById(R.id.activity_sponsor_admin_save_button).performClick();
        // The refusal is a toast and the activity stays open, so nothing is written while no logo
        // is picked.
        assertEquals(admin.getString(R.string.error_picture_mandatory), ShadowToast.getTextOfLatestToast());
        assertFalse(admin.isFinishing());

        // Seven bytes starting like a PNG header, so the temporary file is named logo7.png; the
        // same array is compared byte for byte with the stored file below.
        byte[] logo = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        pickLogo(admin, logo);
        admin.findViewById(R.id.activity_sponsor_admin_save_button).performClick();
        // Saving runs in the background and the form finishes only afterwards, so the checks below
        // wait for that.
        TestSupport.waitUntil(admin::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(admin).getResultCode());

        // Exactly one document, since the first save was refused without writing; its description
        // comes from fill, which appends " sells balls" to the title.
        List<DocumentSnapshot> stored = sponsors();
        assertEquals(1, stored.size());
        assertEquals("Hoop Shop", stored.get(0).get("title"));
        assertEquals("Hoop Shop sells balls", stored.get(0).get("description"));
        assertArrayEquals(logo, storedLogo(stored.get(0)));

        // the saved sponsor, handed back, opens again in the form, which shows it and edits it
        Organization saved = shadowOf(admin).getResultIntent().getParcelableExtra(SponsorAdminActivity.EXTRA_SPONSOR);
        // The returned sponsor carries the stored document's id; the second save below still
        // leaves one document, so it updates this one.
        assertEquals(stored.get(0).getId(), saved.getId());
        SponsorAdminActivity.startForResult(main, null, saved);
        intent = TestSupport.nextStartedActivity(SponsorAdminActivity.class);
        admin = Robolectric.buildActivity(SponsorAdminActivity.class, intent).setup().get();
        // filled at once: opened with no view to animate from, the screen gets no enter transition
        assertEquals("Hoop Shop", text(admin, R.id.activity_sponsor_admin_name_input));
        TestSupport.endEnterTransition(admin);
        // fill set the web site to example.org/ plus the order index, so index 2 gives
        // example.org/2; these two fields are read only after the enter transition has been ended.
        assertEquals("example.org/2", text(admin, R.id.activity_sponsor_admin_web_site_input));
        assertEquals("2", text(admin, R.id.activity_sponsor_admin_order_index_input));
        // Six bytes, so this pick gets the file name logo6.png and does not clash with logo7.png
        // from the first pick.
        byte[] newLogo = {(byte) 0x89, 'P', 'N', 'G', 4, 5};
        pickLogo(admin, newLogo);
        fill(admin, "Hoop Shop Two", "3");
        admin.findViewById(R.id.activity_sponsor_admin_save_button).performClick();
        TestSupport.waitUntil(admin::isFinishing);

        stored = sponsors();
        // Still one document: saving the reopened sponsor replaced its title and logo rather than
        // adding a second sponsor.
        assertEquals(1, stored.size());
        assertEquals("Hoop Shop Two", stored.get(0).get("title"));
        assertArrayEquals(newLogo, storedLogo(stored.get(0)));
    }

    /** The form's rules: a name, digits only in the order index; a failed upload shows an error. */
    @Test
    public void nameAndDigitsAreCheckedAndAFailedUploadShowsAnError() throws Exception {
        // Built without an intent, so the form starts empty as for a new sponsor; a logo is picked
        // first so a missing picture is not what stops these saves.
        SponsorAdminActivity admin = Robolectric.buildActivity(SponsorAdminActivity.class).setup().get();
        pickLogo(admin, new byte[] {1, 2, 3});
        fill(admin, "", "1");
        admin.findViewById(R.id.activity_sponsor_admin_save_button).performClick();
        assertEquals(admin.getString(R.string.error_field_mandatory), String.valueOf(
                ((EnhancedTextInputLayout) admin.findViewById(R.id.activity_sponsor_admin_name_input_layout)).getError()));
        // 1.5 has a non-digit, and 12345678901 is all digits but above Integer.MAX_VALUE
        // (2147483647); both must get the digits-only error.
        for (String orderIndex : new String[] {"1.5", "12345678901"}) { // the second is past the int range
            fill(admin, "Net Co", orderIndex);
            admin.findViewById(R.id.activity_sponsor_admin_save_button).performClick();
            assertEquals(admin.getString(R.string.error_field_digits_only), String.valueOf(
                    ((EnhancedTextInputLayout) admin.findViewById(R.id.activity_sponsor_admin_order_index_input_layout)).getError()));
        }
        // None of the three refused saves wrote a sponsor.
        assertTrue(sponsors().isEmpty());

        // the picked copy is gone before the upload: the sponsor is stored without a logo, the
        // form stays with an error, and a logo must be picked again
        for (File copy : new File(admin.getCacheDir(), admin.getString(R.string.app_name)).listFiles()) {
            // Each delete must succeed; the listed folder is the one under the cache directory
            // named after the app, where the form keeps its copies of picked files.
            assertTrue(copy.delete());
        }
        // The order index is left empty this time; the stored document below shows it as 0.
        fill(admin, "Net Co", "");
        admin.findViewById(R.id.activity_sponsor_admin_save_button).performClick();
        // The failed upload is reported in a dialog, so its appearance marks the end of the save
        // attempt.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(admin.isFinishing());
        // The loading overlay is hidden again after the failure.
        assertEquals(View.GONE, admin.findViewById(R.id.loading_layout).getVisibility());
        List<DocumentSnapshot> stored = sponsors();
        assertEquals(1, stored.size());
        // The sponsor document is written before the logo upload fails, so it exists with order
        // index 0 for the empty field and no logoUrl.
        assertEquals(0L, ((Number) stored.get(0).get("orderIndex")).longValue());
        assertNull(stored.get(0).get("logoUrl"));
        // Saving again gets the same missing-picture toast as a form that never had a logo.
        admin.findViewById(R.id.activity_sponsor_admin_save_button).performClick();
        assertEquals(admin.getString(R.string.error_picture_mandatory), ShadowToast.getTextOfLatestToast());
    }

    /** The logo file that the stored sponsor's logo URL points at. */
    private static byte[] storedLogo(DocumentSnapshot sponsor) throws Exception {
        // logoUrl is parsed as a URI and only its path is read, so this reads the logo while the
        // stored URL points at a local file.
        return Files.readAllBytes(new File(Uri.parse((String) sponsor.get("logoUrl")).getPath()).toPath());
    }

    /**
     * The bytes go into a new temporary file named by their length, a click on the logo view must
     * start an ACTION_GET_CONTENT request, and the file's URI is fed back as its result. The
     * method returns once the loading overlay is hidden, because the form handles the pick in the
     * background.
     */
    private void pickLogo(SponsorAdminActivity admin, byte[] bytes) throws Exception {
        File picked = folder.newFile("logo" + bytes.length + ".png");
        Files.write(picked.toPath(), bytes);
        admin.findViewById(R.id.activity_sponsor_admin_logo_view).performClick();
        Intent pick = shadowOf(admin).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(admin).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TestSupport.waitUntil(() -> admin.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
    }

    /**
     * Sets all four text fields from two values: the description is the title plus " sells balls"
     * and the web site is example.org/ plus the order index, so ("Net Co", "") gives example.org/.
     */
    private static void fill(SponsorAdminActivity admin, String title, String orderIndex) {
        ((EditText) admin.findViewById(R.id.activity_sponsor_admin_name_input)).setText(title);
        ((EditText) admin.findViewById(R.id.activity_sponsor_admin_description_input)).setText(title + " sells balls");
        ((EditText) admin.findViewById(R.id.activity_sponsor_admin_web_site_input)).setText("example.org/" + orderIndex);
        ((EditText) admin.findViewById(R.id.activity_sponsor_admin_order_index_input)).setText(orderIndex);
    }

    /**
     * The stored sponsor documents, as TestSupport.byOrderIndex lists them for the sponsors
     * collection; each test here holds at most one at a time.
     */
    private static List<DocumentSnapshot> sponsors() {
        return TestSupport.byOrderIndex("sponsors");
    }
}
