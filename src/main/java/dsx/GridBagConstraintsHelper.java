/*
 * Sets every GridBagConstraints field in one constructor call; the two-argument form takes a
 * single cell anchored west, unfilled, with default insets, and nextRow and nextColumn advance one
 * reused instance between container adds.
 */
package dsx;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Convenience class to reduce the verbosity of GridBagConstraints.
 */
class GridBagConstraintsHelper extends GridBagConstraints {
	GridBagConstraintsHelper(int _gridx, int _gridy, int _gridwidth,
			int _gridheight, double _weightx, double _weighty, int _anchor,
			int _fill, Insets _insets, int _ipadx, int _ipady) {
		gridx = _gridx;
		gridy = _gridy;
		gridwidth = _gridwidth;
		gridheight = _gridheight;
		weightx = _weightx;
		weighty = _weighty;
		anchor = _anchor;
		fill = _fill;
		insets = _insets;
		ipadx = _ipadx;
		ipady = _ipady;
	}

	GridBagConstraintsHelper(int _gridx, int _gridy) {
		this(_gridx, _gridy, 1, 1, 1.0, 1.0, WEST, NONE,
				DSxConst.INSETS_DEFAULT, 0, 0);
	}

	/**
	 * Resets gridx so the new row starts at column 0.
	 */
	protected void nextRow() {
		++gridy;
		gridx = 0;
	}

	protected void nextColumn() {
		++gridx;
	}
}
