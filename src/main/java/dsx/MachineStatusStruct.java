package dsx;

import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;

class MachineStatusStruct
{
	private DSxTCmdProcessor cmdProcessor = null;
	public static boolean fdebug = false;
	
	//  Current recorder status
	public boolean fModeEncoder = false;
	public boolean fModeDecoder = false;
	public boolean fModeSimultaneous = false;
	public boolean fModeQuad = false;
	public boolean fPlaying = false;
	public boolean fRecording = false;
	public boolean fStopped = false;
	public boolean fPaused = false;
	public boolean fFFwd = false;
	public boolean fRew = false;
  	
	private boolean fMCMUsePrimaryChannelOnly = false;
	public String clipName = "";
	public String strMMode = "";  //  *** Consolidated version of ENCODER, DECODER
    public boolean fEncStreamTypeMCast = false;
    public boolean fEncStreamProtRTSP = false;
	public String encStream = null;
  	public int[][] TSBuf = null; //timestamp buffers
  	public boolean fDecodeSourceStream = false;
  	
  	public DSxConst.PLAY_SPEED_TYPE play_speed_type = DSxConst.PLAY_SPEED_TYPE.NormalFwd;
  	
  	public boolean fMCMPreventOperation = false;

	private boolean fMCMUseNormalClipName = false;

	private boolean fOKToPoll = true;
	private boolean fPollingInProgress = false;
	private int numberOfChannels = 1;
	
	private String strIpAddress = null;
	private String debugStr = null;
	
	// Command processing externals
	private boolean fHidePollingCmds = true;
	private boolean fLastCommandFailed = false;
	private boolean fMCMUseTCQ = false;
	private int pollInterval = -1;
	private boolean fSendToTerminal = true;  // Hijacks "show cmds in term" preference for internal use
	public boolean fProcessVolInfo = false;
	private static boolean fMCMStatusPollingAllowed = true;
	public static boolean fMCMSysPropCanTurnOffStatusPoll = false;
	private static String SYSPROP_CAN_STOP_STATUS_POLL = "CanStopStatusPoll";

	private static boolean fUseMModeDelay = false;
	public static boolean isTabletWCP = false;
		
	public static Date displayedDateTime = null;
	public static int lastDate[] = {-1,-1,-1,-1,-1,-1};
  	
	//	 Status codes returned by getStatus()
	public static final int PLSTATUS_STOP = 0;
	public static final int PLSTATUS_PLAYBACK = 1;
	public static final int PLSTATUS_PLAY_PAUSE = 2;
	public static final int PLSTATUS_RECORD = 3;
	public static final int PLSTATUS_FF = 4;
	public static final int PLSTATUS_REW = 5;
	public static final int PLSTATUS_UNKNOWN = 7;
	public static final int PLSTATUS_RECORD_PAUSE = 8;
	public static final int PLSTATUS_SF = 9;
	public static final int PLSTATUS_SREW = 10;
	public static final int PLSTATUS_MSTREAM_IN = 11;
	public static final int PLSTATUS_MSTREAM_OUT = 12;
  	
	private static final String STATUS_ENCODER 	= "(ENCODER)";    
	private static final String STATUS_DECODER 	= "(DECODER)";  
	private static final String STATUS_QUAD 	= "~QUAD~CHANNEL";
  	
	private static final String STATUS_STOPPED = "~STOPPED";
	private static final String STATUS_IDLE    = "~IDLE";
	private static final String STATUS_PAUSED  = "~PAUSE";
	private static final String STATUS_NO_ONGOING_RECORDING = "NO~ONGOING~RECORDING";
	private static final String STATUS_NO_ONGOING_PLAYBACK = "NO~ONGOING~PLAYBACK";
	
	private static final String STATUS_RUN = "~RUN";
	private static final String STATUS_RECORDING 	= "RECORDING:";
	private static final String STATUS_PLAYING_BACK = "PLAYING~BACK";  //  Might have a filename looking something like this: "PLAYING~BACK:FN=xxxxxxxxx.M3U8~"

	//  Keywords for channel streams
	private static final String STATUS_STREAMING	= "~STREAMING:";    //  This is more specific than "STREAM:" Note the preliminary "~" char.
	private static final String STATUS_STREAMING_NONE_TILDE = "~STREAMING:~NONE~";  //  Used to check for this case
	private static final String VALUE_MULTICAST = "MULTICAST";
	private static final String VALUE_UNICAST 	= "UNICAST";
	private static final String VALUE_UDP = "UDP";
	private static final String VALUE_RTSP = "RTSP";
	private static final String VALUE_OFF = "Off";
	private static final String VALUE_MULTICAST_UDP_PREFIX = VALUE_UDP + "://";
	private static final String VALUE_UNICAST_PREFIX = VALUE_RTSP + "://";
	
	// Keep this generic so it can cover QuadView use case
	private static final String VALUE_STREAM 	= "STREAM:";
	
	//    File extensions searched for in the MSTAT response to find the clip name
    private static final String MSG_FILE_M3U8 = ".M3U8";
    private static final String MSG_FILE_TS = ".TS";
    private static final String MSG_FILE_QBOX = ".QBX";
    
    private static final String DELMS_TILDE = "~";
    
    /**
     * Created when the class loads; the command processor stays null until registerTCmdProcessor()
     * is called.
     */
    private static MachineStatusStruct theInstance = new MachineStatusStruct();

	//  Values for strMMode
	private static final String STATUS_MMODE_ENCODER = "Encoder";
	private static final String STATUS_MMODE_DECODER = "Decoder";
	private static final String STATUS_MMODE_QUAD = "Quad";
	private static final String STATUS_MMODE_SIMULT = "Simultaneous";

	private String timeZone = null;

  	/**
  	 * Private constructor; the command processor is set through registerTCmdProcessor().
  	 */
    private MachineStatusStruct( )
    {
    }
  	
    public static void init( DSxCmdManager cmdManager )
    {
	  	updateGetStatus();
    }

    public static void registerTCmdProcessor( DSxTCmdProcessor pTCmdProc ) {
    	theInstance.cmdProcessor = pTCmdProc;
    }

    // *** Returns singleton instance of this Struct
    public static MachineStatusStruct getStruct() {
    	return theInstance;
    }

    /**
     * Return paused status.
     * @return boolean true if paused.
     */
    public static boolean isPaused() {
    	return (theInstance.fPaused );
    }

    /**
     * Set paused status.
     * @param isPaused boolean true if paused.
     */
    public static void setPaused( boolean isPaused ) {
    	theInstance.fPaused = isPaused;
    }
    
    /**
     * Return playing status.
     * @return boolean true if playing.
     */
    public static boolean isPlaying() {
    	return theInstance.fPlaying;
    }

    /**
     * Returns overall playpause status. 
     * @return boolean  true if mode is playing & paused
     */
    public static boolean isPlayPaused() {
    	return( theInstance.fPlaying && theInstance.fPaused );
    }

    /**
     * Return encode mode status.
     * @return boolean  true if mode is Encode.
     */
    public static boolean isModeEncode() {
    	return theInstance.fModeEncoder;
    }
    
    /**
     * Return decode mode status.
     * @return boolean  true if mode is Decode.
     */
    public static boolean isModeDecode() {
    	return theInstance.fModeDecoder;
    }
    
    /**
     * Return Quad mode status.
     * @return boolean  true if mode is Quad.
     */
    public static boolean isModeQuad() {
    	return theInstance.fModeQuad;
    }
    
    /**
     * Return Simultaneous mode status.
     * @return boolean  true if mode is Simult.
     */
    public static boolean isModeSimult() {
    	return theInstance.fModeSimultaneous;
    }
    
    /**
     * Return CmdProcessor instance.
     * @return DSxTCmdProcessor
     */
    public static DSxTCmdProcessor getCmdProcessor() {
    	return theInstance.cmdProcessor;
    }
    
    /**
     * Return playback speed type enum.
     * @return DSxConst.PLAY_SPEED_TYPE
     */
    public static DSxConst.PLAY_SPEED_TYPE getPlaySpeed()
  	{
    	return theInstance.play_speed_type;
  	}


    /**
     * Return Status int index.
     * @return int  Index matches PLSTATUS_XXX static values
     */
	public static int getStatus()
	{
		// Checked in priority order: paused first (record-pause in encoder mode, otherwise
		// play-pause), then recording, playing with its speed, stopped, and last the FFwd and Rew
		// flags.
		if (theInstance.fPaused)
			if(theInstance.fModeEncoder) return PLSTATUS_RECORD_PAUSE;
			else return PLSTATUS_PLAY_PAUSE;
		else if (theInstance.fRecording)
				return PLSTATUS_RECORD;
		else if (theInstance.fPlaying)
		{
			DSxConst.PLAY_SPEED_TYPE play_type = MachineStatusStruct.getPlaySpeed();
			if( play_type == DSxConst.PLAY_SPEED_TYPE.FastFwd )
				return PLSTATUS_FF;
			else if( play_type == DSxConst.PLAY_SPEED_TYPE.FastRev )
				return PLSTATUS_REW;
			else
				return PLSTATUS_PLAYBACK;
		}
		else if (theInstance.fStopped)
			return PLSTATUS_STOP;
		else if (theInstance.fFFwd) return PLSTATUS_FF;
			 else if (theInstance.fRew) return PLSTATUS_REW;
			else return PLSTATUS_UNKNOWN;    
	}
	
		
	/**
     * Return stopped playback status.
     * @return boolean   True true if status is stopped.
     */
    public static boolean isStopped() {
    	return (theInstance.fStopped);
    }
    
	/**
     * Return idle status. 
     * @return boolean  True if IDLE or UNKNOWN.
     */
    public static boolean isIdle()
    {
    	// An unknown status counts as idle.
    	final int curStatus = getStatus();
        return       curStatus == PLSTATUS_STOP 
                  || curStatus == PLSTATUS_UNKNOWN;
    }
    
    /**
     * Return rewind status. 
     * @return boolean  True true if status is rewinding.
     */
    public static boolean isRewind() {
    	final int curStatus = getStatus();
    	return( curStatus == PLSTATUS_REW );
    }

	/**
	 * Read the "UseTCQ" and "PollInterval" system properties.
	 */
	public static void getSystemProperties()
	{
		final Properties sysProp = System.getProperties();
		if( sysProp != null && sysProp.size() > 0 ) {
			if( sysProp.containsKey( "UseTCQ" ) ) {
				final String useTCQValue = (String) sysProp.get( "UseTCQ" );
				// Only the exact value "true" enables TCQ; no value here turns it off again.
				if( !DSxUtils.isNull( useTCQValue ) && useTCQValue.equals( "true" ) ) {
					setMCMUseTCQ( true );
				}
			}
			if( sysProp.containsKey( "PollInterval" ) ) {
				final String sleepTimeStr = (String) sysProp.get( "PollInterval" );
				if( !DSxUtils.isNull( sleepTimeStr ) ) {
					int pollInterval = -1;
					try {
						// A value that does not parse leaves the interval at -1.
						pollInterval = Integer.parseInt( sleepTimeStr );
					} catch( Exception e ) {
						theInstance.pollInterval = -1;
					}
					theInstance.pollInterval = pollInterval;
				}
			}
		}
	}
    
	/**
	 * Query mode status and play speed from the recorder, retrying until a
	 * valid mode reply arrives, then parse it and update the internal flags.
	 * @return int  Status Product Index
	 */
    public static int updateGetStatus()
	{
    	// init() reaches here before registerTCmdProcessor() is called only if the order is wrong;
    	// -1 is not one of the PLSTATUS_XXX values.
    	if( theInstance.cmdProcessor == null ) {
    		Exception e = new Exception("MachineStatusStruct has not been initialized!");
    		e.printStackTrace();
    		return -1;
    	}
    	
    	// Waits for a running poll to clear its flag so the two do not interleave commands on the
    	// shared processor.
    	while (isPollingInProgress()) {
    		try {
				Thread.sleep(50);
			} catch (InterruptedException e) {}
    	}
    	
	 	String lastResponse;
	  	
	  	boolean fValidResponse = false;
		String response = "";
		int retryCounter = 15;
		String respbuf[];
		String	playSpeedBuf[];
		
		do
		{
			Properties lclPropBuf = new Properties();
			// Mode status is queued first and play speed second; the indices 1 and 2 passed to
			// getRespBuf below are paired with this order.
			theInstance.cmdProcessor.addTCommand(210, null, lclPropBuf );  // mode status
			theInstance.cmdProcessor.addTCommand(206, null, lclPropBuf );  // play speed
			
			String rStr = theInstance.cmdProcessor.cmdExecute( lclPropBuf );
			respbuf = theInstance.cmdProcessor.getRespBuf( 1, rStr );
			playSpeedBuf = theInstance.cmdProcessor.getRespBuf( 2, rStr );
			lastResponse = buildResponse( respbuf );
			response = lastResponse;
			// A reply is accepted only if it names one of the encoder, decoder or quad modes; up
			// to 15 attempts are made.
			fValidResponse =  !DSxUtils.isNull( response ) && 
						(	response.indexOf(STATUS_ENCODER) >= 0 ||
							response.indexOf(STATUS_DECODER) >= 0 ||
							response.indexOf(STATUS_QUAD)    >= 0	);
			retryCounter--;
		} while( !fValidResponse && retryCounter > 0 );

		// Reached when no valid reply arrived; parsing is skipped and all flags keep their
		// previous values.
		if(!fValidResponse)
		{
			Exception e = new Exception("Could not get a valid reply from MSTAT: " + response);
				e.printStackTrace();
			return PLSTATUS_UNKNOWN;
		}
	  	
	  	// processPLAYSPEED reads fPlaying, which processMSTAT has just set from this reply.
	  	processMSTAT( respbuf );
	  	processPLAYSPEED( playSpeedBuf );

	  	return getStatus();
	}
	
	/**
	 * Convert String[] for MSTAT type into overall String separated by "~" char 
	 * @return String  response
	 */
	private static String buildResponse( String[] respBuf ) {
		// Joins every line with a trailing "~" and uppercases, e.g. {"a","b"} gives "A~B~", so
		// callers can drop the last character to lose the final tilde. A null or empty buffer
		// gives null.
		String response = "";
		response = null;

		if( respBuf != null && respBuf.length > 0 ) {
			response = "";
	  		for( int idx=0; idx < respBuf.length; idx++ ) {
	  			response += respBuf[idx] + DELMS_TILDE;
	  		}
  		    response = response.toUpperCase();
		}
  		if( DSxUtils.isNull( response ) ) {
  			return null;
  		} else {
  			return response;
  		}
	}
	
	public static int processMSTAT( String[] respBuf )
	{
		String response = buildResponse( respBuf );

		if( respBuf != null ) {
			// The mode flags are set independently; if several match, strMMode ends as the last
			// one checked (Quad over Decoder over Encoder). With none matching, strMMode is left
			// unchanged.
			theInstance.fModeEncoder = response.indexOf( STATUS_ENCODER ) >= 0;
			theInstance.fModeDecoder = response.indexOf( STATUS_DECODER ) >= 0;
			theInstance.fModeQuad = response.indexOf( STATUS_QUAD )	 >= 0;

			if( theInstance.fModeEncoder )
				theInstance.strMMode = STATUS_MMODE_ENCODER;
			if( theInstance.fModeDecoder )
				theInstance.strMMode = STATUS_MMODE_DECODER;
			if( theInstance.fModeQuad )
				theInstance.strMMode = STATUS_MMODE_QUAD;
			
			theInstance.fPaused   = (response.indexOf( STATUS_PAUSED )  >= 0 );
	
			// With "~RUN", playing and recording follow the decoder and encoder modes
			// respectively.
			if( response.indexOf( STATUS_RUN ) >= 0 ) {
				theInstance.fStopped = false;
				theInstance.fPlaying = theInstance.fModeDecoder;
				theInstance.fRecording = theInstance.fModeEncoder;
			}

			if( response.indexOf( STATUS_PLAYING_BACK ) >= 0 ) {
				theInstance.fStopped = false;
				theInstance.fPlaying = true;
				theInstance.fRecording = false;
				
				// An .M3U8 name marks a file source; anything else is treated as a network stream.
				if( response.indexOf( MSG_FILE_M3U8 ) >= 0 ) {
					// Source is a file
					setStreamSource( STREAM_SOURCE.FILE );
				} else {
					// Source is a stream
						setStreamSource( STREAM_SOURCE.STREAM );

						int ipEnd = -1;
						int ipStart = -1;
						String strStream  = "";

						if( response.indexOf( VALUE_MULTICAST_UDP_PREFIX ) >= 0 ) {
							// Multicast UDP stream
							ipStart = response.indexOf(VALUE_MULTICAST_UDP_PREFIX)+VALUE_MULTICAST_UDP_PREFIX.length();
							strStream = response.substring( ipStart, response.length()-1 );  // -1 here to exclude "~" char at end
							strStream	= strStream.replace( ":", "/" );
							setStreams( 0, strStream );  // First stream val is set, others are not
							// Clear the rest
							setStreams( 1, "" );
							setStreams( 2, "" );
							setStreams( 3, "" );
						}
						else if( response.indexOf( VALUE_UNICAST_PREFIX ) >= 0) {
							// Unicast stream
							if( MachineStatusStruct.isModeQuad() ) {
								// Element 0 is the text before the first "STREAM:"; elements 1 to
								// 4 hold streams 0 to 3, so the reply must carry four such
								// markers.
								String[] streams = response.split(VALUE_STREAM);
								int debug = 1;
								int rtspPos = -1;
								for (int idx = 1; idx < 5; idx++) {  // idx here matches stream index
									rtspPos = -1;
									strStream = streams[idx];
									rtspPos = strStream.indexOf( VALUE_UNICAST_PREFIX );
									if( rtspPos == -1 ) {
										strStream = VALUE_OFF;
									} else {
										// The last character dropped is the "~" that precedes the
										// next marker.
										strStream = strStream.substring( rtspPos + VALUE_UNICAST_PREFIX.length(), strStream.length() - 1 );
									}
									if (strStream.startsWith("0.0.0.0")) {
										strStream = VALUE_OFF; // Streams reported as 0.0.0.0 are treated as "Off"
									}
									setStreams( idx - 1, strStream );
								}
							
							} else {
								ipStart = response.indexOf( VALUE_UNICAST_PREFIX ) + VALUE_UNICAST_PREFIX.length();
								strStream = response.substring( ipStart, response.length()-1 );  // -1 here to exclude "~" char at end
								setStreams( 0, strStream );
								setStreams( 1, "");  //  Clear others
								setStreams( 2, "");
								setStreams( 3, "");
							}
						}
				}
				
				// Stream sources have no clip name; file sources take it from the response lines.
				if( getStreamSource() == STREAM_SOURCE.STREAM ) {
					theInstance.clipName = "";
				}
				else { // Current source is (probably) a file
					checkValidClipName( respBuf );
				}
			}
			else if( response.indexOf( STATUS_NO_ONGOING_PLAYBACK ) >= 0 
					 || response.indexOf( STATUS_STOPPED ) >= 0
					 || response.indexOf( STATUS_IDLE ) >= 0 ) {
				theInstance.fStopped = true;
				theInstance.fPlaying = false;
				theInstance.fRecording = false;
			} 	
			
			// Checked after the playback and stop checks, so a recording reply overrides whatever
			// flags they set.
			if( response.indexOf( STATUS_RECORDING ) >= 0 ) {
				checkValidClipName( respBuf );
				theInstance.fStopped = false;
				theInstance.fPlaying = false;
				theInstance.fRecording = true;
			}

		}

		// Encoder stream info, e.g. "~STREAMING:~<type>,<address>,<port>~"
		if( response.indexOf( STATUS_STREAMING ) >= 0 && response.indexOf( STATUS_STREAMING_NONE_TILDE ) < 0 ) {
			// Requires some text before the marker (position above 0); a match at the very start
			// leaves the encoder stream fields untouched.
			final int streamPos = response.indexOf( STATUS_STREAMING );
			if( streamPos > 0 ) {
				response = response.substring( streamPos + STATUS_STREAMING.length() );
				response = DSxUtils.removeSpaces( response.replace( DSxConst.CHAR_TILDE.charValue(), DSxConst.CHAR_SPACE.charValue() ) );

				final String delims = ",";
				// Three comma-separated fields are expected: type, address, port; fewer make
				// nextToken throw.
				final StringTokenizer stkn = new StringTokenizer( response, delims );
				String token = null;
				token = stkn.nextToken(); // Stream Type
				
				theInstance.fEncStreamTypeMCast = token.startsWith(VALUE_MULTICAST);
								theInstance.fEncStreamProtRTSP = token.indexOf( VALUE_RTSP ) >= 0;
								
				String stream = stkn.nextToken(); // IP Address
	
				stream += "/" + stkn.nextToken();
					
				stream = DSxUtils.removeSpaces( stream );
				theInstance.encStream = stream;
			}
		} else {
			// Any reply without a stream, or with "~STREAMING:~NONE~", clears all encoder stream
			// info.
			theInstance.encStream = null;
			theInstance.fEncStreamTypeMCast = false;
			theInstance.fEncStreamProtRTSP = false;
		}
		  
		return getStatus();
	}
	
	
	/**
	 * Parse the play speed reply; reset to normal speed when not playing.
	 * @return PLAY_SPEED_TYPE  Current play speed
	 */
	public static DSxConst.PLAY_SPEED_TYPE processPLAYSPEED( final String[] playSpeedBuf ) 
	{

		if( theInstance.fPlaying ) {
			String playspeed = "";
			if( playSpeedBuf == null || DSxUtils.isNull(playSpeedBuf[0]) ){
				playspeed = "";
			}
			else
			{
				playspeed = (playSpeedBuf[0]).toUpperCase();  // *** Note the uppercasing
			}
			
			// A reply matches either the exact uppercased PLAY_SPEED_REPLIES entry or the
			// PLAY_SPEEDS name in any case. The PLAY_SPEEDS entry must equal an enum constant name
			// or valueOf throws. With no match the previous speed is kept.
			for (int idx = 0; idx < DSxConst.PLAY_SPEED_REPLIES.length; idx++) {
				if (playspeed.equals(DSxConst.PLAY_SPEED_REPLIES[idx]) || 
						playspeed.equalsIgnoreCase(DSxConst.PLAY_SPEEDS[idx])) {
					theInstance.play_speed_type = DSxConst.PLAY_SPEED_TYPE.valueOf(DSxConst.PLAY_SPEEDS[idx]);
					break;
				}
			}
		} else {
			// Any state other than playing resets the speed to normal forward.
			theInstance.play_speed_type = DSxConst.PLAY_SPEED_TYPE.NormalFwd;
		}
		
		return theInstance.play_speed_type;
	}
	
	/**
	 * Update the stored clip name if the response holds a different one.
	 * @param respBuf  Response lines of the status command.
	 */
	private static void checkValidClipName( String[] respBuf )
	{
		final String clipName = findClipName( respBuf );
		// findClipName never returns null; with no file name found, the stored name becomes
		// "NONE".
		if( (theInstance.clipName == null && clipName != null) || 
					(theInstance.clipName != null && clipName != null && 
							!theInstance.clipName.equalsIgnoreCase( clipName )) ) {
			theInstance.clipName = clipName;
		}
	}
	
	/**
	 * Get flag indicating current polling should use primary channel only.
	 * @return boolean  True if using primary channel only.
	 */
	public static boolean isMCMUsePrimaryChannelOnly() {
		return theInstance.fMCMUsePrimaryChannelOnly;
	}

	/**
	 * Set flag indicating current polling should use primary channel only.
	 * @param fSet boolean True to use primary channel only.
	 * @param msg  Debug logging message.
	 */
	public static void setMCMUsePrimaryChannelOnly( boolean fSet, String msg ) {
		theInstance.fMCMUsePrimaryChannelOnly = fSet;
	}

	/**
	 * Get flag indicating current command should use TCQ instance.
	 * @return boolean  True if should use TCQ.
	 */
	public static boolean isMCMUseTCQ() {
		return theInstance.fMCMUseTCQ;
	}

	/**
	 * Set flag indicating current command should use TCQ instance.
	 * @param fUseTCQ boolean True to use TCQ instance.
	 */
	public static void setMCMUseTCQ( boolean fUseTCQ ) {
		theInstance.fMCMUseTCQ = fUseTCQ;
	}

	/**
	 * Get polling interval time.
	 * @return int   Polling time interval, -1 if not set.
	 */
	public static int getPollInterval() {
		return theInstance.pollInterval;
	}

	/**
	 * Get flag indicating whether the normal clip name is used.
	 * @return boolean  True if using normal clip name.
	 */
	public static boolean isMCMUseNormalClipName() {
		return theInstance.fMCMUseNormalClipName;
	}

	/**
	 * Set flag indicating whether the normal clip name is used.
	 * @param fUseNormalClipName boolean True to use normal clip name.
	 */
	public static void setMCMUseNormalClipName( boolean fUseNormalClipName ) {
		theInstance.fMCMUseNormalClipName = fUseNormalClipName;
	}

	public static boolean isPollingCmdsHidden() {
		return theInstance.fHidePollingCmds;
	}

	/**
	 * Set flag indicating whether polling commands are hidden.
	 * @param fHide boolean True to hide polling commands
	 */
	public static void setHidePollingCmds(boolean fHide) {
		theInstance.fHidePollingCmds = fHide;
	}
	
	public static int getNumberOfChannels() {
		return theInstance.numberOfChannels;
	}

	public static void setNumberOfChannels(int intChannels) {
		theInstance.numberOfChannels = intChannels;
	}
	
	public static boolean isProcessVolInfo() {
		return theInstance.fProcessVolInfo;
	}
	
	public static void setProcessVolInfo(boolean fProcVolInfo) {
		theInstance.fProcessVolInfo = fProcVolInfo;
	}

	public static boolean isSendToTerminal() {
		return theInstance.fSendToTerminal;
	}
	
	/**
	 * Turn on/off "show all cmds in term". Useful for internal processing (e.g. hide polling) 
	 * @param fEnable boolean True to turn on
	 */
	public static void setSendToTerminal(boolean fEnable) {
		theInstance.fSendToTerminal = fEnable;
	}

    public static boolean isOKToPoll() {
		// False during an active poll even when polling is enabled.
		return theInstance.fOKToPoll && !theInstance.fPollingInProgress;
	}

	
	/**
	 * Enable or disable polling. When disabling, waits for the current poll
	 * to finish and clears the command buffer.
	 * @param flagOKToPoll boolean True to allow polling.
	 * @param msg          Descriptive log message.
	 */
	public static void setOKToPoll(boolean flagOKToPoll, String msg) {
		
		// Setting the same value again does nothing, including no wait and no buffer clear.
		if (theInstance.fOKToPoll == flagOKToPoll)
			return;
		
		if( !flagOKToPoll ) {
			// Disabling waits for an active poll to finish and empties the queued commands before
			// the flag changes.
			while( isPollingInProgress() ) {
				//Put the thread to sleep until the current polling thread has finished
				try {
					Thread.currentThread().sleep(200);
				} catch (InterruptedException e) {				
				}
			}
			getCmdProcessor().clearTCmdBuffer();
		}
		
		theInstance.fOKToPoll = flagOKToPoll;
		
		if (fdebug && !DSxUtils.isNull(msg)) {

			String pollingState = "Off.";
			if (isOKToPoll())
				pollingState =  "ON!";
		}

	}

	public static void setOKToPoll(boolean flagOKToPoll) {
		setOKToPoll(flagOKToPoll, null);
	}

	public static boolean isPollingInProgress() {
		return theInstance.fPollingInProgress;
	}

	public static void setPollingInProgress(boolean fPolling) {
		theInstance.fPollingInProgress = fPolling;
		// Terminal output is turned off while a poll runs and back on when it ends.
		setSendToTerminal(!fPolling);
	}

	public static boolean isLastCommandFailed() {
		return theInstance.fLastCommandFailed;
	}

	public static void setLastCommandFailed(boolean fLastCommandFailed) {
		theInstance.fLastCommandFailed = fLastCommandFailed;
	}

	public static String getTimeZone() {
		return theInstance.timeZone;
	}

	public static void setTimeZone(String tZone) {
		theInstance.timeZone = tZone;
	}

	public static String getClipName() {
		return theInstance.clipName;
	}

	public static void setClipName(String clip) {
		theInstance.clipName = clip;
	}

	public static String getDebugStr() {
		return theInstance.debugStr;
	}

	public static void setDebugStr(String dbgStr) {
		if(fdebug) System.out.println(dbgStr);
		theInstance.debugStr = dbgStr;
	}

  	public static int[][] getTSBuf() {
  		return theInstance.TSBuf;
  	}
  	
  	public static void setTSBuf( int[][] tsBuf ) {
  		theInstance.TSBuf = tsBuf;
  	}
  	
  	public static String getIpAddress() {
  		return theInstance.strIpAddress;
  	}
  	
  	public static void setIpAddress( String ipAddr ) {
  		theInstance.strIpAddress = ipAddr;
  	}
	
	/**
	 * Retrieve and parse clip name string if available.
	 * @param respBuf  Response lines of the status command.
	 * @return String  Name value if found, "NONE" otherwise.
	 */
	private static String findClipName( String[] respBuf ) {
		if( respBuf != null && respBuf.length > 0 ) {
		
			// Scans from the last line back and stops at index 1; line 0 is never examined.
			for( int idx = respBuf.length-1; idx > 0; idx-- ) {
				String entry = respBuf[idx];
			
				if( !DSxUtils.isNull( entry ) ) {
					String searchFor = null;
                    int dotPos = -1;

					// The extension test is made on an uppercased copy, but the returned name
					// keeps the line's original case.
					if( entry.toUpperCase().indexOf( MSG_FILE_M3U8 ) >= 0 
					    || entry.toUpperCase().indexOf( MSG_FILE_TS ) >= 0
					    || entry.toUpperCase().indexOf( MSG_FILE_QBOX ) >= 0   ) {
                        final String[] entries = entry.split( " " );
                		if( !DSxUtils.isNull( entries ) ) {
                			// Example: "FILE CLIP01.M3U8" gives "CLIP01". With no dot, the name
                			// becomes an empty string.
                			entry = entries[ entries.length - 1 ];  //  Removes everything but the filename
                			dotPos = entry.indexOf( DSxConst.CHAR_DOT.charValue() );
                			if( dotPos < 0 )
                			   dotPos = 0;
                			entry = entry.substring( 0, dotPos ) ;  // Strip the file extension
		            		return entry;  // Return the clip name
                		}
					}
				}
			}
		}
		return "NONE";
	}

	public boolean isDecodeSourceStream() {
		return fDecodeSourceStream;
	}

	public void setDecodeSourceStream(boolean fStream) {
		this.fDecodeSourceStream = fStream;
	}

	public static String getCurrentMode()
	{
		return getCurrentMode( 5 );
	}
	
	public static String getCurrentMode( int numRetries )
	{
		final MachineStatusStruct inst = getStruct();
		
		// Decoder is checked first. With no mode set, status is refreshed up to numRetries times
		// before null is returned.
		if( inst.fModeDecoder ) {
			return "DEC";
		} else if( inst.fModeEncoder ) {
			return "ENC";
		} else if( inst.fModeQuad ) {
			return "QUAD";
		} else if( inst.fModeSimultaneous ) {
			return "SIM";
		} else if(numRetries > 0) {
			updateGetStatus();
			return getCurrentMode( --numRetries );
		} else {
			Exception e = new Exception("Mode not set!");
			e.printStackTrace();
			return null;
		}
	}


  	public static boolean isEncStreaming() {
  		return !DSxUtils.isNull(theInstance.encStream);
  	}


  	public static String getEncStream() {
  		return theInstance.encStream;
  	}


  	public static boolean isEncMCast() {
  		return theInstance.fEncStreamTypeMCast;
  	}


    public static boolean isEncProtRTSP() {
    	return theInstance.fEncStreamProtRTSP;
    }
    
   /**
    * Incoming and outgoing stream targets.
    * Unicast considers the separate vals, multicast only considers first val, rest are empty.
    */
	public static enum STREAM_TYPE {
		IN, OUT
	}
	
	public static enum STREAM_SOURCE {
		FILE, STREAM
	}
	
	// Arrays assume 4 streams (Quad)
	private String[] streamIn  = new String[]{ "", "", "", "" };
	private String[] streamOut = new String[]{ "", "", "", "" };
	private STREAM_SOURCE streamSource = STREAM_SOURCE.FILE;

  	/**
  	 * Returns the stored array itself, so changes made by a caller change this state.
  	 */
  	public static String[] getStreams() {
  		return getStreams( STREAM_TYPE.IN );
  	}

  	public static String[] getStreams( STREAM_TYPE type ) {
  		if( type == STREAM_TYPE.IN ) {
  			return theInstance.streamIn;
  		} else {
  			return theInstance.streamOut;
  		}
  	}

  	public static void setStreams( int idx, String streamStr ) {
  		if( !DSxUtils.isNull( streamStr ) ) {
  			streamStr = streamStr.toLowerCase();   //  ***  Note the lowercasing
  		}
  		setStreams( STREAM_TYPE.IN, idx, streamStr );
  	}
  	
  	public static void setStreams( STREAM_TYPE type, int idx, String streamStr ) {
  		// Both arrays have four entries; indexes outside 0 to 3 are ignored and null is stored as
  		// "".
  		if( idx >= 0 && idx < theInstance.streamIn.length ) {
  			if( streamStr == null ) {
  				streamStr = "";
  			}
  			if( type == STREAM_TYPE.IN ) {
			  	theInstance.streamIn[idx] = streamStr;
			} else {
	  			theInstance.streamOut[idx] = streamStr;
			}
  		}  		
  	}

  	public static STREAM_SOURCE getStreamSource() {
  		return theInstance.streamSource;
  	}
  	
  	public static void setStreamSource( STREAM_SOURCE stSource ) {
  		theInstance.streamSource = stSource;
  	}

}
