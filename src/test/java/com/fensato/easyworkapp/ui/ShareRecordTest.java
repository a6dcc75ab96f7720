package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.recording.RecordingDialog;
import app.ui.binding.BaseLibraryRunner;

import com.fensato.easyworkapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Sharing the app's address, and recording, playing back and dictating on the record screen. */
@RunWith(BaseLibraryRunner.class)
public class ShareRecordTest {
    /** The link goes to the clipboard, the text to the WeChat SDK, and the QR picture into the gallery. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void linkIsCopiedSharedAndItsQrImageSaved() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareWXActivity share = Robolectric.buildActivity(ShareWXActivity.class).setup().get();
        share.binding.btnCopyUrl.performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.runoob.com/images/pulpit.jpg", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        share.binding.btnShareWx.performClick();
        share.binding.btnQrCode.performClick();
        assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast());
    }

    /** The screen and its dialog record m4a files; cancelling while it records hands the file on, and the screen plays it. */
    @Test
    public void recordingIsHandedOnAndPlayedBack() {
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        record.startButton.performClick();
        assertTrue(record.filePath, record.filePath.endsWith(".m4a") && record.recorder != null);
        record.stopButton.performClick();
        record.settingsButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecordingDialog dialog = (RecordingDialog) record.getSupportFragmentManager().findFragmentByTag("RecordingDialog");
        dialog.recordButton.performClick();
        assertTrue(dialog.isRecording());
        ((ViewGroup) dialog.getView()).getChildAt(2).performClick();
        String path = ((TextView) record.findViewById(R.id.text_path)).getText().toString();
        assertTrue(path, path.endsWith(".m4a"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        record.playButton.performClick();
        assertTrue(record.player.isPlaying());
    }

    /** Dictation through the speech service: its result (which recognised no words) lands in the result box. */
    @Test
    public void dictationResultIsShown() {
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        record.resultEdit.setText("earlier");
        record.recognizeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1]", record.results.keySet().toString());
        assertEquals("", record.resultEdit.getText().toString());
    }
}
