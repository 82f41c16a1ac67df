package app.scouting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** J29: add a sponsor with its logo from the info tab, with the write access mode. */
@RunWith(RobolectricTestRunner.class)
public class SponsorAdminJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        TestSupport.reset();
        AppConfig.ACCESS_MODE = "write";
    }

    @Test
    public void addASponsorWithItsLogoFromTheInfoTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.activity_main_tabs)).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        View add = main.findViewById(R.id.fragment_info_add_sponsor_button);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        Intent intent = TestSupport.nextStartedActivity(SponsorAdminActivity.class);
        SponsorAdminActivity admin = Robolectric.buildActivity(SponsorAdminActivity.class, intent).setup().get();

        // without a logo the save is refused
        fill(admin, "Hoop Shop", "2");
        admin.findViewById(R.id.activity_sponsor_admin_save_button).performClick();
        assertEquals(admin.getString(R.string.error_picture_mandatory), ShadowToast.getTextOfLatestToast());
        assertFalse(admin.isFinishing());

        byte[] logo = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        pickLogo(admin, logo);
        admin.findViewById(R.id.activity_sponsor_admin_save_button).performClick();
        TestSupport.waitUntil(admin::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(admin).getResultCode());

        List<DocumentSnapshot> stored = sponsors();
        assertEquals(1, stored.size());
        assertEquals("Hoop Shop", stored.get(0).get("title"));
        String logoUrl = (String) stored.get(0).get("logoUrl");
        System.out.println(logoUrl);
        assertArrayEquals(logo, Files.readAllBytes(new File(Uri.parse(logoUrl).getPath()).toPath()));
    }

    private void pickLogo(SponsorAdminActivity admin, byte[] bytes) throws Exception {
        File picked = folder.newFile("logo.png");
        Files.write(picked.toPath(), bytes);
        admin.findViewById(R.id.activity_sponsor_admin_logo_view).performClick();
        Intent pick = shadowOf(admin).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(admin).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TestSupport.waitUntil(() -> admin.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
    }

    private static void fill(SponsorAdminActivity admin, String title, String orderIndex) {
        ((EditText) admin.findViewById(R.id.activity_sponsor_admin_name_input)).setText(title);
        ((EditText) admin.findViewById(R.id.activity_sponsor_admin_description_input)).setText(title + " sells balls");
        ((EditText) admin.findViewById(R.id.activity_sponsor_admin_web_site_input)).setText("example.org/" + orderIndex);
        ((EditText) admin.findViewById(R.id.activity_sponsor_admin_order_index_input)).setText(orderIndex);
    }

    /** The stored sponsors, by order index. */
    private static List<DocumentSnapshot> sponsors() {
        final QuerySnapshot[] result = new QuerySnapshot[1];
        FirebaseFirestore.getInstance().collection("sponsors").orderBy("orderIndex").get()
                .addOnSuccessListener(snapshot -> result[0] = snapshot);
        TestSupport.waitUntil(() -> result[0] != null);
        List<DocumentSnapshot> documents = new ArrayList<>();
        result[0].forEach(documents::add);
        return documents;
    }
}
