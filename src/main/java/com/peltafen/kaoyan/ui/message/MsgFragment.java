/*
 * Declares MsgFragment as an empty class with no fields or methods.
 */
package com.peltafen.kaoyan.ui.message;

public class MsgFragment {}
