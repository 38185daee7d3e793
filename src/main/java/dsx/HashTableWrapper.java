/*
 * Stores command strings keyed by an int index; adding a repeated index replaces the earlier
 * string.
 */
package dsx;

import java.util.Hashtable;

class HashTableWrapper extends Hashtable<Integer, String> {
	static final long serialVersionUID = 1L;

	public void add(int index, String cmdstr) {
		put(new Integer(index), cmdstr);
	}
}
