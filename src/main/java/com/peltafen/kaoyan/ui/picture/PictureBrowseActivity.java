/*
 * Shows a swipeable, zoomable gallery of pictures passed in the launching intent and saves the one
 * on screen to a download folder. initView reads the list, the source type and the start index,
 * then fills a ViewPager whose pages are built on demand; onPageSelected keeps curPosition and the
 * "n/total" title in step with swiping. The save button checks the network and storage access,
 * then goes either straight to downloadPicture or through an explaining dialog and a permission
 * request whose callback saves the same picture. curPosition is the shared state both save paths
 * read.
 */
package com.peltafen.kaoyan.ui.picture;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.gjhylibrary.utils.FileUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.okhttputilslib.OkHttpDownloadUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.utils.ImageUtils;
import com.peltafen.picture.PhotoView;

import java.util.ArrayList;

public class PictureBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPage)
    ViewPager viewPage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_edit)
    TextView tvSave;


    /**
     * Replaced in initView by the intent's "list" extra; holds remote addresses or local file
     * paths, depending on pictureType.
     */
    private ArrayList<String> urlList = new ArrayList<>();
    /**
     * 1 loads each entry as a remote picture, 2 (the default when the extra is absent) decodes it
     * as a local file.
     */
    private int pictureType = 2;
    /**
     * Zero-based index of the visible page; the title shows it plus one.
     */
    private int curPosition;
    /**
     * Set by the permission callback, so later saves in this activity skip straight to the
     * download once access was granted.
     */
    boolean permissionGranted = false;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_picture_browse;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.black));
        tvSave.setText(mContext.getString(R.string.save));
        urlList = getIntent().getStringArrayListExtra("list");
        pictureType = getIntent().getIntExtra("status", 2);
        curPosition = getIntent().getIntExtra("position", 0);


        // A 15 dp gap between pages, scaled by screen density: at density 3.0 this is 45 px.
        viewPage.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        StringBuffer sb = new StringBuffer();
        // Shown one-based, so start index 0 in a list of 5 reads "1/5".
        sb.append(curPosition + 1).append("/").append(urlList.size());
        tvTitle.setText(sb.toString());
        // Each page is its own PhotoView returned from instantiateItem, which is why
        // isViewFromObject can compare the view with the object directly.
        viewPage.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Counterpart of the addView in instantiateItem; without it, pages swiped out of
                // range would stay in the container.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return urlList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView imageView = new PhotoView(PictureBrowseActivity.this);
                imageView.enable();
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // type 1: remote picture, type 2: local file
                if (pictureType == 1) {
                    // Any pictureType other than 1 or 2 leaves the page without an image.
                    GjhyUtils.setSquarePicture(mContext, urlList.get(position), imageView);
                } else if (pictureType == 2) {
                    // The file is decoded on the main thread each time this page is created again.
                    Bitmap bitmap = ImageUtils.getLocalPicture(urlList.get(position));
                    imageView.setImageBitmap(bitmap);
                }
                container.addView(imageView);
                // Tapping a picture closes the browser.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return imageView;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        viewPage.setOnPageChangeListener(this);
        // The title was already set above because selecting index 0, the page already current,
        // raises no onPageSelected.
        viewPage.setCurrentItem(curPosition);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int curPosition) {
        // Stored so the save button and the permission callback act on the page now visible.
        this.curPosition = curPosition;
        StringBuffer sb = new StringBuffer();
        // Moving to index 2 of 5 pictures shows "3/5".
        sb.append(this.curPosition + 1).append("/").append(urlList.size());
        tvTitle.setText(sb.toString());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Without a connection only a hint toast appears, since saving downloads the picture again
     * from its address.
     */
    @OnClick({R.id.tv_edit})
    public void onViewClicked() {

        if (NetUtils.isConnected(mContext)) {
            // Saves at once when storage access is already held. Otherwise the dialog explains why
            // and lets the user ask; the save follows once access is granted.
            if (permissionGranted || ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                downloadPicture(urlList.get(curPosition));
            } else {
                String title = mContext.getString(R.string.title_file_auth);
                String content = mContext.getString(R.string.content_file_auth);
                String deny = mContext.getString(R.string.not_allow);
                String agree = mContext.getString(R.string.allow);
                SecondDialog myDialog = new SecondDialog(mContext, title, content, deny, agree, new MyDialgCallBack() {
                    // Declining only closes the dialog; nothing is requested or saved, and tapping
                    // save shows the dialog again.
                    @Override
                    public void onCancel(View v) {
                    }

                    @Override
                    public void onSure(View v) {
                        requestPermission();
                    }
                });
                // Only the two buttons close the dialog, so the user must choose.
                myDialog.setCanceledOnTouchOutside(false);
                myDialog.show();
            }
        } else {
            MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    /**
     * Requests external storage write access. The callback records the outcome in
     * permissionGranted and, when access is granted, saves the picture currently shown.
     */
    private void requestPermission() {
        String permission[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String tips = "";
        this.requestPermission(permission, tips, new GrantedResult() {
            @Override
            public void onResult(boolean granted) {
                permissionGranted = granted;
                if (granted) {
                    downloadPicture(urlList.get(curPosition));
                }
            }
        });
    }

    private void downloadPicture(String url) {
        // The target folder comes from the shared file helper; the download helper reports back
        // through the three listener methods below.
        String folderPath = FileUtils.getGjhyDownloadFolderPath();
        Gjlog.d(TAG, "folderPath = " + folderPath);
        OkHttpDownloadUtils.get().downloadPicture(
                mContext,
                url,
                folderPath,
                new OkHttpDownloadUtils.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String path) {
                        Gjlog.d(TAG, "onDownloading progress = " + path);
                        StringBuffer sb = new StringBuffer();
                        sb.append(mContext.getString(R.string.tips_picture_save_success)).append(path);
                        MyToast.showShort(mContext, mContext.getString(R.string.tips_picture_save_success));
                    }

                    @Override
                    public void onDownloading(int progress) {
                        Gjlog.d(TAG, "onDownloading progress = " + progress);
                    }

                    @Override
                    public void onDownloadFailed() {
                        Gjlog.d(TAG, "onDownloading progress onDownloadFailed");
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_picture_save_fail));
                    }
                }
        );
    }
}
