package com.peltafen.kaoyan.common.manager;

/**
 * OSS 上传服务：上传由 GjhyApplication.oss 完成，AlibabaOssManager 只保留此字段
 */
public class OssService {
}
