// Stand-in for BGABanner-Android 2.x, AndroidX (cn.bingoogolapple.bgabanner.BGABanner): a pager of
// one page per model (a layout inflated per page, or an ImageView), filled by its Adapter, with
// clicks going to its Delegate, an optional tip line and, when asked, paging on by itself every
// three seconds, from the last page back to the first.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends RelativeLayout {
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager pager;
    private final TextView tip;
    private List<?> models = new ArrayList<>();
    private List<String> tips;
    private int itemLayoutResId;
    private Adapter adapter;
    private Delegate delegate;
    /**
     * Off by default in this stub, while the library's banner plays by itself unless told not to.
     */
    private boolean autoPlayAble;
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            int count = models.size();
            // From the last page this stub scrolls back across every page to the first, while the
            // library loops on to the first page as if it followed the last.
            if (count > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            scheduleAutoPlay();
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    /**
     * This stub draws no page indicator dots, which the library's banner shows by default.
     */
    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new Pages());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        tip.setVisibility(GONE);
        LayoutParams tipParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(tip, tipParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTip(position);
            }
        });
    }

    /** Pages inflate this layout, one per model. */
    public void setData(int layoutResId, List<?> models, List<String> tips) {
        this.itemLayoutResId = layoutResId;
        this.models = models == null ? new ArrayList<>() : models;
        this.tips = tips;
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        showTip(0);
        scheduleAutoPlay();
    }

    /** Pages are ImageViews, one per model. */
    public void setData(List<?> models, List<String> tips) {
        setData(0, models, tips);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        scheduleAutoPlay();
    }

    /**
     * Here each call adds another listener, while in the library a later call replaces the earlier
     * one.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    private void showTip(int position) {
        boolean shown = tips != null && position < tips.size();
        tip.setVisibility(shown ? VISIBLE : GONE);
        if (shown) tip.setText(tips.get(position));
    }

    private void scheduleAutoPlay() {
        removeCallbacks(autoPlay);
        if (autoPlayAble && models.size() > 1 && isAttachedToWindow()) postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private final class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page;
            if (itemLayoutResId != 0) {
                page = LayoutInflater.from(getContext()).inflate(itemLayoutResId, container, false);
            } else {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page = image;
            }
            Object model = models.get(position);
            if (adapter != null) adapter.fillBannerItem(BGABanner.this, page, model, position);
            View clicked = page;
            page.setOnClickListener(v -> {
                if (delegate != null) delegate.onBannerItemClick(BGABanner.this, clicked, model, position);
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
