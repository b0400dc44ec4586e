package com.lordenia.zy.simonhome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordenia.zy.simonhome.element.MyData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

/**
 * README's start command: {@code mvn -B -o test -Dtest=StartRun -Dstart=fresh} (or {@code -Dstart=user}).
 * Starts the backend stand-in, launches SplashActivity as the launcher does (with AppContext),
 * follows the activities it starts and, for each screen reached, prints the activity with its
 * visible texts (and those of a dialog shown over it) and writes target/screens/N-Activity.png.
 * "user": a signed-in user is stored first. Not a test: the name keeps it out of the ordinary run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceAppContext.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws IOException {
        String mode = System.getProperty("start", "fresh");
        Store store = TestBackend.store();
        if ("user".equals(mode)) {
            Store.User user = store.addUser("13700000001", "simon123", "Simon");
            TestBackend.signIn(user);
            MyData.INSTANCE.put("rong_token", user.rongToken);
        }
        System.out.println("start: " + mode);
        File[] old = new File("target/screens").listFiles();
        for (File f : old == null ? new File[0] : old) f.delete();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        for (int n = 1; screen != null && n <= 5; n++) {
            Intent next = awaitStarted(3000);
            show(n, screen);
            screen = next == null ? null : launch(next);
        }
    }

    /** The next activity the app started, waiting for the replies it may wait on; null if none. */
    public static Intent awaitStarted(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null || System.currentTimeMillis() > end) return next;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void show(int n, Activity activity) throws IOException {
        String name = activity.getClass().getSimpleName();
        int w = 480, h = 800;
        View root = activity.getWindow().getDecorView().getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("screen " + n + ": " + name + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("  texts: " + texts);
        Dialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && unwrap(d) == activity) {
                dialog = d;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            List<String> dialogTexts = new ArrayList<>();
            View top = dialog.getWindow().getDecorView();
            collect(top, dialogTexts);
            System.out.println("  dialog: " + dialogTexts);
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            top.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
            canvas.save();
            canvas.translate((w - top.getMeasuredWidth()) / 2f, (h - top.getMeasuredHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, n + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getPath());
    }

    private static Object unwrap(Dialog dialog) {
        android.content.Context c = dialog.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c;
    }

    /** Inside the 480x800 screen (the pages of a pager beside the shown one are not). */
    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0] < 480 && at[0] + view.getWidth() > 0 && at[1] < 800 && at[1] + view.getHeight() > 0;
    }

    /** The texts a person sees: shown TextViews on the screen (an empty field's hint in brackets). */
    private static void collect(View view, List<String> into) {
        if (!view.isShown()) return;
        if (view instanceof TextView && onScreen(view)) {
            TextView text = (TextView) view;
            String s = text.getText().toString().trim().replace('\n', ' ');
            if (s.isEmpty() && text.getHint() != null) s = "[" + text.getHint().toString().trim() + "]";
            if (!s.isEmpty() && !s.equals("[]")) into.add(s);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), into);
        }
    }
}
