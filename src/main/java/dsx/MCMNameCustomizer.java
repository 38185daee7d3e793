/*
 * Sends clip and command requests to every channel of a multi-channel processor. The constructor
 * caches each channel's name from column 1 of the attributes table. The request and reply arrays
 * built later use the same order, which is how a reply index maps back to a channel name.
 * customClipNamePlayback either plays one clip through the command manager or, by default, sends
 * command 200 to all channels, and it clears the single-clip flag after either path.
 */
package dsx;

import com.rgb.cmdproc.TCmdProcessor;

import java.util.Hashtable;
import java.util.Properties;

class MCMNameCustomizer 
{
    String[]                    channelNameList;
    DSxMultiChannelProcessor    pMCProcessor;
    private    boolean          fExtClipResolved;
    private DSxCmdManager       pCmdManager = null;

    MCMNameCustomizer(DSxMultiChannelProcessor processor, DSxCmdManager cmdManager)
    {
        pMCProcessor = processor;
        pCmdManager = cmdManager;
        
        String[][]  ChanAttrb = pMCProcessor.GetAllChannelsAttributes();
        channelNameList = new String[ChanAttrb.length];
        for (int i=0 ; i<channelNameList.length ; i++)
            channelNameList[i] = ChanAttrb[i][1];
        
        fExtClipResolved = false;
    }
    
    public String[] getCustomNames(String fullclipname)
    {
        String[] namelist = new String[channelNameList.length];

        for (int i=0 ; i<namelist.length ; i++)
            namelist[i] = new String(fullclipname +"#"+channelNameList[i].replace('.','_'));

        return namelist;    
    }

    public DSxChannelCommander getSpecificChannelManager(String ipAddr)
    {
        DSxChannelCommander[]   chanList = pMCProcessor.GetDSxChannelList();
        for (int idx=0 ; idx<chanList.length ; idx++)
            if (chanList[idx].getChannelURL().equals(ipAddr))
                return chanList[idx];

        return null;
    }

    public void setSingleClipResolved(boolean flag)
    {
        fExtClipResolved = flag;
    }

    public String customClipNamePlayback(String fullclipname, String prefix)
    {
        String retv;
        if (fExtClipResolved)
        {
            retv = pCmdManager.playerPLAY(fullclipname, 1.0);
        }
        else
        {
            // send the clip command to every channel
            retv = customClipNameCmdExecute(fullclipname, prefix, 200);
        }
        
        // The flag is reset after each playback, so the next call goes back to all channels unless
        // setSingleClipResolved(true) is called again first.
        fExtClipResolved = false;
        return retv;
    }

    private String customClipNameCmdExecute(String fullclipname, String prefix, int cmdid)
    {
        Properties[]    propbuf = new Properties[channelNameList.length];
        String[]        respstrbuf;
        String          retmsg = "";

        if (fullclipname == null)
            fullclipname = "";

        for (int i=0;  i<propbuf.length ; i++)
        {
            Hashtable             hashtable = pCmdManager.getCmdProcessor().GetCmdVector();
            propbuf[i] = TCmdProcessor.BuildTCommand(hashtable, cmdid, prefix + " " + DSxCmdManager.setTrueRemotePath(fullclipname));
        }

        respstrbuf = (String[]) pMCProcessor.MCCmdExecute(propbuf);
        // Only the first non-empty reply line is kept, prefixed with its channel name; when every
        // channel's line is empty or null the method returns an empty string.
        for (int i=0 ; i<respstrbuf.length ; i++)
        {
            retmsg = pCmdManager.getCmdProcessor().getRespLine(1, respstrbuf[i]);
            if ((retmsg != null) && (retmsg.length() > 0))
            {
                retmsg = "DSx " + channelNameList[i] + ": " + retmsg;
                break;
            }
        }

        if (retmsg == null)
            retmsg = "";

        return retmsg;
    }

    public String[] allChannelCmdExecute(String args, int cmdid)
    {
        Properties[]    propbuf = new Properties[channelNameList.length];
        String          retmsg = "";

        for (int i=0 ; i<propbuf.length ; i++)
        {
            propbuf[i] = TCmdProcessor.BuildTCommand(pCmdManager.getCmdProcessor().GetCmdVector(), cmdid, args);								    
        }

        String[]
        replyBuff = (String[]) pMCProcessor.MCCmdExecute(propbuf); 

        // An empty reply array is turned into null, so callers get null both when there is no
        // reply array and when there are zero replies.
        if ((replyBuff == null) || (replyBuff.length == 0))
            replyBuff                   = null;

        return replyBuff;
    }
};
