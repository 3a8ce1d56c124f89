// Stand-in for the FFmpeg library (com.writingminds:FFmpegAndroid), whose Android binaries can't run here.
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegExecuteResponseHandler {
    void onStart();

    void onProgress(String message);

    void onSuccess(String message);

    void onFailure(String message);

    void onFinish();
}
