/*
 * Launcher screen for the demo's API test pages. onCreate binds eight buttons from the layout and
 * registers this activity as their click listener, and onClick starts the test activity matching
 * the clicked button. The msps and msds buttons come in RSA and SM2 pairs that open the same
 * activity and differ only in the encAlg extra they pass. onCreate must run before any click,
 * since onClick identifies the button by comparing against the fields it fills.
 */
package cn.org.bjca.unifysdk.demo.xss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.org.bjca.unifysdk.demo.R;
import cn.org.bjca.unifysdk.demo.xss.R3.TestBatchAPIActivity;
import cn.org.bjca.unifysdk.demo.xss.R3.TestR3APIActivity;
import cn.org.bjca.unifysdk.demo.xss.msds.TestSDSAPIActivity;
import cn.org.bjca.unifysdk.demo.xss.msps.TestBatchActicity;
import cn.org.bjca.unifysdk.demo.xss.msps.TestSPSAPIActivity;
import cn.org.bjca.unifysdk.demo.xss.plugin.TestPluginAPIActivity;

public class XSSMainActivity extends Activity implements
        View.OnClickListener {

	/**
	 * Holds this activity, used as the Context when building each Intent.
	 */
	public Activity app = XSSMainActivity.this;

    public Button msps_rsa;
    public Button msps_sm2;
    public Button msds_rsa;
    public Button msds_sm2;
    public Button msps_batch;
    public Button r3;
    public Button r3_batch;

    public Button plugin;

    /**
     * A new Intent is built per click; branches are tested in order, the first button match wins,
     * and a view matching no field starts nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The encAlg extra, RSA here and SM2 in the next branch, is the only difference between
        // the two.
        if (v.equals(msps_rsa)) {
            intent.setClass(app,TestSPSAPIActivity.class);
            intent.putExtra("encAlg","RSA");
            this.startActivity(intent);
        } else if (v.equals(msps_sm2)) {
            intent.setClass(app, TestSPSAPIActivity.class);
            intent.putExtra("encAlg","SM2");
            this.startActivity(intent);
        } else if (v.equals(msps_batch)) {
            intent.setClass(app,TestBatchActicity.class);
            this.startActivity(intent);
        }else if (v.equals(msds_rsa)) {
            intent.setClass(app,TestSDSAPIActivity.class);
            intent.putExtra("encAlg","RSA");
            this.startActivity(intent);
        } else if (v.equals(msds_sm2)) {
            intent.setClass(app, TestSDSAPIActivity.class);
            intent.putExtra("encAlg","SM2");
            this.startActivity(intent);
        }else if (v.equals(msds_sm2)) {
            intent.setClass(app, TestSDSAPIActivity.class);
            intent.putExtra("encAlg","SM2");
            this.startActivity(intent);
        } else if (v.equals(plugin)) {
            intent.setClass(app, TestPluginAPIActivity.class);
            this.startActivity(intent);
        } else if (v.equals(r3)) {
            intent.setClass(app, TestR3APIActivity.class);
            this.startActivity(intent);
        } else if (v.equals(r3_batch)) {
            intent.setClass(app, TestBatchAPIActivity.class);
            this.startActivity(intent);
        }
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main_activity_xss);

        msps_rsa = findViewById(R.id.msps_rsa);
        msps_sm2 = findViewById(R.id.msps_sm2);
        msds_rsa = findViewById(R.id.msds_rsa);
        msds_sm2 = findViewById(R.id.msds_sm2);
        msps_batch = findViewById(R.id.msps_batch);

        r3 = findViewById(R.id.r3);
        r3_batch = findViewById(R.id.r3_batch);

        plugin = findViewById(R.id.plugin);

        // Each button found above gets this activity as its listener; without that, onClick would
        // never see clicks on that button.
        msps_rsa.setOnClickListener(this);
        msps_sm2.setOnClickListener(this);
        msps_batch.setOnClickListener(this);
        msds_rsa.setOnClickListener(this);
        msds_sm2.setOnClickListener(this);
        plugin.setOnClickListener(this);
        r3.setOnClickListener(this);
        r3_batch.setOnClickListener(this);
	}
}
