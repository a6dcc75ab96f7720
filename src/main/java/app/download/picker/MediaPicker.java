/*
 * Picks files or images, or captures photos or video, and returns them as local Files through a
 * PickCallback. Each picker builds an Intent and launches it with IntentLauncher, so the activity
 * passed in must be a FragmentActivity. Returned Uris are turned into paths by UriUtils.getPath.
 * Images above 512 KB are compressed with Luban into AppConfig.imageDir: one after another through
 * compressAll and compressOne for multiple results, or through compressImage for a single one. In
 * multiple mode the answer arrives through onFilesPicked, otherwise through onFilePicked, and null
 * stands for nothing usable.
 */
package app.download.picker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.util.StringUtils;
import app.util.ToastUtils;
import app.res.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 文件或图片选择器
 */
public class MediaPicker {

    @SuppressLint("CheckResult")
    public static void pickFile(Activity context, String mimeType, Boolean allowMultiple, PickCallback callback) {
        Intent mediaIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // An empty or null mimeType opens the picker for any type; CATEGORY_OPENABLE limits
        // results to content that can be opened as a stream.
        mediaIntent.setType(TextUtils.isEmpty(mimeType) ? "*/*" : mimeType);
        mediaIntent.addCategory(Intent.CATEGORY_OPENABLE);
        if (allowMultiple) {
            mediaIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent chooserIntent = Intent.createChooser(mediaIntent, "Select a File to Upload");
        // resultCode is not read; only the returned Intent decides the outcome, and a result
        // without data ends in a null callback.
        IntentLauncher.create((FragmentActivity) context).startForResult(chooserIntent, (resultCode, data) -> {
            if (allowMultiple) {
                // 获取多个
                if (data != null && data.getData() != null) {
                    // A single selection comes back in getData() even in multiple mode, so it is
                    // checked before ClipData and wrapped in a one-item list. An unresolvable path
                    // or a missing file gives null instead.
                    Uri uri1 = data.getData();
                    String path = UriUtils.getPath(context.getApplicationContext(), uri1);
                    if (path != null) {
                        File file1 = new File(path);
                        if (file1.exists()) {
                            List<File> fileList = new ArrayList<>();
                            fileList.add(file1);
                            callback.onFilesPicked(fileList);
                            return;
                        }
                    }
                    callback.onFilesPicked(null);
                } else if (data != null && data.getClipData() != null) {
                    ClipData clipData = data.getClipData();
                    List<File> fileList = new ArrayList<>();
                    // Items whose path is empty or whose file does not exist are skipped silently,
                    // so the list can reach the callback empty rather than null.
                    for (int index = 0; index < clipData.getItemCount(); index++) {
                        Uri uri = clipData.getItemAt(index).getUri();
                        String path = UriUtils.getPath(context.getApplicationContext(), uri);
                        if (StringUtils.isEmpty(path))
                            continue;
                        File file1 = new File(path);
                        if (file1.exists()) {
                            fileList.add(file1);
                        }
                    }
                    callback.onFilesPicked(fileList);
                } else {
                    callback.onFilesPicked(null);
                }
            } else {
                //只获取1个
                if (data != null && data.getData() != null) {
                    Uri uri1 = data.getData();
                    if (uri1 != null) {
                        String path = UriUtils.getPath(context.getApplicationContext(), uri1);
                        if (path != null) {
                            File file1 = new File(path);
                            if (file1.exists()) {
                                callback.onFilePicked(file1);
                            } else {
                                callback.onFilePicked(null);
                            }
                        } else {
                            callback.onFilePicked(null);
                        }
                    }
                } else {
                    callback.onFilePicked(null);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    public static void pickImage(Activity context, Boolean allowMultiple, PickCallback callback) {
        //获取图片，兼容低版本
        Intent mediaIntent = new Intent(Intent.ACTION_GET_CONTENT);
        mediaIntent.setType("image/*");
        if (allowMultiple) {
            mediaIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        IntentLauncher.create((FragmentActivity) context).startForResult(mediaIntent, (resultCode, data) -> {
            if (allowMultiple) {
                // 获取多个
                if (data != null && data.getData() != null) {
                    // A single image in multiple mode still goes through compressAll, so the
                    // result arrives as a list.
                    String path = UriUtils.getPath(context, data.getData());
                    if (!StringUtils.isEmpty(path)) {
                        String[] photoFileArray = {path};
                        ToastUtils.show("图片处理中...");
                        compressAll(context, new CompressCallback() {
                            @Override
                            public void onCompressed(List<File> fileList) {
                                //返回
                                callback.onFilesPicked(fileList);
                            }

                            @Override
                            public void onError(Throwable e) {
                                callback.onFilesPicked(null);
                            }
                        }, new ArrayList<File>(), photoFileArray);
                    }
                } else if (data != null && data.getClipData() != null) {
                    ClipData clipData = data.getClipData();
                    List<String> pathList = new ArrayList<>();
                    for (int index = 0; index < clipData.getItemCount(); index++) {
                        Uri uri = clipData.getItemAt(index).getUri();
                        String path = UriUtils.getPath(context, uri);
                        if (!StringUtils.isEmpty(path)) {
                            pathList.add(path);
                        }
                    }
                    // With no resolvable path there is nothing to compress, and compressAll needs
                    // at least one path.
                    if (pathList.isEmpty()) {
                        callback.onFilesPicked(null);
                        return;
                    }
                    String[] photoFileArray = pathList.toArray(new String[0]);
                    ToastUtils.show("图片处理中...");
                    compressAll(context, new CompressCallback() {
                        @Override
                        public void onCompressed(List<File> newFileList) {
                            //返回
                            callback.onFilesPicked(newFileList);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onFilesPicked(null);
                        }
                    }, new ArrayList<File>(), photoFileArray);
                } else {
                    callback.onFilesPicked(null);
                }
            } else {
                // 只获取1个
                if (data != null && data.getData() != null) {
                    String path = UriUtils.getPath(context, data.getData());
                    if (!StringUtils.isEmpty(path)) {
                        // Compression decides the result: files up to 512 KB come back unchanged,
                        // and larger ones come back after Luban finishes.
                        compressImage(context, path, callback);
                    } else {
                        callback.onFilePicked(null);
                    }
                } else {
                    callback.onFilePicked(null);
                }
            }
        });
    }

    /**
     * Compresses the paths one after another. Each success removes the head path, appends its
     * result to newFileList and calls compressAll again with the rest, until none remain. For
     * example, three paths give three rounds and a list of three files in input order. The first
     * error stops the batch and is reported only through onError. photoFileArray must hold at
     * least one path, since get(0) is read first.
     */
    public static void compressAll(Context context, CompressCallback callback, List<File> newFileList, String... photoFileArray) {
        // A mutable copy is needed because the list from Arrays.asList alone doesn't support
        // remove.
        List<String> photoList = new ArrayList<>(Arrays.asList(photoFileArray));
        compressOne(context, photoList.get(0), new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                photoList.remove(0);
                newFileList.add(file);
                if (photoList.size() == 0) {
                    callback.onCompressed(newFileList);
                } else {
                    compressAll(context, callback, newFileList, photoList.toArray(new String[photoList.size()]));
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    public static void compressOne(Context context, String photoFile, OnCompressListener compressListener) {
        File photo = new File(photoFile);
        File imageDir = new File(AppConfig.imageDir);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        // 1024 * 512 = 524288 bytes. A file at or below that size, including a missing file whose
        // length() is 0, goes straight to onSuccess without compression.
        if (photo.length() > 1024 * 512) {
            // Luban writes into imageDir, which is created above. Its filter is false for empty
            // paths and for names ending in .gif in any letter case, which keeps those out of
            // compression.
            Luban.with(context.getApplicationContext())
                    .load(photo)
                    .ignoreBy(100)
                    .setTargetDir(AppConfig.imageDir)
                    .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                    .setCompressListener(compressListener).launch();
        } else {
            compressListener.onSuccess(photo);
        }
    }

    /**
     * Single-image counterpart of compressOne with the same 512 KB threshold and Luban setup, but
     * it reports through onFilePicked and passes null, followed by a toast, when compression
     * fails.
     */
    public static void compressImage(Context context, String imagePath, PickCallback callback) {
        File imageDir = new File(AppConfig.imageDir);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        File image = new File(imagePath);
        //如果图片大于512kb，压缩
        if (image.length() > 1024 * 512) {
            //压缩
            Luban.with(context.getApplicationContext())
                    .load(imagePath)
                    .ignoreBy(100)
                    .setTargetDir(AppConfig.imageDir)
                    .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            ToastUtils.show("图片处理中...");
                        }

                        @Override
                        public void onSuccess(File file) {
                            callback.onFilePicked(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onFilePicked(null);
                            ToastUtils.show("图片压缩失败");
                        }
                    }).launch();
        } else {
            callback.onFilePicked(new File(imagePath));
        }
    }

    public static Uri toUri(Context context, File photoFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photoFile);
        } else {
            return Uri.fromFile(photoFile);
        }
    }

    /**
     * Writes the bitmap as a full-quality JPEG named scan_<current millis>.jpg in imageDir and
     * returns its absolute path, or null if an IOException occurs.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File imageDir = new File(AppConfig.imageDir);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        File photo = new File(AppConfig.imageDir, "scan_" + System.currentTimeMillis() + ".jpg");
        try {
            if (!photo.exists()) {
                photo.createNewFile();
            }
            FileOutputStream stream = new FileOutputStream(photo);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return photo.getAbsolutePath();
    }


    /**
     * Creates an empty .png file in imageDir first, so the camera has a target to write into
     * through EXTRA_OUTPUT.
     */
    public static void takePhoto(Activity context, Boolean allowMultiple, PickCallback callback) {

        File imageDir = new File(AppConfig.imageDir);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        //新建一个相片文件
        File photo = new File(AppConfig.imageDir, System.currentTimeMillis() + ".png");
        try {
            if (!photo.exists()) {
                photo.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        //调用相机拍摄照片
        Uri photoUri = toUri(context, photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        IntentLauncher.create((FragmentActivity) context).startForResult(intent, (resultCode, data) -> {
            if (allowMultiple) {
                // A canceled capture deletes the placeholder file; any other result code is taken
                // to mean a photo was written at that path.
                if (resultCode == Activity.RESULT_CANCELED) {
                    photo.delete();
                    callback.onFilesPicked(null);
                } else {
                    String path = photo.getAbsolutePath();
                    if (StringUtils.isEmpty(path)) {
                        callback.onFilesPicked(null);
                        return;
                    }
                    List<File> newFileList = new ArrayList<>();
                    String[] photoFileArray = {path};
                    // compressAll appends into newFileList, so the callback returns the same list
                    // it receives as fileList.
                    compressAll(context, new CompressCallback() {
                        @Override
                        public void onCompressed(List<File> fileList) {
                            callback.onFilesPicked(newFileList);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onFilesPicked(null);
                        }
                    }, newFileList, photoFileArray);
                }
            } else {
                if (resultCode == Activity.RESULT_CANCELED) {
                    photo.delete();
                    callback.onFilePicked(null);
                } else {
                    String path = photo.getAbsolutePath();
                    if (StringUtils.isEmpty(path)) {
                        callback.onFilePicked(null);
                        return;
                    }
                    compressImage(context, path, callback);
                }
            }
        });
    }


    /**
     * Follows the same placeholder-then-capture flow as takePhoto, but for an .mp4 in videoDir and
     * with no compression; the result always goes to onFilePicked.
     */
    public static void recordVideo(Activity context, PickCallback callback) {

        File videoDir = new File(AppConfig.videoDir);
        if (!videoDir.exists()) {
            videoDir.mkdir();
        }
        //新建一个视频文件
        File video = new File(AppConfig.videoDir, System.currentTimeMillis() + ".mp4");
        try {
            if (!video.exists()) {
                video.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        //调用相机拍摄录像
        Uri videoUri = toUri(context, video);
        // The EXTRA_VIDEO_QUALITY value 0 set below asks for low quality.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        //录像质量
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        //将捕获的视频的存储在指定的路径下
        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);

        IntentLauncher.create((FragmentActivity) context).startForResult(intent, (resultCode, data) -> {
            // Cancelling deletes the empty placeholder, so no zero-length .mp4 is left behind.
            if (resultCode == Activity.RESULT_CANCELED) {
                video.delete();
                callback.onFilePicked(null);
            } else {
                String path = video.getAbsolutePath();
                if (StringUtils.isEmpty(path)) {
                    callback.onFilePicked(null);
                    return;
                }
                callback.onFilePicked(new File(video.getAbsolutePath()));
            }
        });
    }

    /**
     * Reports the outcome of compressAll: either the full list of compressed files or the first
     * error.
     */
    public interface CompressCallback {
        void onCompressed(List<File> fileList);

        void onError(Throwable e);
    }

    /**
     * Multiple-mode pickers answer through onFilesPicked, while single-mode ones and recordVideo
     * answer through onFilePicked; null means nothing usable was returned.
     */
    public interface PickCallback {
        void onFilesPicked(List<File> fileList);

        void onFilePicked(File file);
    }
}
