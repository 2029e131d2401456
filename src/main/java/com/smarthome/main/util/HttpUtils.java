/*
 * Posts a form with one "mac" field to the URL in system property hw.mac.state.url, or a built-in
 * default, and handles the reply asynchronously. isMacAuthorization builds the request, execute
 * enqueues it on the shared client, and the shared callback logs failures or prints the body.
 * Nothing is returned to the caller.
 */
package com.smarthome.main.util;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 验证MAC是否授权
 */
public class HttpUtils {

    private OkHttpClient client=new OkHttpClient();

    private void execute(Request.Builder mBuilder) {
        Call call = client.newCall(mBuilder.build());
        // enqueue returns at once; the result arrives only through the callback below.
        call.enqueue(callback);
    }
    private Callback callback = new Callback() {

        @Override
        public void onFailure(Call call, IOException e) {
            Log.i("HwAlarmSmsRecharge","onFailure");
            e.printStackTrace();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            //在子线程中操作的，
            String str=new String(response.body().bytes(),"utf-8");
            System.out.println("\u8fd4\u56de\u5185\u5bb9\uff1a"+str);
        }
    };

    public void isMacAuthorization(){
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        FormBody.Builder mBuilder=new FormBody.Builder();
        mBuilder.add("mac","");
        RequestBody body=mBuilder.build();
        Request.Builder mrBuilder=new Request.Builder().
                url(System.getProperty("hw.mac.state.url", "https://functions.example/googleHome/state")).
                post(body);
        execute(mrBuilder);
    }
}
