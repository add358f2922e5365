// Stand-in for AndEngine's SmartList: an ArrayList with a capacity constructor.
package org.andengine.util.adt.list;

import java.util.ArrayList;

public class SmartList<T> extends ArrayList<T> {
	public SmartList() { super(); }
	public SmartList(int pCapacity) { super(pCapacity); }
}
