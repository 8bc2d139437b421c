// Stand-in for the Weibo SDK 4.x's Oauth2AccessToken. The app only declares a field of this type;
// Weibo sign-in is not rebuilt.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
}
