package com.lordenia.zy.simonhome.ui.fragment.quanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenia.zy.s.FabuActivity;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.TestBackend;
import com.lordenia.zy.simonhome.element.beans.QuanVideoBean;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import backend.Store;

/** Jobs 52, 54-58, 60 and 62 of the circle tab through the app's screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CircleMoreTest {
    private static int seq;

    @Test
    public void publishedVideoShowsInTheVideoList() throws Exception {
        Store.User ann = user("Ann");
        ann.authLevel = "1";
        FabuActivity fabu = Robolectric.buildActivity(FabuActivity.class).setup().get();
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        LocalMedia m = new LocalMedia();
        m.setPath(clip.getPath());
        m.setAndroidQToPath(clip.getPath());
        m.setMimeType("video/mp4");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(fabu).callOnActivityResult(188, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        String text = "Ducks on the pond " + seq;
        ((EditText) fabu.findViewById(R.id.etContent)).setText(text);
        fabu.findViewById(R.id.ivFabu).performClick();
        TestBackend.await(fabu::isFinishing);

        MainActivity main = main();
        HostVideoFragment videos = (HostVideoFragment) zone(main).setCurrentChild(1);
        QuanVideoNewFragment latest = shown(videos, QuanVideoNewFragment.class);
        BaseQuickAdapter<?, ?> list = adapter(latest.requireView().findViewById(R.id.ryVideoList));
        TestBackend.await(() -> !list.getData().isEmpty() && text.equals(((QuanVideoBean) list.getData().get(0)).getContent()));
    }

    // ---- helpers (as in CirclesTest) ----

    private static Store.User user(String name) {
        seq++;
        Store.User u = TestBackend.store().addUser("1380000" + String.format("%04d", seq), "secret1", name + seq);
        signIn(u);
        return u;
    }

    private static void signIn(Store.User u) {
        TestBackend.signIn(u);
        MainActivity.setUid(String.valueOf(u.id));
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        frame();
        return main;
    }

    private static MengZoneFragment zone(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MengZoneFragment) return (MengZoneFragment) f;
        }
        throw new AssertionError("no circle tab");
    }

    private static <T extends Fragment> T shown(Fragment pager, Class<T> type) {
        Object[] found = new Object[1];
        TestBackend.await(() -> {
            frame();
            for (Fragment f : pager.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private static boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    private static BaseQuickAdapter<?, ?> adapter(View recycler) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) recycler).getAdapter();
    }
}
