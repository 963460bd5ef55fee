/*
 * An IntPair carrying a string tag, printed as the pair's own text followed by '=' and the tag.
 */
package app.net;

public class TaggedPoint extends IntPair implements Span {

  private final String tag;

  public TaggedPoint(int x, int y, String tag) {
    super(x, y);
    this.tag = tag;
  }

  public String getLabel() {
    return tag;
  }

  @Override
  public String toString() {
    return super.toString() + '=' + tag;
  }

}
