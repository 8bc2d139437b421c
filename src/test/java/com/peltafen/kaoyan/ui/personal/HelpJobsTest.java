/*
 * Robolectric test of the help screens opened from the personal tab. It follows the guide row into
 * HelpDetActivity, checks the FAQ address it loads against the server's base URL, fetches that
 * page and feeds its title back to the web view's chrome client. It then uses the customer-service
 * dialog twice: once to copy an account name to the clipboard and once to start a dial intent from
 * its phone row.
 */
package com.peltafen.kaoyan.ui.personal;

import static com.peltafen.kaoyan.ui.personal.Personal.clickStarts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.ui.TtcMainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Help (HelpActivity, HelpDetActivity) from the personal tab: the device guide page and customer service. */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest {
    private static String base;

    @BeforeClass
    public static void server() {
        // The server's base URL is kept so the guide page's address can be checked against it
        // exactly.
        base = TestHost.startServer();
    }

    @Before
    public void clicksTake() {
        TestHost.openClickGuard();
    }

    @Test
    public void helpShowsTheGuidePageAndCustomerService() throws Exception {
        TestHost.signIn("13800160601", true);
        TtcMainActivity main = Personal.personalTab();
        HelpActivity help = Personal.start(HelpActivity.class, clickStarts(main, Personal.tab(main).findViewById(R.id.rl_contact)));

        HelpDetActivity guide = Personal.start(HelpDetActivity.class, clickStarts(help, help.findViewById(R.id.tv_help_guide)));
        WebView web = guide.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(base + "Set/showFaq?id=1", url);
        String html = SetJobsTest.get(url);
        // Cuts the text between the title tags; 7 is the length of "<title>".
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        assertTrue(html.contains("设备搜索不到怎么办？"));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title); // the page has loaded
        // The title bar shows the title handed to onReceivedTitle.
        assertEquals("常见问题", Personal.text(guide.getWindow().getDecorView(), R.id.tv_title));

        help.findViewById(R.id.tv_help_contact).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        // The copy button comes from the mylibrary module's dialog layout, hence its own R class.
        contact.findViewById(com.peltafen.mylibrary.R.id.btn_copy).performClick();
        ClipboardManager clip = (ClipboardManager) help.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kaoyan_official", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制：kaoyan_official", ShadowToast.getTextOfLatestToast());

        help.findViewById(R.id.tv_help_contact).performClick();
        // The dialog is opened again, and getLatestDialog returns that new one for the phone-row
        // tap.
        Intent dial = clickStarts(help, ShadowDialog.getLatestDialog().findViewById(com.peltafen.mylibrary.R.id.rl_phone));
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
