// Stand-in for the Weibo SDK 4.x's SsoHandler. The app only declares a field of this type; Weibo
// sign-in is not rebuilt.
package com.sina.weibo.sdk.auth.sso;

public class SsoHandler {
}
