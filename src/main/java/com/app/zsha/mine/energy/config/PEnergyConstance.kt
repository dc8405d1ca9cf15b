/*
 * Shared constants: 1 marks a task as finished, and each string code, all prefixed "urlto_",
 * identifies one kind of task.
 */
package com.app.zsha.mine.energy.config

object PEnergyConstance {

    /**
     * 任务完成状态 1为已完成
     */
    const val TASK_STATUS_FINISH = 1
    /**
     * 登录 首次登录
     */
    const val TASK_LOGIN = "urlto_first_login"

    /**
     * 发布文章任务
     */
    const val TASK_PUSH = "urlto_pop_article"
    /**
     * 浏览文章
     */
    const val TASK_P_ONCE = "urlto_article_index"
    /**
     * 参与评论任务
     */
    const val TASK_FRIEND = "urlto_article_sns"

    /**
     * 参与消息会话任务
     */
    const val TASK_FRIEND_CHART = "urlto_article_chat"

}
