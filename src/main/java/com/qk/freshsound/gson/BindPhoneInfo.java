package com.qk.freshsound.gson;

import unnamed.ApiResponse2;

/**
 * Only public fields are declared here; no parsing of its own is defined.
 */
public class BindPhoneInfo extends ApiResponse2 {

        public String number;
        public String actul_phone;
}
