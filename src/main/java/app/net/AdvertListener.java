package app.net;

/**
 * Told when an advert dialog has been shown and when its advert asks to open a url.
 */
public interface AdvertListener {
    void onAdvertShown();

    void onAdvertClick(String url);
}
