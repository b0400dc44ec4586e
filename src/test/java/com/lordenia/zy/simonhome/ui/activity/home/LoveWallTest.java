/*
 * Publishes and likes on the love wall against TestBackend: a signed-in user with a lemon balance
 * goes through the wall and publish screens, and the test reads the balance, bills and wall posts
 * back from the Store, then checks the VIP rule through LoveWallViewModel.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.lordenia.zy.simonhome.Screens.awaitDialog;
import static com.lordenia.zy.simonhome.Screens.clickInDialog;
import static com.lordenia.zy.simonhome.Screens.row;
import static com.lordenia.zy.simonhome.Screens.signedIn;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.ShopWalletArea;
import backend.Store;

/** The love wall lists posts and their likes; publishing costs the fee in lemons. */
@RunWith(RobolectricTestRunner.class)
public class LoveWallTest {

    /**
     * Taps publish on the wall, builds the publish screen from the Intent that started, types the
     * text and taps publish there; the caller confirms the fee dialog that follows.
     */
    private static LoveWallPublishActivity openPublish(LoveWallActivity wall, String text) {
        wall.findViewById(R.id.btn_publish).performClick();
        Intent next = shadowOf(wall).getNextStartedActivity();
        LoveWallPublishActivity publish = Robolectric.buildActivity(LoveWallPublishActivity.class, next).setup().get();
        ((EditText) publish.findViewById(R.id.et_msg)).setText(text);
        publish.findViewById(R.id.btn_publish).performClick();
        return publish;
    }

    @Test
    public void publishedPostCostsTheFeeAndIsListedAndLiked() {
        // 500 lemons cover the 199 fee, leaving 301, with one bill for the post.
        Store.User ann = signedIn("13900000101", 500);
        LoveWallActivity wall = Robolectric.buildActivity(LoveWallActivity.class).setup().get();
        LoveWallPublishActivity publish = openPublish(wall, "今天也很想你呀");
        clickInDialog(R.id.btnRight);
        TestBackend.await(publish::isFinishing);

        assertEquals(500 - 199, ann.ningmeng);
        assertEquals("发布表白墙", TestBackend.store().bills(ann.id).get(0).title);
        RecyclerView list = wall.findViewById(R.id.ryWallList);
        View row = row(list, 0);
        assertEquals("今天也很想你呀", ((TextView) row.findViewById(R.id.tv_msg)).getText().toString());

        row.findViewById(R.id.ll_like).performClick();
        // The newest post is last in the area's wall list; its likers gain the user once the like
        // reaches the server.
        ShopWalletArea.WallPost post = TestBackend.store().area(ShopWalletArea.class).wall.get(
                TestBackend.store().area(ShopWalletArea.class).wall.size() - 1);
        TestBackend.await(() -> post.likers.contains(ann.id));
    }

    @Test
    public void tooFewLemonsOpenRechargeAndNonVipCannotDeclare() {
        // 100 lemons fall short of the 199 fee: the recharge dialog shows and nothing is charged
        // or billed.
        Store.User bob = signedIn("13900000102", 100);
        LoveWallActivity wall = Robolectric.buildActivity(LoveWallActivity.class).setup().get();
        openPublish(wall, "想在墙上说句话");
        clickInDialog(R.id.btnRight);
        awaitDialog(R.id.llLemon);
        assertEquals(100, bob.ningmeng);
        assertTrue(TestBackend.store().bills(bob.id).isEmpty());

        LoveWallViewModel viewModel = new LoveWallViewModel();
        viewModel.checkWallPublish(LoveWallPublishActivity.TYPE_VIP);
        TestBackend.await(() -> viewModel.getCheckWallPublishData().getValue() != null);
        // A check for the VIP publish type is answered with status 203 for this non-VIP user.
        assertEquals(203, viewModel.getCheckWallPublishData().getValue().getStatus());
    }
}
