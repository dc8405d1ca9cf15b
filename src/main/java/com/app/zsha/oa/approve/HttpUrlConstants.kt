package com.app.zsha.oa.approve

/**
 * 审批流的url
 */
object HttpUrlConstants {
    /**
     * 设置流程单流向
     */
    const val APPROVE_SETAPPROVEREBACK:String = "member/approve/setApproveReback"
    /**
     * 撤销流程审批
     */
    const val APPROVE_CANCALFLOW:String = "member/approve/cancalFlow"
    /**
     * 获取公司高层领导
     */
    const val GET_OWNER_INDEX:String = "company/MyStore/getOwnerIndex"
    /**
     * 审批流配置
     */
    const val GET_FLOW_CONF:String = "member/approve/getFlowConf"
    /**
     * 设置审批流配置
     */
    const val SET_FLOW_CONF:String = "member/approve/setFlowConf"
    /**
     * 重置审批流配置
     */
    const val RESET_FLOW_CONF:String = "member/approve/resetFlowConf"
    /**
     * 获取审批回收站列表
     */
    const val GET_FLOW_RECYCLE_LIST:String = "member/approve/getFlowRecycleList"
    /**
     * 获取审批回收站详情信息
     */
    const val GET_FLOW_RECYCLE_INFO:String = "member/approve/getFlowRecycleInfo"
    /**
     * 审批流程图流向
     */
    const val GET_APPROVE_REBACK_LIST:String = "member/approve/getApproveRebackList"
    /**
     * 根据人员 获取当前部门主管
     */
    const val GET_CURRENT_LEADER:String = "member/approve/getCurrentLeader"
    /**
     * 永久删除回收站表单
     */
    const val DEL_FLOW_RECYCLE:String = "member/approve/delFlowRecycle"
    /**
     * 获取常用审批人列表
     */
    const val GET_OFTEN_CHECKER:String = "member/approve/getOftenChecker"
    /**
     * 获取部门主管列表
     */
    const val GET_DEPTLEADER_LIST:String = "member/approve/getDeptLeaderList"
    /**
     * 激活固定审批链
     */
    const val GET_FIX_POSITION:String = "member/approve/getFixPosition"
    /**
     * 获取审批类型的审批人或抄送人
     */
    const val SEL_FLOW_CONF:String = "member/approve/selFlowConf"
    /**
     * 获取审批流列表
     */
    const val GET_FLOW_TYPE_LIST:String = "member/approve/getFlowTypeList"
}
