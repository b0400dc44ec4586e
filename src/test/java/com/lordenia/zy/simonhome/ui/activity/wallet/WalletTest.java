/*
 * Exercises the wallet screens under Robolectric against the backend store. The income helper digs
 * the income tab's view out of MyWalletActivity's fragments. The tests cover four flows: a
 * recharge that fails to pay and leaves the lemon balance unchanged, an income list refreshed
 * while the backend is unreachable, the bill list's ordering and recharge filter, and a cash-out
 * that is refused until WalletAuthActivity returns result 200 and then records the full income.
 */
package com.lordenia.zy.simonhome.ui.activity.wallet;

import static com.lordenia.zy.simonhome.Screens.awaitDialog;
import static com.lordenia.zy.simonhome.Screens.clickInDialog;
import static com.lordenia.zy.simonhome.Screens.awaitToast;
import static com.lordenia.zy.simonhome.Screens.row;
import static com.lordenia.zy.simonhome.Screens.shownRows;
import static com.lordenia.zy.simonhome.Screens.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.TestBackend;
import com.lordenia.zy.simonhome.ui.fragment.wallet.MyIncomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.ShopWalletArea;
import backend.Store;

/** Recharging stays unpaid; the bill lists lemon movements; income is cashed out after the identity check. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Only the activity's top-level fragments are scanned, and the first MyIncomeFragment found
     * wins. requireView throws if that fragment has no view yet. When there is no match at all,
     * the test fails with an AssertionError instead of getting null.
     */
    private static View income(MyWalletActivity wallet) {
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyIncomeFragment) return f.requireView();
        }
        throw new AssertionError("no income tab");
    }

    @Test
    public void rechargeAskedForStaysUnpaid() {
        // The last two assertions expect the user's ningmeng field and the shown balance to stay
        // at the 5 passed here.
        Store.User ann = signedIn("13900000301", 5);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                new Intent().putExtra("entrance", "others")).setup().get();
        // The first row of the recharge list opens the payment dialog, and clickInDialog then
        // picks a payment method inside it.
        row(wallet.findViewById(R.id.ryMain), 0).performClick();
        clickInDialog(R.id.ivAliPay);
        awaitToast("支付失败");

        // findFirst is enough here because this user places only one order in the test.
        ShopWalletArea.Order order = TestBackend.store().area(ShopWalletArea.class).orders.stream()
                .filter(o -> o.userId == ann.id).findFirst().get();
        assertEquals("ningmeng", order.kind);
        assertFalse(order.paid);
        assertEquals(5, ann.ningmeng);
        assertEquals("5", ((TextView) wallet.findViewById(R.id.tvLemon)).getText().toString());
    }

    @Test
    public void incomeListPulledWhileOfflineStopsRefreshing() throws ReflectiveOperationException {
        signedIn("13900000309", 0);
        IncomeActivity list = Robolectric.buildActivity(IncomeActivity.class).setup().get();
        SwipeRefreshLayout refresh = list.findViewById(R.id.spMain);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection lets the test call onRefresh directly, as a pull gesture would, without
        // simulating touches.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Requests go to a closed port, so the refresh request fails. The test passes only if the
        // screen clears the refreshing state on that failure.
        TestBackend.route(TestBackend.closedPort());
        try {
            refresh.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            // setRefreshing(true) above makes this wait meaningful: the spinner starts on and has
            // to be turned off by the screen itself.
            TestBackend.await(() -> !refresh.isRefreshing());
        } finally {
            TestBackend.store();
        }
    }

    @Test
    public void billListsLemonMovementsAndFiltersRecharges() {
        Store.User bob = signedIn("13900000302", 0);
        // Two bills are added, a recharge of 60 and a spending of -10. Row 0 showing the spending
        // means the later bill is listed first. Row 1 reading "+60" shows that positive amounts
        // get a plus sign.
        TestBackend.store().addBill(bob.id, Store.Bill.RECHARGE, "充值", 60, 0);
        TestBackend.store().addBill(bob.id, Store.Bill.SPENDING, "赠送礼物-玫瑰", -10, 0);
        BillDetailActivity bill = Robolectric.buildActivity(BillDetailActivity.class).setup().get();
        RecyclerView list = bill.findViewById(R.id.ryMain);
        assertEquals("赠送礼物-玫瑰", ((TextView) row(list, 0).findViewById(R.id.tvBillDetailType)).getText().toString());
        assertEquals("+60", ((TextView) row(list, 1).findViewById(R.id.tvDetail)).getText().toString());

        // The recharge filter reloads the list, so the test waits until exactly one row is shown.
        // That row must be the recharge bill.
        bill.findViewById(R.id.rbCharge).performClick();
        TestBackend.await(() -> shownRows(list) == 1);
        assertEquals("充值", ((TextView) row(list, 0).findViewById(R.id.tvBillDetailType)).getText().toString());
    }

    @Test
    public void incomeIsCashedOutOnlyAfterTheIdentityCheck() {
        Store.User giver = TestBackend.store().addUser("13900000303", "pw", "Giver");
        Store.User cat = signedIn("13900000304", 0);
        // The income tab is expected to show "52.00" from this single gift, which is recorded with
        // 520.
        TestBackend.store().gifts.add(new Store.Gift(giver.id, cat.id, 1, String.valueOf(cat.id), 520, "4", 1));
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                new Intent().putExtra("entrance", "others")).setup().get();
        View income = income(wallet);
        TestBackend.await(() -> "52.00".equals(((TextView) income.findViewById(R.id.tvLemon)).getText().toString()));

        // The first cash-out attempt comes before any identity check, so confirming the dialog
        // only produces the toast asking for verification.
        income.findViewById(R.id.ivCashOut).performClick();
        clickInDialog(R.id.ivConfirm);
        awaitToast("请您先进行实名认证！");

        income.findViewById(R.id.tvAuth).performClick();
        // The auth screen is started for a result. The captured intent is kept so the same intent
        // can be handed back to receiveResult later.
        ShadowActivity.IntentForResult started = shadowOf(wallet).getNextStartedActivityForResult();
        WalletAuthActivity auth = Robolectric.buildActivity(WalletAuthActivity.class, started.intent).setup().get();
        ((TextView) auth.findViewById(R.id.etName)).setText("张三");
        ((TextView) auth.findViewById(R.id.etIdNum)).setText("110101199001011234");
        ((TextView) auth.findViewById(R.id.etWeChat)).setText("wechat01");
        ((TextView) auth.findViewById(R.id.etAliPay)).setText("ali01");
        auth.findViewById(R.id.rbNext).performClick();
        // The auth screen finishing is the sign that its submit went through.
        TestBackend.await(auth::isFinishing);
        // Robolectric does not route results between activities on its own. Result code 200 is fed
        // back against the original intent, and the wait below checks that the income tab reloaded
        // with the entered name.
        shadowOf(wallet).receiveResult(started.intent, 200, null);
        TestBackend.await(() -> ((TextView) income.findViewById(R.id.tvDesc)).getText().toString().contains("张三"));

        income.findViewById(R.id.ivCashOut).performClick();
        clickInDialog(R.id.ivConfirm);
        ShopWalletArea area = TestBackend.store().area(ShopWalletArea.class);
        // The second cash-out should add a record to ShopWalletArea.cashOuts. Its money is
        // "52.00", the whole income shown earlier.
        TestBackend.await(() -> area.cashOuts.stream().anyMatch(c -> c.userId == cat.id));
        assertEquals("52.00", area.cashOuts.stream().filter(c -> c.userId == cat.id).findFirst().get().money);

        CashDetailActivity cash = Robolectric.buildActivity(CashDetailActivity.class).setup().get();
        // The cash detail list shows the same amount with the currency suffix appended.
        assertEquals("52.00元", ((TextView) row(cash.findViewById(R.id.ryMain), 0).findViewById(R.id.tvCashValue)).getText().toString());
        // Cashing out income leaves the separate ningmeng balance at 0.
        assertTrue(cat.ningmeng == 0);
    }
}
