/*
 * Checks the main activity's home tab, which holds three article sections as child fragments,
 * along with the tab switch and the login check reached from it. The constructor starts the stub
 * server through AppHelper and builds the activity. The helpers find the home fragment by its tag
 * and read each section's row count.
 */
package com.elredor.vaccines;

import static com.elredor.vaccines.AppHelper.click;
import static com.elredor.vaccines.AppHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elredor.vaccines.view.main.activity.MainActivity;
import com.elredor.vaccines.view.main.fragment.HomeFragment;
import com.elredor.vaccines.view.main.fragment.VaccinesFragment;
import com.elredor.vaccines.view.sonview.my.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity;

    public MainActivityTest() {
        AppHelper.server.getPort();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private List<Fragment> sections() {
        return homeFragment().getChildFragmentManager().getFragments();
    }

    private Fragment homeFragment() {
        return activity.getSupportFragmentManager().findFragmentByTag("home");
    }

    /**
     * Counts the adapter's items, not laid-out rows, so no manual layout is needed here.
     */
    private static int rows(Fragment section) {
        RecyclerView list = section.requireView().findViewById(R.id.rlknowledge);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void homeTabShowsThreeSectionsFromTheServer() {
        // The wait needs all three sections to exist before indexing them, and && stops before
        // rows is called on a missing index.
        waitFor(() -> sections().size() == 3 && rows(sections().get(2)) > 0 && rows(sections().get(0)) > 0);
        // The expected counts 4, 2 and 2 are what the stub server returns for the three sections.
        assertEquals(4, rows(sections().get(0)));
        assertEquals(2, rows(sections().get(1)));
        assertEquals(2, rows(sections().get(2)));
        assertTrue(homeFragment().isVisible());
    }

    @Test
    public void vaccinePageLinkShowsTheVaccineTab() {
        waitFor(() -> sections().size() == 3 && rows(sections().get(0)) > 0);
        View link = sections().get(0).requireView().findViewById(R.id.gotokp);
        assertEquals(View.VISIBLE, link.getVisibility());
        // The link in the first section switches tabs inside the same activity, so the test checks
        // the visibility of the two fragments rather than a started activity.
        click(link);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("vaccines").isVisible());
        assertFalse(homeFragment().isVisible());
    }

    @Test
    public void feedbackEntryWithoutLoginOpensLogin() {
        // No login is done here, so the feedback entry sends the user to the login screen.
        click(activity.findViewById(R.id.feedback));
        AppHelper.next(activity, LoginActivity.class);
        assertEquals("请登录后在进行操作", ShadowToast.getTextOfLatestToast());
    }
}
