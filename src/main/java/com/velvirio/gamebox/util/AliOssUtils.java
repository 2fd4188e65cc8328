/*
 * Singleton that uploads one local image per updateData call and reports through UpLister with the
 * caller's index, so a caller uploading several images can tell which one finished. An unreadable
 * file fails before any request, and every failure path ends in upErro.
 */
package com.velvirio.gamebox.util;

import com.velvirio.gamebox.network.API;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads a picked image and hands back its remote URL. No OSS SDK is on the build, so the file
 * goes to the server's Fileupload/uploadfiles (multipart part "file"); the reply's "c" is the URL.
 * The listener is called on the main thread.
 */
public class AliOssUtils {

    private static AliOssUtils mInstance;

    private AliOssUtils() {
    }

    public static synchronized AliOssUtils getInstance() {
        if (mInstance == null)
            mInstance = new AliOssUtils();
        return mInstance;
    }

    public void updateData(String localPath, final int index, final UpLister lister) {
        File file = new File(localPath);
        // A picked image that is gone fails here: OkHttp 3 would pool the connection of a body
        // that fails to write with its request head unsent, and garble the next call on it.
        if (!file.canRead()) {
            // Posted rather than called directly, so the listener still runs on the main thread
            // and only after updateData returns, as on the network paths.
            MainHandler.getInstance().post(lister::upErro);
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        API.Retrofit().uploadImage(part).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String url = null;
                try {
                    // A null or non-JSON body, or a reply without "c", throws into the catch and
                    // leaves url null.
                    url = new JSONObject(response.body()).getString("c");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (url != null) {
                    lister.upSuccess(url, index);
                } else {
                    lister.upErro();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The cause is not passed on, because upErro takes no arguments.
                lister.upErro();
            }
        });
    }

    public interface UpLister {
        void upSuccess(String remoteUrl, int position);

        void upErro();
    }
}
