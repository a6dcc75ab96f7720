package cn.org.bjca.unifysdk.demo.xss.msds;

import android.app.Activity;

/**
 * The menu's SDS test screen (RSA or SM2 by the "encAlg" extra). The first commit holds nothing
 * of its calls, so it is an empty screen.
 */
public class TestSDSAPIActivity extends Activity {
}
