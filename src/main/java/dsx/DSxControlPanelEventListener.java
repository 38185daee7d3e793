package dsx;

/**
 * Receive the relevant events from the DSx Control Panels. In addition,
 * changes in the DSx machine mode can be sent to DSx control panels.
 *
 */
interface DSxControlPanelEventListener {
	/**
	  * The source type was changed.
	  * @param type - A String name for the Source type. 
	  */
	void srcTypeChanged(String type);

	/**
	  * The machine mode was (or is going to be) changed.
	  * 
	  * @param mode - A String that indicates the machine mode.
	  * EXAMPLE: DSxConst.MMODE_ENC.
	  */
	void machineModeToChange(String mode);
	/**
	 * Takes a mode string of the same form as machineModeToChange, such as a DSxConst.MMODE_*
	 * value.
	 */
	void machineModeChanged(String mode);

	/**
	  * Notify the control panels that the extended panel is currently visible.
	  */
	void extendedPanelIsVisible();
}
