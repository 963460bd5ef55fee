package app.net;

/**
 * Wraps an {@link ImageSource} and inverts every pixel value it returns.
 */
public final class InvertedImageWrapper extends ImageSource {

  private final ImageSource delegate;

  public InvertedImageWrapper(ImageSource delegate) {
    super(delegate.getWidth(), delegate.getHeight());
    this.delegate = delegate;
  }

  @Override
  public ImageSource crop(int left, int top, int width, int height) {
    // Crop, transpose and mirror rewrap the delegate's result, so inversion carries over to every
    // derived view.
    return new InvertedImageWrapper(delegate.crop(left, top, width, height));
  }

  @Override
  public byte[] getPixelBytes() {
    byte[] bytes = delegate.getPixelBytes();
    // Reads exactly width*height bytes. For example, 4x3 gives 12, so the delegate's array must
    // hold at least that many.
    int length = getWidth() * getHeight();
    byte[] invertedMatrix = new byte[length];
    for (int i = 0; i < length; i++) {
      // Masks to 0..255 before subtracting. For example, byte -1 reads as 255 and inverts to 0.
      int value = bytes[i] & 0xff;
      invertedMatrix[i] = (byte) (255 - value);
    }
    return invertedMatrix;
  }

  @Override
  public byte[] getRowBytes(int y, byte[] row) {
    // Inverts the delegate's returned row in place, and that array may be the caller's row.
    byte[] originalRow = delegate.getRowBytes(y, row);
    int width = getWidth();
    for (int i = 0; i < width; i++) {
      originalRow[i] = (byte) (255 - (originalRow[i] & 0xff));
    }
    return originalRow;
  }

  @Override
  public ImageSource getOriginal() {
    return delegate;
  }

  @Override
  public boolean isTransposed() {
    return delegate.isTransposed();
  }

  @Override
  public boolean isFlipped() {
    return delegate.isFlipped();
  }

  @Override
  public ImageSource transpose() {
    return new InvertedImageWrapper(delegate.transpose());
  }

  @Override
  public ImageSource mirror() {
    return new InvertedImageWrapper(delegate.mirror());
  }
}
