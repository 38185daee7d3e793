package dsx;

import javax.swing.JComboBox;

/**
 * A JComboBox subclass that carries a flag for enabling or suppressing
 * its events.
 *
 */
class DSxComboBox extends JComboBox {
	/**
	 * The flag blocks no events by itself; code handling this box's events has to read
	 * isEventsEnabled.
	 */
	boolean fEventsEnabled = true;
	
	/**
	 * construct a combobox from the values provided.
	 * 
	 * @param values			combobox values for the selection.
	 */
	public DSxComboBox(String[] values) {
		super(values);
		fEventsEnabled = true;
	}

	/**
	 * are events enabled for this combobox?
	 * 
	 * @return		true if the events are enabled, false in all other cases.
	 */
	public boolean isEventsEnabled() {
		return fEventsEnabled;
	}

	/**
	 * set the event flag to the state specified. 
	 * 
	 * @param fEnabled  true to enable the events, false to disable them.
	 */
	public void setEventsEnabled(boolean fEnabled) {
		this.fEventsEnabled = fEnabled;
	}
}
