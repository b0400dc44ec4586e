// Stand-in for BigImageViewPager (its preview screen): a full-screen pager of the images and,
// when asked, a button that saves the shown image to Pictures/<folder>. A tap on an image closes it.
package cc.shinichi.library.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.tool.ui.ToastUtil;

/**
 * Unlike the library, which opens its preview as an activity with a zoomable view per image, this
 * stub shows a plain dialog, so images cannot be zoomed.
 */
public class PreviewDialog extends Dialog {
    public PreviewDialog(Context context, List<ImageInfo> images, int index, boolean showDownButton, String folderName) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageInfo info = images.get(position);
                Glide.with(image).load(info.getOriginUrl())
                        .thumbnail(Glide.with(image).load(info.getThumbnailUrl()))
                        .into(image);
                image.setOnClickListener(v -> dismiss());
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int start = Math.max(0, Math.min(index, images.size() - 1));
        pager.setCurrentItem(start, false);

        if (showDownButton) {
            TextView down = new TextView(context);
            down.setText("下载");
            down.setTextColor(Color.WHITE);
            down.setPadding(30, 20, 30, 20);
            down.setOnClickListener(v -> save(context, images.get(pager.getCurrentItem()).getOriginUrl(), folderName));
            root.addView(down, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        setContentView(root);
    }

    /**
     * This stub asks for no storage permission before saving, unlike the library, which requests
     * it before downloading.
     */
    private static void save(Context context, String url, String folderName) {
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String message;
            try {
                File cached = Glide.with(app).asFile().load(url).submit().get();
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
                if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
                File target = new File(dir, System.currentTimeMillis() + ".jpg");
                Files.copy(cached.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                message = "已保存到 " + target.getPath();
            } catch (Exception e) {
                message = "保存失败";
            }
            String text = message;
            main.post(() -> ToastUtil.getInstance()._short(app, text));
        }).start();
    }
}
