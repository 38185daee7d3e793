// Small working replacement of the maker's com.rgb.gmodules library, written from its callers in
// package dsx: what a CJSlider reports to its owner.
package com.rgb.gmodules;

public interface CSliderEventListener
{
	// fKnobMode is true while the knob is dragged and false on release; slname is the slider's name.
	void SliderValueChanged(boolean fKnobMode, String slname, int vnew);
}
