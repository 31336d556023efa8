package com.telrorex.writing.useven.entity

class NurseryRhymeModel {
    /**
     * Both fields default to empty strings, not null.
     */
    var title: String = "" //标题
    var url: String = "" //播放链接
}
