/*
 * Checks the article lists and banner on the main screen's vaccines and home tabs, and the
 * separate article list screen, against the stub server. The constructor opens the main activity,
 * switches to the vaccines tab and keeps that fragment's view. The helpers read row counts, lay
 * out and tap rows, fire the pull-to-refresh listener directly, and reach the banner's pager
 * through the banner view's first child. A tap either starts a web page activity or leaves an
 * intent whose title and url extras the tests compare.
 */
package com.elredor.vaccines;

import static com.elredor.vaccines.AppHelper.click;
import static com.elredor.vaccines.AppHelper.next;
import static com.elredor.vaccines.AppHelper.text;
import static com.elredor.vaccines.AppHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.elredor.vaccines.view.main.activity.MainActivity;
import com.elredor.vaccines.view.main.activity.WebviewActivity;
import com.elredor.vaccines.view.sonview.home.ArticlelistActivity;
import com.elredor.vaccines.view.sonview.my.ContactmeActivity;
import com.elredor.vaccines.view.sonview.my.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
    private final MainActivity main;
    private final View vaccines;

    public ArticlesTest() {
        // Reading the server field makes sure AppHelper's static setup has run, so the stub server
        // is up and the app's server address points at it before any activity starts.
        AppHelper.server.getPort();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_vaccines));
        // The tab click brings up the fragment tagged "vaccines"; requireView throws if that
        // fragment's view has not been created yet.
        vaccines = main.getSupportFragmentManager().findFragmentByTag("vaccines").requireView();
    }

    private static int rows(View view) {
        return ((RecyclerView) view.findViewById(R.id.rlknowledge)).getAdapter().getItemCount();
    }

    private static void tapRow(View view, int row) {
        RecyclerView list = view.findViewById(R.id.rlknowledge);
        // Measuring and laying out at a fixed 1000 by 2000 creates the row views, so getChildAt
        // returns a row rather than null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        click(list.getChildAt(row));
    }

    private static void pullToRefresh(View view) throws Exception {
        // The refresh listener is held in a private field of SwipeRefreshLayout. Reading it by
        // reflection and calling onRefresh runs the same code a pull gesture would, without faking
        // touch events.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view.findViewById(R.id.refreshLayout))).onRefresh();
    }

    private void waitForBanner() {
        // The banner view's first child is its pager; the banner counts as loaded once that pager
        // has at least one page view.
        waitFor(() -> ((ViewGroup) vaccines.findViewById(R.id.convenientBanner)).getChildCount() > 0
                && ((ViewGroup) ((ViewGroup) vaccines.findViewById(R.id.convenientBanner)).getChildAt(0)).getChildCount() > 0);
    }

    private int bannerPages() {
        return ((ViewPager) ((ViewGroup) vaccines.findViewById(R.id.convenientBanner)).getChildAt(0)).getAdapter().getCount();
    }

    private void tapBannerPage(int page) {
        ViewGroup pager = (ViewGroup) ((ViewGroup) vaccines.findViewById(R.id.convenientBanner)).getChildAt(0);
        // The index is a child position in the pager, so it picks one of the page views that
        // currently exist.
        click(pager.getChildAt(page));
    }

    @Test
    public void previewListAndBannersFillAndATapOpensTheArticle() {
        waitFor(() -> rows(vaccines) == 3);
        waitForBanner();
        assertEquals(View.VISIBLE, vaccines.findViewById(R.id.nomoredate).getVisibility());
        tapRow(vaccines, 0);
        WebviewActivity page = next(main, WebviewActivity.class);
        // The web page's heading comes from the section in which the row was tapped, and the
        // loaded url carries the article's id.
        assertEquals("大家在看", text(page, R.id.tv_sign_in));
        assertEquals("https://articles.example/appH5/articles/blfy_Articles.html?articleID=501",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void bannerRoutesOpenContactAndWithoutLoginTheLoginScreen() {
        waitForBanner();
        tapBannerPage(0);
        ContactmeActivity contact = next(main, ContactmeActivity.class);
        assertEquals("联系我们", text(contact, R.id.tv_sign_in));
        // The second banner page needs a logged-in user; with no token stored, it opens the login
        // screen and shows a prompt.
        tapBannerPage(1);
        next(main, LoginActivity.class);
        assertEquals("请登录后在进行操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefreshBeforeTheLastOneAnswersShowsEachBannerOnce() {
        waitForBanner();
        // With IO work run at once on this thread, both refresh requests are sent and answered
        // before either answer is delivered, because delivery waits for the main looper. Idling
        // the looper afterwards hands over both answers back to back. Three pages, not six, shows
        // that the second answer replaced the banner list instead of adding to it.
        AppHelper.withRequestsOnThisThread(() -> {
            try {
                pullToRefresh(vaccines);
                pullToRefresh(vaccines);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, bannerPages());
    }

    @Test
    public void shortcutOpensTheListOfItsTypeAndATapKeepsItsHeading() {
        click(vaccines.findViewById(R.id.inoculate));
        ArticlelistActivity list = next(main, ArticlelistActivity.class);
        View root = list.findViewById(android.R.id.content);
        waitFor(() -> rows(root) == 2);
        assertEquals("疫苗介绍", text(list, R.id.tv_sign_in));
        tapRow(root, 1);
        // The row tap's intent is read without starting the activity, to check that the list's
        // heading is passed on as the title.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("疫苗介绍", intent.getStringExtra("title"));
        assertEquals("https://articles.example/appH5/articles/blfy_Articles.html?articleID=202", intent.getStringExtra("url"));
    }

    @Test
    public void homeSectionTapIsTitledByTheArticleType() {
        click(main.findViewById(R.id.tab_home));
        // The third child fragment of the home tab is one of its article sections; its tap is
        // titled by the article's type, not by a fixed heading.
        Fragment section = main.getSupportFragmentManager().findFragmentByTag("home").getChildFragmentManager().getFragments().get(2);
        waitFor(() -> rows(section.requireView()) == 2);
        tapRow(section.requireView(), 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("不良反应", intent.getStringExtra("title"));
        assertEquals("https://www.app-host.example/h5/articles/blfy_Articles.html?articleID=301", intent.getStringExtra("url"));
    }

    @Test
    public void listWithoutRowsShowsTheEmptyState() {
        // The test relies on the stub server returning no rows for type "4", so the list shows its
        // empty state instead of rows.
        Intent intent = new Intent(main, ArticlelistActivity.class).putExtra("title", "其他").putExtra("type", "4");
        ArticlelistActivity list = Robolectric.buildActivity(ArticlelistActivity.class, intent).setup().get();
        waitFor(() -> list.findViewById(R.id.tv_no_date).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(list, R.id.tv_no_date));
        assertEquals(R.drawable.icon_novisitor,
                shadowOf(((ImageView) list.findViewById(R.id.image_no_visitor)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, list.findViewById(R.id.rlknowledge).getVisibility());
    }

    @Test
    public void refreshWithTheServerDownShowsTheErrorStateKeepsTheBannersAndReloadsEverySection() throws Exception {
        waitFor(() -> rows(vaccines) == 3);
        waitForBanner();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        // Stopping the server makes both refreshes fail. The checks run inside the block, before
        // the server is brought back up on the same port.
        AppHelper.withServerDown(() -> {
            try {
                pullToRefresh(vaccines);
                pullToRefresh(home.requireView());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            waitFor(() -> vaccines.findViewById(R.id.tv_no_date).getVisibility() == View.VISIBLE);
            assertEquals("网络故障，请检查网络后下拉刷新", ((android.widget.TextView) vaccines.findViewById(R.id.tv_no_date)).getText().toString());
            assertEquals(R.drawable.icon_refreshfailed,
                    shadowOf(((ImageView) vaccines.findViewById(R.id.image_no_visitor)).getDrawable()).getCreatedFromResId());
            // The banner keeps the three pages it loaded earlier even though its refresh failed.
            assertEquals(3, bannerPages());
            // Every home section shows its own empty view, so a failed refresh on the home tab
            // reloads each section, not only the first.
            for (Fragment section : home.getChildFragmentManager().getFragments()) {
                waitFor(() -> section.requireView().findViewById(R.id.tv_no_date).getVisibility() == View.VISIBLE);
            }
        });
    }
}
