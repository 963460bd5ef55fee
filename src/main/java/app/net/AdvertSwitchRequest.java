package app.net;

/**
 * Advert switch: which advert codes are on for the member, with their page ids; its answer is cached.
 */
public class AdvertSwitchRequest extends NetCacheRequest {
    @Override
    public String getOperation() {
        return "/advert/querySwitch.htm";
    }
}
