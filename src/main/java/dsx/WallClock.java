package dsx;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

class WallClock
{
	/**
	 * Single instance created by init. Every other static method dereferences it, so init must run
	 * first.
	 */
	private static WallClock theWallClock;
	/**
	 * Starting at 54 (at least 53) makes the first idle tick read the clock from the codec instead
	 * of counting locally.
	 */
	private static int verifyTimeCounter = 54;
	private static volatile GregorianCalendar gcldr = null;
	private long videoLocation = 0;
	private long previousVideoLoc = 0;
	private long startVideoLoc = 0;
	private long endVideoLoc = 0;			// clog tells us the end of the clip
	private long pcTime = 0;
	private boolean fPlayLoopOn = false;
	private DSxSettingsFrame settingsFrame = null;
	private DSxControlPanel controlPanel = null;
	private long playSpeedMultiplier = 1000;

	private long previousTime = -999;
	private static final int DELAY_MAX ;
	static
	{
		DELAY_MAX = 6;
	}
	private static int delay_count = 0;
	private static DSxCmdManager pCmdMgr;

	public enum STATE
	{
		STOP,
		ACTIVE
	}

	private STATE clockState = STATE.STOP;
	private Timer wcTimer = null;
	private TimerTask clockTick = null;
	
	private WallClock()
	{
		// nothing to do
	}

	public static void init(final DSxCmdManager cmdMgr)
	{	
		if(theWallClock == null)
		{
			theWallClock = new WallClock();
			gcldr = new GregorianCalendar();
			long initTime = gcldr.getTimeInMillis();
			theWallClock.pcTime = initTime;
			theWallClock.videoLocation = initTime;
			theWallClock.clockState = STATE.ACTIVE;
			theWallClock.fPlayLoopOn = false;
			pCmdMgr = cmdMgr;

			theWallClock.wcTimer = new Timer("WallClock");
			theWallClock.clockTick = new TimerTask()
			{
				@Override
				public void run()
				{
					// While playing, the clock is reset from the clip timecode on every tick.
					// Otherwise it advances locally or is verified.
					if(!MachineStatusStruct.isPlaying())
					{
						boolean fPolling = MachineStatusStruct.isPollingInProgress();
						// While polling is in progress the codec is not queried; the clock only
						// advances locally.
						if(fPolling)
							theWallClock.updateTime(1);
						else 
							theWallClock.updateTimeVerify(1, cmdMgr);
	
						int[] datetime = getCurrentTime();
						// settingsFrame must be registered before the first tick, one second after
						// init.
						theWallClock.settingsFrame.setDateTimeSpinners(datetime);
					}
					else
					{
						int[] tcqBuf = pCmdMgr.getClipCurrentTimeCode();
						long newTime = DSxUtils.convertTimeCodeToMilliseconds(tcqBuf);
						initClock(newTime);
						
						String curTime = pCmdMgr.getClockStr();
						
						WallClock.updateTime(curTime, false);
						
						int[] curTimeArray = DSxUtils.convertDateStringToDateCounter(curTime);
						// correction to the MM counter
						curTimeArray[4]= curTimeArray[4] - 1;
						theWallClock.settingsFrame.setDateTimeSpinners(curTimeArray);
					}
				}
			};

			// First tick after 1 s, then every 1000 ms. With fixed-rate scheduling, late ticks run
			// back to back to catch up.
			theWallClock.wcTimer.scheduleAtFixedRate(theWallClock.clockTick, 1000, 1000);
		}
	}

	public static void registerDSxSettingsFrame(DSxSettingsFrame dsxFrame)
	{
		theWallClock.settingsFrame = dsxFrame;
	}

	public static void registerControlPanel(DSxControlPanel dsxCntrlPnl)
	{
		theWallClock.controlPanel = dsxCntrlPnl;
	}

	public static void initClock(int[] tsBuff)
	{
		// tsBuff months are 1-based and GregorianCalendar months are 0-based, so tsBuff[1] = 3
		// becomes month 2 (March).
		GregorianCalendar startTime = new GregorianCalendar(tsBuff[0], tsBuff[1] -1, tsBuff[2], tsBuff[3], tsBuff[4], tsBuff[5]);
		theWallClock.pcTime = startTime.getTimeInMillis();
		theWallClock.videoLocation = theWallClock.pcTime;
	}

	public static void initClock(long millis)
	{
		theWallClock.pcTime = millis;
		theWallClock.videoLocation = millis;
	}

	public static void initRealTimeClock(int[] tsBuff)
	{
		GregorianCalendar startTime = new GregorianCalendar(tsBuff[0], tsBuff[1] -1, tsBuff[2], tsBuff[3], 
					tsBuff[4], tsBuff[5]);
		// Clearing the clip end turns off end-of-clip clamping until setEndVideoLocation runs.
		theWallClock.endVideoLoc = 0;
		long curTime = startTime.getTimeInMillis();
		// This only moves the clock forward.
		if(curTime > theWallClock.pcTime)
			theWallClock.pcTime = curTime;
	}

	public static boolean checkPlayLoop(String newClipTime)
	{
		// convert tcq to millisecs
		long tcqTime = DSxUtils.convertDateStringToMilliSeconds(newClipTime);
		return checkPlayLoopMillis(tcqTime);
	}

	public static boolean checkPlayLoopMillis(long tcqTime)
	{
		// Loop checks apply only in status 1 while the clock is running.
		if((MachineStatusStruct.getStatus() != 1) ||
			(theWallClock.clockState == STATE.STOP))
			return false;

		boolean fLoopedToStart = false;
		STATE clockState = STATE.ACTIVE;
		
		if(MachineStatusStruct.isPaused())
		{
			clockState = STATE.STOP; 
		}
		
		// Detect the clip looping back to its start, advancing within the clip,
		// or a requested time running past the end of the clip.
		boolean fUpdatePrevVideoLoc = false;
		if((tcqTime < theWallClock.previousVideoLoc) && theWallClock.controlPanel != null && 
				(theWallClock.controlPanel.getKnobSemaphore() != -1))
		{
            // A backward jump counts as a loop to the start only within 30 ms of startVideoLoc.
            // Any other backward jump leaves pcTime and previousVideoLoc unchanged.
            if(tcqTime <= (theWallClock.startVideoLoc + 30))
            {
                // we rolled over the end of the clip, and now we start over
                theWallClock.pcTime = tcqTime;
                fLoopedToStart = true;
                fUpdatePrevVideoLoc = true;
            }
		}
		else if((theWallClock.startVideoLoc <= tcqTime) && (theWallClock.endVideoLoc >= tcqTime) && (tcqTime > theWallClock.previousVideoLoc))
		{
			// update pc time to tcq time, by slider or natural
			theWallClock.pcTime = tcqTime;
			fUpdatePrevVideoLoc = true;
		}
		else if((tcqTime >= theWallClock.previousVideoLoc) && (theWallClock.endVideoLoc > 0) && (tcqTime >= theWallClock.endVideoLoc))				
		{
			// our user initiated time scroll request exceeds the end of the clip.
			clockState = STATE.STOP;
		}
		// The state is always rewritten: ACTIVE unless paused or past the clip end.
		setClockState(clockState);

        if(fUpdatePrevVideoLoc)
            theWallClock.previousVideoLoc = tcqTime;
		
		if(theWallClock.controlPanel != null)
			theWallClock.controlPanel.getDisplayPanel().repaint();	
		return fLoopedToStart;
	}

	public static synchronized void updateTime(String currentTime, boolean fFromSlider)
	{
		long requestedTime = DSxUtils.convertDateStringToMilliSeconds(currentTime);
		
		// error checking only occurs if the system is actively playing, temporary playback times
		// from sliders will always be honored.
		//
		if(theWallClock.clockState == STATE.ACTIVE)
		{
			// Clamping applies only once a clip end is known (greater than 0).
			if((theWallClock.endVideoLoc > 0) && (requestedTime > theWallClock.endVideoLoc))
			{
				requestedTime = theWallClock.endVideoLoc;
			}	
		}

		// Non-slider times go through the loop check. Slider times always replace pcTime, even
		// when moving backwards.
		if(!fFromSlider)
		{
			checkPlayLoop(currentTime); 
		}
		else if(requestedTime > theWallClock.pcTime || fFromSlider || MachineStatusStruct.isRewind()) 
		{
			theWallClock.pcTime = requestedTime;
		}		
	}

	// this method is called every second by the WallClock Timer
	public static synchronized void updateTime(int seconds)
	{	
		if(theWallClock.clockState != STATE.ACTIVE )				
			return;

		// At the clip end without play loop the clock stops. This also needs settingsFrame
		// registered.
		if(theWallClock.endVideoLoc > 0 && theWallClock.pcTime >= theWallClock.endVideoLoc && 
				!theWallClock.settingsFrame.isPlayLoopEnabled())
		{
			setClockState(STATE.STOP);			
			return;
		}
		
		// playSpeedMultiplier is in ms per tick. The default 1000 is real time; 2000 advances 2 s
		// per tick.
		long newTime = theWallClock.pcTime + (seconds * theWallClock.playSpeedMultiplier);
		
		//////////////////////////////////////////////////////////////////////////////////
		//  This should really be a simple if statement.  
		//    if (new time > old time) update old time.
		//  However, the pcTime may have been updated by clog polling and the new time
		//  may be greater than the old.  The issue is when paused, and the pcTime updated
		//  and then resume playback.  We dont want to accept that update, but when scrolling
		//  do we want to accept that update.
		//
		boolean fOKtoUpdate = ( theWallClock.endVideoLoc > 0) && (newTime <= theWallClock.endVideoLoc);
		if (!fOKtoUpdate)
		{
			// With no known end, or past it, the local clock advances only when neither playing
			// nor play paused.
			fOKtoUpdate = (!MachineStatusStruct.isPlaying() && !MachineStatusStruct.isPlayPaused());
		}
		if((newTime > theWallClock.pcTime) && fOKtoUpdate)
		{
			theWallClock.pcTime = newTime;
		}
		
		if(theWallClock.controlPanel != null)
			theWallClock.controlPanel.getDisplayPanel().repaint();
	}

	public static void updateTimeVerify(int seconds, DSxCmdManager cmdMgr)
	{
		//  While neither playing nor play paused, pull the clock from the codec
		//  once the counter runs out; otherwise advance the local clock.
		if(!MachineStatusStruct.isPlaying() && !MachineStatusStruct.isPlayPaused() && verifyTimeCounter >= 53)
		{
			// Terminal echo is suppressed only for this query and restored right after.
			MachineStatusStruct.setSendToTerminal(false);
			String time = cmdMgr.getClockStr();
			MachineStatusStruct.setSendToTerminal(true);
			updateTime(time, false);
			verifyTimeCounter = 0;		
		}
		else
		{
			updateTime(seconds);
			verifyTimeCounter += seconds;
		}
	}
	
	public static void forceTimeCheck()
	{		
		//////////////////////////////////////////////////////////////////
		// This method would only be called if the system is sleeping
		// for recording or playback or some other action that
		// would take longer than the normal threshold to verify time  
		///////////////////////////////////////////////////////////////////
		verifyTimeCounter = 54;
	}

	public static void setTimeFactor(long factor)
	{
		theWallClock.playSpeedMultiplier = factor;
	}
	
	public static long getCurrentTimeMillis()
	{
		return theWallClock.pcTime;	
	}
	
	public static synchronized int[] getCurrentTime()
	{
		// The shared calendar is safe to reuse here because this method and the updateTime methods
		// are all synchronized on the class.
		gcldr.setTimeInMillis(theWallClock.pcTime);
		SimpleDateFormat dsfmt =new SimpleDateFormat( "yyyyMMddHHmmss" );
		Date theDate = gcldr.getTime();
		String cdatestr = dsfmt.format(theDate);
		int[] curTime = DSxUtils.convertDateStringToDateCounter(cdatestr);
		
		// correction to the MM counter
		curTime[4]= curTime[4] - 1;
		return curTime;
	}
	
	public static void setClockState(STATE state)
	{
		theWallClock.clockState = state;
	}

	public static STATE getClockState()
	{
		return theWallClock.clockState;
	}

	public static void setStartVideoLocation(long milliSeconds)
	{
		// Resetting the previous location means forward movement in checkPlayLoopMillis is
		// measured from the new clip start.
		theWallClock.previousVideoLoc = milliSeconds;
		theWallClock.startVideoLoc = milliSeconds;		
	}

	public static void setEndVideoLocation(long milliSeconds)
	{
		theWallClock.endVideoLoc = milliSeconds;
	}

	public static void setPlayLoopOn(boolean fLoopOn)
	{
		theWallClock.fPlayLoopOn = fLoopOn;
	}
}
