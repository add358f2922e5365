// Stand-in for AndEngine's TexturePackParseException: a TexturePacker XML could not be read.
package org.andengine.util.texturepack.exception;

public class TexturePackParseException extends Exception {
	public TexturePackParseException(String pMessage) { super(pMessage); }
	public TexturePackParseException(Throwable pCause) { super(pCause); }
	public TexturePackParseException(String pMessage, Throwable pCause) { super(pMessage, pCause); }
}
