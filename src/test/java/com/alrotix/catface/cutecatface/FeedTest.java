/*
 * Runs MainActivity under Robolectric against a MockWebServer that serves a three-app feed and a
 * tiny PNG for every other request, then checks the lists, the slider, the exit dialog and the
 * error path. Each test gets its own server: the before step starts it and points the JVM's HTTP
 * proxy at it, and the after step clears the proxy and shuts it down. startWithFeed waits for the
 * feed's background answer before the assertions run.
 */
package com.alrotix.catface.cutecatface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.alrotix.mylibs.ConfigLibs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Starts the home screen against the feed server's stand-in: MockWebServer reached through the
 * JVM's HTTP proxy setting, so the app's own URLs stay.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * Alpha and Gamma have isapp 1 and Beta 0, and every list expects two entries, so only isapp 1
     * entries are expected to be shown.
     */
    private static final String FEED = "{\"data\":[" + app("Alpha", "1") + "," + app("Beta", "0") + ","
            + app("Gamma", "1") + "]}";
    private final MockWebServer server = new MockWebServer();
    private int feedStatus = 200;

    /**
     * packagename comes from store(name), so the test can rebuild a store id from a shown name,
     * e.g. Alpha gives com.example.alpha; the plus in the store field comes back as a space in the
     * exit dialog.
     */
    private static String app(String name, String isapp) {
        return "{\"name\":\"" + name + "\",\"icon\":\"http://promo.example/img/" + name + ".png\","
                + "\"packagename\":\"" + store(name) + "\",\"url_image\":\"" + name + ".png\",\"isapp\":\""
                + isapp + "\",\"store\":\"" + name + "+Store\",\"des\":\"About " + name + "\"}";
    }

    private static String store(String name) {
        return "com.example." + name.toLowerCase();
    }

    @Before
    public void startFeedServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4×4 black PNG answers every image request, so icon and slider loads get real bytes.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] image = png.toByteArray();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Through a proxy the request line holds the full URL, so matching it finds the
                // feed whatever host the app uses.
                if (request.getRequestLine().contains("/.json")) {
                    // feedStatus is read per request, so setting it before the activity starts
                    // changes the first answer.
                    return new MockResponse().setResponseCode(feedStatus).setBody(FEED);
                }
                return new MockResponse().setBody(new Buffer().write(image));
            }
        });
        server.start();
        // Set after start, when the port is known; the properties affect plain http URLs only.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopFeedServer() throws Exception {
        // Cleared so later tests in the same JVM don't route through a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    /** Starts the home screen and waits until Retrofit's answer has filled the grid. */
    static MainActivity startWithFeed() throws InterruptedException {
        MainActivity activity = MainActivityTest.startMain(true);
        RecyclerView grid = activity.findViewById(R.id.recyclerViewGrid);
        // Up to 100 rounds of 50 ms, about five seconds: the answer arrives on a background thread
        // and the adapter is set only when the looper runs its callback.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(50);
            MainActivityTest.idle();
        }
        // One more second of looper time lets posted layout work finish before children are read.
        MainActivityTest.idle();
        return activity;
    }

    /** Clicks the view and checks that the store page of the app named `name` opened. */
    private static void assertOpensStore(MainActivity activity, View view, CharSequence name) {
        view.performClick();
        // getNextStartedActivity removes the intent it returns, so each call checks only the
        // newest start.
        assertEquals("market://details?id=" + store(name.toString()),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static CharSequence text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText();
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void feedFillsEveryListAndEachOpensItsStorePage() throws Exception {
        MainActivity activity = startWithFeed();
        RecyclerView grid = activity.findViewById(R.id.recyclerViewGrid);
        RecyclerView horizontal = activity.findViewById(R.id.RecyclerViewAdsApp);
        SliderLayout slider = activity.findViewById(R.id.slider);
        ViewPagerEx pages = slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        ListView drawerList = activity.findViewById(R.id.lvApps_v2);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, horizontal.getAdapter().getItemCount());
        assertEquals(2, ((InfinitePagerAdapter) pages.getAdapter()).getRealCount());
        // The drawer list shows the app entries in reverse feed order.
        assertEquals("Gamma", text(drawerList.getChildAt(0), R.id.tvnameApp).toString());
        assertEquals("Alpha", text(drawerList.getChildAt(1), R.id.tvnameApp).toString());
        // Three grid cells and four gaps of the padding dimen fill the screen width.
        int gap = activity.getResources().getDimensionPixelSize(R.dimen.padding);
        assertEquals(gap, grid.getLayoutManager().getLeftDecorationWidth(grid.getChildAt(0)));
        // Three cells plus four gaps make the width within 2 px: e.g. 1080 px and a 30 px gap give
        // cells of (1080 − 120) / 3 = 320 px.
        assertEquals(ConfigLibs.SCREENWIDTH - 4 * gap, 3 * grid.getChildAt(0).getLayoutParams().width, 2);

        View cell = grid.getChildAt(1);
        assertOpensStore(activity, cell.findViewById(R.id.btnInstall_v2), text(cell, R.id.tvnameApp));
        cell = horizontal.getChildAt(1);
        assertOpensStore(activity, cell, text(cell, R.id.tvnameApp));
        cell = drawerList.getChildAt(1);
        assertOpensStore(activity, cell, text(cell, R.id.tvnameApp));
        // The slider pages through a virtual range; after a turn its click must still find its app.
        pages.setCurrentItem(pages.getCurrentItem() + 1, false);
        // Assumes slider item k shows the same app as drawer row k, so the virtual page index mod
        // 2 names the expected app.
        CharSequence shown = text(drawerList.getChildAt(pages.getCurrentItem() % 2), R.id.tvnameApp);
        // The pager holds several page views; the one whose description matches is the page to
        // click.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (text(pages.getChildAt(i), com.daimajia.slider.library.R.id.description).equals(shown)) {
                cell = pages.getChildAt(i);
            }
        }
        assertOpensStore(activity, cell, text(cell, com.daimajia.slider.library.R.id.description));
    }

    @Test
    public void serverErrorLeavesTheHomeScreenRunningWithoutApps() throws Exception {
        feedStatus = 500;
        MainActivity activity = MainActivityTest.startMain(true);
        // takeRequest blocks until the feed request arrives, so the wait below starts after the
        // 500 is on its way.
        server.takeRequest();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            MainActivityTest.idle();
        }
        // A failed feed leaves no adapter at all rather than an empty one.
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.recyclerViewGrid)).getAdapter());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitDialogPagesTheAppsWithDotsAndCancelsOrExits() throws Exception {
        MainActivity activity = startWithFeed();
        // Back on the home screen opens the exit dialog instead of finishing.
        activity.onBackPressed();
        MainActivityTest.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewPager pager = dialog.findViewById(R.id.viewPagerDialog);
        LinearLayout dots = dialog.findViewById(R.id.dots);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        // Turning to page 1 moves the selected dot drawable there and resets dot 0.
        pager.setCurrentItem(1);
        assertEquals(R.drawable.tab_indicator_selected,
                shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.tab_indicator_default,
                shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        View page = pager.getChildAt(1);
        assertOpensStore(activity, page.findViewById(R.id.btnSetApp), text(page, R.id.tvAppName));
        assertEquals("Alpha Store", text(pager.getChildAt(1), R.id.tvStoreAppName).toString());

        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // A second back builds a new dialog, so it is fetched again before Exit is clicked.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(activity.isFinishing());
    }
}
