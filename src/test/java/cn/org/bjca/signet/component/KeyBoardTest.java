/*
 * Drives KeyBoardBaseCallBack.jump and works with the Dialog it shows, finding keys by their label
 * through the signature test's find helper. The first test fixes a 320x470 dp screen, checks that
 * every digit key lies inside the window, types and deletes keys, then confirms and reads the
 * value handed back. The second test opens the board from an application context and from a
 * fragment activity, and shows that back does not close the fragment-hosted board until cancel
 * answers.
 */
package cn.org.bjca.signet.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.org.bjca.signet.component.keyboard.bean.KeyResultBean;
import cn.org.bjca.signet.component.keyboard.callback.KeyBoardBaseCallBack;
import cn.org.bjca.signet.component.keyboard.enums.BoardType;

import cn.org.bjca.anysign.core.BJCAAnySignSignatureAPITest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The keyboard entry point: jump() shows the board, typed keys come back to onKeyResult. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeyBoardTest {

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void typedKeysAreHandedBackAndShownMasked() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KeyResultBean[] got = new KeyResultBean[1];
        KeyBoardBaseCallBack callBack = new KeyBoardBaseCallBack(host) {
            @Override
            public void onKeyResult(KeyResultBean result) {
                got[0] = result;
            }
        };
        assertTrue(callBack.jump(BoardType.NORMAL, 0, 1, false, false));
        Dialog board = ShadowDialog.getLatestDialog();
        View root = board.getWindow().getDecorView();
        // Idling lets layout run, so the key positions and widths read below are real.
        ShadowLooper.idleMainLooper(); // laid out
        for (char digit = '0'; digit <= '9'; digit++) { // every key lies within the window on a 320 dp wide screen
            View key = BJCAAnySignSignatureAPITest.find(root, String.valueOf(digit));
            int[] at = new int[2];
            key.getLocationInWindow(at);
            // The assert message names the digit and its x position, so a failure shows which key
            // fell outside.
            assertTrue(digit + " at " + at[0], at[0] >= 0 && at[0] + key.getWidth() <= root.getWidth());
        }
        // Delete removes the last typed key, so 1, 2, 3, delete, 4 leaves "124".
        for (String key : new String[]{"1", "2", "3", "删除", "4"}) {
            BJCAAnySignSignatureAPITest.find(root, key).performClick();
        }
        // The display shows one bullet per remaining key, not the digits themselves.
        assertTrue(BJCAAnySignSignatureAPITest.find(root, "•••") != null);
        BJCAAnySignSignatureAPITest.find(root, "确定").performClick();
        // Confirm answers with this code and the unmasked value.
        assertEquals("0x00000000", got[0].getErrCode());
        assertEquals("124", got[0].getKeyValue());
    }

    @Test
    public void normalBoardOutsideAPlainActivityWaitsForAnAnswer() {
        KeyResultBean[] got = new KeyResultBean[1];
        // an application context gets the plain board
        assertTrue(new KeyBoardBaseCallBack(RuntimeEnvironment.getApplication()) {
            @Override
            public void onKeyResult(KeyResultBean result) {
                got[0] = result;
            }
        }.jump(BoardType.NORMAL, 0, 0, false, false));
        // in a fragment, back leaves the board up until confirm or cancel answers
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new KeyBoardBaseCallBack(host) {
            @Override
            public void onKeyResult(KeyResultBean result) {
                got[0] = result;
            }
        }.jump(BoardType.NORMAL, 0, 0, false, false);
        // Idling lets the fragment-hosted board appear before it is fetched as the latest dialog.
        ShadowLooper.idleMainLooper();
        Dialog board = ShadowDialog.getLatestDialog();
        board.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(board.isShowing());
        BJCAAnySignSignatureAPITest.find(board.getWindow().getDecorView(), "取消").performClick();
        // Cancel answers through onKeyResult with this code, which differs from the success code
        // returned on confirm.
        assertEquals("0x11000001", got[0].getErrCode());
    }
}
