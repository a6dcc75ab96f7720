// Stand-in for the ID-card OCR engine's TStatus (com.idcard.TStatus): the status of an engine call.
package com.idcard;

public enum TStatus {
    TR_OK, TR_FAIL, TR_TIME_OUT, TR_BUILD_ERR, ERR_HTTP_RECEIVE_400
}
