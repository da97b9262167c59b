package com.telnolix.fox.views.mvp.loginactivity;

/**
 * Presenter层接口
 */
public interface LoginPresenter {
    /**
     * 校验
     */
    void appUserLogin(String userName, String password);

    /**
     * Has no page argument; the interactor always asks for page 1.
     */
    void userAPPIndex(String unionId, String condition);
}
