/*
 * Replaces the WebView's download handling with an AgentWeb DefaultDownloadImpl whose files are
 * saved under AppConfig.downloadDir. bindAgentWebSupport must run before setDownloader, because
 * setDownloader reads the bound AgentWeb's permission interceptor. Each download URL becomes a
 * request with quick progress callbacks, a visible indicator, three retries, auto-open without an
 * MD5 check, and a blocking timeout. taskEnqueue then enqueues that request with a listener whose
 * overrides only defer to the adapter's defaults.
 */
package app.jsbridge;

import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadingListener;
import com.download.library.Extra;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebListenerManager;

import app.res.config.AppConfig;

import java.io.File;

/**
 * 用 DefaultDownloadImpl 实现文件下载的 AgentWeb 设置
 */
public class DownloadWebSettings extends AbsAgentWebSettings {
    public AgentWeb agentWeb;

    @Override
    public void bindAgentWebSupport(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    @Override
    public WebListenerManager setDownloader(android.webkit.WebView view, android.webkit.DownloadListener downloadListener) {
        // The incoming downloadListener is not used; the custom implementation is passed instead.
        // The view's context must be an Activity for the cast to succeed.
        return super.setDownloader(view, new com.just.agentweb.DefaultDownloadImpl((android.app.Activity) view.getContext(), view, agentWeb.getPermissionInterceptor()) { // 传入 AgentWeb 的权限控制
            @Override
            public com.download.library.ResourceRequest createResourceRequest(String url) {
                // The download root is set again each time a request is created, so it follows the
                // current AppConfig.downloadDir.
                com.download.library.Runtime.getInstance().setDownloadDir(new File(AppConfig.downloadDir), "EasyWorkApp_tfscjg");  // 设置下载根目录

                return DownloadImpl.getInstance()
                        .with(view.getContext().getApplicationContext())
                        .url(url)
                        .quickProgress()// 支持快速进度监听
                        .setEnableIndicator(true)
                        .autoOpenIgnoreMD5()
                        .setRetry(3)   // 下载异常，自动重试次数
                        .target(new File(AppConfig.downloadDir))
                        .setBlockMaxTime(100000);   // 配置堵塞超时时间
            }

            @Override
            public void taskEnqueue(com.download.library.ResourceRequest request) {
                // 监听下载进度
                request.enqueue(new DownloadListenerAdapter() {
                    @DownloadingListener.MainThread
                    @Override
                    public void onProgress(String url, long downloaded, long total, long bytesPerSecondSpeed) {
                        super.onProgress(url, downloaded, total, bytesPerSecondSpeed);
                    }

                    @Override
                    public boolean onResult(Throwable throwable, android.net.Uri path, String url, Extra extra) {
                        return super.onResult(throwable, path, url, extra);
                    }

                    @Override
                    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
                        super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);
                    }
                });
            }
        });
    }
}
