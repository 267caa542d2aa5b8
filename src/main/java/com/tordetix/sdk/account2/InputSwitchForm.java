package com.tordetix.sdk.account2;

import android.view.View;

/**
 * 两个单选项切换的表单：选项监听显示或隐藏的另一输入框，以及单选图标的图片路径前缀
 */
public class InputSwitchForm {
    public View otherInput;
    public String resourcePrefix = "";
}
