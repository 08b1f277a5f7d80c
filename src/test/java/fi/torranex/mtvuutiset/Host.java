package fi.torranex.mtvuutiset;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import fi.torranex.mtvuutiset.fragments.ArticleWebviewFragment;
import fi.torranex.mtvuutiset.fragments.SplashFragment;
import fi.torranex.mtvuutiset.fragments.TabFragment;
import fi.torranex.mtvuutiset.models.view.NewsListItem;
import fi.torranex.mtvuutiset.models.view.NewsListPage;
import fi.torranex.mtvuutiset.models.view.Page;
import fi.torranex.mtvuutiset.models.view.VideoFeedPageData;
import fi.torranex.mtvuutiset.utils.MtvUtils;
import fi.torranex.mtvuutiset.view.adapters.NewsPagerAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.NewsServer;

/**
 * What the tests and the start share: the replacement server of stubs/ on the port that the app's
 * base_url names, and a main looper that runs until the app has done what was asked.
 */
public final class Host {

    public static final File DATA = new File("stubs/server/data");

    private static NewsServer server;

    private Host() {
    }

    /** The port of the app's setting. */
    public static int port() {
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
    }

    /** Starts the server with the given data folder, stopping any earlier one. */
    public static NewsServer startServer(File data) throws IOException {
        stopServer();
        server = NewsServer.start(port(), data);
        return server;
    }

    public static NewsServer startServer() throws IOException {
        return startServer(DATA);
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Runs the main looper, its clock going as fast as the wall clock, until the condition holds;
     * fails after ten seconds.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Ends the animation of the refresh layout's spinner, as a frame that the renderer draws would:
     * Robolectric runs view animations but does not tell the view of their end, and the layout
     * starts its refresh only then.
     */
    public static void endSpinnerAnimation(ViewGroup refreshLayout) {
        for (int i = 0; i < refreshLayout.getChildCount(); i++) {
            View child = refreshLayout.getChildAt(i);
            if (child.getClass().getSimpleName().equals("CircleImageView")) {
                try {
                    Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
                    onAnimationEnd.setAccessible(true);
                    onAnimationEnd.invoke(child);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** A copy of the server's data that a test may change. */
    public static File copyData() throws IOException {
        File copy = Files.createTempDirectory("server-data").toFile();
        try (Stream<Path> paths = Files.walk(DATA.toPath())) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = copy.toPath().resolve(DATA.toPath().relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target);
                }
            }
        }
        return copy;
    }

    /** Replaces text in a file of a data folder. */
    public static void edit(File data, String name, String from, String to) throws IOException {
        Path path = new File(data, name).toPath();
        String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        if (!text.contains(from)) {
            throw new AssertionError(name + " holds no " + from);
        }
        Files.write(path, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /** A finger moving over the view from one point to another, as the touch screen reports it. */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            view.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
        drawFrames(view);
    }

    /**
     * Half a second of the frames that the renderer would draw: each lets the views under the view
     * take their scrolls a step further, as drawing does.
     */
    public static void drawFrames(View view) {
        for (int frame = 0; frame < 30; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            computeScroll(view);
        }
    }

    private static void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                computeScroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Launches the launcher activity and waits for its splash to end. */
    public static FrontPageActivity startFrontPage() {
        return startFrontPage(null).get();
    }

    /** Launches the front page with the intent, or none, and waits for its splash to end. */
    public static ActivityController<FrontPageActivity> startFrontPage(Intent intent) {
        ActivityController<FrontPageActivity> controller = Robolectric.buildActivity(FrontPageActivity.class, intent).setup();
        waitFor("the splash to end", () -> fragment(controller.get(), SplashFragment.class, f -> true) == null);
        return controller;
    }

    /** The category pager's fragment of the given page. */
    public static TabFragment tab(FrontPageActivity activity, int page) {
        return fragment(activity, TabFragment.class, f -> f.getCategoryPagerAdapterIndex() == page);
    }

    /** The first fragment of the activity of that class that passes the check, or null. */
    public static <T> T fragment(FragmentActivity activity, Class<T> type, Predicate<T> check) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && check.test(type.cast(fragment))) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The items of every news list page of the fragment's vertical pager. */
    public static List<NewsListItem> items(TabFragment tab) {
        PagerAdapter adapter = ((ViewPager) tab.getView().findViewById(R.id.news_list_pager)).getAdapter();
        List<NewsListItem> items = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Page page = ((NewsPagerAdapter) adapter).getNewsPage(i);
            if (page instanceof NewsListPage) {
                items.addAll(((NewsListPage) page).getPageItems());
            } else if (page instanceof VideoFeedPageData) {
                items.addAll(((VideoFeedPageData) page).items);
            }
        }
        return items;
    }

    public static List<String> titles(TabFragment tab) {
        List<String> titles = new ArrayList<>();
        for (NewsListItem item : items(tab)) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /** The text view under the view that shows the text, white space around it aside, or null. */
    public static TextView viewWithText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest view above it that takes taps. */
    public static void tap(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the activity to start another one, and returns its intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor("an activity to start", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The web view of the article page's fragment that shows the article. */
    public static WebView articleView(ArticlePageActivity activity, String cmid) {
        ArticleWebviewFragment fragment = fragment(activity, ArticleWebviewFragment.class, f -> f.getCmid().equals(cmid));
        return fragment.getView().findViewById(R.id.webview);
    }

    /** Waits until the web view has been given an HTML page, and returns it. */
    public static String loadedHtml(WebView webView) {
        waitFor("the article's page", () -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /** What the web view does when a link of its page is tapped. */
    public static void tapLink(WebView webView, String url) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        ShadowLooper.idleMainLooper();
    }

    /** Two fingers moving apart from the view's centre, as when a person zooms in. */
    public static void pinchOut(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(twoFingers(start, MotionEvent.ACTION_DOWN, 1, x, y, 0));
        view.dispatchTouchEvent(twoFingers(start, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, 20));
        for (int step = 1; step <= 10; step++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            view.dispatchTouchEvent(twoFingers(start, MotionEvent.ACTION_MOVE, 2, x, y, 20 + step * 20));
        }
        view.dispatchTouchEvent(twoFingers(start, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, 220));
        view.dispatchTouchEvent(twoFingers(start, MotionEvent.ACTION_UP, 1, x, y, 220));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static MotionEvent twoFingers(long start, int action, int count, float x, float y, float half) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x - half : x + half;
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A finger touching the view's centre and lifting. */
    public static void touch(View view) {
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** Runs a job intent service's work, as the job scheduler of the host would. */
    public static void runJob(Object service, Intent intent) {
        try {
            Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
            onHandleWork.setAccessible(true);
            onHandleWork.invoke(service, intent);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Opens the article page as a link of the app would, and returns it with its article loaded. */
    public static ArticlePageActivity openArticle(String cmid) {
        Intent intent = ArticlePageActivity.getIntent(RuntimeEnvironment.getApplication(), cmid, null,
                "uutiset", "Uutiset", null, "category");
        ArticlePageActivity article = Robolectric.buildActivity(ArticlePageActivity.class, intent).setup().get();
        loadedHtml(articleView(article, cmid));
        return article;
    }

    /**
     * Waits for the activity to open an article page, checks that it shows the article of that id
     * and title, and returns it.
     */
    public static ArticlePageActivity openedArticle(Activity from, String id, String title) {
        Intent intent = nextStarted(from);
        if (!ArticlePageActivity.class.getName().equals(intent.getComponent().getClassName())
                || !MtvUtils.cmidToId(intent.getStringExtra("cmid")).equals(id)) {
            throw new AssertionError("opened " + intent);
        }
        ArticlePageActivity article = Robolectric.buildActivity(ArticlePageActivity.class, intent).setup().get();
        if (!loadedHtml(articleView(article, intent.getStringExtra("cmid"))).contains("<h1>" + title + "</h1>")) {
            throw new AssertionError("the article page shows no " + title);
        }
        return article;
    }
}
