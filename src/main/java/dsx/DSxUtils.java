package dsx;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.WindowConstants;

/**
 * Static string, address, date and Swing helpers. The please-wait dialog state lives in static
 * fields, so only one countdown is tracked at a time.
 */
public class DSxUtils {

	/**
	 * Seconds left in the countdown; the timer reads and decrements it on the event dispatch
	 * thread. It is -1 until a dialog is started.
	 */
	private static int countDownCounter = -1;
	private static JDialog pleaseWaitDialog = null;
	private static Timer countDownTimer = null;

	private static final String MSG_PLEASE_WAIT = "Please Wait.";

	public static final String TITLE_INVALID_MCSTREAM = " Invalid Multicast Stream ";

	/**
	 * General utility method for checking to see if a parsed value is null or
	 * has a length of zero.
	 */
	public static boolean isNull(String str) {
		// Empty and null are treated alike here, which is why many helpers below return null for
		// empty input.
		return (str == null) || (str.length() == 0);
	}

	/**
	 * General utility method for checking to see if a String array is null or
	 * has a length of zero.
	 */
	public static boolean isNull(String[] strArray) {
		return (strArray == null) || (strArray.length == 0);
	}

	/**
	 * General utility method for removing the last char of a String. If the
	 * String is null it is returned unchanged.
	 */
	public static String removeLastChar(String str) {
		if (isNull(str)) {
			return str;
		}

		// Drops exactly one char, so callers that first check a one-char suffix such as a newline
		// or slash remove just that suffix.
		return str.substring(0, str.length() - 1);
	}

	/**
	 * Removes a trailing "\n" from the string, if there.
	 */
	public static String removeEndNewLine(String str) {
		if (!isNull(str) && str.endsWith("\n")) {
			str = removeLastChar(str);
		}
		return str;
	}

	/**
	 * Removes the ending slash from a path if there.
	 */
	public static String removeEndingDir(String str) {
		// Remove ending slash, if there.
		if (!isNull(str) && str.endsWith("/")) {
			return removeLastChar(str);
		}
		return str;
	}

	/**
	 * General utility method for getting the Objects as a String.
	 */
	public static String arrayToString(Object[] objArray) {
		String retStr = "";

		// A null array throws. Null elements become empty strings, so {"a", null, "b"} gives "a
		// b" with two spaces.
		for (int idx = 0; idx < objArray.length; idx++) {
			String item = "";
			if (objArray[idx] != null) {
				item = objArray[idx].toString();
			}
			retStr = retStr + item + " ";
		}

		// Drops the space appended after the last item; an empty array gives "".
		return removeLastChar(retStr);
	}

	/**
	 * General utility method removing a given substring from another string.
	 */
	public static String removeSubstring(String str, String subStr) {
		// Nothing to remove.
		if (isNull(subStr)) {
			return str;
		}

		// Every occurrence is removed, including ones formed by the join: removing "ab" from
		// "aabb" takes two passes and gives "".
		int subStrPos = str.indexOf(subStr);

		while ((subStrPos == -999) || (subStrPos != -1)) {
			str = str.substring(0, subStrPos)
					+ str.substring(subStrPos + subStr.length(), str.length());
			subStrPos = str.indexOf(subStr);
		}

		return str;
	}

	/**
	 * Returns the N element of a string that is delimited by the token the
	 * token.
	 * 
	 * @param str
	 *            the String to retrieve the given field from.
	 * @param n
	 *            the field number to retrieve.
	 */
	public static String getParmN(String str, int n) {
		return getParmN(str, n, " ");
	}

	/**
	 * Returns the N element of a string that is delimited by the token the
	 * token.
	 * 
	 * @param str
	 *            the String to retrieve the given field from.
	 * @param n
	 *            the field number to retrieve.
	 * @param delimiter
	 *            the delimiter.
	 */

	public static String getParmN(String str, int n, String delimiter) {
		// Check the input.
		if (n < 1) {
			// Fields are numbered from 1; 0 or a negative n gives null.
			return null;
		}
		// Check the delimiter.
		if (delimiter == null) {
			delimiter = " ";
		}

		// Retrieve the N token.
		String[] parms = str.split(delimiter);

		// Check the result.
		if ((parms == null) || (parms.length < n)) {
			// split treats the delimiter as a regular expression and drops trailing empty fields.
			// A blank field gives null through collapseSpaces.
			return null;
		}

		// Trim the parm.
		return collapseSpaces(parms[n - 1], true);
	}

	// Checks if a string is in the correct ip4 address form
	public static String ipAddressParser(String ipstr) {
		String rets = "";
		int[] ipaddrbuf = new int[4];
		String[] parsebuf = ipstr.split("\\x2E");

		if (parsebuf.length == 4) {
			for (int i = 0; i < 4; i++) {
				try {
					ipaddrbuf[i] = Integer.parseInt(parsebuf[i]);
					if ((ipaddrbuf[i] >= 0) && (ipaddrbuf[i] <= 255)) {
						rets += String.valueOf(ipaddrbuf[i]);
						if (i < 3) {
							rets += ".";
						}
					} else {
						// Thrown only to reach the catch below, so a range error and a
						// NumberFormatException both give null.
						throw new Exception();
					}
				} catch (Exception e) {
					return null;
				}
			}
		} else {
			return null;
		}

		return rets;
	}

	/**
	 * Checks if a string is an ip4 multicast address (first field 224 to 239,
	 * other fields 0 to 255).
	 * 
	 * @return the parsed address, or null if it is not valid.
	 */
	public static String ipMCastAddressParser(String ipstr) {
		String rets = "";

		// The integer storage buffer.
		int[] ipaddrbuf = new int[4];

		// The low and high ends of each field.
		int lowEnd = 0;
		int highEnd = 255;

		// The array of fields.
		String[] parsebuf = ipstr.split("\\x2E");

		if (parsebuf.length == 4) {
			for (int i = 0; i < 4; i++) {
				try {
					// Value of the field.
					ipaddrbuf[i] = Integer.parseInt(parsebuf[i]);

					// Low and high values by field index.
					if (i == 0) {
						lowEnd = 224;
						highEnd = 239;
					} else {
						lowEnd = 0;
						highEnd = 255;
					}

					// Check the ranges.
					if ((ipaddrbuf[i] >= lowEnd) && (ipaddrbuf[i] <= highEnd)) {
						rets += String.valueOf(ipaddrbuf[i]);
						if (i < 3) {
							rets += ".";
						}
						// The range check fails.
					} else {
						throw new Exception();
					}
				} catch (Exception e) {
					return null;
				}
			}
		} else {
			return null;
		}

		return rets;
	}

	/**
	 * Checks to see if an ip address is between 224.0.0.0 and 239.255.255.255.
	 * Anything less than 224.0.0.0 is not a multicast address. Anything greater
	 * than 239.255.255.255 is not a CONTROL multicast address.
	 */
	public static boolean isMCAddress(String ipAddr) {
		// Strip any suffix after the "/".
		int indexStream = ipAddr.indexOf("/");
		if (indexStream > -1) {
			ipAddr = ipAddr.substring(0, indexStream);
		}

		// Check if its a valid cast address.
		boolean fIsMCastAddr = (!isNull(ipMCastAddressParser(ipAddr)));

		return fIsMCastAddr;
	}

	/**
	 * Checks that the value is a multicast port number between 1000 and 65535.
	 * 
	 * @param value
	 *            the port string
	 * @return the inputted string if correct, a null otherwise
	 */

	public static String mcastPortParser(String value) {

		int portNum;
		try {
			portNum = Integer.parseInt(value);

		} catch (Exception e) {
			return null;
		}
		// Accepts 1000..65535 inclusive. The input string is returned, not the number, so "01000"
		// comes back with its leading zero.
		if ((portNum > 999) && (portNum < 65536)) {
			return value;
		} else {
			return null;
		}

	}

	// Convenience Call to add a component to a panel.
	public static void addComponent(Container container, Component component,
			int gridx, int gridy, int gridwidth, int gridheight) {
		// Defaults to an EAST anchor and horizontal fill with the default insets.
		addComponent(container, component, gridx, gridy, gridwidth, gridheight,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
	}

	// Convenience Call to add a component to a panel.
	public static void addComponent(Container container, Component component,
			int gridx, int gridy, int gridwidth, int gridheight, int anchor,
			int fill) {
		addComponent(container, component, gridx, gridy, gridwidth, gridheight,
				anchor, fill, DSxConst.INSETS_DEFAULT);
	}

	// Convenience Call to add a component to a panel.
	public static void addComponent(Container container, Component component,
			int gridx, int gridy, int gridwidth, int gridheight, int anchor,
			int fill, Insets insets) {
		// Every cell gets weight 0.5 on both axes, so extra space is shared evenly among the
		// cells.
		GridBagConstraints gbc = new GridBagConstraints(gridx, gridy,
				gridwidth, gridheight, 0.5, 0.5, anchor, fill, insets, 0, 0);
		container.add(component, gbc);
	}

	public static void addComponent(Container container, Component component,
			int gridx, int gridy, int gridwidth, int gridheight, int anchor,
			int fill, Insets insets, int xpad, int ypad) {
		GridBagConstraints gbc = new GridBagConstraints(gridx, gridy,
				gridwidth, gridheight, 0.5, 0.5, anchor, fill, insets, xpad,
				ypad);
		container.add(component, gbc);
	}

	public static void addComponent(Container container, Component component,
			int gridx, int gridy, int gridwidth, int gridheight, int anchor,
			int fill, int xpad, int ypad) {
		GridBagConstraints gbc = new GridBagConstraints(gridx, gridy,
				gridwidth, gridheight, 0.5, 0.5, anchor, fill,
				DSxConst.INSETS_DEFAULT, xpad, ypad);
		container.add(component, gbc);
	}

	public static JLabel createStdLabel(String lblText, Dimension dim,
			int alignment) {
		JLabel rtnLabel = new JLabel(lblText);
		// A null size falls back to the standard label size. Preferred, minimum and maximum are
		// all set, so layouts can neither stretch nor shrink the label.
		if (dim == null) {
			dim = DSxConst.STD_LABEL_DIM;
		}
		rtnLabel.setPreferredSize(dim);
		rtnLabel.setMinimumSize(dim);
		rtnLabel.setMaximumSize(dim);
		rtnLabel.setHorizontalAlignment(alignment);

		return rtnLabel;
	}

	public static JLabel createStdLabel(String lblText) {
		return createStdLabel(lblText, DSxConst.STD_LABEL_DIM,
				JLabel.RIGHT);
	}

	public static String convertToIntString(String value) {
		// Truncates rather than rounds. Everything from DSxConst.CHAR_DOT on is dropped, and a
		// value that starts with it gives "0". A null value throws.
		int decimalPos = value.indexOf(DSxConst.CHAR_DOT);
		if (decimalPos == 0) {
			// There is no value before the decimal point, so set to zero.
			value = "0";
		} else if (decimalPos > 0) {
			value = value.substring(0, decimalPos);
		}

		return value;
	}

	/**
	 * Remove any spaces surrounding any non-spaces in a string. The string will
	 * consist of tokens separated by a space.
	 * 
	 * @param str
	 */
	public static String trimSpaces(String str) {
		return collapseSpaces(str, true);
	}

	/**
	 * Remove All spaces from a string.
	 * 
	 * @param str
	 */
	public static String removeSpaces(String str) {
		return collapseSpaces(str, false);
	}

	/**
	 * Process the given string according to the the collapse spaces flag.
	 * 
	 * @param str
	 *            the string to process.
	 * @param fKeepSpaces
	 *            if true, the spaces are collapsed, if false all spaces are
	 *            removed.
	 * 
	 * @return The processed string.
	 */
	private static String collapseSpaces(String str, boolean fKeepSpaces) {

		// Check the string.
		if (isNull(str)) {
			// Null and empty input give null, and so does input made only of spaces.
			return null;
		}

		// The returned string.
		String retStr = "";

		// Current string to append..
		String temp = "";

		// Break the words up into an array of words.
		String[] pieces = str.split(" ");

		// Each space-split token is trimmed. "  a   b " becomes "a b" when keeping spaces and "ab"
		// when not.
		if ((pieces != null) && (pieces.length > 0)) {
			// Rebuild the words back into a string.
			for (int idx = 0; idx < pieces.length; idx++) {
				temp = pieces[idx].trim();
				if (!isNull(temp)) {
					retStr += temp;
					if (fKeepSpaces) {
						retStr += " ";
					}
				}

			}

			// If we have an empty string, return null instead.
			if (isNull(retStr)) {
				return null;
			}
			// Removes the one trailing space added after the last token.
			retStr = retStr.trim();
		}

		return retStr;
	}

	/**
	 * Join the non-empty pieces of mainStr, split by subStr, with a single
	 * subStr between them.
	 * 
	 * @param mainStr
	 *            the string to process.
	 * @param subStr
	 *            the separating substring.
	 */
	public static String collapseAdjacentSubstrings(String mainStr, String subStr) {

		// Check the string.
		if (isNull(mainStr)) {
			return null;
		}

		// The returned string.
		String retStr = "";

		// Current string to append.
		String temp = "";

		// Break the words up into an array of words.
		String[] pieces = mainStr.split(subStr);

		// split reads subStr as a regex, while the join and the final cut read it as plain text.
		// With ",", ",a,, b," gives "a,b", since pieces are trimmed.
		if ((pieces != null) && (pieces.length > 0)) {
			// Rebuild the words back into a string.
			for (int idx = 0; idx < pieces.length; idx++) {
				temp = pieces[idx].trim();
				if (!isNull(temp)) {
					retStr += temp + subStr;
				}
			}

			// If we have an empty string, return null instead.
			if (isNull(retStr)) {
				return null;
			}
			// Cuts the separator appended after the last piece.
			retStr = retStr.substring(0, retStr.lastIndexOf(subStr));
		}
		// Return the string.
		return retStr;
	}

	/**
	 * Remove the given number or parms from the given string.
	 * 
	 * @param inStr
	 *            the String to process.
	 * @param parmsToRemove
	 *            the number of parms to remove.
	 * @return the string with the parms removed. Returns null if all the parms
	 *         are removed.
	 */
	public static String removeParms(String inStr, int parmsToRemove) {
		return removeParms(inStr, parmsToRemove, " ");
	}

	/**
	 * Remove the given number or parms from the given string.
	 * 
	 * @param inStr
	 *            the String to process.
	 * @param parmsToRemove
	 *            the number of parms to remove.
	 * @param delimiter
	 *            the delimiter between the parms.
	 * @return the string with the parms removed. Returns null if all the parms
	 *         are removed.
	 */
	public static String removeParms(String inStr, int parmsToRemove,
			String delimiter) {

		// return null string if no removing.
		String retStr = null;

		// Return the string if its empty.
		if (isNull(inStr)) {
			// Null or empty input is returned as given. Removing every parm gives null instead.
			return inStr;
		}

		// Trim single spaces for ease of processing.
		inStr = trimSpaces(inStr);
		if (inStr == null) {
			return retStr;
		}

		// Tokenize the string.
		String[] strArray = inStr.split(delimiter);

		// If the number of parms to remove is equal or greater than the number
		// of parms.
		// Return the null string.
		if (parmsToRemove >= strArray.length) {
			return retStr;
		}

		// Append all the other parms back into a string.
		retStr = "";
		// The remaining parms are rejoined with single spaces whatever the delimiter was: "a,b,c"
		// with "," and one parm removed gives "b c".
		for (int idx = parmsToRemove; idx < strArray.length; idx++) {
			retStr += strArray[idx] + " ";
		}

		// Trim to trailing space and return the string.
		return retStr.trim();
	}

	/**
	 * Remove the ActionListeners from the ComboBox.
	 * 
	 * @param combo
	 *            the combo box from which to remove ActionListeners.
	 * @return the ActionListeners array.
	 */
	public static ActionListener[] removeActionListeners(JComboBox combo) {
		// The removed listeners are returned so the caller can change the combo without firing
		// them and then re-add them.
		ActionListener[] actList = combo.getActionListeners();
		if (actList != null) {
			int actListLen = actList.length;
			for (int idx = 0; idx < actListLen; idx++) {
				combo.removeActionListener(actList[idx]);
			}

			return actList;
		}
		return null;
	}

	public static void restoreActionListeners(JComboBox combo,
			ActionListener[] actList) {
		if ((actList == null) || (actList.length < 1)) {
			return;
		}
		for (int idx = 0; idx < actList.length; idx++) {
			// Listeners are re-added in array order.
			combo.addActionListener(actList[idx]);
		}
	}

	/**
	 * Perform a modeless dialog for the given amount of time.
	 */
	public static void performPleaseWaitDialog(String prompt, int counterValue,
			JFrame parent) {
		// The dialog is modeless, so this returns once it is shown; only the timer closes it.
		JPanel dlgPanel = new JPanel(new GridBagLayout());

		// The prompt panel.
		JPanel pnl2 = new JPanel();
		if (DSxUtils.isNull(prompt)) {
			prompt = "Please wait....";
		}
		pnl2.add(new JLabel(prompt));
		dlgPanel.add(pnl2, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 0), 0, 0));

		// The counter panel.
		JPanel pnl = new JPanel();

		// Create and start the countdown timer.
		countDownCounter = counterValue;

		// Add the extra panel for a spacer for the counter.
		final JLabel lblShutDownCounter = new JLabel(
				new String(new Integer(countDownCounter).toString()));
		lblShutDownCounter.setFont(new Font("SansSerif", Font.BOLD, 13));
		lblShutDownCounter.setForeground(Color.RED);
		pnl.add(lblShutDownCounter);
		dlgPanel.add(pnl, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 10, 10), 0, 0));

		// Create the dialog.
		dlgPanel.repaint();

		pleaseWaitDialog = new JDialog(parent, prompt, false);
		pleaseWaitDialog.setTitle(MSG_PLEASE_WAIT);
		pleaseWaitDialog.setResizable(false);
		pleaseWaitDialog.setSize(300, 150);
		pleaseWaitDialog.getContentPane().add(dlgPanel, BorderLayout.CENTER);
		// The close button is ignored, so the dialog stays up until the countdown ends.
		pleaseWaitDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		DSx.centerFrame(pleaseWaitDialog, parent);

		// The first tick shows the start value again before decrementing. With counterValue 3, the
		// label reads 3 for two seconds, then 2 and 1, and the dialog closes on the fourth tick.
		countDownTimer = new Timer(1000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lblShutDownCounter.setText(String.valueOf(countDownCounter));
				countDownCounter--;
				if (countDownCounter < 0) {
					// Only one countdown may run at a time, because this listener reads the static
					// timer and dialog fields, which a later call replaces.
					countDownTimer.stop();
					pleaseWaitDialog.setVisible(false);
					pleaseWaitDialog.dispose();
				}
			}
		});
		countDownTimer.setRepeats(true);
		countDownTimer.start();

		// Show the dialog.
		pleaseWaitDialog.setVisible(true);
	}

	/**
	 * Use to perform a thread delay of the given time.
	 */
	public static void threadDelay(int mills) {
		try {
			// An interrupt ends the sleep early. The interrupt flag is set again so callers can
			// still see it.
			Thread.sleep(mills);
		} catch (InterruptedException e) {
			// Restore the interrupt status.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * The string returned is a 2 index String array. The first array element is
	 * the path name. The second array element is the clip name.
	 */
	public static String[] extractPathAndClipName(String cfullname) {
		// Null input gives two nulls, and a name with no slash gives an empty path. "a/b/c.mpg"
		// gives "a/b" and "c.mpg".
		String[] retPathAndClip = new String[2];
		if (cfullname != null) {
			int lstslsh = cfullname.lastIndexOf('/');
			if (lstslsh != -1) {
				retPathAndClip[0] = cfullname.substring(0, lstslsh);
				retPathAndClip[1] = cfullname.substring(lstslsh + 1);
			} else {
				retPathAndClip[0] = "";
				retPathAndClip[1] = cfullname;
			}
		}
		return retPathAndClip;
	}

	public static String removeVolumeBraces(String path) {
		if (isNull(path)) {
			return path;
		}

		// Only a leading "[" and the first "]" anywhere are removed: "[vol]/clips" gives
		// "vol/clips".
		if (path.startsWith("[")) {
			path = path.substring(1);
		}

		int closeVolPos = path.indexOf("]");
		if (closeVolPos != -1) {
			path = path.substring(0, closeVolPos)
					+ path.substring(closeVolPos + 1, path.length());
		}

		return path;
	}

	public static String addVolumeBraces(String path) {
		// Add braces on path.

		path = "[" + path;
		// Inverse of removeVolumeBraces for a single volume: "vol/clips" gives "[vol]/clips", and
		// "vol" gives "[vol]".
		if (path.contains("/")) {
			// Replace the first sub path "/" with the closing brace.
			path = path.replaceFirst("/", "]/");
		} else {
			// The path consists only of the volume name.
			path += "]";
		}

		return path;
	}

	public static void setPanelSizes(JPanel panel, int width, int height) {
		Dimension pnlDim = new Dimension(width, height);
		panel.setPreferredSize(pnlDim);
		panel.setMaximumSize(pnlDim);
		panel.setMinimumSize(pnlDim);
	}

	public static String convertTimeCodeToString(int[] tcode) {
		// tcode is an int array of length 6:
		// tcode[0]= year;
		// tcode[1]= month;
		// tcode[2]= day;
		// tcode[3]= hour;
		// tcode[4]= minute;
		// tcode[5]= second;
		String retStr = null;
		// Fields are not zero-padded: {1,2,3,4,5,6} gives "4:5:6   2/3/1".
		retStr = tcode[3] + ":";
		retStr += tcode[4] + ":";
		retStr += tcode[5];
		retStr += "   ";
		retStr += tcode[1] + "/";
		retStr += tcode[2] + "/";
		retStr += tcode[0];
		return retStr;
	}

	public static String formatDateString(String dString) {
		// The date string is a String of length 14:
		// YYYYMMDDhhmmss
		String retStr = "";
		// Needs at least 14 chars or substring throws. The source zero padding is kept, and four
		// spaces separate time and date.
		retStr += dString.substring(8, 10) + ":";
		retStr += dString.substring(10, 12) + ":";
		retStr += dString.substring(12, 14);
		retStr += "    ";
		retStr += dString.substring(4, 6) + "/";
		retStr += dString.substring(6, 8) + "/";
		retStr += dString.substring(0, 4);
		return retStr;
	}

	public static String formatIntArray(int[] intAr) {
		String intStr = "";
		if ((intAr != null) && (intAr.length >= 1)) {
			for (int i = 0; i < intAr.length; i++) {
				intStr += intAr[i] + "  ";
			}
			// Collapses the double spaces to single ones.
			intStr = trimSpaces(intStr);
		} else {
			// A null or empty array gives a message string, not null.
			return "** null array passed to DSxUtils.formatIntArray **";
		}
		return intStr;
	}

	// returns the milliseconds representation of the time code passed in (tcode
	// int array)
	public static long convertTimeCodeToMilliseconds(int[] tcode) {
		// Uses the default time zone and needs six elements. The calendar is lenient, so month 13
		// becomes January of the next year.
		if ((tcode != null) && (tcode.length >= 1)) {
			// GregorianCalendar expects the month to be 0 to 11,
			// not 1 to 12.
			GregorianCalendar curcld = new GregorianCalendar(tcode[0],
					tcode[1] - 1, tcode[2], tcode[3], tcode[4], tcode[5]);
			return curcld.getTimeInMillis();
		} else {
			// Null or empty input gives 0, the epoch.
			return 0;
		}
	}

	/*
	 * inverse operation of convertTimeCodeToMilliseconds() earlier in this
	 * class, converting from milliseconds to date and from date to Gregorian
	 * Calendar
	 */
	public static int[] convertMillisecondsToTimeCode(long msecs) {
		int[] tcode = new int[6];
		Date cdate = new Date(msecs);

		// Uses the default time zone. Milliseconds are dropped, so a round trip through
		// convertTimeCodeToMilliseconds loses them.
		GregorianCalendar gcal = new GregorianCalendar();
		gcal.setTime(cdate);

		tcode[0] = gcal.get(Calendar.YEAR);
		tcode[1] = gcal.get(Calendar.MONTH) + 1; // Calendar.JANUARY is 0,
													// so we need to
		// increase by 1
		tcode[2] = gcal.get(Calendar.DATE);
		tcode[3] = gcal.get(Calendar.HOUR_OF_DAY);
		tcode[4] = gcal.get(Calendar.MINUTE);
		tcode[5] = gcal.get(Calendar.SECOND);
		return tcode;
	}

	public static String convertMillisecondsToDateString(long msecs) {
		return convertTimeCodeToString(convertMillisecondsToTimeCode(msecs));
	}

	/**
	 * Converts a date string to milliseconds.
	 */
	public static long convertDateStringToMilliSeconds(String tstamp) {
		// -1 marks a failed conversion.
		long milliSeconds = -1;

		try {
			GregorianCalendar cld = new GregorianCalendar(Integer.parseInt(tstamp
					.substring(0, 4)), Integer.parseInt(tstamp.substring(4, 6)) - 1,
					Integer.parseInt(tstamp.substring(6, 8)),
					Integer.parseInt(tstamp.substring(8, 10)),
					Integer.parseInt(tstamp.substring(10, 12)),
					Integer.parseInt(tstamp.substring(12, 14)));

			milliSeconds = cld.getTimeInMillis();

			int tsMilliSeconds = 0;
			// The digits after the separator are added as a raw millisecond count, so a suffix of
			// 5 adds 5 ms, not 500.
			if (tstamp.contains(".")) {
				int dotPos = tstamp.indexOf(DSxConst.CHAR_DOT);
				tsMilliSeconds = Integer.parseInt(tstamp.substring(dotPos + 1, tstamp
						.length()));
				milliSeconds += tsMilliSeconds;
			}
		} catch (Exception e) {
			// Any failure, such as a short string or non-digit fields, is logged and gives -1.
			System.out
					.println("DSxUtils.convertDateStringToMilliSeconds()  Exception while converting \""
							+ tstamp + "\"  " + e.getMessage());
			e.printStackTrace();
			milliSeconds = -1;
		}

		return milliSeconds;
	}

	/**
	 * Convert a dotted ip address to the MCM suffix format, e.g. "#a_b_c_d".
	 */
	public static String formatMCMSuffix(String ipAddr) {

		// Format the MCM multicast channel address.
		if (isNull(ipAddr)) {
			return null;
		}

		// Add the host prefix.
		return "#" + ipAddr.replace(DSxConst.CHAR_DOT,
				DSxConst.CHAR_UNDER);
	}

	public static int[] convertDateStringToTimeCode(String dateStr) {
		// Converts a date string (YYYYMMDDhhmmss) to a time code array
		// of year, month, day, hour, minute, second.
		int[] dateArray = new int[6];
		// Needs at least 14 chars; non-digit fields throw NumberFormatException.
		dateArray[0] = new Integer(dateStr.substring(0, 4));
		dateArray[1] = new Integer(dateStr.substring(4, 6)); // Month
																// expects
																// 1- 12
		dateArray[2] = new Integer(dateStr.substring(6, 8));
		dateArray[3] = new Integer(dateStr.substring(8, 10));
		dateArray[4] = new Integer(dateStr.substring(10, 12));
		dateArray[5] = new Integer(dateStr.substring(12, 14));
		return dateArray;
	}

	public static int[] convertCTimeToIntArray(String ctime) {

		if (isNull(ctime)) {
			return null;
		}

		// Array for the resulting DTS.
		int[] retDateTime = new int[6];

		// Break the ctime into a date string and a time string.
		String[] dateTime = ctime.split(" ");

		// Validate
		if (isNull(dateTime) || (dateTime.length < 2)) {
			// Expects "MM/DD/YYYY hh:mm:ss". Tokens after the second are ignored, while bad
			// numbers or a time with fewer than three parts throw.
			return null;
		}

		// Break the date into mm dd yyyy.
		String[] date = dateTime[0].split("/");

		// Break the time into hh mm ss.
		String[] time = dateTime[1].split(":");

		// Validate.
		if (isNull(date) || (date.length < 3)) {
			return null;
		}

		// Assemble the date time array.
		retDateTime[0] = Integer.parseInt(date[2]);
		retDateTime[1] = Integer.parseInt(date[0]);
		retDateTime[2] = Integer.parseInt(date[1]);
		retDateTime[3] = Integer.parseInt(time[0]);
		retDateTime[4] = Integer.parseInt(time[1]);
		retDateTime[5] = Integer.parseInt(time[2]);

		return retDateTime;
	}

	public static int[] convertDateStringToDateCounter(String dateStr) {
		// Converts a date string (YYYYMMDDhhmmss) to an array of
		// hour, minute, second, day, month, year.
		int[] dateArray = new int[6];
		// Same input as convertDateStringToTimeCode, but ordered hour, minute, second, day, month,
		// year. This equals convertDateCodeArrayToDateArray applied to that result.
		dateArray[0] = new Integer(dateStr.substring(8, 10));
		dateArray[1] = new Integer(dateStr.substring(10, 12));
		dateArray[2] = new Integer(dateStr.substring(12, 14));
		dateArray[3] = new Integer(dateStr.substring(6, 8));
		// Month expects 1- 12
		dateArray[4] = new Integer(dateStr.substring(4, 6));
		dateArray[5] = new Integer(dateStr.substring(0, 4));
		return dateArray;
	}

	public static int[] convertDateCodeArrayToDateArray(int[] dateArray) {
		// Reorders a year-first time code into hour, minute, second, day, month, year. A null
		// array or one shorter than six gives null.
		if ((dateArray != null) && (dateArray.length >= 6)) {
			int[] retSpinnerDate = new int[6];
			// HOURS
			retSpinnerDate[0] = dateArray[3];
			// MINS
			retSpinnerDate[1] = dateArray[4];
			// SECS
			retSpinnerDate[2] = dateArray[5];
			// DAY
			retSpinnerDate[3] = dateArray[2];
			// MONTH
			retSpinnerDate[4] = dateArray[1];
			// YEAR
			retSpinnerDate[5] = dateArray[0];
			return retSpinnerDate;
		} else {
			return null;
		}
	}

	/**
	 * Remove any html tags from the message string.
	 * 
	 * @param msg
	 *            The string to process.
	 * @return The string with the tags removed.
	 */
	public static String removeHtmlFromMsg(String msg) {

		// Check the msg.
		if (isNull(msg)) {
			return null;
		}

		// Only this exact prefix and suffix are stripped, each at most once.
		String startTag = "<html>\n;";
		String endTag = ";\n";

		// remove the start page html if present
		if (msg.startsWith(startTag)) {
			msg = msg.substring(startTag.length());
		}

		// remove the end page html if present
		if (msg.endsWith(endTag)) {
			msg = msg.substring(0, msg.length() - endTag.length());
		}

		// Matches a literal backslash followed by 'n' (two chars), not a newline, and removes
		// both.
		if (msg.endsWith("\\n")) {
			msg = msg.substring(0, msg.length() - 2);
		}
		return msg;
	}

	/**
	 * Validate the mp1 NFS path. If the status contains the stored path, that
	 * path is returned. Otherwise the line before the last line containing
	 * "/mnt/mp1" is returned.
	 */
	public static String validateNFS(String statusStr, String storedNFSPath) {

		String nfsPath = null;

		// Check for valid empty response.
		if (isNull(statusStr) || !statusStr.contains("/mnt/mp1")) {
			nfsPath = null;
		} else {
			// Search from the end for the line containing the mount point;
			// the NFS path is on the line before it.
			if (isNull(storedNFSPath) || !statusStr.contains(storedNFSPath)) {

				// Lines are scanned from the last one, skipping empty lines. The line before the
				// first match found is returned, even if that line is empty.
				String[] statusParts = statusStr.split("\\n");
				int idx = statusParts.length;
				String aStatusStr;

				while ((idx > 0) && (isNull(nfsPath))) {
					aStatusStr = statusParts[--idx];
					if (isNull(aStatusStr)) {
						continue;
					}
					if (aStatusStr.contains("/mnt/mp1")) {
						nfsPath = (idx > 0) ? statusParts[idx - 1] : null;
						break;
					}
				}
			} else {
				// A stored path that appears anywhere in the status takes priority over the scan.
				nfsPath = storedNFSPath;
			}
		}
		return nfsPath;
	}

	public static void scale(String src, int width, int height, String dest)
			throws IOException {

		BufferedImage bsrc = ImageIO.read(new File(src));
		BufferedImage bdest = new BufferedImage(width, height,
				BufferedImage.TYPE_INT_RGB);

		Graphics2D g = bdest.createGraphics();
		// X and y are scaled independently, so the aspect ratio is not kept: 200x100 to 100x100
		// halves only the width.
		AffineTransform at = AffineTransform.getScaleInstance(
				(double) width / bsrc.getWidth(), (double) height
						/ bsrc.getHeight());
		g.drawRenderedImage(bsrc, at);
		// Always written as GIF whatever the dest name. The RGB buffer has no alpha, so
		// transparent source areas come out black.
		ImageIO.write(bdest, "GIF", new File(dest));

	}

	/**
	 * Return true if any of the bits are set in flags, false otherwise.
	 */
	public static boolean isFlagSet(String strFlags, int bit) {

		// True when flags and bit share any set bit, like (flags & bit) != 0 for non-negative
		// values. Flags "6" with bit 3 shares the 2s bit, so it is true. Negative values give
		// false; non-numeric flags throw.
		int intFlags = Integer.parseInt(strFlags);
		while ((intFlags > 0) & (bit > 0)) {
			// Check if the test bit is 1 and is in the flags.
			if ((intFlags % 2 == 1) && (bit % 2 == 1)) {
				return true;
			}

			// Shift to the next bit.
			intFlags = intFlags >>> 1;
			bit = bit >>> 1;
		}

		return false;
	}

}
