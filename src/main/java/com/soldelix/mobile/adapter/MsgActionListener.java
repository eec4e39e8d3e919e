/*
 * Resend passes onMsgAction the message; delete passes onCodeAction its id.
 */
package com.soldelix.mobile.adapter;

import com.soldelix.mobile.model.bean.MsgSend;

/**
 * 消息操作接口
 */
public interface MsgActionListener {

    void onMsgAction(MsgSend msg);
    void onCodeAction(String code);
}
