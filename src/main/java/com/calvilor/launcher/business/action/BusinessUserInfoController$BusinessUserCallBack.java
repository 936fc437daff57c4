package com.calvilor.launcher.business.action;

/**
 * Receives the results of bind and update requests made by BusinessUserInfoController.
 */
public interface BusinessUserInfoController$BusinessUserCallBack
{
    public void DuplicateBind();

    void onBindFailed();

    void onBindSucceed();

    void onUpdateInfoSucceed();
}
