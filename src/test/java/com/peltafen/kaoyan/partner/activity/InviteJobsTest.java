/*
 * Walks both invite paths: a link shared from the partner home through ShareDialog, and the code
 * card screen that saves and shares a screenshot. The first test reads the shared link from the
 * log and fetches the invite page. It then takes a coupon for a new phone through the server's
 * HTTP endpoints and checks that the partner home now counts one invitee. The second test denies
 * storage permission and checks that the card asks for it, closes on cancel and saves nothing.
 */
package com.peltafen.kaoyan.partner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.view.ShareDialog;
import com.peltafen.server.ReplacementServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J51: invite friends by link (ShareDialog) and by the code card (CodeShareActivity). */
@RunWith(RobolectricTestRunner.class)
public class InviteJobsTest {
    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    @Test
    public void sharedLinkBringsAnInviteeAndTheCodeCardIsSavedThenShared() {
        Partners.partner("13800170150");
        PartnerActivity home = Partners.fromPersonalTab(R.id.rl_share);
        // A new partner starts with no invitees and no title.
        assertEquals("0人", Partners.text(home, R.id.tv_number));
        assertEquals("暂无头衔", Partners.text(home, R.id.tv_partner_title));
        assertEquals(home.getString(R.string.my_rank) + "100+", Partners.text(home, R.id.tv_my_rank)); // not ranked

        // no invitees yet: the settlement list offers the code card
        Partners.click(home, R.id.ll_number);
        SettlementActivity settlement = Partners.next(home);
        View invite = settlement.findViewById(R.id.tv_base_refresh);
        // With no invitees, tv_base_refresh is shown as the way to the code card.
        assertEquals(View.VISIBLE, invite.getVisibility());
        invite.performClick();
        assertEquals(CodeShareActivity.class.getName(), Partners.started(settlement).getComponent().getClassName());

        // the link goes out through QQ (the stand-in reports it shared)
        Partners.click(home, R.id.btn_link_invitation);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog);
        share.findViewById(R.id.tv_qq_ifrends).performClick();
        TestHost.settle();
        assertEquals(home.getString(R.string.tips_share_success), ShadowToast.getTextOfLatestToast());
        String link = null;
        // The share call is logged under the Tencent tag, and the last targetUrl found in those
        // logs is taken as the link.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tencent")) {
            Matcher m = Pattern.compile("targetUrl=([^,}\\s]+)").matcher(item.msg);
            if (m.find()) link = m.group(1);
        }
        assertNotNull(link);

        // a friend opens it and takes the coupon on the page
        String page = TestHost.http(link, null);
        // The page carries the inviter's uid in a hidden invite_uid field, which takeCoupon needs.
        Matcher uid = Pattern.compile("name=\"invite_uid\" value=\"(\\d+)\"").matcher(page);
        assertTrue(page, uid.find());
        // The base URL returned by startServer is used for the direct HTTP calls below.
        String base = TestHost.startServer();
        TestHost.http(base + "User/sendVerificationCode", "country_code=86&type=1&phone=13800170151");
        String took = TestHost.http(base + "User/takeCoupon", "invite_uid=" + uid.group(1)
                + "&country_code=86&phone=13800170151&vcode=" + ReplacementServer.lastCode("86", "13800170151"));
        // "code":1 in the JSON reply means the coupon was taken and the phone counted as an
        // invitee.
        assertTrue(took, took.contains("\"code\":1"));

        PartnerActivity again = Partners.fromPersonalTab(R.id.rl_share);
        assertEquals("1人", Partners.text(again, R.id.tv_number));

        // the code card: saved as a screenshot, then shared (first tap captures, the second opens the dialog)
        Partners.click(again, R.id.btn_code_invitation);
        CodeShareActivity card = Partners.next(again);
        Partners.answerPermissions(card, true);
        // Clears earlier dialogs so that the null check after the first tap sees only what that
        // tap opened.
        ShadowDialog.reset();
        Partners.click(card, R.id.tv_share);
        assertNull(ShadowDialog.getLatestDialog());
        Partners.click(card, R.id.tv_share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();
        Partners.click(card, R.id.tv_save);
        assertEquals(card.getString(R.string.tips_picture_save_success), ShadowToast.getTextOfLatestToast());
        File shots = new File(com.peltafen.gjhylibrary.utils.FileUtils.getGjhyScreenshotFolderPath());
        // Two files: one captured by the first share tap and one by the save.
        assertEquals(2, shots.list().length);
    }

    @Test
    public void codeCardWithoutStoragePermissionAsksAndNotAllowingClosesIt() {
        Partners.partner("13800170160");
        CodeShareActivity card = Partners.fromPersonalTab(R.id.rl_code);
        Partners.answerPermissions(card, false);
        Partners.click(card, R.id.tv_save);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(card.getString(R.string.title_file_auth),
                ((android.widget.TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        // Cancelling the permission prompt closes the card instead of saving.
        ask.findViewById(R.id.btn_cancel).performClick();
        assertTrue(card.isFinishing());
        File shots = new File(com.peltafen.gjhylibrary.utils.FileUtils.getGjhyScreenshotFolderPath());
        String[] saved = shots.list();
        // The folder may never have been made, in which case list() returns null.
        assertTrue(saved == null || saved.length == 0);
    }
}
