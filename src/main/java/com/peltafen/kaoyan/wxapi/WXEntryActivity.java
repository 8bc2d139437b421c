/*
 * Receives the WeChat SDK callbacks for this app. handleIntent in onCreate and onNewIntent hands
 * each intent to onReq or onResp, and every path ends by closing the page. A successful auth
 * chains two HTTP calls, code to token and then token to user info, through WechatCallBack, which
 * moves each reply to the main thread. The chain then either binds WeChat on the app's backend or
 * logs in with it. Any error along the way shows a toast and closes.
 */
package com.peltafen.kaoyan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.peltafen.dialog.lmp.RequestStringCallBack;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.ui.account.InputPhoneActivity;
import com.peltafen.kaoyan.ui.account.LoginActivity;
import com.peltafen.kaoyan.ui.account.PerfectInfoActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 微信回调页面：微信授权(SendAuth)和分享的结果都回到这里。
 * 授权成功后用 code 换 access_token，再取微信用户信息(unionid、昵称、头像、性别)：
 * ModifyPersonalActivity 发起的(state "sampleapp")把微信绑到当前账号，存 sp_wechat_* 并发 "BindWechat"；
 * LoginActivity 发起的(它自己的 state)用 unionid 三方登录。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Used to create the SDK handle and to build the token URL.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * Compared with the state returned in the auth response; any other state, including null,
     * leads to login.
     */
    private static final String STATE_BIND = "sampleapp";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        // 不是微信发来的 Intent 直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent matches the latest one when this instance is
        // reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled here; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // 分享的结果、取消和拒绝授权都只关闭页面
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        // The type check above ensures this is an auth response.
        SendAuth.Resp auth = (SendAuth.Resp) resp;
        // Read once here and captured, since the decision is made two callbacks later.
        final boolean bind = STATE_BIND.equals(auth.state);
        // Exchanges the one-time code for an access token with the OAuth2 authorization_code
        // grant.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + APP_ID + "&secret=" + APP_SECRET
                + "&code=" + auth.code + "&grant_type=authorization_code";
        AccountRequest.getWechatAccessToken(this, url, new WechatCallBack() {
            @Override
            void onJson(JSONObject json) throws JSONException {
                // getString throws when a key is missing, so an error reply without access_token
                // or openid ends in fail().
                String userUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + json.getString("access_token")
                        + "&openid=" + json.getString("openid");
                AccountRequest.getWechatUserinfo(WXEntryActivity.this, userUrl, new WechatCallBack() {
                    @Override
                    void onJson(JSONObject user) throws JSONException {
                        // unionid is required, while nickname, avatar and sex fall back to empty
                        // strings and 0.
                        String unionid = user.getString("unionid");
                        String nickname = user.optString("nickname");
                        String icon = user.optString("headimgurl");
                        int sex = user.optInt("sex");
                        if (bind)
                            bindWechat(unionid, nickname, icon, sex);
                        else
                            wechatLogin(unionid, nickname, icon, sex);
                    }
                });
            }
        });
    }

    /**
     * 微信接口的回复在 OkHttp 线程上到达：转回主线程再解析，出错时提示并关闭
     */
    private abstract class WechatCallBack implements RequestStringCallBack {
        /**
         * Subclasses parse here; a JSONException they throw is turned into fail().
         */
        abstract void onJson(JSONObject json) throws JSONException;

        @Override
        public void onSuccess(final String result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs on the main thread, so the nested request and the bind or login
                        // steps start from there; malformed JSON also leads to fail().
                        onJson(new JSONObject(result));
                    } catch (JSONException e) {
                        fail();
                    }
                }
            });
        }

        @Override
        public void onFailure(IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fail();
                }
            });
        }
    }

    private void fail() {
        // Shows the generic error text and then closes the page.
        MyToast.showToast(this, getString(R.string.error_view_hint));
        finish();
    }

    //绑定微信到当前账号
    private void bindWechat(final String unionid, final String nickname, final String icon, final int sex) {
        AccountRequest.getBindWechat(unionid, nickname, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(WXEntryActivity.this, msg);
                finish();
            }

            @Override
            public <T> void onSuccess(T result) {
                // The profile is stored only after the server accepts the binding, and the event
                // lets open pages refresh their bound state.
                GjhySpUtils.saveSP(R.string.sp_wechat_unionid, unionid);
                GjhySpUtils.saveSP(R.string.sp_wechat_nick_name, nickname);
                GjhySpUtils.saveSP(R.string.sp_wechat_icon, icon);
                GjhySpUtils.saveSP(R.string.sp_wechat_gender, sex);
                EventBus.getDefault().post(new MessageEvent("BindWechat"));
                finish();
            }
        });
    }

    //微信登录：与 LoginActivity 里已存 unionid 的登录走同一接口和同样的跳转
    private void wechatLogin(final String unionid, final String nickname, final String icon, final int sex) {
        // thirdLoginRequest 的参数顺序到协议里变为 unionid, 头像, 昵称, 性别
        AccountRequest.thirdLoginRequest(unionid, nickname, sex, icon, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(WXEntryActivity.this, msg);
                finish();
            }

            @Override
            public <T> void onSuccess(T result) {
                LoginUser bean = (LoginUser) result;
                // The user is saved before navigating, so the next page can read it.
                GjhySpUtils.saveLoginUser(bean);
                // Closes the login page so that going back does not return to it.
                if (LoginActivity.instance != null)
                    LoginActivity.instance.finish();
                Intent intent;
                // Routes by account state: no phone goes to InputPhoneActivity with status 2,
                // is_finished 1 goes to the main page, and anything else goes to
                // PerfectInfoActivity. All three receive the WeChat profile extras.
                if (StringUtils.isEmpty(bean.user.phone)) {
                    intent = new Intent(WXEntryActivity.this, InputPhoneActivity.class);
                    intent.putExtra("status", 2);
                } else if (bean.user.is_finished == 1) {
                    intent = new Intent(WXEntryActivity.this, TtcMainActivity.class);
                } else {
                    intent = new Intent(WXEntryActivity.this, PerfectInfoActivity.class);
                }
                intent.putExtra("nickname", nickname);
                intent.putExtra("sex", sex);
                intent.putExtra("avatarLarge", icon);
                intent.putExtra("wechat", unionid);
                startActivity(intent);
                finish();
            }
        });
    }
}
