/*
 * Downloads a single URL into a file while showing a horizontal, non-cancelable ProgressDialog.
 * Callers configure the shared instance through chained setters (context, target path, URL, title,
 * listener) and then call start. start shows the dialog and subscribes to a Retrofit download on
 * the RxJava io scheduler. The background code streams the body to disk and reports through
 * handler messages: what 0 carries progress in arg1, 1 means success, and -1 carries an error text
 * in obj. Because every field lives on the one instance, a second configuration replaces the URL,
 * file and listener used by the handler for any download still running.
 */
package net.obdera.video.app2;

import app.util.FileUtils;
import app.util.ToastUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import net.obdera.video.api.RetrofitService;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class FileDownloader {
    private String url;
    private File targetFile;
    private Context context;
    private ProgressDialog progressDialog;
    private static final FileDownloader instance = new FileDownloader();
    /**
     * Used as the dialog title when setTitle is not called.
     */
    private String title = "正在下载";
    private DownloadListener listener;
    /**
     * Built without an explicit Looper, so it binds to the thread that first loads this class.
     * That thread must have a Looper, usually the main thread, and all listener callbacks and
     * dialog updates run there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onSuccess(targetFile);
                    }
                    break;
                case 0:
                    int progress = msg.arg1;
                    progressDialog.setProgress(progress);
                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                    break;

                case -1:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The partial file is deleted before the listener hears of the failure, and
                    // the error is also shown as a toast.
                    FileUtils.deleteFile(targetFile);
                    String error = (String) msg.obj;

                    if (error == null) {
                        error = "未知错误";
                    }
                    if (listener != null) {
                        listener.onError(error);
                    }
                    ToastUtils.show(context, error);
                    break;
            }
            return false;
        }
    });

    private FileDownloader() {
    }

    /**
     * Truncates the target file, copies the stream in 8 KB chunks and posts a progress message
     * after each chunk. On an exception it posts its own -1 message with the exception text and
     * returns false. Both streams are closed in all cases.
     */
    private boolean writeToFile(InputStream inputStream, long total) {
        FileOutputStream fileOutputStream = null;
        try {
            int count = 0;
            byte[] bytes = new byte[8192];
            fileOutputStream = new FileOutputStream(targetFile, false);

            int read;
            while ((read = inputStream.read(bytes)) != -1) {
                fileOutputStream.write(bytes, 0, read);
                count += read;
                Message message = handler.obtainMessage();
                message.what = 0;
                // Percentage of bytes received so far: for example 4096 of 8192 bytes gives 50. An
                // unknown length, where contentLength is -1, always reports 0.
                message.arg1 = total > 0 ? (int) (count * 100.0F / total) : 0;
                handler.sendMessage(message);
            }

            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Message message = handler.obtainMessage();
            message.what = -1;
            message.obj = e.getMessage();
            handler.sendMessage(message);

            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    public static FileDownloader getInstance() {
        return instance;
    }

    /**
     * Replaces any dialog still showing. setCancelable(false) keeps the user from closing it while
     * the download runs.
     */
    private void showProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(context);

        progressDialog.setProgress(0);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(this.title);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The subscription uses only subscribeOn(io) with no observeOn, so both consumers run on a
     * background thread. That is why every result is posted through the handler instead of
     * touching UI directly.
     */
    private void download() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://download.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        retrofit
                .create(RetrofitService.class)
                .download(url)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Response<ResponseBody>>() {
                    @Override
                    public void accept(@NonNull Response<ResponseBody> ret) {
                        if (ret.isSuccessful()) {
                            Message message;
                            if (writeToFile(ret.body().byteStream(), ret.body().contentLength())) {
                                message = handler.obtainMessage();
                                message.what = 1;
                            } else {
                                message = handler.obtainMessage();
                                message.what = -1;
                                message.obj = "下载失败";
                            }

                            handler.sendMessage(message);
                        } else {
                            Message message = handler.obtainMessage();
                            message.what = -1;
                            // An HTTP failure is reported as the status code and reason, for
                            // example "404 Not Found".
                            message.obj = ret.code() + " " + ret.message();
                            handler.sendMessage(message);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        Message message = handler.obtainMessage();
                        message.what = -1;
                        message.obj = throwable.getMessage();
                        handler.sendMessage(message);
                    }
                });
    }

    public FileDownloader setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Creates any missing parent directories up front so writeToFile can open the file. The path
     * must have a parent directory.
     */
    public FileDownloader setTargetPath(String targetPath) {
        this.targetFile = new File(targetPath);
        File parentDir = this.targetFile.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }

        return this;
    }

    public FileDownloader setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * setContext must be called first, since showProgress builds the dialog from that context.
     */
    public void start() {
        this.showProgress();
        this.download();
    }

    /**
     * Also retitles a dialog that is already showing.
     */
    public FileDownloader setTitle(String title) {
        this.title = title;
        if (progressDialog != null) {
            progressDialog.setTitle(this.title);
        }

        return this;
    }

    public FileDownloader setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * All callbacks are delivered on the handler's thread.
     */
    public interface DownloadListener {
        void onProgress(int percentage);

        void onSuccess(File file);

        void onError(String error);
    }
}
