package cn.org.bjca.anysign.android.R3.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

import cn.org.bjca.anysign.android.R3.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.Interface.OnRecordStatusListener;
import cn.org.bjca.anysign.android.api.core.CommentObj;
import cn.org.bjca.anysign.android.api.core.DataObj;
import cn.org.bjca.anysign.android.api.core.domain.DataType;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.android.api.plugin.PhotoObj;
import cn.org.bjca.anysign.android.api.plugin.SignPluginAPI;
import cn.org.bjca.anysign.android.api.plugin.bean.MediaType;

/**
 * The R3 form of the signing API, joined to the current one: documents, signatures and mass
 * inputs (as comments) go to a signing API, photos and recordings to the plugin API, whose data
 * is attached to the request under the object's id. Calls that fail throw with the signing API's
 * result code.
 */
public class SignatureAPI {
    public final cn.org.bjca.anysign.android.api.core.SignatureAPI api;
    public final SignPluginAPI plugin;
    public final HashMap<Integer, PhotoObj> photoObjs = new HashMap<>();
    public final HashMap<Integer, MediaObj> mediaObjs = new HashMap<>();
    public final ArrayList<Integer> saved = new ArrayList<>();
    public int recordingId;
    public boolean committed;

    public SignatureAPI(Activity activity, OnSignatureResultListener listener, String channel) {
        api = new cn.org.bjca.anysign.android.api.core.SignatureAPI(activity);
        api.setChannel(channel);
        plugin = new SignPluginAPI(activity);
        setRecordStatusListener(null);
        if (listener != null) {
            setOnSignatureResultListener(listener);
        }
    }

    private static void check(int result) throws Exception {
        if (result != cn.org.bjca.anysign.android.api.core.SignatureAPI.SUCCESS) {
            throw new Exception("result code " + result);
        }
    }

    public void setTemplate(int templateType, byte[] content, String businessId, String templateSerial) throws Exception {
        check(api.setOrigialContent(new Template(templateType, content, businessId, templateSerial)));
    }

    public void setTemplates(TemplateList templates) throws Exception {
        if (templates == null || templates.templates.isEmpty()) {
            throw new Exception("no template");
        }
        api.memcache.getOriginalContents().clear();
        api.memcache.getOriginalContents().addAll(templates.templates);
    }

    /**
     * A signature, or with a commitment a mass input, which the signing API takes as a comment.
     */
    public void addSignatureObj(SignatureObj obj) throws Exception {
        if (obj.commitment == null) {
            check(api.addSignatureObj(obj));
            return;
        }
        CommentObj comment = new CommentObj(obj.Cid, obj.SignRule, obj.Signer);
        comment.commitment = obj.commitment;
        comment.mass_dlg_type = obj.mass_dlg_type.commentInputType;
        comment.nessesary = obj.nessesary;
        check(api.addCommentObj(comment));
    }

    public void addBatchSignatureObj(BatchSignatureObj obj) throws Exception {
        check(api.addBatchSignatureObj(obj));
    }

    public void addPhotoObj(PhotoObj photoObj) {
        photoObjs.put(photoObj.id, photoObj);
    }

    public void addMediaObj(MediaObj mediaObj) {
        mediaObjs.put(mediaObj.id, mediaObj);
    }

    /**
     * Ends the setting up: inputs can be shown from now on.
     */
    public void commit() throws Exception {
        if (api.memcache.getOriginalContents().isEmpty()) {
            throw new Exception("no template");
        }
        committed = true;
    }

    public void setOnSignatureResultListener(final OnSignatureResultListener listener) {
        api.setOnSignatureResultListener(new cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener() {
            @Override
            public void onSignResult(SignResult signResult) {
                listener.onSignatureResult(signResult.signIndex, signResult.signature);
                cn.org.bjca.anysign.android.api.core.SignatureObj obj = api.findSignature(signResult.signIndex);
                if (obj instanceof SignatureObj && ((SignatureObj) obj).enableSignatureRecording && obj.Points != null) {
                    listener.onSignTrack(signResult.signIndex, obj.Points.getJsonStr());
                }
            }

            @Override
            public void onCancel(int index, SignatureType signType) {
                listener.onDialogCancel(index);
            }

            @Override
            public void onDismiss(int index, SignatureType signType) {
                listener.onDialogDismiss(index);
            }
        });
    }

    /**
     * The photo or recording data is attached under the id of the object being taken, then handed
     * on to the listener.
     */
    public void setRecordStatusListener(final OnRecordStatusListener listener) {
        plugin.setOnRecordStatusListener(new OnRecordStatusListener() {
            @Override
            public void onStartRecording() {
                if (listener != null) listener.onStartRecording();
            }

            @Override
            public void onStopRecording() {
                if (listener != null) listener.onStopRecording();
            }

            @Override
            public void onDataSaved(MediaType type, Object data) {
                if (data instanceof byte[]) {
                    DataType dataType = type == MediaType.MEDIA_TYPE_PHOTO ? DataType.IMAGE_JPEG
                            : DataType.valueOf("MEDIA_" + mediaObjs.get(recordingId).mediaFormat.toUpperCase());
                    if (api.addPicAttach(recordingId, (byte[]) data, dataType) == 0) {
                        saved.add(recordingId);
                        if (type == MediaType.MEDIA_TYPE_AUDIO) {
                            // a recording is audio in its format's container, which the data type names as video:
                            // the container's registered audio name (3gp: audio/3gpp, 3g2: audio/3gpp2)
                            String format = mediaObjs.get(recordingId).mediaFormat;
                            ArrayList<DataObj> datas = api.memcache.getDatas();
                            datas.get(datas.size() - 1).Format = "audio/" + (format.equals("3gp") ? "3gpp" : format.matches("3gp?2") ? "3gpp2" : format);
                        }
                    }
                }
                if (listener != null) listener.onDataSaved(type, data);
            }

            @Override
            public void onPermissionDenied() {
                if (listener != null) listener.onPermissionDenied();
            }
        });
    }

    /**
     * Shows the signature or mass input with this id.
     */
    public void showInputDialog(int id) throws Exception {
        if (!committed) {
            throw new Exception("not committed");
        }
        check(api.findComment(id) != null ? api.showCommentDialog(id) : api.showSignatureDialog(id));
    }

    public void takePicture(int id) throws Exception {
        PhotoObj photoObj = photoObjs.get(id);
        if (photoObj == null) {
            throw new Exception("no photo " + id);
        }
        recordingId = id;
        check(plugin.takePicture(photoObj));
    }

    public void startMediaRecording(int id, boolean showUI) throws Exception {
        MediaObj mediaObj = mediaObjs.get(id);
        if (mediaObj == null || !"audio".equals(mediaObj.mediaType)) {
            throw new Exception("no audio " + id);
        }
        recordingId = id;
        mediaObj.setShowAudioUI(showUI);
        check(plugin.startAudioRecording(mediaObj));
    }

    /**
     * True when every necessary input is written and every necessary photo and recording taken.
     */
    public boolean isReadyToUpload() {
        for (PhotoObj photoObj : photoObjs.values()) {
            if (photoObj.nessesary && !saved.contains(photoObj.id)) return false;
        }
        for (MediaObj mediaObj : mediaObjs.values()) {
            if (mediaObj.nessesary && !saved.contains(mediaObj.id)) return false;
        }
        return api.isReadyToGen() == cn.org.bjca.anysign.android.api.core.SignatureAPI.SUCCESS;
    }

    /**
     * The signing request: a String, or with a batch signature a list of them.
     */
    public Object getUploadDataGram() {
        return api.genSignRequest();
    }

    public void finalizeAPI() {
        plugin.finalizeAPI();
        api.finalizeAPI();
    }
}
