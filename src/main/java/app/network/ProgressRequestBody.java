/*
 * Streams a file as an OkHttp request body, reading it in chunks of up to 4096 bytes and reporting
 * the running total to a ProgressListener after each chunk. Its length is the file's length, and
 * its content type falls back to application/octet-stream when none is given.
 */
package app.network;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ProgressRequestBody extends RequestBody {
    public final File file;
    public final ProgressListener listener;
    public final String mediaType;

    public ProgressRequestBody(File file,String mediaType, ProgressListener listener) {
        this.file = file;
        this.listener=listener;
        this.mediaType=mediaType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        // A null or empty media type selects the generic binary type.
        if(TextUtils.isEmpty(mediaType)){
            return  MediaType.parse("application/octet-stream");
        }
        return MediaType.parse(mediaType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Try-with-resources closes the file source even if writing to the sink fails.
        try (Source source = Okio.source(file)) {
            Buffer buf = new Buffer();
            long read;
            long total=0;
            // Example: a 10,000-byte file reads 4096, 4096 and 1808 bytes, reporting 4096, 8192
            // and 10000 out of 10000; a repeated writeTo opens the file again and restarts the
            // count at zero.
            while ((read = source.read(buf, 4096L)) != -1) {
                sink.write(buf, read);
                total+=read;
                 listener.onProgress(total, file.length());
            }

        }
    }
}
