package network.graphql

import android.content.Context
import com.apollographql.apollo3.api.Optional
import com.netflix.mediaclient.util.DeviceProfile
import input.ColorSpace
import app.input.FiveFieldInput
import input.ImageFormat
import app.input.PriorityValue
import app.input.QueryInput
import app.input.SixOptionalInput
import app.input.WrappedString
import app.input.WrappedStringValue
import profile.ProfileSource

/**
 * Factory for creating image asset requests based on device profile.
 *
 * Builds request parameters for different image types (hero/boxart/poster)
 * by selecting appropriate dimensions based on the device profile.
 *
 * @param profileProvider Provider for the current device profile
 * @param context Android context (not currently used)
 */
class ImageRequestFactory(
    profileProvider: DeviceProfileHolder,
    context: Context
) {
    val profileProvider: ProfileSource = profileProvider

    /**
     * Builds request parameters for hero/banner images.
     *
     * @return FiveFieldInput with hero image parameters for the current device
     */
    fun buildHeroRequest(): FiveFieldInput {
        // Select size based on device profile
        val size = when ((profileProvider as DeviceProfileHolder).profile) {
            DeviceProfile.HIGH -> 150
            DeviceProfile.MEDIUM -> 300
            DeviceProfile.LOW -> 110
            else -> 110
        }

        return FiveFieldInput(
            variant = Optional.Present(WrappedStringValue.HERO),
            format = Optional.Absent,
            assetTypes = Optional.Present(
                listOf(PriorityValue.PRIMARY, PriorityValue.SECONDARY)
            ),
            asset = Optional.Present(SixOptionalInput(
                Optional.Present(size),
                Optional.Absent,
                Optional.Absent,
                Optional.Absent,
                Optional.Absent,
                Optional.Absent
            )),
            image = Optional.Present(QueryInput(
                colorSpace = Optional.Present(ColorSpace.STANDARD),
                output = Optional.Present(true)
            ))
        )
    }

    /**
     * Builds request parameters for poster images.
     *
     * @return FiveFieldInput with poster image parameters for the current device
     */
    fun buildPosterRequest(): FiveFieldInput {
        // Select size based on device profile
        val size = when ((profileProvider as DeviceProfileHolder).profile) {
            DeviceProfile.HIGH -> 100
            DeviceProfile.MEDIUM -> 240
            DeviceProfile.LOW -> 60
            else -> 60
        }

        return FiveFieldInput(
            variant = Optional.Present(WrappedStringValue.POSTER),
            format = Optional.Absent,
            assetTypes = Optional.Present(
                listOf(PriorityValue.PRIMARY, PriorityValue.SECONDARY)
            ),
            asset = Optional.Present(SixOptionalInput(
                Optional.Present(size),
                Optional.Absent,
                Optional.Absent,
                Optional.Absent,
                Optional.Absent,
                Optional.Absent
            )),
            image = Optional.Present(QueryInput(
                hdr = Optional.Present(WrappedString.DEFAULT),
                format = Optional.Present(ImageFormat.DEFAULT)
            ))
        )
    }

    /**
     * Builds request parameters for boxart images.
     *
     * @return FiveFieldInput with boxart parameters for the current device
     */
    fun buildBoxartRequest(): FiveFieldInput {
        // Select size based on device profile
        val size = when ((profileProvider as DeviceProfileHolder).profile) {
            DeviceProfile.HIGH -> 150
            DeviceProfile.MEDIUM -> 300
            DeviceProfile.LOW -> 100
            else -> 300
        }

        return FiveFieldInput(
            variant = Optional.Present(WrappedStringValue.BOXART),
            format = Optional.Absent,
            assetTypes = Optional.Present(
                listOf(PriorityValue.PRIMARY, PriorityValue.SECONDARY)
            ),
            asset = Optional.Present(SixOptionalInput(
                Optional.Present(size),
                Optional.Absent,
                Optional.Absent,
                Optional.Absent,
                Optional.Absent,
                Optional.Absent
            )),
            image = Optional.Absent
        )
    }
}
