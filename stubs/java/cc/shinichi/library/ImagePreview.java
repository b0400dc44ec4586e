// Stand-in for BigImageViewPager (cc.shinichi.library.ImagePreview): collects the images and
// options of a preview and shows it (view.PreviewDialog). Zoom levels and the zoom transition
// belong to the library's zoomable view and are kept unused; every image loads its full size
// with the thumbnail shown meanwhile.
package cc.shinichi.library;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.PreviewDialog;

public class ImagePreview {
    public enum LoadStrategy {
        NetworkAuto
    }

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    private int index;
    private LoadStrategy loadStrategy = LoadStrategy.NetworkAuto;
    private String folderName = "";
    private boolean showDownButton;
    private int zoomTransitionDuration;
    private int minScale;
    private int mediumScale;
    private int maxScale;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
        return this;
    }

    /** One image, shown at its full size only. */
    public ImagePreview setImage(String image) {
        ImageInfo info = new ImageInfo();
        info.setOriginUrl(image);
        info.setThumbnailUrl(image);
        List<ImageInfo> list = new ArrayList<>();
        list.add(info);
        this.imageInfoList = list;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
        return this;
    }

    /** Downloads go to Pictures/<folderName>. */
    public ImagePreview setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int zoomTransitionDuration) {
        this.zoomTransitionDuration = zoomTransitionDuration;
        return this;
    }

    public ImagePreview setScaleLevel(int min, int medium, int max) {
        this.minScale = min;
        this.mediumScale = medium;
        this.maxScale = max;
        return this;
    }

    /** Shows the images, starting at the index; the context is not kept afterwards. */
    public void start() {
        if (context == null) throw new IllegalStateException("ImagePreview: setContext first");
        if (imageInfoList == null || imageInfoList.isEmpty()) throw new IllegalStateException("ImagePreview: no images");
        Context target = context;
        context = null;
        new PreviewDialog(target, new ArrayList<>(imageInfoList), index, showDownButton, folderName).show();
    }
}
