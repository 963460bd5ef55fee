package app.net;

import android.content.Context;

/**
 * Looks strings up by resource name, for texts a host may override.
 */
public class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /**
     * The string named name, or "" when there is none.
     */
    public String getString(String name) {
        Context context = AppContext.getInstance().getContext();
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
