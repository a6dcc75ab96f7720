/*
 * Full-screen Activity that runs one comment-writing step of a signing session. JumpActivity
 * stores the cache in a static field, because the Intent carries only the comment index, and then
 * starts the activity. onCreate hands both to the SignSessionManager, starts signing and shows the
 * manager's view. onDestroy resets the manager.
 */
package cn.org.bjca.anysign.android.api.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

//批注独立启动类,批次签批注
public class CommentActivity extends Activity {

    public SignSessionManager presenter = null;
    public static AnySignMemcache memcache;
    public static void JumpActivity(Context context, int commentId, AnySignMemcache memcache){
        CommentActivity.memcache = memcache;
        Intent commentIntent = new Intent(context, CommentActivity.class);
        commentIntent.putExtra("MassIndex", commentId);
        context.startActivity(commentIntent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bundle extras = getIntent().getExtras();
        // Bundle.getInt yields 0 when the extra is absent, so a launch that bypasses JumpActivity
        // runs comment 0.
        int commentId = extras.getInt("MassIndex");//批注序号

        presenter = SignSessionManager.getInstance(memcache);
        presenter.setCommentId(commentId);
        presenter.setContext(this);
        int result = presenter.startSigning();//开始签章流程
        // On a nonzero code the result is logged. No content view is set and the activity
        // finishes.
        if (result != 0) {	//非成功码，错误处理
            Log.e("info", "" + result);
            finish();
        } else {	//成功启动签章流程，显示指定签章页面
            View view = presenter.getView();
            setContentView(view);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on both the success path and the early-finish path, since presenter is assigned
        // before the result of startSigning is checked.
        presenter.reset();

    }

}
