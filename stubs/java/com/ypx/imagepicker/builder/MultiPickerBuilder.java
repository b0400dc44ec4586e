// Stand-in for YImagePicker 3.x (com.ypx.imagepicker.builder.MultiPickerBuilder): picks one image
// through the system picker (in place of the library's own grid and camera screens), copies it
// into the app's cache, crops its centre to the asked ratio (GIFs are not cropped) and hands the
// item to the listener. Nothing is reported when the user backs out.
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

public class MultiPickerBuilder {
    private final IPickerPresenter presenter;
    private Set<MimeType> mimeTypes = MimeType.ofImage();
    private int columnCount;
    private boolean showCamera;
    private int selectMode;
    private int cropRatioX;
    private int cropRatioY;

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        this.mimeTypes = EnumSet.copyOf(mimeTypes);
        return this;
    }

    /** Columns of the library's own grid; the system picker lays itself out. */
    public MultiPickerBuilder setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    /** The library's camera cell; the system picker offers what it offers. */
    public MultiPickerBuilder showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /** 0: one image. A crop always picks one. */
    public MultiPickerBuilder setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    public MultiPickerBuilder setCropRatio(int x, int y) {
        this.cropRatioX = x;
        this.cropRatioY = y;
        return this;
    }

    public void crop(Activity activity, OnImagePickCompleteListener listener) {
        PickFragment fragment = new PickFragment();
        fragment.builder = this;
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, PickFragment.class.getName()).commitAllowingStateLoss();
    }

    private Intent pickIntent() {
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) types[i++] = type.toString();
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, types);
    }

    private ImageItem take(Activity activity, Uri uri) throws IOException {
        String mimeType = activity.getContentResolver().getType(uri);
        if (mimeType == null) mimeType = "image/jpeg";
        long now = System.currentTimeMillis();
        File copy = new File(activity.getCacheDir(), "pick_" + now + (mimeType.equals("image/gif") ? ".gif" : ".jpg"));
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) throw new IOException("cannot open " + uri);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        String cropUrl = null;
        if (!mimeType.equals("image/gif")) {
            File cropped = new File(activity.getCacheDir(), "crop_" + now + ".jpg");
            cropCentre(copy, cropped, cropRatioX, cropRatioY);
            cropUrl = cropped.getPath();
        }
        return new ImageItem(mimeType, copy.getPath(), cropUrl);
    }

    /** Writes the largest centred part of the image with the ratio x : y (the whole image if no ratio). */
    private static void cropCentre(File from, File to, int x, int y) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(from.getPath());
        if (source == null) throw new IOException("not an image: " + from);
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (x > 0 && y > 0) {
            cropWidth = Math.min(width, height * x / y);
            cropHeight = Math.min(height, cropWidth * y / x);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        try (OutputStream out = new FileOutputStream(to)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /** Starts the system picker once attached and takes its answer. */
    public static final class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 0x7970;
        MultiPickerBuilder builder;
        OnImagePickCompleteListener listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (builder == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            startActivityForResult(builder.pickIntent(), REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_PICK) return;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
            ArrayList<ImageItem> items = new ArrayList<>();
            try {
                items.add(builder.take(getActivity(), data.getData()));
            } catch (IOException e) {
                return;
            }
            listener.onImagePickComplete(items);
        }
    }
}
