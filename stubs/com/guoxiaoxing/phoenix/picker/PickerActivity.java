// Part of the Phoenix picker stand-in: the picking screen. It lists the device's images or videos
// (media store, else the public DCIM/Pictures/Movies/Download folders), keeps the picked ones
// ticked and returns them as MediaEntity list ("完成"). In look-through mode (type 3) it shows the
// picked list; unticking drops an entry, and the list goes back as a cancelled result.
// Needs <activity android:name="com.guoxiaoxing.phoenix.picker.PickerActivity"/> in the manifest.
package com.guoxiaoxing.phoenix.picker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PickerActivity extends Activity {
    private static final String[] IMAGE_EXT = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};
    private static final String[] VIDEO_EXT = {".mp4", ".3gp", ".mkv", ".webm", ".mov"};

    private PhoenixOption option;
    private final List<MediaEntity> all = new ArrayList<>();
    private final List<MediaEntity> picked = new ArrayList<>();
    private Button done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        option = (PhoenixOption) getIntent().getSerializableExtra(PhoenixOption.EXTRA_OPTION);
        if (option == null) option = new PhoenixOption();
        picked.addAll(option.pickedMediaList);
        if (option.type == PhoenixOption.TYPE_BROWSER_PICTURE) {
            all.addAll(picked);
        } else {
            loadMedia();
        }
        float d = getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(option.theme);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding((int) (12 * d), (int) (6 * d), (int) (12 * d), (int) (6 * d));
        TextView title = new TextView(this);
        title.setId(android.R.id.title);
        title.setTextColor(0xffffffff);
        title.setTextSize(17);
        title.setText(option.type == PhoenixOption.TYPE_BROWSER_PICTURE ? "预览"
                : option.fileType == MimeType.ofVideo() ? "选择视频" : "选择图片");
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        done = new Button(this);
        done.setId(android.R.id.button1);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        bar.addView(done);
        root.addView(bar);

        if (all.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setId(android.R.id.empty);
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(0, (int) (40 * d), 0, 0);
            empty.setText(option.fileType == MimeType.ofVideo() ? "没有找到视频" : "没有找到图片");
            root.addView(empty);
        }
        // The camera, compression, preview, animation and click-sound options are never read in
        // this stub, whereas the Phoenix picker offers taking a photo when the camera is enabled.
        GridView grid = new GridView(this);
        grid.setId(android.R.id.list);
        grid.setNumColumns(Math.max(1, option.spanCount));
        adapter = new MediaGridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(all.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    private int indexOfPicked(MediaEntity e) {
        for (int i = 0; i < picked.size(); i++) {
            if (picked.get(i).getLocalPath().equals(e.getLocalPath())) return i;
        }
        return -1;
    }

    private void toggle(MediaEntity e) {
        int i = indexOfPicked(e);
        if (i >= 0) {
            picked.remove(i);
        } else if (picked.size() >= option.maxPickNumber) {
            Toast.makeText(this, option.fileType == MimeType.ofVideo()
                    ? "你最多可以选择" + option.maxPickNumber + "个视频"
                    : "你最多可以选择" + option.maxPickNumber + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            picked.add(e);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        done.setText("完成(" + picked.size() + "/" + option.maxPickNumber + ")");
    }

    private void finishWithResult() {
        if (option.type != PhoenixOption.TYPE_BROWSER_PICTURE && picked.size() < option.minPickNumber) {
            Toast.makeText(this, "至少选择" + option.minPickNumber + "项", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra(Phoenix.EXTRA_RESULT, new ArrayList<>(picked));
        setResult(option.type == PhoenixOption.TYPE_BROWSER_PICTURE ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (option.type == PhoenixOption.TYPE_BROWSER_PICTURE) {
            // Looking through hands the (possibly shortened) list back.
            finishWithResult();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    // ---- finding media ----

    private void loadMedia() {
        boolean video = option.fileType == MimeType.ofVideo();
        Set<String> paths = new LinkedHashSet<>();
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor c = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                if (c.getString(0) != null) paths.add(c.getString(0));
            }
        } catch (RuntimeException ignored) {
            // No media store here: the folders below are read instead.
        }
        String[] dirs = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES,
                Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOWNLOADS};
        for (String dir : dirs) {
            scan(Environment.getExternalStoragePublicDirectory(dir), video ? VIDEO_EXT : IMAGE_EXT, paths, 3);
        }
        for (String path : paths) {
            File f = new File(path);
            if (!f.isFile()) continue;
            if (option.mediaFilterSize > 0 && f.length() > option.mediaFilterSize * 1024L) continue;
            MediaEntity e = video ? videoEntity(f) : imageEntity(f);
            if (video && option.videoFilterTime > 0 && e.getDuration() > option.videoFilterTime * 1000L) continue;
            all.add(e);
        }
    }

    private static void scan(File dir, String[] ext, Set<String> out, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                if (depth > 0) scan(f, ext, out, depth - 1);
                continue;
            }
            String name = f.getName().toLowerCase(Locale.ROOT);
            for (String e : ext) {
                if (name.endsWith(e)) out.add(f.getAbsolutePath());
            }
        }
    }

    private static MediaEntity imageEntity(File f) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getAbsolutePath(), o);
        MediaEntity e = new MediaEntity(f.getAbsolutePath(), MimeType.ofImage());
        e.setDetails(o.outWidth, o.outHeight, 0, f.length());
        e.setLocalThumbnailPath(f.getAbsolutePath());
        return e;
    }

    private MediaEntity videoEntity(File f) {
        MediaEntity e = new MediaEntity(f.getAbsolutePath(), MimeType.ofVideo());
        int w = 0, h = 0;
        long duration = 0;
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(f.getAbsolutePath());
            w = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            h = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            duration = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException ignored) {
            // Unreadable video: it is listed without its details.
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
        e.setDetails(w, h, duration, f.length());
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(f.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumb != null) {
            File out = new File(getCacheDir(), "phoenix_" + f.getName() + ".png");
            try (FileOutputStream os = new FileOutputStream(out)) {
                thumb.compress(Bitmap.CompressFormat.PNG, 100, os);
                e.setLocalThumbnailPath(out.getAbsolutePath());
            } catch (Exception ignored) {
            }
        }
        return e;
    }

    private static int parse(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private class MediaGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return all.size();
        }

        @Override
        public Object getItem(int position) {
            return all.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            float d = getResources().getDisplayMetrics().density;
            LinearLayout cell = new LinearLayout(PickerActivity.this);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setPadding((int) (2 * d), (int) (2 * d), (int) (2 * d), (int) (2 * d));
            MediaEntity e = all.get(position);
            ImageView image = new ImageView(PickerActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xffdddddd);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = Math.max(1, Math.max(e.getWidth(), e.getHeight()) / Math.max(1, option.thumbnailWidth));
            String thumb = e.getLocalThumbnailPath();
            if (thumb != null && thumb.length() > 0) image.setImageBitmap(BitmapFactory.decodeFile(thumb, o));
            cell.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (90 * d)));
            TextView name = new TextView(PickerActivity.this);
            name.setSingleLine(true);
            name.setTextSize(12);
            boolean on = indexOfPicked(e) >= 0;
            name.setText((on ? "✓ " : "") + new File(e.getLocalPath()).getName());
            name.setTextColor(on ? option.theme : 0xff666666);
            cell.addView(name);
            return cell;
        }
    }
}
