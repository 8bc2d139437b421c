/*
 * Robolectric tests that take PerfectInfoActivity from a fresh sign-in to a saved profile, against
 * the test server started once for the class. Each test builds the activity, fills its rows
 * through the dialogs they open, taps save, and then checks three places: the next started
 * activity, the values stored through GjhySpUtils, and the user the server now holds. The public
 * static helpers are shared with other tests. pickAvatar answers each step of the avatar flow in
 * turn (permission, chooser, album, crop), because each later intent only exists once the earlier
 * result has been delivered.
 */
package com.peltafen.kaoyan.ui.account;

import static com.peltafen.kaoyan.ui.account.LoginJobsTest.assertStarted;
import static com.peltafen.kaoyan.ui.account.LoginJobsTest.click;
import static com.peltafen.kaoyan.ui.account.LoginJobsTest.next;
import static com.peltafen.kaoyan.ui.account.LoginJobsTest.serverUser;
import static com.peltafen.kaoyan.ui.account.LoginJobsTest.str;
import static com.peltafen.kaoyan.ui.account.LoginJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.baidu.location.LocationClient;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.ui.home.TtcBleInquiryActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.PhotoFileUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** J07 completing the profile (PerfectInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class PerfectInfoJobsTest {
    @BeforeClass
    public static void server() {
        // Sign-in, the city list and the avatar upload in every test below reach this server, so
        // it must be up before the first test runs.
        TestHost.startServer();
    }

    /** A small picture, as the album and the crop would give it. */
    public static byte[] png() throws Exception {
        // The picture's content does not matter, only that the bytes are a valid PNG. Here that is
        // a blank 8x8 RGB image encoded in memory.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Taps a view of the open dialog. */
    public static void inDialog(int id) {
        // getLatestDialog can return a dialog that is already dismissed, so the assertion also
        // requires it to be showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog open", d != null && d.isShowing());
        d.findViewById(id).performClick();
        // settle lets the work started by the click finish before the caller asserts on it.
        TestHost.settle();
    }

    /**
     * The name is typed into the dialog's et_content and confirmed with btn_sure. Nothing is
     * asserted here, so callers check tv_nick or the toast, and a rejected name leaves the dialog
     * open.
     */
    public static void nickDialog(Activity a, int row, String nick) {
        a.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_content)).setText(nick);
        inDialog(R.id.btn_sure);
    }

    /** The avatar row: camera/storage prompt allowed, the album picks a picture, the crop writes it, OSS "head". */
    public static File pickAvatar(Activity a, int row) throws Exception {
        // FileProvider keeps the roots it read in a static cache; each test has new directories
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The click asks for permissions, and Robolectric never answers on its own. The test
        // therefore grants them to the application and calls onRequestPermissionsResult with every
        // entry set to PERMISSION_GRANTED.
        a.findViewById(row).performClick();
        PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
        int[] granted = new int[r.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
        // Idling the main looper runs what the activity posted after the grant, so the chooser
        // dialog is open before inDialog looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        inDialog(R.id.btn_woman); // 相册

        // Each call takes one intent off the activity's queue, so the pick must be read before the
        // crop it leads to.
        IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The file must exist before receiveResult, because the activity reads the Uri in its
        // result handler.
        File picked = new File(PhotoFileUtils.generateImgePathInStoragePath());
        Files.write(picked.toPath(), png());
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop output is whatever Uri the activity put in EXTRA_OUTPUT. The test writes the
        // PNG at that Uri's path, as a crop app would.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(cropped.toPath(), png());
        // The result carries no data, so the avatar can only come from the file written above.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Settling here lets the upload into the "head" folder complete before the cropped file is
        // returned.
        TestHost.settle();
        return cropped;
    }

    /** What the server serves at an uploaded picture's address, as the app shows it. */
    public static byte[] uploaded(String avatarUrl) throws Exception {
        // The URL is read in full with try-with-resources. An address the server does not serve
        // fails here instead of yielding an empty array.
        try (InputStream in = new URL(avatarUrl).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aNewUserCompletesTheProfileAndGoesOnToTheDeviceScan() throws Exception {
        // Each test signs in a different number, so each one works on its own user on the shared
        // server.
        TestHost.signIn("13800110401", false);
        PerfectInfoActivity a = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();
        assertTrue(text(a, R.id.tv_num).endsWith(GjhySpUtils.getString(R.string.sp_smoke_number, "")));

        pickAvatar(a, R.id.iv_avatar);
        nickDialog(a, R.id.rl_nick, "小明0401");
        assertEquals("小明0401", text(a, R.id.tv_nick));
        click(a, R.id.rl_sex);
        inDialog(R.id.btn_man);
        assertEquals(str(R.string.man), text(a, R.id.tv_sex));
        click(a, R.id.rl_city); // User/GetRegionCitys, the picker's first province and city
        inDialog(R.id.btn_sure);
        String city = text(a, R.id.tv_city);
        // The city shows as province and city joined by one hyphen, with neither part empty.
        assertTrue(city, city.matches("[^-]+-[^-]+"));

        click(a, R.id.btn_save);
        Intent scan = next(a);
        assertStarted(TtcBleInquiryActivity.class, scan);
        // With no "status" extra, the scan screen runs in first-run mode.
        assertFalse("first-run mode", scan.hasExtra("status"));
        assertTrue(a.isFinishing());
        assertEquals("小明0401", GjhySpUtils.getString(R.string.sp_nick_name, ""));
        // Choosing btn_man stores sex 1. The last test shows btn_woman gives 2.
        assertEquals(1, GjhySpUtils.getInt(R.string.sp_sex, 0));
        // Birthday and smoking age are never set in this test, so these are the values the screen
        // saves when those rows are left alone.
        assertEquals("1988-8-18", GjhySpUtils.getString(R.string.sp_birthday, ""));
        assertEquals("1年8个月", GjhySpUtils.getString(R.string.sp_smoke_age, ""));
        assertEquals(city, GjhySpUtils.getString(R.string.sp_user_city, ""));
        String avatar = GjhySpUtils.getString(R.string.sp_avatar_large, "");
        // The stored avatar address points into the "head" folder that pickAvatar uploads to.
        assertTrue(avatar, avatar.contains("/head/"));
        assertTrue("the server holds the uploaded avatar", uploaded(avatar).length > 0);

        LoginUser server = serverUser();
        assertEquals("小明0401", server.user.nickname);
        assertEquals(avatar, server.user.icon);
        assertEquals(1, server.user.is_finished);
        // The server keeps province (field privince) and city apart. Joined with a hyphen, they
        // must equal what the screen showed.
        assertEquals(city, server.user.privince + "-" + server.user.city);
    }

    /** J07: the phone's position fills 城市 before the user picks one; a picked city stays over a pause and resume. */
    @Test
    public void theCityIsFilledFromThePhonesPosition() {
        TestHost.signIn("13800110403", false);
        // The host location is static state, so the finally block clears it even when an assertion
        // fails; otherwise it would leak into later tests.
        LocationClient.setHostLocation(22.54, 114.06, "广东", "深圳", "广东深圳");
        try {
            ActivityController<PerfectInfoActivity> c = Robolectric.buildActivity(PerfectInfoActivity.class).setup();
            PerfectInfoActivity a = c.get();
            // Settling delivers the location callback that fills tv_city.
            TestHost.settle();
            assertEquals("广东-深圳", text(a, R.id.tv_city));

            click(a, R.id.rl_city);
            inDialog(R.id.btn_sure); // the picker's first: 北京-北京
            // A pause and resume may ask for the location again. Idling three seconds gives any
            // such update time to arrive, and the picked city must still win.
            c.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals("北京-北京", text(a, R.id.tv_city));
        } finally {
            LocationClient.clearHostLocation();
        }
    }

    /** J07: the album's photo is cropped into a copy for the avatar and stays in the album. */
    @Test
    public void theAlbumPhotoStaysAfterTheAvatarIsCropped() throws Exception {
        TestHost.signIn("13800110404", false);
        PerfectInfoActivity a = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();
        // The same FileProvider cache reset as in pickAvatar is needed, because this test drives
        // the avatar steps itself.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // With the permissions granted beforehand, the click goes straight to the chooser and no
        // permission request has to be answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, R.id.iv_avatar);
        inDialog(R.id.btn_woman); // 相册
        // Writing the photo before reading the pick intent is fine, since only receiveResult makes
        // the activity open it.
        File photo = new File(PhotoFileUtils.generateImgePathInStoragePath());
        Files.write(photo.toPath(), png());
        IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        Files.write(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), png());
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        TestHost.settle();
        // Cropping and uploading must not delete the source file the album returned.
        assertTrue("the album's photo is kept", photo.exists());
    }

    @Test
    public void saveNeedsANicknameOf2To12CharactersAndASex() {
        TestHost.signIn("13800110402", false);
        PerfectInfoActivity a = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();
        click(a, R.id.btn_save);
        // With nothing filled in, the nickname is the first check on save.
        assertEquals(str(R.string.tips_nick_name_no_perfect), ShadowToast.getTextOfLatestToast());

        // A one-character nickname is below the lower bound of two.
        nickDialog(a, R.id.rl_nick, "明");
        assertEquals(str(R.string.tips_input_sure_nick), ShadowToast.getTextOfLatestToast());
        assertTrue("the dialog stays open", ShadowDialog.getLatestDialog().isShowing());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText("一二三四五六七八九十一二三");
        ShadowToast.reset();
        inDialog(R.id.btn_sure);
        assertEquals(str(R.string.tips_input_sure_nick), ShadowToast.getTextOfLatestToast());
        // A rejected name is not copied to the row.
        assertEquals("", text(a, R.id.tv_nick));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText("一二三四五六七八九十一二");
        inDialog(R.id.btn_sure);
        assertEquals("一二三四五六七八九十一二", text(a, R.id.tv_nick));

        click(a, R.id.btn_save);
        // With the nickname valid, save now stops at the missing sex. No activity starts and the
        // screen stays open.
        assertEquals(str(R.string.tips_sex_no_perfect), ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
        assertFalse(a.isFinishing());

        click(a, R.id.rl_sex);
        inDialog(R.id.btn_woman);
        click(a, R.id.btn_save);
        assertStarted(TtcBleInquiryActivity.class, next(a));
        // btn_woman is sent to the server as gender 2.
        assertEquals(2, serverUser().user.gender);
    }
}
