/*
 * Checks the room lottery: one draw takes 20 lemons, puts a single prize from the stored prize
 * list into the user's bag and writes a bill entry. The prize can then be sent from the bag to a
 * user on a mic without further cost. A user with too few lemons gets a toast, and neither the
 * balance nor the bag changes. openLottery hosts the bottom sheet in a plain activity, with the
 * room channel and host id as arguments.
 */
package com.lordenia.zy.simonhome.ui.activity.gift;

import static com.lordenia.zy.simonhome.Screens.awaitDialog;
import static com.lordenia.zy.simonhome.Screens.clickInDialog;
import static com.lordenia.zy.simonhome.Screens.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import backend.ShopWalletArea;
import backend.Store;

/** A draw in a room's lottery costs lemons and puts prizes of the stored list into the bag. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    private static LotteryViewBottomSheetDialogFragment openLottery(Store.User host) {
        // A bare AppCompatActivity is enough to host the bottom sheet; the arguments carry the
        // room channel and the room host's id.
        AppCompatActivity room = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LotteryViewBottomSheetDialogFragment lottery = new LotteryViewBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putString("roomChannel", "1024");
        args.putString("roomMasterId", String.valueOf(host.id));
        lottery.setArguments(args);
        lottery.show(room.getSupportFragmentManager(), "lottery");
        // Runs the show transaction at once, so getDialog() is non-null when the caller uses it.
        room.getSupportFragmentManager().executePendingTransactions();
        return lottery;
    }

    @Test
    public void drawCostsLemonsAndPutsPrizesInTheBag() {
        Store.User host = TestBackend.store().addUser("13900000601", "pw", "Host");
        Store.User ann = signedIn("13900000602", 500);
        LotteryViewBottomSheetDialogFragment lottery = openLottery(host);
        TextView balance = lottery.getDialog().findViewById(R.id.tv_ningmeng);
        TestBackend.await(() -> balance.getText().toString().contains("500"));

        lottery.getDialog().findViewById(R.id.iv_lottery).performClick();
        ((CheckBox) awaitDialog(R.id.check_no_tip).findViewById(R.id.check_no_tip)).setChecked(true);
        clickInDialog(R.id.btn_confirm);
        // 500 to 480: one draw costs 20 lemons.
        TestBackend.await(() -> balance.getText().toString().contains("480"));
        // Advances main-looper time by one second before waiting for the dialog that lists the
        // prize.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitDialog(R.id.gift_recycler_view);

        ShopWalletArea area = TestBackend.store().area(ShopWalletArea.class);
        Map<String, Integer> bag = area.bags.get(ann.id);
        // Exactly one prize unit is in the bag, and its key must be one of the store's prizes.
        assertEquals(1, bag.values().stream().mapToInt(Integer::intValue).sum());
        assertTrue(area.prizes.containsKey(bag.keySet().iterator().next()));
        assertEquals("幸运转盘", TestBackend.store().bills(ann.id).get(0).title);

        // The prize goes to someone on a mic, out of the bag.
        ShowGiftViewModel gifts = new ShowGiftViewModel();
        // Sends that bag prize to the host in room 1024; afterwards the bag is empty and the
        // balance stays at 480.
        gifts.sendLotteryGift(String.valueOf(host.id) + ",", "1", bag.keySet().iterator().next(), "1024", null);
        TestBackend.await(() -> gifts.bagCallBack.getValue() != null);
        assertEquals(200, gifts.bagCallBack.getValue().getStatus());
        assertEquals(0, bag.values().stream().mapToInt(Integer::intValue).sum());
        assertEquals(480, ann.ningmeng);
    }

    @Test
    public void tooFewLemonsDrawNothing() {
        Store.User host = TestBackend.store().addUser("13900000603", "pw", "Host2");
        Store.User bob = signedIn("13900000604", 10);
        LotteryViewViewModel viewModel = new LotteryViewViewModel();
        // With 10 lemons, below the 20 a draw costs, the request only produces the toast awaited
        // next.
        viewModel.getLotteryIndex(1, 1024L, host.id);
        TestBackend.await(() -> "柠檬不足，请先充值".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(10, bob.ningmeng);
        // getOrDefault covers the case where the user has no bag at all.
        assertTrue(TestBackend.store().area(ShopWalletArea.class).bags.getOrDefault(bob.id, Map.of()).isEmpty());
    }
}
