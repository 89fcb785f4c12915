package profile

/**
 * Source of the device profile that the image requests are sized for.
 */
interface ProfileSource
