/*
 * Relative endpoint paths for the energy task index, chart, record list and chat reward requests.
 */
package com.app.zsha.mine.energy.http

object EnergyUrlConstants{
    const val ENERGY_TASK_INDEX="api/point/taskIndex"
    const val ENERGY_CHART_DATA="api/point/getInOutChartLists"
    const val ENERGY_RECORD_DATA="api/point/getInOutLists"
    const val ENERGY_CHAT_EARN_POINT="api/point/chatGetPoints"
}
