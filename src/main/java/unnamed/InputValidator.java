/*
 * Checks form fields, showing a toast for the first problem found and returning false, otherwise
 * true.
 */
package unnamed;

import android.text.TextUtils;

public class InputValidator {
    public static boolean isValidName(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("姓名不能为空");
            return false;
        }
        return true;
    }

    public static boolean isValidIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.show("身份证号不能为空");
            return false;
        }
        // Format rules for the ID number live in IdCardUtil.
        if (IdCardUtil.isValid(idCard)) {
            return true;
        }
        ToastUtil.show("身份证格式不符");
        return false;
    }

    public static boolean isValidPhone(String phone) {
        return checkPhone(phone, true);
    }

    public static boolean checkPhone(String phone) {
        return checkPhone(phone, true);
    }

    /**
     * A phone must be 1 followed by exactly ten digits: 12345678901 passes, 1234567890 fails. tost
     * false silences only the format toast, never the empty-value one.
     */
    public static boolean checkPhone(String phone, boolean tost) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("手机号不能为空");
            return false;
        }
        if (!phone.matches("^1\\d{10}$")) {
            if(tost) {
                ToastUtil.show("请输入有效手机号");
            }
            return false;
        }
        return true;
    }
}
