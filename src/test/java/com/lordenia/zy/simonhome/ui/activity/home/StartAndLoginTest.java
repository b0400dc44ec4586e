/*
 * Calls FirstStepViewModel directly against TestBackend and waits on its LiveData: only the code
 * the Store sent checks, and an unreachable server gives a toast and no value.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lordenia.zy.simonhome.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/**
 * The code check and a failed connection at the login ViewModel, against the backend stand-in (the
 * jobs themselves go through the screens in AccountJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Test
    public void smsCodeSentIsTheOneThatChecks() {
        Store store = TestBackend.store();
        FirstStepViewModel viewModel = new FirstStepViewModel();
        viewModel.smsSend("13800000003", "+86");
        TestBackend.await(() -> viewModel.smsSends.getValue() != null);
        String code = store.smsCode("13800000003");

        // The wrong code is one more than the sent one, or 1000 when that is 9999, so it always
        // differs from the sent code; status 201 refuses it.
        viewModel.smsCheck("13800000003", Integer.parseInt(code) == 9999 ? 1000 : Integer.parseInt(code) + 1);
        TestBackend.await(() -> viewModel.smsCheck.getValue() != null);
        assertEquals(201, viewModel.smsCheck.getValue().getStatus());

        // Clearing the value makes the next wait see the second answer rather than the first.
        viewModel.smsCheck.setValue(null);
        viewModel.smsCheck("13800000003", Integer.parseInt(code));
        TestBackend.await(() -> viewModel.smsCheck.getValue() != null);
        assertEquals(200, viewModel.smsCheck.getValue().getStatus());
    }

    @Test
    public void failedConnectionShowsTheErrorAndPublishesNothing() {
        TestBackend.store();
        // Routing to a closed port makes the connection fail; the finally calls store() again
        // whether the test passes or not.
        TestBackend.route(TestBackend.closedPort());
        try {
            FirstStepViewModel viewModel = new FirstStepViewModel();
            viewModel.firstStep("13800000004", "+86");
            TestBackend.await(() -> "连接错误".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(viewModel.firstStepBean.getValue());
        } finally {
            TestBackend.store();
        }
    }
}
