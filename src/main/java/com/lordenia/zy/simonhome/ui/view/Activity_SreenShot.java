/*
 * Captures an activity's window as a bitmap and saves a bitmap to external storage, then registers
 * it with the system gallery. activityShot briefly enables the decor view's drawing cache, crops
 * off the top strip reported by the visible display frame, and releases the cache. saveBitmap
 * picks a folder, file name and toast text by tag: "1" selects one set, and any other value
 * selects the second. Each save overwrites the same fixed file in its folder, and the toast
 * appears only after the write succeeds.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.dorrovan.common.utils.MyToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class Activity_SreenShot {
    /**
     * 获取指定Activity的截屏
     */
    public static Bitmap activityShot(Activity activity) {
        // 获取windows中最顶层的view
        View view = activity.getWindow().getDecorView();
        // The drawing cache must be enabled and built before getDrawingCache can return the
        // rendered window.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // 获取状态栏高度
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        // The top of the visible frame is taken as the status bar height. For example, with a 72
        // px top on a 1080x2340 display, the crop starts at y=72 and is 2268 px tall.
        int statusBarHeights = rect.top;
        // 获取屏幕宽和高
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = activity.getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        int widths = dm.widthPixels;
        int heights = dm.heightPixels;
        // 创建位图
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(),0, statusBarHeights, widths, heights - statusBarHeights);

        // The cache is released only after the cropped bitmap has been made from it.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bmp;
    }

    public static void saveBitmap(Bitmap bp,Activity activity,String flag_tag) {
        // Only the exact string "1" takes this branch. A null tag throws NullPointerException
        // here.
        if(flag_tag.equals("1")){
            // 首先保存图片
            File appDir = new File(Environment.getExternalStorageDirectory(), "shareAppimg");
            if (!appDir.exists()) {
                // mkdir creates just the last directory level and its result is ignored. A missing
                // folder surfaces as an exception when the stream opens.
                appDir.mkdir();
            }
            String fileName = "Smon_Share" + ".png";
            File file = new File(appDir, fileName);
            // The try-with-resources closes the stream even if compress throws. The bitmap is
            // written as JPEG at quality 100.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here on any write failure skips both the toast and the gallery insert.
                return;
            }
            MyToast.showMessage("下载成功");
            // 其次把文件插入到系统图库
            try {
                // The gallery entry is created from the saved path, with fileName as the title and
                // no description. A failure is only logged, after the success toast has already
                // shown.
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }else{
            // 首先保存图片
            File appDir = new File(Environment.getExternalStorageDirectory(), "smonbdsm");
            // Same steps as the tag "1" branch, with a different folder, file name and toast text.
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            String fileName = "smon_bdsm" + ".png";
            File file = new File(appDir, fileName);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            MyToast.showMessage("保存成功");
            // 其次把文件插入到系统图库
            try {
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

}
