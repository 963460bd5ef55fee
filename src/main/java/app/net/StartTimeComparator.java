/*
 * Orders Span objects by ascending getStart() value, returning the difference of the two starts.
 */
package app.net;

import java.util.Comparator;

public class StartTimeComparator implements Comparator<Span> {
  @Override public int compare(Span a, Span b) {
    return a.getStart() - b.getStart();
  }
}
