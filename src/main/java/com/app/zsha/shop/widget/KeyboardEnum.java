/*
 * Defines the payment keypad's keys: each digit key pairs the add action with its digit string,
 * and the single del key pairs the delete action with the text del.
 */
package com.app.zsha.shop.widget;

/**
 * 支付密码数字键盘的按键
 */
public enum KeyboardEnum {
    one(ActionEnum.add, "1"), two(ActionEnum.add, "2"), three(ActionEnum.add, "3"), four(ActionEnum.add, "4"),
    five(ActionEnum.add, "5"), sex(ActionEnum.add, "6"), seven(ActionEnum.add, "7"), eight(ActionEnum.add, "8"),
    nine(ActionEnum.add, "9"), zero(ActionEnum.add, "0"), del(ActionEnum.delete, "del");

    public enum ActionEnum {
        add, delete
    }

    /**
     * The action tells digit keys from the delete key; appending values without checking it would
     * add non-digit text.
     */
    private final ActionEnum type;
    private final String value;

    KeyboardEnum(ActionEnum type, String value) {
        this.type = type;
        this.value = value;
    }

    public ActionEnum getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
