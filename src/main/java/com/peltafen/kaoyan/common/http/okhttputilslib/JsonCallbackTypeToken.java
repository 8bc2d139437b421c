/*
 * Package-private raw subclass of Gson's TypeToken that adds no members.
 */
package com.peltafen.kaoyan.common.http.okhttputilslib;

import com.google.gson.reflect.TypeToken;

class JsonCallbackTypeToken extends TypeToken
{
}
