/*
 * Static helpers for the app's file work: clearing caches, deleting file trees, Base64 conversion,
 * building file names, and saving images and videos. saveImageFromUrl reads bytes on a new thread,
 * from disk through readFileBytes or from the network through downloadBytes. insertImageBytes then
 * writes those bytes into MediaStore, and the result arrives through Callback. saveVideoFromUrl
 * downloads into AppConfig.appDir. saveBitmapToGallery writes a JPEG to a Downloads subfolder,
 * copies it into MediaStore and deletes its own copy. buildFileName supplies the name in all of
 * these save paths.
 */
package app.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.lzy.okgo.utils.IOUtils;

import app.util.StringUtils;
import app.util.ToastUtils;
import app.res.config.AppConfig;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件操作工具类
 */
public class FileUtils2 {

    /**
     * Log tag used by the error log in saveVideoFromUrl.
     */
    public static String logTag = "视频=>";


    //base64 转bitmap
    public static Bitmap decodeBase64Bitmap(String base64)
    {
        try {
            // Invalid Base64 throws and is caught, returning null; valid Base64 that is not an
            // image also gives null, from BitmapFactory.
            byte[] bitmapArray = Base64.decode(base64, Base64.NO_WRAP);
            return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        }catch (Exception ex)
        {
            return null;
        }
    }

    /**
     * 清除app缓存
     */
    public static void clearCache(Context activity) {
        try {
            // 清除webview缓存
            File file = activity.getCacheDir();
            // Removes the cache directory itself, not only its contents; the boolean result is
            // ignored.
            deleteRecursively(file);
            // deleteDatabase returns false when the named database does not exist, so these calls
            // do not fail when there is nothing to remove.
            activity.deleteDatabase("webview.db");
            activity.deleteDatabase("webviewCache.db");
            // 清除数据缓存
            activity.getSharedPreferences("easy_work_app", Context.MODE_PRIVATE).edit()
                    .clear().commit();
            activity.getSharedPreferences("easy_work_app", Context.MODE_PRIVATE).edit()
                    .clear().commit();
            // The files directory is also removed as a whole, in the same way as the cache
            // directory.
            file = activity.getFilesDir();
            deleteRecursively(file);
            // This toast shows whenever no exception escaped, so it also appears when a deletion
            // returned false without throwing.
            Toast.makeText(activity, "缓存清除完成", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "清除缓存失败", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * 不删除该目录及其子目录，仅删除其中（含子目录中）的文件；传入文件时直接删除该文件
     */
    public static void deleteContents(File root) {
        // Directories are kept at every level: the recursion empties subfolders but does not
        // delete them, so a tree a/b/c.txt ends as an empty a/b.
        if (root != null && root.isDirectory()) {
            String[] list = root.list();
            for (int i = 0; i < list.length; i++) {

                File f = new File(root, list[i]);
                if (f.isDirectory()) {

                    deleteContents(f);
                } else {

                    f.delete();
                }
            }

        } else if (root != null && root.isFile()) {
            root.delete();
        }
    }


    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param dir 将要删除的文件目录
     * @return boolean Returns "true" if all deletions were successful. If a deletion fails, the method stops attempting to delete and returns "false".
     */
    public static boolean deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Reached for plain files and for directories whose children were all removed, because
        // File.delete only removes empty directories; the first failing child stops the walk.
        return dir.delete();
    }

    public static String fileToBase64(File file) {
        if (file == null) return "";
        // A null file gives an empty string, while pathToBase64(null) gives null.
        return pathToBase64(file.getAbsolutePath());
    }


    /**
     * 文件转换成base64编码
     */
    public static String pathToBase64(String filePath) {
        if (filePath == null) return null;
        String base64 = null;
        InputStream in = null;
        ByteArrayOutputStream outputStream = null;
        try {
            in = new FileInputStream(filePath);
            outputStream = new ByteArrayOutputStream();
            int bufLen;
            // Allocates an 8,388,608-byte read buffer on each call, whatever the file size.
            byte[] buffer = new byte[8 * 1024 * 1024];
            while ((bufLen = in.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bufLen);
            }
            byte[] bytes = outputStream.toByteArray();
            // DEFAULT inserts a line break every 76 characters, unlike the NO_WRAP decoding in
            // decodeBase64Bitmap.
            byte[] bytes64 = Base64.encodeToString(bytes, Base64.DEFAULT).getBytes();
            base64 = new String(bytes64);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) IOUtils.closeQuietly(in);
            if (outputStream != null) IOUtils.closeQuietly(outputStream);
        }
        // Null both for a null path and for any read or encode exception.
        return base64;
    }


    /**
     * 构建文件名称，文件名为空时以当前时间命名；文件名已含"."时返回 null
     */
    public static String buildFileName(String fileName, String extName) {
        // The timestamp has one-second resolution, so two unnamed saves within the same second get
        // the same name.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String _fileName = "";
        if (StringUtils.isEmpty(fileName)) {
            // Example: an empty fileName with extName "jpg" gives a 14-digit timestamp plus
            // ".jpg"; an extName of ".jpg" is used unchanged.
            if (!TextUtils.isEmpty(extName)) {
                if (!extName.contains("."))
                    extName = "." + extName;
            } else {
                ToastUtils.showToast("请提供文件后缀");
                return null;
            }

            _fileName = dateFormat.format(new Date())
                    + extName;
        } else {
            // Names that already contain a dot are rejected with null rather than stripped;
            // ("photo", "png") gives "photo.png", but ("photo.jpg", ".jpg") gives null.
            if (fileName.contains("."))
                return null;
            if (!extName.contains("."))
                extName = "." + extName;
            _fileName = fileName + extName;
        }
        return _fileName;
    }

    /**
     * 根据路径获取文件的字节数组
     */
    public static byte[] readFileBytes(String filePath) throws IOException {
        // Unlike pathToBase64, IO errors here propagate to the caller.
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(filePath));
        ByteArrayOutputStream bout = new ByteArrayOutputStream(1024);
        byte[] temp = new byte[2048];
        int size = 0;
        while ((size = in.read(temp)) != -1) {
            bout.write(temp, 0, size);
        }
        in.close();
        return bout.toByteArray();
    }

    /**
     * 获取文件媒体类型
     */
    public static String getMimeType(File file) {
        MimeTypeMap mtm = MimeTypeMap.getSingleton();
        String path = file.getAbsolutePath();
        // The last dot in the whole path is used, so /x/a.tar.gz yields gz; with no dot the result
        // is null, and MimeTypeMap also returns null for an unknown extension.
        int endIndex = path.lastIndexOf(".");
        if (endIndex < 0) {
            return null;
        }
        String extName = path.substring(endIndex + 1);
        return mtm.getMimeTypeFromExtension(extName);
    }

    /**
     * 根据URL下载文件，返回其字节数组
     */
    public static byte[] downloadBytes(String imgUrl) throws IOException {
        URL url = new URL(imgUrl);
        //打开连接
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        //指定请求方式，要大写
        conn.setRequestMethod("GET");
        // Only the connect timeout is set here; no read timeout is configured.
        conn.setConnectTimeout(4000);
        // try-with-resources closes the stream and finally disconnects, on success or failure; an
        // HTTP error status makes getInputStream throw an IOException to the caller.
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] temp = new byte[2048];
            int size = 0;
            while ((size = in.read(temp)) != -1) {
                bout.write(temp, 0, size);
            }
            return bout.toByteArray();
        } finally {
            conn.disconnect();
        }
    }


    /**
     * 读取文本文件内容（各行直接拼接，不保留换行）
     */
    public static String readTextFile(String filePath) {
        StringBuilder content = new StringBuilder();
        try {
            File checkFile = new File(filePath);
            FileReader reader = new FileReader(checkFile);
            BufferedReader br = new BufferedReader(reader);
            String line = "";
            while ((line = br.readLine()) != null) {
                content.append(line);
            }
            reader.close();
            br.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A missing or unreadable file yields an empty string, the same as an empty file.
        return content.toString();
    }

    /**
     * 保存本地图片到相册
     */
    public static void saveResourceImage(Context context, int imageId,
                                         String savetoRoot) {
        // decodeResource returns null for resources it cannot decode as a bitmap; then nothing is
        // saved and no toast is shown.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                imageId);
        if (bitmap != null)
            saveBitmapToGallery(context, bitmap, savetoRoot);
    }


    /**
     * 保存图片到相册
     */
    public static void saveBitmapToGallery(Context ctx, Bitmap bitmap, String title) {
        boolean success = false;
        // The title becomes the base name: "poster" gives poster.jpg, and an empty title gives a
        // timestamp name.
        String fileName = buildFileName(title, ".jpg");
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + "LS";

        File appDir = new File(path);
        // mkdir creates only the last level, so the public Downloads directory must already exist.
        if (!appDir.exists())
            appDir.mkdir();
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fout = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; compress returns false on failure, and that
            // value decides the toast below.
            success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            fout.close();
            try {
                // insertImage reads the file and adds a new MediaStore image, so the local copy
                // can be deleted afterwards; a FileNotFoundException here marks the save as
                // failed.
                MediaStore.Images.Media.insertImage(ctx.getContentResolver(), file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                success = false;
                e.printStackTrace();
            }
            Uri uri = Uri.fromFile(file);
            ctx.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (success)
                ToastUtils.showToast("图片已保存至相册");
            else
                ToastUtils.showToast("图片保存失败");
            // The file in the LS folder is removed whether or not the save succeeded.
            file.delete();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }


    /**
     * 保存图片到本地
     *
     * @param path     文件路径或者url路径
     * @param fileName 文件名称
     */
    public static void saveImageFromUrl(Context context, final String path, final String fileName, Callback callback) {
        // This validation failure calls the callback on the caller's thread; all other results are
        // delivered on the new thread, so callbacks that touch views must switch to the UI thread.
        if (StringUtils.isEmpty(path)) {
            ToastUtils.showToast("请提供保存文件地址");
            callback.onResult(null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = null;
                    if (path.indexOf("http://") == -1 && path.indexOf("https://") == -1) {
                        bytes = readFileBytes(path);
                    } else {
                        bytes = downloadBytes(path);
                    }
                    String savePath = insertImageBytes(context, bytes, fileName);
                    callback.onResult(savePath);
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onResult(null);
                }
            }
        }).start();
    }

    /**
     * 保存视频到本地
     */
    public static String saveVideoFromUrl(String url, String fileName, String extension) {
        byte[] bytes = null;
        try {
            if (url.indexOf("http://") == -1 && url.indexOf("https://") == -1) {
                return null;
            } else {
                bytes = downloadBytes(url);
            }
            // extension may be given with or without the dot, "mp4" or ".mp4"; a fileName that
            // already has a dot returns null even though the bytes were already downloaded.
            fileName = FileUtils2.buildFileName(fileName, extension);
            if (fileName == null) return null;
            File filePath = new File(AppConfig.appDir);
            if (!filePath.exists()) filePath.mkdirs();
            String savePath = filePath + File.separator + fileName;
            // An existing file with the same name is replaced.
            File TestFile = new File(savePath);
            if (TestFile.exists())
                TestFile.delete();
            try {
                TestFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            try (FileOutputStream fos = new FileOutputStream(TestFile)) {
                fos.write(bytes, 0, bytes.length);
                fos.flush();
            }
            // The returned path is AppConfig.appDir joined with the built name, for example
            // appDir/clip.mp4 for ("clip", "mp4").
            return savePath;
        } catch (IOException e) {
            Log.e(logTag, "base64转换为视频异常", e);
            return null;
        }
    }

    /**
     * 将图片字节写入系统相册
     */
    public static String insertImageBytes(Context context, byte[] bytes, String fileName) {
        // The display name ends in .jpg unless buildFileName returns null for a dotted name; the
        // MIME type is image/jpeg in both cases.
        String localFileName = FileUtils2.buildFileName(fileName, ".jpg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, localFileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert returns null when the provider does not create the row; the method then returns
        // null without writing.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            try {
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    out.write(bytes);
                }
                context.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                // Returns the path part of the content URI, not a filesystem path.
                return uri.getPath();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 保存结果回调
     */
    public interface Callback {
        /**
         * @param path 保存后的路径，失败时为 null
         */
        void onResult(String path);
    }

}
