/*
 * Maps Throwable classes to integer message IDs and resolves an error to one of them by checking
 * the error and then its causes. Callers fill the map with chained register calls and then call
 * getMessageId. At each step of the cause chain, getMessageId asks findMessageIdFor and returns
 * the first hit, or logs and returns null when nothing matches.
 */
package app.net;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.greenrobot.eventbus.EventBus;

public class ExceptionMessageMapper {
    /**
     * Keyed by exact class, so registering the same class again replaces its earlier ID.
     */
    public final Map<Class<? extends Throwable>, Integer> messageMap = new HashMap();

    public ExceptionMessageMapper() {
    }

    public ExceptionMessageMapper register(Class<? extends Throwable> throwable, int messageId) {
        this.messageMap.put(throwable, messageId);
        return this;
    }

    // Walks the cause chain (at most 20 levels) until a mapped message ID is found.
    public Integer getMessageId(Throwable error) {
        // Besides capping depth, the counter ends cause chains that loop back to some later
        // throwable, which the comparison against the original error alone would never catch.
        int tries = 20;
        Throwable currentError = error;

        Integer resId;
        do {
            resId = this.findMessageIdFor(currentError);
            if (resId != null) {
                return resId;
            }

            currentError = currentError.getCause();
        } while(--tries > 0 && currentError != error && currentError != null);

        Log.d(EventBus.TAG, "No specific message ressource ID found for " + error);
        return null;
    }

    // Exact class match first, otherwise the most specific registered superclass.
    public Integer findMessageIdFor(Throwable error) {
        Integer resId = null;
        // A null error throws NullPointerException here, before any lookup.
        Class<? extends Throwable> errorClass = error.getClass();

        resId = (Integer)this.messageMap.get(errorClass);
        if (resId == null) {
            Class<? extends Throwable> currentClass = null;
            Iterator iterator = this.messageMap.entrySet().iterator();

            while(true) {
                while(iterator.hasNext()) {
                    Entry<Class<? extends Throwable>, Integer> entry = (Entry)iterator.next();
                    Class<? extends Throwable> key = (Class)entry.getKey();
                    // Keeps the most specific match: a candidate replaces the current best only
                    // when it is a subclass of it. For example, with Exception and IOException
                    // registered, a SocketTimeoutException ends on IOException's ID whichever
                    // entry the iteration meets first.
                    if (key.isAssignableFrom(errorClass) && (currentClass == null || currentClass.isAssignableFrom(key))) {
                        currentClass = key;
                        resId = (Integer)entry.getValue();
                    }
                }

                return resId;
            }
        } else {
            return resId;
        }
    }
}
