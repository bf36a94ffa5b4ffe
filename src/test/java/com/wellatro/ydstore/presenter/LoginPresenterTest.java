package com.wellatro.ydstore.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wellatro.ydstore.ServerTestCase;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.myInterf.LoginRes;
import com.wellatro.ydstore.model.myInterf.VersionRes;
import com.wellatro.ydstore.view.ILoginView;

import org.junit.Test;

public class LoginPresenterTest extends ServerTestCase {

    static class LoginView implements ILoginView {
        YDModelResult<LoginRes> login;
        YDModelResult code;

        @Override
        public void onDoLoginSuccess(YDModelResult<LoginRes> res) {
            login = res;
        }

        @Override
        public void onVerityCodeReq(YDModelResult res) {
            code = res;
        }

        @Override
        public void onError(Throwable error) {
            throw new AssertionError(error);
        }

        @Override
        public void onNewVersion(YDModelResult<VersionRes> result) {
        }

        @Override
        public void unUpdate(boolean isMustUpdate) {
        }
    }

    @Test
    public void theSmsCodeSentSignsIn() {
        LoginView view = new LoginView();
        LoginPresenter presenter = new LoginPresenter(view);
        presenter.doGetVerificationCode(8001, "13800000001");
        await(() -> view.code != null);
        assertEquals(0, view.code.getCode());

        presenter.doLogin(8001, "13800000001", server.smsCode("13800000001"));
        await(() -> view.login != null);
        assertEquals(0, view.login.getCode());
        assertTrue(view.login.getRealData().getAccessToken().length() > 0);
        assertEquals(8001, view.login.getRealData().getRecommendid());
    }

    @Test
    public void aWrongCodeIsRefused() {
        LoginView view = new LoginView();
        LoginPresenter presenter = new LoginPresenter(view);
        presenter.doGetVerificationCode(8001, "13800000001");
        await(() -> view.code != null);
        String wrong = server.smsCode("13800000001").equals("000000") ? "111111" : "000000";

        presenter.doLogin(8001, "13800000001", wrong);
        await(() -> view.login != null);
        assertNotEquals(0, view.login.getCode());
        assertEquals("验证码错误", view.login.getMessage());
        assertNull(view.login.getRealData());
    }
}
