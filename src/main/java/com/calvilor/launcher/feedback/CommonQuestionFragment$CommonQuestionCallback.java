package com.calvilor.launcher.feedback;

/**
 * 常见问题同步结果的回调
 */
public interface CommonQuestionFragment$CommonQuestionCallback {
    /**
     * 更新常见问题的版本
     *
     * @param item 版本信息
     */
    public void onNeedUpdate(CommonQuestionUpdateItem item);

    /**
     * 获取不到新的版本号
     */
    public void onNoUpdate();

    /**
     * 获取常见问题的内容
     *
     * @param item 内容
     */
    public void onSyncDone(CommonQuestionItem[] item);

    /**
     * 获取更新失败
     */
    public void onUpdateFailed();
}
