/*
 * Sends requests through RetrofitClient.api() to the TestBackend server and checks replies that
 * depend on the session. The call helper subscribes a BaseObserver and blocks in TestBackend.await
 * until onSuccess has stored a reply, so each request is answered before the next step runs. The
 * tests put users in the Store and sign them in first. The test without a session instead watches
 * toasts and started activities to see how BaseObserver handles a refused session.
 */
package com.lordenia.zy.simonhome.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lordenia.zy.simonhome.TestBackend;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.LoginBean;
import com.lordenia.zy.simonhome.element.beans.MyCenterBean;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.home.LoginAndRegisterActivity;
import com.lordenia.zy.simonhome.ui.activity.home.SmsSend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import backend.Store;

/**
 * The session RetrofitClient sends: the signed-in user's centre, the server's refusal of a request
 * without a session, and a cancelled account that can no longer sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRepliesTest {

    /**
     * Returns the body handed to onSuccess. A request that ends in an error never sets the
     * reference, so the await condition is never met.
     */
    private static <T> T call(io.reactivex.Observable<T> request) {
        AtomicReference<T> reply = new AtomicReference<>();
        request.subscribe(new BaseObserver<T>() {
            @Override
            protected void onSuccess(T t) {
                reply.set(t);
            }
        });
        TestBackend.await(() -> reply.get() != null);
        return reply.get();
    }

    @Test
    public void signedInUserGetsOwnCentre() {
        Store.User user = TestBackend.store().addUser("13900000001", "secret1", "Cai");
        user.vipLevel = 1;
        TestBackend.signIn(user);
        MyCenterBean centre = call(RetrofitClient.api().getUserCenter());
        assertEquals(200, centre.getStatus());
        assertEquals("Cai", centre.getData().getInfo().getNick_name());
        assertEquals(1, centre.getData().getInfo().getVip_level());
        assertEquals(3, centre.getData().getMenu().size());
    }

    @Test
    public void requestWithoutSessionEndsInTheErrorBranch() {
        TestBackend.store();
        // Keeps a started activity on screen while the refusals arrive.
        Robolectric.buildActivity(Activity.class).setup();
        // With no session stored (a request that left after a logout) the refusal ends nothing.
        AtomicBoolean success = new AtomicBoolean();
        AtomicBoolean completed = new AtomicBoolean();
        // The same observer is subscribed twice. completed is reset between the runs, and success
        // must stay false through both.
        BaseObserver<MyCenterBean> observer = new BaseObserver<MyCenterBean>() {
            @Override
            protected void onSuccess(MyCenterBean bean) {
                success.set(true);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                completed.set(true);
            }
        };
        RetrofitClient.api().getUserCenter().subscribe(observer);
        // First run with no user_token stored: the test expects no toast and no started activity.
        TestBackend.await(completed::get);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        completed.set(false);
        // An unknown token is refused. This time the test expects the expired-login toast, the
        // login screen and an emptied token.
        MyData.INSTANCE.put("user_token", "no-such-session");
        RetrofitClient.api().getUserCenter().subscribe(observer);
        TestBackend.await(completed::get);
        assertFalse(success.get());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // logged out: back to the login screen, the session gone
        assertEquals(LoginAndRegisterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // After logout, MyData returns an empty string for the token rather than the old value.
        assertEquals("", MyData.INSTANCE.getString("user_token"));
    }

    @Test
    public void cancelledAccountCanNoLongerSignIn() {
        Store store = TestBackend.store();
        Store.User user = store.addUser("13900000002", "secret2", "Dai");
        TestBackend.signIn(user);
        call(RetrofitClient.api().smsSend(user.phone, "+86"));
        // smsCheck takes the code as an int, so the code string the store recorded for this phone
        // is parsed first.
        SmsSend checked = call(RetrofitClient.api().smsCheck(user.phone, Integer.parseInt(store.smsCode(user.phone))));
        assertEquals(200, checked.getStatus());
        // The cancellation runs after a successful SMS check in the same session; both must answer
        // 200.
        assertEquals(200, call(RetrofitClient.api().cancelAccount()).getStatus());

        // After cancellation firstStep answers 203 and a password login answers 201, while the
        // store marks the user as cancelled.
        assertEquals(203, call(RetrofitClient.api().firstStep(user.phone, "+86")).getStatus());
        LoginBean login = call(RetrofitClient.api().passLogin(user.phone, "secret2"));
        assertEquals(201, login.getStatus());
        assertTrue(user.cancelled);
    }
}
