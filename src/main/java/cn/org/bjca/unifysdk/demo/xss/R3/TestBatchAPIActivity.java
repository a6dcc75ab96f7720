/*
 * Android activity that drives a batch-signing flow through SignatureAPI. One button builds an API
 * instance holding two templates read from raw resources and one batch signature object placed by
 * two keyword rules. Another button opens the input dialog for that object (id 20) and logs how
 * long the call took, a third writes each upload datagram to a numbered text file, and the last
 * rebuilds the API. The shared api field must have been set up by initAPI before the dialog or
 * datagram buttons are used, and finish() releases it.
 */
package cn.org.bjca.unifysdk.demo.xss.R3;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.org.bjca.anysign.android.R3.api.BatchSignatureObj;
import cn.org.bjca.anysign.android.R3.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.R3.api.SignRule;
import cn.org.bjca.anysign.android.R3.api.SignatureAPI;
import cn.org.bjca.anysign.android.R3.api.Template;
import cn.org.bjca.anysign.android.R3.api.TemplateList;
import cn.org.bjca.anysign.android.api.core.Signer;
import cn.org.bjca.unifysdk.demo.R;
import cn.org.bjca.unifysdk.demo.xss.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class TestBatchAPIActivity extends Activity implements View.OnClickListener{

	public Button initBatchAPI,batch_single,gen_data,resetApi;
	public Activity app = this;
	public long now;
	/**
	 * Raw template bytes, re-read from resources on every initAPI call.
	 */
	public byte[] bTemplate = null;
	public byte[] bTemplate_PDF = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_r3_batch);
		initBatchAPI = (Button) this.findViewById(R.id.initBatchAPI);
		batch_single = (Button) this.findViewById(R.id.batch_single);
		gen_data = (Button) findViewById(R.id.gen_data);
		resetApi = (Button) findViewById(R.id.resetApi);
		initBatchAPI.setOnClickListener(this);
		batch_single.setOnClickListener(this);
		gen_data.setOnClickListener(this);
		resetApi.setOnClickListener(this);
	}

	public SignatureAPI api;
	/**
	 * Returns true only if every setup step finishes without throwing; any exception is printed
	 * and false is returned, possibly leaving api partly configured. Any earlier instance is
	 * finalized first, so each call starts from a fresh SignatureAPI.
	 */
	private boolean initAPI()
	{
		try {
			if(api != null) api.finalizeAPI();
			api = new SignatureAPI(this,null,"999999");
			InputStream inputStream = getResources().openRawResource(R.raw.test);
			// The buffer is sized from the stream's available() count and filled with a single
			// read.
			bTemplate = new byte[inputStream.available()];
			inputStream.read(bTemplate);
			inputStream.close();
			InputStream inputStream_pdf = getResources().openRawResource(R.raw.test_pdf);
			bTemplate_PDF = new byte[inputStream_pdf.available()];
			inputStream_pdf.read(bTemplate_PDF);
			inputStream_pdf.close();
			TemplateList FinalTemplateList = new TemplateList();
			// Both templates (ids 11 and 12) go into one TemplateList and are installed together
			// by setTemplates.
			Template template = new Template(11, bTemplate, "654321", null);
			FinalTemplateList.addTemplate(template);

			Template template_pdf = new Template(12, bTemplate_PDF, "123456", null);
			FinalTemplateList.addTemplate(template_pdf);

			api.setTemplates(FinalTemplateList);

			ArrayList<SignRule> ruleList = new ArrayList<SignRule>();

			// Two keyword-type rules, one per keyword string, are both given to the single batch
			// object below.
			SignRule rule = SignRule.getInstance(SignRule.SignRuleType.TYPE_KEY_WORD);
			rule.setKWRule(new SignRule.KWRule("飞机滑入前",100,100,1,1));
			ruleList.add(rule);

			SignRule rule2 = SignRule.getInstance(SignRule.SignRuleType.TYPE_KEY_WORD);
			rule2.setKWRule(new SignRule.KWRule("停机位区域内无",200,200,1,1));
			ruleList.add(rule2);

			// Id 20 is the id onClick passes to showInputDialog and the id the listener callbacks
			// receive.
			BatchSignatureObj signObj = new BatchSignatureObj(20,ruleList,"cmd526",1,2);
			signObj.Signer = new Signer("张三", "110220293221127");

			api.addBatchSignatureObj(signObj);

			api.setOnSignatureResultListener(new OnSignatureResultListener() {
				@Override
				public void onSignatureResult(int id, Bitmap bitmap) {
					ImageView imageView = new ImageView(app);
					imageView.setBackgroundColor(Color.WHITE);
					imageView.setImageBitmap(bitmap);
					new AlertDialog.Builder(app).setView(imageView).show();
				}

				@Override
				public void onDialogDismiss(int id) {
					Log.e("XSS","onDialogDismiss:"+id);
				}

				@Override
				public void onDialogCancel(int id) {

				}

				@Override
				public void onDataDeleted(int id, boolean deleted) {
					Log.e("XSS","onDataDeleted:"+id);
				}

				@Override
				public void onLowMemory() {

				}

				@Override
				public void onSignTrack(int id, String track) {
				}

				public void onBufferSaved(boolean saved){
				};
			});
			// Called last, after the templates, the batch object and the listener are all
			// registered.
			api.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public void finish(){
		if(api != null) api.finalizeAPI();
		super.finish();
	}
	
	@Override
	public void onClick(View v) {
		if(v == initBatchAPI)
		{
			if(initAPI())
			{
				Toast.makeText(this, "初始化成功！", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(this, "初始化失败！", Toast.LENGTH_SHORT).show();
			}
		}
		else if(v == batch_single)
		{
			try {
				// The logged duration covers only the showInputDialog call. If initAPI never ran,
				// api is null, and the resulting exception is only printed.
				now = System.currentTimeMillis();
				api.showInputDialog(20);
				Log.e("TestAPI","single construct time:"+(System.currentTimeMillis()-now));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(v == gen_data)
		{
			try {
				// For the batch API the datagram comes back as a list. Element i is written to
				// batch<i>.txt, so three elements produce batch0.txt, batch1.txt and batch2.txt.
				ArrayList<String> data = (ArrayList<String>) api.getUploadDataGram();
				if(data != null){
					// Creates the output directory if needed; the boolean result is not checked.
					new File(Environment.getExternalStorageDirectory()+"/anysign").mkdirs();
					for(int i=0; i<data.size(); i++){
						Log.e("dataGram"+i,data.get(i));
						FileUtils.writeByteArrayToPath(Environment.getExternalStorageDirectory()+"/anysign/batch"+i+".txt", data.get(i).getBytes());
					}
					Toast.makeText(this, "打包成功！", Toast.LENGTH_LONG).show();
				}else Toast.makeText(this, "打加密包失败", Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(v == resetApi)
		{
			// The instance built here is finalized again inside initAPI, which then configures its
			// own, so api ends up as the one initAPI set up.
			if(api != null) api.finalizeAPI();
			api = null;
			try {
				api = new SignatureAPI(app,null,null);
				if(initAPI())
					Toast.makeText(this,"已重置API！",Toast.LENGTH_LONG).show();
				else
					Toast.makeText(this, "初始化失败！", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
