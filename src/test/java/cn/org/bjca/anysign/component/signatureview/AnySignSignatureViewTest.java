/*
 * Exercises AnySignSignatureView directly. It sizes the view, draws it once onto a 300x200 bitmap
 * canvas so a drawing surface exists, feeds it synthetic touch events, and reads back the cut
 * image, the point list and the recorded stroke string. Recognition is pointed at a local
 * HwrServer through the static AnySignViewConfig.url, and the server's candidate list decides the
 * result code that the handler receives.
 */
package cn.org.bjca.anysign.component.signatureview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.org.bjca.anysign.HwrServer;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignImgType;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignViewConfig;
import cn.org.bjca.anysign.core.BJCAAnySignSignatureAPITest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnySignSignatureViewTest {

    @Test
    public void drawnSignatureIsCutAndRecognizedByTheConfiguredService() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnySignSignatureView view = new AnySignSignatureView(activity);
        view.setWidth(300);
        view.setHeight(200);
        view.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        // Before any touch, getDrawing returns null.
        assertNull(view.getDrawing());

        long t = SystemClock.uptimeMillis();
        float[][] points = {{50, 60}, {120, 100}, {200, 90}};
        for (int i = 0; i < points.length; i++) {
            // The first point is DOWN, the last is UP and the ones between are MOVE, spaced 20 ms
            // apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.onTouchEvent(MotionEvent.obtain(t, t + i * 20, action, points[i][0], points[i][1], 0));
        }
        Bitmap cut = view.getDrawing(AnySignImgType.SIGN_LR_CUTOUT_IMG);
        // The left-right cutout spans the x range 50..200 plus a 10 px margin on each side: 150 +
        // 20 = 170. The height keeps the full 200.
        assertEquals(200 - 50 + 20, cut.getWidth());
        assertEquals(200, cut.getHeight());
        assertEquals(120f - (50f - 10f), view.getPoints().get(0).x, 0.01); // points follow the cut
        view.setWidth(400); // enlarged after the first draw: the drawing keeps the bitmap's size
        assertEquals(300, view.getDrawing().getWidth());

        try (HwrServer server = new HwrServer()) {
            server.candidates = new String[] {"张三"};
            AnySignViewConfig.url = server.url();
            // MIN_VALUE means no message yet, which keeps it distinct from the real results 0 and
            // -1.
            final int[] outcome = {Integer.MIN_VALUE};
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    outcome[0] = msg.what;
                }
            };
            view.startDistinguish("张三", "1", handler);
            // Recognition finishes off the main thread. Sleeping gives the HTTP exchange time, and
            // idling delivers the posted message; 1000 rounds of 25 ms cap the wait at about 25 s.
            for (int i = 0; i < 1000 && outcome[0] == Integer.MIN_VALUE; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The result is 0 when the requested name is among the server's candidates. The
            // counter confirms the server received exactly one request.
            assertEquals(0, outcome[0]);
            assertEquals(1, server.requests);

            outcome[0] = Integer.MIN_VALUE;
            view.startDistinguish("李四", "1", handler);
            for (int i = 0; i < 1000 && outcome[0] == Integer.MIN_VALUE; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A name that is not a candidate yields -1.
            assertEquals(-1, outcome[0]);
        } finally {
            // The URL is static, so it is cleared here to keep the server address out of other
            // tests.
            AnySignViewConfig.url = null;
        }
    }

    @Test
    public void strokesMoreThanASecondApartAreSeparated() throws Exception {
        AnySignSignatureView view = new AnySignSignatureView(Robolectric.buildActivity(Activity.class).setup().get());
        view.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        BJCAAnySignSignatureAPITest.stroke(view, 50, 60, 120, 100);
        // A pause longer than one second between touches marks the start of a new stroke.
        Thread.sleep(1100);
        BJCAAnySignSignatureAPITest.stroke(view, 200, 90, 220, 120);
        // The buffer holds x,y pairs, and "-1,0," separates the two strokes. No separator comes
        // before the first stroke.
        assertEquals("50,60,120,100,-1,0,200,90,220,120,", view.sbuilder.toString());
    }
}
