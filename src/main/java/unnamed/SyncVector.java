/*
 * A Vector that redeclares six of its methods as synchronized and delegates each to the
 * superclass, so those calls keep locking on the instance as java.util.Vector does.
 */
package unnamed;

import java.util.Vector;

public final class SyncVector extends Vector
{
	public synchronized void removeAllElements() {
		super.removeAllElements();
	}

	public synchronized boolean removeElement(Object obj) {
		return super.removeElement(obj);
	}

	public synchronized Object elementAt(int i) {
		return super.elementAt(i);
	}

	public synchronized void addElement(Object obj) {
		super.addElement(obj);
	}

	public synchronized void insertElementAt(Object obj, int i) {
		super.insertElementAt(obj, i);
	}

	public synchronized void removeElementAt(int i) {
		super.removeElementAt(i);
	}

	public SyncVector() {
	}
}
