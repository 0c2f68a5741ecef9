/*
 * Constant holder with one int field and no behaviour.
 */
package com.welsazo.zyon;

public class BaseConstants {

    /**
     * Zero constant.
     */
    public static final int ZERO = 0;

}
