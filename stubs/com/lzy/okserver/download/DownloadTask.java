// Stand-in for OkServer's DownloadTask: downloads one URL over OkHttp into OkDownload's folder,
// resumes with an HTTP Range request, reports to its listeners on the main thread and keeps its
// record in OkGo's DownloadManager once save() was called.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {

    private static final long REFRESH_MS = 300;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Progress progress;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    /** Counts starts, so a run left over from before a pause and restart stops writing. */
    private int runs;

    public DownloadTask(String tag, String url) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = url;
        progress.folder = OkDownload.getInstance().getFolder();
    }

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    /**
     * Works without an earlier save(), unlike OkServer, which throws IllegalStateException for a
     * task that was not saved; an unsaved task here just keeps no record.
     */
    public void start() {
        synchronized (progress) {
            int s = progress.status;
            if (s == Progress.WAITING || s == Progress.LOADING) {
                return;
            }
            if (s == Progress.FINISH && progress.filePath != null && new File(progress.filePath).exists()) {
                post(l -> l.onFinish(new File(progress.filePath), progress));
                return;
            }
            // A finished task whose file is gone starts over from zero here, while OkServer
            // reports an error for it and leaves restarting to restart().
            if (s == Progress.FINISH) {
                progress.currentSize = 0;
                progress.fraction = 0;
            }
            progress.status = Progress.WAITING;
            progress.speed = 0;
            runs++;
        }
        update();
        post(l -> l.onProgress(progress));
        OkDownload.getInstance().getThreadPool().execute(this);
    }

    public void pause() {
        boolean wasWaiting;
        synchronized (progress) {
            wasWaiting = progress.status == Progress.WAITING;
            if (!wasWaiting && progress.status != Progress.LOADING) {
                return;
            }
            progress.status = Progress.PAUSE;
            progress.speed = 0;
        }
        // A waiting task leaves the queue here; a loading one stops in run() and reports there.
        if (wasWaiting) {
            OkDownload.getInstance().getThreadPool().remove(this);
            update();
            post(l -> l.onProgress(progress));
        }
    }

    /** Stops the task, forgets its record and, if asked, deletes the downloaded file. */
    public DownloadTask remove(boolean isDeleteFile) {
        pause();
        if (isDeleteFile && progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        DownloadManager.getInstance().delete(progress.tag);
        OkDownload.getInstance().removeTask(progress.tag);
        post(l -> l.onRemove(progress));
        return this;
    }

    @Override
    public void run() {
        int run;
        synchronized (progress) {
            if (progress.status != Progress.WAITING) {
                return;
            }
            progress.status = Progress.LOADING;
            run = runs;
        }
        post(l -> l.onStart(progress));
        try {
            download(run);
        } catch (Exception e) {
            synchronized (progress) {
                if (!ownsOutcome(run)) {
                    return;
                }
                progress.status = Progress.ERROR;
                progress.speed = 0;
                progress.exception = e;
            }
            update();
            post(l -> l.onError(progress));
        }
    }

    /** True when this run is still the current one and was not paused; a pause is reported here. */
    private boolean ownsOutcome(int run) {
        if (run != runs) {
            return false;
        }
        if (progress.status == Progress.PAUSE) {
            update();
            post(l -> l.onProgress(progress));
            return false;
        }
        return true;
    }

    private void download(int run) throws IOException {
        File file = progress.filePath == null ? null : new File(progress.filePath);
        long start = file != null && file.exists() && file.length() == progress.currentSize ? progress.currentSize : 0;
        Request.Builder rb = new Request.Builder().url(progress.url);
        if (start > 0) {
            rb.header("Range", "bytes=" + start + "-");
        }
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(rb.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + progress.url);
            }
            if (response.code() != HttpURLConnection.HTTP_PARTIAL) {
                start = 0;
            }
            if (file == null) {
                String folder = progress.folder != null ? progress.folder : OkDownload.getInstance().getFolder();
                new File(folder).mkdirs();
                progress.fileName = fileName(response);
                file = new File(folder, progress.fileName);
                progress.filePath = file.getAbsolutePath();
            }
            long length = body.contentLength();
            progress.currentSize = start;
            progress.totalSize = length < 0 ? -1 : start + length;
            progress.fraction = progress.totalSize > 0 ? start * 1f / progress.totalSize : 0;
            byte[] buf = new byte[8192];
            long lastTime = System.nanoTime() / 1000000;
            long lastSize = start;
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, start > 0)) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    synchronized (progress) {
                        if (run != runs || progress.status != Progress.LOADING) {
                            break;
                        }
                        out.write(buf, 0, n);
                        progress.currentSize += n;
                    }
                    long now = System.nanoTime() / 1000000;
                    if (now - lastTime >= REFRESH_MS) {
                        progress.speed = (progress.currentSize - lastSize) * 1000 / (now - lastTime);
                        lastTime = now;
                        lastSize = progress.currentSize;
                        if (progress.totalSize > 0) {
                            progress.fraction = progress.currentSize * 1f / progress.totalSize;
                        }
                        update();
                        post(l -> l.onProgress(progress));
                    }
                }
            }
        }
        synchronized (progress) {
            if (run != runs || progress.status != Progress.LOADING) {
                ownsOutcome(run);
                return;
            }
            progress.status = Progress.FINISH;
            progress.speed = 0;
            progress.fraction = 1f;
            progress.totalSize = progress.currentSize;
        }
        update();
        final File done = file;
        post(l -> l.onProgress(progress));
        post(l -> l.onFinish(done, progress));
    }

    private String fileName(Response response) {
        String cd = response.header("Content-Disposition");
        if (cd != null) {
            Matcher m = Pattern.compile("filename=\"?([^\";]+)\"?").matcher(cd);
            if (m.find()) {
                return new File(m.group(1)).getName();
            }
        }
        HttpUrl url = response.request().url();
        String last = url.pathSegments().get(url.pathSize() - 1);
        return last.isEmpty() ? progress.tag : last;
    }

    private void update() {
        DownloadManager.getInstance().update(progress);
    }

    private interface Call {
        void on(DownloadListener l);
    }

    private void post(Call call) {
        MAIN.post(() -> {
            DownloadListener[] ls;
            synchronized (listeners) {
                ls = listeners.values().toArray(new DownloadListener[0]);
            }
            for (DownloadListener l : ls) {
                call.on(l);
            }
        });
    }
}
