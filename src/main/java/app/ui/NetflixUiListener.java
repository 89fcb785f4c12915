package app.ui;

/** Told when the SDK's own screens come into view and when the last of them goes away. */
public interface NetflixUiListener {
    void onNetflixUiShown();

    void onNetflixUiHidden();
}
