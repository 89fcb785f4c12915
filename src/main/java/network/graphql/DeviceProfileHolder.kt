package network.graphql

import com.netflix.mediaclient.util.DeviceProfile
import profile.ProfileSource

/**
 * Holds the device profile for image size selection.
 *
 * @property profile The device profile from DeviceProfile enum
 */
class DeviceProfileHolder(
    val profile: DeviceProfile
) : ProfileSource
