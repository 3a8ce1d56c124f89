// Stand-in for the FFmpeg library (com.writingminds:FFmpegAndroid), whose Android binaries can't run here.
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegLoadBinaryResponseHandler {
    void onStart();

    void onFailure();

    void onSuccess();

    void onFinish();
}
