/*
 * Response body carrying a BaseList of SpecialBean entries and a separate list of Long ids.
 */
package com.qk.freshsound.module.program;

import com.qk.freshsound.bean.SpecialBean;
import com.qk.lib.common.base.BaseList;

import java.util.List;

import unnamed.BaseResponse;

public class DiscountSpecialInfo extends BaseResponse {
    public BaseList<SpecialBean> list;
    public List<Long> idList;
}
