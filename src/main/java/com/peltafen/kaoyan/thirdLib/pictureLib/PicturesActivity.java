/*
 * Shows the device's image albums as a two-column grid and, when an album is tapped, opens
 * ImageGridActivity with that album's image list as a Serializable extra. onCreate must call
 * initView before initData, because initData configures the gridView that initView looks up.
 * Albums come from the AlbumHelper singleton, which is initialised with the application context
 * before it is queried. A static instance field exposes the running activity and is cleared in
 * onDestroy only if it still points at this one.
 */
package com.peltafen.kaoyan.thirdLib.pictureLib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.peltafen.gjhylibrary.utils.image.ScreenUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.utils.GjhyUtils;

import java.io.Serializable;
import java.util.List;

public class PicturesActivity extends Activity {

    private Context mContext;
    private GridView gridView;
    private ImageBucketAdapter adapter;// 自定义的适配器
    private AlbumHelper helper;
    private List<ImageBucket> dataList;
    /**
     * Key under which the tapped album's image list is put into the intent for ImageGridActivity.
     */
    public static final String EXTRA_IMAGE_LIST = "imagelist";

    /**
     * Set on each initData call to the decoded add-button image; being static, it is shared across
     * instances.
     */
    public static Bitmap bitmap;

    public static PicturesActivity instance;

    private TextView titletv;
    private TextView skipTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pictures_activity);
        mContext=this;
        instance=this;

        GjhyUtils.setStatusBar(this, getResources().getColor(R.color.head_color));
        helper = AlbumHelper.getHelper();
        // The helper is initialised here, before initData reads the album list through it.
        helper.init(getApplicationContext());
        initView();
        initData();
    }

    private void initData() {
        dataList = helper.getImagesBucketList(false);
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.btn_add);
        adapter = new ImageBucketAdapter(PicturesActivity.this, dataList);
        // Column width is half the screen width minus 80 px; for example, a 1080 px screen gives
        // 540 - 80 = 460.
        gridView.setColumnWidth(ScreenUtils.getScreenWidth(mContext) / 2-80);
        gridView.setNumColumns(2);
        gridView.setHorizontalSpacing(11);
        gridView.setVerticalSpacing(11);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                starImageGridActivity(position);

            }

        });
    }

    private void initView() {
        titletv=(TextView)findViewById(R.id.tv_title);
        skipTv=(TextView)findViewById(R.id.tv_edit);
        skipTv.setVisibility(View.VISIBLE);
        titletv.setText(mContext.getResources().getString(R.string.albums));
        skipTv.setText(mContext.getResources().getString(R.string.cancel));

        gridView = (GridView) findViewById(R.id.gridview);
        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void starImageGridActivity(int position) {
        // The position indexes dataList directly, since the adapter was built from the same list;
        // any exception is logged and no screen opens.
        try {
            Intent intent = new Intent(mContext, ImageGridActivity.class);
            // 用来传递整个图片对象

            intent.putExtra(EXTRA_IMAGE_LIST, (Serializable) dataList.get(position).imageList);
            startActivity(intent);
        }catch (Exception e){
            Log.e("PicturesActivity", "Could not open image grid", e);
        }
    }

    public void onBack(View view) {
        finish();
    }

    public void onSkip(View view) {
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only if it still points at this activity, so a newer
        // instance set in its own onCreate keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }
}
