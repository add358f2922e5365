// Stand-in for AndEngine's OutOfCharactersException: text longer than the Text's character capacity.
package org.andengine.entity.text.exception;

public class OutOfCharactersException extends RuntimeException {
	public OutOfCharactersException() { super(); }
	public OutOfCharactersException(String pMessage) { super(pMessage); }
}
