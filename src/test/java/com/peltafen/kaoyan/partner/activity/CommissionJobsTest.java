/*
 * Drives the commission, withdrawal and real-name certification screens end to end under
 * Robolectric against the replacement server, which is started once for the class. Each test sets
 * up state on the server through Partners helpers: a partner, an invited and activated buyer, a
 * certification, a bound Alipay account. It then opens a screen directly or through the personal
 * tab and moves on with Partners.next. Input goes through type and photo, and both settle pending
 * work so that toasts and started activities can be asserted right away. refused sends a
 * withdrawal without any screen and returns the server's refusal text.
 */
package com.peltafen.kaoyan.partner.activity;

import static com.peltafen.kaoyan.partner.activity.Partners.click;
import static com.peltafen.kaoyan.partner.activity.Partners.text;
import static com.peltafen.kaoyan.partner.activity.Partners.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.peltafen.dialog.controller.PhotoDialog;
import com.peltafen.dialog.controller.PromptDialog;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.ProtocolRequestWithdrawalByAlipay;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.server.ReplacementServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** J55, J56, J57: withdrawing commission to Alipay, the withdrawal history, real-name certification. */
@RunWith(RobolectricTestRunner.class)
public class CommissionJobsTest {
    /** A well-formed ID number (its check digit is right), typed the way AppUtils.isCard takes it. */
    static final String ID = "440305198506124569";

    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    /** A certified partner whose one activated invitee bought a 199.00 set: 10% = 19.90 to withdraw. */
    private static LoginUser earner(String phone, String invitee) {
        // invite(..., true) makes the invitee activated, and certify uses the well-formed ID. A
        // wrong check digit is refused in review, as the refused-certification test shows.
        LoginUser p = Partners.partner(phone);
        Partners.invite(p, invitee, true);
        Partners.certify(p, "张三", ID);
        return p;
    }

    @Test
    public void withdrawCommissionToANewAlipayAccount() {
        earner("13800170200", "13800170201");
        CommissionActivity commission = Partners.fromPersonalTab(R.id.ll_commission);
        // The balance shown is earner's commission: 10% of the invitee's 199.00, which is 19.90.
        assertEquals("19.90", text(commission, R.id.tv_mention));

        // no Alipay account yet: the saved phone gets an SMS code first
        click(commission, R.id.btn_next);
        CertificationPhoneActivity phone = Partners.next(commission);
        assertEquals("13800170200", text(phone, R.id.et_phone));
        click(phone, R.id.tv_send);
        type(phone, R.id.et_code, ReplacementServer.lastCode("86", "13800170200"));
        click(phone, R.id.btn_next);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());

        // The SMS check passed, so the next screen is the bind form.
        CertificationBindActivity bind = Partners.next(phone);
        type(bind, R.id.et_name, "张三");
        type(bind, R.id.et_account, "zhangsan@example.com");
        click(bind, R.id.btn_bind);
        assertEquals("支付宝账户绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("zhangsan@example.com", GjhySpUtils.getString(R.string.sp_alipay_account, ""));
        // The bind step also finishes the earlier phone-check screen.
        assertTrue(phone.isFinishing());

        WithdrawalAmountActivity amount = Partners.next(bind);
        assertEquals("19.90", text(amount, R.id.tv_amount));
        type(amount, R.id.et_amount, "10.50");
        click(amount, R.id.btn_bind);
        assertTrue(amount.isFinishing());
        WithdrawaResultActivity result = Partners.next(amount);
        assertEquals(result.getString(R.string.withdraw_result_tips), text(result, R.id.tv_content));

        CommissionActivity after = Partners.fromPersonalTab(R.id.ll_commission);
        // 19.90 minus the 10.50 withdrawn leaves 9.40, and the history list now holds a row marked
        // as received.
        assertEquals("9.40", text(after, R.id.tv_mention));
        assertTrue(texts(after.findViewById(R.id.listView)), texts(after.findViewById(R.id.listView)).contains("已到账"));
    }

    @Test
    public void withdrawalChecksStopTheUncertifiedTheEmptyAnEmptyAmountAndTooMuch() {
        // not certified
        Partners.partner("13800170300");
        // open builds the screen directly instead of going through the personal tab.
        CommissionActivity commission = open(CommissionActivity.class);
        click(commission, R.id.btn_next);
        assertEquals("您未进行实名认证", ShadowToast.getTextOfLatestToast());
        // A check that stops the withdrawal starts no screen, so started returns null.
        assertNull(Partners.started(commission));

        // certified, nothing earned: balance 0.00
        Partners.certify(Partners.partner("13800170310"), "李四", ID);
        commission = open(CommissionActivity.class);
        assertEquals("0.00", text(commission, R.id.tv_mention));
        click(commission, R.id.btn_next);
        assertEquals("可提现佣金不足", ShadowToast.getTextOfLatestToast());
        assertNull(Partners.started(commission));

        // with an account: straight to the amount; an empty amount, then more than the balance
        earner("13800170320", "13800170321");
        // With an account already stored, btn_next skips the SMS and bind steps and goes straight
        // to the amount screen.
        Partners.bindAlipay("wangwu@example.com", "张三");
        commission = open(CommissionActivity.class);
        click(commission, R.id.btn_next);
        WithdrawalAmountActivity amount = Partners.next(commission);
        click(amount, R.id.btn_bind);
        assertEquals(amount.getString(R.string.input_amount), ShadowToast.getTextOfLatestToast());
        assertNull(Partners.started(amount));
        type(amount, R.id.et_amount, "25");   // 25 > 19.90: the last digit goes
        assertEquals("2", text(amount, R.id.et_amount));
        click(amount, R.id.tv_extract);       // all of it
        assertEquals("19.90", text(amount, R.id.et_amount));
    }

    @Test
    public void withdrawalHistoryAndItsDetail() {
        earner("13800170600", "13800170601");
        Partners.bindAlipay("zhaoliu@example.com", "张三");
        // Partners.ok sends a 5.00 withdrawal directly and expects it to succeed, so the history
        // has one record before any screen opens.
        Partners.ok(r -> ProtocolRequestWithdrawalByAlipay.Send("5.00", r));

        CommissionActivity commission = Partners.fromPersonalTab(R.id.ll_commission);
        click(commission, R.id.tv_more);
        WithdrawalListActivity list = Partners.next(commission);
        // The list header formats withdraw_tips with the total withdrawn, 5.00.
        assertEquals(list.getString(R.string.withdraw_tips, "5.00"), text(list, R.id.tv_price));
        RecyclerView rows = list.findViewById(R.id.xrecyclerView);
        String shown = texts(rows);
        assertTrue(shown, shown.contains("已到账"));
        Partners.find(rows, R.id.rl_record).performClick();

        WDetActivity det = Partners.next(list);
        assertTrue(text(det, R.id.tv_number).startsWith("W"));
        // The detail screen shows the amount with one decimal, 5.0, while the list header shows
        // 5.00.
        assertEquals("5.0", text(det, R.id.tv_price));
        assertEquals("zhaoliu@example.com", text(det, R.id.tv_account));
        assertEquals("已到账", text(det, R.id.tv_status));

        // The commission screen is still alive under the list, so its tv_edit opens the withdrawal
        // explanation page, id=6.
        click(commission, R.id.tv_edit);
        PartnerJobsTest.assertPage(Partners.next(commission), "Set/showAppIntro?id=6", "提现说明");
    }

    @Test
    public void realNameCertificationWithThreePhotos() {
        Partners.partner("13800170700");
        CommissionActivity commission = Partners.fromPersonalTab(R.id.ll_commission);
        click(commission, R.id.tv_verified);
        CertificationReslutActivity status = Partners.next(commission);
        // This partner is not certified yet, so the status screen shows cer_result_now_tips.
        assertEquals(status.getString(R.string.cer_result_now_tips), text(status, R.id.tv_content));
        click(status, R.id.btn_bind);
        CertificationActivity form = Partners.next(status);

        type(form, R.id.et_name, "王五");
        type(form, R.id.et_card, ID);
        photo(form, R.id.iv_zm);
        photo(form, R.id.iv_fm);
        photo(form, R.id.iv_add);
        click(form, R.id.btn_add);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        CertificationReslutActivity submitted = Partners.next(form);
        // status 0 is the state of a certification just submitted and waiting for review.
        assertEquals(0, submitted.getIntent().getIntExtra("status", -1));
        assertEquals(submitted.getString(R.string.cer_result_submit_tips), text(submitted, R.id.tv_content));

        // the server's review passed it: the commission screen now only tells so
        CommissionActivity again = Partners.fromPersonalTab(R.id.ll_commission);
        click(again, R.id.tv_verified);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromptDialog);
    }

    @Test
    public void certificationChecksNameIdNumberAndEachPhotoInOrder() {
        Partners.partner("13800170710");
        CertificationActivity form = open(CertificationActivity.class);
        // Each click of btn_add stops at the first missing or wrong field, so the toasts come in
        // this order: name, ID number, its form, front photo, back photo, third photo.
        click(form, R.id.btn_add);
        assertEquals(form.getString(R.string.input_name), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "王五");
        click(form, R.id.btn_add);
        assertEquals(form.getString(R.string.input_card), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_card, "44030519850612456|"); // the check character is a digit, x or X
        click(form, R.id.btn_add);
        assertEquals(form.getString(R.string.tips_cer_card_error), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_card, ID);
        click(form, R.id.btn_add);
        assertEquals(form.getString(R.string.tips_cer_card_zm), ShadowToast.getTextOfLatestToast());
        photo(form, R.id.iv_zm);
        click(form, R.id.btn_add);
        assertEquals(form.getString(R.string.tips_cer_card_fm), ShadowToast.getTextOfLatestToast());
        photo(form, R.id.iv_fm);
        click(form, R.id.btn_add);
        assertEquals(form.getString(R.string.tips_cer_card_sc), ShadowToast.getTextOfLatestToast());
        // With only two photos nothing is submitted and no screen starts.
        assertNull(Partners.started(form));
    }

    /** An amount pasted over both the 50000 cap and the balance is cut back to one that fits. */
    @Test
    public void pastedAmountOverTheCapAndTheBalanceIsCutBack() {
        Partners.partner("13800170330");
        // sp_tx_amount is set directly, so the amount screen has a 19.90 balance without any
        // earnings.
        GjhySpUtils.saveSP(R.string.sp_tx_amount, "19.90"); // the balance the commission screen keeps
        WithdrawalAmountActivity amount = open(WithdrawalAmountActivity.class);
        type(amount, R.id.et_amount, "60000");
        // 60000 is above both the 50000 cap and the 19.90 balance, and the field is cut back to
        // its first digit, 6.
        assertEquals("6", text(amount, R.id.et_amount));
    }

    /** A certification photo picked from the album and cropped leaves the album's own file in place. */
    @Test
    public void certificationPhotoFromTheAlbumStaysInTheAlbum() {
        Partners.partner("13800170730");
        CertificationActivity form = open(CertificationActivity.class);
        photo(form, R.id.iv_zm);
        // DCIM holds only the picked file, named album_ by photo; the crop output was written
        // elsewhere.
        File[] album = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM").listFiles();
        assertEquals(1, album.length);
        assertTrue(album[0].getName(), album[0].getName().startsWith("album_"));
    }

    /**
     * What the server holds a withdrawal to: the bound account, the balance, the least amount, two decimals and
     * three a month; once the three are used the screen says there is not enough to withdraw.
     */
    @Test
    public void withdrawalRulesOnTheServerAndTheMonthlyLimit() {
        earner("13800170800", "13800170801");
        // Before any account is bound, the server refuses even 1.00.
        assertEquals("请先绑定支付宝账户", refused("1.00"));

        // binding under another name than the certified one is refused, and nothing is stored
        CertificationBindActivity bind = open(CertificationBindActivity.class);
        type(bind, R.id.et_name, "李四");
        type(bind, R.id.et_account, "lisi@example.com");
        click(bind, R.id.btn_bind);
        assertEquals("支付宝姓名须与实名认证姓名一致", ShadowToast.getTextOfLatestToast());
        // The stored account stays empty because the mismatched bind was refused.
        assertEquals("", GjhySpUtils.getString(R.string.sp_alipay_account, ""));
        assertNull(Partners.started(bind));

        Partners.bindAlipay("sunqi@example.com", "张三");
        // 19.91 is one cent over the 19.90 balance, 0.50 is under the 1.00 minimum, and 1.005 has
        // three decimals.
        assertEquals("可提现佣金不足", refused("19.91"));
        assertEquals("单次提现金额不能少于1.00元", refused("0.50"));
        assertEquals("请输入正确的金额", refused("1.005"));
        // Three accepted 1.00 withdrawals use up the month, so a fourth is refused even though
        // money is left.
        for (int i = 0; i < 3; i++) Partners.ok(r -> ProtocolRequestWithdrawalByAlipay.Send("1.00", r));
        assertEquals("本月提现次数已用完", refused("1.00"));

        CommissionActivity commission = open(CommissionActivity.class);
        // 19.90 less three times 1.00 leaves 16.90, yet btn_next reports there is not enough
        // commission, because the monthly count is spent.
        assertEquals("16.90", text(commission, R.id.tv_mention));
        click(commission, R.id.btn_next);
        assertEquals("可提现佣金不足", ShadowToast.getTextOfLatestToast());
        assertNull(Partners.started(commission));
    }

    /** An ID number of the right form whose check digit is wrong: the review refuses it, with its reason. */
    @Test
    public void refusedCertificationShowsTheReasonAndCanBeRedone() {
        // The last digit, 0, differs from ID's 9, so only the check digit is wrong.
        Partners.certify(Partners.partner("13800170720"), "王五", "440305198506124560");
        CommissionActivity commission = open(CommissionActivity.class);
        click(commission, R.id.btn_next);
        assertEquals("您未进行实名认证", ShadowToast.getTextOfLatestToast());
        click(commission, R.id.tv_verified);
        CertificationReslutActivity refused = Partners.next(commission);
        // status 2 is the refused state, and tv_fail shows the server's reason under its heading.
        assertEquals(2, refused.getIntent().getIntExtra("status", 0));
        assertEquals(refused.getString(R.string.cer_result_fail), text(refused, R.id.tv_content));
        assertEquals("审核驳回原因：\n身份证号码有误，请核对后重新提交", text(refused, R.id.tv_fail));
        click(refused, R.id.btn_bind);
        assertEquals(CertificationActivity.class.getName(), Partners.started(refused).getComponent().getClassName());
        // Redoing the certification starts the form and finishes the refused status screen.
        assertTrue(refused.isFinishing());
    }

    /** The server's answer to a withdrawal the app sends (Withdrawal/requestWithdrawalByAlipay) that it refuses. */
    private static String refused(String amount) {
        // A one-element array, because the anonymous callback cannot assign a local variable of
        // this method.
        String[] msg = new String[1];
        TestHost.Reply r = Partners.call(cb -> ProtocolRequestWithdrawalByAlipay.Send(amount, new PhpHttpBuild.PHPCallBack() {
            @Override
            public <T> void onSuccess(T o) {
                // Both branches forward to cb so that Partners.call sees the reply and returns.
                cb.onSuccess(o);
            }

            @Override
            public void onFailure(int code, String m) {
                msg[0] = m;
                cb.onFailure(code, m);
            }
        }));
        // A success would leave bean set, and the message then names the amount that should have
        // been refused.
        assertNull("accepted " + amount, r.bean);
        return msg[0];
    }

    static <A extends Activity> A open(Class<A> screen) {
        // setup() takes the activity through create, start and resume. settle then lets the
        // requests made on creation finish before anything is asserted.
        A a = org.robolectric.Robolectric.buildActivity(screen).setup().get();
        TestHost.settle();
        return a;
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
        // Settling after setText lets text watchers, and any requests they start, finish.
        TestHost.settle();
    }

    /**
     * One photo tile: the camera/storage permission (asked the first time), the album in PhotoDialog, the
     * system crop, and the upload to OSS.
     */
    static void photo(Activity form, int tile) {
        // Each photo starts with an empty FileProvider cache, so its uris resolve against this
        // test's directories.
        forgetFileProviderRoots();
        click(form, tile);
        // Permission is asked only the first time. If a request was made and PhotoDialog is not
        // already showing, the grant is answered so the dialog can appear.
        if (shadowOf(form).getLastRequestedPermission() != null && !(ShadowDialog.getLatestDialog() instanceof PhotoDialog
                && ShadowDialog.getLatestDialog().isShowing())) {
            Partners.answerPermissions(form, true);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PhotoDialog);
        // btn_woman is the PhotoDialog button that starts the album pick, as the ACTION_PICK check
        // below shows.
        dialog.findViewById(R.id.btn_woman).performClick();
        IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File album = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM");
        album.mkdirs();
        // nanoTime gives each picked file its own name when several tiles are filled in one test.
        File picked = png(new File(album, "album_" + System.nanoTime() + ".png"));
        // The pick is answered with a file Uri to the PNG, as an album would answer it.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop intent names its output Uri in EXTRA_OUTPUT. No crop app runs here, so the test
        // writes a PNG there itself before answering RESULT_OK.
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        png(new File(out.getPath()));
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Settling lets the form handle the crop result and finish the upload before the next tile
        // or check.
        TestHost.settle();
        while (Partners.started(form) != null) {
            // the album and the crop, answered above
        }
    }

    /**
     * FileProvider keeps the roots it resolved in a static map; the test host gives each test new directories,
     * so the map is emptied the way a new process would start.
     */
    private static void forgetFileProviderRoots() {
        try {
            // Reads FileProvider's private static sCache by reflection.
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as the field being absent, fails the test at once.
            throw new AssertionError(e);
        }
    }

    private static File png(File f) {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes a 20×20 ARGB image as PNG, so the file decodes as a real image.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return f;
    }
}
