package com.telrorex.writing.useven.loginAndVip.model

/**
 * 用户相关信息刷新
 * */
class UserRefreshEvent {
}
