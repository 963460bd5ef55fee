/*
 * Static facade in which each of the five methods forwards its id, and its type and object where
 * given, to x.l, x.v or x.z with a fixed integer. The id is marked non-null.
 */
package app.net;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.security.inner.jffcjpl.x;

// All operations are dispatched through the protection runtime by numeric id.
public class StorageHelper {

    public static Object getObject(@NonNull String id, int type) {
        return x.l(433, id, type);
    }

    public static SparseArray<Object> getSparseArray(@NonNull String id) {
        // The cast is unchecked, so a wrong element type shows up only where elements are read,
        // while a non-SparseArray result fails right here.
        return (SparseArray<Object>) x.l(434, id);
    }

    public static void putObject(@NonNull String id, int type, Object object) {
        x.v(436, id, type, object);
    }

    public static void removeObject(@NonNull String id, int type) {
        x.v(437, id, type);
    }

    public static boolean containsKey(@NonNull String id) {
        // Takes only the id, with no type, unlike the get, put and remove calls.
        return x.z(435, id);
    }
}
