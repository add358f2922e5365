/*
 * Builds bitmap textures whose image data comes from a path on the file system. Each constructor
 * wraps the path in a private stream opener and passes it, along with any format, options and
 * listener, to the matching BitmapTexture constructor. The opener creates a new FileInputStream on
 * that path each time open() is called. Any IOException from the superclass constructor propagates
 * to the caller.
 */
package org.andengine.opengl.texture.bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITextureStateListener;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.util.adt.io.in.IInputStreamOpener;

public class FileBitmapTexture extends BitmapTexture {
  // ===========================================================
  // Constructors
  // ===========================================================

  public FileBitmapTexture(final TextureManager pTextureManager, final String pFile) throws IOException {
    // The path is not checked here, so a missing file surfaces only when the superclass calls
    // open().
    super(pTextureManager, new FileInputStreamOpener(pFile));
  }

  public FileBitmapTexture(final TextureManager pTextureManager, final String pFile, final BitmapTextureFormat pBitmapTextureFormat) throws IOException {
    super(pTextureManager, new FileInputStreamOpener(pFile), pBitmapTextureFormat);
  }

  public FileBitmapTexture(final TextureManager pTextureManager, final String pFile, final TextureOptions pTextureOptions) throws IOException {
    super(pTextureManager, new FileInputStreamOpener(pFile), pTextureOptions);
  }

  public FileBitmapTexture(final TextureManager pTextureManager, final String pFile, final BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions) throws IOException {
    super(pTextureManager, new FileInputStreamOpener(pFile), pBitmapTextureFormat, pTextureOptions);
  }

  public FileBitmapTexture(final TextureManager pTextureManager, final String pFile, final BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions, final ITextureStateListener pTextureStateListener) throws IOException {
    super(pTextureManager, new FileInputStreamOpener(pFile), pBitmapTextureFormat, pTextureOptions, pTextureStateListener);
  }

  // ===========================================================
  // Inner and Anonymous Classes
  // ===========================================================

  private static class FileInputStreamOpener implements IInputStreamOpener {
    /**
     * Kept as given, so a relative path resolves against the process working directory, as
     * java.io.File does.
     */
    private String filepath;

    public FileInputStreamOpener(final String pPath) {
      this.filepath = pPath;
    }

    @Override
    public InputStream open() throws IOException {
      // Each call returns a fresh stream that the caller must close; a missing file throws
      // FileNotFoundException, which is an IOException.
      return new FileInputStream(new File(filepath));
    }
  }
}
