/*
 * Drives one DSx unit over HTTP with two threads that share this object's fields. The command
 * thread (run) sleeps in wait() until setBufferToSend copies a command and calls notify. It then
 * posts the command with up to three tries and raises fHasResponse, so getResponse, polling every
 * millisecond, can hand the reply back. The inner status thread posts the three status requests on
 * its own client every few seconds. It turns each reply into mStatus, fConnected,
 * fInputTimingValid and the NFS mount path, which the getters expose. A caller must collect one
 * response before sending the next command, since a pending buffer makes setBufferToSend refuse.
 */
package dsx;

import com.rgb.cmdproc.LogPipe;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.StringTokenizer;

class DSxChannelCommander implements Runnable  {
    /**
     * Volatile handshake between threads: fCmdBufSet is true from a successful setBufferToSend
     * until the reply is taken, and fHasResponse turns true once the command thread finishes, with
     * or without a reply, or the channel is reset or killed.
     */
    private volatile boolean fCmdBufSet, fHasResponse;  
	
    private boolean fChannelEnabled = false;
    private boolean  fConnected = false;
    private String nfsMountPath = null;
    private String nfsCachedPath = null;
    private boolean fChannelBeingReset = false;
    private boolean fStatsBeingUpdated = false;
    private Thread channelThread;
    /**
     * responseStr holds the last command reply; it is null when all tries failed or after a reset
     * or kill.
     */
    private volatile String channelName, responseStr;
    private Properties cmdBuffer;
    private URL targetURL;
    private URLConnection postURLCnct;
    private int cmdExeTime = 0;
    /**
     * Machine status from the last poll: -1 when disconnected, otherwise 0 idle, 1 run or 2 pause,
     * with 3 added when the reply names an encoder.
     */
    private int  mStatus = -1;
    private boolean fInputTimingValid; //MCM start n Stop
    /**
     * Static, so all channels share one request set; every constructor puts the same three keys,
     * so later instances change nothing.
     */
    private static Properties statusTestProperties = new Properties();
    private DSxWCPHttpClient pCmdHttpClient;
    private DSxWCPHttpClient pStatusHttpClient;
    private LogPipe pTerminal;   
    private MCMStatusCheckThread statusThread;
    private boolean fStatusThreadDied = false;
    /**
     * The command loop runs while this is non-null; killMainThread sets it to null.
     */
    private volatile String stopper = "Init Main thread";
    
    /**
     * The value of a STREAM MCM parameter.
     */
	private static final String VALUE_STREAM = "STREAM";
	
	/**
	 * The value generated in 3 dashes.
	 */
	private static final String VALUE_3_DASHES = "---";

    /**
     * Any failure here, a malformed sURL included, is printed and rethrown as
     * IllegalStateException with the cause attached.
     */
    public DSxChannelCommander(String chnname,   String sURL, LogPipe term) {
        pTerminal=term;                    
        statusTestProperties.put("SREQ1", "mstat");
        statusTestProperties.put("SREQ2", "intm");
        statusTestProperties.put("SREQ3", "volinfo");
            
        channelName = chnname;
        try {
            targetURL = new URL(sURL);
            pCmdHttpClient = new DSxWCPHttpClient(targetURL.getHost(),
                                    targetURL.getPath(),
                                    10000 );
                    //separate http clients for commands and for status polling
            pStatusHttpClient = new DSxWCPHttpClient(targetURL.getHost(),
                                    targetURL.getPath(),
                                    10000);     
            channelThread = new Thread(this, channelName);          
            // The channel starts enabled but not connected, so setBufferToSend refuses until a
            // status poll sets fConnected.
            fCmdBufSet=false; fConnected = false; fChannelEnabled = true;            
            setChannelDead(false);                             
            stopper = channelName + " Channel Thread";
            
            //start the status thread
            statusThread = new MCMStatusCheckThread();
            statusThread.setName(chnname+"-StatThread");
            // The status thread is started 250 ms before the command thread; an interrupt during
            // this sleep lands in the catch below and aborts construction.
            Thread.sleep(250);
            statusThread.start();
            
            //Now start this thread for commands
            channelThread.start();      
        } catch (Exception e) {
        	System.out.println("Cannot create channel: " + chnname);
        	throw new IllegalStateException("Cannot create channel: " + chnname, e);
        }
    } //constructor
    
    
        //This is the Status thread that polls the DSx for its
        //machine status, input timing and mounted volume
    class MCMStatusCheckThread extends Thread {
        /**
         * Shadows the outer stopper, so inside this class stopper, the constructor's assignment
         * included, means this field; setting it to null ends the polling loop.
         */
        public volatile String stopper = "Init Status thread";
        /**
         * While true, each pass only sleeps and skips the status post.
         */
        public volatile boolean fThreadPaused = false;

        /** System property that overrides the poll frequency (ms) */
    	private static final String VM_POLL_FREQUENCY = "PollFreq";
        private final int CONNECTED_SLEEP_TIME = 3000;     
        private final int CHANNEL_RESET_SLEEP_TIME = 30000;
        /**
         * Replaced in the constructor by the PollFreq system property when it parses as an int; an
         * absent property makes parseInt throw NumberFormatException, which keeps 3000.
         */
        int pollFrequency = CONNECTED_SLEEP_TIME;
        /**
         * Set to 3000 before the constructor reads PollFreq, so a different PollFreq takes effect
         * after the first connected poll or after the first sleep.
         */
        private int sleepTime = pollFrequency; 
     
        MCMStatusCheckThread() {
            stopper = channelName + " Status thread";
            String pollFreqProperty = System.getProperty(VM_POLL_FREQUENCY);
            try {
                    pollFrequency = Integer.parseInt(pollFreqProperty);
            } catch (NumberFormatException e) {
                    pollFrequency = CONNECTED_SLEEP_TIME;
            }
        }

        public void run() {
            boolean fWCPPollingAllowed = true;
            boolean fPollingState = false;
        
            // Each pass first takes over shared polling if it targets this host, then pauses, sits
            // out a reset, or polls.
            while ((stopper != null) && (!isInterrupted())) {
                    //if this channel is the one being polled elsewhere,
                    //suspend that polling while this thread queries it
                if (!DSxUtils.isNull(MachineStatusStruct.getIpAddress()))                {
                     // When the shared MachineStatusStruct points at this channel's host, its
                     // OK-to-poll flag is saved (true if polling was allowed or in progress) and
                     // cleared. Only this thread then queries the unit until the flag is restored
                     // after the post or in finally.
                     if (MachineStatusStruct.getIpAddress().equals(pStatusHttpClient.getHostAddress())) {
                        fPollingState = MachineStatusStruct.isOKToPoll() || MachineStatusStruct.isPollingInProgress();
                        MachineStatusStruct.setOKToPoll(false);
                        fWCPPollingAllowed = false;
                     }
                }
                try {  
                    if (fThreadPaused) {
                        sleep(sleepTime);
                        continue;
                    }
                    // A reset pass skips polling and sleeps 30000 ms; the check after the sleep
                    // then clears fChannelBeingReset.
                    if (fChannelBeingReset) {
                        sleepTime = CHANNEL_RESET_SLEEP_TIME;
                    } else {                    
                        // Held true during the post and parse so setChannelBeingReset can wait for
                        // it to drop.
                        fStatsBeingUpdated = true;
                        long ltemp = System.nanoTime();
                        String statusStr = pStatusHttpClient.DoPostCmd(statusTestProperties);
                        // Example: 1,500,000,000 ns elapsed gives 1500 ms. The command thread also
                        // writes cmdExeTime, so getLastCmdExeTime returns whichever finished last.
                        cmdExeTime = (int)((System.nanoTime()-ltemp)/1000000); //nanoseconds to milliseconds
                        if (!fWCPPollingAllowed) { //restore the polling state taken over above
                            MachineStatusStruct.setOKToPoll(fPollingState);
                            fWCPPollingAllowed = true;
                        }  
                        statusStr = DSxUtils.collapseAdjacentSubstrings(statusStr, "\n"); 
                        // fConnected follows whether the collapsed reply is non-null; when it is
                        // null, mStatus becomes -1 below.
                        fConnected = (statusStr !=null); //refresh boolean
                        if (fConnected) {   //this starts machine mode
                            sleepTime = pollFrequency;
                            mStatus = 0;
                            // The base is 3 for an encoder and 0 otherwise. The state tests then
                            // add 0, 2 or 1 in that order, so IDLE, STOPPED or no playback wins
                            // over PAUSE, and PAUSE wins over RUN. Example: "(Encoder)" with "RUN"
                            // gives 4, "(Encoder)" with "PAUSE" gives 5, and "Playing back" alone
                            // gives 1.
                            if (statusStr.contains("(Encoder)")) {
                                    mStatus = 3;  
                            }
                            if ((statusStr.contains("IDLE state")) || (statusStr.contains("STOPPED state")) ||(statusStr.contains("No ongoing playback"))) {
                                //idle or stop
                                mStatus += 0;
                            } else if (statusStr.contains("PAUSE")) 
                                mStatus += 2;
                                    else if ((statusStr.contains("RUN")) || (statusStr.contains("Playing back"))) 
                                        mStatus += 1;                            
                        } else {  //not connected
                            mStatus = -1;
                        }
                        // Also runs on a null reply, where the parse throws inside
                        // getInputTimingStatus and the result is false.
                        fInputTimingValid = getInputTimingStatus(statusStr); //is it allowed to do stop and play   
                        // The current path is passed in and replaced by what validateNFS returns.
                        nfsMountPath = DSxUtils.validateNFS(statusStr,nfsMountPath);
                        fStatsBeingUpdated = false;
                    }
                    sleep(sleepTime);
                    // Example: after a 30000 ms reset sleep with pollFrequency 3000 the values
                    // differ, so the reset flag is cleared and the normal rate returns.
                    if (sleepTime != pollFrequency) {
                        fChannelBeingReset = false;     
                        sleepTime = pollFrequency;
                    }  
                } catch (InterruptedException ie) {
                    // woken by pauseThread or killStatusThread; the loop test decides what follows
                } catch (Exception e) {
                    // Any other failure marks the channel disconnected and dead, and the loop
                    // keeps going. A later good pass sets fConnected again but leaves the dead
                    // flag, which only setChannelDead(false) or restartThread clears.
                    fConnected = false;
                    fInputTimingValid = false;
                    setChannelDead(true); //status thread died
                } finally {
                    // Also reached through continue and exceptions, so a paused or failed pass
                    // still gives the polling flag back.
                    if (!fWCPPollingAllowed) { //restore the polling state taken over above
                        MachineStatusStruct.setOKToPoll(fPollingState);
                        fWCPPollingAllowed = true;
                    }
                }
            }
        } //run
        
        /** 
         * stop the status thread.
         */
        public void killStatusThread() {
        	// Acts on the outer class's current statusThread, not necessarily this instance; the
        	// interrupt cuts a sleep short so the loop sees the null stopper at once.
        	statusThread.stopper = null;	
            statusThread.interrupt();
        }
        
        /**
         * Like killStatusThread, this acts on the outer statusThread field.
         */
        public void pauseThread(boolean fPause) {
        	statusThread.fThreadPaused = fPause;
            // The interrupt breaks the sleep so the new pause state takes effect at once.
            statusThread.interrupt();
        }

        /**
         * A Java thread can be started only once, so a finished thread is replaced by a new one,
         * while a thread still in NEW state is started as is. The dead flag is cleared first.
         */
        public void restartThread() {
            setChannelDead(false);  //restart channel      
            if (!statusThread.isAlive()) {
                if (statusThread.getState() != Thread.State.NEW) {
                    statusThread = new MCMStatusCheckThread();
                    statusThread.setName(channelName + "-StatThread");
                }
                statusThread.start();
            }
        }


    } //end of MCMStatusCheckThread


    /**
     * The interrupt wakes run from wait or its retry sleep and ends it. A caller blocked in
     * getResponse then gets null, either from the null response or because the channel is no
     * longer enabled.
     */
    public void killMainThread() {
    	stopper = null;
        fChannelEnabled = false; //a halted channel takes no new command
        channelThread.interrupt();
        this.responseStr = null;
        this.fHasResponse = true; //release anyone waiting for a response
    }
    
     /**
      * Stops the status thread first, then the command thread.
      */
     public void stopCurrentAndStatusThreads() {
         statusThread.killStatusThread();
         killMainThread();
     }
        
    /**
     * Always returns false.
     */
    public boolean isChannelLocked() {
        return false;
    
    }

    public void setChannelEnabled(boolean flag) {
        fChannelEnabled = flag;
    }

    public int getLastCmdExeTime() {
        return cmdExeTime; 
    }
    
    /**
     * Blocks the caller, checking every 250 ms, until an in-progress status post and parse ends;
     * interrupts during this wait are swallowed.
     */
    public void setChannelBeingReset(boolean flag) {
        fChannelBeingReset = flag;
        while (fStatsBeingUpdated) {
            try {
                Thread.sleep(250);
                //wait until the status update in progress is finished
            }
            catch (InterruptedException e) {}
        }
    }
    
    public boolean isChannelBeingReset() {
        return fChannelBeingReset;
    }
    
    public void setChannelConnected(boolean flag) {
        fConnected = flag;
        
    }

    public boolean isChannelConnected() {
        return fConnected;
    }
    
    /**
     * True when the last status reply yielded a mount path.
     */
    public boolean isChannelNFSMounted() {  
        return (!DSxUtils.isNull(nfsMountPath)); 
    }
    
    public void setNFSIndicatorUnmounted() {
        nfsMountPath = null;      
    }
    
    
    public void resetChannelStatusIndicator() {
        mStatus = -1;
    }

    public String getChannelNFSMountPath() {
        return nfsMountPath;
    }

    /**
     * The cached copy is left alone by setNFSIndicatorUnmounted and by later polls, which only
     * replace nfsMountPath.
     */
    public void cacheNFSMountPath() {
        nfsCachedPath = nfsMountPath;
    }

    public String getCachedNFSMountPath() {
        return nfsCachedPath;
    }
    
    /**
     * True after the status thread hit an exception, until setChannelDead(false) is called.
     */
    public boolean isChannelDead() {
        return fStatusThreadDied;    
    }

    public void setChannelDead(boolean fDied) {
        fStatusThreadDied = fDied;
    }
    
    public boolean isChannelEnabled() {
        return fChannelEnabled;
    }
    
    /**
     * Returns the full URL string, while getChannelURL returns only the host.
     */
    public String getChannelBasePath() {
        return (targetURL.toString());
    }
     
    public String getChannelURL() {
        return (targetURL.getHost());
    }
    
    public String getChannelName() {
        return channelName;
    }

    public Thread getChannelThread() {
        return channelThread;
    }
    
    public Thread getStatusThread() {
        return statusThread;
    }
    
    /**
     * Accepts only when connected, enabled and no command is pending, and returns false otherwise.
     * Being synchronized, it waits whenever run holds the monitor, which run does except while
     * blocked in wait().
     */
    public synchronized boolean setBufferToSend(Properties propbuf) {
        //attempt it this round;
        if (fConnected && fChannelEnabled)
            if (!fCmdBufSet) {
                cmdBuffer = new Properties();
                try {
                    // Properties.store then load copies every entry into a fresh object, so later
                    // changes to propbuf do not reach the command being sent. A failed copy
                    // returns false with the flags unchanged.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    propbuf.store(baos, null);
                    cmdBuffer.load(new ByteArrayInputStream(baos.toByteArray()));
                } catch (Exception e) {
                        return false;
                }
                fCmdBufSet = true; //now we have buffer set
                fHasResponse = false;  //no response
                // Wakes run from wait(); run can start posting only after this method returns and
                // releases the monitor.
                notify();                  
                return true;     
            } 
        return false; 
    }

    /**
     * Waiters are released with a null response, a new thread on this same object is started, and
     * the old one is interrupted so its wait throws and its run ends. Since run is synchronized,
     * the new thread waits for the monitor until the old one waits or exits. Returns false only if
     * rebuilding the URL throws.
     */
    public boolean channelReset() {
        try {
            this.responseStr = null;
            this.fHasResponse = true; //release anyone waiting for a response
            //keep the old thread to interrupt it
            Thread threadtodie =  channelThread;
            //Then new thread is created
            channelThread = new Thread(this, channelName);   
            targetURL = new URL(targetURL.toString());
            channelThread.start();
            //old thread should be interrupted
            threadtodie.interrupt();
            return true;
        }
        catch (Exception e) {
        }
        return false;
    }

    /**
     * Busy-waits in 1 ms steps while the channel is connected or enabled. Once fHasResponse is set
     * it clears the pending flag and returns responseStr, which is null when every try failed. It
     * returns null at once when the channel is neither connected nor enabled.
     */
    public String getResponse() {
            //null means error in connection
        while (true) {  //we return from inside, sleeping a msec each round
            if (fConnected || fChannelEnabled)
            {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException ie) {
                    // Restores the interrupt flag instead of ending the wait.
                    Thread.currentThread().interrupt();
                }
                if (fHasResponse) {
                    //means response received
                    fCmdBufSet = false;
                    return responseStr;               
                }
            } else break;
        }
        return null;
     
    }

    
    public int getMachineStatus() {
        return mStatus;
    }
    
    public boolean isInputTimingValid() {  //in fact is DSx ready for Stop or Play
        return fInputTimingValid;    
    }
    
    public void setInputTimingValid(boolean fValid) {
        fInputTimingValid = fValid;
    }
    
    
    /**
     * Retrieve true if the input timing is valid, false in all other cases. When the input
     * timing part of the response holds "---", a running encoder is treated as invalid.
     * 
     * @param	statstr		the nominal dsx response string as it comes in from this.DoPostCmd().
     * 
     * @return	true		if the input timing is valid, false in all other cases
     */
    private boolean getInputTimingStatus(String statstr) {
        boolean retv;
    	try { 
			// Part 2 of the reply split into lines; "---" on its second line marks missing input
			// timing. If part 2 has only one line, indexing [1] throws and the result is false.
			if ((getRespBufNLR(2,statstr))[1].contains(VALUE_3_DASHES)) // does input timing have ---
		    {
				String mstatStr = "";
				// Part 1 words are upper-cased and joined with spaces so the tests ignore case and
				// line breaks. Example: "(Encoder) Stopped" becomes "(ENCODER) STOPPED " and
				// yields true.
				String[] timingResponse = getRespBuf(1,statstr);
				
				for (int idx = 0; idx < timingResponse.length; idx++) {
					mstatStr = mstatStr + timingResponse[idx].toUpperCase() + " ";	
				}
				
				if (!(mstatStr.contains("(ENCODER)"))  || (mstatStr.contains("STOPPED")))
				{
					retv = true;
				}
				else  //running encoder
				{
					retv = false;	       	
				} 
	        }
		    else { //input timing is good
		    	retv = true;
		    }
		} catch (Exception e) {
			retv = false;
		}
        
        return retv;
    }
    
    
    /**
     * Splits on ';' and returns the lines of part respind. It returns null when pRespStr is null,
     * has fewer than two parts, or respind is past the end. Example: "a;x\ny;z" with respind 1
     * gives {"x", "y"}, and StringTokenizer skips empty lines.
     */
    public String[] getRespBufNLR(int respind, String pRespStr) {
    	String[] parsebuf = null;
    	
		if (pRespStr != null) {
	    	parsebuf = pRespStr.split(";");
	    	
			if (parsebuf != null) {
		    	if ((parsebuf.length < 2) || (respind >= parsebuf.length)) //no such response part
		    		parsebuf = null;
		    	else {
		    		StringTokenizer stkn = new StringTokenizer(parsebuf[respind],"\n");
		    		
		    		parsebuf = new String[stkn.countTokens()];
		    		
		    		int i=0;
		    		
		    		while (stkn.hasMoreTokens()) {
		    			parsebuf[i++] =  stkn.nextToken();
		    		}
		    	}
			}
		}

    	return parsebuf;
    }
    
    //returns specified string parsed response
    public String[] getRespBuf(int respind, String pRespStr) {
    	String[] parsebuf = null;
    	
		if (pRespStr != null) {
	    	parsebuf = pRespStr.split(";");
	    	
			if (parsebuf != null) {
		    	if ((parsebuf.length < 2) || (respind >= parsebuf.length)) //no such response part
		    		parsebuf = null;
		    	else {
		    		// Unlike getRespBufNLR, this uses the tokenizer's default whitespace
		    		// delimiters and so yields words. Example: "a;RECORD PLAY;z" with respind 1
		    		// gives {"RECORD", "PLAY"}.
		    		StringTokenizer stkn = new StringTokenizer(parsebuf[respind]);
		    		
		    		parsebuf = new String[stkn.countTokens()];
		    		
		    		int i=0;
		    		
		    		while (stkn.hasMoreTokens()) {
		    			parsebuf[i++] =  stkn.nextToken();
		    		}
		    	}
			}
		}

    	return parsebuf;
	}
  
    //returns the machine status decoded from the mstat response part
    private int getMachineStatus(String statstr) {
        int mstatus = -1; //disconnected
        // Parallel arrays: each upper-cased word of part 1 maps to the value at the same index,
        // and words not listed stay -1.
        String[] MSTATUS_STR = {"RECORD", "RECPAUSE", "PLAY", "PLAYPAUSE", "STOP","SENDSTREAM", "RECEIVESTREAM"};
        int[] MSTATUS_VALUE = {3, 2, 1, 2, 0, -1, -1};
        String[] parsebuf = getRespBuf(1,statstr);
        
    		// Only one or two words are decoded; none or more than two leave -1.
    		if ((parsebuf != null) && (parsebuf.length <= 2))
			{ 
       			int[] bfstat = (new int[parsebuf.length]);
        		for (int j=0; j<bfstat.length; j++) {
        			bfstat[j] = -1;
        			String stemp = (parsebuf[j]).toUpperCase();
	   			for (int i=0; i<MSTATUS_VALUE.length; i++) { 
	   					if (stemp.equals(MSTATUS_STR[i]))
					{
						bfstat[j] = MSTATUS_VALUE[i];
						break;
	   					}
	   			}
        		}
       			switch (bfstat.length) {
       				case 1:
       					mstatus = (bfstat[0]);
					break;
       				// With two words, both must be known. An idle encoder (0) defers to the second
       				// word, recording (3) with playing (1) gives 4, and anything else keeps the
       				// first. Examples: "STOP PLAYPAUSE" gives 2, "RECORD PLAY" gives 4, "PLAY
       				// STOP" gives 1.
       				case 2:
	   						if ((bfstat[0] != -1) && (bfstat[1] != -1))
					{	
		   						if (bfstat[0] == 0) //encoder idle, rely on the decoder state
		   						{
	   							mstatus = bfstat[1];
		   						} else if ((bfstat[0] == 3) && (bfstat[1] == 1))  //recording while playing
	   									mstatus = 4;
		   					else  mstatus = bfstat[0]; //ignore second (decode) state
					}
					break;
       			}
    		}
        return mstatus;
    } 

    
    /**
     * Synchronized so wait() can be called; the thread holds the monitor except while waiting, so
     * setBufferToSend runs only between commands.
     */
    public synchronized void run() {
        
        boolean fTransFailed=false; 
        long ltemp;
        try {
            // An interrupt during wait or the retry sleep throws InterruptedException to the outer
            // catch, which ends the thread.
            while ((stopper != null) && (!channelThread.isInterrupted())) {
                    wait();
                // Up to three posts. Every failure, the last included, is followed by a 2000 ms
                // sleep, so three failures add 6000 ms to the post times.
                int attmp = 3;
                do {
                    ltemp = System.currentTimeMillis();        
                    fTransFailed = false;
                    responseStr = pCmdHttpClient.DoPostCmd(cmdBuffer);
                    fTransFailed = (responseStr==null);
                    cmdExeTime = (int)(System.currentTimeMillis() -ltemp);
                    if (pTerminal != null) {
                        GregorianCalendar clnd = new GregorianCalendar();
                        clnd.setTime(new Date(ltemp));
                        
                        // Logs only the start time's seconds and milliseconds; milliseconds are
                        // not zero-padded, so 12 s 45 ms prints as "12.45".
                        pTerminal.AddLogLine(" #### Channel: \"" + channelThread.getName() +"\" at: "+ clnd.get(Calendar.SECOND) +"." + clnd.get(Calendar.MILLISECOND)  + " sec.   in: " + cmdExeTime + " ms.");
                    }
                    if (!fTransFailed) { 
                        fHasResponse = true; //the most important          
                        fCmdBufSet = false;
                        break;
                    } else {
                    attmp--;
                    // Thread.sleep is static, so this pauses the running thread, whatever thread
                    // channelThread refers to.
                    channelThread.sleep(2000);
                    }
                } while (attmp > 0);
                if (fTransFailed && (pTerminal != null))
                    pTerminal.AddLogLine("*** Failed to send command to: " + channelThread.getName());
                // Set even after the last failed try so getResponse stops waiting and returns
                // null.
                fHasResponse = true; //here after the last try (response null anyway)
                fCmdBufSet = false;
            }
        } catch (Exception e) {}
    } //run
    

    /**
     * Sleeps the calling thread and, if interrupted, restores its interrupt flag instead of
     * throwing.
     */
    protected static void tDelay(int mills) {
        try {
            Thread.sleep(mills);       
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
