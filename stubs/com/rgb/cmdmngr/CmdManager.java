// Small working replacement of the maker's com.rgb.cmdmngr library, written from its callers in
// package dsx: the word that a check-box setting is sent as.
package com.rgb.cmdmngr;

public class CmdManager
{
	public static String GetCBWord(boolean flag)
	{
		return (flag ? "ON" : "OFF");
	}
}
