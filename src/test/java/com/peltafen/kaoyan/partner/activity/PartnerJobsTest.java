/*
 * Checks the partner home, its rule pages, the ranking, the title list and the settlement tabs
 * against invitees and orders the replacement server holds. partnerWithInvitees builds one
 * partner's invite tree only on its first call in the run, guarded by the static made flag, so
 * later tests reuse those invitations instead of sending them again. The partner with fifty
 * invitees uses the champion flag the same way. page finds a settlement tab's fragment by its type
 * argument, count counts matches in joined view text, and assertPage checks both the URL the
 * WebView asked for and the page the server serves.
 */
package com.peltafen.kaoyan.partner.activity;

import static com.peltafen.kaoyan.partner.activity.Partners.click;
import static com.peltafen.kaoyan.partner.activity.Partners.text;
import static com.peltafen.kaoyan.partner.activity.Partners.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.peltafen.dialog.controller.PromptDialog;
import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.ui.personal.ContactActivity;
import com.peltafen.kaoyan.ui.youzanyun.YouZanYunActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J50, J52, J53, J54: the partner home and its rule pages, the ranking, the titles, the settlement lists. */
@RunWith(RobolectricTestRunner.class)
public class PartnerJobsTest {
    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    /**
     * Set once the invitations below are sent, so that no later test sends them again.
     */
    private static boolean made;

    /**
     * Partner 13800170100: two invitees of his own (0101 binds a device, 0102 doesn't) and one of 0101's (0103,
     * with a device); their shop orders are in the server's seed. One activated invitee makes him 小师弟
     * (10% / 5%): 199×10% + 299×10% + 100×5% = 54.80 (0101's 99.00 order was refunded).
     */
    static LoginUser partnerWithInvitees() {
        LoginUser p = Partners.partner("13800170100");
        if (!made) {
            made = true;
            Partners.invite(p, "13800170101", true);
            Partners.invite(p, "13800170102", false);
            // Logging in as the first invitee lets that account invite the second-level invitee.
            // The partner is then logged in again, so the caller gets his login.
            LoginUser first = Partners.partner("13800170101");
            Partners.invite(first, "13800170103", true);
            p = Partners.partner("13800170100");
        }
        return p;
    }

    @Test
    public void partnerHomeShowsTitleInviteesCommissionTickerAndRulePages() {
        partnerWithInvitees();
        PartnerActivity home = Partners.fromPersonalTab(R.id.rl_share);
        assertEquals("小师弟", text(home, R.id.tv_partner_title));
        assertEquals("3人", text(home, R.id.tv_number));
        // 54.80 = 199×10% (19.90) + 299×10% (29.90) + 100×5% (5.00).
        assertEquals("54.80元", text(home, R.id.tv_price));
        assertTrue(texts(home.findViewById(R.id.listView)).contains("54.80"));
        // the ticker: the latest rewards of all partners
        ViewFlipper ticker = home.findViewById(R.id.view_flipper);
        assertTrue(ticker.getChildCount() > 0);
        for (int i = 0; i < ticker.getChildCount(); i++) {
            String item = ((android.widget.TextView) ticker.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
            // Each item is a name, three spaces, then either an earned commission or a withdrawal,
            // with two decimals.
            assertTrue(item, item.matches(".+   刚(获得了\\d+\\.\\d\\d元佣金|成功提现了\\d+\\.\\d\\d元)"));
        }

        click(home, R.id.tv_promotion_strategy);
        WebStrategiesActivity strategies = Partners.next(home);
        assertPage(strategies, "Set/showAppIntro?id=4", "合伙人攻略");
        click(home, R.id.tv_edit);
        WebAtyRulesActivity rules = Partners.next(home);
        assertPage(rules, "Set/showAppIntro?id=3", "活动规则");

        click(home, R.id.ll_number);
        Intent settlement = Partners.started(home);
        assertEquals(SettlementActivity.class.getName(), settlement.getComponent().getClassName());
        // status 0 opens on the invitee tab, and NUM carries the three invitees shown.
        assertEquals(0, settlement.getIntExtra("status", -1));
        assertEquals(3, settlement.getIntExtra("NUM", -1));
    }

    @Test
    public void rankingListsPartnersByCommissionWithMyRank() {
        partnerWithInvitees();
        PartnerActivity home = Partners.fromPersonalTab(R.id.rl_share);
        click(home, R.id.tv_more);
        PartnerRankActivity rank = Partners.next(home);
        // The home passes the partner's rank in the intent, and the rank screen shows it after the
        // my_rank label.
        int mine = rank.getIntent().getIntExtra("rank", 0);
        assertTrue(mine > 0);
        assertEquals(home.getString(R.string.my_rank) + mine, text(rank, R.id.tv_my_rank));
        String rows = texts(rank.findViewById(R.id.xrecyclerView));
        // 13800170100 (54.80) ranks above his invitee 13800170101 (100×10% = 10.00)
        assertTrue(rows, rows.indexOf("138****0100") < rows.indexOf("138****0101"));
        assertTrue(rows, rows.contains("小师弟"));
    }

    @Test
    public void titlesShowWhatIsOpenAndLeadToTheShopOrService() {
        partnerWithInvitees();
        PartnerActivity home = Partners.fromPersonalTab(R.id.rl_share);
        click(home, R.id.ll_title);
        PartnerTitleActivity titles = Partners.next(home);
        ListView list = titles.findViewById(R.id.listView);
        // Four titles, from the first level to the fourth.
        assertEquals(4, list.getAdapter().getCount());
        assertRow(list, 0, "小师弟", "一级头衔", "一级佣金10%，二级佣金5%", "已开通");
        assertRow(list, 1, "大师兄", "去开通");
        assertRow(list, 3, "盟主", "四级头衔", "联系客服");

        // 大师兄, not open: confirm, then the shop
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_status).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof SecondDialog);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("开通大师兄头衔需要邀请5位新人绑定设备"));
        confirm.findViewById(R.id.btn_sure).performClick();
        assertEquals(YouZanYunActivity.class.getName(), Partners.started(titles).getComponent().getClassName());
        // 盟主, not open: customer service
        list.getAdapter().getView(3, null, list).findViewById(R.id.btn_status).performClick();
        assertEquals(ContactActivity.class.getName(), Partners.started(titles).getComponent().getClassName());

        click(titles, R.id.tv_edit);
        assertPage(Partners.next(titles), "Set/showAppIntro?id=5", "头衔规则");
    }

    @Test
    public void titlesWhileTheSwitchIsClosedShowTheClosedPrompt() {
        partnerWithInvitees();
        // no network at the start: the index (and its is_switch) never arrives, so the switch stays closed
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The screen is built without settle, so no reply is waited for before the tap.
        PartnerActivity home = Robolectric.buildActivity(PartnerActivity.class).setup().get();
        click(home, R.id.ll_title);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PromptDialog);
        assertTrue(texts(prompt.getWindow().getDecorView()).contains(home.getString(R.string.title_title_close)));
        assertEquals(null, Partners.started(home));
    }

    /**
     * The settlement tabs filter by level: 0101 and 0102 are his own (一级), 0103 is 0101's (二级, 5%); a refunded
     * order shows as a refund, not as income.
     */
    @Test
    public void settlementTabsFilterByLevelAndShowRefunds() {
        partnerWithInvitees();
        // status 2 opens on the commission tab, which is page type 2.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SettlementActivity.class)
                .putExtra("status", 2).putExtra("NUM", 3);
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class, intent).setup().get();
        TestHost.settle();

        Fragment commissions = page(settlement, 2);
        String all = texts(commissions.getView().findViewById(R.id.xrecyclerView));
        // Between them, the first- and second-level tags mark four commission rows in the
        // unfiltered list.
        assertEquals(all, 4, count(all, "|一级|") + count(all, "|二级|"));
        // 9.90 is 10% of the 99.00 order, and its refund shows as a separate refund row.
        assertTrue(all, all.contains("9.90") && all.contains("佣金退回"));
        commissions.getView().findViewById(R.id.tv_two).performClick();
        TestHost.settle();
        String second = texts(commissions.getView().findViewById(R.id.xrecyclerView));
        assertEquals(second, 1, count(second, "|二级|"));
        assertEquals(second, 0, count(second, "|一级|"));
        // The only second-level row is 5% of the 100.00 order, which is 5.00.
        assertTrue(second, second.contains("5.00") && second.contains("5%"));

        // tv_bind switches to the invitee tab, page type 0.
        click(settlement, R.id.tv_bind);
        Fragment invitees = page(settlement, 0);
        invitees.getView().findViewById(R.id.tv_one).performClick();
        TestHost.settle();
        String first = texts(invitees.getView().findViewById(R.id.xrecyclerView));
        assertEquals(first, 2, count(first, "|一级|"));
        // Of the two invitees of his own, one never bound a device and shows as not activated.
        assertEquals(first, 1, count(first, "未激活"));
        assertEquals(first, 0, count(first, "|二级|"));
    }

    private static boolean champion;

    /**
     * J54 on a 盟主 (50 activated invitees): invitee 13800175001 bought a 500.00 set, 25% = 125.00.
     */
    @Test
    public void settlementListsInviteesRecordsCommissionsAndTheChampionList() {
        LoginUser p = Partners.partner("13800170500");
        if (!champion) {
            champion = true;
            // %02d pads i to two digits, so the fifty phones end in 01 through 50.
            for (int i = 1; i <= 50; i++) Partners.invite(p, String.format("138001750%02d", i), true);
        }
        PartnerActivity home = Partners.fromPersonalTab(R.id.rl_share);
        assertEquals("盟主", text(home, R.id.tv_partner_title));
        click(home, R.id.ll_number);
        SettlementActivity settlement = Partners.next(home);
        // bind_people_num is formatted with the fifty activated invitees.
        assertEquals(settlement.getString(R.string.bind_people_num, 50), text(settlement, R.id.tv_bind));

        String invitees = texts(page(settlement, 0).getView().findViewById(R.id.xrecyclerView));
        assertEquals(10, count(invitees, "已激活"));
        assertTrue(invitees, invitees.contains("一级"));

        click(settlement, R.id.tv_record);
        String records = texts(page(settlement, 1).getView().findViewById(R.id.xrecyclerView));
        assertTrue(records, records.contains("500.00") && records.contains("已完成"));

        click(settlement, R.id.tv_price);
        View commissions = page(settlement, 2).getView();
        assertEquals(settlement.getString(R.string.t_notif_distri), ((android.widget.TextView) commissions.findViewById(R.id.tv_notif)).getText().toString());
        String rows = texts(commissions.findViewById(R.id.xrecyclerView));
        // 125.00 is 25% of the 500.00 set.
        assertTrue(rows, rows.contains("125.00") && rows.contains("25%"));

        // iv_mz, the way to the champion list, is shown for this title.
        assertEquals(View.VISIBLE, settlement.findViewById(R.id.iv_mz).getVisibility());
        click(settlement, R.id.iv_mz);
        ChampionsActivity champions = Partners.next(settlement);
        assertTrue(texts(champions.findViewById(R.id.xrecyclerView)).contains("125.00"));

        click(settlement, R.id.tv_edit);
        // tv_edit on the settlement screen opens the commission screen.
        assertEquals(CommissionActivity.class.getName(), Partners.started(settlement).getComponent().getClassName());
    }

    private static Fragment page(SettlementActivity a, int type) {
        // Settles first so the fragment the last click made is attached before the search.
        TestHost.settle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettlementFragment && f.getArguments().getInt("type") == type) return f;
        }
        // No attached SettlementFragment has that type.
        throw new AssertionError("no page " + type);
    }

    private static int count(String s, String part) {
        int n = 0;
        // Searching again from i + 1 also counts overlapping matches: "aaa" holds "aa" twice.
        for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + 1)) n++;
        return n;
    }

    private static void assertRow(ListView list, int i, String... shown) {
        String row = texts(list.getAdapter().getView(i, null, list));
        // The trailing "|" means each expected text must end one field of the joined row text, so
        // that a longer text that only starts with it does not match.
        for (String s : shown) assertTrue(row, row.contains(s + "|"));
    }

    /** The screen's WebView asked for the page at the server setting, and the server serves it. */
    static void assertPage(android.app.Activity a, String path, String title) {
        WebView web = a.findViewById(R.id.webView);
        // The WebView must have asked for BASE_URL plus the path, and the same URL fetched over
        // HTTP must contain the page title.
        assertEquals(MyApiConfig.BASE_URL + path, shadowOf(web).getLastLoadedUrl());
        String html = TestHost.http(MyApiConfig.BASE_URL + path, null);
        assertTrue(html, html.contains(title));
    }
}
