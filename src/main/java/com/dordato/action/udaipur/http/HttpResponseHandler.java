package com.dordato.action.udaipur.http;

import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.vo.BaseVo;

/**
 * This file contains the implementation of HttpResponseHandler.
 */
public interface HttpResponseHandler {

    /**
     * On success the exception is null. On failure the value object is null.
     */
    void onResponse(BaseVo pCommonVo, CustomException pException, int pRequestCode);

}
