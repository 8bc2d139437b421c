/*
 * Callback that receives one whole number chosen as the goal count.
 */
package com.peltafen.dialog.lmp;

/**
 * 控烟目标回调: 选中的目标支数
 */
public interface SmokGoalCallBack {
    void setSmokGoal(int num);
}
