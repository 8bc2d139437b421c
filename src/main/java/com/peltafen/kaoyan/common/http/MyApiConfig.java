package com.peltafen.kaoyan.common.http;

/**
 * An empty class that declares no members.
 */
public class MyApiConfig
{
}
