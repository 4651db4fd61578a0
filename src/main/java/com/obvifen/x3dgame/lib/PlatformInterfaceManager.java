/*
 * Lazily created singleton holding two handler tables, one keyed by int id and one by string name;
 * other classes fill them through the Regist methods and the game invokes them through
 * CallPlatformFunc and CallPlatformStringFunc. The CallScript methods carry results the other way,
 * wrapping a callback key and data into JSON for the Unity object "GameMain".
 */
package com.obvifen.x3dgame.lib;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformInterfaceManager {
	private static PlatformInterfaceManager m_instance = null;
	private HashMap<Integer, PlatformInterface> m_platformfuncMap = null;
	private HashMap<String, PlatformInterfaceString> m_platformfuncMapString = null;

	private PlatformInterfaceManager() {
		m_platformfuncMap = new HashMap<Integer, PlatformInterface>();
		m_platformfuncMapString = new HashMap<String, PlatformInterfaceString>();
	}

	public static PlatformInterfaceManager Instance() {
		synchronized (PlatformInterfaceManager.class) {
			if (m_instance == null) {
				m_instance = new PlatformInterfaceManager();
			}
			return m_instance;
		}
	}

	/**
	 * An unregistered id returns "" while a registered handler may return null, so a caller can
	 * tell a missing handler from one that has no result.
	 */
	public String CallPlatformFunc(int funcId, String args, int callback_num) {
		PlatformInterface platformFunc = m_platformfuncMap.get(funcId);
		if (platformFunc != null) {
			return platformFunc.PlatformFunc(args, callback_num);
		}
		return "";
	}

	public String CallPlatformStringFunc(String funcName, String args, String callback_num) {
		PlatformInterfaceString platformFuncString = m_platformfuncMapString.get(funcName);
		if (platformFuncString != null) {
			return platformFuncString.PlatformFunc(args, callback_num);
		}
		return "";
	}

	/**
	 * The int key is written as a JSON number, so CallScriptFunc(4, "x") sends
	 * {"callback":4,"data":"x"}; a null data leaves the data key out.
	 */
	public void CallScriptFunc(int callback_num, String data) {
		JSONObject json = new JSONObject();
		try{
			json.put("callback", callback_num);
			json.put("data", data);
			UnityPlayer.UnitySendMessage("GameMain", "CallScriptFunc", json.toString());
		} catch (JSONException e){
			e.printStackTrace();
		}		
	}
	
	/**
	 * Builds the same message as CallScriptFunc but with a string key, so "4" arrives quoted and
	 * the script has to match it as text.
	 */
	public void CallScriptStringFunc(String callback_num, String data) {
		JSONObject json = new JSONObject();
		try{
			json.put("callback", callback_num);
			json.put("data", data);
			UnityPlayer.UnitySendMessage("GameMain", "CallScriptFunc", json.toString());
		} catch (JSONException e){
			e.printStackTrace();
		}	
	}
	
	public void RegistPlatformFunc(int funcId, PlatformInterface platformFunc) {
		m_platformfuncMap.put(funcId, platformFunc);
	}
	
	public void RegistPlatformStringFunc(String funcName, PlatformInterfaceString platformFuncString) {
		m_platformfuncMapString.put(funcName, platformFuncString);
	}

	public void UnregistPlatformFunc(int funcId) {
		m_platformfuncMap.remove(funcId);
	}
	
	public void UnregistPlatformStringFunc(String funcName) {
		m_platformfuncMapString.remove(funcName);
	}
}
