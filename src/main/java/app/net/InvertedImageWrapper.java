/*
 * ZXing luminance source that presents another source's pixels with every value mirrored as 255
 * minus the original, so dark-on-light images read as light-on-dark and the reverse. Crop and
 * rotation results are wrapped again, which keeps the inversion in place. invert simply hands back
 * the wrapped source, so inverting twice yields the original object rather than a new wrapper.
 */
package app.net;

import com.google.zxing.LuminanceSource;

/**
 * Wraps an {@link ImageSource} and inverts every pixel value it returns.
 */
public final class InvertedImageWrapper extends LuminanceSource {

  private final LuminanceSource delegate;

  public InvertedImageWrapper(LuminanceSource delegate) {
    super(delegate.getWidth(), delegate.getHeight());
    this.delegate = delegate;
  }

  @Override
  public LuminanceSource crop(int left, int top, int width, int height) {
    return new InvertedImageWrapper(delegate.crop(left, top, width, height));
  }

  @Override
  public byte[] getMatrix() {
    byte[] bytes = delegate.getMatrix();
    int length = getWidth() * getHeight();
    byte[] invertedMatrix = new byte[length];
    for (int i = 0; i < length; i++) {
      // Masking with 0xff reads the signed byte as 0 to 255; for example, byte -1 becomes 255 and
      // is written back as 0.
      int value = bytes[i] & 0xff;
      invertedMatrix[i] = (byte) (255 - value);
    }
    return invertedMatrix;
  }

  @Override
  public byte[] getRow(int y, byte[] row) {
    // The array the delegate returns is overwritten in place, so a row buffer the caller passed in
    // may come back changed.
    byte[] originalRow = delegate.getRow(y, row);
    int width = getWidth();
    for (int i = 0; i < width; i++) {
      originalRow[i] = (byte) (255 - (originalRow[i] & 0xff));
    }
    return originalRow;
  }

  @Override
  public LuminanceSource invert() {
    return delegate;
  }

  @Override
  public boolean isCropSupported() {
    return delegate.isCropSupported();
  }

  @Override
  public boolean isRotateSupported() {
    return delegate.isRotateSupported();
  }

  @Override
  public LuminanceSource rotateCounterClockwise() {
    return new InvertedImageWrapper(delegate.rotateCounterClockwise());
  }

  @Override
  public LuminanceSource rotateCounterClockwise45() {
    return new InvertedImageWrapper(delegate.rotateCounterClockwise45());
  }
}
