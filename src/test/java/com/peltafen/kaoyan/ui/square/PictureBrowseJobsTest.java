/*
 * Publishes a post with two pictures as one user, then opens it as another user. Tapping the
 * second picture starts the viewer on page 2 of 2. Saving is tried twice: first without storage
 * permission, when a dialog asks for it and no file appears, then with permission, when the file
 * is written to the download folder. Tapping a page closes the viewer.
 */
package com.peltafen.kaoyan.ui.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.GridView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.ui.picture.PictureBrowseActivity;
import com.peltafen.gjhylibrary.utils.FileUtils;
import com.peltafen.kaoyan.utils.JsonUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** J36 view a post's pictures and save one (storage permission first); a tap closes the viewer. */
@RunWith(RobolectricTestRunner.class)
public class PictureBrowseJobsTest {
    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    @Test
    public void viewAndSavePictures() {
        Square.user("13800140101");
        String base = MyApiConfig.BASE_URL + "files/img/";
        // The picture list is stored in the post as the JSON the app builds for uploads.
        int post = Square.post("两张图", null, JsonUtils.getUploadPictureStr(new ArrayList<>(Arrays.asList(base + "topic1.png", base + "topic2.png"))), null);
        Square.user("13800140102");
        Square.framesOnTheClock();
        SquareDetActivity det = Robolectric.buildActivity(SquareDetActivity.class, new Intent().putExtra("id", post)).setup().get();
        Square.settle();
        GridView grid = det.findViewById(R.id.gridView);
        // Position 1 is the second picture, which is why the viewer's title reads 2/2.
        grid.performItemClick(null, 1, 1);
        Intent browse = shadowOf(det).getNextStartedActivity();
        assertEquals(1, browse.getIntExtra("status", 0));
        PictureBrowseActivity viewer = Robolectric.buildActivity(PictureBrowseActivity.class, browse).setup().get();
        Square.settle();
        assertEquals("2/2", Square.text(viewer.getWindow().getDecorView(), R.id.tv_title));

        Square.click(viewer, R.id.tv_edit); // no storage permission yet: the dialog asks
        assertEquals(Square.string(R.string.title_file_auth), Square.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
        ShadowDialog.getLatestDialog().dismiss();
        File saved = new File(FileUtils.getGjhyDownloadFolderPath(), "topic2.png");
        // While permission is missing nothing is written under the picture's own file name.
        assertTrue(!saved.exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Square.later(2);
        Square.click(viewer, R.id.tv_edit);
        assertEquals(Square.string(R.string.tips_picture_save_success), Square.toast());
        assertTrue(saved.length() > 0);

        androidx.viewpager.widget.ViewPager pages = viewer.findViewById(R.id.viewPage);
        // The last child of the pager is taken as a page to tap; a single tap finishes the viewer.
        pages.getChildAt(pages.getChildCount() - 1).performClick();
        assertTrue(viewer.isFinishing());
    }
}
