/*
 * Sends upload and delete requests to a file server and reports the outcome through callbacks.
 * Each method first resolves the endpoint from the stored upload address, or a built-in default
 * when none is stored. It then builds a form with an auth key from FileSigner and, for uploads, a
 * project name made of a stored or default prefix plus the caller's suffix. The request runs
 * asynchronously through OkHttpUtils. On a reply, the string is parsed with fastjson into a
 * SavePhotoBean; on a network error, a bean with code 0 is handed to the callback instead, and
 * deletion only logs its result.
 */
package com.callevo.valve.utlis;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.entity.mine.SavePhotoBean;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import wang.jiuqianjiu.file.FileSigner;

/*
 * 上传图片
 */
public class SavePhotoUtils {

    /**
     * 上传图片
     */
    public static void savePhoto(File path, String projectName, SavePhotoCallBack callBack) {
        // Uploads one file as the multipart part "file" and hands the parsed server reply to
        // callBack, or a code-0 bean on a network error. Connect, write and read timeouts are each
        // 80 * 1000 ms, that is 80 s.
        Map<String, String> map = new HashMap<>();
        // The stored address is used as a base with no separator handling, so a stored value A
        // gives A/uploadImage; a null or empty value, as judged by StringUtils.isEmpty, selects
        // the default endpoint.
        String uploadAddress = SharedPreferencesHelper.getUploadAddress();
        String url;
        if (StringUtils.isEmpty(uploadAddress)) {
            url = "https://api.files.example/FileHandle/uploadImage";
        } else {
            url = uploadAddress + "/uploadImage";
        }
        String projectNames;
        // The project name is prefix plus suffix with nothing between them. With no stored prefix
        // and projectName "Circle" the result is "ValveCircle"; with a stored prefix "P" it is
        // "PCircle".
        String uploadProjectName = SharedPreferencesHelper.getUploadProjectName();
        if (StringUtils.isEmpty(uploadProjectName)) {
            projectNames = "Valve" + projectName;
        } else {
            projectNames = uploadProjectName + projectName;
        }
        // A fresh auth key is fetched for every request and sent as the form field key, together
        // with the project name and the fixed w field.
        String key = FileSigner.getAuthKey();
        map.put("key", key);
        map.put("projectName", projectNames);
        map.put("w", "阀门通");
        (OkHttpUtils.post().url(url))
                .params(map)
                .addFile("file", FileUtil.getFileNameFromPath(path.getPath()), path)
                .build()
                .readTimeOut(80 * 1000)
                .writeTimeOut(80 * 1000)
                .connTimeOut(80 * 1000)
                .execute(new StringCallback() {
                    // Failures never reach the caller as exceptions; the caller gets a bean whose
                    // only set value is code 0.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("图片上传失败");
                        SavePhotoBean savePhotoBean = new SavePhotoBean();
                        savePhotoBean.setCode(0);
                        callBack.CallBack(savePhotoBean);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("图片上传" + response);
                        // The reply is logged, then parsed and passed on as it is, whatever code
                        // the server put in it.
                        SavePhotoBean savePhotoBean = JSON.parseObject(response, SavePhotoBean.class);
                        callBack.CallBack(savePhotoBean);
                    }

                });
    }

    /**
     * 上传图片(多图上传)
     */
    public static void savePhotoMore(Context context, String projectName, List<File> files, SavePhotoListCallBack callBack) {
        // Sends all the files in one request, each under the same part name file, and reports the
        // single server reply through callBack. Unlike savePhoto, no timeouts are set here, so the
        // client's own settings apply.
        Map<String, String> map = new HashMap<>();
        String url;
        String uploadAddress = SharedPreferencesHelper.getUploadAddress();
        if (StringUtils.isEmpty(uploadAddress)) {
            url = "https://api.files.example/FileHandle/uploadImage";
        } else {
            url = uploadAddress + "/uploadImage";
        }
        String projectNames;
        String uploadProjectName = SharedPreferencesHelper.getUploadProjectName();
        if (StringUtils.isEmpty(uploadProjectName)) {
            projectNames = "Valve" + projectName;
        } else {
            projectNames = uploadProjectName + projectName;
        }
        String key = FileSigner.getAuthKey();
        map.put("projectName", projectNames);
        map.put("key", key);
        map.put("w", "阀门通");
        PostFormBuilder post = OkHttpUtils.post().url(url);
        // Null entries are skipped instead of failing the request. An empty list, or one holding
        // only nulls, still posts the form fields with no file part.
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i) != null) {
                String filePath = files.get(i).getAbsolutePath();
                Log.i("TAG", "file=" + FileUtil.getFileNameFromPath(filePath) + files.get(i));
                post.addFile("file", FileUtil.getFileNameFromPath(filePath), files.get(i));
            }
        }
        // Id 100 comes back as the id argument of both callbacks, which ignore it; the tag links
        // the request to context in OkHttpUtils.
        post
                .params(map)
                .id(100)
                .tag(context)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SavePhotoBean savePhotoBean = new SavePhotoBean();
                        savePhotoBean.setCode(0);
                        LogUtils.e("图片上传失败" + e.toString());
                        callBack.CallBack(savePhotoBean);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("图片上传" + response);
                        SavePhotoBean savePhotoBean = JSON.parseObject(response, SavePhotoBean.class);
                        callBack.CallBack(savePhotoBean);
                    }
                });

    }

    /**
     * 上传文件
     */
    public static void saveFile(File path, String projectName, SavePhotoCallBack callBack) {
        // Follows the same flow as savePhoto, but posts to the uploadFile endpoint and sends only
        // key and projectName, with no w field.
        Map<String, String> map = new HashMap<>();
        String uploadAddress = SharedPreferencesHelper.getUploadAddress();
        String url;
        if (StringUtils.isEmpty(uploadAddress)) {
            url = "https://api.files.example/FileHandle/uploadFile";
        } else {
            url = uploadAddress + "/uploadFile";
        }
        String projectNames;
        String uploadProjectName = SharedPreferencesHelper.getUploadProjectName();
        if (StringUtils.isEmpty(uploadProjectName)) {
            projectNames = "Valve" + projectName;
        } else {
            projectNames = uploadProjectName + projectName;
        }
        map.put("key", FileSigner.getAuthKey());
        map.put("projectName", projectNames);
        (OkHttpUtils.post().url(url))
                .params(map)
                .addFile("file", FileUtil.getFileNameFromPath(path.getPath()), path)
                .build()
                .readTimeOut(80 * 1000)
                .writeTimeOut(80 * 1000)
                .connTimeOut(80 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("上传文件失败");
                        SavePhotoBean savePhotoBean = new SavePhotoBean();
                        savePhotoBean.setCode(0);
                        callBack.CallBack(savePhotoBean);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("上传文件" + response);
                        SavePhotoBean savePhotoBean = JSON.parseObject(response, SavePhotoBean.class);
                        callBack.CallBack(savePhotoBean);
                    }
                });
    }

    /**
     * 删除图片
     */
    public static void delectPhoto(String path) {
        // Asks the server to delete the file given by path, sent as the url field along with the
        // auth key. Nothing comes back to the caller: success and failure are only logged.
        Map<String, String> map = new HashMap<>();
        String url;
        String uploadAddress = SharedPreferencesHelper.getUploadAddress();
        if (StringUtils.isEmpty(uploadAddress)) {
            url = "https://api.files.example/FileHandle/deleteFile";
        } else {
            url = uploadAddress + "/deleteFile";
        }
        String key = FileSigner.getAuthKey();
        map.put("key", key);
        map.put("url", path);
        (OkHttpUtils.post().url(url))
                .params(map)
                .build()
                .readTimeOut(80 * 1000)
                .writeTimeOut(80 * 1000)
                .connTimeOut(80 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("图片删除失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("图片删除成功" + response);

                    }

                });
    }


    /**
     * 上传图片返回地址
     */
    public interface SavePhotoCallBack {
        /**
         * Receives the parsed reply of a single-file upload, or a code-0 bean when the request
         * fails.
         */
        void CallBack(SavePhotoBean savePhotoBean);

    }

    /**
     * 上传图片返回地址
     */
    public interface SavePhotoListCallBack {
        /**
         * Receives the one parsed reply for a whole savePhotoMore request, or a code-0 bean when
         * that request fails.
         */
        void CallBack(SavePhotoBean savePhotoBean);

    }
}
