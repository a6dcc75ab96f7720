/*
 * Small file helpers: creating directories and files under the external storage root, copying an
 * input stream into such a file, and writing or reading a whole file by absolute path.
 * Storage-root paths are plain string concatenations onto SDPATH, so directory arguments need
 * their own trailing slash. The two stream-copy methods print the stack trace on failure and
 * return whatever file they reached, while writeByteArrayToPath returns null.
 */
package cn.org.bjca.unifysdk.demo.xss;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Computed once when the class loads, with a trailing slash so names can be appended directly.
     */
    public static final String SDPATH = Environment.getExternalStorageDirectory() + "/";

    public static String getSDPATH() {
        return SDPATH;
    }

    /**
     * The mkdirs result is not checked, so the same File comes back whether the directory was
     * created, already existed or could not be made.
     */
    public static File creatSDDir(String dir) {
        File dirs = new File(SDPATH + dir);
        dirs.mkdirs();
        return dirs;
    }

    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        file.delete();
    }

    /**
     * 获取cache目录
     */
    public static String getCacheDir(Context context) {
        return context.getCacheDir() + "/";
    }

    /**
     * createNewFile leaves an existing file untouched and throws IOException if the parent
     * directory is missing, which is why the copy methods create the directory first.
     */
    public static File creatSDFile(String fileName) throws IOException {
        File file = new File(SDPATH + fileName);
        file.createNewFile();
        return file;
    }

    public static boolean isFileExist(String fileName) {
        File file = new File(SDPATH + fileName);
        return file.exists();
    }

    /**
     * Example: path "demo/" and filename "a.bin" give SDPATH + "demo/a.bin". Data is copied in
     * 1024-byte chunks until read returns -1; the input stream is not closed here, so the caller
     * still owns it.
     */
    public static File write2SDFromInput(InputStream input, String path, String filename) {
        File file = null;
        OutputStream output = null;
        try {
            creatSDDir(path);
            file = creatSDFile(path + filename);
            output = new FileOutputStream(file);
            byte buffer[] = new byte[1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static File write2SDFromInputTest(InputStream input, String path, String filename) {
        File file = null;
        OutputStream output = null;
        try {
            creatSDDir(path);
            file = creatSDFile(path + filename);
            output = new FileOutputStream(file);
            int temp;
            while ((temp = input.read()) != -1) {
                output.write(temp);
            }
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return file;
    }

    /**
     * Overwrites any existing content; returns null when the path names a directory or anything
     * else that is not a regular file, or when any step throws.
     */
    public static File writeByteArrayToPath(String path, byte[] buff) {
        File file = null;
        FileOutputStream fos = null;
        try {
            file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            if (!file.isFile()) {
                return null;
            }
            fos = new FileOutputStream(file);
            fos.write(buff);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                }
            }
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                }
            }
        }
        return file;
    }

    /**
     * The buffer is sized from available() and filled by a single read, then decoded with the
     * platform default charset.
     */
    public static String readByteArrayToPath(String path) throws IOException {
        File file = new File(path);

        FileInputStream fis = new FileInputStream(file);
        int length = fis.available();
        byte[] buffer = new byte[length];
        fis.read(buffer);
        String res = new String(buffer);
        fis.close();
        return res;
    }
}
