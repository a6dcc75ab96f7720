/*
 * The double-view board reports through this set; onConfirm gets one ScaleBitmapAndPoints per
 * written word.
 */
package cn.org.bjca.anysign.core.UI.Interface;

import cn.org.bjca.anysign.core.domain.ScaleBitmapAndPoints;

import java.util.ArrayList;

/**
 * Events of the double-view signature board.
 */
public interface BJCAAnySignDoubleViewListener {
    void onConfirm(ArrayList<ScaleBitmapAndPoints> list);

    void onCancel();

    void onDelete();
}
