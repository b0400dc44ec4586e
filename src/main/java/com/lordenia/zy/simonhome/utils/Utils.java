package com.lordenia.zy.simonhome.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Utils {

    /**
     * Id of the next notification (and of its pending intent); each user advances it.
     */
    public static int notifyId = 1;

    private static final int IMAGE_MAX_SIDE = 1280;

    /**
     * True for null and for an empty text, collection, map or array.
     */
    public static <T> boolean checkEmpty(T value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value.getClass().isArray()) {
            return Array.getLength(value) == 0;
        }
        return false;
    }

    /**
     * Whether index points into the list.
     */
    public static boolean checkIndex(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }

    /**
     * Equal and not null.
     */
    public static boolean compare(String a, String b) {
        return a != null && a.equals(b);
    }

    public static void ToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        MyToast.showMessage(message);
    }

    public static int dip2px(Context context, float dp) {
        return ScreeUtils2.dp2px(context, dp);
    }

    /**
     * Whether the touch falls on the view.
     */
    public static boolean checkTargetView(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    public static void showSoftInput(Context context) {
        InputUtils.showSoftInput(context);
    }

    public static boolean isSoftShowing(Context context) {
        return InputUtils.isSoftShowing(context);
    }

    public static void hideSoftInput(Context context, View view) {
        InputUtils.hideSoftInput(context, view);
    }

    /**
     * The letter a name is listed under (see PinyinUtils).
     */
    public static String getLetter(String name) {
        return PinyinUtils.getPinYinFirstLetter(name);
    }

    /**
     * "yyyy-MM-dd" to a date; null when the text is no such date.
     */
    public static Date ConverToDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The picture at the path, scaled down to at most IMAGE_MAX_SIDE pixels a side, as a JPEG
     * data text: "data:image/jpeg;base64," followed by the Base64. Null when the file is no
     * picture.
     */
    public static String bitmapToStringAdd2(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > IMAGE_MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String bitmapToStringAdd(String path) {
        return bitmapToStringAdd2(path);
    }

    /**
     * The file behind a picked picture's address (a file address, or a media store entry).
     */
    public static File Uri2File(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String[] column = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = AppContext.getInstance().getContentResolver().query(uri, column, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new File(cursor.getString(0));
            }
        }
        return new File(uri.getPath());
    }
}
