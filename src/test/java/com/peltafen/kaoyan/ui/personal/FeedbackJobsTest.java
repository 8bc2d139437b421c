/*
 * Robolectric tests of the feedback page, reached from the personal tab through the help screen,
 * with pictures picked from a phone gallery. The nested Gallery provider, registered under the
 * MediaStore authority, answers media queries with PNG files written to the cache directory.
 * pick() walks from the page's add tile through the album and picture screens. back() replays the
 * page's return to the front so it decodes what was picked. Because the picked pictures live in
 * Bimp's static fields, they and the gallery are emptied before each test. Each submission is
 * checked in ReplacementServer.feedbacks(), where the newest record is the last.
 */
package com.peltafen.kaoyan.ui.personal;

import static com.peltafen.kaoyan.ui.personal.Personal.clickStarts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.thirdLib.pictureLib.Bimp;
import com.peltafen.kaoyan.thirdLib.pictureLib.ImageGridActivity;
import com.peltafen.kaoyan.thirdLib.pictureLib.PhotoActivity;
import com.peltafen.kaoyan.thirdLib.pictureLib.PicturesActivity;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.server.ReplacementServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** J48: feedback with pictures, reached from the personal tab through the help screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {
    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    @Before
    public void clicksTake() {
        // Called before each test; the check-order test also relies on TestHost.settle between
        // clicks so a following click is taken.
        TestHost.openClickGuard();
    }

    /** The phone's gallery (MediaStore): one album of the given picture files. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates and the test code see the same
         * list.
         */
        static final List<File> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Ignores the uri, selection, arguments and sort order and returns one row per photo,
            // filling only the columns it knows by name. Every row is in bucket "1" named
            // "Camera", so the picker sees a single album. _ID is the 1-based index, so two photos
            // give ids "1" and "2"; DATA is the file's absolute path; any other requested column
            // is null.
            MatrixCursor c = new MatrixCursor(columns);
            for (int i = 0; i < photos.size(); i++) {
                Object[] row = new Object[columns.length];
                for (int k = 0; k < columns.length; k++) {
                    switch (columns[k]) {
                        case MediaStore.Images.Media._ID -> row[k] = String.valueOf(i + 1);
                        case MediaStore.Images.Media.BUCKET_ID -> row[k] = "1";
                        case MediaStore.Images.Media.DATA -> row[k] = photos.get(i).getAbsolutePath();
                        case MediaStore.Images.Media.BUCKET_DISPLAY_NAME -> row[k] = "Camera";
                        default -> row[k] = null;
                    }
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every answer is PNG, which matches the files that photo() writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not taken: insert gives no uri, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The picked pictures are static (Bimp); each test starts with none, as a new process would. */
    @Before
    public void noPicturesYet() {
        // Clears Bimp's paths (drr), its bitmaps (bmp) and its max counter; JUnit gives no fixed
        // order between this and the other @Before method.
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
        Gallery.photos.clear();
    }

    static File photo(String name, int rgb) throws Exception {
        // Draws a 40×30 single-colour PNG into the app cache directory. gallery() passes a
        // different colour for each index, so every file has different bytes, which the upload
        // check relies on.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) img.setRGB(x, y, rgb);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(img, "png", f);
        return f;
    }

    static void clickItem(GridView grid, int position) {
        ListAdapter a = grid.getAdapter();
        // Builds a fresh cell through the adapter instead of reading a laid-out child, so this
        // works even before the grid has been laid out. performItemClick then gives the listener
        // that view, the position and the adapter's id.
        View cell = a.getView(position, null, grid);
        grid.performItemClick(cell, position, a.getItemId(position));
    }

    /** The main screen's personal tab, the help screen, its feedback row. */
    static ActivityController<FeedbackActivity> openFeedback() {
        TtcMainActivity main = Personal.personalTab();
        HelpActivity help = Personal.start(HelpActivity.class, clickStarts(main, Personal.tab(main).findViewById(R.id.rl_contact)));
        android.content.Intent next = clickStarts(help, help.findViewById(R.id.tv_help_feedback));
        // Checks that the help row's intent targets FeedbackActivity before building the page from
        // it.
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        // setup() drives create, start and resume; settle then lets work posted to the main looper
        // run before the page is used.
        ActivityController<FeedbackActivity> c = Robolectric.buildActivity(FeedbackActivity.class, next).setup();
        TestHost.settle();
        return c;
    }

    /** The gallery holds these pictures and the user has allowed the camera and storage. */
    static void gallery(int count) throws Exception {
        for (int i = 0; i < count; i++) Gallery.photos.add(photo("IMG_" + (i + 1) + ".png", 0x102030 * (i + 1)));
        // Registering under MediaStore.AUTHORITY sends the picker's media queries to Gallery.
        // Granting the permissions on the application shadow makes permission checks in the picker
        // screens find them granted.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** From the feedback page's add tile: the albums, the first album, these pictures, done. */
    static void pick(FeedbackActivity feedback, int... positions) {
        // Clearing the record first means getNextStartedActivity returns the screen this tap
        // starts, not an older one.
        shadowOf(feedback).clearNextStartedActivities();
        GridView grid = feedback.findViewById(R.id.gridView);
        // The add tile is always the grid's last cell, so the count minus one reaches it whatever
        // was picked before.
        clickItem(grid, grid.getAdapter().getCount() - 1);
        PicturesActivity albums = Personal.start(PicturesActivity.class, shadowOf(feedback).getNextStartedActivity());
        clickItem(albums.findViewById(R.id.gridview), 0);
        ImageGridActivity pictures = Personal.start(ImageGridActivity.class, shadowOf(albums).getNextStartedActivity());
        GridView pictureGrid = pictures.findViewById(R.id.gridview);
        // The picture screen shows one cell per gallery file, which proves the query went through
        // Gallery.
        assertEquals(Gallery.photos.size(), pictureGrid.getAdapter().getCount());
        for (int p : positions) clickItem(pictureGrid, p);
        pictures.findViewById(R.id.tv_edit).performClick();
        // Tapping done must finish both the picture screen and the album screen beneath it.
        assertTrue(pictures.isFinishing() && albums.isFinishing());
    }

    /** The feedback page comes back to the front (onRestart) and decodes the new pictures. */
    static void back(ActivityController<FeedbackActivity> page) {
        // Pausing, stopping, restarting and resuming the controller makes onRestart run. settle
        // lets the decoding it starts finish before the grid is read.
        page.pause().stop().restart().resume();
        TestHost.settle();
    }

    @Test
    public void feedbackWithTwoPicturesReachesTheServer() throws Exception {
        gallery(2);
        TestHost.signIn("13800160401", true);

        ActivityController<FeedbackActivity> page = openFeedback();
        FeedbackActivity feedback = page.get();
        GridView grid = feedback.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount()); // only the add tile

        pick(feedback, 0, 1);
        back(page);
        // Two picked pictures plus the add tile give three cells.
        assertEquals(3, grid.getAdapter().getCount()); // two pictures and the add tile

        // The error type arrives on the server as type "2"; the other test's rb_pm arrives as "1".
        feedback.findViewById(R.id.rb_error).performClick();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("连接设备后记录没有同步到手机上");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13800160401");
        feedback.findViewById(R.id.tv_edit).performClick();
        // Settles at most 20 times until the page finishes, so a stalled upload fails at the next
        // assertion instead of hanging.
        for (int i = 0; i < 20 && !feedback.isFinishing(); i++) TestHost.settle();

        assertTrue(feedback.isFinishing());
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // A successful submit empties the static picked-paths list.
        assertEquals(0, Bimp.drr.size());
        List<Map<String, String>> all = ReplacementServer.feedbacks();
        // The server is shared by every test in the class, so this test's record is the last one,
        // not the first.
        Map<String, String> sent = all.get(all.size() - 1);
        assertEquals("连接设备后记录没有同步到手机上", sent.get("content"));
        assertEquals("13800160401", sent.get("phone"));
        assertEquals("2", sent.get("type"));
        // both pictures are on the server, each under its own address
        String[] images = sent.get("images").split(";");
        assertEquals(2, images.length);
        java.util.Set<String> stored = new java.util.HashSet<>();
        for (String image : images) {
            try (InputStream in = new URL(image).openStream()) {
                // Byte arrays have no value equality in a HashSet, so each download is stored as
                // its Base64 text; the set comparison ignores order but needs every picked file
                // stored byte for byte.
                stored.add(java.util.Base64.getEncoder().encodeToString(in.readAllBytes()));
            }
        }
        java.util.Set<String> picked = new java.util.HashSet<>();
        for (File f : Gallery.photos) picked.add(java.util.Base64.getEncoder().encodeToString(Files.readAllBytes(f.toPath())));
        assertEquals(picked, stored);
    }

    @Test
    public void checksComeInOrderAndTenCharactersAreEnough() {
        TestHost.signIn("13800160402", true);
        FeedbackActivity feedback = openFeedback().get();
        EditText content = feedback.findViewById(R.id.et_content);
        View submit = feedback.findViewById(R.id.tv_edit);
        // The record count before submitting; every rejected attempt below must leave it
        // unchanged, and the accepted one lands at this index.
        int sent = ReplacementServer.feedbacks().size();

        submit.performClick();
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        TestHost.settle(); // ButterKnife takes the next click once the main looper has run
        feedback.findViewById(R.id.rb_pm).performClick();
        submit.performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        TestHost.settle();
        // Eight characters, below the ten-character minimum, so this is rejected with the length
        // message.
        content.setText("蓝牙总是连不上了");
        submit.performClick();
        assertEquals("请输入反馈内容，不少于10个字", ShadowToast.getTextOfLatestToast());
        TestHost.settle();
        // Eleven characters pass the length check, so only the network check remains.
        content.setText("蓝牙总是连不上了怎么办");
        ConnectivityManager cm = (ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the page refuse before anything is sent; the saved info is
        // put back afterwards so the last submit can go through.
        shadowOf(cm).setActiveNetworkInfo(null);
        submit.performClick();
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        TestHost.settle();
        assertEquals(sent, ReplacementServer.feedbacks().size());

        shadowOf(cm).setActiveNetworkInfo(online);
        submit.performClick();
        TestHost.settle();
        assertTrue(feedback.isFinishing());
        Map<String, String> got = ReplacementServer.feedbacks().get(sent);
        assertEquals("蓝牙总是连不上了怎么办", got.get("content"));
        assertEquals("1", got.get("type"));
        // With no pictures picked, the images field arrives as an empty string.
        assertEquals("", got.get("images"));
    }

    @Test
    public void ninePicturesAtMostAndTheViewerDeletes() throws Exception {
        gallery(10);
        TestHost.signIn("13800160403", true);
        ActivityController<FeedbackActivity> page = openFeedback();
        FeedbackActivity feedback = page.get();
        GridView grid = feedback.findViewById(R.id.gridView);

        // Ten pictures are tapped, but only nine are kept, and the toast names the limit.
        pick(feedback, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        back(page);
        assertEquals(9, Bimp.bmp.size());
        // At nine pictures the tenth cell, the add tile, is hidden.
        assertEquals(View.GONE, grid.getAdapter().getView(9, null, grid).getVisibility()); // no add tile at nine

        // the second picture in the viewer, deleted
        shadowOf(feedback).clearNextStartedActivities();
        clickItem(grid, 1);
        PhotoActivity viewer = Personal.start(PhotoActivity.class, shadowOf(feedback).getNextStartedActivity());
        // The viewer opened on the second of nine pictures.
        assertEquals("2/9", Personal.text(viewer.getWindow().getDecorView(), R.id.tv_photo_index));
        String second = Bimp.drr.get(1);
        viewer.findViewById(R.id.tv_photo_delete).performClick();
        // After the delete the index stays 2 while the total drops to 8, and both the paths and
        // bitmaps lose one entry.
        assertEquals("2/8", Personal.text(viewer.getWindow().getDecorView(), R.id.tv_photo_index));
        assertEquals(8, Bimp.drr.size());
        assertEquals(8, Bimp.bmp.size());
        assertFalse(Bimp.drr.contains(second));
        viewer.finish();
        back(page);
        // Eight pictures plus the add tile make nine cells, and the add tile at position 8 is
        // visible again.
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(8, null, grid).getVisibility());

        // leaving the page by the back key forgets the pictures
        feedback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        feedback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(feedback.isFinishing());
        // A single assertion on the sum checks that the back key emptied the paths, the bitmaps
        // and the max counter together.
        assertEquals(0, Bimp.drr.size() + Bimp.bmp.size() + Bimp.max);
    }
}
