/*
 * Drives the search screen and the four-tab results screen under Robolectric against a shared test
 * server. Tests open screens through the intents the app itself starts, reading them with
 * getNextStartedActivity, and keep every controller so that each one is paused, stopped and
 * destroyed after the test. The helpers read adapter items, gather the visible texts under a
 * results fragment, and count its recycler rows, so assertions check what the user would see.
 * State lives in two places, the local history preference and the server's history, and the tests
 * check both after each search or clear.
 */
package com.peltafen.kaoyan.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.common.http.php.bean.SearchSearchHistory;
import com.peltafen.kaoyan.common.http.request.SearchRequest;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.ui.message.Others;
import com.peltafen.kaoyan.utils.GjhySpUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Search from the square tab (SearchActivity) and its results in four tabs (ComplexSearchActivity). */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    /**
     * Controllers opened during one test; close() tears each one down so no activity outlives its
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    @After
    public void close() {
        // lets ButterKnife's click debounce re-enable itself (a static flag, reset by a posted runnable)
        shadowOf(Looper.getMainLooper()).idle();
        // Shuts controllers down in lifecycle order, pause then stop then destroy, in the order
        // they were opened.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        // Fails early if the app started a different screen from the one the test is about to
        // build.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The intent the app built is used as is, so extras such as the keyword arrive exactly as
        // the app sent them.
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        TestHost.settle();
        // Settles first so loaded data is in the views, then forces a layout so adapter children
        // exist for clicks.
        return TestHost.laidOut(c.get());
    }

    private static Intent nextStarted() {
        // Each call removes the intent it returns, so two calls in a row give two different
        // started screens.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent search(String key) {
        // The results screen reads the keyword from the "name" extra, the same extra the search
        // box sets.
        return new Intent(RuntimeEnvironment.getApplication(), ComplexSearchActivity.class).putExtra("name", key);
    }

    private static List<String> items(AdapterView<?> grid) {
        List<String> out = new ArrayList<>();
        // Items are compared by their toString, which for these grids is the word shown.
        for (int i = 0; i < grid.getCount(); i++) out.add(grid.getItemAtPosition(i).toString());
        return out;
    }

    /** All texts shown under this view. */
    private static List<String> texts(View v, List<String> out) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden placeholder or
        // error views add nothing.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static String shown(Activity a, Class<? extends Fragment> page) {
        TestHost.laidOut(a);
        for (Fragment f : ((ComplexSearchActivity) a).getSupportFragmentManager().getFragments()) {
            // Texts are joined with "|" so a contains check can match one view's text; a fragment
            // that is not found gives "", and every contains check on it fails.
            if (page.isInstance(f)) return String.join("|", texts(f.getView(), new ArrayList<>()));
        }
        return "";
    }

    private static int rows(Activity a, Class<? extends Fragment> page) {
        for (Fragment f : ((ComplexSearchActivity) a).getSupportFragmentManager().getFragments()) {
            // Reads the adapter's count rather than laid-out children, so rows outside the screen
            // are counted too; -1 means no fragment of that type exists.
            if (page.isInstance(f)) return ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
        }
        return -1;
    }

    // J38: from the square tab's search box: hot words and my history from the server; a search keeps the keyword;
    // the history can be cleared
    @Test
    public void searchKeepsAHistoryThatCanBeCleared() {
        TestHost.signIn("13800150201", true);
        ActivityController<TtcMainActivity> main = Robolectric.buildActivity(TtcMainActivity.class).setup();
        opened.add(main);
        TestHost.settle();
        // Clears earlier starts so that nextStarted returns the screen opened by the search box
        // tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.get().findViewById(R.id.rl_edit).performClick();
        SearchActivity box = open(SearchActivity.class, nextStarted());
        assertTrue(items(box.findViewById(R.id.gv_hot)).contains("戒烟经验"));
        // A new account has no server history, so the history block stays hidden.
        assertEquals(View.GONE, box.findViewById(R.id.rl_history).getVisibility());

        ((EditText) box.findViewById(R.id.et_search)).setText("跑步");
        // The right button reads 搜索 only while the box holds text; with an empty box it reads 取消.
        assertEquals("搜索", ((TextView) box.findViewById(R.id.tv_cancel)).getText().toString());
        box.findViewById(R.id.tv_cancel).performClick();
        // The local history is kept as a JSON array of keywords.
        assertEquals("[\"跑步\"]", GjhySpUtils.getString(R.string.sp_search_history, null));
        open(ComplexSearchActivity.class, nextStarted()); // its searches reach the server's history

        // The box is opened again so that it reloads the history, now including the server's copy.
        box = open(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        assertEquals(View.VISIBLE, box.findViewById(R.id.rl_history).getVisibility());
        assertEquals("[跑步]", items(box.findViewById(R.id.gv_history)).toString());

        // Clearing asks for confirmation first; the toast, the hidden block, the removed
        // preference and the empty server history together show that both copies were cleared.
        box.findViewById(R.id.iv_history_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_sure).performClick();
        TestHost.settle();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, box.findViewById(R.id.rl_history).getVisibility());
        assertNull(GjhySpUtils.getString(R.string.sp_search_history, null));
        TestHost.Reply history = new TestHost.Reply();
        SearchRequest.getHistory(history);
        assertNull(((SearchSearchHistory) history.await().bean).data.schHistory);
    }

    // J38: with an empty box the button cancels (closes); a history word opens its results
    @Test
    public void emptyBoxClosesAndAHistoryWordSearchesAgain() {
        TestHost.signIn("13800150211", true);
        // A local entry is seeded to show that the server's answer replaces it when the screen
        // loads.
        GjhySpUtils.saveSP(R.string.sp_search_history, "[\"健康\"]");
        SearchActivity box = open(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // the server's (empty) history replaces the local one
        assertEquals(View.GONE, box.findViewById(R.id.rl_history).getVisibility());

        AdapterView<?> hot = box.findViewById(R.id.gv_hot);
        int i = items(hot).indexOf("健康");
        // The position is used both as the position and as the id; the child at that index exists
        // because open() laid the screen out.
        hot.performItemClick(hot.getChildAt(i), i, i);
        Intent results = nextStarted();
        assertEquals("健康", results.getStringExtra("name"));
        // The word tapped was already the only local entry, and the history still holds it once.
        assertEquals("[\"健康\"]", GjhySpUtils.getString(R.string.sp_search_history, null));

        assertEquals("取消", ((TextView) box.findViewById(R.id.tv_cancel)).getText().toString());
        box.findViewById(R.id.tv_cancel).performClick();
        assertTrue(box.isFinishing());
    }

    // J39: results in four tabs (all, posts, topics, users); a new keyword typed on the results screen reaches all four
    @Test
    public void resultsInFourTabsFollowANewKeyword() {
        // The second user's post and nickname are the targets of the searches made by the first
        // user, who signs in next.
        LoginUser b = TestHost.signIn("13800150222", true);
        Others.publish("戒烟第十天，跳绳三百下");
        TestHost.signIn("13800150221", true);

        ComplexSearchActivity results = open(ComplexSearchActivity.class, search("戒烟"));
        // With one keyword the all tab shows both a topic card and a matching post, and the posts
        // tab shows the post as well.
        assertTrue(shown(results, ComplexResultFragment.class).contains("戒烟经验"));   // the topic card
        assertTrue(shown(results, ComplexResultFragment.class).contains("戒烟第十天，跳绳三百下"));
        assertTrue(shown(results, SquareResultFragment.class).contains("戒烟第十天，跳绳三百下"));

        ((EditText) results.findViewById(R.id.et_search)).setText(b.user.nickname);
        TestHost.settle();
        assertTrue(shown(results, ComplexResultFragment.class).contains(b.user.nickname)); // the user card
        assertTrue(shown(results, SquareResultFragment.class).contains("暂无数据"));
        ((androidx.viewpager.widget.ViewPager) results.findViewById(R.id.viewPage)).setCurrentItem(3);
        TestHost.settle();
        assertEquals(1, rows(results, UserResultFragment.class));
        assertTrue(shown(results, UserResultFragment.class).contains(b.user.nickname));
        ((androidx.viewpager.widget.ViewPager) results.findViewById(R.id.viewPage)).setCurrentItem(2);
        TestHost.settle();
        assertTrue(shown(results, TopicResultFragment.class).contains("暂无数据"));
    }

    // J39: results opened offline show the no-network page; its retry, once online, loads the results
    @Test
    public void retryOnTheNoNetworkPageLoadsTheResults() {
        TestHost.signIn("13800150231", true);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so the same connection can be restored after the offline
        // step.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ComplexSearchActivity results = open(ComplexSearchActivity.class, search("戒烟"));
        String noNetwork = results.getString(R.string.no_network_view_hint);
        assertTrue(shown(results, ComplexResultFragment.class).contains(noNetwork));

        shadowOf(cm).setActiveNetworkInfo(online);
        for (Fragment f : results.getSupportFragmentManager().getFragments()) {
            // Only the all tab's refresh is tapped, and the assertion checks only that tab.
            if (f instanceof ComplexResultFragment) f.getView().findViewById(R.id.tv_base_refresh).performClick();
        }
        TestHost.settle();
        assertTrue(shown(results, ComplexResultFragment.class).contains("戒烟经验"));   // the topic card
    }
}
