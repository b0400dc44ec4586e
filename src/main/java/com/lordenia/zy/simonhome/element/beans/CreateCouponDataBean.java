/*
 * Carries the outcome of a create request: an int code, a toast message and two flags. Three
 * constructors set nothing, only the code and toast, or all four fields. With the two-argument
 * form both flags stay false, so that result reads as not successful.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.io.Serializable;

public class CreateCouponDataBean implements Serializable {
    private String toast;
    private int code;
    private boolean needJumpVipCenter;
    private boolean isSuccess;//是否发布成功

    public CreateCouponDataBean() {
    }

    /**
     * Leaves needJumpVipCenter and isSuccess false. Use the four-argument form to report success.
     */
    public CreateCouponDataBean(int code, String toast) {
        this.toast = toast;
        this.code = code;
    }

    public CreateCouponDataBean(int code, String toast, boolean needJumpVipCenter, boolean isSuccess) {
        this.toast = toast;
        this.code = code;
        this.needJumpVipCenter = needJumpVipCenter;
        this.isSuccess = isSuccess;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isNeedJumpVipCenter() {
        return needJumpVipCenter;
    }

    public void setNeedJumpVipCenter(boolean needJumpVipCenter) {
        this.needJumpVipCenter = needJumpVipCenter;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
