/*
 * Keeps one process-wide table that maps bracketed volume names such as "[mp5a]" to mount-point
 * prefixes such as "/mnt/mp1", and rewrites paths between the two forms. translateVolumeToPath
 * swaps a leading volume segment for its mount prefix; translatePathToVolume does the reverse for
 * paths under /media or /mnt/mp1. extractVolume and isMounted build on that reverse step. The
 * table is only created by getInst (and by getInternalPath through it), so entries must be added
 * through getInst; the other methods read the field directly and treat null as "no drives".
 */
package dsx;

import java.util.Hashtable;
import java.util.Set;

public class DSxDriveMap 
{
	/*
	 * This static class is used to translate back and forth from the volume name to the drive path.
	 * For eg:  [mp5a] => /mnt/mp1 (where mp1 is the actual mount point)
	 * 
	 */
	public static enum DRIVE_TYPE {VOLUME, PATH};
	private static Hashtable htDriveMap;

	private DSxDriveMap()
	{}

	public static Hashtable getInst()
	{
		if (htDriveMap == null)
		{
			htDriveMap = new Hashtable();
		}
		return htDriveMap;
	}

	public static String translateVolumeToPath(String fullPath)
	{
		String retStr = "";
		if (DSxUtils.isNull(fullPath)) 
		{
			return fullPath;
		}
		// A string with neither "/" nor "]" is treated as a bare name and comes back unchanged;
		// "[mp5a]" alone still goes on to be translated.
		if ((!fullPath.contains("/")) && (!fullPath.contains("]")))
		{
			return fullPath;
		}
		if ((fullPath.startsWith("/media")) || (fullPath.startsWith("/mnt/mp1")))
		{
			return fullPath;
		}
		if ((htDriveMap == null) || (htDriveMap.keySet().isEmpty()))
		{
			return fullPath;
		}
		boolean pathEndsWithDir = false;
		boolean fAddedBraces = false;
		if (fullPath.endsWith("/"))
		{
			pathEndsWithDir = true;
		}
		// The first segment is the volume: "mp5a/dir/f" gives "mp5a", bracketed to "[mp5a]" for
		// the lookup. If the key maps to "/mnt/mp1", the braces are dropped again and the result
		// is "/mnt/mp1" + "/dir/f".
		String[] segments = fullPath.split("/");
		String volume = segments[0];
		if (!volume.startsWith("["))
		{
			volume = "[" + volume + "]";
			fAddedBraces = true;
		}
		
		for (Object key : htDriveMap.keySet())
		{
			String keyStr = (String) key;
			String value = (String) htDriveMap.get(keyStr);
			
			if (keyStr.equals(volume))
			{
				if (fAddedBraces)
				{
					// Braces are stripped again so the length matches the unbracketed text that
					// fullPath actually holds. Only the first segment is swapped.
					volume = volume.substring(1, volume.length()-1);
				}
				retStr = value + fullPath.substring(volume.length());
				break;
			}
		}
		
		// Still empty means no key matched, so the input is returned as given.
		if (DSxUtils.isNull(retStr)) 
		{
			return fullPath;
		}
		// Keeps the trailing-slash form of the input: "[mp5a]" mapped to a value ending in "/"
		// loses that slash.
		if ((!pathEndsWithDir) && (retStr.endsWith("/")))
		{
			retStr = DSxUtils.removeLastChar(retStr);
		}
		
		return retStr;
	}

	public static String translatePathToVolume(String fullPath, boolean fRemoveBraces, boolean fMCMEnabled)
	{
		if (DSxUtils.isNull(fullPath))
		{
			return null;
		}
		String retStr = null;
		String internalVolume = "";
		
		if (fullPath.startsWith("/media"))
		{
			// "/mnt/mp1" is exactly 8 characters; for /media the first 8 characters, such as
			// "/media/a", are the prefix, and Math.min guards shorter input.
			internalVolume = fullPath.substring(0, Math.min(8, fullPath.length()));	//take first 8 chars
		}
		else if (fullPath.startsWith("/mnt/mp1"))
		{
			internalVolume = fullPath.substring(0, 8);	//take first 8 chars e.g. /mnt/mp1
		}
		
		if ((!DSxUtils.isNull(internalVolume)) && (htDriveMap != null))
		{
			for (Object key : htDriveMap.keySet())
			{
				String keyStr = (String) key;
				String value = (String) htDriveMap.get(keyStr);
				
				if (value.equals(internalVolume))
				{
					// "/mnt/mp1/dir" with "[mp5a]" mapped to "/mnt/mp1" becomes "[mp5a]/dir", or
					// "mp5a/dir" when fRemoveBraces is set.
					retStr = keyStr + fullPath.substring(internalVolume.length());
					break;
				}
			}
		}
		
		if (DSxUtils.isNull(retStr)) 
		{
			return fullPath;
		}
		if (fRemoveBraces)
		{
			// Every bracket in the result is removed, not only those around the volume.
			retStr = retStr.replace("[", "");
			retStr = retStr.replace("]", "");
		}
		
		return retStr;
	}

	public static boolean isMounted(String path)
	{

		if (DSxUtils.isNull(path)) 
		{
			return false;
		}

		//get volume from path...
		String volume = extractVolume(path);
		if ((DSxUtils.isNull(volume)) || (htDriveMap == null))
		{
			return false;
		}
		for (Object key : htDriveMap.keySet())
		{
			String keyString = key.toString();
			// True when the extracted "[...]" prefix contains any stored key.
			if (volume.contains(keyString))
			{
				return true;
			}
		}
		return false;
	}

	public static String extractVolume(String path)
	{
		String volume = "";
		int closeBracePos = -1;
		if (DSxUtils.isNull(path)) 
		{
			return null;
		}

		if ((path.startsWith("/media")) || (path.startsWith("/mnt/mp1")))
		{
			path = translatePathToVolume(path, false, false);
		}
		closeBracePos = path.indexOf("]");
		// A closing brace before index 2 ("]" or "[]") gives null, as does an unmapped mount path,
		// which comes back without a brace.
		if (closeBracePos < 2)
		{
			return null;
		}
		volume = path.substring(0, closeBracePos+1);
		return volume;
	}

	public static String conditionDiskInfo(String diskInfo, DRIVE_TYPE type)
	{
		String retStr = null;
		// "[mp5a] ~/mnt/mp1" gives "mp5a" for VOLUME and "/mnt/mp1" otherwise; the non-VOLUME case
		// needs at least one "~".
		String[] info = diskInfo.split("~");
		if (type == DRIVE_TYPE.VOLUME)
		{
			retStr = info[0];
			
			if (retStr.startsWith("["))
			{
				retStr = retStr.substring(1);
			}
			if (retStr.contains("]"))
			{
				int pos = retStr.indexOf("]");
				retStr = retStr.substring(0, pos);
			}
		}
		else
		{
			retStr = info[1];
		}
		return retStr.trim();
	}

	public static String getInternalPath(String internalVolume)
	{
		String retStr = null;
		//add braces if missing
		if (!internalVolume.startsWith("["))
		{
			internalVolume = "[" + internalVolume + "]";
		}
		
		// Braces are added first because keys are stored bracketed; null when the volume is
		// unknown.
		retStr = (String) getInst().get(internalVolume);
		
		return retStr;
	}

	//returns the number of mounted drives
	public static int getMountedDriveCount()
	{
		int mountedDrives = 0;
		if (htDriveMap != null)
		{
			mountedDrives = htDriveMap.size();
		}
		return mountedDrives;
	}

	//returns the set of mounted drives
	public static Set getMountedDrives()
	{
		Set volSet = null;
		// Null rather than an empty set when nothing is mapped; the set is Hashtable's live key
		// view.
		if ((htDriveMap != null) && (htDriveMap.size() > 0))
		{
			volSet = htDriveMap.keySet();
		}
		return volSet;
	}

	public static String getFirstMountedPath()
	{
		if (htDriveMap == null)
		{
			return null;
		}
		for (Object key : htDriveMap.keySet())
		{
			// Returns the first key in Hashtable's unspecified iteration order, which is a
			// bracketed volume name.
			return key.toString();
		}
		return null;
	}
}
