/*
 * Worker thread that checks the whole signature name by handwriting recognition. It reads the
 * stroke string from the touch view, rejects writing that is too short or attempts made with no
 * network, and sends the rest to OCR with the expected signName. The outcome is posted to
 * signNameHandler.
 */
package cn.org.bjca.anysign.core;

public final class OcrThread extends Thread {

	private BJCAAnySignAbsSingleInputApi api;

	public OcrThread(BJCAAnySignAbsSingleInputApi api) {
		super();
		this.api = api;
	}

	@Override
	public final void run() {
		synchronized (this) {
			StringBuilder stringBuilder = BJCAAnySignAbsSingleInputApi.getTouchView(api)
					.getStrings();
			// Stroke data shorter than 10 characters counts as too little writing and is reported
			// as message 3, the same message as a mismatch.
			if (stringBuilder.length() < 10) {
				api.signNameHandler.sendEmptyMessage(3);
				return;
			}
			// Appends the fixed trailer "-1,0,-1,-1" after the strokes, as SignatureMessageHandler
			// case 6 also does before recognition.
			stringBuilder.append("-1,0,").append("-1,").append("-1");
			if (!BJCAAnySignOCRObj.getSingleton().isNetworkAvailable(
					BJCAAnySignAbsSingleInputApi.getContext(api))) {
				api.signNameHandler.sendEmptyMessage(2);
				return;
			}
			BJCAAnySignAbsSingleInputApi.setRecognitionResult(api,
					BJCAAnySignOCRObj.getSingleton().recognition(stringBuilder,
							BJCAAnySignAbsSingleInputApi.getSignatureObj(api).signName));

			if (BJCAAnySignAbsSingleInputApi.getRecognitionResult(api).equals("0")) {
				// On a match during video recording, recording is stopped first. The listener then
				// receives the recorded file, and message 1 is posted only after that.
				if (BJCAAnySignAbsSingleInputApi.isRecordingVideo(api)) {
					if (BJCAAnySignAbsSingleInputApi.getVideoRecorder(api) != null) {
						BJCAAnySignAbsSingleInputApi.getVideoRecorder(api).stopVideo();
					}
					if (BJCAAnySignAbsSingleInputApi.getVideoListener(api) != null
							&& BJCAAnySignAbsSingleInputApi.getVideoRecorder(api) != null) {
						BJCAAnySignAbsSingleInputApi
								.getVideoListener(api).onVideoConfirm(
								BJCAAnySignAbsSingleInputApi.getVideoRecorder(api)
										.ReadFile());
					}
				}

				api.signNameHandler
						.sendEmptyMessage(1);
			} else {
				api.signNameHandler.sendEmptyMessage(3);
			}
			return;
		}

	}
}
