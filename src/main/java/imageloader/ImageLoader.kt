package imageloader

/** Something that the images of the SDK's screens are loaded for: an activity, by [ActivityRepository]. */
interface ImageLoader
