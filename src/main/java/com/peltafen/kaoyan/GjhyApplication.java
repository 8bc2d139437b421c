/*
 * Runs once when the process starts. onCreate stores the instance, opens the greenDAO database and
 * session, installs the Picasso singleton and builds the OSS client. Other code reads these
 * through the static getters and the public oss field, which stay null until onCreate has run.
 */
package com.peltafen.kaoyan;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.common.manager.AlibabaOssManager;
import com.peltafen.kaoyan.db.greendao.DaoMaster;
import com.peltafen.kaoyan.db.greendao.DaoSession;
import com.squareup.picasso.Picasso;

/**
 * 应用入口：保存全局上下文，初始化数据库(greenDAO)、图片加载(Picasso)和阿里云OSS上传
 */
public class GjhyApplication extends Application {
    private static final String DB_NAME = "gjhy.db";

    private static GjhyApplication instance;
    private static DaoSession daoSession;
    /**
     * 阿里云OSS上传客户端，AlibabaOssManager 使用
     */
    public static OSS oss;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getApplication already works for anything the init steps below call.
        instance = this;
        initDatabase();
        try {
            // setSingletonInstance throws IllegalStateException when a singleton is already set,
            // which the catch below swallows.
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            // 同一进程里再次创建 Application 时(测试宿主每个测试一个)已经设过
        }
        initOss();
    }

    /**
     * 全局上下文
     */
    public static Context getApplication() {
        return instance;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    private void initDatabase() {
        // On a schema version change, greenDAO's DevOpenHelper drops and recreates all tables, so
        // local rows do not survive an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        // Opens or creates the database synchronously on the main thread; the single session is
        // shared by the whole app.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * 上传地址与接口服务器相同(MyApiConfig.BASE_URL，即本机的服务器设置)，
     * 地址为 IP 时按 BASE_URL/bucket/objectKey 上传
     */
    private void initOss() {
        // Builds a provider from a fixed access key pair; every request signs with it.
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                "YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();
        // Timeouts and limits come from AlibabaOssManager's constants, so the client and its user
        // share one set of values.
        conf.setConnectionTimeout(AlibabaOssManager.CONNECT_TIME_OUT_SECOND);
        conf.setSocketTimeout(AlibabaOssManager.SOCKET_TIME_OUT_SECOND);
        conf.setMaxConcurrentRequest(AlibabaOssManager.MAX_CONCURRENT_COUNT);
        conf.setMaxErrorRetry(AlibabaOssManager.MAX_ERROR_RETRY);
        // Uses the API server address as the endpoint, so changing MyApiConfig.BASE_URL also moves
        // uploads.
        oss = new OSSClient(this, MyApiConfig.BASE_URL, credentialProvider, conf);
    }
}
