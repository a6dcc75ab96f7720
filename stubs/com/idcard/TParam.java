// Stand-in for the ID-card OCR engine's TParam (com.idcard.TParam): engine settings.
package com.idcard;

public enum TParam {
    T_SET_RECMODE, T_SET_HEADIMG, T_SET_BANK_LINE_STREAM, T_SET_BQ_WIDTH, T_SET_BQ_HEIGHT
}
