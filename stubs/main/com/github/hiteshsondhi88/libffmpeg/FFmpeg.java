// Stand-in for the FFmpeg library (com.writingminds:FFmpegAndroid), whose Android binaries can't run here:
// it runs this machine's ffmpeg with the same arguments and answers on the main thread.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static final String BINARY = "/usr/bin/ffmpeg";
    private static FFmpeg instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile Process process;

    public static FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * Answers at once from whether the binary is executable, whereas the library loads its binary
     * in the background and throws when the device is unsupported.
     */
    public void loadBinary(FFmpegLoadBinaryResponseHandler handler) {
        handler.onStart();
        if (new File(BINARY).canExecute()) {
            handler.onSuccess();
        } else {
            handler.onFailure();
        }
        handler.onFinish();
    }

    /**
     * Starts even while a command is running, whereas the library throws
     * FFmpegCommandAlreadyRunningException in that case.
     */
    public void execute(String[] cmd, final FFmpegExecuteResponseHandler responseHandler) {
        List<String> command = new ArrayList<>();
        command.add(BINARY);
        command.addAll(Arrays.asList(cmd));
        final ProcessBuilder builder = new ProcessBuilder(command)
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                .redirectErrorStream(true);
        try {
            process = builder.start();
        } catch (Exception e) {
            process = null;
            responseHandler.onStart();
            responseHandler.onFailure(e.getMessage());
            responseHandler.onFinish();
            return;
        }
        responseHandler.onStart();
        final Process running = process;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder output = new StringBuilder();
                int exit;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(running.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        final String message = line;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                responseHandler.onProgress(message);
                            }
                        });
                    }
                    exit = running.waitFor();
                } catch (Exception e) {
                    exit = -1;
                }
                final boolean success = exit == 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (process == running) {
                            process = null;
                        }
                        if (success) {
                            responseHandler.onSuccess(output.toString());
                        } else {
                            responseHandler.onFailure(output.toString());
                        }
                        responseHandler.onFinish();
                    }
                });
            }
        }).start();
    }

    public boolean isFFmpegCommandRunning() {
        return process != null;
    }

    public boolean killRunningProcesses() {
        Process running = process;
        process = null;
        if (running != null) {
            running.destroy();
        }
        // Always returns true, whereas the library returns false when there is no task to cancel.
        return true;
    }
}
