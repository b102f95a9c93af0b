/*
 * Response model with two string fields for a phone binding result.
 */
package com.qk.freshsound.gson;

import unnamed.BaseResponse;

public class BindPhoneInfo extends BaseResponse {

        public String number;
        public String actul_phone;
}
