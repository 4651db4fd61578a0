package com.obvifen.x3dgame.lib;

/**
 * A script handler registered by name with PlatformInterfaceManager.RegistPlatformStringFunc.
 */
public interface PlatformInterfaceString {
	String PlatformFunc(String args, String callback_num);
}
