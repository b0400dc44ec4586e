package com.lordenia.zy.simonhome.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.lordenia.zy.simonhome.TestBackend;
import com.lordenia.zy.simonhome.element.beans.GuiDeBean;
import com.lordenia.zy.simonhome.element.beans.LoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Call;
import backend.Store;

/**
 * Jobs 1-5 through the start and login ViewModels, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Test
    public void splashAdArrivesInGuiDeBean() {
        Store store = TestBackend.store();
        store.splashAds.clear();
        store.splashAds.add(Call.object("id", "7", "image", "http://api.app.example/ad.png",
                "limit_time", "600", "seconds", "3", "type_value", "http://app.example/ad"));
        GuiDeActivity_ViewModel viewModel = new GuiDeActivity_ViewModel();
        viewModel.getinfo();
        TestBackend.await(() -> viewModel.getGuiDeBeanMutableLiveData().getValue() != null);
        GuiDeBean bean = viewModel.getGuiDeBeanMutableLiveData().getValue();
        assertEquals(200, bean.getStatus());
        assertEquals("600", bean.getData().getItem().getLimit_time());
        assertEquals("7", bean.getData().getList().get(0).getId());
        store.splashAds.clear();
    }

    @Test
    public void phoneStepRoutesNewPhoneToSignUpAndKnownPhoneToPassword() {
        Store store = TestBackend.store();
        store.addUser("13800000001", "secret1", "Ann");
        FirstStepViewModel viewModel = new FirstStepViewModel();

        viewModel.firstStep("13800000009", "+86");
        TestBackend.await(() -> viewModel.firstStepBean.getValue() != null);
        assertEquals(203, viewModel.firstStepBean.getValue().getStatus());

        viewModel.firstStepBean.setValue(null);
        viewModel.firstStep("13800000001", "+86");
        TestBackend.await(() -> viewModel.firstStepBean.getValue() != null);
        assertEquals(202, viewModel.firstStepBean.getValue().getStatus());
    }

    @Test
    public void wrongPasswordIsRefusedWithMessageRightOneSignsIn() {
        Store.User ann = TestBackend.store().addUser("13800000002", "secret2", "Bea");
        FirstStepViewModel viewModel = new FirstStepViewModel();

        viewModel.passLogin("13800000002", "wrong!");
        TestBackend.await(() -> viewModel.loginpBean.getValue() != null);
        assertEquals(201, viewModel.loginpBean.getValue().getStatus());
        assertEquals("密码错误", viewModel.loginpBean.getValue().getMessage());

        viewModel.loginpBean.setValue(null);
        viewModel.passLogin("13800000002", "secret2");
        TestBackend.await(() -> viewModel.loginpBean.getValue() != null);
        LoginBean login = viewModel.loginpBean.getValue();
        assertEquals(200, login.getStatus());
        assertEquals(String.valueOf(ann.id), login.getData().getUser_id());
        assertNotEquals("", login.getData().getUser_token());
    }

    @Test
    public void smsCodeSentIsTheOneThatChecks() {
        Store store = TestBackend.store();
        FirstStepViewModel viewModel = new FirstStepViewModel();
        viewModel.smsSend("13800000003", "+86");
        TestBackend.await(() -> viewModel.smsSends.getValue() != null);
        String code = store.smsCode("13800000003");

        viewModel.smsCheck("13800000003", Integer.parseInt(code) == 9999 ? 1000 : Integer.parseInt(code) + 1);
        TestBackend.await(() -> viewModel.smsCheck.getValue() != null);
        assertEquals(201, viewModel.smsCheck.getValue().getStatus());

        viewModel.smsCheck.setValue(null);
        viewModel.smsCheck("13800000003", Integer.parseInt(code));
        TestBackend.await(() -> viewModel.smsCheck.getValue() != null);
        assertEquals(200, viewModel.smsCheck.getValue().getStatus());
    }

    @Test
    public void failedConnectionShowsTheErrorAndPublishesNothing() {
        TestBackend.store();
        TestBackend.route(closedPort());
        try {
            FirstStepViewModel viewModel = new FirstStepViewModel();
            viewModel.firstStep("13800000004", "+86");
            TestBackend.await(() -> "连接错误".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(viewModel.firstStepBean.getValue());
        } finally {
            TestBackend.store();
        }
    }

    private static int closedPort() {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
