/*
 * Draws a device status display: a background image, a digit-image counter, the current disk with
 * its time left and a fill bar, a play/record state icon, the clip name and path, and small text
 * labels, or, when the MW flag is set, a mode label, an IP address and a list of stream channels.
 * Other code pushes state in through setters that store fields and usually call repaint, and
 * paintComponent reads those fields, along with WallClock and MachineStatusStruct values, on each
 * paint. The constructor starts a background thread that flips a blink flag every 370 ms, so the
 * state icon and the general message can flash. Mouse movement marks hot zones over the counter,
 * disk and clip areas, and a click in a zone cycles the counter mode, steps to the next disk or
 * opens the clip browser. Three six-slot arrays hold the counter times in
 * hour/min/sec/day/month/year order with a 0-based month, while setCounterValue and adjustTimeZone
 * take year-first input with a 1-based month.
 */
package dsx;

import com.rgb.cmdproc.ResourceManager;
import com.rgb.fexplorer.FileSystemGateway;
import com.rgb.gmodules.CJSlider;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Also its own mouse-motion listener, to track hot zones, and its own blink-thread body.
 */
class DisplayPanel extends JPanel implements MouseMotionListener, Runnable {
	static final long serialVersionUID = 1L;

	/**
	 * Selectors for the begin, end and current date arrays, used by setCounterValue, getCounter
	 * and setCounterToZero. CNT_RESET is handled only by setCounterValue, which copies begin into
	 * current.
	 */
	public static final int CNT_DSTART = 0;
	public static final int CNT_DEND = 1;
	public static final int CNT_DCURRENT = 2;
	public static final int CNT_RESET = 3;

	/**
	 * Counter display modes. A click on the counter cycles ELAPSED to LEFT to CALENDAR and back to
	 * ELAPSED, and leaves CNTM_OFF unchanged.
	 */
	public static final int CNTM_CALENDAR = 3;
	public static final int CNTM_ELAPSED = 1;
	public static final int CNTM_LEFT = 2;
	public static final int CNTM_OFF = 0;

	public static final int DSPL_UNKNOWN = -1;
	public static final int DSPL_USB = 0;
	public static final int DSPL_NFS = 1;
	public static final int DSPL_IRON_KEY = 2;

	/**
	 * paintComponent draws "A-" for POINT_A and "A-B" for PART_AB, but only when neither the mark
	 * label nor the frames label is shown.
	 */
	public static final int AB_SECTION_NONE = 0;
	public static final int AB_SECTION_POINT_A = 1;
	public static final int AB_SECTION_PART_AB = 2;

	/**
	 * operMode picks the MW mode label, the number of stream lines drawn (4 for QUAD, otherwise 1)
	 * and the icon shown while stopped.
	 */
	public static final int OPER_MODE_NONE = 0;
	public static final int OPER_MODE_ENCODE = 1;
	public static final int OPER_MODE_DECODE = 2;
	public static final int OPER_MODE_SIMULTANEOUS = 3;
	public static final int OPER_MODE_QUAD = 4;

	/**
	 * Indexed by currentDisk, and in the same row order as diskTimeInfo: index 0 is NFS and
	 * indexes 1 to 4 are the USB volumes.
	 */
	private static final String[] DSPL_DISK_TYPE = { "NFS", "USB1", "USB2", "USB3", "USB4" };
	private static final String MSG_NO_DISK = "NO DISK";

	/**
	 * Each value indexes pstatusImg. SetPStatus ignores any value above PSTATUS_STOP.
	 */
	public static final int PSTATUS_PLAY = 0;
	public static final int PSTATUS_REC = 1;
	public static final int PSTATUS_REC_STR = 2;
	public static final int PSTATUS_FF = 3;
	public static final int PSTATUS_REW = 4;
	public static final int PSTATUS_NEXT = 5;
	public static final int PSTATUS_PREV = 6;
	public static final int PSTATUS_PAUSE = 7;
	public static final int PSTATUS_DECODE = 8;
	public static final int PSTATUS_ENCODE = 9;
	public static final int PSTATUS_PLAY_PAUSE = 10;
	public static final int PSTATUS_REC_PAUSE = 11;
	public static final int PSTATUS_REC_PAUSE_STR = 12;
	public static final int PSTATUS_REC_PREVIEW_STR = 13;
	public static final int PSTATUS_STREAM = 14;
	public static final int PSTATUS_STOP = 15;

	/**
	 * These scaled positions are computed once, when the class is initialized, so DSx.scaleFactor
	 * must already hold its final value by then.
	 */
	private static final Point PDRAW_COUNTER = new Point((int) (166 * DSx.scaleFactor), (int) (12 * DSx.scaleFactor));
	private static final Point PDRAW_DCOUNTER = new Point((int) (275 * DSx.scaleFactor), (int) (21 * DSx.scaleFactor));
	/**
	 * Right edge that the frames string is aligned to.
	 */
	private static final Point FRAMES_LBL_MRGPOS = new Point((int) (130 * DSx.scaleFactor),
			(int) (66 * DSx.scaleFactor));
	/**
	 * Set by mouseMoved while the pointer is over the counter, and read by the click handler. It
	 * is always false in the MW model.
	 */
	private boolean fMCounterLocked = false;
	/**
	 * True after setLiveInputMode. While it is set, getClipName and getFullClipName return null
	 * and getClipPath falls back to the disk volume. Storing a clip name or path clears it.
	 */
	private boolean fLiveInputMode;

	/**
	 * Hot zone for the clip name and path area; a click here opens the clip browser.
	 */
	private static final Point PDRAW_CLIP = new Point((int) (176 * DSx.scaleFactor), (int) (40 * DSx.scaleFactor));
	private static final Dimension PDRAW_CLIP_SIZE = new Dimension((int) (58 * DSx.scaleFactor),
			(int) (32 * DSx.scaleFactor));
	private boolean fMClipLocked = false;

	/**
	 * Hot zone over the disk name; a click here steps to the next disk that has info.
	 */
	private static final Point PDRAW_DISK = new Point((int) (10 * DSx.scaleFactor), (int) (10 * DSx.scaleFactor));
	private static final Dimension PDRAW_DISK_SIZE = new Dimension((int) (23 * DSx.scaleFactor),
			(int) (10 * DSx.scaleFactor));
	private boolean fMDiskLocked = false;

	private ImageIcon bckgImage;

	private final Font infoTextFont = new Font("SansSerif", Font.PLAIN, (int) (11 * DSx.scaleFactor));
	private final Color infoTextColor = new Color(128, 255, 255);

	/**
	 * One of the CNTM_ values; it changes only through setCounterMode, which respects
	 * fLockCounter.
	 */
	private int cntMode;
	/**
	 * Drawn below the counter area whenever it is non-null; pass null to hide it.
	 */
	private String speedFactorStr = null;
	private int abStatus = AB_SECTION_NONE;
	private int operMode = OPER_MODE_NONE;

	/**
	 * Inner width of the disk bar. The outline is drawn 2 px wider so the fill fits inside it.
	 */
	private final int DISK_PBAR_LENGTH = (int) (80 * DSx.scaleFactor);
	private final int DISK_PBAR_HEIGHT = (int) (6 * DSx.scaleFactor);

	/**
	 * Origin for the elapsed counter, for getClipCurrentTime and for getClipTotalTime. A year of 0
	 * or less marks it as unset.
	 */
	private // <hour> <min> <sec> <dd> <mm> <yyyy>
	int[] cntDateBegin = new int[6];
	/**
	 * Target time for the remaining-time counter and for getClipTotalTime.
	 */
	private // <hour> <min> <sec> <dd> <mm> <yyyy>
	int[] cntDateEnd = new int[6];
	/**
	 * Overwritten from WallClock on every paint in any counter mode except OFF, so values set here
	 * between paints show only in the getters.
	 */
	private // <hour> <min> <sec> <dd> <mm> <yyyy>
	int[] cntDateCurrent = new int[6];

	public enum COUNTER_TYPE {
		BEGIN, END, CURRENT
	};

	/**
	 * Indexed by the 0-based month held in slot 4 of the counter arrays.
	 */
	private final String[] vrbMonth = { "Jan.", "Feb.", "Mar.", "Apr.", "May.", "Jun.", "Jul.", "Aug.", "Sep.", "Oct.",
			"Nov.", "Dec." };
	private ImageIcon cntBlankImg;
	/**
	 * Indexed by digit value. A digit image that fails to load becomes an empty icon, so that
	 * digit draws nothing.
	 */
	private ImageIcon[] cntDigitsImg = new ImageIcon[10];
	/**
	 * Index 0 is the unlit image and index 1 the lit one; the same holds for cntDashImg.
	 */
	private ImageIcon[] cntColonImg = new ImageIcon[2];
	private ImageIcon[] cntDashImg = new ImageIcon[2];
	/**
	 * One slot per PSTATUS value. NEXT, PREV and STOP all share the blank icon.
	 */
	private ImageIcon[] pstatusImg = new ImageIcon[16];

	private ImageIcon blankStateIcon = null;

	/**
	 * Longest clip name or path drawn before drawClipStr cuts off its front.
	 */
	private final int CLIPNAME_CRT_MAX = 32;
	private final int CLIPPATH_CRT_MAX = 32;

	private String clipNameStr = null;
	private String clipPathStr = null;
	private String framesStr = null;
	private String streamStatusStr = null;
	private String byPassStatusStr = null;

	private String genMsgStr;
	private boolean fGenMsgBlinkEnabled;
	private boolean fPStatBlinkEnabled;
	/**
	 * Toggled by run. Items that blink are drawn only while this flag is true.
	 */
	private boolean fBlinkBeacon;
	/**
	 * When false, run's next tick only sets it back to true instead of toggling, which delays the
	 * first toggle by one extra tick after SetPStatus enables blinking.
	 */
	private boolean fRestartBlinkPeriod;
	/**
	 * Volatile so that a destroy call from another thread is seen by the run loop.
	 */
	private volatile boolean fThreadRunning;

	private int currentPStatus;
	/**
	 * While true, setCounterMode accepts only CNTM_OFF.
	 */
	private boolean fLockCounter;
	/**
	 * Index into DSPL_DISK_TYPE and diskTimeInfo, or -1 when no disk is selected.
	 */
	private int currentDisk;

	/**
	 * A total-hours value of -1 marks a disk with no info. Remaining fields below 0 make
	 * drawDiskTT show "NO DISK".
	 */
	private // per disk: 0-2 total hour/min/sec, 3-5 remaining hour/min/sec
	int[][] diskTimeInfo = null;

	private DSxBrowserContainer clipBFrame;
	private CJSlider clipSlider;

	private boolean fShowMark = false;
	private boolean fShowFrames = false;

	private boolean fIsModelMW = false;
	private String myIpAdress = "";
	private String myHostName = "";
	private String[] myChannels;

	// store play speed type
	private DSxConst.PLAY_SPEED_TYPE play_speed_type;

	private int cdateHourPrev = -1;

	/**
	 * Loads the digit, counter and state images and sizes the panel to the background image. It
	 * then starts the blink thread, locks the counter and turns it off, and sets the state to
	 * STOP.
	 */
	public DisplayPanel(Class classPath, String imgFolder, String bckgImageName) {
		String prefx = "cdigits_";
		String prefixPStatus = "pstatus_";

		fLockCounter = false;
		fLiveInputMode = false;
		currentDisk = -1;
		addMouseMotionListener(this);

		// load images
		for (int i = 0; i < 10; i++) {
			// Each digit is loaded inside its own try, so a missing digit file gives a blank icon
			// instead of aborting the other loads.
			try {
				cntDigitsImg[i] = new ImageIcon(
						ResourceManager.GetResource(classPath, imgFolder + prefx + String.valueOf(i) + ".gif"));
			} catch (Exception e) {
				cntDigitsImg[i] = new ImageIcon();
			}
		}
		try {
			// All remaining images share one try. A failure here leaves the later images null and
			// the blink thread unstarted, but construction still finishes.
			bckgImage = new ImageIcon(ResourceManager.GetResource(classPath, imgFolder + bckgImageName));

			// Both sizes come from the background image, so the layout is sized to that artwork.
			setPreferredSize(new Dimension(bckgImage.getIconWidth(), bckgImage.getIconHeight()));
			setMinimumSize(new Dimension(bckgImage.getIconWidth(), bckgImage.getIconHeight()));

			cntBlankImg = new ImageIcon(ResourceManager.GetResource(classPath, imgFolder + prefx + "all_off.gif"));
			cntColonImg[0] = new ImageIcon(ResourceManager.GetResource(classPath, imgFolder + prefx + "cln_off.gif"));
			cntColonImg[1] = new ImageIcon(ResourceManager.GetResource(classPath, imgFolder + prefx + "cln_on.gif"));
			cntDashImg[0] = new ImageIcon(ResourceManager.GetResource(classPath, imgFolder + prefx + "mns_off.gif"));
			cntDashImg[1] = new ImageIcon(ResourceManager.GetResource(classPath, imgFolder + prefx + "mns_on.gif"));

			blankStateIcon = new ImageIcon(
					ResourceManager.GetResource(classPath, imgFolder + prefixPStatus + "blank.gif"));

			pstatusImg[0] = new ImageIcon(
					ResourceManager.GetResource(classPath, imgFolder + prefixPStatus + "play.gif"));
			pstatusImg[1] = new ImageIcon(ResourceManager.GetResource(classPath, imgFolder + prefixPStatus + "rec.gif"));
			pstatusImg[2] = new ImageIcon(
					ResourceManager.GetResource(classPath, imgFolder + prefixPStatus + "rec_stream.gif"));

			pstatusImg[3] = new ImageIcon(ResourceManager.GetResource(classPath, imgFolder + prefixPStatus + "ff.gif"));
			pstatusImg[4] = new ImageIcon(ResourceManager.GetResource(classPath, imgFolder + prefixPStatus + "rew.gif"));
			pstatusImg[7] = new ImageIcon(
					ResourceManager.GetResource(classPath, imgFolder + prefixPStatus + "pause.gif"));

			pstatusImg[6] = blankStateIcon;
			pstatusImg[5] = blankStateIcon;

			pstatusImg[8] = new ImageIcon(
					ResourceManager.GetResource(classPath, imgFolder + prefixPStatus + "decode.gif"));
			pstatusImg[9] = new ImageIcon(
					ResourceManager.GetResource(classPath, imgFolder + prefixPStatus + "encode.gif"));

			pstatusImg[11] = new ImageIcon(
					ResourceManager.GetResource(classPath, imgFolder + prefixPStatus + "rec_cue.gif"));
			pstatusImg[12] = new ImageIcon(
					ResourceManager.GetResource(classPath, imgFolder + prefixPStatus + "rec_str_cue.gif"));
			pstatusImg[10] = new ImageIcon(
					ResourceManager.GetResource(classPath, imgFolder + prefixPStatus + "play_cue.gif"));

			pstatusImg[13] = new ImageIcon(
					ResourceManager.GetResource(classPath, imgFolder + prefixPStatus + "encode_preview.gif"));
			pstatusImg[14] = new ImageIcon(
					ResourceManager.GetResource(classPath, imgFolder + prefixPStatus + "stream.gif"));
			pstatusImg[15] = blankStateIcon;

			fRestartBlinkPeriod = false;
			fBlinkBeacon = false;
			fPStatBlinkEnabled = false;
			fGenMsgBlinkEnabled = false;
			// Set before the thread starts, so run does not exit on its first check.
			fThreadRunning = true;
			new Thread(this).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Locking first and then choosing OFF leaves the counter blank until a caller unlocks it,
		// as setLiveInputMode does, and then picks a mode.
		setLockCounter(true);

		setCounterMode(DisplayPanel.CNTM_OFF);

		currentPStatus = PSTATUS_STOP;

		// This handler acts on the hot-zone flags that mouseMoved keeps up to date.
		addMouseListener(new MouseEventHandler());
	}

	public void registerClipExplorer(DSxBrowserContainer clip_frame) {
		clipBFrame = clip_frame;
	}

	public void registerSlider(CJSlider slider) {
		clipSlider = slider;
	}

	public void mouseDragged(MouseEvent mev) {
	}

	/**
	 * Rebuilds each hot-zone rectangle from the current icon sizes and tests the pointer against
	 * it, then shows a hand cursor over any hot zone.
	 */
	public void mouseMoved(MouseEvent mev) {
		Rectangle2D.Double rtg = new Rectangle2D.Double();
		// The counter is one dash, six digits and two colons wide, which matches the layout used
		// by drawCounter.
		int xsize = cntDigitsImg[0].getIconWidth() * 6 + cntColonImg[0].getIconWidth() * 2
				+ cntDashImg[0].getIconWidth();
		int ysize = cntDigitsImg[0].getIconHeight();

		rtg.setRect(PDRAW_COUNTER.x, PDRAW_COUNTER.y, xsize, ysize);

		if (fIsModelMW)
			fMCounterLocked = false;
		else
			fMCounterLocked = rtg.contains(mev.getX(), mev.getY());

		rtg.setRect(PDRAW_DISK.x, PDRAW_DISK.y, PDRAW_DISK_SIZE.width, PDRAW_DISK_SIZE.height);
		fMDiskLocked = rtg.contains(mev.getX(), mev.getY());

		rtg.setRect(PDRAW_CLIP.x, PDRAW_CLIP.y, PDRAW_CLIP_SIZE.width, PDRAW_CLIP_SIZE.height);
		fMClipLocked = rtg.contains(mev.getX(), mev.getY());

		// prevent from attempting to bring up the remote explorer window
		if (clipBFrame == null)
			fMClipLocked = false;

		if (fMClipLocked || fMCounterLocked || fMDiskLocked)
			this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		else
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public boolean isFramesLabelEnabled() {
		return fShowFrames;
	}

	/**
	 * This flag stays set only while the state is PLAY_PAUSE, because drawPStatus clears it for
	 * every other state.
	 */
	public void setFramesLabelEnabled(boolean flag) {
		fShowFrames = flag;
		repaint();
	}

	public void setOperMode(int opermode) {
		operMode = opermode;
		repaint();
	}

	public void setMarkLabelEnabled(boolean fmode) {
		fShowMark = fmode;
		repaint();
	}

	/**
	 * Draws the outline, then fills the used share of the disk: (total - remaining) / total of the
	 * bar length. For example, a total of 2:00:00 (7200 s) with 0:30:00 (1800 s) left gives 5400 *
	 * 80 / 7200 = 60 px at scale 1. The fill uses the current paint.
	 */
	protected void drawDiskPBar(Graphics2D gt, Point pos) {
		Rectangle2D.Double rtg1 = new Rectangle2D.Double(pos.x, pos.y, DISK_PBAR_LENGTH + 2, DISK_PBAR_HEIGHT);
		BasicStroke bs_w2 = new BasicStroke(2.0f);

		gt.setStroke(bs_w2);
		gt.draw(rtg1);
		if (currentDisk != -1) {
			int DiskTotalSec = diskTimeInfo[currentDisk][0] * 3600 + diskTimeInfo[currentDisk][1] * 60
					+ diskTimeInfo[currentDisk][2];
			int DiskCurSec = diskTimeInfo[currentDisk][3] * 3600 + diskTimeInfo[currentDisk][4] * 60
					+ diskTimeInfo[currentDisk][5];
			int xrfill = (int) Math.round((DiskTotalSec - DiskCurSec) * DISK_PBAR_LENGTH / (double) DiskTotalSec);

			gt.fillRect(pos.x + 1, pos.y + 1, xrfill, DISK_PBAR_HEIGHT - 2);
		}
	}

	protected void drawFramesStr(Graphics2D gt, String fstr, Point pos) {
		if (fstr != null) {
			// Measures the string in the current font so its right edge lands at pos.x.
			Rectangle2D bnds = gt.getFont().getStringBounds(fstr, gt.getFontRenderContext());

			// right-aligned at pos
			gt.drawString(fstr, (int) (pos.x - bnds.getWidth()), pos.y);
		}
	}

	/**
	 * When the string is longer than maxcrt, it keeps the last maxcrt - 2 characters and puts ".."
	 * in front, so the result is exactly maxcrt long. For example, 40 characters with a limit of
	 * 32 gives dfr = 10, and substring(10) keeps 30 characters.
	 */
	protected void drawClipStr(Graphics2D gt, String cstr, int maxcrt, Point pos) {
		if (cstr != null) {
			String resstr;

			if (cstr.length() > maxcrt) {
				int dfr = (cstr.length() - maxcrt) + 2;

				resstr = ".." + cstr.substring(dfr);
			} else
				resstr = cstr;

			gt.drawString(resstr, pos.x, pos.y);
		}
	}

	/**
	 * Fills six digit slots and three separator slots from the mode, then paints them. A digit of
	 * -1 draws the blank segment. Separator index 0 is the leading dash and indexes 1 and 2 are
	 * the colons, where -1 means unlit and 1 means lit.
	 */
	protected void drawCounter(Graphics2D gt, Point pos, Point dtpos) {
		int[] ElapsedCnt = new int[3];
		int[] CntSgm = new int[6];
		int[] CntPos = new int[6];
		int[] DelimSgm = new int[3];
		int[] DelimPos = new int[3];
		int[] Dgtm;
		int i;
		GregorianCalendar curcld;
		GregorianCalendar startcld;
		long curtm;
		int j;

		switch (cntMode) {
		case CNTM_OFF:
			for (i = 0; i < 6; i++)
				CntSgm[i] = -1;

			for (i = 0; i < 3; i++)
				DelimSgm[i] = -1;

			break;
		case CNTM_ELAPSED:
			cntDateCurrent = WallClock.getCurrentTime();
			curcld = new GregorianCalendar(cntDateCurrent[5], cntDateCurrent[4], cntDateCurrent[3],
					cntDateCurrent[0], cntDateCurrent[1], cntDateCurrent[2]);

			startcld = new GregorianCalendar(cntDateBegin[5], cntDateBegin[4], cntDateBegin[3], cntDateBegin[0],
					cntDateBegin[1], cntDateBegin[2]);

			// Elapsed time is wall clock minus begin, in whole seconds. For example, 3725 s
			// becomes 1 h, 2 min, 5 s, which shows as 01:02:05.
			curtm = (curcld.getTimeInMillis() - startcld.getTimeInMillis()) / 1000;
			// Shows zero when the clock is behind begin, when begin has no year set, or while the
			// machine is idle.
			if ((curtm < 0) || (cntDateBegin[5] <= 0) || (MachineStatusStruct.isIdle() == true)) {
				curtm = 0;
			}

			ElapsedCnt[0] = (int) (curtm / 3600L);
			ElapsedCnt[1] = (int) ((curtm - ElapsedCnt[0] * 3600) / 60L);
			ElapsedCnt[2] = (int) (curtm - ElapsedCnt[0] * 3600 - ElapsedCnt[1] * 60);
			j = 0;
			for (i = 0; i < 6; i += 2) {
				Dgtm = integerDemultiplexer(ElapsedCnt[j], 2);

				CntSgm[i] = Dgtm[0];
				CntSgm[i + 1] = Dgtm[1];
				j++;
			}
			// The dash stays unlit for elapsed time and is lit for remaining time, where it works
			// as a minus sign.
			DelimSgm[0] = -1;
			DelimSgm[2] = 1;
			DelimSgm[1] = 1;

			gt.drawString("Elapsed Time", dtpos.x, dtpos.y);
			break;

		case CNTM_LEFT:
			cntDateCurrent = WallClock.getCurrentTime();
			curcld = new GregorianCalendar(cntDateEnd[5], cntDateEnd[4], cntDateEnd[3], cntDateEnd[0],
					cntDateEnd[1], cntDateEnd[2]);

			startcld = new GregorianCalendar(cntDateCurrent[5], cntDateCurrent[4], cntDateCurrent[3],
					cntDateCurrent[0], cntDateCurrent[1], cntDateCurrent[2]);

			curtm = (curcld.getTimeInMillis() - startcld.getTimeInMillis()) / 1000;
			// Stops at 00:00:00 once the end time has passed.
			if (curtm < 0) {
				curtm = 0;
			}
			ElapsedCnt[0] = (int) (curtm / 3600L);
			ElapsedCnt[1] = (int) ((curtm - ElapsedCnt[0] * 3600) / 60L);
			ElapsedCnt[2] = (int) (curtm - ElapsedCnt[0] * 3600 - ElapsedCnt[1] * 60);
			j = 0;
			for (i = 0; i < 6; i += 2) {
				Dgtm = integerDemultiplexer(ElapsedCnt[j], 2);

				CntSgm[i] = Dgtm[0];
				CntSgm[i + 1] = Dgtm[1];
				j++;
			}
			DelimSgm[2] = 1;
			DelimSgm[1] = 1;
			DelimSgm[0] = 1;

			gt.drawString("Time Remaining", dtpos.x, dtpos.y);
			break;
		case CNTM_CALENDAR:
			// Calendar mode shows the hour, minute and second, plus a month-name date line drawn
			// above the digits.
			cntDateCurrent = WallClock.getCurrentTime();
			j = 0;
			for (i = 0; i < 6; i += 2) {
				Dgtm = integerDemultiplexer(cntDateCurrent[j], 2);

				CntSgm[i] = Dgtm[0];
				CntSgm[i + 1] = Dgtm[1];
				j++;
			}
			DelimSgm[0] = -1;
			DelimSgm[2] = 1;
			DelimSgm[1] = 1;

			gt.drawString(
					vrbMonth[cntDateCurrent[4]] + " " + String.valueOf(cntDateCurrent[3]) + "  "
							+ String.valueOf(cntDateCurrent[5]),

					dtpos.x, dtpos.y);
			break;
		}

		// The dash comes first, then three digit pairs with a colon before the second and third
		// pairs; each position adds the widths of the images before it.
		DelimPos[0] = pos.x;
		DelimPos[1] = pos.x + cntDashImg[0].getIconWidth() + 2 * cntBlankImg.getIconWidth();
		DelimPos[2] = DelimPos[1] + cntColonImg[0].getIconWidth() + 2 * cntBlankImg.getIconWidth();

		CntPos[0] = pos.x + cntDashImg[0].getIconWidth();
		CntPos[1] = CntPos[0] + cntBlankImg.getIconWidth();
		CntPos[2] = CntPos[1] + cntBlankImg.getIconWidth() + cntColonImg[0].getIconWidth();
		CntPos[3] = CntPos[2] + cntBlankImg.getIconWidth();
		CntPos[4] = CntPos[3] + cntBlankImg.getIconWidth() + cntColonImg[0].getIconWidth();
		CntPos[5] = CntPos[4] + cntBlankImg.getIconWidth();

		for (i = 0; i < 3; i++) {
			if (i == 0) {
				if (DelimSgm[i] == -1)
					cntDashImg[0].paintIcon(this, gt, DelimPos[i], pos.y);
				else
					cntDashImg[1].paintIcon(this, gt, DelimPos[i], pos.y);
			} else {
				if (DelimSgm[i] == -1)
					cntColonImg[0].paintIcon(this, gt, DelimPos[i], pos.y);
				else
					cntColonImg[1].paintIcon(this, gt, DelimPos[i], pos.y);
			}
		}

		for (i = 0; i < 6; i++) {
			if (CntSgm[i] < 0)
				cntBlankImg.paintIcon(this, gt, CntPos[i], pos.y);
			else
				cntDigitsImg[CntSgm[i]].paintIcon(this, gt, CntPos[i], pos.y);
		}
	}

	/**
	 * Runs on every paint, so the slider follows the counter. getClipCurrentTime returns -1 when
	 * either date has no year.
	 */
	protected void updateSlider() {
		if ((clipSlider != null) && (clipSlider.isSliderEnabled())) {
			int curTime = getClipCurrentTime();
			clipSlider.SetSliderValueEx(curTime);
		}
	}

	/**
	 * Splits nvalue into PosNum decimal digits, most significant first and zero-padded. It finds
	 * the smallest j with nvalue < 10^j and peels j digits from the right into the end of the
	 * array. For example, (7, 2) gives [0, 7] and (45, 2) gives [4, 5]. A value with more than
	 * PosNum digits matches no j and returns all zeros, so 123 hours shows as 00.
	 */
	public static int[] integerDemultiplexer(int nvalue, int PosNum) {
		int[] Dgts = new int[PosNum];
		int j;

		for (j = 0; j < PosNum; j++)
			Dgts[j] = 0;

		for (j = 1; j <= PosNum; j++) {
			double res = Math.pow(10.0, (double) j);

			double chvl = (double) nvalue;

			if (chvl < res) {
				if (j <= PosNum) {
					int imp = PosNum - 1;

					int k;
					for (k = 0; k < j; k++) {
						int l = nvalue / 10;

						Dgts[imp--] = nvalue - l * 10;
						nvalue = l;
					}
				}
				break;
			}
		}

		return (Dgts);
	}

	protected void drawPStatus(Graphics2D gt, Point dtpos) {
		ImageIcon iconToPaint = blankStateIcon;

		// While stopped, the icon shows the mode instead: decode for DECODE or QUAD, encode for
		// any other mode.
		if (currentPStatus == PSTATUS_STOP) {
			if ((operMode != DisplayPanel.OPER_MODE_DECODE) && (operMode != DisplayPanel.OPER_MODE_QUAD))
				iconToPaint = pstatusImg[PSTATUS_ENCODE];
			else
				iconToPaint = pstatusImg[PSTATUS_DECODE];

		} else
			iconToPaint = pstatusImg[currentPStatus];

		if (iconToPaint != null) {
			int xPos = (int) (5 * DSx.scaleFactor);
			int yPos = (int) (60 * DSx.scaleFactor);
			iconToPaint.paintIcon(this, gt, xPos, yPos);
		}

		// Limits the frames label to the paused-play state. Because paintComponent draws that
		// label after this call, the change takes effect in the same paint.
		if (currentPStatus != PSTATUS_PLAY_PAUSE)
			fShowFrames = false;
	}

	public String getCurrentDiskShown() {
		String retStr;

		// Maps the selected disk's display name through DSxDriveMap.getInternalPath, and returns
		// null when no disk is selected.
		if ((currentDisk >= 0) && (currentDisk < DSPL_DISK_TYPE.length)) {
			retStr = DSPL_DISK_TYPE[currentDisk];
			retStr = DSxDriveMap.getInternalPath(retStr);
		} else
			retStr = null;

		return retStr;
	}

	/**
	 * Skipped for the MW model. With no disk selected it first tries findCurrentDisk. It shows the
	 * disk name and the remaining time as zero-padded hh:mm:ss, for example 5 becomes "05".
	 */
	protected void drawDiskTT(Graphics2D gt, Point dtpos, Point tmpos) {
		String strdisktype = "";
		String tms = "";
		int[] DTimeLeft = new int[3];

		if (fIsModelMW)
			return;

		if (currentDisk == -1)
			findCurrentDisk();

		if ((currentDisk != -1) && (diskTimeInfo[currentDisk][3] > -1) && (diskTimeInfo[currentDisk][4] > -1)
				&& (diskTimeInfo[currentDisk][5] > -1)) {
			strdisktype = DSPL_DISK_TYPE[currentDisk];

			DTimeLeft[0] = diskTimeInfo[currentDisk][3];
			DTimeLeft[1] = diskTimeInfo[currentDisk][4];
			DTimeLeft[2] = diskTimeInfo[currentDisk][5];
		} else {
			// Clearing the selection here also leaves the fill bar empty, since drawDiskPBar runs
			// after this in the same paint.
			strdisktype = MSG_NO_DISK;
			currentDisk = -1;
		}
		gt.drawString(strdisktype, dtpos.x, dtpos.y);

		if (currentDisk != -1) {
			for (int i = 0; i < 3; i++) {
				if (DTimeLeft[i] <= 9)
					tms += "0" + String.valueOf(DTimeLeft[i]);
				else
					tms += String.valueOf(DTimeLeft[i]);

				if (i < 2)
					tms += ":";
			}
			gt.drawString(tms, tmpos.x, tmpos.y);

		}
	}

	/**
	 * Draws the display.
	 *
	 * @param g
	 *            the Graphics reference
	 */
	public void paintComponent(Graphics g) {
		// Background first, then either the MW layout (mode label, IP address, streams) or the
		// standard layout (disk, bar, state icon, counter or streams, clip text, then the small
		// status labels). Fonts set with setFont carry over to every later draw in this paint.
		Graphics2D gt = (Graphics2D) g;
		super.paintComponent(g);

		gt.setPaint(infoTextColor);
		gt.setFont(infoTextFont);

		if (bckgImage != null) {
			bckgImage.paintIcon(this, g, 0, 0);
		}

		if (fIsModelMW) {
			int xPos, yPos;

			gt.setFont(new Font("SansSerif", Font.BOLD, (int) (12 * DSx.scaleFactor)));
			xPos = (int) (20 * DSx.scaleFactor);
			yPos = (int) (73 * DSx.scaleFactor);
			switch (operMode) {
			case DisplayPanel.OPER_MODE_ENCODE:
				gt.drawString("Encode Mode", xPos, yPos);
				break;
			case DisplayPanel.OPER_MODE_DECODE:
				gt.drawString("Single-Channel", xPos, yPos);
				break;
			case DisplayPanel.OPER_MODE_SIMULTANEOUS:
				gt.drawString("Simult. Mode", xPos, yPos);
				break;
			case DisplayPanel.OPER_MODE_QUAD:
				gt.drawString("Quad-SD-Channel", xPos, yPos);
				break;
			case DisplayPanel.OPER_MODE_NONE:
			default:
				break;
			}

			// IP address
			if (!DSxUtils.isNull(myIpAdress)) {
				gt.setFont(new Font("SansSerif", Font.PLAIN, (int) (12 * DSx.scaleFactor)));
				gt.drawString(myIpAdress, (int) (20 * DSx.scaleFactor), (int) (45 * DSx.scaleFactor));
			}

			drawStreamInfo(gt);
		} else {
			drawDiskTT(gt, new Point((int) (45 * DSx.scaleFactor), (int) (21 * DSx.scaleFactor)),
					new Point((int) (84 * DSx.scaleFactor), (int) (21 * DSx.scaleFactor)));

			drawDiskPBar(gt, new Point((int) (46 * DSx.scaleFactor), (int) (30 * DSx.scaleFactor)));

			// A blinking icon is drawn only in the beacon's on phase.
			if ((fPStatBlinkEnabled == false) || ((fPStatBlinkEnabled == true) && (fBlinkBeacon == true)))
				drawPStatus(gt, new Point((int) (44 * DSx.scaleFactor), (int) (56 * DSx.scaleFactor)));

			MachineStatusStruct mss = MachineStatusStruct.getStruct();
			// In decoder mode with a stream source, the channel list takes the place of the
			// counter and the clip text.
			if ((mss.fModeEncoder == false)
					&& (MachineStatusStruct.getStreamSource() == MachineStatusStruct.STREAM_SOURCE.STREAM)) {
				drawStreamInfo(gt);
			} else {
				// clip's elapsed time or datetime
				drawCounter(gt, PDRAW_COUNTER, PDRAW_DCOUNTER);

				updateSlider();

				// "Clip Name" label
				Paint savePaint = gt.getPaint();
				// The labels are drawn in white, and the saved paint is restored so the values
				// below use the info color.
				gt.setPaint(Color.WHITE);
				gt.drawString("Clip Name:", (int) (175 * DSx.scaleFactor), (int) (52 * DSx.scaleFactor));

				// "Clip Path" label
				gt.drawString("Clip Path:", (int) (175 * DSx.scaleFactor), (int) (72 * DSx.scaleFactor));
				gt.setPaint(savePaint);

				// clip name
				String stemp = "";
				if (clipNameStr != null)
					stemp = clipNameStr;
				drawClipStr(gt, stemp, CLIPNAME_CRT_MAX, new Point((int) (240 * DSx.scaleFactor), (int) (52 * DSx.scaleFactor)));
				stemp = "";

				// clip path
				if (DSxUtils.isNull(clipPathStr) == false)
					stemp = DSxUtils.addVolumeBraces(clipPathStr);
				drawClipStr(gt, stemp, CLIPPATH_CRT_MAX, new Point((int) (240 * DSx.scaleFactor), (int) (72 * DSx.scaleFactor)));
			}

			// Only one label fills this lower slot, in priority order: the mark, then frames, then
			// the A/B status.
			if (fShowMark)
				gt.drawString("M", (int) (121 * DSx.scaleFactor), (int) (66 * DSx.scaleFactor));
			else {
				if (fShowFrames)
					drawFramesStr(gt, framesStr, FRAMES_LBL_MRGPOS);
				else {
					if (abStatus == AB_SECTION_POINT_A)
						gt.drawString("A-", (int) (110 * DSx.scaleFactor), (int) (66 * DSx.scaleFactor));
					else {
						if (abStatus == AB_SECTION_PART_AB)
							gt.drawString("A-B", (int) (110 * DSx.scaleFactor), (int) (66 * DSx.scaleFactor));
					}
				}
			}

			if (speedFactorStr != null)
				gt.drawString(speedFactorStr, (int) (70 * DSx.scaleFactor), (int) (66 * DSx.scaleFactor));

			if (streamStatusStr != null) {
				gt.setFont(new Font("SansSerif", Font.PLAIN, (int) (12 * DSx.scaleFactor)));
				gt.drawString(streamStatusStr, (int) (120 * DSx.scaleFactor), (int) (55 * DSx.scaleFactor));
			}

			// The bypass message appears only in encode mode, during one of the four record
			// states.
			if ((byPassStatusStr != null) && (operMode == DisplayPanel.OPER_MODE_ENCODE)
					&& ((currentPStatus == PSTATUS_REC_PAUSE) || (currentPStatus == PSTATUS_REC_PAUSE_STR)
							|| (currentPStatus == PSTATUS_REC_STR) || (currentPStatus == PSTATUS_REC))) {
				gt.setFont(new Font("SansSerif", Font.PLAIN, (int) (12 * DSx.scaleFactor)));
				gt.drawString(byPassStatusStr, (int) (45 * DSx.scaleFactor), (int) (55 * DSx.scaleFactor));
			}

			if ((genMsgStr != null) && ((fGenMsgBlinkEnabled == false)
					|| ((fGenMsgBlinkEnabled == true) && (fBlinkBeacon == true)))) {
				gt.setFont(new Font("SansSerif", Font.PLAIN, (int) (9 * DSx.scaleFactor)));
				gt.drawString(genMsgStr, (int) (46 * DSx.scaleFactor), (int) (76 * DSx.scaleFactor));
			}
		}
	}

	/**
	 * Paints the streaming channel info on the panel at the coords below
	 * 
	 * @param gt
	 */
	private void drawStreamInfo(Graphics2D gt) {
		// Draws one stream line for QUAD's four channels or a single line otherwise, taking the
		// text from MachineStatusStruct.getStreams. Empty entries are skipped without leaving a
		// gap. Lines start at y = 20 and are spaced 17 scaled px apart, each prefixed with its
		// 1-based channel number.
		int numChannels = 1;

		switch (operMode) {
		case DisplayPanel.OPER_MODE_DECODE:
			numChannels = 1;
			break;
		case DisplayPanel.OPER_MODE_QUAD:
			numChannels = 4;
			break;
		case DisplayPanel.OPER_MODE_ENCODE:
		case DisplayPanel.OPER_MODE_NONE:
		case DisplayPanel.OPER_MODE_SIMULTANEOUS:
		default:
			break;
		}

		gt.setFont(new Font("SansSerif", Font.PLAIN, (int) (12 * DSx.scaleFactor)));
		int yPos = (int) (20 * DSx.scaleFactor);
		int delta = (int) (17 * DSx.scaleFactor);

		String[] channelDescriptors = MachineStatusStruct.getStreams();
		for (int idx = 0; idx < numChannels; idx++) {
			String channelDesc = channelDescriptors[idx];

			if (DSxUtils.isNull(channelDesc) == false) {
				channelDesc = Integer.toString(idx + 1) + ":  " + channelDesc;
				gt.drawString(channelDesc, (int) (180 * DSx.scaleFactor), yPos);
				yPos += delta;
			}
		}
	}

	/**
	 * Moves to the next disk whose total hours are not -1, wrapping around. For example, with info
	 * on disks 0 and 3, disk 0 goes to 3 and disk 3 goes to 0. Starting from -1, the scan begins
	 * at index 0 and ends at -1 if no disk has info. Starting from a disk, it stops back on that
	 * disk when no other disk has info.
	 */
	public void findCurrentDisk() {
		int startingDiskNum = currentDisk;
		boolean fStartedAtUnknown = false;

		if (currentDisk == -1) {
			startingDiskNum = DSPL_DISK_TYPE.length - 1;
			fStartedAtUnknown = true;
		}

		do {
			currentDisk++;
			if (currentDisk >= DSPL_DISK_TYPE.length)
				currentDisk = 0;

		} while ((diskTimeInfo[currentDisk][0] == -1) && (currentDisk != startingDiskNum));

		if ((diskTimeInfo[currentDisk][0] == -1) && (fStartedAtUnknown == true))
			currentDisk = -1;
	}

	public void SetSpeedFactorText(String sftr) {
		speedFactorStr = sftr;
		repaint();
	}

	/**
	 * A status above PSTATUS_STOP leaves the current status unchanged, but the blink flag is still
	 * applied. Turning blinking on starts in the hidden phase with a fresh period.
	 */
	public void SetPStatus(int NewPStatus, boolean fBlink) {
		if (NewPStatus <= PSTATUS_STOP)
			currentPStatus = NewPStatus;

		repaint();
		fPStatBlinkEnabled = fBlink;
		if (fPStatBlinkEnabled == true) {
			fBlinkBeacon = false;
			fRestartBlinkPeriod = false;
		}
	}

	/**
	 * Replaces the table without choosing a disk again, unlike setDiskInfo.
	 */
	protected void UpdateDiskInfo(int[][] pTimes) {
		diskTimeInfo = pTimes;
		repaint();
	}

	/**
	 * Stores the caller's array itself. It keeps the current disk if that disk still has info, and
	 * otherwise picks the lowest index with info, or -1 if none has any.
	 */
	public void setDiskInfo(int[][] pTimes) {
		int idx;

		diskTimeInfo = pTimes;
		// This early return skips the repaint.
		if ((currentDisk >= 0) && (diskTimeInfo[currentDisk][0] != -1))
			return;

		for (idx = 0; idx < DSPL_DISK_TYPE.length; idx++) {
			if (diskTimeInfo[idx][0] != -1) {
				currentDisk = idx;
				break;
			}
		}

		// no disk with info - reset the current disk index
		if (idx >= DSPL_DISK_TYPE.length)
			currentDisk = -1;

		repaint();
	}

	/**
	 * No repaint here; the text shows on the next paint.
	 */
	public void setFramesText(String fstr) {
		framesStr = fstr;
	}

	/**
	 * No repaint here; the layout switches on the next paint.
	 */
	public void setIsModelMW(boolean flagIsMW) {
		fIsModelMW = flagIsMW;
	}

	public void registerIPAddress(String ipAddr) {
		myIpAdress = ipAddr;
	}

	public void setDisplayStreams(String[] streams) {
		myChannels = streams;
	}

	public void setLockCounter(boolean fl) {
		fLockCounter = fl;
		repaint();
	}

	/**
	 * While the counter is locked, any mode other than OFF is silently dropped.
	 */
	public void setCounterMode(int newcntmode) {
		if ((fLockCounter == false) || (newcntmode == CNTM_OFF)) {
			cntMode = newcntmode;
			repaint();
		}
	}

	public int getCounterMode() {
		return (cntMode);
	}

	/**
	 * Sets current to begin plus AddSec, letting the calendar carry fields over. For example, a
	 * begin of 10:59:50 plus 15 gives 11:00:05.
	 */
	public void addToCounter(int AddSec) {
		GregorianCalendar cld = new GregorianCalendar(cntDateBegin[5], cntDateBegin[4], cntDateBegin[3],
				cntDateBegin[0], cntDateBegin[1], cntDateBegin[2]);

		cld.add(Calendar.SECOND, AddSec);

		cntDateCurrent[0] = cld.get(Calendar.HOUR_OF_DAY);
		cntDateCurrent[1] = cld.get(Calendar.MINUTE);
		cntDateCurrent[2] = cld.get(Calendar.SECOND);
		cntDateCurrent[3] = cld.get(Calendar.DAY_OF_MONTH);
		cntDateCurrent[4] = cld.get(Calendar.MONTH);
		cntDateCurrent[5] = cld.get(Calendar.YEAR);

		repaint();
	}

	/**
	 * Same as addToCounter, but measured from the current value instead of from begin.
	 */
	public void incrementCurrentDate(int addSec) {
		GregorianCalendar cld = new GregorianCalendar(cntDateCurrent[5], cntDateCurrent[4], cntDateCurrent[3],
				cntDateCurrent[0], cntDateCurrent[1], cntDateCurrent[2]);

		cld.add(Calendar.SECOND, addSec);

		cntDateCurrent[0] = cld.get(Calendar.HOUR_OF_DAY);
		cntDateCurrent[1] = cld.get(Calendar.MINUTE);
		cntDateCurrent[2] = cld.get(Calendar.SECOND);
		cntDateCurrent[3] = cld.get(Calendar.DAY_OF_MONTH);
		cntDateCurrent[4] = cld.get(Calendar.MONTH);
		cntDateCurrent[5] = cld.get(Calendar.YEAR);

		repaint();
	}

	/**
	 * Takes the hour offset text from MachineStatusStruct and applies it with the sign flipped.
	 * For example, "-5" adds 5 hours (10:00 becomes 15:00) and "3" subtracts 3. Text that is not a
	 * number is treated as an offset of 0. The result is formatted as yyyyMMddHHmmss and converted
	 * by DSxUtils.convertDateStringToTimeCode.
	 */
	public int[] adjustTimeZone(int[] curTime) {
		// curTime: <yyyy> <mm> <dd> <hour> <min> <sec>, month 1-based
		GregorianCalendar cld = new GregorianCalendar(curTime[0], curTime[1] - 1, curTime[2], curTime[3], curTime[4],
				curTime[5]);
		int hourOffset = 0;
		boolean negOffset = false;
		String tzOffset = MachineStatusStruct.getTimeZone();

		try {
			if (tzOffset.startsWith("-")) {
				negOffset = true;
				tzOffset = tzOffset.substring(1);
			}
			hourOffset = new Integer(tzOffset).intValue();
			if (negOffset == false)
				// the offset is applied with the inverse sign
				hourOffset = hourOffset * (-1);

		} catch (NumberFormatException nfe) {
			// junk TZ string
			hourOffset = 0;
		}

		cld.add(Calendar.HOUR, hourOffset);

		SimpleDateFormat dsfmt = new SimpleDateFormat("yyyyMMddHHmmss");
		String cdatestr = dsfmt.format(cld.getTime());

		int[] retDate = DSxUtils.convertDateStringToTimeCode(cdatestr);

		return (retDate);
	}

	/**
	 * Returns the live current array rather than a copy, so changes a caller makes alter the
	 * counter.
	 */
	public int[] getCurrentCounterValue() {
		int[] retCounter = new int[6];

		return (cntDateCurrent);
	}

	/**
	 * Returns the live arrays. CNT_RESET and unknown selectors get null.
	 */
	public int[] getCounter(int counter) {
		switch (counter) {
		case CNT_DCURRENT:
			return (cntDateCurrent);
		case CNT_DEND:
			return (cntDateEnd);
		case CNT_DSTART:
			return (cntDateBegin);
		default:
			return (null);
		}
	}

	/**
	 * Writes the stored order as "h:m:s d/m/y" without zero padding, with the month left 0-based.
	 */
	private String formatCounter(int[] counter) {
		String retVal = "";

		for (int i = 0; i < 6; i++) {
			retVal += counter[i];

			switch (i) {
			case 0:
			case 1:
				retVal += ":";
				break;
			case 2:
				retVal += " ";
				break;
			case 3:
			case 4:
				retVal += "/";
				break;
			}
		}

		return (retVal);
	}

	public String getAllCounters() {
		String retStr = "cntDateBegin=" + formatCounter(cntDateBegin);
		retStr += "  cntDateEnd=" + formatCounter(cntDateEnd);
		retStr += "  cntDateCurrent=" + formatCounter(cntDateCurrent);
		return (retStr);
	}

	/**
	 * Copies year-first input with a 1-based month into the hour-first storage with a 0-based
	 * month. For example, {Y, 3, 15, 14, 30, 0} becomes {14, 30, 0, 15, 2, Y}. Fields out of range
	 * keep their old values, while the year is always copied. A null CDate changes nothing and
	 * skips the repaint.
	 */
	public void setCounterValue(int MTime, int[] CDate) {
		int[] pDtm = null;

		switch (MTime) {
		case CNT_DSTART:
			pDtm = cntDateBegin;
			break;
		case CNT_DEND:
			pDtm = cntDateEnd;
			break;
		case CNT_DCURRENT:
			pDtm = cntDateCurrent;
			break;
		case CNT_RESET:
			// Reset ignores CDate and restarts the current time from begin, which brings elapsed
			// time back to zero.
			System.arraycopy(cntDateBegin, 0, cntDateCurrent, 0, cntDateCurrent.length);
			repaint();
			return;
		}

		// CDate: <yyyy> <mm> <dd> <hour> <min> <sec>, month 1-based
		if (CDate != null) {
			if ((CDate[3] >= 0) && (CDate[3] <= 23))
				pDtm[0] = CDate[3];

			if ((CDate[4] >= 0) && (CDate[4] <= 59))
				pDtm[1] = CDate[4];

			if ((CDate[5] >= 0) && (CDate[5] <= 59))
				pDtm[2] = CDate[5];

			if ((CDate[2] > 0) && (CDate[2] <= 31))
				pDtm[3] = CDate[2];

			if ((CDate[1] > 0) && (CDate[1] <= 12))
				pDtm[4] = CDate[1] - 1;

			pDtm[5] = CDate[0];

			repaint();
		}
	}

	/**
	 * Seeds WallClock first, then sets begin and current to the same time so the elapsed time
	 * starts at zero.
	 */
	public void setCurrentTime(int[] curtime) {
		WallClock.initRealTimeClock(curtime);
		setCounterValue(CNT_DSTART, curtime);
		setCounterValue(CNT_DCURRENT, curtime);
	}

	/**
	 * No repaint here. A zero year makes getClipCurrentTime return -1 and shows the elapsed
	 * counter as zero.
	 */
	public void setCounterToZero(int mTime) {
		int[] pDtm = null;

		switch (mTime) {
		case CNT_DSTART:
			pDtm = cntDateBegin;
			break;
		case CNT_DEND:
			pDtm = cntDateEnd;
			break;
		case CNT_DCURRENT:
			pDtm = cntDateCurrent;
			break;
		}

		for (int idx = 0; idx < 6; idx++)
			pDtm[idx] = 0;
	}

	/**
	 * A null argument leaves that field unchanged. The name loses everything from '#' on and the
	 * path loses one trailing slash. Either non-null argument ends live-input mode.
	 */
	public void setClipName(String cname, String cpath) {
		if (cname != null) {
			cname = removeMCMExtension(cname);
			clipNameStr = cname;
			fLiveInputMode = false;
		}

		if (cpath != null) {
			if (cpath.endsWith("/"))
				clipPathStr = cpath.substring(0, cpath.length() - 1);
			else
				clipPathStr = cpath;

			fLiveInputMode = false;
		}
		repaint();
	}

	// strips everything from the first '#' on
	public String removeMCMExtension(String cname) {
		// For example, "take1#3" becomes "take1". A name without '#' is returned as it is.
		if (DSxUtils.isNull(cname) == false && cname.contains("#")) {
			int mcmPos = cname.indexOf("#");
			if (mcmPos > -1) {
				cname = cname.substring(0, mcmPos);
			}
		}

		return cname;
	}

	/**
	 * Stores empty strings rather than null, so getClipName then returns "" instead of null.
	 */
	public void setBlankClipName() {
		clipNameStr = "";
		clipPathStr = "";
		fLiveInputMode = false;
		repaint();
	}

	public void setStreamingStatusMessage(String statmsg) {
		streamStatusStr = statmsg;
		repaint();
	}

	public void setBypassStatusMessage(String bypassMsg) {
		byPassStatusStr = bypassMsg;
		repaint();
	}

	/**
	 * The run loop sees the cleared flag after its current sleep, within about 370 ms.
	 */
	public void destroy() {
		fThreadRunning = false;
	}

	/**
	 * Ticks every 370 ms. The first tick after a period restart only re-arms, and each later tick
	 * flips the beacon and repaints. An interrupt during sleep throws, and the catch ends the
	 * thread.
	 */
	public void run() {
		try {
			while (true) {
				if (Thread.currentThread().interrupted() || (fThreadRunning == false))
					return;

				if (fRestartBlinkPeriod == false)
					fRestartBlinkPeriod = true;
				else {
					fBlinkBeacon = !fBlinkBeacon;
					repaint();
				}
				Thread.currentThread();
				Thread.sleep(370);
			}
		} catch (Exception ex) {
		}
	}

	public void setGeneralMessage(String genmsg, boolean fBlink) {
		genMsgStr = genmsg;
		fGenMsgBlinkEnabled = fBlink;
		repaint();
	}

	/**
	 * Removes volume braces, then splits at the last '/': the part before it is the path and the
	 * part after it, cut at '#', is the name. Without a slash nothing is stored. A name equal to
	 * "null" in any case is ignored. On success it also selects the disk from the path.
	 */
	public void setClipName(String cfullname) {
		if (cfullname != null) {
			cfullname = DSxUtils.removeVolumeBraces(cfullname);

			int lstslsh = cfullname.lastIndexOf('/');

			if (lstslsh != -1) {
				String pathstr = cfullname.substring(0, lstslsh);
				String namestr = cfullname.substring(lstslsh + 1);

				namestr = removeMCMExtension(namestr);
				if (namestr.toLowerCase().equals("null") == false) {
					clipPathStr = pathstr;
					clipNameStr = namestr;
					fLiveInputMode = false;
					setCurrentDisk(pathstr);
				}
			}
		}
		repaint();
	}

	public int getCurrentDisk() {
		return (currentDisk);
	}

	/**
	 * Drops leading slashes, keeps the first path segment and strips its surrounding brackets. For
	 * example, "/USB2/movies" becomes "USB2". An NFS prefix selects NFS. A USB prefix passes the
	 * whole segment to the enum's valueOf, which throws IllegalArgumentException for a name that
	 * is not a constant. An empty path gives -1.
	 */
	public void setCurrentDisk(String path) {
		while (DSxUtils.isNull(path) == false && path.startsWith("/"))
			path = path.substring(1);

		if (DSxUtils.isNull(path)) {
			currentDisk = -1;
			return;
		}

		int slashPos = path.indexOf("/");
		if (slashPos > 0) {
			path = path.split("/")[0];

			// A first segment that is empty leaves the current disk unchanged.
			if (DSxUtils.isNull(path))
				return;
		}

		// strip the volume braces
		if (path.startsWith("["))
			path = path.substring(1, path.length() - 1);

		if (path.startsWith("NFS"))
			currentDisk = DSxCmdManager.DISK_TYPE.NFS.ordinal();
		else
			if (path.startsWith("USB"))
			currentDisk = DSxCmdManager.DISK_TYPE.valueOf(path).ordinal();
		else
			currentDisk = -1;
	}

	/**
	 * Shows "LIVE INPUT" as the path and the input type in upper case as the name. It unlocks the
	 * counter but turns it off, so a later setCounterMode can pick a visible mode.
	 */
	public void setLiveInputMode(String InputType) {
		fLiveInputMode = true;
		clipPathStr = "LIVE INPUT";
		clipNameStr = InputType.toUpperCase();
		setLockCounter(false);
		setCounterMode(DisplayPanel.CNTM_OFF);
	}

	public String getClipPath() {
		String returnStr = "";

		// In live mode, or with no stored path, this falls back to the selected disk's volume.
		// Braces are removed either way, and the result is empty when neither source applies.
		if ((fLiveInputMode == false) && (clipPathStr != null))
			returnStr = DSxDriveMap.translateVolumeToPath(clipPathStr);
		else if ((currentDisk >= 0) && (currentDisk < DSPL_DISK_TYPE.length))
			returnStr = DSxDriveMap.translateVolumeToPath(DSPL_DISK_TYPE[currentDisk]);

		returnStr = DSxUtils.removeVolumeBraces(returnStr);

		return (returnStr);
	}

	public String getFullClipName() {
		// Joins path and name with '/' before translating the volume, and returns null in live
		// mode or when either part is missing.
		if ((fLiveInputMode == false) && (clipPathStr != null) && (clipNameStr != null)) {
			String clipPath = clipPathStr + "/" + clipNameStr;
			return DSxDriveMap.translateVolumeToPath(clipPath);
		} else
			return (null);
	}

	public String getClipName() {
		if ((fLiveInputMode == false) && (clipNameStr != null))
			return (clipNameStr);
		else
			return (null);
	}

	/**
	 * Formats the current counter as yyyyMMddHHmmss; the stored 0-based month maps straight to the
	 * calendar's month.
	 */
	public String getClipCurrentTimeFormatted() {
		String resstr = null;

		GregorianCalendar curcld = new GregorianCalendar(cntDateCurrent[5], cntDateCurrent[4], cntDateCurrent[3],
				cntDateCurrent[0], cntDateCurrent[1], cntDateCurrent[2]);
		SimpleDateFormat dsfmt = new SimpleDateFormat("yyyyMMddHHmmss");
		resstr = dsfmt.format(curcld.getTime());
		return (resstr);
	}

	/**
	 * Seconds from begin to current, at least 0, or -1 when either array has no year set.
	 */
	public int getClipCurrentTime() {
		if ((cntDateCurrent[5] == 0) || (cntDateBegin[5] == 0))
			return (-1);

		GregorianCalendar curcld = new GregorianCalendar(cntDateCurrent[5], cntDateCurrent[4], cntDateCurrent[3],
				cntDateCurrent[0], cntDateCurrent[1], cntDateCurrent[2]);

		GregorianCalendar startcld = new GregorianCalendar(cntDateBegin[5], cntDateBegin[4], cntDateBegin[3],
				cntDateBegin[0], cntDateBegin[1], cntDateBegin[2]);

		long totalsec = (curcld.getTimeInMillis() - startcld.getTimeInMillis()) / 1000;

		if (totalsec < 0)
			totalsec = 0;

		return ((int) totalsec);
	}

	/**
	 * End minus begin in seconds; unlike getClipCurrentTime it is not held at 0, so it can be
	 * negative.
	 */
	public int getClipTotalTime() {
		GregorianCalendar endcld = new GregorianCalendar(cntDateEnd[5], cntDateEnd[4], cntDateEnd[3], cntDateEnd[0],
				cntDateEnd[1], cntDateEnd[2]);

		GregorianCalendar startcld = new GregorianCalendar(cntDateBegin[5], cntDateBegin[4], cntDateBegin[3],
				cntDateBegin[0], cntDateBegin[1], cntDateBegin[2]);

		long totalsec = (endcld.getTimeInMillis() - startcld.getTimeInMillis()) / 1000;

		return ((int) totalsec);
	}

	/**
	 * Acts on whichever hot-zone flags mouseMoved last set. More than one action can run in a
	 * single click if the zones overlap.
	 */
	private class MouseEventHandler extends MouseAdapter {
		public void mouseClicked(MouseEvent mev) {
			if (fMCounterLocked) {
				// Goes through setCounterMode, so clicks do nothing while the counter is locked,
				// and CNTM_OFF is never left by a click.
				switch (cntMode) {
				case CNTM_ELAPSED:
					setCounterMode(CNTM_LEFT);
					break;
				case CNTM_LEFT:
					setCounterMode(CNTM_CALENDAR);
					break;
				case CNTM_CALENDAR:
					setCounterMode(CNTM_ELAPSED);
					break;

				}
			}

			if (fMDiskLocked) {
				findCurrentDisk();
				repaint();
			}

			if (fMClipLocked) {
				// Polling is turned off around the folder-tree refresh and the window display,
				// then turned back on.
				MachineStatusStruct.setOKToPoll(false,
						"DisplayPanel.MouseEventHandler.mouseClicked() Turn polling off!!!!!!");
				DSxCFileExplorer lclCFExpl = clipBFrame.getFileExplorer();
				FileSystemGateway lclFSGateway = lclCFExpl.GetGateWayCmdManager();
				lclCFExpl.ResetFolderTree(lclFSGateway.GetFolderTree());
				clipBFrame.setVisible(true);
				clipBFrame.setExtendedState(Frame.NORMAL);
				MachineStatusStruct.setOKToPoll(true,
						"DisplayPanel.MouseEventHandler.mouseClicked() Turn polling ON~~~~~~");
			}

		}

	}
}
