/*
 * Callback that receives the bytes written so far and the total file size while
 * ProgressRequestBody streams an upload.
 */
package app.network;

public interface ProgressListener {

   void onProgress(long progress, long total);

}
