/*
 * Runs one comment signing session through a lazily built singleton shared across the process.
 * getInstance stores the memcache in a static field and, on the first call, builds the instance,
 * which takes the config manager (clearing its buffer) and the result listener from that memcache.
 * The caller sets the context and comment id; startSigning then picks the matching comment, opens
 * a CommentDialog and attaches a SignConfirmListener, which reports back through the static
 * accessors here. reset drops the singleton so that the next getInstance call builds a new one.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.Context;
import android.view.View;

import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;

public class SignSessionManager {
    public Context context;
    public CommentObj comment;
    /**
     * -1 means no comment has been chosen; a comment id is its comment's Cid plus 300.
     */
    public int commentId = -1;
    public ConfigManager config;
    public CommentDialog signCore;
    public SignResult result;

    public View view;
    public OnSignatureResultListener listener;

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    public static volatile SignSessionManager instance = null;
    public static AnySignMemcache memcache;
    public SignSessionManager()
    {
        this.config = ConfigManager.getInstance(context);
        this.config.clearBuffer();
        this.listener = memcache.getOnSignatureResultListener();
    }

    public static OnSignatureResultListener getListener(SignSessionManager manager) {
        return manager.listener;
    }

    public static CommentDialog setSignCore(SignSessionManager manager, CommentDialog signCore) {
        manager.signCore = signCore;
        return signCore;
    }

    public static SignSessionManager getInstance(AnySignMemcache memcache) {
        // The memcache is replaced on every call, even when the instance already exists.
        SignSessionManager.memcache = memcache;
        if (instance == null) {
            synchronized (SignSessionManager.class) {
                if (instance == null)
                    instance = new SignSessionManager();
            }
        }
        return instance;
    }

    public static int getCommentId(SignSessionManager manager) {
        return manager.commentId;
    }

    public static CommentObj getComment(SignSessionManager manager) {
        return manager.comment;
    }

    public static ConfigManager getConfig(SignSessionManager manager) {
        return manager.config;
    }

    public static CommentDialog getSignCore(SignSessionManager manager) {
        return manager.signCore;
    }

    public static SignResult getResult(SignSessionManager manager) {
        return manager.result;
    }

    public int startSigning() {
        // Picks the comment whose Cid is commentId less 300 (the id that showCommentDialog
        // passes). When none matches, comment keeps its earlier value.
        for (Signature c : memcache.getCommentObjs()) {
            if (c.Cid == commentId - 300) {
                comment = (CommentObj) c;
                break;
            }
        }

        // A new dialog and a new SignResult are created for each call, replacing those from any
        // earlier session.
        signCore = new CommentDialog(comment.mass_dlg_type, this.context, comment);
        result = new SignResult();
        try {
            signCore.show();
            view = CommentDialog.getRootLayout();
        }
        catch(Throwable e)
        {
            String s = e.getMessage();
            if(s != null){
                AnySignLogger.w_full(s);
            }
            //输出日志 try..catch只会捕捉异常，处理Error需要catch(Throwable)
            if(e instanceof OutOfMemoryError){
                if (listener != null) {
                    result.signIndex = commentId - 300;
                    result.signType = SignatureType.SIGN_TYPE_COMMENT;
                    result.resultCode = 31000404;
                    listener.onSignResult(result);
                }
            }
        }

        // The confirm listener is attached after show, and it is attached even when show failed.
        signCore.setOnConfirmListener(new SignConfirmListener(this));

        // Returns 0 in every case, including after a failure above.
        return 0;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public View getView() {
        return this.view;
    }

    /**
     * Clears the static instance and memcache, so getInstance has to be called again with a
     * memcache before the next session. signCore, result, listener and context stay on this
     * object.
     */
    public void reset() {
        instance = null;
        view = null;
        memcache = null;
        comment = null;
        commentId = -1;
        config = null;
    }
}
