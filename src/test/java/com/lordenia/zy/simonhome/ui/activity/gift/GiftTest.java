/*
 * Checks gift sending against TestBackend's store: the cost in lemons, the bill entry, the
 * receiver's gift wall, VIP gating, and room gifts split across several recipients. The helpers
 * find the gift dialog that ShowGiftDialogActivity shows by scanning ShadowDialog's shown list
 * past a count taken beforehand, then find its GridView and tap a cell. animationShown is also
 * used by PartyRoomTest to wait until a gift animation has gone.
 */
package com.lordenia.zy.simonhome.ui.activity.gift;

import static com.lordenia.zy.simonhome.Screens.awaitDialog;
import static com.lordenia.zy.simonhome.Screens.cell;
import static com.lordenia.zy.simonhome.Screens.clickInDialog;
import static com.lordenia.zy.simonhome.Screens.row;
import static com.lordenia.zy.simonhome.Screens.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.TestBackend;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Store;

/** A gift sent costs lemons, shows on the receiver's gift wall and in the bill; VIP gifts need VIP. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    static GridView grid(View view) {
        // Depth-first search that returns the first GridView found in child order, or null if
        // there is none.
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The gift dialog shown after the first `before` dialogs. */
    static Dialog giftDialog(int before) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Starting at index before skips dialogs that existed earlier; the gift dialog is told
        // apart by its tvGift button and must still be showing.
        for (int i = before; i < shown.size(); i++) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.tvGift) != null) return shown.get(i);
        }
        return null;
    }

    /** Whether a gift animation's dialog is still shown. */
    public static boolean animationShown() {
        // True while any shown dialog that has an SVGA view is still showing.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.svga_image_view) != null);
    }

    /** Opens the gift dialog on a profile and taps the gift at this position of its grid. */
    static Dialog pickGift(Store.User to, int position) {
        // Counts the dialogs shown so far, so giftDialog only considers the one this call opens.
        int before = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(ShowGiftDialogActivity.class, new Intent()
                .putExtra("user_id", String.valueOf(to.id)).putExtra("scene", 1)
                .putExtra("sceneValue", String.valueOf(to.id))).setup();
        TestBackend.await(() -> giftDialog(before) != null);
        Dialog dialog = giftDialog(before);
        GridView grid = grid(dialog.getWindow().getDecorView());
        cell(grid, position).findViewById(R.id.parent).performClick();
        return dialog;
    }

    @Test
    public void giftCostsLemonsAndShowsOnTheReceiversWallAndInTheBill() {
        Store.User bob = TestBackend.store().addUser("13900000501", "pw", "Bob");
        Store.User ann = signedIn("13900000502", 100);
        Dialog dialog = pickGift(bob, 1);
        // The picked gift shows its frame.
        assertTrue(cell(grid(dialog.getWindow().getDecorView()), 1).findViewById(R.id.parent).isSelected());
        dialog.findViewById(R.id.tvGift).performClick();
        // The reply's balance shows in the dialog once the server has stored the gift; the gift
        // screen closes once the gift's animation has played, and the animation goes with it.
        TestBackend.await(() -> ((TextView) dialog.findViewById(R.id.tvLemon)).getText().toString().equals("90"));
        // The gift activity finishes only after the animation, so both conditions are awaited
        // together.
        TestBackend.await(() -> dialog.getOwnerActivity().isFinishing() && !animationShown());
        assertEquals(90, ann.ningmeng);
        assertEquals("赠送礼物-玫瑰", TestBackend.store().bills(ann.id).get(0).title);

        GiftListActivity wall = Robolectric.buildActivity(GiftListActivity.class,
                new Intent().putExtra("userId", bob.id)).setup().get();
        View gift = row(wall.findViewById(R.id.recyclerView), 0);
        assertEquals("玫瑰x1", ((TextView) gift.findViewById(R.id.tvGiftName)).getText().toString());
        assertEquals(ann.nickName, ((TextView) gift.findViewById(R.id.tvUserNickName)).getText().toString());

        // The receiver's own wall also ranks the givers.
        signedIn("13900000503", 0);
        TestBackend.signIn(bob);
        GiftListActivity mine = Robolectric.buildActivity(GiftListActivity.class,
                new Intent().putExtra("isMineView", true)).setup().get();
        ((SmartTabLayout) mine.findViewById(R.id.viewPagerTab)).getTabAt(1).performClick();
        RecyclerView top = mine.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GiftListFragment).findFirst().get().requireView().findViewById(R.id.recyclerView);
        View giver = row(top, 0);
        assertEquals(ann.nickName, ((TextView) giver.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("10柠檬", ((TextView) giver.findViewById(R.id.tvPrice)).getText().toString());
    }

    @Test
    public void giftScreenRecreatedAfterARotationShowsTheGiftsAgain() {
        Store.User bob = TestBackend.store().addUser("13900000506", "pw", "Bob3");
        signedIn("13900000507", 100);
        ActivityController<ShowGiftDialogActivity> screen = Robolectric.buildActivity(ShowGiftDialogActivity.class,
                new Intent().putExtra("user_id", String.valueOf(bob.id)).putExtra("scene", 1)).setup();
        TestBackend.await(() -> giftDialog(0) != null);
        // Counted after the first dialog appeared, so the next wait needs a dialog that the
        // recreated activity shows.
        int before = ShadowDialog.getShownDialogs().size();
        screen.recreate();
        // The recreated dialog must have refilled its grid, not only appeared.
        TestBackend.await(() -> giftDialog(before) != null && grid(giftDialog(before).getWindow().getDecorView()).getCount() > 0);
    }

    @Test
    public void tooFewLemonsOpenRechargeAndVipGiftsAskForVip() {
        Store.User bob = TestBackend.store().addUser("13900000504", "pw", "Bob2");
        Store.User cat = signedIn("13900000505", 5);
        // Five lemons cannot pay for the 10-lemon gift, so the dialog with llLemon opens, and the
        // balance and the bill list stay as they were.
        pickGift(bob, 1).findViewById(R.id.tvGift).performClick();
        awaitDialog(R.id.llLemon);
        assertEquals(5, cat.ningmeng);
        assertTrue(TestBackend.store().bills(cat.id).isEmpty());

        // The gift at position 3 is VIP-only; for this non-VIP user, picking it shows a dialog
        // with the title checked on the next line.
        pickGift(bob, 3);
        assertEquals("会员专属礼物", ((TextView) awaitDialog(R.id.tv_title).findViewById(R.id.tv_title)).getText().toString());

        ShowGiftViewModel viewModel = new ShowGiftViewModel();
        // Calls the ViewModel directly for another gift, and the backend answers with status 201
        // without charging anything.
        viewModel.gift(4, bob.id, 1, String.valueOf(bob.id), "", "", "钻戒", 1);
        TestBackend.await(() -> viewModel.giftCallBack.getValue() != null);
        assertEquals(201, viewModel.giftCallBack.getValue().getStatus());
        assertEquals(5, cat.ningmeng);
    }

    @Test
    public void roomGiftGoesToEveryoneOnTheMics() {
        Store.User host = TestBackend.store().addUser("13900000506", "pw", "Host");
        Store.User guest = TestBackend.store().addUser("13900000507", "pw", "Guest");
        Store.User dan = signedIn("13900000508", 100);
        int before = ShadowDialog.getShownDialogs().size();
        // Two recipients are encoded as id_index pairs joined by commas, here the host and the
        // guest, for room 1024.
        ShowGiftDialogActivity room = Robolectric.buildActivity(ShowGiftDialogActivity.class, new Intent()
                .putExtra("user_id", String.valueOf(dan.id)).putExtra("scene", 2).putExtra("ttt", "2")
                .putExtra("userIds", host.id + "_0," + guest.id + "_2").putExtra("ROOM_ID_KEY", "1024")
                .putExtra("ROOM_HOST_ID_KEY", String.valueOf(host.id))).setup().get();
        TestBackend.await(() -> giftDialog(before) != null);
        Dialog dialog = giftDialog(before);
        GridView grid = grid(dialog.getWindow().getDecorView());
        cell(grid, 1).findViewById(R.id.parent).performClick();
        dialog.findViewById(R.id.tvGift).performClick();

        TestBackend.await(room::isFinishing);
        // 100 - 2 × 10 = 80: the 10-lemon gift is charged once for each recipient.
        assertEquals(80, dan.ningmeng);
        // One gift record is stored per recipient, each with position 5 and the room id as
        // positionValue.
        assertEquals(2, TestBackend.store().gifts.stream()
                .filter(g -> g.fromUserId == dan.id && g.position == 5 && "1024".equals(g.positionValue)).count());
    }
}
