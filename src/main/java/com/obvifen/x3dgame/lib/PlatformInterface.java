package com.obvifen.x3dgame.lib;

/**
 * A script handler registered by numeric id with PlatformInterfaceManager.RegistPlatformFunc.
 */
public interface PlatformInterface {
	String PlatformFunc(String args, int callback_num);
}
