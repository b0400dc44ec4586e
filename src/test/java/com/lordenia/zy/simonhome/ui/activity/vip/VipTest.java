/*
 * Drives the VIP centre's screens under Robolectric and then checks what the backend store
 * recorded. lastOrder picks the payer's newest order once an action has created one. The first
 * test buys VIP for oneself through VipCenterActivity and MemberCenterActivity. The second gives
 * VIP to a friend through the rule web page, the friend picker and GiftVipActivity. Both tests
 * assert the order's fields and that every VIP level stays at 0, and the first also makes the
 * order paid to check the orders list.
 */
package com.lordenia.zy.simonhome.ui.activity.vip;

import static com.lordenia.zy.simonhome.Screens.awaitDialog;
import static com.lordenia.zy.simonhome.Screens.awaitToast;
import static com.lordenia.zy.simonhome.Screens.row;
import static com.lordenia.zy.simonhome.Screens.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.TestBackend;
import com.lordenia.zy.simonhome.element.web.InvokeJsMethod;
import com.lordenia.zy.simonhome.element.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.ShopWalletArea;
import backend.Store;

/** The VIP centre's coupon, buying VIP and giving it: asked for, never paid here, so no one becomes VIP. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    /**
     * The store's order list is shared by all users, so the wait and the filter both key on
     * payer.id. reduce((a, b) -> b) keeps the last matching order, so an earlier order by the same
     * user never wins. The get() runs only after the wait has seen a match.
     */
    private static ShopWalletArea.Order lastOrder(Store.User payer) {
        ShopWalletArea area = TestBackend.store().area(ShopWalletArea.class);
        TestBackend.await(() -> area.orders.stream().anyMatch(o -> o.userId == payer.id));
        return area.orders.stream().filter(o -> o.userId == payer.id).reduce((a, b) -> b).get();
    }

    @Test
    public void couponLowersThePriceAndVipAskedForStaysUnpaid() {
        Store.User ann = signedIn("13900000401", 0);
        VipCenterActivity centre = Robolectric.buildActivity(VipCenterActivity.class,
                new Intent().putExtra("entrance", "mine")).setup().get();
        // The button is tapped once it shows its picture (wide, not the square placeholder).
        ImageView confirm = awaitDialog(R.id.iv_confirm).findViewById(R.id.iv_confirm);
        // The check compares the drawable's intrinsic size: for example, a 300x100 picture passes
        // and a 100x100 placeholder does not. The isShown() part keeps the click off a dialog that
        // is not yet on screen.
        TestBackend.await(() -> confirm.isShown() && confirm.getDrawable().getIntrinsicWidth() > confirm.getDrawable().getIntrinsicHeight());
        confirm.performClick();
        // The confirm click starts the next screen later, so the test only peeks until an intent
        // appears. It then takes that intent with getNextStartedActivity, which removes it from
        // the queue.
        TestBackend.await(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(MemberCenterActivity.class.getName(), next.getComponent().getClassName());

        // The captured intent is replayed so the member screen receives exactly the extras the
        // centre sent.
        MemberCenterActivity member = Robolectric.buildActivity(MemberCenterActivity.class, next).setup().get();
        // A non-empty user name shows that the member profile has loaded before the pay button is
        // pressed.
        TestBackend.await(() -> ((TextView) member.findViewById(R.id.tvUserName)).getText().length() > 0);
        member.findViewById(R.id.ivPay).performClick();
        // The order is looked up before the toast is awaited, so the assertions below inspect the
        // request the pay button created, even though the payment then fails.
        ShopWalletArea.Order order = lastOrder(ann);
        awaitToast("支付失败");
        assertEquals("vip", order.kind);
        // "20" is the price stored on the order after the coupon offered by the centre's dialog
        // was confirmed.
        assertEquals("20", order.price);
        assertFalse(order.paid);
        assertEquals(0, ann.vipLevel);
        // A failed payment leaves the member screen open, so the user can try again.
        assertFalse(member.isFinishing());

        // The orders page lists paid orders only: this one once the platform reports it paid.
        order.paid = true;
        // Setting paid on the stored order object changes what the backend reports, so a freshly
        // built OrderActivity lists this order as its first row.
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        assertEquals(order.title, ((TextView) row(orders.findViewById(R.id.ryOrder), 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void vipGivenToAFriendStaysUnpaid() throws IOException {
        // The friend is created without signing in. signedIn then makes bob the current user,
        // which makes bob the payer.
        Store.User friend = TestBackend.store().addUser("13900000402", "pw", "Friend");
        Store.User bob = signedIn("13900000403", 0);
        TestBackend.store().befriend(bob, friend);
        // The first gift opens the rule page; its button calls the app's bridge to go on.
        VipCenterActivity centre = Robolectric.buildActivity(VipCenterActivity.class,
                new Intent().putExtra("entrance", "mine")).setup().get();
        centre.findViewById(R.id.bt_give_vip).performClick();
        // The rule page is built from the intent the gift button started, so it loads the URL the
        // centre chose.
        WebActivity rule = Robolectric.buildActivity(WebActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        ShadowWebView page = shadowOf((WebView) rule.findViewById(R.id.web_view));
        // The test fetches the HTML the WebView last loaded and checks that its button calls
        // android.androidGiveRule(). The direct bridge call below then stands for that button
        // press.
        try (InputStream in = new URL(page.getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("android.androidGiveRule()"));
        }
        ((InvokeJsMethod) page.getJavascriptInterface("android")).androidGiveRule();
        SelectToGiveVipActivity select = Robolectric.buildActivity(SelectToGiveVipActivity.class,
                shadowOf(rule).getNextStartedActivity()).setup().get();
        // Bob has only this one friend, so row 0 of the picker is the friend.
        row(select.findViewById(R.id.rvFriends), 0).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        // The picked friend's id travels as a String extra named user_id, not as a number.
        assertEquals(String.valueOf(friend.id), next.getStringExtra("user_id"));

        GiftVipActivity give = Robolectric.buildActivity(GiftVipActivity.class, next).setup().get();
        // The wait ends only when the gift screen shows the friend's name, which shows the target
        // was resolved from user_id.
        TestBackend.await(() -> "Friend".equals(((TextView) give.findViewById(R.id.tv_user_name)).getText().toString()));
        give.findViewById(R.id.iv_pay).performClick();
        ShopWalletArea.Order order = lastOrder(bob);
        awaitToast("支付失败");
        // The order belongs to bob, who pays, while targetId points at the friend who would
        // receive VIP.
        assertEquals(friend.id, order.targetId);
        // The payment failed, so neither the friend nor bob gains a VIP level.
        assertEquals(0, friend.vipLevel);
        assertEquals(0, bob.vipLevel);
    }
}
