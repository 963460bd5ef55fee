package app.net;

/**
 * Advert details (image, landing url, report urls) for the adCodes asked; its answer is cached.
 */
public class AdvertDetailRequest extends NetCacheRequest {
    @Override
    public String getOperation() {
        return "/advert/queryContents.htm";
    }
}
