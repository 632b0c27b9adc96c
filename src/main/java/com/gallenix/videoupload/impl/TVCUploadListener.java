package com.gallenix.videoupload.impl;

/**
 * 视频上传监听
 *
 */
public interface TVCUploadListener {

    /**
     * 上传进度回调
     * @param uploadedSize 已上传大小
     * @param totalSize 文件总大小
     */
    void onProgress(long uploadedSize, long totalSize);

    /**
     * 上传成功回调
     *
     * @param videoId 视频Id
     * @param videoUrl 视频地址
     * @param coverUrl 视频封面地址
     */
    void onSucess(String videoId, String videoUrl, String coverUrl);

    /**
     * 上传错误回调
     * @param errCode   错误码
     * @param errMsg   错误信息
     */
    void onFailed(int errCode, String errMsg);
}
