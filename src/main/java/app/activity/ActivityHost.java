package app.activity;

/** Something that tracks the app's activities (the {@link ActivityLifecycleTracker}). */
public interface ActivityHost {
}
