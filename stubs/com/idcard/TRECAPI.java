// Stand-in for the ID-card OCR engine's interface (com.idcard.TRECAPI): start-up with the licence check, settings,
// loading an image, recognition and reading the fields.
package com.idcard;

import android.content.Context;
import android.graphics.Bitmap;

public interface TRECAPI {
    String TR_GetEngineTimeKey();

    TStatus TR_StartUP(Context context, String timeKey);

    String TR_GetUseTimeString();

    TStatus TR_SetSupportEngine(TengineID engine);

    TStatus TR_SetParam(TParam param, int value);

    TStatus TR_LoadMemBitMap(Bitmap bitmap);

    TStatus TR_SaveImage(String path);

    TStatus TR_RECOCR();

    TStatus TR_GetCardNumState();

    int TR_BankJudgeExist4Margin(int left, int top, int right, int bottom);

    TengineID TR_GetCardType();

    String TR_GetOCRFieldStringBuf(TFieldID field);

    String TR_GetOCRStringBuf();

    String TR_GetJsonStringBuffer();

    byte[] TR_GetHeadImgBuf();

    int TR_GetHeadImgBufSize();

    byte[] TR_GetFieldImage(TFieldID field);

    int TR_GetFieldImageSize();

    TStatus TR_FreeImage();
}
