/*
 * Declares a single callback that takes two integers, a key and a value.
 */
package dsx;

interface DSxImageControlListener {
	void ImageAdjusted(int key, int val);
}
