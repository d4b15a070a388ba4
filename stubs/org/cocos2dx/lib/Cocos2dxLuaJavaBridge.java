/*
 * Stand-in for the game engine's Lua bridge (the engine is the host and is not rebuilt): it prints
 * each call and keeps it, in order, for the host and the tests to read.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {

	/** Each call: the Lua function's name and the value that it got. */
	public static final List<String[]> calls = new ArrayList<String[]>();

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		System.out.println("Lua " + luaFunctionName + " <- " + value);
		calls.add(new String[] {luaFunctionName, value});
		return 0;
	}
}
