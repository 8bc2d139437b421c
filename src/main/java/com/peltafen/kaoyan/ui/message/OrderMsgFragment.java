package com.peltafen.kaoyan.ui.message;

//订单消息
public class OrderMsgFragment {
}
