// Stand-in for TakePhoto 4.x (the TakePhoto behind TakePhotoActivity): starts the system camera
// or gallery, puts the image into the output file, crops its centre to the asked aspect ratio
// (in place of the library's own crop screen) and reports the file to the activity. The camera
// hands back its preview bitmap (a file:// output address cannot be passed to another app), and
// that is what the output file gets.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_CAPTURE = 0x7101;
    private static final int REQUEST_PICK = 0x7102;

    private final TakePhotoActivity activity;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    private TakePhotoOptions takePhotoOptions;

    TakePhotoImpl(TakePhotoActivity activity) {
        this.activity = activity;
    }

    void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        outPutUri = savedInstanceState.getParcelable("takephoto.outPutUri");
        cropOptions = (CropOptions) savedInstanceState.getSerializable("takephoto.cropOptions");
    }

    void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto.outPutUri", outPutUri);
        outState.putSerializable("takephoto.cropOptions", cropOptions);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        start(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
    }

    /**
     * The config is kept but nothing compresses and showCompressDialog is ignored; the library
     * compresses the taken image and can show a progress dialog meanwhile.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            activity.takeFail(new TResult(new ArrayList<>()), e.getMessage());
        }
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) return;
        if (resultCode != Activity.RESULT_OK) {
            activity.takeCancel();
            return;
        }
        File out = new File(outPutUri.getPath());
        try {
            if (requestCode == REQUEST_PICK) {
                copy(data.getData(), out);
            } else {
                save(data == null ? null : data.getParcelableExtra("data"), out);
            }
            if (cropOptions != null) crop(out, cropOptions.getAspectX(), cropOptions.getAspectY());
        } catch (IOException | RuntimeException e) {
            activity.takeFail(new TResult(new ArrayList<>()), e.toString());
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        // Only the original path is set; with compression on, the library's image also carries the
        // compressed path.
        images.add(new TImage(out.getPath()));
        activity.takeSuccess(new TResult(images));
    }

    private void copy(Uri from, File to) throws IOException {
        try (InputStream in = activity.getContentResolver().openInputStream(from);
             OutputStream os = new FileOutputStream(to)) {
            if (in == null) throw new IOException("cannot open " + from);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) os.write(buffer, 0, n);
        }
    }

    private static void save(Bitmap photo, File to) throws IOException {
        if (photo == null) throw new IOException("the camera returned no picture");
        try (OutputStream os = new FileOutputStream(to)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, os);
        }
    }

    /** Keeps the largest centred part of the image with the ratio aspectX : aspectY. */
    private static void crop(File file, int aspectX, int aspectY) throws IOException {
        if (aspectX <= 0 || aspectY <= 0) return;
        Bitmap source = BitmapFactory.decodeFile(file.getPath());
        if (source == null) throw new IOException("not an image: " + file);
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = Math.min(width, height * aspectX / aspectY);
        int cropHeight = Math.min(height, cropWidth * aspectY / aspectX);
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        try (OutputStream os = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, os);
        }
    }
}
