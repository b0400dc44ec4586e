/*
 * Buys, uses and orders in the shop against TestBackend, reading balances, cards, bills and orders
 * back from the Store users and the shop area. Prop cards are paid in lemons from the first prop
 * row; the backpack is built from the Intent the shop starts, and using a card there opens the
 * user's page. A welfare package goes through the AliPay choice, whose payment fails.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.lordenia.zy.simonhome.Screens.awaitDialog;
import static com.lordenia.zy.simonhome.Screens.clickInDialog;
import static com.lordenia.zy.simonhome.Screens.awaitToast;
import static com.lordenia.zy.simonhome.Screens.row;
import static com.lordenia.zy.simonhome.Screens.signedIn;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.TestBackend;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.ShopWalletArea;
import backend.Store;

/** Prop cards bought with lemons land in the backpack; welfare packages stay unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void boughtCardLowersTheBalanceAndShowsInTheBackpack() {
        // With 100 lemons the first prop card costs 30: the shown balance turns to 70, card "4"
        // counts one and the bill is -30.
        Store.User ann = signedIn("13900000201", 100);
        SmonShopActivity shop = Robolectric.buildActivity(SmonShopActivity.class).setup().get();
        row(shop.findViewById(R.id.prop_recycler_view), 0).findViewById(R.id.btn_coin).performClick();
        clickInDialog(R.id.btn_buy);

        TextView coin = shop.findViewById(R.id.tv_coin);
        TestBackend.await(() -> "70".equals(coin.getText().toString()));
        assertEquals(1, (int) ann.cards.get("4"));
        assertEquals(-30, TestBackend.store().bills(ann.id).get(0).amount);

        shop.findViewById(R.id.tv_daoju).performClick();
        // The backpack is built from the Intent tv_daoju started and shows the bought card as
        // "x1".
        MyShopCatePropActivity bag = Robolectric.buildActivity(MyShopCatePropActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        View card = row(bag.findViewById(R.id.prop_recycler_view), 0);
        assertEquals("x1", ((TextView) card.findViewById(R.id.tv_nums)).getText().toString());

        // The top card is used on one's own posts: it opens one's page.
        card.findViewById(R.id.btn_use).performClick();
        clickInDialog(R.id.btn_buy);
        Intent page = shadowOf(bag).getNextStartedActivity();
        assertEquals(ZhuYeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(String.valueOf(ann.id), page.getStringExtra("userId"));
    }

    @Test
    public void tooFewLemonsOpenRechargeAndBuyNothing() {
        // 10 lemons fall short of the 30 price, so the recharge dialog shows and no card is added.
        Store.User bob = signedIn("13900000202", 10);
        SmonShopActivity shop = Robolectric.buildActivity(SmonShopActivity.class).setup().get();
        row(shop.findViewById(R.id.prop_recycler_view), 0).findViewById(R.id.btn_coin).performClick();
        clickInDialog(R.id.btn_buy);
        awaitDialog(R.id.llLemon);
        assertEquals(10, bob.ningmeng);
        assertFalse(bob.cards.containsKey("4"));
    }

    @Test
    public void welfarePackageAskedForStaysUnpaid() {
        Store.User cat = signedIn("13900000203", 0);
        SmonShopActivity shop = Robolectric.buildActivity(SmonShopActivity.class).setup().get();
        row(shop.findViewById(R.id.welfare_recycler_view), 0).findViewById(R.id.btn_buy).performClick();
        // The order exists on the server before payment; once payment fails it stays unpaid and
        // the user gains no lemons or cards.
        clickInDialog(R.id.ivAliPay);

        ShopWalletArea area = TestBackend.store().area(ShopWalletArea.class);
        TestBackend.await(() -> area.orders.stream().anyMatch(o -> o.userId == cat.id));
        // The order is picked out by user id, since the area may hold other users' orders.
        ShopWalletArea.Order order = area.orders.stream().filter(o -> o.userId == cat.id).findFirst().get();
        assertEquals("welfare", order.kind);
        awaitToast("支付失败");
        assertFalse(order.paid);
        assertEquals(0, cat.ningmeng);
        assertTrue(cat.cards.isEmpty());
    }
}
