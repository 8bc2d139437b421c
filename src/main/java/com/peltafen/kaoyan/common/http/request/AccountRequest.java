/*
 * Groups account and profile calls as static methods with no instance state. Nearly every method
 * hands its arguments and its PHPCallBack to one Protocol class's static Send, and results come
 * back only through that callback. Two methods instead issue a direct asynchronous HTTP GET with
 * OkHttp to a caller-supplied URL and deliver the raw body text through a RequestStringCallBack.
 * Arguments are typed Object and are not checked or converted here, so callers must supply values
 * in the order and form each Protocol class expects.
 */
package com.peltafen.kaoyan.common.http.request;

import android.content.Context;

import com.peltafen.dialog.lmp.RequestStringCallBack;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.ProtocolBindAlipay;
import com.peltafen.kaoyan.common.http.php.ProtocolBindDevice;
import com.peltafen.kaoyan.common.http.php.ProtocolBindPhone;
import com.peltafen.kaoyan.common.http.php.ProtocolBindUnionid;
import com.peltafen.kaoyan.common.http.php.ProtocolCheckDevice;
import com.peltafen.kaoyan.common.http.php.ProtocolCheckVerificationCode;
import com.peltafen.kaoyan.common.http.php.ProtocolClientInit;
import com.peltafen.kaoyan.common.http.php.ProtocolDelDynam;
import com.peltafen.kaoyan.common.http.php.ProtocolDelUserCollection;
import com.peltafen.kaoyan.common.http.php.ProtocolGetClientParams;
import com.peltafen.kaoyan.common.http.php.ProtocolGetCountryPhones;
import com.peltafen.kaoyan.common.http.php.ProtocolGetLatestDeviceVersion;
import com.peltafen.kaoyan.common.http.php.ProtocolGetRegionCitys;
import com.peltafen.kaoyan.common.http.php.ProtocolGetUser;
import com.peltafen.kaoyan.common.http.php.ProtocolGetUserCollection;
import com.peltafen.kaoyan.common.http.php.ProtocolGetUserDevices;
import com.peltafen.kaoyan.common.http.php.ProtocolGetUserFansList;
import com.peltafen.kaoyan.common.http.php.ProtocolGetUserFollowList;
import com.peltafen.kaoyan.common.http.php.ProtocolGetUserInfoDetail;
import com.peltafen.kaoyan.common.http.php.ProtocolGiveFeedback;
import com.peltafen.kaoyan.common.http.php.ProtocolLogin;
import com.peltafen.kaoyan.common.http.php.ProtocolLoginWithUnionid;
import com.peltafen.kaoyan.common.http.php.ProtocolLogout;
import com.peltafen.kaoyan.common.http.php.ProtocolRequestWithdrawalByAlipay;
import com.peltafen.kaoyan.common.http.php.ProtocolSendVerificationCode;
import com.peltafen.kaoyan.common.http.php.ProtocolSetUser;
import com.peltafen.kaoyan.common.http.php.ProtocolSetUserIdentityCard;
import com.peltafen.kaoyan.common.http.php.ProtocolSqaReport;
import com.peltafen.kaoyan.common.http.php.ProtocolSqaReportFlag;
import com.peltafen.kaoyan.common.http.php.ProtocolStoreDeviceVersion;
import com.peltafen.kaoyan.common.http.php.ProtocolThirdPartyLogin;
import com.peltafen.kaoyan.common.http.php.ProtocolTokenLogin;
import com.peltafen.kaoyan.common.http.php.ProtocolUnbindDevice;
import com.peltafen.kaoyan.common.http.php.ProtocolUnbindMultipleDevices;
import com.peltafen.kaoyan.common.http.php.ProtocolUnbindUnionid;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 账户、个人信息相关请求
 */

public class AccountRequest {
    private static final String TAG = "AccountRequest";

    //发送验证码
    public static void verifyCodeRequest(Object phone, Object verification_code, Object country_code, PHPCallBack callBack) {
        // Phone, code and country code go to Send in their parameter order; the verification_code
        // value comes from the caller and is not generated here.
        ProtocolSendVerificationCode.Send(phone, verification_code, country_code, callBack);
    }

    //登出
    public static void logout(PHPCallBack callBack) {
        // No session value is passed from this layer; only the callback is forwarded.
        ProtocolLogout.Send(callBack);
    }

    //登录
    public static void loginRequest(Object phone, Object verification_code, Object type, PHPCallBack callBack) {
        // type is forwarded unchanged alongside phone and code, in the same order as the
        // parameters.
        ProtocolLogin.Send(phone, verification_code, type, callBack);
    }

    //三方登录
    public static void thirdLoginRequest(Object nick, Object avatar, Object channel, Object openid, PHPCallBack callBack) {
        // Arguments are reordered on the way through: openid is passed second, with avatar and
        // channel after it, unlike this method's own parameter order.
        ProtocolThirdPartyLogin.Send(nick, openid, avatar, channel, callBack);
    }

    //token登录
    public static void tokenLoginRequest(PHPCallBack callBack) {
        // Only the callback is passed, so no token is supplied here, unlike initClient and
        // storeDeviceVersion, which take one explicitly.
        ProtocolTokenLogin.Send(callBack);
    }

    //获取用户信息
    public static void getUser(PHPCallBack callBack) {
        ProtocolGetUser.Send(callBack);
    }

    //修改用户信息
    public static void setUser(Object nick, Object avatar, Object gender, Object signature, Object birthday, Object country_code, Object region_code, Object city_code, PHPCallBack callBack) {
        // All eight profile values are forwarded positionally; because every parameter is Object,
        // a swapped pair would still compile, so callers must keep this exact order.
        ProtocolSetUser.Send(nick, avatar, gender, signature, birthday, country_code, region_code, city_code, callBack);
    }

    //校验验证码
    public static void getCheckVerificationCode(Object phone, Object verify_code, Object type, PHPCallBack callBack) {
        // Same argument shape as loginRequest (phone, code, type), but sent through the
        // verification check protocol.
        ProtocolCheckVerificationCode.Send(phone, verify_code, type, callBack);
    }

    //绑定手机
    public static void getBindPhone(Object phone, Object password, Object token, PHPCallBack callBack) {
        // Forwards phone, password and token in that order.
        ProtocolBindPhone.Send(phone, password, token, callBack);
    }

    //获取用户设备列表
    public static void getUserDevice(PHPCallBack callBack) {
        ProtocolGetUserDevices.Send(callBack);
    }

    //解绑设备
    public static void getUnBindDevice(Object type, PHPCallBack callBack) {
        // Unbinds through a single type value; for several devices at once,
        // getUnbindMultipleDevices is the separate path.
        ProtocolUnbindDevice.Send(type, callBack);
    }

    //批量解绑设备列表
    public static void getUnbindMultipleDevices(Object jsonObject, PHPCallBack callBack) {
        // jsonObject is passed as an Object without conversion, so the caller builds whatever
        // structure ProtocolUnbindMultipleDevices expects.
        ProtocolUnbindMultipleDevices.Send(jsonObject, callBack);
    }

    //绑定设备
    public static void getBindDevice(Object mac, Object type, Object name, PHPCallBack callBack) {
        // mac, type and name keep their order into Send.
        ProtocolBindDevice.Send(mac, type, name, callBack);
    }

    //客户端初始化
    public static void initClient(Object product_id, Object template_id, Object token, Object channel, PHPCallBack callBack) {
        // Takes a token explicitly, unlike tokenLoginRequest, which forwards only the callback.
        ProtocolClientInit.Send(product_id, template_id, token, channel, callBack);
    }

    //获取设备最新版本信息
    public static void getLatestDeviceVersion(Object uuid, Object imei, PHPCallBack callBack) {
        // uuid and imei are forwarded as given.
        ProtocolGetLatestDeviceVersion.Send(uuid, imei, callBack);
    }

    //上报设备版本
    public static void storeDeviceVersion(Object uuid, Object did, Object token, PHPCallBack callBack) {
        ProtocolStoreDeviceVersion.Send(uuid, did, token, callBack);
    }

    //获取客户端参数
    public static void getNewInitClient(Object wxuserinfo_api, Object wxauth_api, Object userlog_url, Object privacy, PHPCallBack callBack) {
        // Forwards to ProtocolGetClientParams, not to ProtocolClientInit as initClient does.
        ProtocolGetClientParams.Send(wxuserinfo_api, wxauth_api, userlog_url, privacy, callBack);
    }

    //删除绑定信息
    public static void getUnbindUnionid(PHPCallBack callBack) {
        // Only the callback is forwarded; no unionid is passed to say what to unbind.
        ProtocolUnbindUnionid.Send(callBack);
    }

    /**
     * Sends an asynchronous GET to wechatUrl and passes the whole response body as a String to
     * callBack.onSuccess, while network errors go to onFailure with the IOException. Any completed
     * HTTP response, including 4xx or 5xx, reaches onSuccess, because OkHttp calls onResponse for
     * every response it receives. Both callbacks run on an OkHttp background thread, so UI work
     * must be posted to the main thread.
     */
    public static void getWechatUserinfo(Context context, String wechatUrl, final RequestStringCallBack callBack) {
        // A new client is built on each call, so no connection pool or dispatcher is shared with
        // other requests.
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(wechatUrl)
                .get()
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once, so this method returns before either callback fires.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                callBack.onFailure(e);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() reads the full body into memory and closes it, so the body cannot be
                // read a second time.
                callBack.onSuccess(response.body().string());
            }
        });
    }

    /**
     * Works exactly like getWechatUserinfo: the same GET, the same body-to-String delivery and the
     * same background-thread callbacks. Only the URL the caller passes differs.
     */
    public static void getWechatAccessToken(Context context, String wechatUrl, final RequestStringCallBack callBack) {
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(wechatUrl)
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                callBack.onFailure(e);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                callBack.onSuccess(response.body().string());
            }
        });
    }

    public static void getUnionidBindPhone(Object unionid, Object phone, Object token, Object nickname, Object icon, Object gender, Object user_agent, PHPCallBack callBack) {
        // Calls ProtocolLoginWithUnionid and forwards all seven values in the same order as the
        // parameters.
        ProtocolLoginWithUnionid.Send(unionid, phone, token, nickname, icon, gender, user_agent, callBack);
    }

    //获取国家和地区码
    public static void getCountryPhones(PHPCallBack callBack) {
        ProtocolGetCountryPhones.Send(callBack);
    }

    //上传意见反馈
    public static void getFeedback(Object number, PHPCallBack callBack) {
        // number is the only value forwarded with the callback.
        ProtocolGiveFeedback.Send(number, callBack);
    }

    //获取上报开关状态
    public static void getReportFlag(PHPCallBack callBack) {
        ProtocolSqaReportFlag.Send(callBack);
    }

    //绑定支付宝账户
    public static void getBindAlipayAcount(Object alipay_account, Object realname, PHPCallBack callBack) {
        // alipay_account and realname are forwarded in order.
        ProtocolBindAlipay.Send(alipay_account, realname, callBack);
    }

    //提现
    public static void getRequestWithdrawal(Object amount, Object type, Object alipay_account, PHPCallBack callBack) {
        ProtocolRequestWithdrawalByAlipay.Send(alipay_account, callBack);
    }

    //上报问题反馈
    public static void sendReport(Object type, Object obj_id, Object problem, Object fileUrl, Object contact, Object notes, PHPCallBack callBack) {
        // Six report values pass to ProtocolSqaReport in parameter order, and nothing is checked
        // or defaulted here.
        ProtocolSqaReport.Send(type, obj_id, problem, fileUrl, contact, notes, callBack);
    }

    //设置实名认证
    public static final void setUserIdentityCard(Object card_no, Object real_name, Object card_img1, Object card_img2, Object sex, Object birthdate, Object address, Object card_end_time, Object device_uuid, PHPCallBack callBack) {
        // Nine identity values are forwarded positionally; since all are Object, an accidental
        // swap of two arguments would go unnoticed at this layer.
        ProtocolSetUserIdentityCard.Send(card_no, real_name, card_img1, card_img2, sex, birthdate, address, card_end_time, device_uuid, callBack);
    }

    //获取用户收藏列表
    public static void getUserCollection(Object page, Object pagesize, PHPCallBack callBack) {
        // page and pagesize pass through unchanged, and no paging defaults are set here.
        ProtocolGetUserCollection.Send(page, pagesize, callBack);
    }

    //删除收藏
    public static void delUserCollection(Object teacher_ids, PHPCallBack callBack) {
        // teacher_ids is forwarded to ProtocolDelUserCollection as one Object value.
        ProtocolDelUserCollection.Send(teacher_ids, callBack);
    }

    //删除广场动态
    public static void delSquare(Object token, PHPCallBack callBack) {
        // The token argument is the only value ProtocolDelDynam receives from here.
        ProtocolDelDynam.Send(token, callBack);
    }

    //查询地区
    public static void getCityList(PHPCallBack callBack) {
        // Takes no filter argument; only the callback goes to ProtocolGetRegionCitys.
        ProtocolGetRegionCitys.Send(callBack);
    }

    //查看用户详情
    public static void getUserDet(Object uid, PHPCallBack callBack) {
        ProtocolGetUserInfoDetail.Send(uid, callBack);
    }

    //查看用户关注列表
    public static void getUserFollowList(Object uid, Object page, PHPCallBack callBack) {
        // uid and page pass through unchanged, in the same shape as getUserFansList.
        ProtocolGetUserFollowList.Send(uid, page, callBack);
    }

    //查看用户粉丝列表
    public static void getUserFansList(Object uid, Object page, PHPCallBack callBack) {
        // uid and page pass through unchanged, in the same shape as getUserFollowList.
        ProtocolGetUserFansList.Send(uid, page, callBack);
    }

    /**
     * Forwards unionid and wechat_nickname to ProtocolBindUnionid; getUnbindUnionid is the
     * matching unbind call.
     */
    public static void getBindWechat(Object unionid, Object wechat_nickname, PHPCallBack callBack) {
        ProtocolBindUnionid.Send(unionid, wechat_nickname, callBack);
    }

    public static void getCheckDevice(Object param1, PHPCallBack callBack) {
        // param1 is passed to ProtocolCheckDevice unchanged.
        ProtocolCheckDevice.Send(param1, callBack);
    }
}
