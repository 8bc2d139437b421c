// Stand-in for Phoenix's option builder (com.guoxiaoxing.phoenix.core.PhoenixOption): the picker's
// settings; start() opens the picker (type 1: pick, 3: look through the picked list).
package com.guoxiaoxing.phoenix.core;

import android.app.Activity;
import android.content.Intent;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.PickerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhoenixOption implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String EXTRA_OPTION = "phoenix_option";
    public static final int TYPE_PICK_MEDIA = 1;
    public static final int TYPE_BROWSER_PICTURE = 3;

    public int theme = 0xff333333;
    public int fileType = MimeType.ofAll();
    public int maxPickNumber = 9;
    public int minPickNumber = 0;
    public int spanCount = 4;
    public boolean enablePreview = true;
    public boolean enableCamera = false;
    public boolean enableAnimation = true;
    public boolean enableCompress = false;
    public int compressPictureFilterSize = 1024; // KB
    public int compressVideoFilterSize = 2048; // KB
    public int thumbnailWidth = 160;
    public int thumbnailHeight = 160;
    public boolean enableClickSound = false;
    public int videoFilterTime = 0; // s, 0 = any length
    public int mediaFilterSize = 0; // KB, 0 = any size
    public ArrayList<MediaEntity> pickedMediaList = new ArrayList<>();
    public int type = TYPE_PICK_MEDIA;

    public PhoenixOption theme(int color) { theme = color; return this; }
    public PhoenixOption fileType(int type) { fileType = type; return this; }
    public PhoenixOption maxPickNumber(int n) { maxPickNumber = n; return this; }
    public PhoenixOption minPickNumber(int n) { minPickNumber = n; return this; }
    public PhoenixOption spanCount(int n) { spanCount = n; return this; }
    public PhoenixOption enablePreview(boolean b) { enablePreview = b; return this; }
    public PhoenixOption enableCamera(boolean b) { enableCamera = b; return this; }
    public PhoenixOption enableAnimation(boolean b) { enableAnimation = b; return this; }
    public PhoenixOption enableCompress(boolean b) { enableCompress = b; return this; }
    public PhoenixOption compressPictureFilterSize(int kb) { compressPictureFilterSize = kb; return this; }
    public PhoenixOption compressVideoFilterSize(int kb) { compressVideoFilterSize = kb; return this; }
    public PhoenixOption thumbnailWidth(int px) { thumbnailWidth = px; return this; }
    public PhoenixOption thumbnailHeight(int px) { thumbnailHeight = px; return this; }
    public PhoenixOption enableClickSound(boolean b) { enableClickSound = b; return this; }
    public PhoenixOption videoFilterTime(int seconds) { videoFilterTime = seconds; return this; }
    public PhoenixOption mediaFilterSize(int kb) { mediaFilterSize = kb; return this; }

    public PhoenixOption pickedMediaList(List<MediaEntity> list) {
        pickedMediaList = list == null ? new ArrayList<MediaEntity>() : new ArrayList<>(list);
        return this;
    }

    public void start(Activity activity, int type, int requestCode) {
        this.type = type;
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra(EXTRA_OPTION, this);
        activity.startActivityForResult(intent, requestCode);
    }
}
