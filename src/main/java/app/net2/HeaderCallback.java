package app.net2;

/** What hands the headers of the service's answers on to the device's identity ({@link HeaderProcessor}). */
public interface HeaderCallback {
}
