// Stand-in for the ID-card OCR engine (com.idcard.TRECAPIImpl). The engine holds a licence check, and this
// stand-in always refuses the licence: TR_StartUP answers TR_FAIL and the usage string names no licensed version.
// An engine that has not started does nothing: every later call fails (TR_FAIL, no fields, no images).
package com.idcard;

import android.content.Context;
import android.graphics.Bitmap;

public class TRECAPIImpl implements TRECAPI {
    @Override
    public String TR_GetEngineTimeKey() {
        return "";
    }

    @Override
    public TStatus TR_StartUP(Context context, String timeKey) {
        return TStatus.TR_FAIL;
    }

    @Override
    public String TR_GetUseTimeString() {
        return "未授权";
    }

    @Override
    public TStatus TR_SetSupportEngine(TengineID engine) {
        return TStatus.TR_FAIL;
    }

    @Override
    public TStatus TR_SetParam(TParam param, int value) {
        return TStatus.TR_FAIL;
    }

    @Override
    public TStatus TR_LoadMemBitMap(Bitmap bitmap) {
        return TStatus.TR_FAIL;
    }

    @Override
    public TStatus TR_SaveImage(String path) {
        return TStatus.TR_FAIL;
    }

    @Override
    public TStatus TR_RECOCR() {
        return TStatus.TR_FAIL;
    }

    @Override
    public TStatus TR_GetCardNumState() {
        return TStatus.TR_FAIL;
    }

    @Override
    public int TR_BankJudgeExist4Margin(int left, int top, int right, int bottom) {
        return 0;
    }

    @Override
    public TengineID TR_GetCardType() {
        return null;
    }

    @Override
    public String TR_GetOCRFieldStringBuf(TFieldID field) {
        return null;
    }

    @Override
    public String TR_GetOCRStringBuf() {
        return null;
    }

    @Override
    public String TR_GetJsonStringBuffer() {
        return null;
    }

    @Override
    public byte[] TR_GetHeadImgBuf() {
        return null;
    }

    @Override
    public int TR_GetHeadImgBufSize() {
        return 0;
    }

    @Override
    public byte[] TR_GetFieldImage(TFieldID field) {
        return null;
    }

    @Override
    public int TR_GetFieldImageSize() {
        return 0;
    }

    @Override
    public TStatus TR_FreeImage() {
        return TStatus.TR_FAIL;
    }
}
